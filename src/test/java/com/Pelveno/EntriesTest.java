/*
 * Drives the Qualifications and Experience screens of one language through add, edit, long-press
 * delete and an untitled save. It also calls DBAdapter's per-language add, update and delete
 * directly. section walks from the app's start to a chosen overview section. The editors are
 * filled through view ids and pickDate. rows flattens a table's data columns so a whole table
 * compares as one string.
 */
package com.Pelveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class EntriesTest extends AppTest {

	/** From the app's start, checks French, opens its overview and taps the named section. */
	<T extends Activity> T section(String name) throws Exception {
		Languages languages = choose(toLanguages(launch()), "French");
		tap(byText(languages, "French"));
		LanguageAssessment overview = next(languages);
		tap(byText(overview, name));
		return next(overview);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the date field with this id and picks the date in the picker it opens. */
	static void pickDate(Activity a, int id, int year, int month, int day) throws Exception {
		tap(a.findViewById(id));
		// The picker is taken as the latest dialog shown, so this must run right after the tap
		// that opens it.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Taps the date field with this id and cancels the picker it opens. */
	static void cancelDate(Activity a, int id) throws Exception {
		tap(a.findViewById(id));
		tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
	}

	/** Long-presses the row showing title and picks item (0 Edit, 1 Delete) of the menu offered. */
	static void longPress(Activity a, String title, int item) throws Exception {
		byText(a, title).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The menu order is part of what is checked: item 0 must be Edit and item 1 Delete.
		assertEquals("Edit", menu.getListView().getAdapter().getItem(0).toString());
		assertEquals("Delete", menu.getListView().getAdapter().getItem(1).toString());
		shadowOf(menu).clickOnItem(item);
		// Lets the work and posted results of the chosen action finish before the caller looks for
		// the next screen.
		settle();
	}

	/** Saves an editor without a title: the alert shows and the editor stays. */
	static void saveWithoutTitle(Activity list) throws Exception {
		tap(tagged(list, "add"));
		Activity editor = next(list);
		tap(tagged(editor, "nav0"));
		assertEquals("You need to add a title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// No screen may start, so the untitled entry is never stored.
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	/**
	 * Joins columns 2 to 5 of each row with '|' and ends each row with a newline, for example
	 * "DELF|CIEP|B2|2005 |\n". The cursor is closed afterwards.
	 */
	static String rows(Cursor c) {
		StringBuilder rows = new StringBuilder();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			for (int i = 2; i < 6; i++) rows.append(c.getString(i)).append('|');
			rows.append('\n');
		}
		c.close();
		return rows.toString();
	}

	Qualifications addQualification(Qualifications list, String title, String level, int year) throws Exception {
		tap(tagged(list, "add"));
		EditQualifications editor = next(list);
		type(editor, 1, title);
		type(editor, 2, "CIEP");
		// The level is chosen by tapping the view that shows its label.
		tap(byText(editor, level));
		// January 1 is picked, yet the field keeps only the year, as "2005 ".
		pickDate(editor, 4, year, 0, 1);
		tap(tagged(editor, "nav0"));
		return next(editor);
	}

	Experiences addExperience(Experiences list, String title, int fromYear, int toYear) throws Exception {
		tap(tagged(list, "add"));
		EditExperiences editor = next(list);
		type(editor, 1, title);
		// Month 8 is September and month 5 is June, so 2010 and 2011 give "1/9/2010 " and
		// "30/6/2011 ".
		pickDate(editor, 2, fromYear, 8, 1);
		pickDate(editor, 3, toYear, 5, 30);
		type(editor, 4, "Study abroad");
		tap(tagged(editor, "nav0"));
		return next(editor);
	}

	@Test
	public void qualificationsAreAddedEditedAndDeleted() throws Exception {
		Qualifications list = section("My Qualifications");
		list = addQualification(list, "DELF", "B2", 2005);
		list = addQualification(list, "DALF", "C1", 2009);
		assertEquals("DELF|CIEP|B2|2005 |\nDALF|CIEP|C1|2009 |\n", rows(db().getQualificationsData("French")));

		// In this test a plain tap opens the entry in its editor. The experience test uses Edit
		// from the long-press menu instead.
		tap(byText(list, "DELF"));
		EditQualifications editor = next(list);
		assertEquals("2005 ", text(editor, 4));
		// Cancelling must keep the loaded date rather than clear it.
		cancelDate(editor, 4);
		assertEquals("2005 ", text(editor, 4));
		type(editor, 1, "DELF B2");
		tap(tagged(editor, "nav0"));
		list = next(editor);
		// Delete opens a fresh list screen, which next picks up.
		longPress(list, "DALF", 1);
		list = next(list);
		assertEquals("DELF B2|CIEP|B2|2005 |\n", rows(db().getQualificationsData("French")));

		// Only the renamed DELF entry remains, and the untitled save below must add nothing.
		saveWithoutTitle(list);
		assertEquals(1, count(db().getQualificationsData("French")));
	}

	@Test
	public void experiencesAreAddedEditedAndDeleted() throws Exception {
		Experiences list = section("My Experience");
		list = addExperience(list, "Erasmus", 2010, 2011);
		list = addExperience(list, "Summer school", 2012, 2012);
		assertEquals("Erasmus|1/9/2010 |30/6/2011 |Study abroad|\nSummer school|1/9/2012 |30/6/2012 |Study abroad|\n",
				rows(db().getExperiencesData("French")));

		longPress(list, "Erasmus", 0);
		EditExperiences editor = next(list);
		assertEquals("1/9/2010 ", text(editor, 2));
		cancelDate(editor, 2);
		assertEquals("1/9/2010 ", text(editor, 2));
		type(editor, 1, "Erasmus Lyon");
		tap(tagged(editor, "nav0"));
		list = next(editor);
		longPress(list, "Summer school", 1);
		list = next(list);
		assertEquals("Erasmus Lyon|1/9/2010 |30/6/2011 |Study abroad|\n", rows(db().getExperiencesData("French")));

		saveWithoutTitle(list);
		assertEquals(1, count(db().getExperiencesData("French")));
	}

	@Test
	public void entriesAreUpdatedAndDeletedByTitleWithinTheirLanguage() throws Exception {
		launch();
		for (String lang : new String[] { "French", "German" }) {
			// Mode 0 with an empty old title adds a row. The same titles go into both French and
			// German.
			db().addNewQualification(new String[] { lang, "Exam", "Body", "B1", "2001 " }, 0, "");
			db().addNewExperience(new String[] { lang, "Stay", "1/1/2001 ", "1/2/2001 ", "Trip" }, 0, "");
		}
		// A duplicate French "Exam" is accepted, which leaves two rows with that title.
		db().addNewQualification(new String[] { "French", "Exam", "Body", "B1", "2001 " }, 0, "");
		assertEquals(2, count(db().getUpdateQulification("French", "Exam")));

		// Mode 1 replaces the German row named by the last argument. French rows with the same
		// title stay as they were.
		db().addNewQualification(new String[] { "German", "Exam II", "Other", "C1", "2003 " }, 1, "Exam");
		db().addNewExperience(new String[] { "German", "Long stay", "1/1/2002 ", "1/6/2002 ", "Work" }, 1, "Stay");
		assertEquals("Exam II|Other|C1|2003 |\n", rows(db().getQualificationsData("German")));
		assertEquals("Long stay|1/1/2002 |1/6/2002 |Work|\n", rows(db().getExperiencesData("German")));
		assertEquals("Stay|1/1/2001 |1/2/2001 |Trip|\n", rows(db().getExperiencesData("French")));

		// Deleting by title removes both duplicate French rows and leaves the German rows
		// untouched.
		db().deleteQualificationRow("French", "Exam");
		db().deleteExperienceRow("French", "Stay");
		assertEquals(0, count(db().getQualificationsData("French")));
		assertEquals(0, count(db().getExperiencesData("French")));
		assertEquals(1, count(db().getQualificationsData("German")));
		assertEquals(1, count(db().getExperiencesData("German")));
	}
}
