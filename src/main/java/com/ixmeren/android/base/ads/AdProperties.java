/*
 * Per-page ad targeting values handed to each strategy; holds the keywords.
 */
package com.ixmeren.android.base.ads;

public class AdProperties {

    private String keywords;

    public void setKeywords(String keywords) { this.keywords = keywords; }
}
