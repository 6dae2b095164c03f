package com.velromex.velromex.myprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the full-screen ad page: the ad services are not part of this build, so the page shows a plain
 * "Advertisement"; a tap closes it and goes on to the photo gallery (ImageGalleryActivity) with the same extras.
 */
public class FullScreenAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText("Advertisement");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FullScreenAdActivity.this, ImageGalleryActivity.class).putExtras(getIntent()));
                finish();
            }
        });
        setContentView(ad);
    }
}
