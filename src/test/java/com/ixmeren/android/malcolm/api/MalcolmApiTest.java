/*
 * Exercises MalcolmApi against the stub server: content, image and search loads, caching, failure
 * reporting, completion handlers and the bus wrapper. Every request result is posted on the
 * application's bus. The test subscribes itself and records results by request key, and helpers
 * block on that map until a given key arrives, so each assertion follows one request from call to
 * posted result.
 */
package com.ixmeren.android.malcolm.api;

import static com.ixmeren.stubs.StartApp.runUntil;
import static com.ixmeren.android.malcolm.util.ContentUtil.getImagesOfReferenceType;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import com.ixmeren.android.api.SafeBus;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.web.*;
import com.ixmeren.malcolm.*;
import com.ixmeren.stubs.StubServer;
import com.squareup.otto.Subscribe;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MalcolmApiTest {
    NewsApplication app;
    MalcolmApi api;
    SafeBus bus;
    Map<ApiRequestKey, ApiRequestResult> got = new HashMap<>();

    /**
     * put returns the previous value, so a second result posted for the same key fails the test.
     */
    @Subscribe public void on(ApiRequestResult r) { assertNull(got.put(r.getKey(), r)); }

    @Before public void setUp() {
        StubServer.start(StubServer.port());
        app = (NewsApplication) RuntimeEnvironment.getApplication();
        api = app.getApi();
        bus = app.getBus();
        bus.register(this);
    }

    <T> T value(ApiRequestKey k) {
        // Waits for the result, requires success, and casts its value unchecked to whatever type
        // the caller assigns.
        ApiRequestResult r = done(k);
        assertTrue(r.isSuccessful());
        return (T) r.getResponseValue();
    }

    ApiRequestResult done(ApiRequestKey k) {
        runUntil(() -> got.containsKey(k), 5000);
        return got.get(k);
    }

    List<String> ids(List<? extends StoryTeaser> l) {
        List<String> ids = new ArrayList<>();
        for (StoryTeaser s : l) ids.add(s.getId());
        return ids;
    }

    @Test public void loadsContent() {
        List<ChannelTeaser> chs = value(api.loadChannels());
        assertEquals("news", chs.get(0).getId());
        assertEquals(4, chs.size());
        assertEquals(Arrays.asList("s1", "s2", "s3"), ids(((Channel) value(api.loadChannel("news"))).getStories()));
        // With these extra arguments the stub answers with only s2 of the channel's three stories.
        assertEquals(Arrays.asList("s2"), ids(((Channel) value(api.loadChannel("news", false, 2, 1))).getStories()));
        List<Story> full = ((Channel) value(api.loadChannel("news", true))).getStoriesFull();
        assertEquals("i1", full.get(0).getImages().get(0).getId());
        // The second full story's images include i2 as media and none as gallery slides.
        assertEquals("i2", getImagesOfReferenceType(full.get(1), ReferenceType.MEDIA).get(0).getId());
        assertTrue(getImagesOfReferenceType(full.get(1), ReferenceType.GALLERY_SLIDE).isEmpty());
        assertEquals("Council approves city budget", ((Story) value(api.loadStory("s3"))).getTitle());
        assertEquals(Arrays.asList("s1"), ids(value(api.loadSearchResults(new String[]{"river", "flood"}))));
    }

    @Test @Config(qualifiers = "xhdpi") public void loadsImagesAndAnswersFromCache() {
        ApiRequestKey k = api.loadImage("i1", 120, 80);
        Bitmap b = value(k);
        assertEquals(120, b.getWidth());
        assertEquals(80, b.getHeight());
        assertEquals(64, ((Bitmap) value(api.loadExternalImage("http://127.0.0.1:8089/external/x.png"))).getWidth());
        ImageTeaser t = ((Story) value(api.loadStory("s1"))).getImages().get(0);
        // Under xhdpi, the image URL built for a 60x40 request yields a bitmap 80 high, while i1
        // fetched by key came back at exactly 120x80.
        assertEquals(80, ((Bitmap) value(api.loadExternalImage(api.getUrlForImage(t, 60, 40)))).getHeight());
        t = ((Story) value(api.loadStory("s5"))).getImages().get(0);
        // An image whose own address is external comes back unchanged, whatever size is asked for.
        assertEquals("http://127.0.0.1:8089/external/marathon.png", api.getUrlForImage(t, 60, 40));
        // Clearing the recorded results lets the repeat request be observed. The equal key, the
        // cached flag and the same Bitmap instance show it is answered from cache.
        got.clear();
        assertEquals(k, api.loadImage("i1", 120, 80));
        assertTrue(done(k).isCached());
        assertSame(b, value(k));
    }

    @Test public void reportsFailures() {
        // An unknown story reports the server's 404 as a failed result.
        ApiRequestResult r = done(api.loadStory("nope"));
        assertFalse(r.isSuccessful());
        assertEquals(404, r.getResponseCode());
        // A wrong key gets 403. An unreachable port gives a local error, and the result is still
        // marked completed.
        r = done(new MalcolmApi(app, bus, "http://127.0.0.1:8089/malcolm", "bad").loadChannels());
        assertFalse(r.isSuccessful());
        assertEquals(403, r.getResponseCode());
        r = done(new MalcolmApi(app, bus, "http://127.0.0.1:1/malcolm", "k").loadChannels());
        assertFalse(r.isSuccessful());
        assertNotNull(r.getLocalError());
        assertTrue(r.isCompleted());
    }

    @Test public void callsCompletionHandlersOnce() {
        ApiRequestKey k = new MalcolmStoryRequestKey("http://127.0.0.1:8089/malcolm", "test-key", "s1");
        ApiRequest<Story, Void> req = new ApiRequest<>(k, new MalcolmStoryRequestResult(k));
        // A one-element array lets the lambda count calls. Two runs and a cached answer must still
        // fire the handler only once.
        int[] n = {0};
        req.addCompletionHandler(r -> n[0]++);
        req.run();
        req.run();
        req.useCached(null);
        assertEquals(1, n[0]);
    }

    @Test public void safeBusIgnoresNullAndUnknownListeners() {
        // Passes as long as none of these calls throws.
        bus.register(null);
        bus.unregister(null);
        bus.unregister(new Object());
    }
}
