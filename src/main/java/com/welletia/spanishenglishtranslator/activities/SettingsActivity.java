/*
 * Settings screen with four cards: choose the speech rate, rate the app, send feedback by email
 * and open the developer's store page. A native ad fills a container lower down. onCreate binds
 * the views and loads the icons through Glide by drawable name, then wires the clicks, then
 * requests the ad. Both dialogs store themselves in rateDialog before showing, and their buttons
 * dismiss through that field, so each button acts on whichever dialog was created last. Choices
 * are written to TinyDB under keys from Constants.
 */
package com.welletia.spanishenglishtranslator.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.welletia.spanishenglishtranslator.R;
import com.welletia.spanishenglishtranslator.utils.Constants;
import com.welletia.spanishenglishtranslator.utils.TinyDB;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

public class SettingsActivity extends AppCompatActivity {
    private ImageButton back;
    private MaterialCardView speechCard, rateCard, moreCard, feedbackCard;
    private TinyDB tinyDB;
    /**
     * Shared by the speech-rate and rating dialogs; each assigns it before showing, and the
     * listeners read it only when clicked.
     */
    public AlertDialog rateDialog;
    private ImageView speechIcon, rateIcon, feedbackIcon, moreAppsIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        init();
        click();
        showAds();
    }

    private void init() {
        tinyDB = new TinyDB(this);
        back = findViewById(R.id.ivBack);

        speechIcon = findViewById(R.id.img05);
        rateIcon = findViewById(R.id.img06);
        feedbackIcon = findViewById(R.id.img07);
        moreAppsIcon = findViewById(R.id.img08);

        speechCard = findViewById(R.id.privacyLayout);
        rateCard = findViewById(R.id.about_status_saver);
        feedbackCard = findViewById(R.id.languageLayout);
        moreCard = findViewById(R.id.moreAppsLayout);

        Glide.with(this).load(getImage("ic_arrow_back_right")).into(back);
        Glide.with(this).load(getImage("ic_speech_rate")).into(speechIcon);
        Glide.with(this).load(getImage("ic_rate_us")).into(rateIcon);
        Glide.with(this).load(getImage("ic_feedback")).into(feedbackIcon);
        Glide.with(this).load(getImage("ic_more_apps")).into(moreAppsIcon);

    }

    /**
     * Finds a drawable's resource id by name at runtime; Resources.getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getImage(String imageName) {

        return this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
    }

    private void click() {
        back.setOnClickListener(view -> finish());
        speechCard.setOnClickListener(view -> generalSpeechRate());

        rateCard.setOnClickListener(view -> showRateDialogOnly());

        feedbackCard.setOnClickListener(view -> {
            // ACTION_SENDTO with a mailto address lets only mail apps respond, and the chooser
            // lets the user pick one of them.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Spain Spanish English Translator FeedBack");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Write Your ValueAble FeedBack.");
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        });

        moreCard.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            startActivity(intent);
        });

    }


    /**
     * The rate sits in a one-element array so the listener can change it from inside the anonymous
     * class. It starts at 0.5, so saving without touching the radio group stores 0.5. Save writes
     * the value to TinyDB under Constants.speechRate, while cancel or the cross discard it.
     */
    private void generalSpeechRate() {
        final float[] rate = {0.5f};

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gernal_speech_rate,
                findViewById(R.id.layoutDialogContainer));
        builderSingle.setView(dialogView);

        Button save = dialogView.findViewById(R.id.buttonSave);
        Button cancel = dialogView.findViewById(R.id.buttonCancel);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup1);
        ImageView close = dialogView.findViewById(R.id.imageIconCross);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                Log.e("Radio Id", "" + i);

                // Each radio button of the dialog sets its rate.
                if (i == R.id.radio2) {
                    rate[0] = 0.4f;
                }

                if (i == R.id.radio1) {
                    rate[0] = 0.7f;
                }

                if (i == R.id.radio3) {
                    rate[0] = 0f;
                }
            }
        });

        close.setOnClickListener(view -> rateDialog.dismiss());
        cancel.setOnClickListener(view -> rateDialog.dismiss());
        save.setOnClickListener(view -> {
            tinyDB.putFloat(Constants.speechRate, rate[0]);
            rateDialog.dismiss();
        });

        rateDialog = builderSingle.create();
        // A transparent window background lets the dialog layout's own shape show in place of the
        // default frame.
        if (rateDialog.getWindow() != null) {
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        rateDialog.show();
    }

    /**
     * Any change to the stars, whatever its value, saves Constants.NewCheck as true and cancels
     * the dialog. Four stars or more also open the app's store page first. For example, 3 stars
     * only saves the flag and closes the dialog, while 4.5 opens the store as well.
     */
    private void showRateDialogOnly() {
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);

        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate_app, null);
        builderDialog.setView(dialogView);
        final RatingBar rating = dialogView.findViewById(R.id.rating_bar);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean b) {
                if (rate >= 4) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.example.translator"));
                    startActivity(intent);

                }
                tinyDB.putBoolean(Constants.NewCheck, true);
                rateDialog.cancel();
            }
        });
        // Opens the developer's page in a viewer app; the builder closes the dialog after the
        // click.
        builderDialog.setPositiveButton("More Apps", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(intent);
            }
        });

        builderDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        rateDialog = builderDialog.create();
        rateDialog.show();
    }


    /**
     * Requests one native ad. The one-element array keeps the last loaded ad, so a later load
     * destroys it before the new view replaces the old one in the container. The progress bar is
     * hidden whether the load succeeds or fails, and exceptions are printed so the screen goes on
     * without the ad.
     */
    public void showAds() {
        try {
            final MaxAd[] nativeAd = {null};
            LinearLayout llProgressBar = findViewById(R.id.llProgressBar);

            final FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);
            final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", this);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdClicked(MaxAd ad) {
                }

                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    try {
                        llProgressBar.setVisibility(View.GONE);
                        // Clean up any pre-existing native ad to prevent memory leaks.
                        if (nativeAd[0] != null) {
                            nativeAdLoader.destroy(nativeAd[0]);
                        }
                        // Save ad for cleanup.
                        nativeAd[0] = ad;

                        // Add ad view to view.
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(nativeAdView);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    llProgressBar.setVisibility(View.GONE);
                }
            });
            nativeAdLoader.loadAd();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
