/*
 * Toggles call diverting on a button click. It reads the stored "Divert" flag and either starts a
 * divert to the saved redirect number or cancels the current one, updating the stored flag, the
 * redirect target and three on-screen views to match. When "app_cal" is set, it also dials a code,
 * but only if MainFct.looksLikeNumberOrCode accepts it; otherwise it shows a message and changes
 * nothing. Without "app_cal", only the stored state and labels change.
 */
package com.solrivo.SMSCallDivert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class DivertClickListener implements View.OnClickListener {
    final MainActivity activity;

    DivertClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String suffix;
        final String prefix;
        final String number;
        final String cancelCode;
        // Settings are saved before any preference is read, so the reads below see whatever
        // saveSettings writes.
        activity.saveSettings();
        // An unset "Divert" counts as false, so on first use this branch starts a divert.
        if (!(Boolean) MainFct.getPreference("Divert", false, activity.getApplicationContext())) {
            suffix = ((String) MainFct.getPreference("net_suf", "#", activity.getApplicationContext())).trim();
            // With the default prefix and suffix and number 5551234, the dialed code becomes
            // "**21*5551234#".
            prefix = ((String) MainFct.getPreference("net_prf", "**21*", activity.getApplicationContext())).trim();
            number = ((String) MainFct.getPreference("RedirectNR", "", activity.getApplicationContext())).trim();
            if ((Boolean) MainFct.getPreference("app_cal", false, activity.getApplicationContext())) {
                // The bare number is checked on its own as well, so a bad number is rejected even
                // when the wrapped code would pass.
                if (MainFct.looksLikeNumberOrCode(prefix + number + suffix) && MainFct.looksLikeNumberOrCode(number)) {
                    MainFct.putPreference("Divert", true, activity.getApplicationContext());
                    MainFct.putPreference("DivertTo", number, activity.getApplicationContext());
                    ((Button) activity.findViewById(R.id.c_btn_val_act)).setText(R.string.s_btn_val_dct);
                    ((TextView) activity.findViewById(R.id.c_lbl_val_sts)).setText(R.string.s_lbl_val_sts1);
                    ((TextView) activity.findViewById(R.id.c_lbl_val_rdr)).setText(number);
                    // State and labels are updated before dialing, so they show the divert as
                    // active whatever the call does.
                    MainFct.callNumber(prefix + number + suffix, activity.getApplicationContext(), true);
                } else {
                    activity.showMessage("Invalid redirect number!");
                }
            } else {
                // This path skips validation, so an empty or malformed number is stored and shown
                // as the target.
                MainFct.putPreference("Divert", true, activity.getApplicationContext());
                MainFct.putPreference("DivertTo", number, activity.getApplicationContext());
                ((Button) activity.findViewById(R.id.c_btn_val_act)).setText(R.string.s_btn_val_dct);
                ((TextView) activity.findViewById(R.id.c_lbl_val_sts)).setText(R.string.s_lbl_val_sts1);
                ((TextView) activity.findViewById(R.id.c_lbl_val_rdr)).setText(number);
            }
        } else {
            // Falls back to "##21#" when no cancel code has been configured.
            cancelCode = ((String) MainFct.getPreference("net_crd", "##21#", activity.getApplicationContext())).trim();
            if ((Boolean) MainFct.getPreference("app_cal", false, activity.getApplicationContext())) {
                if (MainFct.looksLikeNumberOrCode(cancelCode)) {
                    MainFct.putPreference("Divert", false, activity.getApplicationContext());
                    // Clearing "DivertTo" keeps it empty whenever the flag is false.
                    MainFct.putPreference("DivertTo", "", activity.getApplicationContext());
                    ((TextView) activity.findViewById(R.id.c_lbl_val_sts)).setText(R.string.s_lbl_val_sts);
                    ((TextView) activity.findViewById(R.id.c_lbl_val_rdr)).setText(R.string.s_lbl_val_rdr);
                    ((Button) activity.findViewById(R.id.c_btn_val_act)).setText(R.string.s_btn_val_act);
                    // As with activation, the stored state is cleared before the cancel code is
                    // dialed.
                    MainFct.callNumber(cancelCode, activity.getApplicationContext(), true);
                } else {
                    activity.showMessage("Invalid cancel redirect number. Please configure the correct number for divert cancel!");
                }
            } else {
                MainFct.putPreference("Divert", false, activity.getApplicationContext());
                MainFct.putPreference("DivertTo", "", activity.getApplicationContext());
                ((TextView) activity.findViewById(R.id.c_lbl_val_sts)).setText(R.string.s_lbl_val_sts);
                ((TextView) activity.findViewById(R.id.c_lbl_val_rdr)).setText(R.string.s_lbl_val_rdr);
                ((Button) activity.findViewById(R.id.c_btn_val_act)).setText(R.string.s_btn_val_act);
            }
        }
    }
}
