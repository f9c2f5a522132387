package com.cyvalio.sdk.core.account;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.constant.PrefKeys;
import com.cyvalio.sdk.core.util.ResStrings;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.sub.SubConstant;
import com.cyvalio.sdk.sub.impl.TapImpl;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

/**
 * 设置管理view
 */
public class SettingManageView extends BaseView {


    /**
     * The constructor casts viewHost to ManagementCenterActivity, so the host passed in must be
     * that activity or construction throws ClassCastException.
     */
    public Activity hostActivity;
    public ViewHost viewHost;
    public ManagementCenterActivity managementActivity = null;
    public MenuHelper menuHelper = null;
    public DialogHolder dialogHolder = null;
    public PanelHolder panelHolder = null;

    public SuperTextView tapSwitch, floatSwitch;

    public SettingManageView(Activity context, ViewHost viewHost) {
        super(context, ResUtil.getLayoutId(context, "mqaw_mc_setting_manage_view"));
        hostActivity = context;
        this.viewHost = viewHost;
        managementActivity = (ManagementCenterActivity) viewHost;
        this.initViews();
    }

    public final void initViews() {

        tapSwitch = (SuperTextView) findViewById(ResUtil.getId(hostActivity, "mqaw_mc_setting_tap_switch_layout"));


        floatSwitch = (SuperTextView) findViewById(ResUtil.getId(hostActivity, "mqaw_mc_setting_float_switch_layout"));

        // The float switch is on while the float view is shown (LoginManager.floatViewHidden is
        // false). Toggling it only changes that static field; nothing here writes it to storage.
        floatSwitch.setSwitchChecked(!LoginManager.floatViewHidden);
        floatSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LoginManager.floatViewHidden = false;
                } else {
                    LoginManager.floatViewHidden = true;
                }
            }
        });


        // Unlike the float switch, the tap switch updates the static flag, saves it as "true" or
        // "false" under KEY_TAP_SWITCH, and applies it to TapImpl on every toggle.
        tapSwitch.setSwitchChecked(SubConstant.TAP_APP_SWITCH);
        tapSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SubConstant.TAP_APP_SWITCH = true;
                } else {
                    SubConstant.TAP_APP_SWITCH = false;
                }
                DeviceUtils.putString(hostActivity, PrefKeys.KEY_TAP_SWITCH, SubConstant.TAP_APP_SWITCH+"");

                TapImpl.getInstance().setTapConnectVisible(SubConstant.TAP_APP_SWITCH);
            }
        });
        // The listener is attached even when the switch is hidden, so the stored value still
        // decides TapImpl's state where tap is unavailable.
        if (TapImpl.getInstance().isSupport(hostActivity)){
            tapSwitch.setVisibility(View.VISIBLE);
        }else{
            tapSwitch.setVisibility(View.GONE);
        }


    }

    @Override
    public void onAttachedToWindow() {
        managementActivity.showTitleBar(true);
        managementActivity.setTitleDesc(View.VISIBLE, ResStrings.getString(getContext(), ResUtil.getStringId(hostActivity, "mqaw_m_title_setting")));
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // On leaving, the title bar is hidden and the host's menu items are restored.
        managementActivity.showTitleBar(false);
        managementActivity.showMenuItems(View.GONE, View.VISIBLE);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }
}
