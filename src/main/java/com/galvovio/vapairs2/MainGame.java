package com.galvovio.vapairs2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Sixteen-card pairs game. Each flip is two halves: to_middle, then a face swap at the midpoint,
 * then from_middle. A running timer stops when all eight pairs are gone.
 */
public class MainGame extends Activity implements View.OnClickListener,Animation.AnimationListener  {

    /**
     * The animations
      */
    private Animation firstCardRevealAnim, secondCardRevealAnim;
    /**
     * Each picked card has its own reveal and hide animation, so onAnimationEnd can tell by
     * identity which card and which half finished.
     */
    private Animation firstCardHideAnim, secondCardHideAnim;

    private ImageButton pauseButton;

    private TextView timerText;

    private InterstitialAd interstitialAd;

    /**
     * The image view IDs being animated
     */
    public int firstCardViewId,secondCardViewId;

    /**
     * The picked cards' index
     */
    public int firstCardIndex,secondCardIndex;

    /**
     * The view IDs of the picked cards, -1 when none is picked
     */
    public int firstPickedId,secondPickedId;

    /**
     * The value of the picked cards
     */
    public int firstCardValue, secondCardValue;

    /**
     * The resource id of the card face being shown
     */
    public int cardResourceId;

    /**
     * The number of remaining pairs
     */
    public int remainingPairs;

    /**
     * The string indicating the card category
     */
    public String gameCategory;

    AudioManager audioManager;

    /**
     * Flag to identify an interstitial ad being dismissed from the main menu button being pressed
     */
    public int quitAfterAd;
    /**
     *  Flag to prevent mashing on cards and advancing too quickly
     */
    public int inputLocked;

    /**
     * How many card ids a game may draw from. It is never below 18.
     */
    int cardTotal;

    public ShopDatabase shopDatabase;

    public Context context;

    /**
     * Boolean that is true while unmatched cards are flipped face down */
    public boolean flipBackPending = false;

    /**
     * Holds 0 to cardTotal-1 before shuffling. shuffledCards holds the 16 board values, each value
     * exactly twice.
     */
    public ArrayList<Integer> cardDeck = new ArrayList<>(16);

    public ArrayList<Integer> shuffledCards = new ArrayList<>(16);


    /**
     * startTime is the uptime when play began. sinceResume is measured from it, and pausedTotal is
     * only added to at game end.
     */
    private long startTime = 0;
    private Handler timerHandler = new Handler();

    long sinceResume = 0;
    long pausedTotal = 0;
    long totalElapsed = 0;
    long millisPart = 0;

    /**
     * One player reused for every flip sound. onClick resets it before each new source.
     */
    final MediaPlayer mediaPlayer = new MediaPlayer();

    String logTag = "MAIN GAME";

    public String encodeBase64(String str) {
        String b64Encode = null;
        //check if string to encode is null
        if (str == null) {
            b64Encode = null;
        } else {
            // EndActivity decodes these extras with the same scheme. Changing one side breaks the
            // result screen.
            b64Encode = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        }
        return b64Encode;
    }

