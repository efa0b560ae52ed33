/*
 * Robolectric tests drive MainActivity only through its views. start builds a fresh activity, fill
 * sets the number and the dial checkbox, press clicks the action button, and dialed takes the next
 * started intent. Stored settings survive between start calls within a test, which is how
 * behaviour after a restart is checked.
 */
package com.solrivo.SMSCallDivert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected state() strings: button text, status text and redirect label joined by '|'.
     */
    static final String ON = "Cancel divert|Divert on|5551234", OFF = "Divert calls|Divert off|No redirect";
    MainActivity activity;

    void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Discards any intent started during setup, so a later dialed() sees only intents from
        // presses.
        dialed();
    }

    void fill(String number, boolean dial) {
        view(R.id.c_txt_val_nr).setText(number);
        ((CheckBox) view(R.id.c_chk_val_cal)).setChecked(dial);
    }

    TextView view(int id) {
        return activity.findViewById(id);
    }

    String state() {
        return view(R.id.c_btn_val_act).getText() + "|" + view(R.id.c_lbl_val_sts).getText() + "|" + view(R.id.c_lbl_val_rdr).getText();
    }

    String press() {
        view(R.id.c_btn_val_act).performClick();
        return state();
    }

    Intent dialed() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void divertsCancelsAndKeepsSettingsAcrossStarts() {
        start();
        fill("5551234", true);
        assertEquals(ON, press());
        // The dialed number is the default prefix, then the number, then the suffix, with '#'
        // encoded as %23.
        assertEquals("tel:**21*5551234%23", dialed().getDataString());
        start();
        assertEquals(ON, state());
        assertEquals("5551234", "" + view(R.id.c_txt_val_nr).getText());
        assertEquals(OFF, press());
        // Cancelling dials the default cancel code on its own, with no number appended.
        assertEquals("tel:%23%2321%23", dialed().getDataString());
    }

    @Test
    public void tracksWithoutDialing() {
        start();
        fill("5551234", false);
        assertEquals(ON, press());
        assertEquals(OFF, press());
        // With dialing unchecked the state still toggles, but no intent is started.
        assertNull(dialed());
    }

    @Test
    public void refusesBadNumbers() {
        start();
        fill("", true);
        assertEquals(OFF, press());
        assertEquals("Invalid redirect number!", ShadowToast.getTextOfLatestToast());
        fill("5551234", true);
        press();
        // Drops the divert intent, so the final assertNull covers only the rejected cancel press.
        dialed();
        view(R.id.c_txt_val_crd).setText("x");
        // An invalid cancel code leaves the divert on and only shows a toast.
        assertEquals(ON, press());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid cancel"));
        assertNull(dialed());
    }
}
