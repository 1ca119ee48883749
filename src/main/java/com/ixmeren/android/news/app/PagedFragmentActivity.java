/*
 * Activity base that creates its fragment pager adapter lazily through buildAdapter and then keeps
 * that one instance for every later getAdapter call.
 */
package com.ixmeren.android.news.app;

import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixmeren.android.base.app.NewsActivity;

public abstract class PagedFragmentActivity extends NewsActivity {

    private NewsFragmentAdapter adapter;

    public NewsFragmentAdapter getAdapter() {
        if (adapter == null) {
            adapter = buildAdapter();
        }
        return adapter;
    }

    protected abstract NewsFragmentAdapter buildAdapter();

    /**
     * An inner class, so each adapter is bound to this activity's support fragment manager.
     */
    public abstract class NewsFragmentAdapter extends FragmentStatePagerAdapter {

        public NewsFragmentAdapter() {
            super(getSupportFragmentManager());
        }
    }
}
