package ke.com.suremate.fixedmatches.dailytips;

import static ke.com.suremate.fixedmatches.dailytips.TipsStart.await;
import static ke.com.suremate.fixedmatches.dailytips.TipsStart.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    private static final String TWO_TIPS = "[{\"ta\":\"Arsenal\",\"tb\":\"Chelsea\",\"p\":\"1X\"},"
            + "{\"ta\":\"Gor Mahia\",\"tb\":\"AFC Leopards\",\"p\":\"GG\"}]";
    private static final List<String> TWO_ROWS = Arrays.asList("Arsenal | Chelsea | 1X", "Gor Mahia | AFC Leopards | GG");

    private final String tipsUrl = TicketsActivity.TICKETS_TIPS_URL;
    private final int showInterstitial = TicketsActivity.SHOW_INTERSTITIAL;
    private HttpServer server;
    private volatile String body = TWO_TIPS;
    private volatile String query;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        TicketsActivity.TICKETS_TIPS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/tips?id=";
    }

    @After
    public void restore() {
        server.stop(0);
        TicketsActivity.TICKETS_TIPS_URL = tipsUrl;
        TicketsActivity.SHOW_INTERSTITIAL = showInterstitial;
    }

    private static ActivityController<TipsActivity> open(String id) throws InterruptedException {
        return TipsStart.open(id, "Ticket " + id);
    }

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Message")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void listsTheTipsOfTheTicket() throws InterruptedException {
        TipsActivity activity = open("7").get();

        assertEquals(TWO_ROWS, rows(activity));
        assertEquals("id=7", query);
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Ticket 7", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void refreshFetchesAgainWithoutDoubling() throws InterruptedException {
        TipsActivity activity = open("7").get();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        query = null;

        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        await(activity);

        assertEquals("id=7", query);
        assertEquals(TWO_ROWS, rows(activity));
    }

    @Test
    public void connectionErrorOffersRetry() throws IOException, InterruptedException {
        String live = TicketsActivity.TICKETS_TIPS_URL;
        try (ServerSocket closed = new ServerSocket(0)) {
            TicketsActivity.TICKETS_TIPS_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/tips?id=";
        }
        TipsActivity activity = open("7").get();
        TextView action = activity.findViewById(R.id.snackbar_action);

        assertEquals("Connection Error!", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals("Retry", action.getText().toString());
        assertEquals(0, rows(activity).size());

        TicketsActivity.TICKETS_TIPS_URL = live;
        action.performClick();
        await(activity);
        assertEquals(TWO_ROWS, rows(activity));
    }

    @Test
    public void interstitialIsShownOnlyWhenTheCounterIsEven() throws InterruptedException {
        TicketsActivity.SHOW_INTERSTITIAL = 2;
        open("7");
        assertTrue(logged().containsAll(Arrays.asList("i onAdLoaded", "i onAdOpened")));

        ShadowLog.clear();
        TicketsActivity.SHOW_INTERSTITIAL = 3;
        open("7");
        for (String message : logged()) {
            assertFalse(message, message.startsWith("i "));
        }
    }

    @Test
    public void rewardedVideoIsShownWhenLoaded() throws InterruptedException {
        open("7");
        assertTrue(logged().containsAll(Arrays.asList("onRewardedVideoOpened", "onRewarded! currency: coins  amount: 1")));
    }

    @Test
    public void rewardedVideoRetriesFailedLoadsALimitedNumberOfTimes() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ActivityController<TipsActivity> controller = open("7");

        // the first load and four retries
        assertEquals(5, logged().stream().filter("onRewardedVideoAdFailedToLoad"::equals).count());
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void bannerLoads() throws InterruptedException {
        open("7");
        assertTrue(logged().contains("onAdLoaded"));
    }

    @Test
    public void badAnswersKeepTheRowsBeforeTheFault() throws InterruptedException {
        body = "[]";
        assertEquals(0, rows(open("1").get()).size());
        body = "not json";
        assertEquals(0, rows(open("2").get()).size());
        body = "[{\"ta\":\"A\",\"tb\":\"B\",\"p\":\"1\"},{\"ta\":\"C\",\"p\":\"X\"},{\"ta\":\"D\",\"tb\":\"E\",\"p\":\"2\"}]";
        assertEquals(Arrays.asList("A | B | 1"), rows(open("3").get()));
    }
}
