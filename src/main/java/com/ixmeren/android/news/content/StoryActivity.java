/*
 * Reads a feed config and story id from the intent, shows progress and requests the story, keeping
 * the returned key. The bus handler accepts only the result with that key: on success it fills the
 * title, loads the templated body into the WebView and shows the gallery button when the story has
 * images; on failure it shows an error. The gallery button passes the same feed config, story id
 * and the shown title on to GalleryActivity.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Story;
import com.squareup.otto.Subscribe;

/**
 * Loads a story by id and shows its title, and its body through the template engine. Its images
 * open in the gallery.
 */
public class StoryActivity extends NewsActivity {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.body) WebView body;
    @Bind(R.id.gallery) View gallery;

    private ApiRequestKey key;
    private String feedConfig;
    private String storyId;

    /**
     * Reuses GalleryActivity's extra names, so both activities read the same keys; feedConfig may
     * be null, as StoryLaunchHandler passes, and onCreate turns null into "".
     */
    public static Intent buildIntent(Context context, String feedConfig, String storyId) {
        return new Intent(context, StoryActivity.class)
                .putExtra(GalleryActivity.EXTRA_FEED_CONFIG, feedConfig)
                .putExtra(GalleryActivity.EXTRA_STORY_ID, storyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_activity);
        ButterKnife.bind(this);

        String extraFeedConfig = getIntent().getStringExtra(GalleryActivity.EXTRA_FEED_CONFIG);
        // the gallery takes the story source only with a feed config
        feedConfig = extraFeedConfig != null ? extraFeedConfig : "";
        storyId = getIntent().getStringExtra(GalleryActivity.EXTRA_STORY_ID);

        // Loading is shown before the request, and onStoryLoaded sets ready whether the load
        // succeeds or fails.
        getProgressManager().setLoading();
        key = getApi().loadStory(feedConfig, storyId);
    }

    @Subscribe
    public void onStoryLoaded(MalcolmStoryRequestResult result) {
        // Compared with equals, so a result whose key equals this one is taken, and results for
        // other stories are ignored.
        if (result.getKey().equals(key)) {
            getProgressManager().setReady();
            if (result.isSuccessful()) {
                Story story = result.getResponseValue();
                title.setText(story.getTitle());
                // Null base and history URLs; the template engine gets the story body, an empty
                // string and the feed config, and the output loads as UTF-8 HTML.
                body.loadDataWithBaseURL(null, getApp().getTemplateEngine().applyContentTemplate(story.getBody(), "", feedConfig), "text/html", "utf-8", null);
                // A null or empty image list hides the gallery button.
                gallery.setVisibility(story.getImages() == null || story.getImages().isEmpty() ? View.GONE : View.VISIBLE);
            } else {
                // On failure the title shows the error string and the body is left unloaded.
                title.setText(R.string.story_error);
                LOG.e("Could not load story", result.getLocalError());
            }
        }
    }

    @OnClick(R.id.gallery)
    public void openGallery() {
        // The title text at tap time becomes the gallery's section title.
        startActivity(new Intent(this, GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_FEED_CONFIG, feedConfig)
                .putExtra(GalleryActivity.EXTRA_STORY_ID, storyId)
                .putExtra(GalleryActivity.EXTRA_SECTION_TITLE, title.getText().toString()));
    }
}
