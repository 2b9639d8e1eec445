/*
 * Shows the finished game's result: the last matched card image, the final time and today's date,
 * under a banner ad. The time, card and category arrive as Base64-encoded intent extras and are
 * decoded before use. The share button posts a screenshot of the screen to Facebook. If neither
 * the native share dialog nor a token with publish permission is available, the share is kept in
 * pendingAction, a login is started, and the login or profile callbacks replay it. Back and the
 * menu button both return to the options screen and close this one.
 */
package com.galvovio.vapairs2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Silences the lint warning for the SimpleDateFormat created in onCreate without an explicit
 * locale.
 */
@SuppressLint("SimpleDateFormat")
public class EndActivity extends Activity {

    /**
     * Raw intent extras, still Base64-encoded; decode them before display or lookup.
     */
    public String endTime,lastCard,gameCategory;

    /**
     * Drawable id looked up by name from the decoded category and card number; getIdentifier
     * yields 0 when no drawable has that name.
     */
    public int cardImageId;

    public AudioManager audioManager;

    /**
     * Today's date, stored encoded and decoded again for display.
     */
    public String currentDate;

    //Facebook SDK usage

    private CallbackManager callbackManager;
    private ProfilePictureView profileView;
    /**
     * Whether the native share dialog can show link or photo content, set once in onCreate; these
     * let the buttons be enabled and photos be shared without a login.
     */
    private boolean canShareLink;
    private boolean canSharePhoto;
    /**
     * Share waiting for a login to finish, or NONE when nothing waits; it is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    private final String pendingActionKey = "com.example.hellofacebook:PendingAction";
    private Button shareLinkButton;
    private Button sharePhotoButton;
    private TextView profileNameText;
    private ProfileTracker profileTracker;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the waiting share by enum name so onCreate can rebuild it with valueOf after the
        // activity is recreated.
        outState.putString(pendingActionKey, pendingAction.name());
    }

    //Generate Base64 encoded strings from text
    public String encodeBase64(String str) {
        String b64Encode = null;
        //check if string to encode is null
        if (str == null) {
            b64Encode = null;
        } else {
            // Encodes the platform-default bytes, and DEFAULT adds a trailing line break, so "5"
            // becomes "NQ==" plus a newline. Null input returns null.
            b64Encode = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        }
        return b64Encode;
    }

    //Decode Base64 encoded string
    public String decodeBase64(String str) {
        String b64Decode = null;
        if (str != null) {
            // decode skips the line break that encodeBase64 adds, so a round trip returns the
            // original text.
            byte[] b64DecodeByte = Base64.decode(str, Base64.DEFAULT);
            b64Decode = new String(b64DecodeByte);
        }
        return b64Decode;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the CallbackManager, LoginManager and ShareDialog below are used.
        FacebookSdk.sdkInitialize(getApplicationContext());

        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        // On success, run any waiting share. On cancel, drop it, and on an error only when it is an
        // authorization error.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                performPendingAction();
                updateButtonState();
            }

            @Override
            public void onCancel() {
                if (pendingAction != PendingAction.NONE) {
                    clearPendingAction();
                    pendingAction = PendingAction.NONE;
                }
                updateButtonState();
            }

            @Override
            public void onError(FacebookException exception) {
                if (pendingAction != PendingAction.NONE &&
                        exception instanceof FacebookAuthorizationException) {
                    clearPendingAction();
                    pendingAction = PendingAction.NONE;
                }
                updateButtonState();
            }
        });

        shareDialog = new ShareDialog(this);
        // Share dialog results go through the same callbackManager as login, so onActivityResult
        // reaches both.
        shareDialog.registerCallback(callbackManager, shareCallback);

        // Restoring pendingAction here lets a later login or profile change replay a share started
        // before recreation.
        if (savedInstanceState != null) {
            pendingAction = PendingAction.valueOf(
                    savedInstanceState.getString(pendingActionKey));
        }

        setContentView(R.layout.activity_end);
        shareLinkButton = findViewById(R.id.shareLinkButton);
        sharePhotoButton = findViewById(R.id.sharePhotoButton);
        profileView = findViewById(R.id.profilePicture);
        profileNameText = findViewById(R.id.profileName);

        // A profile change after login refreshes the buttons and runs any waiting share.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                updateButtonState();
                performPendingAction();
            }
        };

        // updateButtonState uses these to enable the buttons even without a login.
        canShareLink = ShareDialog.canShow(ShareLinkContent.class);
        canSharePhoto = ShareDialog.canShow(SharePhotoContent.class);

        AdView bannerContainer =
                findViewById(R.id.ad_view3);

        AdRequest adRequest = new AdRequest.Builder().build();

        bannerContainer.loadAd(adRequest);

        Intent intentThatStartedThisActivity = getIntent();

        endTime = intentThatStartedThisActivity.getStringExtra("endTiempo");
        lastCard = intentThatStartedThisActivity.getStringExtra("lastCard");
        gameCategory = intentThatStartedThisActivity.getStringExtra("gameCat");


        String packName = this.getApplicationContext().getPackageName();
        // For example, category "j" and card "5" decode to the name cardj5 among this package's
        // drawables.
        cardImageId = this.getResources().getIdentifier(packName+":drawable/card"+decodeBase64(gameCategory)+decodeBase64(lastCard),
                null,null);


        ImageView cardImage =
                this.findViewById(R.id.imgEndCard);

        cardImage.setImageResource(cardImageId);

        //Typeface for the time text
        Typeface mydatafont = Typeface.createFromAsset(getAssets(),"myfont.otf");

        TextView myEndTimeText = this.findViewById(R.id.textTiempo);

        myEndTimeText.setTypeface(mydatafont);

        // Shows the time text exactly as it was formatted before being sent here.
        myEndTimeText.setText(decodeBase64(endTime));

        //Get today's date to display on the result screen
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        // Encoded and then decoded below, so the label shows the plain MM/dd/yyyy text.
        currentDate = encodeBase64(sdf.format(cal.getTime()));

        TextView myEndDateText = this.findViewById(R.id.textFecha);

        myEndDateText.setTypeface(mydatafont);

        myEndDateText.setText(decodeBase64(currentDate));

        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));

    }

    private ShareDialog shareDialog;

    /**
     * Enables the share buttons when logged in or when the share dialog
     * can show the content, and shows the current profile.
     */
    private void updateButtonState() {
        // A current access token counts as logged in.
        boolean enableButtons = AccessToken.getCurrentAccessToken() != null;
        shareLinkButton.setEnabled(enableButtons || canShareLink);
        sharePhotoButton.setEnabled(enableButtons || canSharePhoto);

        Profile profile = Profile.getCurrentProfile();
        // The picture is set only when logged in and a profile is known; otherwise picture and
        // name are cleared.
        if (enableButtons && profile != null) {
            profileView.setProfileId(profile.getId());
        } else {
            profileView.setProfileId(null);
            profileNameText.setText(null);
        }
    }

