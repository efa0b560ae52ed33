/*
 * Builds the divert settings screen. onCreate fills four text fields from stored preferences and
 * then the dial checkbox; when a divert is stored as on, it also sets the button and status labels
 * and the target number. The action button goes to a DivertClickListener that holds this activity.
 * saveSettings writes the same fields back, and showMessage shows a long toast.
 */
package com.solrivo.SMSCallDivert;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {
    /**
     * These three arrays are parallel: index i pairs a preference key, its default and its view
     * id, so an entry must be added or removed in all three at the same position.
     */
    static final String[] KEYS = {"RedirectNR", "net_prf", "net_suf", "net_crd"};
    static final String[] DEFAULTS = {"", "**21*", "#", "##21#"};
    static final int[] FIELDS = {R.id.c_txt_val_nr, R.id.c_txt_val_prf, R.id.c_txt_val_suf, R.id.c_txt_val_crd};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) findViewById(FIELDS[i])).setText((String) MainFct.getPreference(KEYS[i], DEFAULTS[i], this));
        }
        ((CheckBox) findViewById(R.id.c_chk_val_cal)).setChecked((Boolean) MainFct.getPreference("app_cal", false, this));
        // When "Divert" is unset or false, the labels keep the text from the layout.
        if ((Boolean) MainFct.getPreference("Divert", false, this)) {
            ((TextView) findViewById(R.id.c_btn_val_act)).setText(R.string.s_btn_val_dct);
            ((TextView) findViewById(R.id.c_lbl_val_sts)).setText(R.string.s_lbl_val_sts1);
            ((TextView) findViewById(R.id.c_lbl_val_rdr)).setText((String) MainFct.getPreference("DivertTo", "", this));
        }
        findViewById(R.id.c_btn_val_act).setOnClickListener(new DivertClickListener(this));
        requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 0);
    }

    /**
     * Text is stored exactly as typed, including an empty string. A stored key overrides DEFAULTS
     * on the next start, because getString falls back only when the key is absent.
     */
    void saveSettings() {
        for (int i = 0; i < FIELDS.length; i++) {
            MainFct.putPreference(KEYS[i], ((TextView) findViewById(FIELDS[i])).getText().toString(), this);
        }
        MainFct.putPreference("app_cal", ((CheckBox) findViewById(R.id.c_chk_val_cal)).isChecked(), this);
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
