/*
 * Builds the account page of the management center. The constructor inflates the layout, and
 * initViews fills in the user id, the real-name state and the row visibility once.
 * onAttachedToWindow sets up the phone bind and unbind rows each time the page is attached, and it
 * is also called directly to refresh the page after a bind or unbind dialog reports success.
 * Clicks open dialogs that are built lazily and then reused, push other views onto the host's
 * stack, or log out and close the activity. Outside INLAND both setup paths hide the bind, unbind
 * and real-name rows last.
 */
package com.cyvalio.sdk.core.account;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.StringUtils;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.controller.SdkManager2;
import com.cyvalio.sdk.core.dialog.ConfirmDialog;
import com.cyvalio.sdk.core.dialog.DialogAction;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.region.Region;
import com.cyvalio.sdk.core.util.ResStrings;
import com.cyvalio.sdk.core.tools.StringMasker;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

public class AccountManageView extends BaseView {

    public Activity activity;
    public ViewHost host;

    public SuperTextView userIdView;
    public SuperTextView bindView;
    public SuperTextView unbindView;
    public SuperTextView modifyView;
    public SuperTextView realNameView;

    public ManagementCenterActivity managementActivity = null;
    public AccountDialog accountDialog = null;
    public BindDialog bindDialog = null;
    public UnbindDialog unbindDialog = null;

    public AccountManageView(Activity activity, ViewHost host) {
        super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_account_manage_view"));
        this.activity = activity;
        this.host = host;
        // The host must be a ManagementCenterActivity or this cast throws; the title bar and menu
        // calls in the attach and detach hooks go through this reference.
        managementActivity = (ManagementCenterActivity) host;
        initViews();
    }

