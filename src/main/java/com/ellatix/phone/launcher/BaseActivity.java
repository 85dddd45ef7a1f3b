/*
 * Base activity whose empty init hooks are overridden and called by each screen in its own order;
 * findView returns findViewById's result unchanged.
 */
package com.ellatix.phone.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Activity with the set-up hooks that the screens override and call in their own order.
 */
public class BaseActivity extends Activity {

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void initListeners() {
	}

	protected void initCamera() {
	}

	public View findView(int id) {
		return findViewById(id);
	}
}
