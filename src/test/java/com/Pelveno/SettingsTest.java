/*
 * Covers the Settings background chooser, DBAdapter's single background flag, the DataManager
 * singleton and the title-free DateDialog. Splash.background is a static field that carries the
 * chosen drawable id across screens and launches.
 */
package com.Pelveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends AppTest {

	Settings toSettings() throws Exception {
		Details details = launch();
		((TextView) details.findViewById(2)).setText("ann@example.org");
		tap(tagged(details, "nav3"));
		return next(details);
	}

	@Test
	public void checkedBackgroundIsStoredRedrawnAndUsedByTheNextLaunch() throws Exception {
		Settings settings = toSettings();
		for (String name : new String[] { "beach", "coliseum" }) {
			// Checking a background must reopen Settings, store that background as the only
			// flagged row and set Splash.background to its drawable id.
			tap(tagged(settings, name));
			settings = next(settings);
			assertEquals(name, column(db().getBackground(), 2));
			assertEquals(1, count(db().getBackground()));
			assertEquals(settings.getResources().getIdentifier(name, "drawable", "com.Pelveno"), Splash.background);
		}
		// Clearing the static first means the next launch must read the choice back from the
		// database.
		Splash.background = 0;
		launch();
		assertEquals(R.drawable.coliseum, Splash.background);
	}

	@Test
	public void backgroundChoiceMovesTheOneFlagToTheNamedRow() throws Exception {
		launch();
		// The seeded default flag is on "slate".
		assertEquals("slate", column(db().getBackground(), 2));
		db().updateBack("tulips");
		db().updateBack("wave");
		assertEquals("wave", column(db().getBackground(), 2));
		assertEquals(1, count(db().getBackground()));
		// An unknown name clears the flag from every row but removes none of the nine.
		db().updateBack("nowhere");
		assertEquals(0, count(db().getBackground()));
		assertEquals(9, count(db().getAllBackground()));
	}

	@Test
	public void dataManagerSharesOneAdapterAndDestroysTheDatabase() throws Exception {
		launch();
		Application app = RuntimeEnvironment.getApplication();
		DataManager.Inst().setContext(app);
		assertSame(DataManager.Inst(), DataManager.Inst());
		assertSame(DataManager.Inst().getDB(), DataManager.Inst().getDB());
		// The shared adapter is opened here and closed again before the database file is deleted.
		DBAdapter shared = DataManager.Inst().getDB().open();
		assertEquals(26, count(shared.getLangData()));
		shared.close();
		assertTrue(app.getDatabasePath(DBAdapter.DATABASE_NAME).exists());
		DataManager.Inst().destroyDatabase();
		assertFalse(app.getDatabasePath(DBAdapter.DATABASE_NAME).exists());
	}

	@Test
	public void dateDialogOpensWithoutATitle() throws Exception {
		DateDialog dialog = new DateDialog(launch());
		dialog.show();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup content = dialog.findViewById(android.R.id.content);
		// The picker must be the first child of the dialog's content layout.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof DatePicker);
	}
}
