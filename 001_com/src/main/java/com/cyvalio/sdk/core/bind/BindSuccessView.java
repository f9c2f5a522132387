/*
 * A page confirming a bind or unbind. It puts the given title on the host's title bar while
 * attached, takes it off when detached, and fills its message from the username and the bound
 * phone or third-party id.
 */
package com.cyvalio.sdk.core.bind;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;

/**
 * Shown after a bind or unbind went through: the title says which, the text names the account and
 * the phone or third-party id.
 */
public class BindSuccessView extends BaseView {

    public ViewHost host;
    public String title;

    /**
     * The message is the mqaw_bind_success_info format string with username and boundId filled in,
     * in that order.
     */
    public BindSuccessView(Context context, ViewHost host, String title, String username, String boundId) {
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_success_view"));
        this.host = host;
        this.title = title;
        ((TextView) findViewById(ResUtil.getId(context, "mqaw_bind_success_msg"))).setText(
                context.getString(ResUtil.getStringId(context, "mqaw_bind_success_info"), username, boundId));
    }

    @Override
    public void onAttachedToWindow() {
        host.showTitleBar(true);
        host.setTitleDesc(View.VISIBLE, title);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Empties the title text as well as hiding the bar, so the next page does not keep this
        // title.
        host.showTitleBar(false);
        host.setTitleDesc(View.GONE, "");
        super.onDetachedFromWindow();
    }
}
