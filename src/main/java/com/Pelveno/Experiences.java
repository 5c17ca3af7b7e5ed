/*
 * Shows a full-screen list of the stored experiences for the language saved in shared preferences,
 * one button per row inside a scroll view, followed by an "Add Experience" button. onCreate sets
 * the background, sizes the scroll view, builds the nav bar and calls getDbData, which turns each
 * cursor row into a button whose id and tag are its 1-based position. A short tap opens the edit
 * screen with that position and the button text. A long press stores both values and registers a
 * context menu offering Edit or Delete. Each screen change starts another activity and finishes
 * this one.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.InputStream;

public class Experiences extends Activity implements View.OnClickListener {
	Activity m_Activity;
	Context m_Context;
	private RelativeLayout m_FullView;
	private ScrollView m_ScrollView;
	private LinearLayout m_ScrollContent;
	private SharedPreferences myPrefs;
	private String language;
	/**
	 * Running count of rows read in getDbData. After increment it becomes each button's id and
	 * tag, so the first row gets 1.
	 */
	private int removeLayout = 0;
	/**
	 * Cleared by a long press so that the tap that may follow it does not open the editor. The
	 * context menu callbacks set it back to true.
	 */
	private boolean allowClick = true;
	/**
	 * Text and position of the last long-pressed button, read later by onContextItemSelected.
	 */
	String title;
	int expNumber;

	/**
	 * creates layout
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scrollview);
		m_Context = this;
		m_Activity = this;
		System.gc();// clears memory

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		InputStream raw = getResources().openRawResource(Splash.background);
		BitmapFactory.decodeStream(raw, null,
				options); // decode resource background jpg to bitmap

		// The drawable is built from its own stream rather than from raw.
		InputStream rawBackground = getResources().openRawResource(Splash.background);
		Drawable d = new BitmapDrawable(rawBackground); // define background for layout of type
										// drawable and get resource
		Splash.close(raw, rawBackground);
		m_FullView = (RelativeLayout) findViewById(R.id.mainLayout);
		m_FullView.setBackgroundDrawable(d); // set the background for all view

		// Falls back to "nothing" when no language was saved. The value is the key for both the
		// list query and the delete.
		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE); // get
																		// shared
																		// preferences
		language = myPrefs.getString("language", "nothing"); // get language

		adjustParams();
		Header.navBar(m_Context, "Experience", 5, new int[] { R.drawable.details,
				R.drawable.languages, R.drawable.share, R.drawable.settings });
		getDbData(language);

	}

	public void onBackPressed() {
		Intent i = new Intent(m_Context, LanguageAssessment.class);
		startActivity(i);
		System.gc();
		m_Activity.finish();
	}

	private void adjustParams() {

		m_ScrollView = (ScrollView) findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout) findViewById(R.id.scrollContent);

		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, (int) (0.73 * Splash.windowH));
		relativeLayoutParams.setMargins(0, (int) (0.22 * Splash.windowH), 0,
				0);
		m_ScrollView.setLayoutParams(relativeLayoutParams);

		m_ScrollContent.setOnClickListener(this);
		// setOnClickListener makes the view clickable, so this turns that off again and the
		// container itself takes no taps.
		m_ScrollContent.setClickable(false);
	}

	/**
	 * views in scroll view
	 */
	private void experiences(String experienceName, int remove) {

		Divider.div(m_Context, 0.02f);
		LinearLayout linearLayout = new LinearLayout(m_Context);
		// Each row is 95% of the window width and 10% of its height.
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				(int) (0.95 * Splash.windowW), (int) (0.1 * Splash.windowH));
		linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setBackgroundResource(R.drawable.textdark);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ScrollContent.addView(linearLayout);

		Button button = new Button(m_Context);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, (int) (0.1 * Splash.windowH));
		button.setLayoutParams(relativeLayoutParams);
		button.setText(experienceName);

		// The size is in raw pixels, so 24 is scaled by the shared font factor rather than by
		// screen density.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				24f * Splash.textFontSizeFactor);
		button.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		button.setTextColor(Color.WHITE);

		// Id and tag both hold the row position. onClick parses the tag back to an int, and the
		// long-press handler uses it to look the button up by id.
		button.setId(remove);
		button.setTag(remove);

		button.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.uplevel, 0);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setOnClickListener(this);
		button.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				allowClick = false;
				title = ((TextView) v).getText().toString();
				expNumber = Integer.parseInt((v.getTag()).toString());
				TextView tv = (TextView)findViewById(expNumber);
				// Returning false leaves the long click unconsumed, so Android goes on to show the
				// context menu just registered for this button.
				registerForContextMenu(tv);
				return false;
			}
		});

		linearLayout.addView(button);

	}

	/** 
	 * gives the user the chance to add an experience.
	 */
	private void noneSelected(int gone) {

		// The container sits 12% of the window height down inside the full view, for example 96 px
		// when windowH is 800.
		RelativeLayout noLanguage = new RelativeLayout(m_Context);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				(int) (0.95 * Splash.windowW), (int) (0.1 * Splash.windowH));
		relativeLayoutParams.setMargins(0, (int) (0.12 * Splash.windowH), 0, 0);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		noLanguage.setLayoutParams(relativeLayoutParams);

		Button btn = new Button(m_Context);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, (int) (0.1 * Splash.windowH));

		// onClick routes on this tag. It holds neither "nav" nor a number.
		btn.setTag("add");

		btn.setText("Add Experience");
		btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		btn.setTextColor(Color.rgb(255, 255, 255));

		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				21f * Splash.textFontSizeFactor);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

		btn.setLayoutParams(linearLayoutParams);
		btn.setOnClickListener(this);
		btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
		btn.setBackgroundResource(R.drawable.btnchange);
		m_FullView.addView(noLanguage);
		noLanguage.addView(btn);
	}
	
	/**
	 * delete selected experience from db
	 */
    private void deleteRow(String lang, String title) {
        // Any failure is only logged with its cause, so the caller reloads the screen whether or
        // not the row was removed.
        try {

            DBAdapter m_db = new DBAdapter(m_Context);
            m_db.open();
            m_db.deleteExperienceRow(lang, title);
            m_db.close();

        } catch (Exception ex) {
            Log.e("taz", "HOME" + String.valueOf(ex.getCause()));
        }

    }
    
    
    /**
     * 
     * retrieves data for given language
     * 
     * @param str language
     */
	private void getDbData(String str) {

		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open();
		// Column 2 holds the name that is shown. For three rows the buttons get positions 1, 2 and
		// 3, and the add button follows them.
		Cursor c = m_db.getExperiencesData(str);

		// When the cursor is null, neither list rows nor the add button are created.
		if (c != null) {
			c.moveToFirst();

			c.moveToFirst();
			while (!c.isAfterLast()) {
				removeLayout++;
				Log.i("taz", c.getString(2).toLowerCase());
				experiences(c.getString(2), removeLayout);
				c.moveToNext();
			}
			noneSelected(removeLayout);
			c.close();
			m_db.close();
		}
		m_db.close();

	}

	/**
	 * opens selected experience activity
	 * goes to edit view
	 * 
	 * @param expNumber exp number in list
	 * @param title exp name
	 */
    private void editExperience(int expNumber, String title) {
        Intent i = new Intent(m_Context, EditExperiences.class);
        // The position goes under the key "expe" together with the title.
        i.putExtra("expe", expNumber);
        i.putExtra("title", title);
        startActivity(i);
        m_Activity.finish();
    }

	/**
	 * handles on click
	 * 
	 * four nav tabs
	 * click on exp to edit
	 * add exp view
	 */
	public void onClick(View v) {

		// Every view handled here carries a tag. A tag such as "nav3" routes to Settings, and a
		// tag number outside 0–3 does nothing.
		String comp = v.getTag().toString();
		// Numeric row tags contain neither "nav" nor "add", so they reach the last branch.
		if (comp.contains("nav")) {
			int number = Integer.parseInt(comp.replace("nav", "").trim());
			switch (number) {
			case 0:
				Intent intent = new Intent(m_Context, Details.class);
				startActivity(intent);
				System.gc();
				m_Activity.finish();
				break;
			case 1:
				Intent intent1 = new Intent(m_Context, Languages.class);
				startActivity(intent1);
				System.gc();
				m_Activity.finish();
				break;
			case 2:
				Intent intent2 = new Intent(m_Context, FillJSON.class);
				startActivity(intent2);
				System.gc();
				m_Activity.finish();
				break;
			case 3:
				Intent intent3 = new Intent(m_Context, Settings.class);
				startActivity(intent3);
				System.gc();
				m_Activity.finish();
				break;
			}
		} else if (comp.contains("add")) {
			Intent intent = new Intent(m_Context, EditExperiences.class);
			startActivity(intent);
			System.gc();
			m_Activity.finish();
        } else if (allowClick){
		    String title = ((TextView) v).getText().toString();
            int num = Integer.parseInt((v.getTag()).toString());
            editExperience(num, title);

        }
		

	}

	/**
	 * unbind drawables, saves memory
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Starts from the root layout and releases backgrounds depth-first before the views are
		// removed.
		unbindDrawables(findViewById(R.id.mainLayout));
		System.gc();
	}

	/**
	 * unbind drawables, release memory
	 */
	private void unbindDrawables(View view) {

		// Clearing the callback detaches the drawable from its view.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	
	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1 and 2 are the values matched in onContextItemSelected.
		menu.add(0, 1, 0, "Edit");
		menu.add(0, 2, 0, "Delete");
		// Re-enabled as soon as the menu is built, so later short taps work again.
		allowClick = true;

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case 1:
		
			editExperience(expNumber, title);
			allowClick = true;
			break;

		case 2:

			// Deletes by the saved language and the remembered title. Restarting with the same
			// intent then rebuilds the list from the database.
			deleteRow(language, title);
			m_Context = null;
			startActivity(getIntent());
			m_Activity.finish();
			allowClick = true;
			break;

		default:
			// If we did not handle it, return false to let it be handled by the
			// next handler in the chain
			result = false;
			allowClick = true;
			break;
		}
		return result;

	}

}
