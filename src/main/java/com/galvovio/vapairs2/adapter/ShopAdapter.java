/*
 * Supplies a ListView with one row per Shop, inflating the listvapeshop layout and filling a name
 * text, a details text and a logo image for each row. getView reuses the rows the list hands back:
 * it looks up the child views once per new row and caches them in a ShopViewHolder stored as the
 * row's tag. The logo is found at run time by building a drawable name from the shop's logo
 * string.
 */
package com.galvovio.vapairs2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovio.vapairs2.R;

import java.util.ArrayList;

import model.Shop;

/**
 * Custom adapter for displaying an array of Vapeshop objects.
 *  Will use the listvapeshop.xml file for each row.
 */
public class ShopAdapter extends BaseAdapter {

    private ArrayList<Shop> shops;
    private LayoutInflater inflater;
    Context context;
    ShopViewHolder holder;


    /**
     * Keeps the caller's list reference rather than a copy, so changes made through that reference
     * show up on the next getCount or getView call.
     */
    public ShopAdapter(Context context, ArrayList<Shop> results) {
        shops = results;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /* (non-Javadoc)
             * @see android.widget.Adapter#getCount()
             */
    @Override
    public int getCount() {
        return shops.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so no id stays attached to a particular shop if the list
        // is reordered.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listvapeshop, null);
            holder=new ShopViewHolder();
            holder.nameView = convertView.findViewById(R.id.txtShopName);
            holder.detailsView = convertView.findViewById(R.id.txtDetails);
            holder.logoView = convertView.findViewById(R.id.imgShop);
            convertView.setTag(holder);

        } else {
            // A recycled row already carries the holder set when it was created, so the
            // findViewById lookups are not repeated.
            holder = (ShopViewHolder) convertView.getTag();
        }
        holder.nameView.setText(shops.get(position).getName());
        holder.detailsView.setText(shops.get(position).getDetails());
        // For a logo value "x" this gives "cardx", which is looked up as
        // "<package>:drawable/cardx". getIdentifier returns 0 when no drawable has that name.
        String mDrawableName="card"+shops.get(position).getLogo();
        String packName=context.getPackageName();
        int resID=context.getResources().getIdentifier(packName+":drawable/"+mDrawableName, null, null);
        holder.logoView.setImageResource(resID);
        return convertView;
    }

    static class ShopViewHolder {
        TextView nameView;
        TextView detailsView;
        ImageView logoView;
    }

}
