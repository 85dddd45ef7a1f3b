/*
 * Hides the title bar, then defers to BaseUiActivity. requestWindowFeature must come before
 * super.onCreate, because window features must be requested before any content is added.
 */
package com.ellatix.phone.launcher.tools.promotion;

import android.os.Bundle;
import android.view.Window;

import com.freeapp.appuilib.activity.BaseUiActivity;

import java.util.ArrayList;

public class PromotionActivity extends BaseUiActivity {

	ArrayList<PromotionAppInfo>	promotionApps	= new ArrayList<PromotionAppInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
