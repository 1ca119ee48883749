/*
 * A parsed weather response: a location carrying a service code plus the untyped JsonNode payload,
 * filled by field binding since no setters exist.
 */
package com.ixmeren.android.wsi.model;

import com.fasterxml.jackson.databind.JsonNode;

public class WsiWeather {

    private Location location;
    private JsonNode data;

    public Location getLocation() { return location; }

    public JsonNode getData() { return data; }

    public static class Location {

        private String serviceCode;

        public String getServiceCode() { return serviceCode; }
    }
}
