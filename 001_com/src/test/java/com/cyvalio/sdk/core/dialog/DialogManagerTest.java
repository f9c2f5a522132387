/*
 * Shows a dialog from a DialogBuilder through the shared DialogManager and checks its title,
 * button clicks, and show and dismiss listeners. It then checks that a dialog with its positive
 * button hidden stays open on back. Last, it checks that back on a dialog from createView closes
 * only that dialog and leaves the manager's current one in place.
 */
package com.cyvalio.sdk.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.common.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void aBuiltDialogIsShownItsButtonsActAndItsListenersHear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager manager = DialogManager.INSTANCE;
        List<String> heard = new ArrayList<>();
        manager.setOnWindowShowListener(() -> heard.add("show"));
        manager.setOnWindowDismissListener(() -> heard.add("dismiss"));
        DialogBuilder builder = new DialogBuilder(activity);
        builder.titleText = "提示";
        builder.positiveListener = v -> heard.add("positive");
        manager.showConfig(builder);

        Dialog dialog = manager.getDialog();
        assertTrue(dialog.isShowing() && heard.contains("show"));
        heard.clear();
        assertEquals("提示", ((TextView) dialog.findViewById(ResUtil.getId(activity, "mqaw_dialog_title"))).getText().toString());
        dialog.findViewById(ResUtil.getId(activity, "mqaw_dialog_positive")).performClick();
        // The positive listener only records its name; it does not close the dialog.
        assertTrue(dialog.isShowing());
        // Without a listener of its own the negative button closes the dialog.
        dialog.findViewById(ResUtil.getId(activity, "mqaw_dialog_negative")).performClick();
        assertFalse(dialog.isShowing());
        // Once the dialog is dismissed the manager holds no current dialog, so getDialog returns
        // null.
        assertNull(manager.getDialog());
        assertEquals(List.of("positive", "dismiss"), heard);

        // With its positive button hidden the dialog is not cancelable: back leaves it open.
        builder = new DialogBuilder(activity);
        builder.positiveHidden = true;
        // showConfigFor takes the activity directly; the earlier dialog is already gone, so this
        // becomes the manager's current dialog.
        manager.showConfigFor(activity, builder);
        dialog = manager.getDialog();
        assertEquals(View.GONE, dialog.findViewById(ResUtil.getId(activity, "mqaw_dialog_positive")).getVisibility());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // Back on a cancelable dialog from a create method closes that one, not the current one.
        Dialog created = manager.createView(activity, new TextView(activity));
        created.show();
        created.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(created.isShowing());
        // The identity check shows that creating and cancelling another dialog did not replace the
        // manager's current one.
        assertTrue(dialog.isShowing() && manager.getDialog() == dialog);
        // Back could not close this non-cancelable dialog, so it is dismissed here before the
        // listeners are cleared.
        manager.dismissCurrent();
        manager.setOnWindowShowListener(null);
        manager.setOnWindowDismissListener(null);
    }
}
