/*
 * Identifies a channel by id and display name; Channel extends it.
 */
package com.ixmeren.malcolm;

public class ChannelTeaser {

    private String id;
    private String name;

    public String getId() { return id; }

    public String getName() { return name; }
}
