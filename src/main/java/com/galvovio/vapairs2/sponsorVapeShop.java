/*
 * Lists active shops and filters them by name or details as the user types. ShopLoader, started at
 * creation and on each text change, does its work in onPostExecute on the main thread. It opens
 * ShopDatabase, queries, copies the rows into a new shops list, closes the database and binds a
 * new ShopAdapter. A tap opens vapeshopdetails with the tapped shop's id, name, details, logo and
 * coordinates.
 */
package com.galvovio.vapairs2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import model.Shop;
import com.galvovio.vapairs2.adapter.ShopAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class sponsorVapeShop extends Activity {
	
    private String logTag = "sponsorVapeshop";
	public Context context;
	/**
	 * Rebuilt on each load; click positions index into it and match the adapter made from it.
	 */
	public ArrayList<Shop> shops;
	public ListView shopListView;
	EditText searchBox;
	public ShopDatabase database;
	
	public void backPress(View v){
		finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsor_vape_shop);
		
		AdView mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		context=this;
		database = new ShopDatabase(context);
		shopListView = findViewById(R.id.list);
		searchBox = findViewById(R.id.txtSearch);
		
		//================== SHOP
		
		shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	Intent i = new Intent(view.getContext(),vapeshopdetails.class);
				i.putExtra("selectedShop", shops.get(position).getId());
				i.putExtra("shopName", shops.get(position).getName());
				i.putExtra("shopLocation", shops.get(position).getDetails());
				i.putExtra("shopLogo", shops.get(position).getLogo());
				// The receiving screen must read these exact keys, including the spelling
				// "longtitude".
				i.putExtra("latitude",shops.get(position).getLatitude());
				i.putExtra("longtitude",shops.get(position).getLongitude());
				startActivity(i);
		    }
		});
		
		//===================================== SEARCH
		
		searchBox.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every keystroke starts a load that reads the search box when it runs.
			new ShopLoader().execute( );
			}
		});
		new ShopLoader().execute( );
	}
	
	private class ShopLoader extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected Void doInBackground(Void... params) {
			// Empty, so the query runs on the main thread in onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			//--- Populate ArrayList
			shops = new ArrayList<Shop>();
			database.open();
			Log.e(logTag, ">>" + searchBox.getText());
			// Blank or whitespace-only input lists all active shops; anything else is passed
			// untrimmed to searchShops.
			String s = searchBox.getText().toString();
			Cursor cursor;
			
			//-- search
			if (TextUtils.isEmpty(s) || s.trim().equals("")) {
				cursor = database.getAllShops();
			} else {
				cursor = database.searchShops(searchBox.getText().toString());
			}
			Log.e(logTag, "cursor COUNT:" + cursor.getCount());
			// With zero rows, moveToFirst fails and the loop runs zero times, leaving an empty
			// list that clears the view.
			cursor.moveToFirst();
			for(int i=0; i<cursor.getCount(); i++){
				Shop shop = new Shop();
				shop.setId(cursor.getInt(cursor.getColumnIndex("id")));
				shop.setName(cursor.getString(cursor.getColumnIndex("name")));
				shop.setDetails(cursor.getString(cursor.getColumnIndex("details")));
				shop.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
				// Columns long and lat hold the coordinates; getColumnIndex finds them by name in
				// the SELECT * result.
				shop.setLongitude(cursor.getDouble(cursor.getColumnIndex("long")));
				shop.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
				shops.add(shop);
				cursor.moveToNext();
			}
		
			// This close must come after the loop: it also closes the cursor, so the rows have to
			// be copied first.
			database.close();
			
			// Pass results to the adapter
			ShopAdapter adapter = new ShopAdapter(context,shops);

			// Binds the Adapter to the ListView
			shopListView.setAdapter(adapter);
			
		}
	}

}
