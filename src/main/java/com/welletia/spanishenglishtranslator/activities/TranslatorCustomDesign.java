/*
 * Main screen that hosts the favourites fragment in `flContainer` and opens the history and
 * settings activities. Opening favourites shows the container and adds FragmentFav to the back
 * stack. A favourite picked there comes back as an EventBus MessageEvent, whose message is split
 * into the keyword and result TextViews. The static `flContainer` is reassigned on every onCreate,
 * so it always points at the newest instance.
 */
package com.welletia.spanishenglishtranslator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welletia.spanishenglishtranslator.Fragments.FragmentFav;
import com.welletia.spanishenglishtranslator.R;
import com.welletia.spanishenglishtranslator.activities.history.activity.HistoryActivity;
import com.welletia.spanishenglishtranslator.utils.Constants;
import com.welletia.spanishenglishtranslator.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** The launcher: opens favourites, history and settings, and shows the favourite picked. */
public class TranslatorCustomDesign extends AppCompatActivity {
    /** Holds FragmentFav; hidden until the favourites are opened. */
    public static FrameLayout flContainer;
    /**
     * These are the launcher's own TextViews, filled only by onMessageEvent. They are empty until
     * a favourite is picked.
     */
    private TextView tvKeyword, tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translator);
        flContainer = findViewById(R.id.flContainer);
        // After recreation, the fragment manager restores the back stack with FragmentFav in it.
        // The container must then be shown again, or the restored fragment would sit in a hidden
        // view.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            flContainer.setVisibility(View.VISIBLE);
        }
        tvKeyword = findViewById(R.id.tvKeyword);
        tvResult = findViewById(R.id.tvResult);
        findViewById(R.id.btnFavourites).setOnClickListener(view -> {
            // The container is made visible before the fragment is added, so the slide-in
            // animation plays in a visible view.
            flContainer.setVisibility(View.VISIBLE);
            // The four animations cover enter, exit, pop-enter and pop-exit. addToBackStack lets
            // back pop the fragment instead of finishing the activity.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                    .add(R.id.flContainer, FragmentFav.newInstance())
                    .addToBackStack(null)
                    .commit();
        });
        findViewById(R.id.btnHistory).setOnClickListener(view -> startActivity(new Intent(this, HistoryActivity.class)));
        findViewById(R.id.btnSettings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
        // Registering here and unregistering in onDestroy must stay paired. EventBus throws if the
        // same subscriber registers twice, and would otherwise keep delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** FragmentFav sends the picked favourite as "keyword:result". */
    @Subscribe
    public void onMessageEvent(Util.MessageEvent event) {
        // Only events keyed to FragmentFav with status true update the text. All other events are
        // ignored.
        if (Constants.FragmentFav.equals(event.key) && event.status) {
            // With a limit of 2, only the first colon splits, so "a:b:c" gives "a" and "b:c". The
            // message must contain at least one colon, since parts[1] is read.
            String[] parts = event.message.split(":", 2);
            tvKeyword.setText(parts[0]);
            tvResult.setText(parts[1]);
        }
    }
}
