/*
 * A confirm dialog put together through its builder. The builder fills the title, text and button
 * labels, wires both buttons to close the dialog, and calls the positive listener after the
 * positive button has closed it. The negative button appears only once a negative text is set.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A title, a text and up to two buttons. The positive button runs the listener; both close it.
 */
public class ConfirmDialog extends LayoutDialog {

    public interface ConfirmListener {
        void onClick(ConfirmDialog dialog, DialogAction which);
    }

    public ConfirmDialog(Activity activity) {
        super(activity, "mqaw_confirm_dialog");
    }

    public static class ConfirmDialogBuilder {
        private final ConfirmDialog dialog;
        private ConfirmListener onPositive;

        public ConfirmDialogBuilder(Activity activity) {
            dialog = new ConfirmDialog(activity);
            dialog.view("mqaw_confirm_negative").setOnClickListener(v -> dialog.dismiss());
            // Dismisses first, then calls onPositive, which is read at click time, so a listener
            // set after construction still runs and may open another dialog.
            dialog.view("mqaw_confirm_positive").setOnClickListener(v -> {
                dialog.dismiss();
                if (onPositive != null) {
                    onPositive.onClick(dialog, DialogAction.POSITIVE);
                }
            });
        }

        public ConfirmDialogBuilder setTitle(String title) {
            ((TextView) dialog.view("mqaw_confirm_title")).setText(title);
            return this;
        }

        public ConfirmDialogBuilder setContent(CharSequence content) {
            ((TextView) dialog.view("mqaw_confirm_content")).setText(content);
            return this;
        }

        public ConfirmDialogBuilder setPositiveText(String text) {
            ((Button) dialog.view("mqaw_confirm_positive")).setText(text);
            return this;
        }

        /** Without a negative text there is no negative button. */
        public ConfirmDialogBuilder setNegativeText(String text) {
            // Making the button visible here is what shows it; an empty text still gives a
            // visible, empty button.
            Button negative = dialog.view("mqaw_confirm_negative");
            negative.setText(text);
            negative.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * LayoutDialog makes the dialog non-cancelable, so back presses and outside taps do
         * nothing unless this turns cancelling on.
         */
        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public ConfirmDialogBuilder setOnPositive(ConfirmListener listener) {
            onPositive = listener;
            return this;
        }

        public ConfirmDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
