/*
 * Runs read-only queries over the shop, sponsor and flavor tables of the database that
 * DatabaseHelper provides. Every shop and sponsor query keeps only rows whose active is 1, and the
 * joins link the two tables through tblxtable's shopid and sponsorid columns. Every query sorts by
 * name, ignoring case.
 */
package com.galvovio.vapairs2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * open() must be called before any query. Each query stores its cursor in the public cursor field,
 * replacing the previous one; close() closes that cursor with the database.
 */
public class ShopDatabase {

	private Context context;
	private SQLiteDatabase database;
	private DatabaseHelper helper;

	public Cursor cursor;

	public ShopDatabase(Context context) {
		this.context = context;
	}
	
	public ShopDatabase open() {
		// A new helper is made per open; close() closes it, and with it the database opened here.
		this.helper = new DatabaseHelper(context);
		this.database = helper.getReadableDatabase();

		return this;
	}

	public void close() {
		// Needs a query to have run since open, because cursor is null until the first query sets
		// it.
		cursor.close();
		helper.close();
	}
	
	public Cursor getAllShops()	{
    	cursor = database.rawQuery("SELECT * FROM tblshops where active=1 ORDER BY name COLLATE NOCASE", null);
		return cursor;
    }
	
	
	public Cursor getAllSponsors()	{
    	cursor = database.rawQuery("SELECT * FROM tblsponsors where active=1 ORDER BY name COLLATE NOCASE", null);
		return cursor;
    }
	   
	public Cursor getShopsBySponsor(int sponsorId)	{
    	// Joins through tblxtable to get the shops whose link row names this sponsor; only the six
    	// listed columns come back, and the id is bound as a string argument.
    	cursor = database.rawQuery("SELECT tblshops.name,tblshops.id,tblshops.logo, tblshops.details, tblshops.long, tblshops.lat FROM tblshops,tblxtable where tblshops.active==1 AND tblshops.id==tblxtable.shopid AND tblxtable.sponsorid=? ORDER BY tblshops.name COLLATE NOCASE", new String[] { String.valueOf(sponsorId)});
		return cursor;
    }
	
	public Cursor getSponsorsByShop(int shopId)	{
    	cursor = database.rawQuery("SELECT tblsponsors.name, tblsponsors.logo FROM tblsponsors,tblxtable where tblsponsors.active==1 AND tblsponsors.id==tblxtable.sponsorid AND tblxtable.shopid=? ORDER BY tblsponsors.name COLLATE NOCASE", new String[] { String.valueOf(shopId)});
    	return cursor;
    }
	
	public Cursor getFlavorsBySponsor(int sponsorId)	{
    	// Unlike the shop and sponsor queries, no active filter applies to flavors.
    	cursor = database.rawQuery("SELECT * FROM tblflavors WHERE sponsorid=? ORDER BY name COLLATE NOCASE", new String[] { String.valueOf(sponsorId) });
    	return cursor;
    }
	
	public Cursor searchShops(String s) {
	    String sql = "SELECT * FROM tblshops WHERE (name LIKE ? OR details LIKE ?) AND active=1 ORDER BY name COLLATE NOCASE";
	    // For s = "cloud" the pattern is "%cloud%", which matches the text anywhere in name or
	    // details, case-insensitively for ASCII letters in SQLite; a % or _ typed in s also acts
	    // as a wildcard.
	    String pattern = "%" + s + "%";
	    cursor = database.rawQuery(sql, new String[] { pattern, pattern });
	    return cursor;
	}
	
	
	public Cursor searchSponsors(String s) {
	    String sql = "SELECT * FROM tblsponsors WHERE name LIKE ? AND active=1 ORDER BY name COLLATE NOCASE";
	    cursor = database.rawQuery(sql, new String[] { "%" + s + "%" });
	    return cursor;
	}
	
}
