/*
 * Gives the Robolectric tests a shared base. CustomerServiceApiServer is started once for each
 * test class and made available again after every test, so a test that switches it off cannot pass
 * that on to the next one. Server answers arrive off the main thread, so waitFor alternates
 * main-looper idling with real sleeps until a condition holds, and the list and row helpers build
 * on it. signIn stores a UserInfo in SharePref before a screen opens, and openNext builds
 * whichever screen an activity last started, using that activity's intent.
 */
package com.alravel.jamechanical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.model.UserInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.CustomerServiceApiServer;

/** Starts the server stand-in once and holds the steps that the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    // customers of stubs/data.json
    protected static final String ALEX = "0412345678", JO = "0433333333", SAM = "0499999999", KIM = "0455555555", LEE = "0466666666";

    /**
     * Runs once for each concrete subclass, before that class's first test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        CustomerServiceApiServer.start();
    }

    @After
    public void serverBackUp() {
        // Runs after every test, even one whose assertion failed, so a test that switched the
        // server off never leaves it off.
        CustomerServiceApiServer.unavailable(false);
    }

    /** Waits for the toast that the screens show when the server's answer fails. */
    protected static void waitForSomethingWrongToast() throws InterruptedException {
        waitFor(() -> "Something wrong please try again!".equals(ShadowToast.getTextOfLatestToast()));
        // Asserts again after the wait, because waitFor gives up silently once its rounds run out,
        // and the test must fail then.
        assertEquals("Something wrong please try again!", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the main looper run until the condition holds (answers arrive on OkHttp's thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms looper idle plus a 20 ms real sleep, so it gives up after
        // about 20 seconds. The sleep lets the network thread post its answer, and the idle runs
        // what it posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // One last 100 ms idle runs work that the met condition may have queued, such as a layout
        // pass after an adapter change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void signIn(String username) {
        // Username and mobile get the same number, so a screen opened afterwards sees that
        // customer as signed in.
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(username);
        userInfo.setMobile(username);
        SharePref.setCustUserInfo(userInfo);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // setup() drives create, start, post-create, resume and visible, so the views exist and
        // the screen's first requests are sent when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the activity last started, with the intent that it started it with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each start can be opened only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is read from the intent's component, so the cast to T is unchecked and a wrong
        // T fails only where the caller uses the result.
        Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static String text(View root, int id) {
        // The view must be a TextView or a subclass such as EditText, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static RecyclerView list(Activity activity) {
        // Every list screen these tests use has the same RecyclerView id, which is why one helper
        // serves services, history, cart, extras and booking detail.
        return activity.findViewById(R.id.service_recycleview);
    }

    protected static void waitForRows(final RecyclerView list, final int rows) throws InterruptedException {
        // Polls only the adapter count, so the row views may not be laid out yet; row() takes care
        // of that.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    protected static View row(RecyclerView list, int position) {
        // Scrolls first and idles so the layout manager has a view for the position; without that,
        // findViewByPosition returns null for a row off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on a row, as RecyclerViewTouchListener receives it. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // The row's centre in the list's coordinates, because getLeft and getTop are relative to
        // the RecyclerView. For example, left 0, width 480, top 200 and height 100 give (240,
        // 250).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Releases 50 ms after the press at the same point, so the pair reads as a short tap with
        // no movement.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted to the main looper, such as a startActivity, before the caller
        // checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
