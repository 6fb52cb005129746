package ke.com.suremate.fixedmatches.dailytips;

import android.support.v7.app.AppCompatActivity;

/**
 * The tickets screen's shared values that TipsActivity reads: the ad ids, the interstitial
 * counter and the address of the tips service.
 */
public class TicketsActivity extends AppCompatActivity {

    public static final String ADMOB_ADS_ID = "ca-app-pub-3940256099942544~3347511713";
    public static final String ADMOB_ADS_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_ADS_REWARD = "ca-app-pub-3940256099942544/5224354917";
    /**
     * An interstitial is shown while this is even.
     */
    public static int SHOW_INTERSTITIAL = 0;
    /**
     * The tips service; a ticket's id is appended as is.
     */
    public static String TICKETS_TIPS_URL = "http://localhost:8080/tips?id=";
}
