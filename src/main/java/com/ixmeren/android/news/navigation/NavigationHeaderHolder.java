/*
 * Inflates the navigation header layout, tags the view with this holder, and binds the search
 * field so the keyboard's search action shows the typed text in a toast and hides the keyboard.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

public class NavigationHeaderHolder {
    private final View view;
    private NavigationActivity activity;

    @Bind(R.id.search) EditText search;

    /**
     * Returns true only for the search action, so any other editor action keeps its default
     * handling.
     */
    @OnEditorAction(R.id.search) public boolean onSearch(int actionId) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Toast.makeText(activity, search.getText().toString(), Toast.LENGTH_LONG).show();
            ViewUtil.hideKeyboard(search);
            search.clearFocus();
            consumed = true;
        }
        return consumed;
    }

    public NavigationHeaderHolder(NavigationActivity activity) {
        this.activity = activity;
        // Inflated without a parent, so whoever adds getView() to a container supplies the layout
        // params.
        view = this.activity.getLayoutInflater().inflate(R.layout.navigation_header, null, false);
        view.setTag(this);
        // Must run after inflation, since the search field is looked up inside this view.
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }
}
