/*
 * Shows one gallery image in the pager, chosen by its index into the activity's teasers and drawn
 * from a device-fit URL. Tapping it opens ImageViewerActivity with the same URL. The adapter sets
 * the position when it creates the page; it is saved and restored across recreation, and the image
 * is refreshed each time the grid posts its drawn event.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.malcolm.ImageTeaser;
import com.squareup.otto.Subscribe;

public class GalleryImageFragment extends NewsFragment<GalleryActivity> {

  public static final String ARG_POSITION = "gallery_position";

  @Bind(R.id.image)
  ImageView image;

  /**
   * Defaults to 0 until setPosition or a restored state sets it.
   */
  private int position;

  @OnClick(R.id.image)
  public void launchViewer() {
    ImageTeaser teaser = getNewsActivity().getImage(position);
    if (teaser != null) {
      Intent intent = new Intent(getNewsActivity(), ImageViewerActivity.class);
      intent.putExtra(ImageViewerActivity.EXTRA_IMAGE_URL, getNewsActivity().getApp().getApi().getDeviceFitUrlForImage(getNewsActivity().getFeedConfig(), teaser));
      getNewsActivity().startActivity(intent);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.gallery_image_fragment, container, false);
    ButterKnife.bind(this, view);

    // A recreated page isn't given its index by the adapter, so it is read back from the saved
    // state.
    if (savedInstanceState != null) {
      position = savedInstanceState.getInt(ARG_POSITION);
    }

    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(ARG_POSITION, position);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public boolean isLoaded() {
    return true;
  }

  @Override
  public void onReady() {
    super.onReady();

    // An index outside the list, e.g. before the images have loaded, hides the image instead of
    // failing.
    ImageTeaser teaser = getNewsActivity().getImage(position);
    if (teaser != null) {
      image.setVisibility(View.VISIBLE);
      String url = getNewsActivity().getApp().getApi().getDeviceFitUrlForImage(getNewsActivity().getFeedConfig(), teaser);
      ViewUtil.assignImage(image, null, url);
    } else {
      image.setVisibility(View.GONE);
    }
  }

  /**
   * The grid is redrawn when the images arrive. A page restored before then shows its image now.
   */
  @Subscribe
  public void onGalleryDrawn(GalleryFragment fragment) {
    onReady();
  }

  @Override
  public void onDestroyView() {
    ButterKnife.unbind(this);

    super.onDestroyView();
  }
}
