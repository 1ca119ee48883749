/*
 * A list of GalleryItem feeds a staggered grid: each item's enum ordinal is its view type, so
 * headers, tiles and footers get their own views. Headers and footers span the full row while
 * tiles share it, tiles load their images through ViewUtil.assignImage at TILE_SIZE, and a tap on
 * any item goes to the listener.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery grid: a header with the section title and image count, a tile per image and a
 * footer, each a full row but the tiles.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {

    /**
     * Passed as both width and height, so each tile requests a square image.
     */
    public static final int TILE_SIZE = 160;

    public interface OnItemClickListener {
        void onItemClick(GalleryItem item);
    }

    /**
     * Display order is insertion order; the adapter does not place header or footer itself, the
     * caller adds them where they belong.
     */
    private final List<GalleryItem> items = new ArrayList<GalleryItem>();
    private final Context context;
    private OnItemClickListener listener;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void add(GalleryItem item) {
        items.add(item);
        // The new item sits at the end, so adding to two items notifies position 2.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal makes each GalleryItem.Type its own view type, which
        // onCreateViewHolder turns back into the enum.
        return items.get(position).type.ordinal();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        GalleryItem.Type type = GalleryItem.Type.values()[viewType];
        View v;
        if (type == GalleryItem.Type.FOOTER) {
            // The footer is a blank view whose minimum height gives bottom spacing.
            v = new View(context);
            v.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.standard_spacing));
        } else {
            // Not attached to the parent here; RecyclerView attaches the view itself.
            v = LayoutInflater.from(context).inflate(type == GalleryItem.Type.HEADER ? R.layout.gallery_header : R.layout.gallery_tile, parent, false);
        }
        // These params replace any from the inflated layout so the staggered grid can read the
        // span flag.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(type != GalleryItem.Type.TILE);
        v.setLayoutParams(params);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GalleryItem item = items.get(position);
        // The listener is read at click time, so one set after binding still gets the click.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        if (item.type == GalleryItem.Type.HEADER) {
            holder.title.setText(item.pageTitle);
            // The count shows as, for example, "12 Photos" for 12 slides.
            holder.count.setText(item.slideCount + " Photos");
        } else if (item.type == GalleryItem.Type.TILE) {
            // Footers bind nothing; only tiles load an image.
            ViewUtil.assignImage(holder.image, null,
                    NewsApplication.from(context).getApi().getUrlForImage(item.teaser, TILE_SIZE, TILE_SIZE));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView count;
        final ImageView image;

        Holder(View v) {
            super(v);
            // Each lookup is null when the view lacks that id, as the footer lacks all three.
            title = v.findViewById(R.id.page_title);
            count = v.findViewById(R.id.slide_count);
            image = v.findViewById(R.id.image);
        }
    }
}
