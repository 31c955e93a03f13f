/*
 * Feeds a list view with rows built from one Product: position 0 shows the product name, and each
 * later position shows one image URL loaded by Picasso. setContent swaps the product and asks the
 * view to redraw. Until a product is set, getCount returns 0, so no row reads the absent product.
 * Every row uses one layout that holds both a text view and an image view, and getView hides the
 * one that the position does not use.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.Product;
import com.squareup.picasso.Picasso;

/**
 * The room's doll: its name in the first row, then one row per image.
 */
public class RoomDollDescAdapter extends BaseAdapter {
    private Context context;
    private Product product;

    public RoomDollDescAdapter(Context context) {
        this.context = context;
    }

    public void setContent(Product product) {
        this.product = product;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is for the name, so a product with three images gives four rows.
        return product == null ? 0 : product.images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? product.name : product.images.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_doll_desc, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_doll_desc_name);
        ImageView image = convertView.findViewById(R.id.img_doll_desc);
        // Both visibilities are set on every call because a recycled row may have been the other
        // kind.
        name.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        image.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (position == 0) {
            name.setText(product.name);
        } else {
            Picasso.with(context).load(product.images.get(position - 1)).into(image);
        }
        return convertView;
    }
}
