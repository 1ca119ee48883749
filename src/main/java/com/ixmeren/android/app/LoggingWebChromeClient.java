/*
 * Copies web page console messages into the debug log as source, colon, line number, then the
 * message.
 */
package com.ixmeren.android.app;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.ixmeren.android.util.Logger;

public class LoggingWebChromeClient extends WebChromeClient {

    private static final Logger LOG = new Logger(LoggingWebChromeClient.class);

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        LOG.d(message.sourceId() + ":" + message.lineNumber() + " " + message.message());
        // Returning true marks the message handled, so WebView does not log it itself too.
        return true;
    }
}
