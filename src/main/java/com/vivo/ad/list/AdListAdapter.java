/*
 * Adapter that shows AdItems as 67.6dp rows built in code, each with an icon, a title, an optional
 * subtitle, a right arrow for items with children and a bottom divider. A row's views are created
 * once, kept in a ViewHolder set as the row's tag, and fully rebound on reuse, so every bind
 * resets each per-row state. Icons load asynchronously. The icon view's tag holds the requested
 * URL, so a late result lands only on a row still showing that URL. mode decides whether a missing
 * icon keeps its space, and showFooter turns the last row into a clickable footer.
 */
package com.vivo.ad.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageCallbacks;
import com.vivo.mobilead.util.image.loader.ImageLoader;

import java.util.ArrayList;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdListAdapter extends BaseAdapter {

    /**
     * Direct references to one row's views, stored as the row's tag so rebinding needs no view
     * lookups.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView dividerView;
        public ImageView arrowView;
        public View rootView;
        public ImageView iconView;

    }

    /**
     * Value 0 keeps a missing icon INVISIBLE, so its 20dp slot stays and the text stays indented;
     * any other value uses GONE.
     */
    private int mode;
    private Context context;
    private ArrayList<AdItem> items;
    /**
     * When true, the last row is drawn as a footer instead of as its item. It is read at bind
     * time.
     */
    private boolean showFooter;


    public AdListAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Static accessor used by the image callbacks, so a finished load uses the mode current at
     * that moment rather than the mode when the load started.
     */
    public static int getMode(AdListAdapter adapter) {
        return adapter.mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position,convertView);
    }

    /**
     * mode is always stored. Items are replaced and the list refreshed only for a non-empty list;
     * a null or empty list keeps the old items and triggers no refresh.
     */
    public void setItems(ArrayList<AdItem> list, int mode) {
        this.mode = mode;
        if (list != null && list.size() > 0) {
            items.clear();
            items.addAll(list);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Builds the row tree only when there is no view to reuse, then binds the item at position
     * into the holder. Every visibility, tint, tag and clickable flag is set on each bind, because
     * a reused row carries the previous item's state.
     */
    private View bindItemView(int position,View view) {
        if (view == null) {

            RelativeLayout rootLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPxRound(context, 67.6f));
            rootLayout.setLayoutParams(rootLp);
            view = rootLayout;

            // Right-hand arrow, 7.67 by 13.27dp, vertically centered with 20.53dp on each side.
            ImageView arrow = new ImageView(context);
            arrow.setId(ViewIdUtils.generateId());
            arrow.setImageDrawable(ResourceUtils.getDrawable(context, StringDecryptor.decode(new byte[]{}, 137)));
            RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPxRound(context, 7.67f), DensityUtils.dpToPxRound(context, 13.27f));
            arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            arrowLayoutParams.leftMargin = DensityUtils.dpToPxRound(context, 20.53f);
            arrowLayoutParams.rightMargin = DensityUtils.dpToPxRound(context, 20.53f);
            rootLayout.addView(arrow, arrowLayoutParams);


            ImageView icon = new ImageView(context);
            icon.setId(ViewIdUtils.generateId());
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(DensityUtils.dpToPxRound(context, 20f), DensityUtils.dpToPxRound(context, 20f));
            iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
            iconLp.leftMargin= DensityUtils.dpToPxRound(context, 19f);
            // Starts hidden and becomes visible only after its image loads.
            icon.setVisibility(View.INVISIBLE);
            rootLayout.addView(icon, iconLp);


            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            textLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(context);
            title.setId(ViewIdUtils.generateId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            title.setEllipsize(TextUtils.TruncateAt.END);

            title.setSingleLine();
            textLayout.addView(title);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 165)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            textLayout.addView(subtitle);


            // Copies the MATCH_PARENT size into RelativeLayout params, so the text can sit right
            // of the icon, with 17dp before it and 46dp kept free on the right where the arrow is
            // drawn.
            RelativeLayout.LayoutParams textLayoutLayoutParams = new RelativeLayout.LayoutParams(textLayout.getLayoutParams());
            textLayoutLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            textLayoutLayoutParams.leftMargin = DensityUtils.dpToPx(context, 17f);
            textLayoutLayoutParams.rightMargin = DensityUtils.dpToPx(context, 46f);
            rootLayout.addView(textLayout, textLayoutLayoutParams);


            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 54)));
            // A 0.5dp full-width line along the row's bottom edge.
            RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPxRound(context, 0.5f));
            dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(divider, dividerLayoutParams);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = title;
            viewHolder.subtitleView = subtitle;
            viewHolder.dividerView = divider;
            viewHolder.arrowView = arrow;
            viewHolder.rootView = rootLayout;
            viewHolder.iconView = icon;
            view.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        final AdItem item = getItem(position);


        // Mode 0 keeps the icon's slot and any other mode collapses it; the loaders below use the
        // same rule on failure.
        if (mode == 0) {
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }


        holder.titleView.setText(item.getTitle());
        holder.titleView.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            holder.subtitleView.setText(item.getSubtitle());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        final String iconUrl = item.getIconUrl();
        final ViewHolder viewHolder  = holder;
        // The URL goes into the icon's tag before loading starts. Both callbacks compare against
        // it, so a result is dropped if the row has since been rebound to another URL or to an
        // item without one.
        if (!TextUtils.isEmpty(iconUrl)) {
            holder.iconView.setTag(iconUrl);
            holder.iconView.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().loadImage(iconUrl, new ImageCallbacks.ImageLoadCallback() {
                @Override
                public void onLoadFailed(VivoAdError error) {
                    Object tag = viewHolder.iconView.getTag();
                    //icon url is not null here
                    if(tag instanceof  String && TextUtils.equals((String)tag,iconUrl)){
                        // A failed load hides the icon by the same mode rule used at bind time.
                        if(getMode(AdListAdapter.this) == 0){
                            viewHolder.iconView.setVisibility(View.INVISIBLE);
                        }else{
                            viewHolder.iconView.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
                    Object tag = viewHolder.iconView.getTag();
                    if(tag instanceof  String && TextUtils.equals((String)tag,iconUrl)){
                        // Only a successful load for the same URL makes the icon visible.
                        viewHolder.iconView.setVisibility(View.VISIBLE);
                        viewHolder.iconView.setImageBitmap(bitmap);

                    }
                }


            });


        } else {
            // A null tag makes any load still pending for this reused row discard its result.
            holder.iconView.setTag(null);
        }
        // The arrow shows only when the item has at least one child; otherwise it stays INVISIBLE,
        // keeping the text's right spacing.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider below it.
        if (position == this.getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Reset on every bind, so a reused row that was the footer does not stay clickable.
        holder.rootView.setClickable(false);
        // The footer keeps the last item's icon but tints it, and replaces the title with fixed
        // text and color. It also hides the subtitle, arrow and divider set above.
        if (position == this.getCount() - 1 && showFooter) {
            holder.rootView.setClickable(true);
            holder.iconView.setColorFilter(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 236)));
            holder.titleView.setText(StringDecoder.decode(new byte[]{}, 119));
            holder.titleView.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 241)));
            holder.subtitleView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // Non-footer rows reset the tint, since a reused row may still carry the footer's.
            holder.iconView.setColorFilter(Color.BLACK);
        }

        return view;
    }

    /**
     * Only stored here; rows already drawn change on their next bind.
     */
    public void setShowFooter(boolean show){
        showFooter  = show;
    }
}
