/*
 * Fills a banner container with an ad view from the Verve library, picking the ad size from the
 * slot position and screen width and requesting an ad for the configured category, partner keyword
 * and partner module. Results go back to the base strategy through the listener: a loaded ad calls
 * processSuccess, while no ad or an error removes the view and calls next so the container can be
 * filled another way. Any exception during setup also ends in next.
 */
package com.ixmeren.android.ads.verve;

import android.os.Handler;
import android.view.ViewGroup;

import com.ixmeren.android.base.ads.AdCleanupTask;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.vervewireless.advert.AdError;
import com.vervewireless.advert.AdListener;
import com.vervewireless.advert.AdRequest;
import com.vervewireless.advert.AdResponse;
import com.vervewireless.advert.AdSize;
import com.vervewireless.advert.AdView;
import com.vervewireless.advert.Category;

public class VerveBannerAdStrategy extends BaseBannerAdStrategy {
    
    /**
     * Passed through Category.valueOf, so a value it does not accept makes setup throw and the
     * catch falls through to next.
     */
    private final int category;
    
    private final String partnerKeyword;
    
    private final String partnerModule;
    
    private final int AD_TIMEOUT = 8000;
    
    private boolean ready = false;
    
    private Handler handler = new Handler();
    
    public VerveBannerAdStrategy(NewsApplication app, int category, String partnerKeyword, String partnerModule) {
        super(app);
        this.category = category;
        this.partnerKeyword = partnerKeyword;
        this.partnerModule = partnerModule;
    }
    
    @Override
    public void populateAdContainer(final NewsActivity activity, final AdProperties properties, final AdPosition position, final ViewGroup container) {
       try {
    	   final AdView adView = new AdView(activity);
           // The cleanup task is registered right after creation, so the view reaches the ad
           // controller before any later step can throw.
           getApp().getAdController().addCleanupTask(new AdCleanupTask(adView));
           
           // In-stream slots always get the rectangle size whatever the width; otherwise a width
           // of 800 gives the tablet banner and 480 keeps the plain banner.
           AdSize size = AdSize.BANNER;
           if (position == AdPosition.IN_STREAM) {
        	   size = AdSize.TABLET_RECTANGLE;
           } else if (getWidth() >= 728) {
        	   size = AdSize.TABLET_BANNER;
           }
           
           AdRequest request = new AdRequest();
           request.setCategory(Category.valueOf(category));
           request.setPartnerModuleId(partnerModule);
           
           adView.setAdKeyword(partnerKeyword);
           adView.setAdSize(size);
           adView.setAdListener(new AdListener() {

				@Override
				public void onNoAdReturned(AdResponse response) {
					LOG.d("AdView no ad");
					// The failed view is taken out before next runs, so it does not stay in the
					// container beside whatever fills it next.
					removeView(adView);
					next(activity, properties, position, container);
				}

				@Override
				public void onAdPageFinished() {}

				@Override
				public void onAdLoaded(AdResponse response) {
					LOG.d("AdView loaded");
					processSuccess(activity, properties, position, container);
				}

				@Override
				public void onAdError(AdError error) {
					LOG.e("AdView error:" + error);
					removeView(adView);
					next(activity, properties, position, container);
				}
        	   
           });
           
           // Size, keyword and listener are all set before requestAd, so each outcome of the
           // request reaches the callbacks above.
           container.addView(adView);
           adView.requestAd(request);
       } catch (Exception e) {
           next(activity, properties, position, container);
       }
    }
	
	@Override
	public boolean isReady() {
		return ready;
	}
}
