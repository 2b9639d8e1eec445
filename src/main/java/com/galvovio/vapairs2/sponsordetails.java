/*
 * Shows one sponsor: its name and logo come from the launching intent, and two lists share the
 * screen, the sponsor's items and the shops linked to it, with one visible at a time. onCreate
 * wires up the views and starts ShopLoader. ShopLoader reads the shops from ShopDatabase and then
 * starts ItemLoader, which reads the items, so the database is never open for both reads at once.
 * Both loaders do all their work in onPostExecute, on the UI thread. Tapping a shop opens
 * vapeshopdetails with that shop's fields passed as extras.
 */
package com.galvovio.vapairs2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvovio.vapairs2.adapter.ShopAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Shop;

import org.json.JSONObject;

public class sponsordetails extends Activity {

    private String tag="SponsorDetails";

    private TextView nameView;
    private ListView itemList;
    private ListView shopList;
    private ImageButton switchButton;
    public int sponsorId;
    public String sponsorName;
    public String sponsorLogo;
    private ImageView logoView;
    public Context context;
    public JSONObject cachedJson;
    public ArrayList<Shop> shops;
    public ArrayList<Object> sponsorItems;
    public ShopDatabase database;
    /**
     * 0 means the item list is visible and 1 means the shop list is visible. It starts at 0 to
     * match onCreate hiding shopList.
     */
    private int listMode=0;


    /**
     * Holds the rows for the item list, each a map with keys "names" and "desc". ItemLoader
     * appends to it before calling setupItemAdapter.
     */
    private List<Map<String,String>> itemMaps=new ArrayList<Map<String,String>>();
    /**
     * Builds a new adapter over itemMaps itself, mapping "names" to text1 and "desc" to text2 of
     * the built-in two-line row.
     */
    public void setupItemAdapter(){
        SimpleAdapter adapter=new SimpleAdapter(
                this,
                itemMaps,
                android.R.layout.simple_list_item_2,
                new String[]{"names","desc"},
                new int[]{android.R.id.text1,android.R.id.text2}
        );
        itemList.setAdapter(adapter);
    };
    public void backPress(View view) {
        finish();
    }

    /**
     * Flips which list is shown and swaps the button background between tabflavors and
     * tabvapeshop, keeping listMode in step.
     */
    public void functListSwitch(View view) {
    if (listMode==0){

        shopList.setVisibility(View.VISIBLE);
        itemList.setVisibility(View.GONE);
        switchButton.setBackgroundResource(R.drawable.tabflavors);
        listMode=1;
    }
        else{

        shopList.setVisibility(View.GONE);
        itemList.setVisibility(View.VISIBLE);
        switchButton.setBackgroundResource(R.drawable.tabvapeshop);
        listMode=0;
    }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsordetails);
        context=this;
        database=new ShopDatabase(context);
        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        cachedJson=null;
        switchButton=findViewById(R.id.btnSwitch);
        nameView=findViewById(R.id.txtSponsorName);
        itemList=findViewById(R.id.itemLists);
        shopList=findViewById(R.id.itemLists2);
        shopList.setVisibility(View.GONE);
        logoView=findViewById(R.id.imgShop);

        // A missing extra gives a sponsorId of 0 and a null name or logo. A null logo turns the
        // drawable name below into "cardnull".
        sponsorId=getIntent().getIntExtra("selectedsponsor", 0);
        sponsorName=getIntent().getStringExtra("sponsorName");
        sponsorLogo=getIntent().getStringExtra("sponsorLogo");
        nameView.setText(sponsorName);
        String packName=context.getPackageName();
        int resID=context.getResources().getIdentifier(packName + ":drawable/card" + sponsorLogo, null, null);
        logoView.setImageResource(resID);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes shops, the same list given to ShopAdapter, so each row lines
                // up with its shop. The extra keys match those read by vapeshopdetails, including
                // "longtitude".
                Intent intent = new Intent(view.getContext(), vapeshopdetails.class);
                intent.putExtra("selectedShop", shops.get(i).getId());
                intent.putExtra("shopName", shops.get(i).getName());
                intent.putExtra("shopLocation", shops.get(i).getDetails());
                intent.putExtra("shopLogo", shops.get(i).getLogo());
                intent.putExtra("latitude", shops.get(i).getLatitude());
                intent.putExtra("longtitude", shops.get(i).getLongitude());
                startActivity(intent);
            }
        });
        // Starts the chain: shops are loaded first, then items.
        new ShopLoader().execute();
    }
    private class ShopLoader extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each run builds a fresh list, so the adapter set below always reflects the latest
            // query.
            shops = new ArrayList<Shop>();
            database.open();
            Cursor cursor=database.getShopsBySponsor(sponsorId);
            Log.e(tag, "cursor COUNT:" + cursor.getCount());
            // moveToFirst, then getCount iterations of moveToNext, visits each row once. On an
            // empty cursor the loop body never runs.
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount();i++){
                Shop shop=new Shop();
                shop.setId(cursor.getInt(cursor.getColumnIndex("id")));
                shop.setName(cursor.getString(cursor.getColumnIndex("name")));
                shop.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                shop.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                // The database columns "long" and "lat" map to longitude and latitude.
                shop.setLongitude(cursor.getDouble(cursor.getColumnIndex("long")));
                shop.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
                shops.add(shop);
                cursor.moveToNext();
            }
            database.close();
            ShopAdapter adapter = new ShopAdapter(context, shops);
            // The item load starts only after the shop query has finished and the database has
            // been closed.
            shopList.setAdapter(adapter);

            // then load the sponsor's items
            new ItemLoader().execute();
        }
    }


    /**
     * Loads the sponsor's items from the database into the item list.
     */
    private class ItemLoader extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        /**
         * Method run on UI thread to fill the item list
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            sponsorItems = new ArrayList<Object>();
            database.open();
            Cursor cursor=database.getFlavorsBySponsor(sponsorId);
            Log.e(tag, "cursor COUNT:" + cursor.getCount());
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount();i++){
                // The column indexes are looked up again for each row. They are the same on every
                // iteration.
                int nameIndex = cursor.getColumnIndex("name");
                int descriptionIndex = cursor.getColumnIndex("description");
                Map<String,String> map=new HashMap<String,String>(2);
                map.put("names", cursor.getString(nameIndex));
                map.put("desc", cursor.getString(descriptionIndex));
                // Each row is appended to the shared itemMaps, which is the list setupItemAdapter
                // binds.
                itemMaps.add(map);
                cursor.moveToNext();
            }
            database.close();
            setupItemAdapter();
        }
    }
}
