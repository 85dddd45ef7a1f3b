/*
 * Plain ImageView with the two-argument constructor that layout inflation calls, so it can be
 * named in a layout file.
 */
package com.ellatix.phone.launcher.tools.torch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The torch button of activity_torch.
 */
public class TorchImageView extends ImageView {

	public TorchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
