/*
 * Shows one image full screen on black, loaded from the URL in the EXTRA_IMAGE_URL intent extra.
 */
package com.ixmeren.android.news.content;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.util.ViewUtil;

public class ImageViewerActivity extends NewsActivity {

    public static final String EXTRA_IMAGE_URL = "com.ixmeren.IMAGE_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        setContentView(image);
        // A missing extra passes null, and the view stays empty.
        ViewUtil.assignImage(image, null, getIntent().getStringExtra(EXTRA_IMAGE_URL));
    }
}
