/*
 * Passcode keypad built in code. Each key's tag is its digit, with null for delete and an empty
 * string for an invisible spacer. onClick edits a single input buffer and redraws the dots. When
 * the buffer reaches four characters it calls the listener, and the caller decides whether to
 * clear the input and show the error colours.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freecup.launcher.R;

/**
 * Four-digit passcode keypad: a title, four dots that fill as digits are typed, the digits and a
 * delete key. The listener gets the four digits once the fourth is typed.
 */
public class ISevenPageCode extends LinearLayout implements View.OnClickListener {

	public interface PasscodeInputListener {
		int onPasscodeInput(String password);
	}

	private static final int LENGTH = 4;
	private static final int ERROR_COLOR = Color.RED;

	private final TextView titleView;
	private final TextView dotsView;
	private final StringBuilder input = new StringBuilder();
	private PasscodeInputListener listener;

	public ISevenPageCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		titleView = addText(R.string.str_passcode_enter, 20);
		dotsView = addText(0, 32);
		// Twelve entries fill four rows of three: the blank at index 9 keeps 0 under 8, and null
		// at index 11 is the delete key.
		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null };
		LinearLayout row = null;
		for (int i = 0; i < keys.length; i++) {
			// New rows start at indices 0, 3, 6 and 9, so row is never null when a key is added.
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				addView(row);
			}
			Button key = new Button(context);
			key.setText(keys[i] == null ? context.getString(R.string.str_passcode_delete) : keys[i]);
			key.setTag(keys[i]);
			key.setVisibility("".equals(keys[i]) ? INVISIBLE : VISIBLE);
			key.setOnClickListener(this);
			// Width 0 with weight 1 gives each of a row's three keys an equal share of the row's
			// width.
			row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		reset();
	}

	private TextView addText(int textRes, int sizeSp) {
		TextView text = new TextView(getContext());
		if (textRes != 0) {
			text.setText(textRes);
		}
		text.setTextSize(sizeSp);
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	public void setPasscodeInputListener(PasscodeInputListener listener) {
		this.listener = listener;
	}

	public void setTipsTitle(int textRes) {
		titleView.setText(textRes);
	}

	/** Empties the input; an error shown stays until the next key. */
	public void clearInput() {
		input.setLength(0);
		updateDots();
	}

	public void showError() {
		titleView.setTextColor(ERROR_COLOR);
		dotsView.setTextColor(ERROR_COLOR);
	}

	public void reset() {
		clearInput();
		titleView.setTextColor(Color.WHITE);
		dotsView.setTextColor(Color.WHITE);
	}

	@Override
	public void onClick(View v) {
		String key = (String) v.getTag();
		// The error state is recognised only by the title colour, so showError and reset must keep
		// setting it.
		if (titleView.getCurrentTextColor() == ERROR_COLOR) {
			reset();
		}
		if (key == null) {
			if (input.length() > 0) {
				input.setLength(input.length() - 1);
			}
			updateDots();
		} else if (input.length() < LENGTH) {
			input.append(key);
			updateDots();
			if (input.length() == LENGTH && listener != null) {
				listener.onPasscodeInput(input.toString());
			}
		}
	}

	private void updateDots() {
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			// Filled circles count the typed digits and hollow ones the rest; with two typed this
			// gives two filled, then two hollow.
			dots.append(i < input.length() ? '\u25CF' : '\u25CB');
		}
		dotsView.setText(dots);
	}
}