    private void handlePendingAction(
            PendingAction action,
            boolean canShareNatively) {
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null;
        // With neither a login nor a native dialog, the click does nothing and no login is
        // started.
        if (isLoggedIn || canShareNatively) {
            pendingAction = action;
            performPendingAction();
        }
    }

    private void clearPendingAction() {
        pendingAction = PendingAction.NONE;
    }

    private void performPendingAction() {
        // Reads the action and resets it to NONE before acting, so a second call from the other
        // login callback finds nothing to do, and postPhoto can set POST_PHOTO again if it must
        // start a login. Only POST_PHOTO triggers work.
        PendingAction pendAction = pendingAction;
        pendingAction = PendingAction.NONE;

        switch (pendAction) {
            case POST_PHOTO:
                postPhoto();
                break;
        }
    }

    /**
     * Shares a screenshot through the share dialog or the share API,
     * or asks for the publish_actions permission first.
     */
    private void postPhoto() {
        // Captures the whole window at the moment of sharing.
        Bitmap screenshot = getScreenshot();
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(screenshot)
                .build();
        ArrayList<SharePhoto> photos = new ArrayList<>();
        photos.add(sharePhoto);

        SharePhotoContent sharePhotoContent =
                new SharePhotoContent.Builder().addPhotos(photos).build();
        // Tries the native dialog first, then the direct API with publish_actions, then a login
        // asking for it; once that login succeeds, performPendingAction calls this method again.
        if (canSharePhoto) {
            shareDialog.show(sharePhotoContent);
        } else if (hasPublishPermission()) {
            ShareApi.share(sharePhotoContent, shareCallback);
        } else {
            // Set before the login starts so the login callbacks can replay this share.
            pendingAction = PendingAction.POST_PHOTO;
            LoginManager.getInstance().logInWithPublishPermissions(
                    this,
                    Arrays.asList("publish_actions"));
        }
    }

    private FacebookCallback<Sharer.Result> shareCallback =
            new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    // All three outcomes are only logged.
                    Log.d("HelloFacebook", "Success!");
                    if (result.getPostId() != null) {
                    }
                }

                @Override
                public void onCancel() {
                    Log.d("HelloFacebook", "Canceled");
                }

                @Override
                public void onError(FacebookException error) {
                    Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
                }
            };

    //Declare code for the facebook share button onClick
    public void functShare(View v){

        Log.i("CHECK","Share Image");

        // Passing canSharePhoto lets sharing go ahead without a login when a native photo dialog
        // exists.
        handlePendingAction(PendingAction.POST_PHOTO, canSharePhoto);

    }//End functShare


    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only with a current token whose permissions contain publish_actions.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the tracker created in onCreate so it no longer calls back into this finished
        // activity.
        profileTracker.stopTracking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards login and share dialog results to callbackManager; without it the callbacks
        // registered in onCreate never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the app as inactive to Facebook app events.
        AppEventsLogger.deactivateApp(this);
    }

    public Bitmap getScreenshot() {
        View v = this.findViewById(android.R.id.content).getRootView();
        // Enables the drawing cache so getDrawingCache returns a bitmap of the current view tree.
        v.setDrawingCacheEnabled(true);
        return v.getDrawingCache();
    }

    /**
     * This activity is exited and the user goes to the options screen
     */
    public void functMainMenu(View v){

        //play a button click sound

        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

        //jump to the options activity
        Intent i = new Intent(EndActivity.this, com.galvovio.vapairs2.Options.class);
        // Options receives the string "true" under "flag"; finish removes this screen, so going
        // back from Options does not return here.
        i.putExtra("flag","true");
        startActivity(i);

        finish();

    }


    @Override
    public void onBackPressed() {

        //play a button click sound
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

            //jump to the options activity
            Intent i = new Intent(EndActivity.this, com.galvovio.vapairs2.Options.class);
            // Back repeats functMainMenu's steps rather than simply closing the screen.
            i.putExtra("flag","true");
            startActivity(i);

            finish();


    }
}//end of class
