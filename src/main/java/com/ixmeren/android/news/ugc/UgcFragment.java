/*
 * Lets the user pick an image and uploads it to the URL in the display's Ugc settings. A good pick
 * is copied into the cache directory and sent as a POST, whose writer reports progress back here;
 * that progress is posted to the main thread. The request key is kept in a field so that the
 * result event on the bus can be matched to the upload this fragment started.
 */
package com.ixmeren.android.news.ugc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiEntityRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestProgressUpdater;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.FileEntityStreamWriter;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UgcFragment extends DisplayFragment<DisplayActivity> implements ApiRequestProgressUpdater {

    /**
     * Request code that onActivityResult checks to recognise the result of this fragment's own
     * picker.
     */
    public static final int PICK_REQUEST = 1;

    /**
     * These views are set by ButterKnife in onCreateView and cleared in onDestroyView, so late
     * callbacks can find them null.
     */
    @Bind(R.id.progress_bar) ProgressBar progress;
    @Bind(R.id.status) TextView status;

    /**
     * Progress may be reported off the main thread, so this handler moves view updates onto the
     * main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Key of the latest upload. Each upload replaces it, so results of earlier uploads no longer
     * match.
     */
    private ApiRequestKey key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ugc_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.pick)
    public void pick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing result intent uploads nothing.
        if (requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            upload(data.getData());
        }
    }

    /**
     * Copies the picked content to a file of the same name, since the writer sends a file.
     */
    public void upload(Uri uri) {
        try {
            // The cache file is named after the uri's last path segment, so two picks with the
            // same last segment share one file and the later copy overwrites the earlier.
            File file = new File(getActivity().getCacheDir(), uri.getLastPathSegment());
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns a count that is not positive;
                // try-with-resources closes both streams before the file is sent.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            String type = getActivity().getContentResolver().getType(uri);

            // The anonymous subclass gives the key a class of its own, and onUploaded compares by
            // identity, so only this exact object matches, even when another request uses the same
            // URL.
            key = new ApiRequestKey(getNewsActivity().getV2Display().Settings.Ugc.Url) { };
            // Resetting the bar before the request starts keeps a second upload from showing the
            // first one's progress.
            progress.setProgress(0);
            status.setText(R.string.upload_started);
            // When the resolver reports no content type, application/octet-stream is sent instead.
            getApi().performRequest(new ApiEntityRequest<Void, Void>(key, new ApiRequestResult<Void, Void>(key),
                    new FileEntityStreamWriter(this, file.getPath(), type != null ? type : "application/octet-stream")));
        } catch (IOException e) {
            // An IOException while reading or copying ends here with a failure status, and no
            // request is made.
            LOG.e("Could not read the picked file", e);
            status.setText(R.string.upload_failed);
        }
    }

    @Override
    public void sendProgressUpdate(final int sent, final int total) {
        // sent and total go to the bar unchanged; for example, sent 4096 of total 16384 fills a
        // quarter of it.
        handler.post(() -> {
            // The view may already be unbound by the time the posted update runs.
            if (progress != null) {
                progress.setMax(total);
                progress.setProgress(sent);
            }
        });
    }

    @Subscribe
    public void onUploaded(ApiRequestResult result) {
        if (result.getKey() == key) {
            status.setText(result.isSuccessful() ? R.string.upload_done : R.string.upload_failed);
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "Ugc";

        @Override
        public UgcFragment build(V2Display display) {
            // Returns null for a null display or for any other display type.
            return (display != null && TYPE.equals(display.DisplayType)) ? new UgcFragment() : null;
        }
    }
}
