/*
 * Drives GalleryActivity through its grid overview, paging underview, timed slideshow, sharing,
 * image viewer and lifecycle. Its galleries come from manifest displays, a plain URL list, a story
 * with no images and a story's gallery button. Helpers open the activity and wait until the slide
 * count is filled in, and each tap is padded with short clock runs so pending UI work can settle.
 */
package com.ixmeren.android.news.content;

import static com.ixmeren.android.news.content.GalleryActivity.*;
import static com.ixmeren.stubs.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GalleryActivityTest {
    /**
     * Address of the Harbor slide, expected in the share text, the viewer extras and the image
     * tags.
     */
    static final String H = "http://127.0.0.1:8089/external/harbor.png";
    NewsApplication app;
    ActivityController<GalleryActivity> c;
    GalleryActivity a;

    @Before
    public void setUp() {
        StubServer.start(StubServer.port());
        app = (NewsApplication) RuntimeEnvironment.getApplication();
    }

    void open(Intent i) {
        a = (c = Robolectric.buildActivity(GalleryActivity.class, i).setup()).get();
        runUntil(() -> text(R.id.slide_count).length() > 0, 5000);
    }

    void open(int display) {
        open(IntentFactory.buildIntent(app, app.getDisplayManager().getDisplayById(display)));
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    void tap(View v) {
        runFor(40);
        v.performClick();
        runFor(40);
    }

    void tapTile() {
        // The tile at adapter position 2 opens the second slide in the tests below.
        tap(((RecyclerView) a.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(2).itemView);
    }

    View image(int pos) {
        // Asks the pager adapter for the page fragment at pos to reach its image view.
        return ((Fragment) a.getAdapter().instantiateItem(a.pager, pos)).getView().findViewById(R.id.image);
    }

    @Test
    public void photosGridPagerSlideshowShareViewer() {
        open(6);
        assertEquals("3 Photos", text(R.id.slide_count));
        assertTrue(shown(R.id.overview));
        tapTile();
        assertTrue(shown(R.id.underview) && !shown(R.id.overview));
        assertEquals("2 of 3 Harbor", text(R.id.count) + " " + text(R.id.title));
        assertTrue(shadowOf(a.caption).getLastLoadDataWithBaseURL().data.contains("Harbor"));
        assertTrue(shown(R.id.backward) && shown(R.id.forward));
        // Each 3000 step advances the slideshow one slide, wrapping from the last to the first.
        // The forward arrow hides on the last slide and the backward arrow on the first.
        runFor(3000);
        assertEquals("3 of 3", text(R.id.count));
        assertFalse(shown(R.id.forward));
        runFor(3000);
        assertEquals("1 of 3", text(R.id.count));
        assertFalse(shown(R.id.backward));
        tap(a.findViewById(R.id.forward));
        // After a manual forward tap the slide is still 2 of 3 another 3000 later, so the
        // slideshow does not keep advancing.
        runFor(3000);
        assertEquals("2 of 3", text(R.id.count));
        tap(a.findViewById(R.id.share));
        Intent chooser = shadowOf(a).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Both actions are compared in one string: a chooser wrapping a send intent.
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND, chooser.getAction() + send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(H));
        assertEquals("Harbor", send.getStringExtra(Intent.EXTRA_SUBJECT));
        tap(image(1));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(H, viewer.getStringExtra("com.ixmeren.IMAGE_URL"));
        tap(a.findViewById(R.id.toggle));
        assertTrue(shown(R.id.overview));
        tap(a.findViewById(R.id.toggle));
        int p = a.getCurrentPosition();
        // After the activity is torn down, running past one 3000 step must leave the position
        // unchanged.
        c.pause().stop().destroy();
        runFor(3100);
        assertEquals(p, a.getCurrentPosition());
    }

    @Test
    public void channelUrlListAndEmptyStory() {
        open(13);
        assertEquals("5 Photos", text(R.id.slide_count));
        tapTile();
        // This display's gallery stays on the second slide through 5100.
        runFor(5100);
        assertEquals("2 of 5 Tulips", text(R.id.count) + " " + text(R.id.title));
        // Recreating the activity reloads the five slides before the pager is used again.
        a = c.recreate().get();
        runUntil(() -> text(R.id.slide_count).equals("5 Photos"), 5000);
        tapTile();
        assertNotNull(image(1).getTag());
        // A single-entry URL list opens straight in the pager, and the image view's tag holds that
        // URL.
        open(new Intent().putExtra(EXTRA_URL_LIST, new String[] {H}));
        assertTrue(shown(R.id.underview) && !shown(R.id.overview));
        assertEquals("1 of 1", text(R.id.count));
        assertEquals(H, image(0).getTag());
        // Story s3 has no images, so the count reads 0 Photos.
        open(new Intent().putExtra(EXTRA_FEED_CONFIG, "").putExtra(EXTRA_STORY_ID, "s3"));
        assertEquals("0 Photos", text(R.id.slide_count));
    }

    @Test
    public void storyGalleryButton() {
        StoryActivity s = Robolectric.buildActivity(StoryActivity.class, StoryActivity.buildIntent(app, null, "s6")).setup().get();
        // The gallery button appears once story s6 has loaded, and its click starts the intent
        // that is opened next.
        runUntil(() -> s.findViewById(R.id.gallery).getVisibility() == View.VISIBLE, 5000);
        tap(s.findViewById(R.id.gallery));
        open(shadowOf(s).getNextStartedActivity());
        assertEquals("3 Photos Orchard", text(R.id.slide_count) + " " + text(R.id.title));
    }
}
