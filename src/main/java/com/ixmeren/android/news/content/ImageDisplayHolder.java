/*
 * Teaser for "ImageDisplay" displays that shows the display's name like a title teaser and adds
 * the first image returned by GalleryActivity.galleryImagesFromDisplay.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.display.DisplayTitleHolder;
import com.ixmeren.malcolm.ImageTeaser;

import java.util.List;

public class ImageDisplayHolder extends DisplayTitleHolder {

    @Bind(R.id.image) ImageView image;

    public ImageDisplayHolder(View v) {
        super(v);
    }

    @Override
    public void draw() {
        // The title is drawn first by the parent holder.
        super.draw();
        List<ImageTeaser> images = GalleryActivity.galleryImagesFromDisplay(getTeaser().getDisplay());
        // With no images the URL is null; assignImage clears the view before anything else, so an
        // earlier image does not linger.
        ViewUtil.assignImage(image, null, images.isEmpty() ? null : images.get(0).getUrl());
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase {

        public Builder() {
            super("ImageDisplay", R.layout.display_teaser_image);
        }

        @Override
        protected ImageDisplayHolder buildHolder(View v) {
            return new ImageDisplayHolder(v);
        }
    }
}
