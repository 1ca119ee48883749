/*
 * Collects alert items from every source built by the feature manager's AlertSourceBuilder extras
 * and posts them as one AlertEvent once all sources report complete. load() clears the previous
 * results, builds and starts the sources, then checks readiness. Each source reports back through
 * onAlertsLoaded, which appends its items and checks again. The pending and finished flags make
 * each load post at most once and ignore new load() calls until that post happens. With no
 * sources, the event is posted at once with an empty list.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlertManager implements AlertSource.Listener {

  private static final Logger LOG = new Logger(AlertManager.class);

  /**
   * Set once fire() has run for the current load, so later completions from slow sources can't
   * post a second event; reset by load().
   */
  private boolean finished;
  /**
   * True from load() until fire(); a load() call in between does nothing, so sources are never
   * rebuilt mid-load.
   */
  private boolean pending;

  private final NewsActivity activity;
  private final List<AlertItem> items = new ArrayList<AlertItem>();
  private final List<AlertSourceBuilder> builders = new ArrayList<AlertSourceBuilder>();
  private final Set<AlertSource> sources = new HashSet<AlertSource>();
  private final Set<ApiRequestKey> requests = new HashSet<ApiRequestKey>();

  public AlertManager(final NewsActivity activity) {
    this.activity = activity;

    builders.addAll(activity.getApp().getFeatureManager().getExtrasOfType(AlertSourceBuilder.class));
  }

  public void load() {
    if (!pending) {
      items.clear();
      sources.clear();

      pending = true;
      finished = false;

      for (AlertSourceBuilder builder : builders) {
        final AlertSource source = builder.buildAlertSource(activity.getApp(), this);
        // A builder may return null to contribute no source for this app.
        if (source != null)
          sources.add(source);
      }

      for (AlertSource source : sources) {
        LOG.d("Loading alerts from source: " + source.getClass().getSimpleName());
        source.load();
      }

      // Covers sources that finish synchronously inside load(), and the empty case, where the loop
      // finds no incomplete source and fires immediately.
      fireWhenReady();
    }
  }

  /**
   * Appends three sample items without clearing; the next load() clears them.
   */
  public void populateMock() {
    AlertItem item = new AlertItem();
    item.setType(AlertItem.Type.CLOSINGS);
    item.setTitle("This particular school is closed");
    item.setDate(new Date());
    items.add(item);

    item = new AlertItem();
    item.setType(AlertItem.Type.WEATHER);
    item.setTitle("There's a storm coming, Mr. Wayne");
    item.setDate(new Date());
    items.add(item);

    item = new AlertItem();
    item.setType(AlertItem.Type.NEWS);
    item.setTitle("Something big");
    items.add(item);
  }

  private void fireWhenReady() {
    if (!finished) {
      boolean isFinished = true;

      for (AlertSource source : sources) {
        if (source.isComplete() == false) {
          isFinished = false;
          break;
        }
      }

      if (isFinished) {
        finished = true;
        fire();
      }
    }
  }

  private void fire() {
    // The manager is unregistered from the bus before the event is posted, and pending is cleared
    // only after the post.
    activity.getApp().getBus().unregister(this);
    activity.getApp().getBus().post(new AlertEvent(items));

    pending = false;
  }

  @Override
  public void onAlertsLoaded(List<AlertItem> items) {
    if (items != null)
      this.items.addAll(items);

    fireWhenReady();
  }
}
