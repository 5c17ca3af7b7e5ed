/*
 * Base class for the app's Robolectric tests, which drive real activities from Splash onward. next
 * polls for the activity a screen has started and builds it from that intent. settle drains the
 * serial AsyncTask executor and the main looper. The other helpers find views by tag or by exact
 * text. db opens one DBAdapter lazily per test, and closeDb closes it after each test.
 */
package com.Pelveno;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as a user does: from the launcher activity, Splash, following each screen's own
 * hand-over to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Stays null until db() opens it, then serves every query in the test.
	 */
	DBAdapter db;

	@After
	public void closeDb() {
		if (db != null) db.close();
	}

	/** Starts Splash, touches it, and follows it to About and About to Details. */
	Details launch() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The touch at (10, 10) stands for the user's tap that makes Splash move on.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		About about = next(splash);
		// Taps the second child of About's root layout, which leads on to Details.
		tap(((ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
		return next(about);
	}

	/** Waits for the activity that from started, then creates, starts and resumes it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = null;
		// Up to 200 rounds with a 50 ms sleep give the screen about ten seconds of real time, so
		// hand-overs that come after a delay still arrive.
		for (int i = 0; i < 200 && intent == null; i++) {
			settle();
			intent = shadowOf(from).getNextStartedActivity();
			if (intent == null) Thread.sleep(50);
		}
		assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
		// The activity is built with the started intent itself, so its extras reach the new
		// screen.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets every running AsyncTask finish and runs what it posted to the main thread. */
	static void settle() throws Exception {
		// The serial executor runs its tasks in order, so the no-op runs only after every task
		// queued before it. When its latch opens, those tasks are done, and idling the main looper
		// then delivers what they posted. Five rounds cover results that start further tasks. A 10
		// s timeout is not treated as a failure.
		for (int i = 0; i < 5; i++) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(10, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void tap(View v) throws Exception {
		v.performClick();
		settle();
	}

	/** From the Details form, types an email and taps Done, which opens Languages. */
	Languages toLanguages(Details details) throws Exception {
		((TextView) details.findViewById(2)).setText("ann@example.org");
		tap(tagged(details, "nav1"));
		return next(details);
	}

	/** Languages, Add Language, then taps each named language in SelectLanguages and saves. */
	Languages choose(Languages languages, String... names) throws Exception {
		tap(tagged(languages, "add"));
		SelectLanguages select = next(languages);
		for (String name : names) tap(byText(select, name));
		tap(tagged(select, "nav0"));
		return next(select);
	}

	static View byText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			// findViewsWithText also matches views whose text merely contains the string, ignoring
			// case, so only an exact match is returned.
			if (((TextView) v).getText().toString().equals(text)) return v;
		}
		throw new AssertionError("no view shows " + text);
	}

	/**
	 * Returns null when no view carries the tag, so tapping the result then throws a
	 * NullPointerException.
	 */
	static View tagged(Activity a, Object tag) {
		return a.getWindow().getDecorView().findViewWithTag(tag);
	}

	DBAdapter db() {
		if (db == null) db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		return db;
	}

	/** Column i of the cursor's first row. */
	static String column(Cursor c, int i) {
		// The cursor is closed here, so every call needs a fresh query. An empty cursor makes
		// getString throw.
		c.moveToFirst();
		String value = c.getString(i);
		c.close();
		return value;
	}

	static int count(Cursor c) {
		// Closes the cursor after counting, like column.
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Uptime in milliseconds, the clock that MotionEvent times are measured in.
	 */
	static long now() {
		return SystemClock.uptimeMillis();
	}
}
