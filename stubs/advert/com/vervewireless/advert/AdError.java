// Stand-in for the Verve ad SDK (an outside ad service): a failed ad request.
package com.vervewireless.advert;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
