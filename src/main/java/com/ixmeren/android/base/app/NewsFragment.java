/*
 * Registers the fragment itself on the application's bus between onStart and onStop, so subclasses
 * can declare @Subscribe methods directly. onReady is the hook for loading work; it is called from
 * onActivityCreated, when both the view and getActivity are available.
 */
package com.ixmeren.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixmeren.android.malcolm.api.MalcolmApi;
import com.ixmeren.android.util.Logger;

/**
 * Base fragment of a {@link NewsActivity}: on the bus while started, told by onReady once its
 * view and activity are ready.
 */
public class NewsFragment<A extends NewsActivity> extends Fragment {

    protected final Logger LOG = new Logger(getClass());

    @SuppressWarnings("unchecked")
    public A getNewsActivity() {
        // Unchecked: in another activity type this fails with ClassCastException only where the
        // result is used as A.
        return (A) getActivity();
    }

    public NewsApplication getApp() {
        // getActivity is null while the fragment is detached, so this and getApi need an attached
        // fragment.
        return NewsApplication.from(getActivity());
    }

    public MalcolmApi getApi() {
        return getApp().getApi();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses that override onReady get the activity already created.
        onReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getBus().register(this);
    }

    @Override
    public void onStop() {
        getApp().getBus().unregister(this);
        super.onStop();
    }

    public void onReady() {
        LOG.v("Ready");
    }

    /**
     * Whether the fragment's content has loaded; subclasses that load content say when.
     */
    public boolean isLoaded() {
        return true;
    }
}
