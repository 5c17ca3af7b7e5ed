/*
 * Checks the Details form: the timed hand-over from About, email validation on Done, the date and
 * mother-tongue fields, the quit dialog and how DBAdapter.postData writes a single column. Fields
 * are reached by view ids 0 to 4. Stored values are read back from the first row of
 * getDetailsData, where the edit fields map to columns 1 to 5.
 */
package com.Pelveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.InputType;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DetailsTest extends AppTest {

	/**
	 * Ids 0, 1 and 2 hold forename, surname and email, in that order.
	 */
	static void type(Details details, String forename, String surname, String email) {
		((TextView) details.findViewById(0)).setText(forename);
		((TextView) details.findViewById(1)).setText(surname);
		((TextView) details.findViewById(2)).setText(email);
	}

	static String shown(Details details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutOpensDetailsByItselfAfterFiveSeconds() throws Exception {
		// No touch is sent to Splash here, so both hand-overs must come from the screens on their
		// own.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		About about = next(splash);
		long start = System.currentTimeMillis();
		Details details = next(about);
		// next sleeps in real time while it polls, so this gap measures how long About waited
		// before starting Details.
		assertTrue(System.currentTimeMillis() - start > 3000);
		assertEquals("Forename(s)", ((TextView) tagged(details, 0)).getText().toString());
	}

	@Test
	public void leavingAboutStopsItsTimer() throws Exception {
		ActivityController<About> about = Robolectric.buildActivity(About.class).setup();
		about.get().onBackPressed();
		about.pause().stop().destroy();
		// Sleeps past the five-second hand-over, so a timer that had survived destroy would have
		// fired by now.
		Thread.sleep(5500);
		settle();
		assertNull(shadowOf(about.get()).getNextStartedActivity());
	}

	@Test
	public void doneKeepsABadEmailOnTheFormAndSavesAGoodOne() throws Exception {
		Details details = launch();
		// Forename and surname (ids 0 and 1) must use the plain text input class.
		for (int id = 0; id < 2; id++) {
			assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) details.findViewById(id)).getInputType() & InputType.TYPE_MASK_CLASS);
		}
		// Neither an address with no domain nor one with no @ may pass. Each tap must show the
		// alert and start no screen.
		for (String bad : new String[] { "ann@", "ann.example" }) {
			type(details, "Ann", "Lee", bad);
			tap(tagged(details, "nav1"));
			assertEquals("Invalid Email, please re-type",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertNull(shadowOf(details).getNextStartedActivity());
		}
		type(details, "Ann", "Lee", "ann@example.org");
		tap(tagged(details, "nav1"));
		Languages languages = next(details);
		// Moving on finishes Details, so the Details that Languages opens again must refill its
		// fields from stored values, as checked below.
		assertTrue(details.isFinishing());

		tap(tagged(languages, "nav0"));
		details = next(languages);
		assertEquals("Ann", shown(details, 0));
		assertEquals("Lee", shown(details, 1));
		assertEquals("ann@example.org", shown(details, 2));
		// With a valid email, nav3 opens Settings.
		tap(tagged(details, "nav3"));
		assertTrue(next(details) instanceof Settings);
	}

	@Test
	public void datePickerStoresTheChosenDate() throws Exception {
		Details details = launch();
		// Cancelling the picker must leave the stored date at its initial "Type here".
		EntriesTest.cancelDate(details, 3);
		assertEquals("Type here", column(db().getDetailsData(), 4));
		tap(details.findViewById(3));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 11, day 24 is shown and stored as "24/12/1985 ",
		// with a trailing space.
		picker.updateDate(1985, 11, 24);
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("24/12/1985 ", shown(details, 3));
		assertEquals("24/12/1985 ", column(db().getDetailsData(), 4));
	}

	@Test
	public void motherTongueListStoresTheTappedLanguageByItsName() throws Exception {
		Details details = launch();
		// Two rounds show that a second choice overwrites the stored language rather than keeping
		// the first.
		for (String language : new String[] { "Norwegian", "French" }) {
			tap(details.findViewById(4));
			// The mother-tongue list opens as another Details activity, and tapping a name leads
			// back to a new form.
			Details list = next(details);
			tap(byText(list, language));
			details = next(list);
			assertEquals(language, shown(details, 4));
			assertEquals(language, column(db().getDetailsData(), 5));
		}
	}

	@Test
	public void backYesSavesTheFormAndCloses() throws Exception {
		Details details = launch();
		// An empty email does not stop the Yes answer from saving the other fields.
		type(details, "Bo", "Berg", "");
		details.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to quit?", shadowOf(quit).getTitle().toString());
		tap(quit.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(details.isFinishing());
		assertEquals("Bo", column(db().getDetailsData(), 1));
		assertEquals("Berg", column(db().getDetailsData(), 2));
	}

	@Test
	public void emailPatternNeedsANameAnAtAndADottedDomain() throws Exception {
		Details details = launch();
		// Dots, plus, underscore, percent and hyphen are accepted before the @, and the domain may
		// have several labels.
		for (String good : new String[] { "ann@example.org", "a.b+c_d%e-f@mail.example.co.uk" }) {
			assertTrue(good, details.EMAIL_ADDRESS_PATTERN.matcher(good).matches());
		}
		for (String bad : new String[] { "ann@", "ann.example", "ann@example", "@example.org", "ann@-x.org",
				"ann @example.org", "ann@example.", "ann@@example.org" }) {
			assertFalse(bad, details.EMAIL_ADDRESS_PATTERN.matcher(bad).matches());
		}
	}

	@Test
	public void postDataWritesOneColumnOfTheFirstDetailsRow() throws Exception {
		launch();
		// After two launches the last row still holds "Type here" below, which shows that postData
		// writes only the first row.
		launch();
		String[] values = { "Ann", "Lee", "ann@example.org", "1/2/1990 ", "Welsh" };
		// Edit index n writes column n + 1, so "Welsh" at index 4 lands in column 5.
		for (int edit = 0; edit < 5; edit++) db().postData(values[edit], edit);
		// Index 5 names no column and must change nothing, as the loop after it confirms.
		db().postData("ignored", 5);
		for (int col = 1; col < 6; col++) assertEquals(values[col - 1], column(db().getDetailsData(), col));
		Cursor c = db().getDetailsData();
		c.moveToLast();
		assertEquals("Type here", c.getString(1));
		c.close();
	}
}
