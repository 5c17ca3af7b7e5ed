/*
 * Covers choosing languages, the per-language overview and the self-assessment slider. Chosen
 * languages are listed under view ids 1, 2 and 3 in the order chosen, and unchecking one removes
 * its assessment, qualifications and experiences. The slider rows sit at ids 0, 6, 12, 18 and 24,
 * and flings or raw touch sequences move a row's level. The stored level runs from 0 for A1 up to
 * 5 for C2.
 */
package com.Pelveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class LanguagesTest extends AppTest {

	/** From Languages, opens the overview of language and taps My Assessment. */
	GalleryViewActivity assess(Languages languages, String language) throws Exception {
		tap(byText(languages, language));
		LanguageAssessment overview = next(languages);
		tap(byText(overview, "My Assessment"));
		return next(overview);
	}

	/**
	 * The up event comes 100 ms after the down and carries a horizontal velocity ten times the
	 * distance. Moving from 300 to 100 gives -2000, a leftward fling that raises the level by one;
	 * a rightward fling lowers it.
	 */
	static void fling(GallerySlideMenu menu, float fromX, float toX) {
		menu.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 50, 0), (toX - fromX) * 10, 0);
	}

	@Test
	public void checkedLanguagesAreStoredShownAndUncheckingDeletesTheirEntries() throws Exception {
		Languages languages = choose(toLanguages(launch()), "French", "Norwegian");
		assertEquals("French", ((TextView) languages.findViewById(1)).getText().toString());
		assertEquals("Norwegian", ((TextView) languages.findViewById(2)).getText().toString());
		// Only two languages were chosen, so no third row exists.
		assertNull(languages.findViewById(3));

		// A box tapped just before save is stored, though its write runs after the screen is left.
		tap(tagged(languages, "add"));
		SelectLanguages quick = next(languages);
		// Occupies the serial executor so that the work started by the Welsh box queues behind it
		// and can run only after save.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		// performClick rather than tap, so nothing is settled before save has also been pressed.
		byText(quick, "Welsh").performClick();
		tagged(quick, "nav0").performClick();
		// Releasing the hold lets the queued work run, and next settles it before the new
		// Languages screen is read.
		hold.countDown();
		languages = next(quick);
		assertEquals("Welsh", ((TextView) languages.findViewById(3)).getText().toString());

		for (String lang : new String[] { "French", "Norwegian" }) {
			// Stored entries for both languages let the unchecking below show exactly which ones
			// are removed.
			db().addAssessment(new int[] { 1, 2, 3, 4, 5 }, lang);
			db().addNewQualification(new String[] { lang, "DELF", "CIEP", "B2", "2010 " }, 0, "");
			db().addNewExperience(new String[] { lang, "Erasmus", "1/9/2010 ", "1/6/2011 ", "Study" }, 0, "");
		}
		tap(tagged(languages, "add"));
		SelectLanguages select = next(languages);
		// Reopening the chooser shows the saved choices as checked boxes.
		assertTrue(((CheckBox) select.findViewById(8)).isChecked());
		assertTrue(((CheckBox) select.findViewById(17)).isChecked());
		assertFalse(((CheckBox) select.findViewById(9)).isChecked());
		// The checks below show that box 17 belongs to Norwegian and that unchecking it deletes
		// that language's data at once, without a save.
		tap(select.findViewById(17));

		assertEquals(0, count(db().getAssessment("Norwegian")));
		assertEquals(0, count(db().getQualificationsData("Norwegian")));
		assertEquals(0, count(db().getExperiencesData("Norwegian")));
		assertEquals(1, count(db().getAssessment("French")));
		assertEquals(1, count(db().getQualificationsData("French")));
		assertEquals(1, count(db().getExperiencesData("French")));
	}

	@Test
	public void overviewShowsTheTappedLanguageAndItsStoredLevels() throws Exception {
		Languages languages = choose(toLanguages(launch()), "German", "Greek");
		tap(byText(languages, "Greek"));
		LanguageAssessment overview = next(languages);
		// Tapping a language records it under "language" in the "myPrefs" preferences.
		assertEquals("Greek", languages.getSharedPreferences("myPrefs", 0).getString("language", null));
		assertNotNull(byText(overview, "Greek"));
		// Without a stored assessment, the overview shows no level labels.
		assertNull(tagged(overview, "assessment0"));

		db().addAssessment(new int[] { 1, 2, 3, 4, 5 }, "Greek");
		overview.onBackPressed();
		// peekNextStartedActivity leaves the intent in place, so next below still finds it.
		assertEquals(101, shadowOf(overview).peekNextStartedActivity().getIntExtra("screen", 0));
		languages = next(overview);
		tap(byText(languages, "Greek"));
		overview = next(languages);
		// Stored values 1 to 5 appear as A2, B1, B2, C1 and C2 in the five label views.
		String[] labels = { "A2", "B1", "B2", "C1", "C2" };
		for (int i = 0; i < 5; i++) {
			assertEquals(labels[i], ((TextView) tagged(overview, "assessment" + i)).getText().toString());
		}
		tap(tagged(overview, "nav2"));
		assertTrue(next(overview) instanceof FillJSON);
	}

	@Test
	public void selfAssessmentRowsSlideAndSaveTheirLevels() throws Exception {
		GalleryViewActivity gallery = assess(choose(toLanguages(launch()), "Spanish"), "Spanish");
		for (int a = 0; a < 5; a++) {
			// Every row starts at A1.
			assertEquals("A1", ((TextView) gallery.findViewById(a * 6)).getText().toString());
		}
		tap(byText(gallery, "Spoken interaction"));
		GallerySlideMenu menu = gallery.m_SlideMenu;
		assertEquals("A1", ((TextView) menu.findViewById(R.id.galleryPageViewMainTitle)).getText().toString());
		// Seven forward flings from A1 stop at C2, the highest of six levels, and one fling back
		// then gives C1.
		for (int i = 0; i < 7; i++) fling(menu, 300, 100);
		assertEquals("C2", ((TextView) gallery.findViewById(12)).getText().toString());
		fling(menu, 100, 300);
		assertEquals("C1", ((TextView) gallery.findViewById(12)).getText().toString());

		tap(byText(gallery, "Writing"));
		menu = gallery.m_SlideMenu;
		long t = now();
		// A slow drag from x 300 to 100 over three seconds, with no fling, must still raise
		// Writing by one level, to A2.
		menu.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
		menu.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 300, 50, 0));
		menu.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100, 50, 0));
		menu.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 50, 0));
		assertEquals("A2", ((TextView) gallery.findViewById(24)).getText().toString());

		tap(tagged(gallery, "nav0"));
		assertTrue(next(gallery) instanceof LanguageAssessment);
		String stored = "";
		// Columns 1 to 5 hold one level per row. Spoken interaction at C1 is 4 and Writing at A2
		// is 1, giving "00401".
		for (int i = 1; i < 6; i++) stored += column(db().getAssessment("Spanish"), i);
		assertEquals("00401", stored);
	}

	@Test
	public void reopenedAssessmentReadsItsOwnListeningLevel() throws Exception {
		Languages languages = choose(toLanguages(launch()), "French", "German");
		GalleryViewActivity gallery = assess(languages, "French");
		// Four flings take French's first row to C1, and Back then leaves without the save button.
		for (int i = 0; i < 4; i++) fling(gallery.m_SlideMenu, 300, 100);
		gallery.onBackPressed();
		LanguageAssessment overview = next(gallery);
		tap(tagged(overview, "nav1"));
		// nav1 leads back to Languages. German gets one fling, to A2, and is saved.
		gallery = assess((Languages) next(overview), "German");
		fling(gallery.m_SlideMenu, 300, 100);
		tap(tagged(gallery, "nav0"));
		overview = next(gallery);
		tap(tagged(overview, "nav1"));

		gallery = assess((Languages) next(overview), "French");
		// French must show its own C1 rather than German's A2, which also shows that Back stored
		// it.
		assertEquals("C1", ((TextView) gallery.findViewById(0)).getText().toString());
		tap(tagged(gallery, "nav0"));
		assertEquals("4", column(db().getAssessment("French"), 1));
		assertEquals("1", column(db().getAssessment("German"), 1));
	}
}
