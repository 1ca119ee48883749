/*
 * Robolectric tests for the main display's ad slots and alert banner, run against the stub server
 * on an xhdpi screen tall enough to lay out many list rows. Helpers launch DisplayActivity, build
 * banner strategies and check that a slot holds exactly one ad of the right size. The tests swap
 * the application's ad controller by reflection and stop the server to drive the fallback and
 * failure paths.
 */
package com.ixmeren.android.base.app;

import static com.ixmeren.stubs.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;
import com.ixmeren.android.ads.verve.VerveBannerAdStrategy;
import com.ixmeren.android.base.ads.AdController;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.AlertEvent;
import com.ixmeren.stubs.StubServer;
import com.squareup.otto.Subscribe;
import com.vervewireless.advert.AdView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp-xhdpi")
public class AdsAndAlertsTest {
  NewsApplication app = (NewsApplication) RuntimeEnvironment.getApplication();
  AlertEvent event;

  /**
   * Running this after each test as well restarts the server that failedAlertFeedPostsEmptyEvent
   * stops, so later tests find it up.
   */
  @Before @After public void server() { StubServer.start(StubServer.port()); }

  ActivityController<DisplayActivity> launch() { return Robolectric.buildActivity(DisplayActivity.class).setup(); }

  VerveBannerAdStrategy verve(String module) { return new VerveBannerAdStrategy(app, 1, "k" + module, module); }

  /**
   * Layout sizes are in pixels and xhdpi doubles dp, so a 300x250 ad must measure 600x500. The
   * returned text shows which strategy served the ad.
   */
  String ad(ViewGroup slot, int w, int h) {
    assertEquals(1, slot.getChildCount());
    AdView ad = (AdView) slot.getChildAt(0);
    ViewGroup.LayoutParams l = ad.getLayoutParams();
    assertEquals(w * 2 + "x" + h * 2, l.width + "x" + l.height);
    return ad.getText().toString();
  }

  @Test public void menuAndBannerShowAdsAndAlerts() {
    var c = launch();
    TextView alerts = c.get().findViewById(R.id.alerts);
    RecyclerView rv = c.get().findViewById(R.id.recycler);
    runUntil(() -> alerts.getVisibility() == View.VISIBLE && rv.getChildCount() > 6, 5000);
    assertEquals("Road closure\nSchool delay", alerts.getText().toString());
    // List child 3 is the in-stream ad slot, separate from the fixed banner.
    ViewGroup inStream = (ViewGroup) rv.getChildAt(3), banner = c.get().findViewById(R.id.banner);
    assertEquals("Ad: news", ad(inStream, 300, 250));
    assertEquals("Ad: news", ad(banner, 320, 50));
    c.destroy();
    assertEquals(0, inStream.getChildCount() + banner.getChildCount());
  }

  @Test public void unservedSlotGoesToNextStrategyOrHides() {
    // The first strategy leaves the slot unserved, so the banner shows the second strategy's ad,
    // whose text ends in its key, km.
    setField(app, "adController", new AdController(verve(""), verve("m")));
    ViewGroup banner = launch().get().findViewById(R.id.banner);
    runFor(200);
    assertEquals("Ad: km", ad(banner, 320, 50));
    // With no strategy left to fall back to, the banner is hidden and emptied.
    setField(app, "adController", new AdController(verve("")));
    banner = launch().get().findViewById(R.id.banner);
    runFor(200);
    assertEquals(View.GONE, banner.getVisibility());
    assertEquals(0, banner.getChildCount());
  }

  @Test public void failedAlertFeedPostsEmptyEvent() {
    // Stopping the server makes the alert feed request fail.
    StubServer.start(StubServer.port()).stop();
    app.getBus().register(new Object() {
      @Subscribe public void on(AlertEvent e) { event = e; }
    });
    View alerts = launch().get().findViewById(R.id.alerts);
    runUntil(() -> event != null, 5000);
    assertTrue(event.getItems().isEmpty());
    assertEquals(View.GONE, alerts.getVisibility());
  }
}
