/*
 * Fills a staggered grid with a header, one tile per gallery image and a footer, all read from the
 * host GalleryActivity. Tapping a tile moves the activity's pager to that image. Drawing happens
 * in onReady. Afterwards the fragment posts itself on the bus, which is the event
 * GalleryImageFragment subscribes to.
 */
package com.ixmeren.android.news.content;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;

import java.util.HashSet;
import java.util.Set;

public class GalleryFragment extends NewsFragment<GalleryActivity> implements GalleryAdapter.OnItemClickListener {

  @Bind(R.id.recycler)
  RecyclerView recycler;

  private GalleryAdapter adapter;
  private Set<ApiRequestKey> pending = new HashSet<ApiRequestKey>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.gallery_fragment, container, false);
    ButterKnife.bind(this, view);

    adapter = new GalleryAdapter(getNewsActivity());
    adapter.setOnItemClickListener(this);

    recycler.setLayoutManager(new AdaptingStaggeredGridLayoutManager(getNewsActivity(), AdaptingStaggeredGridLayoutManager.GALLERY_COLUMN_BUILDER));
    recycler.addItemDecoration(new StaggeredItemDecoration(getNewsActivity()));
    recycler.setAdapter(adapter);

    return view;
  }

  @Override
  public void onItemClick(GalleryItem item) {
    // Only tiles get a position, so taps on the header or footer are ignored.
    if (item.position != null) {
      getNewsActivity().goToPosition(item.position);
    }
  }

  private void draw() {
    // Clearing first keeps a redraw from duplicating items.
    adapter.clear();

    String feedConfig = getNewsActivity().getFeedConfig();

    GalleryItem header = new GalleryItem();
    header.type = GalleryItem.Type.HEADER;
    header.pageTitle = getNewsActivity().getSectionTitle();
    header.slideCount = getNewsActivity().getImageCount();
    adapter.add(header);


    // Tile positions match the activity's teaser indices, so onItemClick can pass them straight to
    // goToPosition.
    for (int i = 0; i < getNewsActivity().getImageCount(); i++) {
      ImageTeaser image = getNewsActivity().getImage(i);

      GalleryItem item = new GalleryItem();
      item.type = GalleryItem.Type.TILE;
      item.teaser = image;
      item.feedConfig = feedConfig;
      item.pageTitle = getNewsActivity().getSectionTitle();
      item.position = i;
      adapter.add(item);
    }

    GalleryItem footer = new GalleryItem();
    footer.type = GalleryItem.Type.FOOTER;
    adapter.add(footer);


    // The bus event carries this fragment itself; GalleryImageFragment pages subscribe to it to
    // refresh their images.
    getApp().getBus().post(this);
  }

  @Override
  public boolean isLoaded() {
    // It has no data of its own to fetch, since everything comes from the activity.
    return true;
  }

  @Override
  public void onReady() {
    super.onReady();
    draw();
  }

  @Override
  public void onDestroyView() {
    ButterKnife.unbind(this);

    super.onDestroyView();
  }
}
