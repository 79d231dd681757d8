/*
 * Displays a Bitmap that another activity sends back. The start button gets a StartClickListener
 * built with this activity. onActivityResult puts the result's "bitmap" extra into the image view.
 */
package com.ixraren.jixue.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ixraren.xuetuan.student.R;

public class LocationTestActivity extends Activity {

	private ImageView locationImage;
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this call
		// has to stay first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location_test);

		locationImage = (ImageView) findViewById(R.id.location_image);
		startButton = (Button) findViewById(R.id.start_btn);
		
		startButton.setOnClickListener(new StartClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode, so any RESULT_OK result carrying a "bitmap"
		// extra is shown.
		if (resultCode == RESULT_OK) {
			Bitmap bmp = data.getParcelableExtra("bitmap");
			locationImage.setImageBitmap(bmp);
		}
	}
}
