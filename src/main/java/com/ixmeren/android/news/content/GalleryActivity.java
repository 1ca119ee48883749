/*
 * Shows a paged photo gallery with a grid overview, a full-size pager with caption, counter and
 * arrows, and optional timed auto-advance. onNewIntent picks the image source: fixed images in the
 * display first, else a channel or story request whose result arrives through the @Subscribe
 * handlers, else a URL list. Every source ends in loadImageTeasers, which fills the shared teasers
 * list that the pager adapter and both fragment types read by position. Navigation switches from
 * the overview to the pager and restarts AUTOSLIDE on the handler, while manual moves and
 * returning to the overview stop it.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.app.LoggingWebChromeClient;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.PagedFragmentActivity;
import com.ixmeren.android.news.share.ShareManager;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.FixedImage;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends PagedFragmentActivity {

  public static final String EXTRA_FEED_CONFIG = "com.ixmeren.android.news.app.FEED_CONFIG";
  public static final String EXTRA_STORY_ID = "com.ixmeren.android.news.app.STORY_ID";
  public static final String EXTRA_SECTION_TITLE = "com.ixmeren.android.news.app.SECTION_TITLE";
  public static final String EXTRA_INITIAL_POSITION = "com.ixmeren.android.news.app.INITIAL_POSITION";
  public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";

  public static final String EXTRA_URL_LIST = "com.ixmeren.android.news.app.URL_LIST";

  @Bind(R.id.pager)
  ViewPager pager;
  @Bind(R.id.count)
  TextView count;
  @Bind(R.id.caption)
  WebView caption;
  @Bind(R.id.forward)
  View forward;
  @Bind(R.id.backward)
  View backward;
  @Bind(R.id.overview)
  ViewGroup overview;
  @Bind(R.id.underview)
  ScrollView underview;
  @Bind(R.id.slide_count)
  TextView slideCount;
  @Bind(R.id.page_title)
  TextView pageTitle;
  @Bind(R.id.title)
  TextView title;

  private V2Display display;

  private ApiRequestKey key;
  private ApiRequestKey channelKey;

  private GalleryPagerAdapter adapter;

  private ShareManager shareManager;

  private Handler handler = new Handler();

  private String sectionTitle;
  private String feedConfig;
  private String storyId;

  private Channel channel;

  /**
   * True shows the grid overview and stops auto-slide; false shows the pager and starts it.
   */
  private boolean overviewMode = true;
  /**
   * Set by setUpAutoSlide and cleared by clearAutoSlide; AUTOSLIDE only advances while it is true.
   */
  private boolean animating = false;
  /**
   * Marks a page change made by AUTOSLIDE, so onPageSelected doesn't treat it as a user swipe and
   * stop auto-slide.
   */
  private boolean automatedChangePending = false;

  /**
   * -1 when the extra is absent; only values above 0 cause a jump, since page 0 is already
   * current.
   */
  private int initialPosition = -1;
  private int displayId = -1;

  private final List<ImageTeaser> teasers = new ArrayList<ImageTeaser>();

  private boolean gridMode = true;

  /**
   * Wraps to the first image after the last one, e.g. with 3 images at position 2 canGoForward is
   * 2 < 2, false, so it goes to 0. goToPosition already reposts through updateOverviewState, and
   * setUpAutoSlide removes pending callbacks first, so the second call still leaves one post.
   */
  private final Runnable AUTOSLIDE = new Runnable() {
    @Override
    public void run() {
      if (animating) {
        automatedChangePending = true;
        if (canGoForward())
          goToPosition(getCurrentPosition() + 1);
        else
          goToPosition(0);

        setUpAutoSlide();
      }
    }
  };

  @OnClick(R.id.toggle)
  public void clickToggle() {
    overviewMode = !overviewMode;
    updateOverviewState();
  }

  /**
   * The overview branch also clears the animating flag, so a callback that slips through does
   * nothing.
   */
  private final void updateOverviewState() {
    if (overviewMode) {
      overview.setVisibility(View.VISIBLE);
      underview.setVisibility(View.GONE);

      handler.removeCallbacks(AUTOSLIDE);
      clearAutoSlide();
    } else {
      overview.setVisibility(View.GONE);
      underview.setVisibility(View.VISIBLE);

      setUpAutoSlide();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.gallery_activity);
    ButterKnife.bind(this);

    pager.setAdapter(getAdapter());
    pager.setOnPageChangeListener(new GalleryInfoUpdater());

    caption.getSettings().setJavaScriptEnabled(true);
    caption.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    caption.setWebChromeClient(new LoggingWebChromeClient());

    // Routes the launch intent through onNewIntent, so the first launch and later deliveries parse
    // extras the same way.
    onNewIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Missing extras leave the strings null and the ints at -1; if no source below applies,
    // nothing loads and the current teasers stay.
    sectionTitle = intent.getStringExtra(EXTRA_SECTION_TITLE);
    feedConfig = intent.getStringExtra(EXTRA_FEED_CONFIG);
    storyId = intent.getStringExtra(EXTRA_STORY_ID);
    initialPosition = intent.getIntExtra(EXTRA_INITIAL_POSITION, -1);
    displayId = intent.getIntExtra(EXTRA_DISPLAY_ID, -1);
    final String[] urls = intent.getStringArrayExtra(EXTRA_URL_LIST);

    display = getDisplayManager().getDisplayById(displayId);

    pageTitle.setText(sectionTitle);

    List<ImageTeaser> imageTeasers = galleryImagesFromDisplay(display);

    //Images fixed in the display override everything else.
    if (!imageTeasers.isEmpty()) {
      loadImageTeasers(imageTeasers);
    }
    //Next choice is a feed-config to tease out the list.
    else if (feedConfig != null) {
      if (storyId == null) {
        // The returned key is matched against incoming results in onChannelLoaded or
        // onStoryLoaded; a story id selects a single story instead of the whole channel.
        key = getApi().loadChannel(feedConfig, true);
      } else {
        key = getApi().loadStory(feedConfig, storyId);
      }
    }
    //Next choice is a bunch of urls.
    else if (urls != null && urls.length > 0) {
      List<ImageTeaser> teasers = new ArrayList<ImageTeaser>();
      for (String url : urls) {
        ImageTeaser tease = new ImageTeaser();
        tease.setUrl(url);
        teasers.add(tease);
      }
      loadImageTeasers(teasers);
    }
  }

  /**
   * Prefers gallery-slide images and falls back to media images when a story has none.
   */
  private static List<ImageTeaser> galleryImagesFromStory(Story story) {
    List<ImageTeaser> galleryImages = ContentUtil.getImagesOfReferenceType(story, ReferenceType.GALLERY_SLIDE);
    if (galleryImages.isEmpty()) {
      galleryImages = ContentUtil.getImagesOfReferenceType(story, ReferenceType.MEDIA);
    }
    return galleryImages;
  }

  @Override
  protected NewsFragmentAdapter buildAdapter() {
    return new GalleryPagerAdapter();
  }

  /**
   * The overview fragment is replaced on every load, so it redraws from the new teasers. A
   * single-image gallery opens straight into the pager; otherwise overviewMode keeps its current
   * value.
   */
  private void setupOverview() {
    GalleryFragment galleryFragment = new GalleryFragment();
    getSupportFragmentManager().beginTransaction().replace(R.id.overview, galleryFragment, "overview").commit();

    slideCount.setText(getImageCount() + " Photos");

    //We skip overview mode for single-slide galleries.
    if (teasers.size() == 1) {
      overviewMode = false;
    }
    updateOverviewState();
  }

  /**
   * A null anywhere along the display settings chain yields an empty list, which makes onNewIntent
   * fall through to the feed config. The fixed image title serves as both caption and title.
   */
  public static List<ImageTeaser> galleryImagesFromDisplay(V2Display display) {
    List<ImageTeaser> teasers = new ArrayList<ImageTeaser>();

    if (display != null && display.Settings != null
        && display.Settings.ImageDisplay != null
        && display.Settings.ImageDisplay.FixedImages != null) {

      for (FixedImage image : display.Settings.ImageDisplay.FixedImages) {
        ImageTeaser teaser = new ImageTeaser();
        teaser.setCaption(image.Title);
        teaser.setTitle(image.Title);
        teaser.setUrl(image.Url);
        teasers.add(teaser);
      }
    }

    return teasers;
  }

  /**
   * The channel must not be null. Full stories are preferred, and each one contributes all of its
   * gallery images, with untitled images taking the story's teaser title. Otherwise each story
   * teaser contributes its single image, and teasers without one are skipped.
   */
  public static List<ImageTeaser> galleryImagesFromChannel(Channel channel) {
    List<ImageTeaser> teasers = new ArrayList<ImageTeaser>();

    if (channel.getStoriesFull() != null) {
      for (Story story : channel.getStoriesFull()) {

        List<ImageTeaser> images = galleryImagesFromStory(story);

        for (ImageTeaser imageTeaser : images) {
          if (imageTeaser.getTitle() == null) {
            imageTeaser.setTitle(story.getTeaserTitle());
          }
        }

        teasers.addAll(images);
      }
    } else if (channel.getStories() != null) {
      for (StoryTeaser story : channel.getStories()) {

        ImageTeaser teaser = story.getImage();
        if (teaser == null) {
          continue;
        }
        if (teaser.getTitle() == null) {
          teaser.setTitle(story.getTeaserTitle());
        }
        teasers.add(teaser);
      }
    }
    return teasers;
  }

  /**
   * With 5 images this is true for positions 0 to 3. With none, the bound is -1, so it is false.
   */
  public boolean canGoForward() {
    return getCurrentPosition() < teasers.size() - 1;
  }

  @OnClick(R.id.forward)
  public void goForward() {
    if (canGoForward()) {
      goToPosition(getCurrentPosition() + 1);
      // goToPosition restarts auto-slide through updateOverviewState, so it is cleared afterwards;
      // manual navigation stops auto-advance.
      clearAutoSlide();
    }
  }

  public boolean canGoBackward() {
    return getCurrentPosition() > 0;
  }

  @OnClick(R.id.backward)
  public void goBackward() {
    if (canGoBackward()) {
      goToPosition(getCurrentPosition() - 1);
      clearAutoSlide();
    }
  }

  public void loadImageTeasers(List<ImageTeaser> imageTeasers) {
    teasers.clear();
    teasers.addAll(imageTeasers);

    // Info for image 0 is set directly. The pager reports only page changes, and image 0 is
    // already current. An empty gallery has no image 0.
    if (!teasers.isEmpty())
      setInfoForPosition(0);
    // Rebuilds the pager pages for the new list.
    getAdapter().notifyDataSetChanged();

    setupOverview();

    // Runs after setupOverview, so the jump also leaves the overview for the pager.
    if (initialPosition > 0)
      goToPosition(initialPosition);
  }

  public void loadStory(Story story) {
    loadImageTeasers(galleryImagesFromStory(story));
  }

  public void loadChannel(Channel channel) {
    loadImageTeasers(galleryImagesFromChannel(channel));
  }

  @Subscribe
  public void onChannelLoaded(MalcolmChannelRequestResult result) {
    // The key is cleared once matched, so repeated or unrelated results are ignored and only the
    // latest request is applied.
    if (result.getKey().equals(key)) {
      key = null;
      if (result.isSuccessful()) {
        loadChannel(result.getResponseValue());
      } else {
        LOG.e("Error loading channel", result.getLocalError());
      }
    }
  }

  @Subscribe
  public void onStoryLoaded(MalcolmStoryRequestResult result) {
    if (result.getKey().equals(key)) {
      key = null;
      if (result.isSuccessful()) {
        loadStory(result.getResponseValue());
      } else {
        LOG.e("Error loading story", result.getLocalError());
      }
    }
  }

  /**
   * Returns null for any index outside the list, including any index when the list is empty.
   */
  public ImageTeaser getImage(int position) {
    return position >= 0 && position < teasers.size() ?
        teasers.get(position) : null;
  }

  public int getImageCount() {
    return teasers.size();
  }

  public String getFeedConfig() {
    return feedConfig;
  }

  public String getSectionTitle() {
    return sectionTitle;
  }

  /**
   * Always leaves the overview and restarts auto-slide.
   */
  public void goToPosition(int position) {
    pager.setCurrentItem(position);
    overviewMode = false;
    updateOverviewState();
  }

  public int getCurrentPosition() {
    return pager.getCurrentItem();
  }

  @OnClick(R.id.share)
  public void clickShare() {
    ImageTeaser teaser = getImage(getCurrentPosition());
    if (teaser != null) {
      if (shareManager == null) {
        shareManager = new ShareManager(this);
      }

      shareManager.attemptShare(teaser.getUrl(), teaser.getTitle(), teaser.getCaption());
    } else {
      LOG.w("Share was clicked, but teaser was null");
    }
  }

  /**
   * The position must be a valid index, since the teaser is used without a null check. A non-blank
   * caption is run through the app's content template and shown in the WebView. The counter is
   * 1-based, e.g. position 0 of 3 shows "1 of 3". The arrows follow the pager's current item, not
   * the position argument.
   */
  protected void setInfoForPosition(int position) {
    ImageTeaser teaser = getImage(position);

    ViewUtil.assignText(title, teaser.getTitle());

    if (!StringUtil.isBlank(teaser.getCaption())) {
      caption.loadDataWithBaseURL(null, getApp().getTemplateEngine().applyContentTemplate(teaser.getCaption(), "", feedConfig), "text/html", "utf-8", null);
      caption.setVisibility(View.VISIBLE);
    } else {
      caption.setVisibility(View.GONE);
    }

    count.setText((position + 1) + " of " + getImageCount());

    forward.setVisibility(canGoForward() ? View.VISIBLE : View.GONE);
    backward.setVisibility(canGoBackward() ? View.VISIBLE : View.GONE);
  }

  protected class GalleryInfoUpdater implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
      // Only user-driven changes stop auto-slide; the flag is reset after every selection so the
      // next change is judged on its own.
      if (!automatedChangePending)
        clearAutoSlide();

      automatedChangePending = false;
      setInfoForPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
    }
  }

  /**
   * The page count follows the teasers list; each page is a fragment given only its index, which
   * it uses to read its image from the activity.
   */
  protected class GalleryPagerAdapter extends NewsFragmentAdapter {

    protected GalleryPagerAdapter() {
    }

    @Override
    public int getCount() {
      return getImageCount();
    }

    @Override
    public Fragment getItem(int position) {
      GalleryImageFragment fragment = new GalleryImageFragment();
      fragment.setPosition(position);
      return fragment;
    }
  }

  /**
   * Defaults to 5000 ms. Any missing link in the display chain throws and keeps the default;
   * otherwise AnimationSpeed is used directly as milliseconds.
   */
  protected long getAutoSlideDurationMs() {
    long durationMs = 5000;

    try {
      durationMs = display.Settings.ImageDisplay.AnimationSpeed.intValue();
    } catch (Exception e) {
    }

    return durationMs;
  }

  /**
   * False when the display or any setting along the chain is missing.
   */
  protected boolean isAutoSlideEnabled() {
    boolean enabled = false;

    try {
      enabled = display.Settings.ImageDisplay.IsAnimation;
    } catch (Exception e) {
    }

    return enabled;
  }

  /**
   * animating is set even when auto-slide is disabled, so nothing is posted but the flag still
   * reads as active.
   */
  private void setUpAutoSlide() {
    animating = true;
    handler.removeCallbacks(AUTOSLIDE);
    if (isAutoSlideEnabled()) {
      handler.postDelayed(AUTOSLIDE, getAutoSlideDurationMs());
    }
  }

  private void clearAutoSlide() {
    handler.removeCallbacks(AUTOSLIDE);
    animating = false;
  }

  @Override
  protected void onDestroy() {
    // Removes any pending AUTOSLIDE so it can't run against a destroyed activity.
    clearAutoSlide();
    super.onDestroy();
  }

  @Override
  public AdProperties getAdProperties() {
    AdProperties adProperties = new AdProperties();

    adProperties.setKeywords(getDisplayManager().getAdKeywords(getDisplayManager().getDisplayById(displayId)));

    return adProperties;
  }

  @Override
  public PageInfo constructPageInfo() {
    // Uses the display's identity when one was resolved, otherwise the section title, story id and
    // feed config from the intent.
    PageInfo pageInfo = super.constructPageInfo();

    if (display != null) {
      pageInfo.setName(display.Name);
      pageInfo.setDisplayType(display.DisplayType);
      pageInfo.setContentId(String.valueOf(display.DisplayID));
      pageInfo.setContentSource("NS Admin Display");
    } else {
      pageInfo.setName(sectionTitle);
      pageInfo.setDisplayType("gallery");
      pageInfo.setContentId(storyId);
      pageInfo.setContentSource(feedConfig);
    }

    return pageInfo;
  }

  /**
   * Handles only displays whose type is "ImageDisplay"; the base intent carries the display's feed
   * config and its name as the section title.
   */
  public static class IntentBuilder extends DisplayIntentBuilder {

    @Override
    public boolean canBuild(V2Display display) {
      return "ImageDisplay".equals(display.DisplayType);
    }

    @Override
    protected Intent getBaseIntent(Context context, V2Display display) {
      Intent intent = new Intent(context, GalleryActivity.class);
      intent.putExtra(GalleryActivity.EXTRA_FEED_CONFIG, display.FeedConfig);
      intent.putExtra(GalleryActivity.EXTRA_SECTION_TITLE, display.Name);
      return intent;
    }
  }
}