    //Load an interstitial ad
    void loadInterstitialAd() {
        AdRequest interstitalAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitalAdRequest);
    }

    //Method to enable or disable the card buttons

    public void setCardsEnabled(boolean enable){
        findViewById(R.id.imageCard1).setEnabled(enable);
        findViewById(R.id.imageCard2).setEnabled(enable);
        findViewById(R.id.imageCard3).setEnabled(enable);
        findViewById(R.id.imageCard4).setEnabled(enable);
        findViewById(R.id.imageCard5).setEnabled(enable);
        findViewById(R.id.imageCard6).setEnabled(enable);
        findViewById(R.id.imageCard7).setEnabled(enable);
        findViewById(R.id.imageCard8).setEnabled(enable);
        findViewById(R.id.imageCard9).setEnabled(enable);
        findViewById(R.id.imageCard10).setEnabled(enable);
        findViewById(R.id.imageCard11).setEnabled(enable);
        findViewById(R.id.imageCard12).setEnabled(enable);
        findViewById(R.id.imageCard13).setEnabled(enable);
        findViewById(R.id.imageCard14).setEnabled(enable);
        findViewById(R.id.imageCard15).setEnabled(enable);
        findViewById(R.id.imageCard16).setEnabled(enable);

    }

    /**
     * Check whether we select two exactly the same images
     */
    public void checkMatch(){

        //Disable the input of cards
        setCardsEnabled(false);

        //They match
        if (firstCardValue == secondCardValue) {
            // Starts at 8, one per pair on a 16-card board. Reaching 0 ends the game.
            remainingPairs--;

            //Make them disappear
            findViewById(firstPickedId).setVisibility(View.INVISIBLE);
            findViewById(secondPickedId).setVisibility(View.INVISIBLE);

            //If there're still pairs to be selected
            if (remainingPairs > 0) {
                // -1 makes the next tap count as a first pick.
                firstPickedId = -1;
                firstCardValue = -1;
                secondPickedId = -1;
                secondCardValue = -1;

                //Enable the input of cards
                setCardsEnabled(true);
            } else {
                //The game is over
                pausedTotal+=sinceResume;
                // Stops the timer, which otherwise reposts itself until onDestroy.
                timerHandler.removeCallbacks(timerTask);

//Show an interstitial if it's ready
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

//Start the endgame activity.
                    Intent i = new Intent(MainGame.this, EndActivity.class);

                    i.putExtra("endTiempo", encodeBase64(timerText.getText().toString()));

                    // Still the matched value: the -1 reset only happens while pairs remain. Both
                    // cards are equal, so either value works.
                    String lastCardNum = String.valueOf(firstCardValue);

                    i.putExtra("lastCard",encodeBase64(lastCardNum));

                    i.putExtra("gameCat",encodeBase64(gameCategory));

                    startActivity(i);

//End the current activity
                    finish();
                }

            }
        } else {
            // No match: flip both cards back face down

            flipBackPending = true;

            // Copied so onAnimationEnd animates the two views that were just compared.
            firstCardViewId = firstPickedId;
            secondCardViewId = secondPickedId;

            findViewById(firstCardViewId).clearAnimation();
            findViewById(firstCardViewId).setAnimation(firstCardRevealAnim);
            findViewById(firstCardViewId).startAnimation(firstCardRevealAnim);
            findViewById(secondCardViewId).clearAnimation();
            findViewById(secondCardViewId).setAnimation(secondCardRevealAnim);
            findViewById(secondCardViewId).startAnimation(secondCardRevealAnim);



        }


    }//End check match


/**
 * Asks the user whether to restart the current game
 */
