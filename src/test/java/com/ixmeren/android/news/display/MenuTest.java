/*
 * Tests the menu screens built from the manifest: the root teaser menu, MultiCat and
 * single-channel displays, web pages with their toolbar, the More list, launch extras, a failing
 * channel and search. Helpers open an activity and wait for its progress view to go. They read
 * every text under the content view in order and drop an expected ad entry by index. They also tap
 * an entry by its text and return the activity the tap started, so the next screen can be opened
 * and checked.
 */
package com.ixmeren.android.news.display;

import static android.view.View.*;
import static com.ixmeren.android.base.display.DisplayLaunchHandler.EXTRA_LAUNCH_DISPLAY_ID;
import static com.ixmeren.android.news.content.StoryLaunchHandler.EXTRA_LAUNCH_STORY_ID;
import static com.ixmeren.stubs.StartApp.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.*;
import android.webkit.WebView;
import android.widget.*;

import com.ixmeren.android.base.app.*;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.*;
import com.ixmeren.stubs.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MenuTest {

    private static final String PAGES = "http://127.0.0.1:8089/pages/";

    @Before
    public void setUp() {
        StubServer.start(StubServer.port());
    }

    private static Activity open(Class<? extends Activity> c, Intent i) {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        waitLoaded(a);
        return a;
    }

    private static void waitLoaded(Activity a) {
        runUntil(() -> a.findViewById(R.id.progress).getVisibility() == GONE, 5000);
        runFor(200);
    }

    private static Activity open(Intent i, Class<? extends Activity> c, int id) {
        // Checks both the target activity and the display id the intent carries before opening it.
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getIntExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, -1));
        return open(c, i);
    }

    private static Intent show(int id) {
        return new Intent().putExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, id);
    }

    private static NewsApplication getApp() {
        return (NewsApplication) RuntimeEnvironment.getApplication();
    }

    private static List<String> texts(Activity a) {
        return StartApp.texts(a.findViewById(R.id.content));
    }

    private static List<String> texts(Activity a, int ad) {
        List<String> t = texts(a);
        // The entry at index ad must be an ad. It is removed so the rest can be compared as
        // content, and remove(int) picks the index overload.
        assertTrue(t.remove(ad).startsWith("Ad:"));
        return t;
    }

    private static Intent tap(Activity a, int in, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(in).findViewsWithText(found, text, FIND_VIEWS_WITH_TEXT);
        // Matches by displayed text, then climbs to the nearest ancestor with a click listener,
        // since the matched text may sit inside a clickable row.
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStory(Intent i, String title, String body) {
        Activity s = open(StoryActivity.class, i);
        assertEquals(title, ((TextView) s.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf((WebView) s.findViewById(R.id.body)).getLastLoadDataWithBaseURL().data.contains(body));
    }

    private static void assertPage(Activity a, String page, int toolbar) {
        assertEquals(PAGES + page, shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals(toolbar, a.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void rootMenuShowsTeasersThatOpen() {
        Activity a = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        // Progress is visible right after setup, before the content arrives.
        assertEquals(VISIBLE, a.findViewById(R.id.progress).getVisibility());
        waitLoaded(a);
        // Index 11 in this list is an ad and is removed before the comparison.
        assertEquals(asList("Top Stories", ">", "Flood warning", "Dec 6, 8:05 AM", "Festival returns", "Dec 7, 8:10 AM",
                "Sports", ">", "Hawks win", "Marathon route", "Weather Page", "Photos", "Sections", "More"), texts(a, 11));
        assertEquals(getApp().getLocalConfig().getMainColor(), ((ColorDrawable) a.findViewById(R.id.header).getBackground()).getColor());
        runUntil(() -> ((ImageView) a.findViewById(R.id.image)).getDrawable() != null, 5000);
        assertEquals(GalleryActivity.class.getName(), tap(a, R.id.content, "Photos").getComponent().getClassName());
        assertStory(tap(a, R.id.content, "Festival returns"), "River festival returns", "Parking is free.");
        Activity page = open(tap(a, R.id.content, "Weather Page"), DisplayActivity.class, 5);
        assertPage(page, "weather", VISIBLE);
        TextView back = page.findViewById(R.id.back), forward = page.findViewById(R.id.forward);
        WebView web = page.findViewById(R.id.web);
        // After a load completes with history available, a link to traffic enables back, drawn in
        // the header text colour, while forward stays in the faded colour.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGES + "traffic");
        runFor(100);
        assertEquals(page.getColor(R.color.header_text), back.getCurrentTextColor());
        assertEquals(page.getColor(R.color.faded_detail), forward.getCurrentTextColor());
        assertTrue(texts(open(tap(a, R.id.content, "Sections"), DisplayActivity.class, 7)).contains("Classifieds"));
        // More lives in the navigation bar rather than the content list, and it opens display 14
        // as MenuListActivity.
        Activity more = open(tap(a, R.id.navigation, "More"), MenuListActivity.class, 14);
        assertEquals(asList("Live", "Traffic", "Send a Photo", "Closings"), texts(more, 3));
        // Closings is a page with its toolbar hidden, unlike the weather page.
        assertPage(open(tap(more, R.id.content, "Closings"), DisplayActivity.class, 18), "closings", GONE);
    }

    @Test
    public void multiCatAndSingleDisplays() {
        Activity m = open(DisplayActivity.class, show(8));
        // Display 8 merges two channels and a page into one list of 11 texts, with no ad.
        runUntil(() -> texts(m).size() == 11, 5000);
        assertEquals(asList("Top Stories", ">", "Flood warning", "Dec 6, 8:05 AM", "Festival returns", "Dec 7, 8:10 AM",
                "Weather Page", "Sports", ">", "Hawks win", "Marathon route"), texts(m));
        Activity f = open(DisplayActivity.class, show(9));
        runUntil(() -> texts(f).contains("Flood warning"), 5000);
        // Display 9 heads its list with Featured instead of the channel name.
        assertEquals(asList("Featured", ">", "Flood warning"), texts(f).subList(0, 3));
        // Single-channel display 2 has its ad at index 6.
        assertEquals(asList("Top Stories", ">", "Flood warning", "Dec 6, 8:05 AM", "Festival returns", "Dec 7, 8:10 AM"),
                texts(open(DisplayActivity.class, show(2)), 6));
    }

    @Test
    public void launchIntentsFailedChannelAndSearch() {
        NewsApplication app = getApp();
        // Breaking display 3's feed config makes that channel's load fail.
        app.getDisplayManager().getDisplayById(3).FeedConfig = "missing";
        // A launch story id makes the menu start StoryActivity for s3 at once.
        Activity a = open(DisplayActivity.class, new Intent().putExtra(EXTRA_LAUNCH_STORY_ID, "s3"));
        assertStory(shadowOf(a).getNextStartedActivity(), "Council approves city budget", "five to two");
        // An unknown story shows the error string as its title.
        TextView error = open(StoryActivity.class, StoryActivity.buildIntent(app, null, "none")).findViewById(R.id.title);
        assertEquals(app.getString(R.string.story_error), error.getText().toString());
        // The failed channel's entries are absent, so Weather Page now follows the first channel's
        // last date.
        assertEquals(asList("Dec 7, 8:10 AM", "Weather Page", "Photos"), texts(a).subList(5, 8));
        EditText search = a.findViewById(R.id.search);
        InputMethodManager imm = a.getSystemService(InputMethodManager.class);
        imm.showSoftInput(search, 0);
        search.setText("river flood");
        // Submitting a search shows the query in a toast and hides the soft keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("river flood", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // a slow answer ahead in the queue keeps the menu loading until the screen it opens covers it
        app.getApi().loadImage("i1", 1500, 1500);
        ActivityController<DisplayActivity> c = Robolectric.buildActivity(DisplayActivity.class,
                new Intent().putExtra(EXTRA_LAUNCH_DISPLAY_ID, 12)).setup();
        // The launch display id starts its screen right away.
        Intent launched = shadowOf(c.get()).getNextStartedActivity();
        // The menu is paused and stopped while the launched screen is checked. It is then brought
        // back and must finish loading its entries.
        c.pause().stop();
        assertPage(open(launched, DisplayActivity.class, 12), "classifieds", GONE);
        c.restart().start().resume();
        waitLoaded(c.get());
        assertTrue(texts(c.get()).contains("More"));
    }
}
