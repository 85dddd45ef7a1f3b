/*
 * A four-digit passcode editor driven by a small state machine. State 0 asks for the old passcode,
 * 1 asks for a new one and 2 asks to confirm it. States 3 and 4 show an error and fall back to 0
 * and 1, and 5 saves and finishes. The start state is 1 when no passcode is stored and 0
 * otherwise. The intent's operate_type decides what a correct old passcode does: 0 clears the
 * passcode and finishes, and any other value goes on to choosing a new one.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.launcher.LauncherSettings;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ellatix.phone.launcher.tools.lock.view.ISevenPageCode;
import com.freecup.launcher.R;

public class LockPasswordSettingActivity extends Activity {

    /**
     * Read once in onCreate; every old-passcode check compares against this copy.
     */
    String savedPassword;
    /**
     * Holds the first entry made in state 1 until the confirmation in state 2 matches it.
     */
    String newPassword;
    ISevenPageCode pageCode;
    /**
     * With no extra the default is 0, so a correct old passcode removes the lock.
     */
    int operateType = 0;
    int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_password_setting);

        pageCode = (ISevenPageCode) findViewById(R.id.passcode_pagecode);

        operateType = getIntent().getIntExtra("operate_type", 0);
        savedPassword = LauncherSettings.getInstance().getSecurityPasscode();

        // Only null counts as having no passcode; any stored string, even an empty one, starts at
        // state 0.
        if (LauncherSettings.getInstance().getSecurityPasscode() == null) {
            state = 1;
        } else {
            state = 0;
        }

        pageCode.reset();
        pageCode.setPasscodeInputListener(new ISevenPageCode.PasscodeInputListener() {
            @Override
            public int onPasscodeInput(String password) {
                // Input that is null or not exactly four characters is ignored, and the listener
                // always returns 0.
                if (password != null && password.length() == 4) {
                    switch (state) {
                        // Example trace with 1234 stored and operate_type 1: entering 1234 goes to
                        // state 1; entering 5678 stores it and goes to 2; entering 5678 again
                        // reaches 5 and saves.
                        case 0:
                            if (password.equals(savedPassword)) {
                                if (operateType == 0) {
                                    LauncherSettings.getInstance().setSecurityPasscode(null);
                                    Toast.makeText(getApplicationContext(), R.string.str_passcode_setting_turn_off_success, Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    goToState(1);
                                }
                            } else {
                                // A wrong old passcode goes through error step 3, which resets the
                                // state to 0 so the next entry is checked again.
                                goToState(3);
                            }
                            break;
                        case 1:
                            newPassword = password;
                            goToState(2);
                            break;
                        case 2:
                            if (password.equals(newPassword)) {
                                goToState(5);
                            } else {
                                // A failed confirmation sends the user back to choosing a new
                                // passcode, not just to re-confirming it. The next entry in state
                                // 1 overwrites newPassword.
                                goToState(4);
                            }
                            break;
                        case 3:
                            if (password.equals(savedPassword)) {
                                goToState(1);
                            } else {
                                goToState(3);
                            }
                            break;
                        default:
                    }
                }
                return 0;
            }
        });

        goToState(state);
    }

    /**
     * Sets the state, then updates the prompt and clears the input for it. Steps 3 and 4 replace
     * the stored state with 0 or 1 and show the error, so the next input is treated as a fresh old
     * or new entry.
     */
    public void goToState(int state) {
        this.state = state;
        switch (this.state) {
            case 0:
                pageCode.setTipsTitle(R.string.str_passcode_setting_enter_old);
                pageCode.clearInput();
                break;
            case 1:
                pageCode.setTipsTitle(R.string.str_passcode_setting_choose_pc);
                pageCode.clearInput();
                break;
            case 2:
                pageCode.setTipsTitle(R.string.str_passcode_setting_confirm_pc);
                pageCode.clearInput();
                break;
            case 3:
                this.state = 0;
                pageCode.clearInput();
                pageCode.showError();
                pageCode.setTipsTitle(R.string.str_passcode_setting_enter_old);
                break;
            case 4:
                this.state = 1;
                pageCode.clearInput();
                pageCode.showError();
                pageCode.setTipsTitle(R.string.str_passcode_setting_choose_pc);
                break;
            case 5:
                Toast.makeText(getApplicationContext(), R.string.str_passcode_setting_success, Toast.LENGTH_LONG).show();
                // The confirmed passcode is saved only here, after two matching entries.
                LauncherSettings.getInstance().setSecurityPasscode(newPassword);
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
