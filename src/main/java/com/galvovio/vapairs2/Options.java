/*
 * Each category handler starts MainGame with a different one-letter "gameCategory" extra; onCreate
 * only shows the layout and loads a banner ad.
 */
package com.galvovio.vapairs2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Activity for selecting the game category
 */
public class Options extends Activity {
	
	boolean flag=false;
	public String flagValue="false";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		
		AdView mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		
	}
	
	public void functCatAtty(View v)
	{
		Intent i=new Intent(Options.this,MainGame.class);
		i.putExtra("gameCategory", "a");
		startActivity(i);
		// Only this handler finishes Options, so returning from that game skips this screen; the
		// other categories leave it on the back stack.
		finish();
	}
	public void functCatTube(View v)
	{
		Intent i=new Intent(Options.this,MainGame.class);
		i.putExtra("gameCategory", "t");
		startActivity(i);
		
	}
	public void functCatBoxmod(View v)
	{
		Intent i=new Intent(Options.this,MainGame.class);
		i.putExtra("gameCategory", "b");
		startActivity(i);
	}
	public void functCatJuice(View v)
	{
		Intent i=new Intent(Options.this,MainGame.class);
		i.putExtra("gameCategory", "j");
		startActivity(i);
	}
	public void functCatFree(View v)
	{
		Intent i=new Intent(Options.this,MainGame.class);
		i.putExtra("gameCategory", "f");
		startActivity(i);
	}

	

}
