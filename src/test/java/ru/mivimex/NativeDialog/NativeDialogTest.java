/*
 * Builds a real AlertDialog through NativeDialog.Show on a plain activity and inspects it with
 * Robolectric. The parameters are read from mutable fields, so a test changes one of positive,
 * negative, neutral or closeOnNegative before calling show. Button presses append to heard. click
 * idles the main looper before any isShowing check.
 */
package ru.mivimex.NativeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogTest {
    private final StringBuilder heard = new StringBuilder();
    /**
     * The defaults give three buttons. Tests set a title to null or "" to drop that button.
     */
    private String positive = "OK", negative = "Later", neutral = "Maybe";
    private boolean closeOnNegative = true;

    private AlertDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NativeDialog().Show(activity, new NativeDialog.NativeDialogParamsInterface() {
            public String Title() { return "Title"; }
            public String Description() { return "See <a href=\"https://example.com/terms\">terms</a>"; }
            public String PositiveTitle() { return positive; }
            public String NegativeTitle() { return negative; }
            public String NeutralTitle() { return neutral; }
            public boolean Cancelable() { return false; }
            public boolean CancelableOnTouchOutside() { return false; }
            public boolean CloseOnPositive() { return true; }
            public boolean CloseOnNegative() { return closeOnNegative; }
            public boolean CloseOnNeutral() { return true; }
        }, new NativeDialog.NativeDialogResultCallbackInterface() {
            public void Positive() { heard.append("Positive;"); }
            public void Negative() { heard.append("Negative;"); }
            public void Neutral() { heard.append("Neutral;"); }
        });
        // Show returns nothing, so the dialog is taken from Robolectric's record of the last one
        // shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs whatever the click posted to the main looper, so the callback and any dismissal
        // have happened before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTitleLinksAndButtonsAndClosesOnClick() {
        AlertDialog dialog = show();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        // The HTML description is rendered as text: the tag is gone, leaving "See terms", 9
        // characters, which is the span range searched next.
        assertEquals("See terms", message.getText().toString());
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, 9, URLSpan.class).length);
        // One URLSpan covers the link text, and LinkMovementMethod is what lets a tap on it open
        // the link.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals("Maybe", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Positive;", heard.toString());
        // CloseOnPositive is true, so the click both calls Positive and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nullOrEmptyTitleLeavesButtonOut() {
        neutral = null;
        negative = "";
        AlertDialog dialog = show();
        // Null and empty titles both mean no button: the button view still exists but is GONE.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void buttonWhoseCloseFlagIsFalseKeepsDialogOpen() {
        closeOnNegative = false;
        AlertDialog dialog = show();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Negative;", heard.toString());
        // With CloseOnNegative false the callback still fires once, but the dialog stays up.
        assertTrue(dialog.isShowing());
    }
}
