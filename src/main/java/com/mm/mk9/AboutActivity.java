/*
 * Shows a bare screen whose only view is a text view holding the app's name.
 */
package com.mm.mk9;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setText(R.string.app_name);
		setContentView(about);
	}
}
