package ke.com.suremate.fixedmatches.dailytips;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, with Robolectric as the host: opens TipsActivity with the extras "id" and "title"
 * given as -Did and -Dtitle, waits for the tips service and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsStart {

    @Test
    public void start() throws InterruptedException {
        TipsActivity activity = open(System.getProperty("id"), System.getProperty("title")).get();
        System.out.println(activity.getSupportActionBar().getTitle());
        TextView error = activity.findViewById(R.id.snackbar_text);
        if (error != null) {
            System.out.println(error.getText());
        }
        for (String row : rows(activity)) {
            System.out.println(row);
        }
    }

    /**
     * Opens TipsActivity with these extras and waits for its answer.
     */
    static ActivityController<TipsActivity> open(String id, String title) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class)
                .putExtra("id", id).putExtra("title", title);
        ActivityController<TipsActivity> controller = Robolectric.buildActivity(TipsActivity.class, intent).setup();
        await(controller.get());
        return controller;
    }

    /**
     * Idles the main looper until the refresh spinner has stopped; fails after 10 seconds.
     */
    static void await(TipsActivity activity) throws InterruptedException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (!swipe.isRefreshing()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("nothing shown in time");
    }

    /**
     * The rows bound in recycler_view, each as "team a | team b | prediction".
     */
    static List<String> rows(TipsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.team_a) + " | " + text(row, R.id.team_b) + " | " + text(row, R.id.prediction));
        }
        return rows;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
