/*
 * Sponsor menu screen: onCreate shows the layout and loads a banner ad. Each View-taking handler
 * either opens the shop locator or the sponsor directory on top of this screen, or finishes this
 * screen.
 */
package com.galvovio.vapairs2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainSponsor extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_sponsor);
		AdView mAdView = findViewById(R.id.ad_view4);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	public void functSponsorShopLocator(View v)
	{
		Intent i = new Intent(MainSponsor.this,sponsorVapeShop.class);
		startActivity(i);
	}
	public void functSponsorDirectory(View v)
	{
		Intent i = new Intent(MainSponsor.this,SponsorList.class);
		startActivity(i);
	}
	public void functSponsorMainMenu(View v)
	{
		// Returns to the screen beneath by closing this one.
		finish();
	}

	

}
