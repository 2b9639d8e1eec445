/*
 * Each test starts MainMenu through its full start-up and then opens the installed
 * vapairsdb.sqlite directly with SQLiteDatabase. To tell a kept file from a replaced one, change()
 * writes a marker shop name and a chosen version into the installed copy before the second start,
 * and the marker survives only if that copy was kept.
 */
package com.galvovio.vapairs2;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MainMenu installs the prebuilt database on every start: a first start copies it, a later one
 * keeps an installed file of version 16 and replaces one of any other version.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseInstallTest {

    private final String path =
            RuntimeEnvironment.getApplication().getDatabasePath("vapairsdb.sqlite").getPath();

    /**
     * setup() runs create, start and resume, so the whole start-up, install included, has run when
     * this returns.
     */
    private void start() {
        Robolectric.buildActivity(MainMenu.class).setup();
    }

    private void change(String name, int version) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE tblshops SET name=? WHERE id=1", new Object[] {name});
        // There is no WHERE clause, so every row of DATABASE_VERSION gets the new version.
        db.execSQL("UPDATE DATABASE_VERSION SET VERSION=?", new Object[] {version});
        db.close();
    }

    /**
     * Returns column 0 of the first row as text, so count(*) reads as "6"; the query must yield a
     * row, since with none there is no row for getString to read.
     */
    private String query(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        db.close();
        return value;
    }

    @Test
    public void firstStartCopiesTheFile() {
        start();
        assertEquals("6", query("SELECT count(*) FROM tblshops"));
        assertEquals("16", query("SELECT VERSION FROM DATABASE_VERSION"));
    }

    @Test
    public void laterStartKeepsAFileOfVersion16() {
        start();
        change("Kept", 16);
        start();
        assertEquals("Kept", query("SELECT name FROM tblshops WHERE id=1"));
    }

    @Test
    public void laterStartReplacesAFileOfAnotherVersion() {
        start();
        change("Stale", 15);
        start();
        assertEquals("Cloud Nine Vapes", query("SELECT name FROM tblshops WHERE id=1"));
        assertEquals("16", query("SELECT VERSION FROM DATABASE_VERSION"));
    }
}
