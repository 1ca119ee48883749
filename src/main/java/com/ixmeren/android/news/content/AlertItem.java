/*
 * One alert with its kind, title and date; the type is set by the source that loaded it, and the
 * date has a setter only.
 */
package com.ixmeren.android.news.content;

import java.util.Date;

public class AlertItem {

    public enum Type {
        NEWS,
        WEATHER,
        CLOSINGS
    }

    private Type type;
    private String title;
    private Date date;

    public Type getType() { return type; }

    public void setType(Type type) { this.type = type; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public void setDate(Date date) { this.date = date; }
}
