/*
 * Shows a list of tips fetched over HTTP for the id passed in the launching Intent, with the
 * Intent's title on the toolbar. onCreate connects the RecyclerView to a TipsAdapter that shares
 * the tipsModels list. It then sets up the ads: an interstitial when the shared counter is even, a
 * rewarded video when the flag is set, and a bottom banner. Finally it creates the Volley queue
 * and posts the first fetch. getTicketsTips appends the parsed items to the shared list and
 * notifies the adapter; on a network error it shows a snackbar with Retry. Pull-to-refresh clears
 * the list before fetching again, so items are not duplicated.
 */
package ke.com.suremate.fixedmatches.dailytips;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsActivity extends AppCompatActivity {

    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView recycler_view;
    private LinearLayoutManager recycler_layout_manager;
    private Snackbar snackbar;
    private RecyclerView.Adapter adapter;
    /**
     * The same list object is handed to TipsAdapter, which reads it on every bind, so each change
     * here is followed by a notify call to keep the RecyclerView in step.
     */
    private List<TipsModel> tipsModels = new ArrayList<>();
    public InterstitialAd mInterstitialAd;
    /**
     * Static, so one value is shared by every TipsActivity instance; onCreate reads it once to
     * decide whether a rewarded video is loaded.
     */
    public static Boolean SHOW_REWARD_VIDEO = true;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Counts rewarded-video reloads after failed loads; the limit is applied in
     * onRewardedVideoAdFailedToLoad.
     */
    int reward_video_trial = 0;
    /**
     * Must exist before getTicketsTips is first called, because every fetch is added to this
     * queue; it is created near the end of onCreate, before the first fetch is posted.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        final View activityRootView = findViewById(android.R.id.content);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, TicketsActivity.ADMOB_ADS_ID);

        // The id is appended to the tips URL on every fetch, including refresh and Retry, while
        // the title only labels the toolbar.
        final String title = getIntent().getStringExtra("title");
        final String id = getIntent().getStringExtra("id");

        //toolbar setup
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);

        recycler_view = findViewById(R.id.recycler_view);
        // Tells the RecyclerView that item changes do not alter its own size, so an insert does
        // not force a relayout of the whole view.
        recycler_view.setHasFixedSize(true);

        recycler_layout_manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(recycler_layout_manager);

        //swipe refresh layout
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // onResponse only appends, so the old items are cleared first to avoid showing
                // them twice; the emptiness check skips a needless notify when nothing has loaded
                // yet.
                if (!tipsModels.isEmpty()) {
                    tipsModels.clear();
                    adapter.notifyDataSetChanged();
                }

                getTicketsTips(id);

            }
        });

        //snackbar
        snackbar = Snackbar.make(activityRootView, "Connection Error!", Snackbar.LENGTH_INDEFINITE)
                .setAction("Action", null);

        adapter = new TipsAdapter(tipsModels, TipsActivity.this);
        recycler_view.setAdapter(adapter);
//interstitial ad
        if ((TicketsActivity.SHOW_INTERSTITIAL % 2) == 0) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(TicketsActivity.ADMOB_ADS_INTERSTITIAL_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Message", "i onAdLoaded");
                    mInterstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("Message", "i onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    Log.i("Message", "i onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.i("Message", "i onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.i("Message", "i onAdClosed");
                }
            });
        }

//setup a reward video
        if (SHOW_REWARD_VIDEO) {
            // The listener is attached before the loadAd call at the end of this block, so the
            // load and failure callbacks are received; a loaded video is shown at once.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    mRewardedVideoAd.show();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.i("Message", "onRewardedVideoOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.i("Message", "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.i("Message", "onRewardedVideoClosed");
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.i("Message", "onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.i("Message", "onRewardedVideoLeft App");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    Log.i("Message", "onRewardedVideoAdFailedToLoad");
                    Log.i("Message", String.valueOf(errorCode));

                    //retry loading a limited number of times
                    if (reward_video_trial > 3) {
                        // Reached after four reloads: starting from 0, the counter climbs 1, 2, 3,
                        // 4 with a reload each time, so the video is requested five times in all;
                        // resetting to 0 lets a later failure start a fresh round.
                        reward_video_trial = 0;
                    } else {
                        reward_video_trial++;
                        mRewardedVideoAd.loadAd(TicketsActivity.ADMOB_ADS_REWARD, new AdRequest.Builder().build());

                    }

                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });

            // The first load; any further loads come only from the failure retry above.
            mRewardedVideoAd.loadAd(TicketsActivity.ADMOB_ADS_REWARD, new AdRequest.Builder().build());

        }

        //bottom banner ad
        AdView mAdView = findViewById(R.id.adView);
        // The banner is requested on every creation, whatever the interstitial counter or the
        // rewarded flag says.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Message", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Message", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("Message", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Message", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Message", "onAdClosed");
            }
        });
        
        //one request queue for every fetch of this screen, stopped in onDestroy
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        //get data
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                // Posted, so it runs on the main thread after onCreate returns; turning the
                // spinner on after queuing the request still comes before the response, because
                // Volley delivers its callbacks on the main thread.
                getTicketsTips(id);
                swipe_refresh_layout.setRefreshing(true);
            }
        });
    }

    /**
     * Issues a GET to the tips URL with id appended and appends each returned tip to tipsModels;
     * it never clears the list itself, so a caller that refetches must clear first, as the refresh
     * listener does.
     */
    private void getTicketsTips(final String id) {
        //http get request
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TicketsActivity.TICKETS_TIPS_URL + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //hide the loader
                        Log.i("Message", "TipsActivity getTicketsTips onResponse: " + response);
                        // The spinner is stopped before parsing, so it also stops when the data
                        // turns out to be malformed.
                        swipe_refresh_layout.setRefreshing(false);

                        try {
                            JSONArray array = new JSONArray(response);

                            // An empty array adds nothing and leaves the list as it was, but the
                            // snackbar is still dismissed below.
                            if (array.length() != 0) {
                                //add to the list
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // Each element must be an object with string values under ta,
                                    // tb and p, passed in as team_a, team_b and prediction; a
                                    // missing key throws JSONException partway through, and the
                                    // items added before it stay in the list.
                                    TipsModel model = new TipsModel(jsonObject.getString("ta"), jsonObject.getString("tb"), jsonObject.getString("p"));
                                    tipsModels.add(model);
                                    // Notifies at index size-1 after each add, for example 0, 1, 2
                                    // for a three-element array on an empty list, so each row is
                                    // inserted on its own rather than the whole list being
                                    // reloaded.
                                    adapter.notifyItemInserted(tipsModels.size() - 1);
                                }
                            }
                            // Data arrived, so an earlier connection error no longer holds.
                            snackbar.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // No retry action: pulling to refresh fetches the whole list again.
                            snackbar.setText("Bad data from the server!").setAction("Action", null).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Message", "TipsActivity getTicketsTips VolleyError: " + error);
                swipe_refresh_layout.setRefreshing(false);
                //show retry
                snackbar.setText("Connection Error!");
                // Replaces any earlier action on the shared indefinite snackbar; a click posts a
                // new fetch for the same id and turns the spinner back on, just like the first
                // load.
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        swipe_refresh_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                getTicketsTips(id);
                                swipe_refresh_layout.setRefreshing(true);
                            }
                        });

                    }
                });

                snackbar.show();

            }
        });

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        // Forwards the activity's resume, pause and destroy to the rewarded video ad so it can
        // follow the activity's lifecycle.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        // Stopping the queue halts its dispatcher threads, so no further requests from this screen
        // are processed.
        requestQueue.stop();
        super.onDestroy();
    }

}
