/*
 * Robolectric tests for displays outside the main menu: photo upload, live stream, traffic page,
 * classified and closings screens, push notifications and the rate prompt. Each display is opened
 * through IntentFactory by its manifest id after checking which activity the intent targets. The
 * stub server is started before and after each test because the upload test stops it.
 */
package com.ixmeren.android.news.app;

import static com.ixmeren.stubs.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;
import com.ixmeren.android.base.app.*;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.adpay.*;
import com.ixmeren.android.news.closings.ClosingsFragment;
import com.ixmeren.android.news.display.LiveStreamActivity;
import com.ixmeren.android.news.radar.TrafficActivity;
import com.ixmeren.stubs.StubServer;
import java.io.File;
import java.nio.file.*;
import java.util.Random;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UploadAndExtrasTest {
  NewsApplication app = (NewsApplication) RuntimeEnvironment.getApplication();

  @Before @After public void server() { StubServer.start(StubServer.port()); }

  <T extends Activity> T open(Class<T> c, int id) {
    // Fails early if the display id maps to a different activity than the test expects.
    Intent i = IntentFactory.buildIntent(app, app.getDisplayManager().getDisplayById(id));
    assertEquals(c.getName(), i.getComponent().getClassName());
    return Robolectric.buildActivity(c, i).setup().get();
  }

  Object content(Activity a) { return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0); }

  Object fragment(int id) { return open(DisplayActivity.class, id).getSupportFragmentManager().findFragmentById(R.id.content); }

  void pick(Activity a, File f) {
    a.findViewById(R.id.pick).performClick();
    // Answers the picker that the click started, as if the user had chosen the file.
    shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
  }

  @Test public void pickedPhotoUploadsWithProgressOrFails() throws Exception {
    // Random content of 1,500,000 bytes makes the byte-for-byte check of the server's saved copy
    // meaningful. The progress bar must end at the full length.
    byte[] bytes = new byte[1500000];
    new Random().nextBytes(bytes);
    File f = Files.write(Files.createTempDirectory("ugc").resolve("photo.jpg"), bytes).toFile();
    Activity a = open(DisplayActivity.class, 17);
    TextView status = a.findViewById(R.id.status);
    pick(a, f);
    runUntil(() -> "Uploaded".contentEquals(status.getText()), 10000);
    assertArrayEquals(bytes, Files.readAllBytes(Paths.get("target/stub-uploads/photo.jpg")));
    assertEquals(bytes.length, ((ProgressBar) a.findViewById(R.id.progress_bar)).getProgress());
    // With the server stopped, the same pick must end in the failure status.
    StubServer.start(StubServer.port()).stop();
    pick(a, f);
    runUntil(() -> "Upload failed".contentEquals(status.getText()), 10000);
  }

  @Test public void extrasOpenTheirDisplays() {
    // Displays 15 and 16 open dedicated activities whose first content view is the video or web
    // view. Displays 10, 12 and 18 are fragments inside DisplayActivity.
    ShadowVideoView v = shadowOf((VideoView) content(open(LiveStreamActivity.class, 15)));
    assertEquals("http://127.0.0.1:8089/live/stream.m3u8", v.getVideoURIString());
    assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
    assertEquals("http://127.0.0.1:8089/pages/traffic", shadowOf((WebView) content(open(TrafficActivity.class, 16))).getLastLoadedUrl());
    assertTrue(fragment(10) instanceof AdPayMenuFragment);
    assertTrue(fragment(12) instanceof AdPayClassifiedsFragment);
    assertTrue(fragment(18) instanceof ClosingsFragment);
  }

  @Test public void pushMessagePostsNotificationOpeningStory() {
    open(DisplayActivity.class, 1);
    // The broadcast carries a story id and text. The posted notification must show the text and
    // open DisplayActivity with that story id.
    app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("storyId", "s1").putExtra("message", "Hi"));
    runFor(100);
    Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    assertEquals("Hi", n.extras.getString(Notification.EXTRA_TEXT));
    Intent i = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(DisplayActivity.class.getName(), i.getComponent().getClassName());
    assertEquals("s1", i.getStringExtra("com.ixmeren.android.news.app.LAUNCH_STORY_ID"));
  }

  @Test public void ratePromptOnlyOnStartAfterThreshold() {
    SharedPreferences p = app.getSharedPreferences("rate", 0);
    // Starting from 4 stored starts, the loop makes starts 5, 6 and 7, and only the sixth shows
    // the prompt.
    p.edit().putInt("starts", 4).commit();
    for (int s = 5; s < 8; s++) {
      ShadowAlertDialog.reset();
      // Clearing the private started flag makes each launch count as a new app start.
      setField(app, "started", false);
      Activity a = open(DisplayActivity.class, 1);
      AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(s, p.getInt("starts", 0));
      assertEquals(s == 6, d != null);
      if (d != null) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(20);
        // Accepting the prompt opens the app's store page.
        assertEquals("market://details?id=com.example.newsapp", shadowOf(a).getNextStartedActivity().getDataString());
      }
    }
  }
}
