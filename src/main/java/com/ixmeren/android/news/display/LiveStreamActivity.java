/*
 * Plays a display's live stream in a full-screen VideoView with media controls, titled with the
 * display's name. Its IntentBuilder claims displays of type "LiveStream" and targets this
 * activity; the display is read back with getIntentDisplay.
 */
package com.ixmeren.android.news.display;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.ns.manifest.V2Display;

public class LiveStreamActivity extends NewsActivity {

    public static final String TYPE = "LiveStream";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V2Display display = getIntentDisplay();
        setTitle(display.Name);

        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        // Expects the display to carry Settings.LiveStream with a URL.
        video.setVideoURI(Uri.parse(display.Settings.LiveStream.Url));
        // VideoView holds playback until the stream is prepared, so start can be called at once.
        video.start();
    }

    public static class IntentBuilder extends DisplayIntentBuilder {

        @Override
        public boolean canBuild(V2Display display) {
            // The display itself must be non-null; a null DisplayType simply returns false.
            return TYPE.equals(display.DisplayType);
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            return new Intent(context, LiveStreamActivity.class);
        }
    }
}
