// Stand-in for the Verve ad SDK (an outside ad service): an ad category by its id.
package com.vervewireless.advert;

public class Category {

    private final int id;

    private Category(int id) {
        this.id = id;
    }

    public static Category valueOf(int id) {
        return new Category(id);
    }
}
