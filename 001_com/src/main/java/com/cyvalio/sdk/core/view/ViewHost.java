/*
 * A screen implements this so its pages can push and pop views and dialogs, drive the title bar,
 * steps and logo, and show toasts and a waiting dialog. An implementation may leave members empty,
 * as ManagementCenterActivity does for the dialog, step and logo members.
 */
package com.cyvalio.sdk.core.view;

import android.app.Dialog;

/**
 * What an SDK screen offers the pages and dialogs it shows.
 */
public interface ViewHost {

    void popDialogFromStack();

    void popViewFromStackWithUpdatedContent();

    void pushViewToStack(BaseView view);

    void pushDialogToStack(Dialog dialog);

    void setTitleStep1Content(String value);

    void setTitleStep2Content(String value);

    void showTitleBar(boolean enable);

    void showTitleSteps(int step, int state);

    void popViewFromStack();

    void setTitleDesc(int visibility, String title);

    void showLogoBar(int logoResourceId);

    void showToastMsg(String message);

    void cancelWaitingDialog();

    void showWaitingDialog();
}
