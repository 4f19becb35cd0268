/*
 * Shows the saved favourite translations in a list under a banner ad. The user can filter them
 * from the toolbar search box, pick one to send back, or delete one after confirming. onCreateView
 * runs init before clickListener and before reading the database, because both need the views and
 * the database helper that init sets. The list field holds the rows that positions refer to:
 * itemClicked, removeFavDialogBox and removeFromDb all index into it, and the adapter is built on
 * that same list and this fragment. Picking a row or pressing back pops the back stack and sets
 * closing, which the animation listener reads to hide the host activity's container.
 */
package com.welletia.spanishenglishtranslator.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.welletia.spanishenglishtranslator.Adapters.AdapterFavList;
import com.welletia.spanishenglishtranslator.DataBase.HelperCountryTable;
import com.welletia.spanishenglishtranslator.Model.ModelSearches;
import com.welletia.spanishenglishtranslator.R;
import com.welletia.spanishenglishtranslator.activities.TranslatorCustomDesign;
import com.welletia.spanishenglishtranslator.baseclass.BaseFragment;
import com.welletia.spanishenglishtranslator.utils.Constants;
import com.welletia.spanishenglishtranslator.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FragmentFav extends BaseFragment {
    private ListView favoriteList;
    private AdapterFavList adapter;
    private MaxAdView maxAdView;
    private HelperCountryTable db;
    private View view;
    private static FragmentFav fragmentFav;
    private String TAG = "AnimTag";
    private static LinearLayout llToolbar;
    /**
     * Set when the fragment leaves through back or a picked row; read when an animation ends to
     * decide whether to hide the activity's container.
     */
    private Boolean closing = false;
    /**
     * Counts animation starts on this instance: the enter animation makes it 1, so the next start
     * (the exit) takes it past 1.
     */
    private int count = 0;
    /**
     * Rows read from the database; every position handled by this fragment is an index into this
     * list.
     */
    List<ModelSearches> list;
    /**
     * Placeholder shown in place of the list whenever there are no favourites.
     */
    private static LinearLayout blank;
    private TextView tvTitle;
    private ImageButton ibBack;
    private EditText etSearchToolbar;
    private List<ModelSearches> temp = new ArrayList<>();

    /** Keeps the newest instance in the static field. */
    public static FragmentFav newInstance() {
        return fragmentFav = new FragmentFav();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fav_words, container, false);
        init(); //initialize views
        clickListener(); //click handling
        // Must come after init, which creates db.
        list = db.getAllFav();
        // An adapter is only created when favourites exist, so code that uses adapter checks for it
        // first.
        if (list.size() != 0) {
            favoriteList.setVisibility(View.VISIBLE);
            blank.setVisibility(View.GONE);

            adapter = new AdapterFavList(list, getActivity(), this);
            favoriteList.setAdapter(adapter);
        } else {
            favoriteList.setVisibility(View.GONE);
            blank.setVisibility(View.VISIBLE);
        }

        loadBannerAds(view);



        // A long press on a row asks before deleting that row's favourite.
        favoriteList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Returning true consumes the long press, so the row is not picked as well.
                removeFavDialogBox(i);
                return true;
            }
        });
        return view;
    }
    /**
     * Binds the views and creates the database helper; clickListener and the database read in
     * onCreateView depend on these being set first. The empty list set here is replaced straight
     * away by getAllFav.
     */
    public void init() {

        etSearchToolbar = view.findViewById(R.id.etSearchToolbar);
        ibBack = view.findViewById(R.id.ibBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.favourite);
        db = new HelperCountryTable(getActivity()); //get database instance
        favoriteList = view.findViewById(R.id.listFavorite);
        blank = view.findViewById(R.id.blank);
        list = new ArrayList<>();

    }
    /**
     * Looks up the banner and starts a load. The banner is made visible only when a load succeeds,
     * so after a failure it stays as the layout set it. Any exception is printed and the screen
     * works without the ad.
     */
    private void loadBannerAds(View view) {
        try {

            maxAdView = view.findViewById(R.id.applovin_banner);
            maxAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    maxAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
            maxAdView.loadAd();



        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Takes an index into list. In both keyword and result it turns the stored "+-+" back into an
     * apostrophe, so "don+-+t" becomes "don't". It then sends both through Util.sendEvent and
     * leaves the screen.
     */
    public void itemClicked(int position) {
        Log.e("item", " clicked " + position);
        String keyword;
        if (list.get(position).getKeyWord().contains("+-+")) {
            keyword = list.get(position).getKeyWord().replace("+-+", "'");
        } else {
            keyword = list.get(position).getKeyWord();
        }

        String result;
        if (list.get(position).getResult().contains("+-+")) {
            result = list.get(position).getResult().replace("+-+", "'");
        } else {
            result = list.get(position).getResult();
        }

        Log.e("item to send", "keyword: " + keyword + " result: " + result);
        // The colon joins the two parts, e.g. keyword hola and result hello are sent as
        // hola:hello.
        Util.sendEvent(Constants.FragmentFav, true, keyword + ":" + result);
        getActivity().getSupportFragmentManager().popBackStack();
        // Lets the end of the exit animation hide the activity's container.
        closing = true;
    }

    public void clickListener() {

        ibBack.setOnClickListener(view -> {
            getActivity().getSupportFragmentManager().popBackStack();
            closing = true;
        });

        etSearchToolbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("text", " " + charSequence.toString());
                // No adapter exists when the list was empty at creation, so typing then filters
                // nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
    /**
     * Loads the transition animation named by nextAnim. At its end,
     * TranslatorCustomDesign.flContainer is hidden if the fragment is closing or if this is at
     * least the second animation started on this instance. For example, the enter start makes
     * count 1, and the exit start makes it 2, so the container is hidden after the exit.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(TAG, "Animation started.");
                count++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d(TAG, "Animation repeating.");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "Animation ended.");
                if (closing) {
                    TranslatorCustomDesign.flContainer.setVisibility(View.GONE);
                }
                if (count > 1) {
                    TranslatorCustomDesign.flContainer.setVisibility(View.GONE);
                }

            }
        });
        return animation;
    }

    /**
     * On yes, deletes the row's bookmark by id, reloads every favourite and builds a fresh
     * adapter, then shows either the list or the blank view depending on the new size. On no, it
     * only closes the dialog.
     */
    public void removeFavDialogBox(int position) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_delete_dialog);
        // Not cancelable, so back or a tap outside does not close it; only yes or no do.
        dialog.setCancelable(false);
        Button no = dialog.findViewById(R.id.btnRemoveFavNo);
        Button yes = dialog.findViewById(R.id.btnRemoveFavYes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.deleteBookmark(list.get(position).getId());
                dialog.dismiss();
                list = db.getAllFav();
                adapter = new AdapterFavList(list, getActivity(), FragmentFav.this);
                favoriteList.setAdapter(adapter);
                favoriteList.setVisibility(list.size() != 0 ? View.VISIBLE : View.GONE);
                blank.setVisibility(list.size() != 0 ? View.GONE : View.VISIBLE);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes the bookmark by id and removes the same position from list, then toggles the list
     * and blank views by the remaining size. Redrawing the rows is left to dataSetChanged.
     * Exceptions, such as a position out of range, are printed and the method returns.
     */
    public void removeFromDb(int position) {
        try {
            db.deleteBookmark(list.get(position).getId());
            list.remove(position);
            if (list.size() != 0) {
                favoriteList.setVisibility(View.VISIBLE);
                blank.setVisibility(View.GONE);
            } else {
                favoriteList.setVisibility(View.GONE);
                blank.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
    /**
     * Redraws the rows from the adapter's data. It needs an adapter, which exists only if there
     * were favourites at creation or one was deleted through the dialog.
     */
    public void dataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
