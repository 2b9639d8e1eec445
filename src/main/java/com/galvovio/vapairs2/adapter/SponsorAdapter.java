/*
 * Supplies a ListView with one row per Sponsor, inflating the listsponsor layout and filling a
 * name text and a logo image. New rows get a SponsorViewHolder cached as their tag, and recycled
 * rows reuse it. The logo drawable is resolved by name from the sponsor's logo string, with "card"
 * prefixed.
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

import model.Sponsor;

/**
 * Custom adapter for displaying an array of Sponsor objects.
 * Will use the listsponsor.xml file for each row.
 */
public class SponsorAdapter extends BaseAdapter {

    private ArrayList<Sponsor> sponsors;
    private LayoutInflater inflater;
    Context context;


    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list are
     * seen by getCount and getView.
     */
    public SponsorAdapter(Context context, ArrayList<Sponsor> results) {
        sponsors = results;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /* (non-Javadoc)
             * @see android.widget.Adapter#getCount()
             */
    @Override
    public int getCount() {
        return sponsors.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return sponsors.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so rows have no id that follows a sponsor if the list order
        // changes.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SponsorViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false lets the row take its layout parameters from the list
            // without being attached to it. The ListView adds the returned row itself.
            convertView = inflater.inflate(R.layout.listsponsor, parent, false);
            holder = new SponsorViewHolder();
            holder.nameView = convertView.findViewById(R.id.txtSponsorName);
            holder.logoView=convertView.findViewById(R.id.imgSponsor);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its holder from creation, so no view lookups are
            // repeated.
            holder = (SponsorViewHolder) convertView.getTag();
        }
        holder.nameView.setText(sponsors.get(position).getName());
        holder.logoName=sponsors.get(position).getLogo();
        // A logo "x" becomes "cardx", which is resolved as "<package>:drawable/cardx".
        // getIdentifier returns 0 if no drawable has that name.
        String mDrawableName="card"+sponsors.get(position).getLogo();
        String packName=context.getPackageName();
        int resID=context.getResources().getIdentifier(packName+":drawable/"+mDrawableName, null, null);
        holder.logoView.setImageResource(resID);
        return convertView;
    }

    static class SponsorViewHolder {
        TextView nameView;
        ImageView logoView;
        String logoName;
    }

}