public void showRestartDialog() {

    // Reuses the quit layout. recreate reruns onCreate, which gives a new shuffle, a full pair
    // count and a new start time.
    final Dialog restartDialog = new Dialog(context);
    //Hide the title bar
    restartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    restartDialog.setContentView(R.layout.dialogquitgame);

//Find the elements of the dialog layout and define them as buttons
    ImageButton btnYes = restartDialog.findViewById(R.id.dialogbtnyes);

    ImageButton btnNo = restartDialog.findViewById(R.id.dialogbtnno);
//Define the responses of the buttons on the dialog box when they are touched
    btnYes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            restartDialog.dismiss();
            MainGame.this.recreate();

        }
    });

    btnNo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            restartDialog.dismiss();

        }
    });
    restartDialog.show();

}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_game);

        //Initialize the quit after ad flag

        quitAfterAd = 0;

        //Initialize input locked flag
        inputLocked = 0;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_banner));

        AdRequest startLoadingAd = new AdRequest.Builder().build();
        // Loaded at start so it can be ready when the game ends or the player quits.
        interstitialAd.loadAd(startLoadingAd);


        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //Check if the main menu button was pressed first - just quit then and don't load a new ad
                if(quitAfterAd == 1){
                    finish();
                } else {
                    //Request a new ad
                    loadInterstitialAd();

                    // Now that the ad has been dismissed, go to the end game screen
                    Intent i = new Intent(MainGame.this, EndActivity.class);

                    i.putExtra("endTiempo", encodeBase64(timerText.getText().toString()));

                    // Still the last matched value, as in checkMatch.
                    String lastCardNum = String.valueOf(firstCardValue);

                    i.putExtra("lastCard", encodeBase64(lastCardNum));

                    i.putExtra("gameCat",encodeBase64(gameCategory));

                    startActivity(i);

                    finish();
                }

            }
        });

        //Read the game category

        Intent catIntent = getIntent();

        // Must be present: equalsIgnoreCase is called on it below. It is matched ignoring case,
        // but goes unchanged into drawable names.
        gameCategory = catIntent.getStringExtra("gameCategory");

        // Loads the animations.
        remainingPairs = 8;

        firstCardRevealAnim = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        firstCardRevealAnim.setAnimationListener(this);

        firstCardHideAnim = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        firstCardHideAnim.setAnimationListener(this);

        secondCardRevealAnim = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        secondCardRevealAnim.setAnimationListener(this);

        secondCardHideAnim = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        secondCardHideAnim.setAnimationListener(this);

        findViewById(R.id.imageCard1).setOnClickListener(this);
        findViewById(R.id.imageCard2).setOnClickListener(this);
        findViewById(R.id.imageCard3).setOnClickListener(this);
        findViewById(R.id.imageCard4).setOnClickListener(this);
        findViewById(R.id.imageCard5).setOnClickListener(this);
        findViewById(R.id.imageCard6).setOnClickListener(this);
        findViewById(R.id.imageCard7).setOnClickListener(this);
        findViewById(R.id.imageCard8).setOnClickListener(this);
        findViewById(R.id.imageCard9).setOnClickListener(this);
        findViewById(R.id.imageCard10).setOnClickListener(this);
        findViewById(R.id.imageCard11).setOnClickListener(this);
        findViewById(R.id.imageCard12).setOnClickListener(this);
        findViewById(R.id.imageCard13).setOnClickListener(this);
        findViewById(R.id.imageCard14).setOnClickListener(this);
        findViewById(R.id.imageCard15).setOnClickListener(this);
        findViewById(R.id.imageCard16).setOnClickListener(this);

        firstPickedId = -1;
        secondPickedId = -1;
        firstCardValue = -1;
        secondCardValue = -1;

        context = this;


//Instantiate the shop database

        shopDatabase = new ShopDatabase(context);

        //Shuffle the image IDs and assign the first eight to the cards

        cardTotal = 18;


        if (gameCategory.equalsIgnoreCase("j")){
            Log.e(logTag,"juices");

            shopDatabase.open();
            // Only the row count is used; it sizes the pool of card ids.
            cardTotal = shopDatabase.getAllSponsors().getCount();

            shopDatabase.close();
        } else if(gameCategory.equalsIgnoreCase("f")){
            Log.e(logTag, "shops");

            shopDatabase.open();
            cardTotal = shopDatabase.getAllShops().getCount();

            shopDatabase.close();
        }

        //Never draw from fewer than 18 card ids
        if(cardTotal<18){
            cardTotal = 18;
        }

            for (int i=0; i<cardTotal; i++) {
                cardDeck.add(i);
            }

        Collections.shuffle(cardDeck);

        // Takes the first 8 shuffled ids and adds each twice. A deck starting 7, 2, 15 gives 7, 7,
        // 2, 2, 15, 15 and so on.
        for (int i=0; i<8; i++) {

            shuffledCards.add(cardDeck.get(i));
            shuffledCards.add(cardDeck.get(i));
        }

        // The second shuffle scatters the pairs across the 16 board positions.
        Collections.shuffle(shuffledCards);

        //Log the shuffled cards
        for (int i=0; i<shuffledCards.size(); i++) {
            Log.i("MainGame", "Item " + i + " : " + String.valueOf(shuffledCards.get(i)));
        }

        pauseButton = this.findViewById(R.id.btnpause);

        //Listen for touches on the Pause button

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog pauseDialog = new Dialog(context);
                //Hide the title bar
                pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                pauseDialog.setContentView(R.layout.dialogpausegame);

