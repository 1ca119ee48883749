// Stand-in for the Verve ad SDK's ad view (an outside ad service): a plain placeholder of the
// requested size that answers requests through its listener.
package com.vervewireless.advert;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener listener;
    private String keyword;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread: no ad without a partner module, else the placeholder ad.
     */
    public void requestAd(final AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.getPartnerModuleId() == null || request.getPartnerModuleId().isEmpty()) {
                listener.onNoAdReturned(new AdResponse());
            } else {
                setBackgroundColor(Color.rgb(255, 204, 0));
                setTextColor(Color.BLACK);
                setText("Ad: " + keyword);
                listener.onAdLoaded(new AdResponse());
                listener.onAdPageFinished();
            }
        });
    }
}
