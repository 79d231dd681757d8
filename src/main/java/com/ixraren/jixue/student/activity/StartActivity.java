/*
 * Overrides the download screen's next-step hook so that it opens the student splash screen and
 * then closes itself with goBack.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;

import com.ixraren.jixue.activity.DownloadActivity;

public class StartActivity extends DownloadActivity {
	@Override
	protected void startNextActivity() {
		Intent mainIntent = new Intent(this, StudentSplashActivity.class);
		mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(mainIntent);
		goBack();
	}
}