    public final void initViews() {
        userIdView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_user_id_layout"));

        bindView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_layout"));
        // The view itself is the listener for every row, so all taps arrive in onClick and are
        // told apart there by view id.
        bindView.setOnClickListener(this);

        unbindView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_unbind_layout"));
        unbindView.setOnClickListener(this);

        modifyView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_modify_layout"));
        modifyView.setOnClickListener(this);

        realNameView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_real_name_layout"));
        realNameView.setOnClickListener(this);

        String uid = DeviceInfoHelper.getUid(activity);
        // An empty uid leaves the row text as the layout set it.
        if (!StringUtils.isEmpty(uid)) {
            userIdView.i(uid);
        }

// 实名验证状态
        String realNameStatus = DeviceInfoHelper.getRealNameState(activity);
        // Any value not matched below, such as an unknown code, leaves the row text unchanged;
        // note that "true" and "1" are both treated as verified.
        if (!StringUtils.isEmpty(realNameStatus)) {
            if (realNameStatus.equals("true") || realNameStatus.equals("1")) { // 已实名
                realNameView.i(ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_real_name_status_ok")));
            } else if (realNameStatus.equals("2")) {// 进行中
                realNameView.i(ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_real_name_status_progress")));
            } else if (realNameStatus.equals("3")) {// 未通过
                realNameView.i(ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_real_name_status_fail")));
            }
        }

        int bindCount = DeviceInfoHelper.getBindCount(activity);
        String phone = DeviceInfoHelper.getPhoneNumber(activity);
        // The modify row is hidden only when there are more than two bindings and no phone is
        // stored. For example, bindCount 3 with no phone hides it, while bindCount 3 with a phone,
        // or bindCount 2 with none, shows it.
        if (bindCount > 2 && StringUtils.isEmpty(phone)) { // 隐藏“修改游戏账号”
            modifyView.setVisibility(View.GONE);
        } else {
            modifyView.setVisibility(View.VISIBLE);
        }

        // This check runs after the choices above so that it wins over them.
        if (!GameConfig.region.equals(Region.INLAND)) {
            unbindView.setVisibility(View.GONE);
            bindView.setVisibility(View.GONE);
            realNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The title bar shown here is hidden again in onDetachedFromWindow.
        managementActivity.showTitleBar(true);
        managementActivity.setTitleDesc(0, ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_acct")));
        // 绑定手机号
        if (DeviceInfoHelper.getPhoneNumber(activity) != null && !"".equals(DeviceInfoHelper.getPhoneNumber(activity)) && DeviceInfoHelper.getPhoneNumber(activity).length() > 10) {
            bindView.setVisibility(View.GONE);
            unbindView.setVisibility(View.VISIBLE);
            String phone = StringMasker.mask(DeviceInfoHelper.getPhoneNumber(activity), 2, 3);
            unbindView.i(phone);
        } else {
            bindView.setVisibility(View.VISIBLE);
            unbindView.setVisibility(View.GONE);
            unbindView.i("");
        }

        // This must follow the phone branch, which has just made either bind or unbind visible.
        if (!GameConfig.region.equals(Region.INLAND)) {
            unbindView.setVisibility(View.GONE);
            bindView.setVisibility(View.GONE);
            realNameView.setVisibility(View.GONE);
        }

        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtil.getId(activity, "mqaw_mc_modify_layout") || id == ResUtil.getId(activity, "mqaw_mc_modify_go")) {
            // The dialog is built on the first tap and reused afterwards.
            if (accountDialog == null)
                accountDialog = new AccountDialog(activity);
            accountDialog.show();
        } else if (id == ResUtil.getId(activity, "mqaw_mc_bind_layout") || id == ResUtil.getId(activity, "mqaw_mc_bind_go")) {
            // On code 0 the attach logic reruns so the bind and unbind rows match the new phone
            // state. Since the dialog is reused, only the callback from the first tap is ever
            // attached, but every such callback does the same refresh.
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(int code, int tag) {
                    if (code == 0) {
                        onAttachedToWindow();
                    }
                }
            };
            if (bindDialog == null)
                bindDialog = new BindDialog(activity, callback);
            bindDialog.show();
        } else if (id == ResUtil.getId(activity, "mqaw_mc_unbind_layout") || id == ResUtil.getId(activity, "mqaw_mc_unbind_go")) {
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(int code, int tag) {
                    if (code == 0) {
                        onAttachedToWindow();
                    }
                }
            };
            if (unbindDialog == null)
                unbindDialog = new UnbindDialog(activity, callback);
            unbindDialog.show();
        } else if (id == ResUtil.getId(activity, "mqaw_mc_mbag_layout") || id == ResUtil.getId(activity, "mqaw_mc_mbag_go")) {
            host.pushViewToStack(new CouponListView(activity, host));
        } else if (id == ResUtil.getId(activity, "mqaw_mc_customer_service_layout") ||
                id == ResUtil.getId(activity, "mqaw_float_services_nonlogo")) {
            host.pushViewToStack(new CustomerServiceView(getContext(), host));
        } else if (id == ResUtil.getId(activity, "mqaw_mc_real_name_layout") ||
                id == ResUtil.getId(activity, "mqaw_mc_real_name_go")) {
            String realNameStatus = DeviceInfoHelper.getRealNameState(getContext());
            // The notice appears only when the state is empty or is none of "true", "1" and "2",
            // that is, neither verified nor in progress; for example "3" shows it.
            if (StringUtils.isEmpty(realNameStatus) ||
                    (!realNameStatus.equals("true") && !realNameStatus.equals("1") && !realNameStatus.equals("2"))) {
                new ConfirmDialog.ConfirmDialogBuilder(activity).setContent(ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_real_name_tip"))).setOnPositive(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
            }
        } else if (id == ResUtil.getId(activity, "mqaw_mc_switch_acct_btn") ||
                id == ResUtil.getId(activity, "mqaw_mc_switch_acct_btn")) {

            // A view is pushed and then popped before logging out through the SDK's current
            // activity, if there is one, and finishing this activity.
            host.pushViewToStack(new UnbindPhoneView(getContext(), host, true));
            host.popViewFromStackWithUpdatedContent();

            if (SdkManager2.getInstance().getActivity() != null) {
                SdkManager2.getInstance().logout(SdkManager2.getInstance().getActivity());
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes the title bar shown on attach and restores the menu items.
        managementActivity.showTitleBar(false);
        managementActivity.showMenuItems(View.GONE, View.VISIBLE);
        super.onDetachedFromWindow();
    }
}
