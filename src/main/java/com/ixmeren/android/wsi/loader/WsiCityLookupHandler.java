/*
 * Deserializes a JSON response stream into a WsiWeather for the web layer's ApiStreamHandler
 * contract, using one shared, preconfigured Jackson mapper so each call holds no state of its own.
 */
package com.ixmeren.android.wsi.loader;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.web.ApiStreamHandler;
import com.ixmeren.android.wsi.model.WsiWeather;

import java.io.IOException;
import java.io.InputStream;

public class WsiCityLookupHandler implements ApiStreamHandler<WsiWeather> {

    /**
     * Unknown JSON properties are ignored, so extra response fields do not fail the parse. Fields
     * of any visibility are bound, which is how WsiWeather's private fields, which have no
     * setters, get filled.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    @Override
    public WsiWeather handleStream(InputStream stream) throws IOException {
        // Parse and mapping failures reach the caller as IOException, because Jackson's processing
        // exceptions extend it.
        return MAPPER.readValue(stream, WsiWeather.class);
    }
}
