/*
 * Builds an alert source that loads a JSON list of AlertItem from the URL in the
 * nsadmin_alerts_url string resource. load registers the source on the bus and sends the request;
 * onLoaded takes the one result carrying this source's key, unregisters, marks each item NEWS and
 * completes with the list, or null on failure.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.android.api.JsonListStreamHandler;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.squareup.otto.Subscribe;

import java.util.List;

public class NsAdminAlertSourceBuilder implements AlertSourceBuilder {

    @Override
    public AlertSource buildAlertSource(final NewsApplication app, AlertSource.Listener listener) {
        return new AlertSource(listener) {

            // An anonymous subclass instance, so each source holds its own key object.
            private final ApiRequestKey key = new ApiRequestKey(app.getString(R.string.nsadmin_alerts_url)) { };

            @Override
            public void load() {
                // The result carries the same key object, which onLoaded uses to spot this
                // request's answer.
                ApiRequest<List<AlertItem>, Void> request = new ApiRequest<>(key, new ApiRequestResult<List<AlertItem>, Void>(key));
                // Parses the response stream as a list of AlertItem using the app's object mapper.
                request.setValueHandler(new JsonListStreamHandler<>(app.getApi().getObjectMapper(), AlertItem.class));
                // Registered before the request runs, so a result posted during performRequest is
                // not missed.
                app.getBus().register(this);
                app.getApi().performRequest(request);
            }

            @Subscribe
            public void onLoaded(ApiRequestResult result) {
                // Identity comparison: only the result holding this exact key object matches, even
                // if another source built a key with the same URL.
                if (result.getKey() == key) {
                    app.getBus().unregister(this);
                    List<AlertItem> items = result.isSuccessful() ? (List<AlertItem>) result.getResponseValue() : null;
                    if (items != null) {
                        for (AlertItem item : items) {
                            // Every item loaded here is typed NEWS, whatever the JSON held.
                            item.setType(AlertItem.Type.NEWS);
                        }
                    }
                    complete(items);
                }
            }
        };
    }
}
