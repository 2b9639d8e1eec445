/*
 * Shows the main menu, prepares the app database as it opens, and starts the options or sponsor
 * screens from its two button handlers.
 */
package com.galvovio.vapairs2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

public class MainMenu extends Activity {

    Context context;

    DatabaseHelper dataHelper;

    //the activity where the user will define the game settings
    public void functPlayGame(View v){
        startActivity(new Intent(MainMenu.this, Options.class));
    }

    //opens the sponsor screen
    public void functSponsor(View v){
        startActivity(new Intent(MainMenu.this, MainSponsor.class));
    }


    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        context = this;

        dataHelper = new DatabaseHelper(context);

        // A failed preparation is only printed, and the menu still opens.
        try {
            dataHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
