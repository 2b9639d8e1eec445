/*
 * Lists active sponsors and narrows them as the user types. Each load, started at creation and on
 * every text change, runs in SponsorLoader.onPostExecute on the main thread. It opens
 * ShopDatabase, runs a full or search query, copies the rows into a new sponsors list, closes the
 * database and binds a new adapter. Tapping a row opens sponsordetails with that sponsor's id,
 * name and logo.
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

import model.Sponsor;
import com.galvovio.vapairs2.adapter.SponsorAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SponsorList extends Activity {
	
    private String logTag = "SponsorList";
	public Context context;
	/**
	 * Replaced by each load; the click handler indexes it by position, which matches the adapter
	 * built from the same list.
	 */
	public ArrayList<Sponsor> sponsors;
	public ListView sponsorListView;
	EditText searchBox;
	public ShopDatabase database;
	
	public void backPress(View v){
		finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsor_list);
		context=this;
		database = new ShopDatabase(context);
		searchBox = findViewById(R.id.txtSearch);
		
		AdView mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		sponsorListView = findViewById(R.id.listSponsor);
		
		
		//================== Sponsors
		
		sponsorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
		        int position, long id) {
		    	Intent i = new Intent(view.getContext(),sponsordetails.class);
				i.putExtra("selectedsponsor", sponsors.get(position).getId());
				i.putExtra("sponsorName", sponsors.get(position).getName());
				i.putExtra("sponsorLogo", sponsors.get(position).getLogo());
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
			// Starts a load per text change; the loader reads the box itself when it runs rather
			// than using s.
			new SponsorLoader().execute( );
		
			}
		});

		new SponsorLoader().execute( );
	}
	
private class SponsorLoader extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
		};

		@Override
		protected Void doInBackground(Void... params) {
			// Does nothing, so all the loading happens in onPostExecute on the main thread.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			//--- Populate ArrayList
			sponsors = new ArrayList<Sponsor>();
			database.open();
			Log.e(logTag, ">>" + searchBox.getText());
			// Empty or whitespace-only text such as "  " lists every active sponsor; other text is
			// searched untrimmed, so " ab" matches only names containing " ab".
			String s = searchBox.getText().toString();
			Cursor cursor;
			
			//-- search
			if (TextUtils.isEmpty(s) || s.trim().equals("")) {
				cursor = database.getAllSponsors();
			} else {
				cursor = database.searchSponsors(searchBox.getText().toString());
			}
			Log.e(logTag, "cursor COUNT:" + cursor.getCount());
			
			// With no rows the loop is skipped and an empty adapter clears the list.
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				for(int i=0; i<cursor.getCount(); i++){
					Sponsor sponsor = new Sponsor();
					// Column indexes are looked up by name, so id, name and logo must exist in the
					// SELECT * result.
					sponsor.setId(cursor.getInt(cursor.getColumnIndex("id")));
					sponsor.setName(cursor.getString(cursor.getColumnIndex("name")));
					sponsor.setLogo(cursor.getString(cursor.getColumnIndex("logo")));				
					sponsors.add(sponsor);
					cursor.moveToNext();
				}
			}
			// Closes the cursor and helper only after all rows are copied into sponsors.
			database.close();
			
			// Pass results to the adapter
			SponsorAdapter adapter = new SponsorAdapter(context,sponsors);

			// Binds the Adapter to the ListView
			sponsorListView.setAdapter(adapter);
			// Forces the rows to redraw with the new adapter.
			sponsorListView.invalidateViews();
		}

	}


}
