/*
 * The static openers record whether binding was asked for, and the bind callback, before starting
 * the activity. onCreate reads that flag to choose the first page, so both must be set before
 * startActivity. Pages live in the views stack while the content frame holds only the top one, and
 * each push and pop ends in showTop, which also sets the back button and the menu. The activity is
 * its own pages' ViewHost, so their title, toast and waiting-dialog calls act on its views.
 */
package com.cyvalio.sdk.managementCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.IBindPhoneCallback;
import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.account.AccountManageView;
import com.cyvalio.sdk.core.account.BindPhoneView;
import com.cyvalio.sdk.core.account.CouponListView;
import com.cyvalio.sdk.core.account.SettingManageView;
import com.cyvalio.sdk.core.account.ThirdPartyBindView;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;
import com.cyvalio.sdk.core.view.WaitingDialogs;
import com.cyvalio.sdk.v2.view.ToastGame;

import java.util.Stack;

/**
 * The user center: hosts the account pages. It opens on the account page, or on bind phone when
 * the game opened it for binding. Pages stack up; only the top one is shown, and a page shown
 * again is attached again, so it shows its content afresh. The first page has the menu of the
 * other pages; the pages above it have a back button instead.
 */
public class ManagementCenterActivity extends Activity implements ViewHost {

    /**
     * Static, so every instance shares it, and it stays set until the next opener call overwrites
     * it. Nothing in this file calls bindCallback; it is kept here for the pages.
     */
    public static boolean isOpenedForBindPhone;
    public static IBindPhoneCallback bindCallback;

    /**
     * Invariant: the top page is the only one attached to content. The stack is empty only before
     * the first push in onCreate, or after a page pops the last one.
     */
    public final Stack<BaseView> views = new Stack<>();
    public FrameLayout content;
    public View titleBar;
    public TextView title;
    public View backButton;
    public View menu;
    public Dialog waitingDialog;

    /**
     * Resets both statics so that an earlier bind request does not carry over into a normal
     * opening.
     */
    public static void openUserManagementCenterFromButton(Activity activity) {
        isOpenedForBindPhone = false;
        bindCallback = null;
        activity.startActivity(new Intent(activity, ManagementCenterActivity.class));
    }

    public static void openUserManagementCenterForBind(Activity activity, IBindPhoneCallback callback) {
        isOpenedForBindPhone = true;
        bindCallback = callback;
        activity.startActivity(new Intent(activity, ManagementCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "mqaw_mc_activity"));
        content = findViewById(ResUtil.getId(this, "mqaw_mc_content"));
        titleBar = findViewById(ResUtil.getId(this, "mqaw_mc_title_bar"));
        title = findViewById(ResUtil.getId(this, "mqaw_mc_title"));
        backButton = findViewById(ResUtil.getId(this, "mqaw_mc_back"));
        // Routes through onBackPressed, so the button pops one page, or finishes the activity on
        // the first page.
        backButton.setOnClickListener(v -> onBackPressed());
        menu = findViewById(ResUtil.getId(this, "mqaw_mc_menu"));
        // Each click builds a new page, so clicking the same menu item twice while its page is
        // below the top stacks two separate instances.
        findViewById(ResUtil.getId(this, "mqaw_mc_menu_third")).setOnClickListener(v -> pushViewToStack(new ThirdPartyBindView(this, this)));
        findViewById(ResUtil.getId(this, "mqaw_mc_menu_setting")).setOnClickListener(v -> pushViewToStack(new SettingManageView(this, this)));
        findViewById(ResUtil.getId(this, "mqaw_mc_menu_coupon")).setOnClickListener(v -> pushViewToStack(new CouponListView(this, this)));
        // This must come after the views above are found, because showTop uses content, backButton
        // and menu.
        pushViewToStack(isOpenedForBindPhone ? new BindPhoneView(this, this) : new AccountManageView(this, this));
    }

    @Override
    public void pushViewToStack(BaseView view) {
        // The old top is detached but stays in the stack; adding it back later triggers its
        // onAttachedToWindow again.
        if (!views.isEmpty()) {
            content.removeView(views.peek());
        }
        views.push(view);
        showTop();
    }

    @Override
    public void popViewFromStack() {
        // The stack must not be empty here. Popping the last page leaves content blank, and the
        // later onPause or onResume peek then throws EmptyStackException.
        content.removeView(views.pop());
        if (!views.isEmpty()) {
            showTop();
        }
    }

    /** The page below is attached again, which shows its content afresh. */
    @Override
    public void popViewFromStackWithUpdatedContent() {
        popViewFromStack();
    }

    private void showTop() {
        content.addView(views.peek());
        boolean first = views.size() == 1;
        // With one page for a normal opening, back is GONE and the menu is VISIBLE. With one page
        // opened for binding, both are GONE. With two or more pages, back is VISIBLE and the menu
        // is GONE.
        showMenuItems(first ? View.GONE : View.VISIBLE, first && !isOpenedForBindPhone ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With only the first page left, the default behaviour finishes the activity; the static
        // flag and callback are not cleared.
        if (views.size() > 1) {
            popViewFromStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the top page hears pause and resume; pages below it get nothing.
        views.peek().onPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        views.peek().onPaused(false);
    }

    @Override
    public void showTitleBar(boolean enable) {
        titleBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleDesc(int visibility, String title) {
        this.title.setVisibility(visibility);
        this.title.setText(title);
    }

    /** The back button's and the menu's visibility. */
    public void showMenuItems(int backVisibility, int menuVisibility) {
        backButton.setVisibility(backVisibility);
        menu.setVisibility(menuVisibility);
    }

    @Override
    public void showToastMsg(String message) {
        ToastGame.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitingDialog() {
        // Any earlier dialog is closed first, so only one waiting dialog exists and none is left
        // on screen without a reference.
        cancelWaitingDialog();
        waitingDialog = WaitingDialogs.show(this);
    }

    @Override
    public void cancelWaitingDialog() {
        WaitingDialogs.dismiss(waitingDialog);
        // Cleared so that a second cancel does nothing.
        waitingDialog = null;
    }

    /**
     * This and the members below have no effect on this screen.
     */
    @Override
    public void popDialogFromStack() {
    }

    @Override
    public void pushDialogToStack(Dialog dialog) {
    }

    @Override
    public void setTitleStep1Content(String value) {
    }

    @Override
    public void setTitleStep2Content(String value) {
    }

    @Override
    public void showTitleSteps(int step, int state) {
    }

    @Override
    public void showLogoBar(int logoResourceId) {
    }
}
