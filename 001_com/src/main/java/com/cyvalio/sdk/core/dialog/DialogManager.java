/*
 * Shows one dialog at a time through the single enum instance, which holds the current Dialog and
 * one show listener and one dismiss listener. The show methods chain down to showViewFull, which
 * dismisses the current dialog, builds a new one through createViewFull and shows it. The create
 * methods also end in createViewFull, but they return the dialog without storing or showing it.
 * createViewFull sets the content, back-key handling and window size, with applyLayout working out
 * the width from a share of the screen and capping width and height.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.window.DialogController;
import com.cyvalio.sdk.core.window.DialogDismissListener;
import com.cyvalio.sdk.core.window.DialogShowListener;

public enum DialogManager implements DialogController {
	INSTANCE;

	/**
	 * The current dialog; set by showViewFull and showViewAsCurrent and cleared by dismissCurrent.
	 */
	public Dialog dialog;
	/**
	 * One listener per event, replaced by each setter call and fired for whichever dialog is being
	 * shown or dismissed.
	 */
	public DialogDismissListener dismissListener;
	public DialogShowListener showListener;
	public final float widthRatio;
	public String dialogTag;
	/**
	 * Written only by showViewAsCurrent.
	 */
	public Activity activity;


	DialogManager() {
		widthRatio = 0;
	}

	/**
	 * Starts from the window's current attributes. A positive widthRatio sets the width to that
	 * share of the screen width, positive width and height then act as upper limits, and the
	 * height is never left above the screen height. Example: ratio 0.8 on a 1080-pixel-wide screen
	 * gives 864, and width 800 then lowers it to 800. A ratio, width or height of zero skips its
	 * step.
	 */
	public final void applyLayout(Activity activity, Dialog dialog, int gravity, float widthRatio, int width, int height) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm;
		if (widthRatio > 0) {
			dm = activity.getResources().getDisplayMetrics();
			params.width = (int) (dm.widthPixels * widthRatio);
		}

		if (width > 0 && params.width > width) {
			params.width = width;
		}

		if (height > 0 && params.height > height) {
			params.height = height;
		}

		if (params.height > activity.getResources().getDisplayMetrics().heightPixels) {
			params.height = activity.getResources().getDisplayMetrics().heightPixels;
		}
		params.gravity = gravity;
		// The edited params take effect only once they are set back on the window.
		window.setAttributes(params);
	}

	public void showConfig(DialogBuilder params) {
		showConfigCancelable(params, true);
	}

	/**
	 * Replaces the current dialog but does not show it; show() has to follow.
	 */
	public void showViewAsCurrent(Activity activity, View view, boolean cancelable) {
		this.activity = activity;
		dismissCurrent();
		//如果有弹窗在显示，自动关闭
		dialog = createViewFull(activity, view, ResUtil.getStyleId(activity, "mqaw_app_dialog"), 0, 0, 0, 0, cancelable);
	}

	@Override
	public void dismiss() {
		dismissDialog(dialog);
	}

	@Override
	public void setOnWindowDismissListener(DialogDismissListener listener) {
		dismissListener = listener;
	}

	@Override
	public void setOnWindowShowListener(DialogShowListener listener) {
		showListener = listener;
	}

	/**
	 * Shows the current dialog if one exists; the show listener fires either way.
	 */
	@Override
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
		DialogShowListener listener = showListener;
		if (listener != null) {
			listener.onEvent();
		}
	}

	public void showConfigCancelable(DialogBuilder params, boolean cancelable) {
		showConfigForCancelable(params.getActivity(), params, cancelable);
	}

	/**
	 * Cancelable only while the positive button is visible; with it hidden, back does not close
	 * the dialog.
	 */
	public void showConfigFor(Activity activity, DialogBuilder params) {
		showConfigForCancelable(activity, params, !params.positiveHidden);
	}

	/**
	 * bindViews runs first, so the builder's texts and listeners are in place before the view goes
	 * into the dialog.
	 */
	public void showConfigForCancelable(Activity activity, DialogBuilder params, boolean cancelable) {
		showViewFull(activity, params.bindViews(), params.getStyleRes(), params.getGravity(), params.getWidthRatio(), params.getWidth(), params.getHeight(), cancelable);
	}

	public void showView(Activity activity, View view) {
		showViewSized(activity, view, 0, 0, 0);
	}

	public void showViewCancelable(Activity activity, View view, boolean cancelable) {
		showViewStyledCancelable(activity, view, ResUtil.getStyleId(activity, "mqaw_app_dialog"), 0, 0, 0, cancelable);
	}

	public void showViewSized(Activity activity, View view, float widthRatio, int width, int height) {
		showViewSizedCancelable(activity, view, widthRatio, width, height, true);
	}

	public void showViewSizedCancelable(Activity activity, View view, float widthRatio, int width, int height, boolean cancelable) {
		showViewStyledCancelable(activity, view, ResUtil.getStyleId(activity, "mqaw_app_dialog"), widthRatio, width, height, cancelable);
	}

	public void showViewStyled(Activity activity, View view, @StyleRes int styleRes, float widthRatio, int width, int height) {
		showViewStyledCancelable(activity, view, styleRes, widthRatio, width, height, true);
	}

	public void showViewStyledPos(Activity activity, View view, @StyleRes int styleRes, int gravity, float widthRatio, int width, int height) {
		showViewFull(activity, view, styleRes, gravity, widthRatio, width, height, true);
	}

	public void showViewStyledCancelable(Activity activity, View view, @StyleRes int styleRes, float widthRatio, int width, int height, boolean cancelable) {
		showViewFull(activity, view, styleRes, 0, widthRatio, width, height, cancelable);
	}

	/**
	 * The old dialog is dismissed, firing the dismiss listener, before the new one takes the
	 * field; show then fires the show listener.
	 */
	public void showViewFull(Activity activity, View view, @StyleRes int styleRes, int gravity, float widthRatio, int width, int height, boolean cancelable) {
		dismissCurrent();
		dialog = createViewFull(activity, view, styleRes, gravity, widthRatio, width, height, cancelable);
		show();
	}

	public Dialog createConfig(DialogBuilder params) {
		return createConfigCancelable(params, !params.positiveHidden);
	}

	/**
	 * Passes 0 as the width ratio and uses the default gravity, so only the builder's width and
	 * height caps apply.
	 */
	public Dialog createConfigCancelable(DialogBuilder params, boolean cancelable) {
		return createViewStyledCancelable(params.getActivity(), params.bindViews(), params.getStyleRes(), 0, params.getWidth(), params.getHeight(), cancelable);
	}

	public Dialog createFor(Activity activity, DialogBuilder params) {
		return createForCancelable(activity, params, true);
	}

	public Dialog createForCancelable(Activity activity, DialogBuilder params, boolean cancelable) {
		return createViewStyledCancelable(activity, params.bindViews(), params.getStyleRes(), 0, params.getWidth(), params.getHeight(), cancelable);
	}

	public Dialog getDialog() {
		return dialog;
	}

	public Dialog createView(Activity activity, View view) {
		return createViewSized(activity, view, 0, 0, 0);
	}

	public Dialog createViewCancelable(Activity activity, View view, boolean cancelable) {
		return createViewStyledCancelable(activity, view, ResUtil.getStyleId(activity, "mqaw_app_dialog"), 0, 0, 0, cancelable);
	}

	public Dialog createViewSized(Activity activity, View view, float widthRatio, int width, int height) {
		return createViewSizedCancelable(activity, view, widthRatio, width, height, true);
	}

	public Dialog createViewSizedCancelable(Activity activity, View view, float widthRatio, int width, int height, boolean cancelable) {
		return createViewStyledCancelable(activity, view, ResUtil.getStyleId(activity, "mqaw_app_dialog"), widthRatio, width, height, cancelable);
	}

	public Dialog createViewStyled(Activity activity, View view, @StyleRes int styleRes, float widthRatio, int width, int height) {
		return createViewStyledCancelable(activity, view, styleRes, widthRatio, width, height, true);
	}

	public Dialog createViewStyledPos(Activity activity, View view, @StyleRes int styleRes, int gravity, float widthRatio, int width, int height) {
		return createViewFull(activity, view, styleRes, gravity, widthRatio, width, height, true);
	}

	public Dialog createViewStyledCancelable(Activity activity, View view, @StyleRes int styleRes, float widthRatio, int width, int height, boolean cancelable) {
		return createViewFull(activity, view, styleRes, 0, widthRatio, width, height, cancelable);
	}


	/**
	 * Touching outside never closes the dialog. The key listener consumes back whether or not the
	 * dialog is cancelable, so back closes it only through the code below.
	 */
	public Dialog createViewFull(Activity activity, View view, @StyleRes int styleRes, int gravity, float widthRatio, int width, int height, final boolean cancelable) {
		Dialog dialog = new Dialog(activity, styleRes);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 返回键
				if (keyCode == 4) {
					// Closes the pressed dialog: the current one through dismissCurrent, one from a
					// create method on its own.
					if(cancelable){
						if (dialog == DialogManager.this.dialog) {
							DialogManager.this.dismissCurrent();
						} else {
							dialog.dismiss();
						}
					}
					return true;
				}
				return false;
			}
		});
		applyLayout(activity, dialog, gravity, widthRatio, width, height);
		return dialog;
	}

	/**
	 * Fires the dismiss listener even when no dialog is current, because dismissDialog notifies in
	 * every case.
	 */
	public void dismissCurrent() {
		dismissDialog(dialog);
		dialog = null;
	}

	/**
	 * Dismisses the given dialog if it is non-null and then fires the dismiss listener. Unlike
	 * dismissCurrent, it leaves the dialog field as it is.
	 */
	public void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		DialogDismissListener listener = dismissListener;
		if (listener != null) {
			listener.onEvent();
		}
	}

	//默认按钮点击：关闭当前弹窗
	public  View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts on the dialog that is current at click time, which need not be the dialog
				// holding the clicked button.
				DialogManager.INSTANCE.dismissCurrent();
			}
		};
}
