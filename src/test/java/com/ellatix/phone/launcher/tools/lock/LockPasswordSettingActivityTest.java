/*
 * Drives the passcode setting screen through its keypad under Robolectric and checks the saved
 * passcode, the titles, the error colour, the toasts and whether the screen finishes. Each test
 * starts the activity with an operate_type extra. Type 1 sets a new passcode, or asks for the old
 * one first when one is already saved. Type 0 checks the saved passcode and then removes it. The
 * helpers find the keypad's parts by child position: the title is at index 0 and the entry
 * indicator at index 1, so moving either one in that view group breaks every test here.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatix.phone.launcher.AppTestCase;
import com.freecup.launcher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LockPasswordSettingActivityTest extends AppTestCase {

	private LockPasswordSettingActivity activity;
	private ViewGroup keypad;

	/**
	 * Builds the activity and runs it through its setup lifecycle, then finds the keypad. Call
	 * this before any other helper, because they all read the activity and keypad fields it sets.
	 */
	private void open(int operateType) {
		Intent intent = new Intent(app, LockPasswordSettingActivity.class).putExtra("operate_type", operateType);
		activity = Robolectric.buildActivity(LockPasswordSettingActivity.class, intent).setup().get();
		keypad = activity.findViewById(R.id.passcode_pagecode);
	}

	private TextView keypadText(int index) {
		return (TextView) keypad.getChildAt(index);
	}

	private void assertTitle(int textRes) {
		assertEquals(activity.getString(textRes), keypadText(0).getText().toString());
	}

	/**
	 * A red indicator is the only sign of a rejected entry that these tests check; any other
	 * colour counts as no error.
	 */
	private boolean showsError() {
		return keypadText(1).getCurrentTextColor() == Color.RED;
	}

	@Test
	public void setChoosesThenConfirmsOnTheKeypad() {
		open(1);
		assertTitle(R.string.str_passcode_setting_choose_pc);
		type(keypad, "12");
		// After two digits, the indicator shows its two-digit state out of four symbols.
		assertEquals("\u25CF\u25CF\u25CB\u25CB", keypadText(1).getText().toString());
		((ViewGroup) keypad.getChildAt(keypad.getChildCount() - 1)).getChildAt(2).performClick();
		assertEquals("\u25CF\u25CB\u25CB\u25CB", keypadText(1).getText().toString());
		// The kept 1 plus 234 makes 1234. The fourth digit completes the first entry, so the title
		// moves to confirmation, but nothing is saved yet.
		type(keypad, "234");
		assertTitle(R.string.str_passcode_setting_confirm_pc);
		assertNull(settings().getSecurityPasscode());

		// Entering the same four digits again stores the passcode, shows the success toast and
		// finishes the activity.
		type(keypad, "1234");
		assertEquals("1234", settings().getSecurityPasscode());
		assertEquals(activity.getString(R.string.str_passcode_setting_success), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mismatchedConfirmationShowsErrorAndStartsOver() {
		open(1);
		// Choosing 1234 and then confirming with 5678 fails. The indicator turns red, the title
		// goes back to choosing, nothing is saved and the screen stays open.
		type(keypad, "1234");
		type(keypad, "5678");
		assertTrue(showsError());
		assertTitle(R.string.str_passcode_setting_choose_pc);
		assertNull(settings().getSecurityPasscode());
		assertFalse(activity.isFinishing());

		// The next entry clears the red colour, and a matching pair of entries then saves 2222.
		type(keypad, "2222");
		assertFalse(showsError());
		type(keypad, "2222");
		assertEquals("2222", settings().getSecurityPasscode());
	}

	@Test
	public void changeAsksForTheOldPasscodeAndRejectsAWrongOne() {
		// With a passcode already saved, type 1 becomes a change. The old passcode comes first,
		// and a wrong one such as 0000 keeps the screen on that step.
		settings().setSecurityPasscode("1234");
		open(1);
		assertTitle(R.string.str_passcode_setting_enter_old);
		type(keypad, "0000");
		assertTrue(showsError());
		assertTitle(R.string.str_passcode_setting_enter_old);

		type(keypad, "1234");
		assertTitle(R.string.str_passcode_setting_choose_pc);
		type(keypad, "5678");
		type(keypad, "5678");
		assertEquals("5678", settings().getSecurityPasscode());
	}

	@Test
	public void clearVerifiesThenRemovesThePasscode() {
		settings().setSecurityPasscode("1234");
		// Type 0 needs only one correct entry: it removes the saved passcode, shows the turn-off
		// toast and finishes.
		open(0);
		type(keypad, "1234");
		assertNull(settings().getSecurityPasscode());
		assertEquals(activity.getString(R.string.str_passcode_setting_turn_off_success), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