//Find the elements of the dialog layout and define them as buttons
                ImageButton btnResume = pauseDialog.findViewById(R.id.dialogbtnresume);

                ImageButton btnRestart = pauseDialog.findViewById(R.id.dialogbtnrestart);

                ImageButton btnMain = pauseDialog.findViewById(R.id.dialogbtnmain);
//Define the responses of the buttons on the dialog box when they are touched
                btnResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseDialog.dismiss();
                    }
                });

                btnRestart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseDialog.dismiss();

                        showRestartDialog();
                    }
                });

                btnMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseDialog.dismiss();

                        //ask whether to quit the game
                        functMainMenu();
                    }
                });
//Show the dialog box

                pauseDialog.show();

            }
        });//End Pause Button choice




//Timer for the main game
        //Typeface for the time text
        Typeface mydatafont = Typeface.createFromAsset(getAssets(),"myfont.otf");

        timerText = this.findViewById(R.id.textTiempo);

        timerText.setTypeface(mydatafont);

        // uptimeMillis stops during deep sleep, so that time is not counted.
        startTime = SystemClock.uptimeMillis();

        // Starts at once. The task reposts itself with zero delay, so it runs whenever the main
        // thread is free.
        timerHandler.postDelayed(timerTask, 0);

        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared at the end of every animation half, including the midpoint of a flip, so a tap
        // is accepted after any half ends.
        inputLocked = 0;
        if (animation == firstCardRevealAnim) {

            String packName = getApplicationContext().getPackageName();
            if(flipBackPending) {

                ((ImageView) findViewById(firstCardViewId)).setImageResource(R.drawable.imgcardback);
            } else {

                // Same naming as EndActivity, using the value at the card's board index. Category
                // "f" with value 12 gives "cardf12".
                cardResourceId =
                        getResources().getIdentifier(packName+":drawable/card"+gameCategory+String.valueOf(shuffledCards.get(firstCardIndex)),
                                null,null);

                ((ImageView) findViewById(firstCardViewId)).setImageResource(cardResourceId);
            }

            findViewById(firstCardViewId).clearAnimation();
            findViewById(firstCardViewId).setAnimation(firstCardHideAnim);
            findViewById(firstCardViewId).startAnimation(firstCardHideAnim);


        } else if (animation == secondCardRevealAnim) {
            String packName = getApplicationContext().getPackageName();
            if(flipBackPending) {

                ((ImageView) findViewById(secondCardViewId)).setImageResource(R.drawable.imgcardback);

            } else {
                cardResourceId =
                        getResources().getIdentifier(packName+":drawable/card"+gameCategory+String.valueOf(shuffledCards.get(secondCardIndex)),
                                null,null);

                ((ImageView) findViewById(secondCardViewId)).setImageResource(cardResourceId);
            }

            findViewById(secondCardViewId).clearAnimation();
            findViewById(secondCardViewId).setAnimation(secondCardHideAnim);
            findViewById(secondCardViewId).startAnimation(secondCardHideAnim);


        } else if (animation == secondCardHideAnim) {

            // Three cases reset the selection: one pick only, a missing second pick, or the end of
            // a flip-back.
            if (firstPickedId == -1 || secondPickedId == -1 || flipBackPending) {
                /* Not both cards are face up to be compared, or they were just
                 * flipped back: reset the selection. */

                setCardsEnabled(true);

                firstPickedId = -1;
                firstCardValue = -1;
                secondPickedId = -1;
                secondCardValue = -1;

                flipBackPending = false;

            } else {

                checkMatch();

            }


        }//End of checking if secondCardHideAnim equals the animation parameter

    }//End of onAnimationEnd

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        timerHandler.removeCallbacks(timerTask);
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {

        // Back asks through the quit dialog instead of leaving at once.
        functMainMenu();

    }



    @Override
    public void onClick(View view) {
        // Drops taps made while a flip half is still running.
        if (inputLocked == 0) {

            inputLocked = 1;
            //Play the card flip sound

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            try {

                // reset returns the player to its idle state, which setDataSource requires.
                mediaPlayer.reset();
                AssetFileDescriptor descriptor = getAssets().openFd("flip.mp3");


                //Loads the path of a the game audio and sets it to mediaPlayer
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor
                        .getLength());
                descriptor.close();

                mediaPlayer.prepare();//Gets mediaPlayer ready to play
                mediaPlayer.start();//Plays the audio
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (firstPickedId == -1) {
                //Show the first card and disable the button that was clicked
                view.setEnabled(false);


                firstCardViewId = view.getId();
                // Each card's tag must be an integer string from 0 to 15 indexing shuffledCards.
                // Otherwise parseInt throws.
                firstCardIndex = Integer.parseInt(view.getTag().toString());

                firstPickedId = firstCardViewId;
                //Set the value of the first image
                firstCardValue = shuffledCards.get(firstCardIndex);

                findViewById(firstCardViewId).clearAnimation();
                findViewById(firstCardViewId).setAnimation(firstCardRevealAnim);
                findViewById(firstCardViewId).startAnimation(firstCardRevealAnim);
            } else {
                //Show the second card
                //Disable the cards

                setCardsEnabled(false);


                secondCardViewId = view.getId();
                secondCardIndex = Integer.parseInt(view.getTag().toString());

                secondPickedId = secondCardViewId;
                //Set the value of the second image
                secondCardValue = shuffledCards.get(secondCardIndex);

                findViewById(secondCardViewId).clearAnimation();
                findViewById(secondCardViewId).setAnimation(secondCardRevealAnim);
                findViewById(secondCardViewId).startAnimation(secondCardRevealAnim);
            }
        }//end of checking if this screen is locked for input due to animations

    }

    private Runnable timerTask = new Runnable() {

        int minutes =0;

        @Override
        public void run() {

            sinceResume = SystemClock.uptimeMillis() - startTime;

            totalElapsed = pausedTotal + sinceResume;

            // Under a minute, the text looks like " 00:42:007 ". From 75250 ms it shows " 1:15:250
            // ", and minutes are not padded.
            int seconds = (int) (totalElapsed/ 1000);

            if(seconds < 60) {

                minutes = 0;
                seconds = seconds % 60;

                millisPart = sinceResume % 1000;

                timerText.setText(" 00:" + String.format("%02d", seconds) + ":"
                        + String.format("%03d", millisPart) +" ");

            } else{

                minutes = seconds / 60;
                seconds = seconds % 60;

                millisPart = sinceResume % 1000;

                timerText.setText(" "+minutes+":" + String.format("%02d", seconds) + ":"
                        + String.format("%03d", millisPart) +" ");

            }



            timerHandler.postDelayed(this, 0);
        }
    };


/**
 * Asks the user whether to quit the current game
 */
public void functMainMenu(){
    //play a button click sound
    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

    final Dialog dialog = new Dialog(context);
    //Hide the title bar
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.setContentView(R.layout.dialogquitgame);

                //Find the elements of the dialog layout and define them as buttons
                ImageButton btnYes = dialog.findViewById(R.id.dialogbtnyes);

                ImageButton btnNo = dialog.findViewById(R.id.dialogbtnno);
                //Define the responses of the buttons on the dialog box when they are touched
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                        // quitAfterAd is set before the ad is shown, so the ad listener finishes
                        // instead of opening the result screen.
                        if (interstitialAd.isLoaded()) {

                            //Set a flag for QuitAfterAd to be true

                            quitAfterAd = 1;

                            interstitialAd.show();
                        } else {
                            finish();
                        }

                    }
                });

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                dialog.show();
            }






}//End of Main Game activity
