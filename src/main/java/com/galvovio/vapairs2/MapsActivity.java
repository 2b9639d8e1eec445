/*
 * Shows one shop on a map. onCreate reads the coordinates, name and details from the launching
 * intent into fields, loads a banner ad, then asks the map fragment for its map. onMapReady later
 * uses those fields to place a marker and zoom to it, so the fields must be set before
 * getMapAsync.
 */
package com.galvovio.vapairs2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
	
	private GoogleMap map;
	public double longitude,latitude;
	public String shopName,shopDetails;
	public Context context;
	public LocationManager locationManager;
	private String logTag = "MapsActivity";
	private Location lastLocation = null;

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		LatLng vapeshopPoint = new LatLng(latitude, longitude);
		// The marker takes the intent's name as its title, the details as its snippet, and hue 0,
		// the red default marker.
		map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                        .title(shopName)
                        .snippet(shopDetails)
                        .icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
		// Zoom level 20 is building scale, centred on the shop.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(vapeshopPoint, 20));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		context = this;
		AdView mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// Missing extras default to 0, so a launch without "long" and "lat" centres the map on
		// 0,0; callers must use these exact keys.
		longitude = getIntent().getDoubleExtra("long", 0);
		latitude = getIntent().getDoubleExtra("lat", 0);
		shopName = getIntent().getStringExtra("shopName");
		shopDetails = getIntent().getStringExtra("shopDetails");
		
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		Log.e(logTag, "COORDS:" + longitude + " " + latitude);
		((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(MapsActivity.this);
	}
}
