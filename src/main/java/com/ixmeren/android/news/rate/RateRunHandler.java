package com.ixmeren.android.news.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.RunHandler;
import com.ixmeren.android.news.BuildConfig;
import com.ixmeren.android.news.R;

public class RateRunHandler implements RunHandler {

    public static final int STARTS_BEFORE_PROMPT = 5;
    public static final String PREFERENCES = "rate";
    public static final String KEY_STARTS = "starts";

    @Override
    public void run(final NewsActivity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The new count is saved before the check, so the count goes up even on the run that shows
        // the prompt.
        int starts = preferences.getInt(KEY_STARTS, 0) + 1;
        preferences.edit().putInt(KEY_STARTS, starts).apply();

        // Matches exactly one start: 5 + 1 = 6. Starts 7 and on never match again, whichever
        // button was pressed.
        if (starts == STARTS_BEFORE_PROMPT + 1) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))))
                    .setNegativeButton(R.string.rate_later, null)
                    .show();
        }
    }
}
