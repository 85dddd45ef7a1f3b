/*
 * Stand-in for the UI library's base activity (not to be had here): a plain Activity.
 */
package com.freeapp.appuilib.activity;

import android.app.Activity;

public class BaseUiActivity extends Activity {
}
