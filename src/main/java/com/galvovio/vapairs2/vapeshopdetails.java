/*
 * Shows one shop: its name, details and logo come from intent extras, and a map button opens
 * MapsActivity at the shop's coordinates. It also lists the sponsors linked to the shop:
 * SponsorLoader reads them from ShopDatabase by shopId and shows them through SponsorAdapter. The
 * database work runs in onPostExecute, on the UI thread.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovio.vapairs2.adapter.SponsorAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.Sponsor;

import org.json.JSONObject;

public class vapeshopdetails extends Activity {

    private String tag="VapeshopDetails";

    public Context context;
    public ShopDatabase database;
    public ListView sponsorList;
    public ImageButton mapButton;
    private TextView nameView;
    private TextView detailsView;
    public int shopId;
    private ImageView logoView;
    public JSONObject cachedJson;
    public ArrayList<Sponsor> sponsors;
    public double latitude;
    public double longitude;


    public void backPress(View view) {
        finish();
    }

    private  List<Map<String,String>> dataMaps=new ArrayList<Map<String,String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vapeshopdetails);
        context=this;
        database=new ShopDatabase(context);
        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        cachedJson=null;
        nameView=findViewById(R.id.txtShopName);
        detailsView=findViewById(R.id.txtDetails);
        logoView=findViewById(R.id.imgShop);
        mapButton=findViewById(R.id.btnMap);
        // Reads the extras under "latitude" and "longtitude", the exact keys sponsordetails
        // writes. A missing extra yields 0.
        latitude=getIntent().getDoubleExtra("latitude", 0);
        longitude=getIntent().getDoubleExtra("longtitude", 0);

        // Falls back to 0 when the extra is absent, and that value is then used for the sponsor
        // query.
        shopId=getIntent().getIntExtra("selectedShop", 0);
        nameView.setText(getIntent().getStringExtra("shopName"));
        detailsView.setText(getIntent().getStringExtra("shopLocation"));
        Log.e(tag, "COORDS:" + longitude + " " + latitude);
        String packName=context.getPackageName();
        // A shopLogo of "x" resolves "<package>:drawable/cardx". getIdentifier returns 0 if no
        // such drawable exists.
        int resID=context.getResources().getIdentifier(packName + ":drawable/card" + getIntent().getStringExtra("shopLogo"), null, null);
        logoView.setImageResource(resID);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            Intent intent = new Intent(vapeshopdetails.this, MapsActivity.class);
            // MapsActivity receives the coordinates under "long" and "lat", keys that differ from
            // the ones this screen reads.
            intent.putExtra("long", longitude);
            intent.putExtra("lat", latitude);
            // getText returns a CharSequence, so the name and details travel as CharSequence
            // extras holding the text currently shown.
            intent.putExtra("shopName", nameView.getText());
            intent.putExtra("shopDetails", detailsView.getText());
            startActivity(intent);

            }
        });
        sponsorList=findViewById(R.id.listSponsor);
        // Loading starts only after sponsorList has been found, because onPostExecute sets its
        // adapter.
        new SponsorLoader().execute();

    }

    private class SponsorLoader extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each run builds a new list instead of adding to an old one.
            sponsors = new ArrayList<Sponsor>();
            database.open();
            Cursor cursor=database.getSponsorsByShop(shopId);
            Log.e(tag, "cursor COUNT:" + cursor.getCount());
            // Visits each of the getCount rows once. An empty cursor skips the loop and leaves an
            // empty list.
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount();i++){
                Sponsor sponsor=new Sponsor();
                // Only name and logo are read, which are the two fields SponsorAdapter displays.
                sponsor.setName(cursor.getString(cursor.getColumnIndex("name")));
                sponsor.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                sponsors.add(sponsor);
                cursor.moveToNext();
            }
            database.close();
            // The adapter keeps this list reference, so each sponsor appears in the same position
            // it was read.
            SponsorAdapter adapter = new SponsorAdapter(context, sponsors);
            sponsorList.setAdapter(adapter);
        }
    }

}
