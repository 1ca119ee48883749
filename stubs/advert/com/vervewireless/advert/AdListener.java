// Stand-in for the Verve ad SDK (an outside ad service): how an ad view reports a request.
package com.vervewireless.advert;

public interface AdListener {

    void onAdLoaded(AdResponse response);

    void onNoAdReturned(AdResponse response);

    void onAdError(AdError error);

    void onAdPageFinished();
}
