/*
 * Lists the qualifications stored for the language saved under "language" in "myPrefs" and lets
 * the user open, add, edit or delete them. onCreate reads that language, sizes the scroll area and
 * draws the nav bar. It then calls getDbData, which adds one button row per cursor row through
 * qualifications() and then one "Add Qualification" button. Taps go to onClick, which dispatches
 * on tag as the language screen does. A long press records the row's title and number in shared
 * fields and registers the button for the context menu; onContextItemSelected then edits or
 * deletes using those fields, while allowClick keeps a plain tap from opening the editor during a
 * long press.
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.InputStream;

public class Qualifications extends Activity implements OnClickListener{ //implements the onClickListener

	private LinearLayout m_ScrollContent;
	private ScrollView m_ScrollView;
	private RelativeLayout m_FullView;
	/**
	 * Row counter; each qualification button's id and tag take its value, 1 for the first cursor
	 * row.
	 */
	private int removeLayout = 0;
	private int randNUm;

	//declare preference file
	private SharedPreferences myPrefs;
	/**
	 * Read once in onCreate; when no language has been stored it holds "nothing", which is then
	 * passed on to the query and to deleteRow.
	 */
	private String language;
	Context m_Context;	
	Activity m_Activity;
	/**
	 * Cleared by a long press and set back in onCreateContextMenu and in every
	 * onContextItemSelected branch; onClick opens the editor for a row only while it is true.
	 */
	private boolean allowClick = true;

	@Override
	public void onCreate(Bundle savedInstanceState) { // defined in activity super class

		//Saves a bundle of the previous saved instance State
		super.onCreate(savedInstanceState);		

		//display layout in full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar

		//set xml file
		setContentView(R.layout.scrollview);

		m_Context = this;
		m_Activity = this;
		
		System.gc();
		
		m_FullView = (RelativeLayout) findViewById(R.id.mainLayout);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		InputStream raw = getResources().openRawResource(Splash.background);
		BitmapFactory.decodeStream(raw, null, options);
		InputStream rawBackground = getResources().openRawResource(Splash.background);
		Drawable d = new BitmapDrawable(rawBackground); // / sets the background
		Splash.close(raw, rawBackground);

		//set background image resource
		m_FullView.setBackgroundDrawable(d);
		
		//preference file
		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// Same key that Languages.onClick writes with the chosen language's name.
		language = myPrefs.getString("language", "nothing"); 

		//Run all method
		adjustParams();		
		
		Header.navBar(m_Context, "Qualification", 5, new int[]{R.drawable.details, R.drawable.languages, R.drawable.share, R.drawable.settings});
		getDbData(language);

	}
	
	/**
	 * Repeats onCreate's build steps; removeLayout is not reset, so rows added by another call get
	 * ids that carry on from the earlier ones.
	 */
	private void reloadLayout(){
		adjustParams();		
		Header.navBar(m_Context, "Qualification", 5, new int[]{R.drawable.details, R.drawable.languages, R.drawable.share, R.drawable.settings});
		getDbData(language);
	}

	@Override
	public void onBackPressed(){
		// Back opens LanguageAssessment and finishes this screen instead of simply returning to
		// the previous one.
		Intent i = new Intent(m_Context, LanguageAssessment.class);
		startActivity(i);
		System.gc();
		m_Activity.finish();
	}

	/**
	 * run at start up changing the set up of the layout
	 */
	private void adjustParams(){
		//initiate variable from xml file
		m_ScrollView = (ScrollView)findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout)findViewById(R.id.scrollContent);

		//width,height of scroll view
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				(int)(Splash.windowH * 0.73));
		// Example: windowH 1000 gives a scroll view 730 tall starting at 220, leaving 50 pixels
		// below it, where the language screen uses 78%.
		relativeLayoutParams.setMargins(0, (int)(Splash.windowH * 0.22), 0, 0);
		m_ScrollView.setLayoutParams(relativeLayoutParams);
		
		m_ScrollContent.setOnClickListener(this);
		// Comes after setOnClickListener, which turns clickability on, so the container itself
		// stays non-clickable.
		m_ScrollContent.setClickable(false);
	}

	/**
	 * Written by the long-click handler and read by onContextItemSelected, so they describe the
	 * row that was last long-pressed.
	 */
	int qualNumber;
	String title;
	/**
	 * Builds one row: a centred layout 95% wide and 10% high holding a transparent button with the
	 * title. Id and tag both equal remove, so a tag such as "2" reaches onClick's last branch, and
	 * the long-click handler can find the same button again with findViewById.
	 */
	private void qualifications(String title, int remove){

		Divider.div(m_Context, 0.02f);
		// create a layout to hold the text
		//layout
		LinearLayout ll = new LinearLayout(m_Context);
		LinearLayout.LayoutParams llPar = new LinearLayout.LayoutParams(
				(int)(Splash.windowW * 0.95), (int)(Splash.windowH * 0.1));
		llPar.gravity = Gravity.CENTER_HORIZONTAL;
		ll.setLayoutParams(llPar);
		ll.setBackgroundResource(R.drawable.textdark);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		m_ScrollContent.addView(ll);
		
		/** sets buttons to qualification */
		Button btn = new Button(m_Context);
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int)(Splash.windowH * 0.1));
		btn.setLayoutParams(btnParams);
		btn.setText(title);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 24);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		btn.setTextColor(Color.WHITE);
		btn.setId(remove);
		btn.setTag(remove);
		btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uplevel, 0);
		btn.setBackgroundColor(Color.TRANSPARENT);
		//sets buttons on click
		btn.setOnClickListener(this);
		//sets buttons on long click
		btn.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				
				// Blocks the tap path until the context menu is built; the title field is reached
				// through Qualifications.this because the method parameter of the same name would
				// hide it.
				allowClick = false;
				Qualifications.this.title = ((TextView) v).getText().toString();
				qualNumber = Integer.parseInt(v.getTag().toString());
				TextView tv = (TextView) findViewById(qualNumber);
				registerForContextMenu(tv);
				// Returning false leaves the long click unconsumed, so the platform goes on to
				// show the context menu for the view just registered.
				return false;
			}
		});
		ll.addView(btn);
	}/** end select qualification method */

	/** methods inflates a button to add a Qualification */
	private void noneSelected(int gone)
	{	
		// The "Add Qualification" button is placed directly on m_FullView, 12% of window height
		// from the top and centred, outside the scroll list; its "add" tag makes onClick open
		// EditQualifications with no extras.
		@SuppressWarnings("deprecation")
		RelativeLayout noLanguage = new RelativeLayout(m_Context);
		RelativeLayout.LayoutParams llPars = new RelativeLayout.LayoutParams((int)(Splash.windowW * 0.95), (int)(Splash.windowH * 0.1));
		llPars.setMargins(0, (int)(Splash.windowH * 0.12), 0, 0);
		llPars.addRule(RelativeLayout.CENTER_HORIZONTAL);

		noLanguage.setLayoutParams(llPars);

		Button btn = new Button(m_Context);
		LinearLayout.LayoutParams btnP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(Splash.windowH * 0.1)
				);

		btn.setTag("add");
		btn.setText("Add Qualification");
		btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		btn.setTextColor(Color.rgb(255, 255, 255));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 21);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		btn.setLayoutParams(btnP);
		btn.setOnClickListener(this);
		btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
		btn.setBackgroundResource(R.drawable.btnchange);
		m_FullView.addView(noLanguage);
		noLanguage.addView(btn);

	}/** end add qualification */

	/**
	 * Opens the database, deletes by language and title, then closes it; any exception is logged
	 * with its cause and swallowed, so the caller still reloads the screen.
	 */
	private void deleteRow(String language, String title){
		DBAdapter m_db;
		try{
			m_db = new DBAdapter(m_Context);
			m_db.open();
			m_db.deleteQualificationRow(language, title);
			m_db.close();
		}
		catch(Exception ex){
			Log.e("taz", "HOME" + ex.getCause());
		}
	}
	
	/*Reads qualification data from the database and adds it to the scrollview*/
	private void getDbData(String language){

		// Every cursor row is shown, with column 2 as its title; the add button is added only when
		// the cursor is non-null.
		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open();
		Cursor c = m_db.getQualificationsData(language);
		if (c != null) {
			c.moveToFirst();
			c.moveToFirst();
			while(c.isAfterLast() == false){
	
				removeLayout ++;
				/*send data from DB to qualifications method*/
				qualifications(c.getString(2), removeLayout);
	
				c.moveToNext();
			}
			/*adds the button to add a qualification*/
			noneSelected(removeLayout);
			c.close();
			m_db.close();

		}
		m_db.close();
	}
	
	/**opens the edit screen for a qualification*/
	
	private void editQualification(int qualNumber, String title){
		// Sends the row number under "qual" and the title under "title"; the number is the row's
		// position in this list, not a value read from the database.
		Intent i = new Intent(m_Context, EditQualifications.class);
		i.putExtra("qual", qualNumber);
		i.putExtra("title", title);
		startActivity(i);
		m_Activity.finish();
	}
	
	@Override
	public void onClick(View v) {

		
		// Tags containing "nav" are nav buttons, for example "nav1" parses to 1 and opens
		// Languages; row tags are digit strings and only reach the later branches.
		String comp = v.getTag().toString();
		if (comp.contains("nav")){
			int number = Integer.parseInt(comp.replace("nav", "").trim());
			switch (number) {
			case 0:{
				Intent intent = new Intent(m_Context, Details.class);
				startActivity(intent);
				m_Context = null;
				System.gc();
				m_Activity.finish();
			}break;

			case 1:{
				Intent intent = new Intent(m_Context, Languages.class);
				startActivity(intent);
				m_Context = null;
				System.gc();
				m_Activity.finish();
			}break;

			case 2:{
				Intent intent = new Intent(m_Context, FillJSON.class);
				startActivity(intent);
				m_Context = null;
				System.gc();
				m_Activity.finish();
			}break;

			case 3:{
				Intent intent = new Intent(m_Context, Settings.class);
				startActivity(intent);
				m_Context = null;
				System.gc();
				m_Activity.finish();
			}break;

			default:
				break;
			}
		}else {	
			// Row tags are digit strings, so only the add button's "add" tag matches here.
			if (comp.contains("add")){
				Intent intent = new Intent(m_Context, EditQualifications.class);
				startActivity(intent);
				System.gc();
				m_Activity.finish();
				
			}else{
				// A tap is ignored between a long press and the context menu reset; otherwise the
				// tag parses back to the row number set in qualifications().
				if(allowClick){
					String title = ((Button) v).getText().toString();
					int num = Integer.parseInt(v.getTag().toString());
					editQualification(num,title);
				}
			}
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unbindDrawables(findViewById(R.id.mainLayout));
		System.gc();
	}

	/**
	 * Clears each background callback depth first, recursing into children before removeAllViews
	 * detaches them, and then drops the group's click listener.
	 */
	private void unbindDrawables(View view){
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
			((ViewGroup) view).setOnClickListener(null);

		}
	}
	/**long click menu*/
	
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1 and 2 are the values onContextItemSelected switches on.
		menu.add(Menu.NONE, 1, Menu.NONE, "Edit");
		menu.add(Menu.NONE, 2, Menu.NONE, "Delete");
		allowClick = true;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		switch(item.getItemId()) {
		case 1:
			editQualification(qualNumber, title);
			allowClick = true;
			return true;

		case 2:
			// Deletes using the language read in onCreate and the title of the last row
			// long-pressed, then starts this activity again with its own intent and finishes the
			// old one; overridePendingTransition(0, 0) turns off the animation so the list seems
			// to refresh in place.
			deleteRow(language, title);
			
			startActivity(getIntent());
			m_Activity.finish();
			overridePendingTransition(0, 0);
			
			allowClick = true;
			return true;
		default:
				// Any other menu id returns false so the platform's default handling can go on.
				allowClick = true;
				return false;
		}

	}
}
