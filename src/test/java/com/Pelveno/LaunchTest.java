/*
 * Checks that the first launch seeds 9 backgrounds and 26 languages and that later launches add no
 * duplicates. The same counts must hold after DbHelper.onUpgrade from version 1 to 2 followed by
 * another launch.
 */
package com.Pelveno;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

	@Test
	public void splashSeedsOnceThenAboutHandsOverToDetails() throws Exception {
		Details details = launch();
		assertEquals(9, count(db().getAllBackground()));
		assertEquals(26, count(db().getLangData()));
		for (int i = 0; i < 3; i++) {
			assertEquals("Type here", ((TextView) details.findViewById(i)).getHint().toString());
		}
		assertEquals("Select", ((TextView) details.findViewById(4)).getHint().toString());

		launch();
		assertEquals(9, count(db().getAllBackground()));
		assertEquals(26, count(db().getLangData()));
	}

	@Test
	public void aDatabaseUpgradeKeepsItsTablesAndTheNextLaunchSeedsThem() throws Exception {
		launch();
		Application app = RuntimeEnvironment.getApplication();
		// DbHelper is an inner class, so it is created through a DBAdapter instance.
		DBAdapter.DbHelper helper = new DBAdapter(app).new DbHelper(app);
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		launch();
		assertEquals(9, count(db().getAllBackground()));
		assertEquals(26, count(db().getLangData()));
	}
}
