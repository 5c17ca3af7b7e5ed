/*
 * Shows the user's selected languages as a scrolling list of flag-and-name rows and sends taps
 * from that list and the nav bar to other screens. onCreate sets a full-screen background, sizes
 * the scroll area in adjustParams and draws the nav bar. getDbData then reads language rows, calls
 * selectedLang once for each row marked "true", and finally has noneSelected add a fixed "Add
 * Language" button. Every tap goes to the one onClick, which tells buttons apart by tag: "add", a
 * "nav"-prefixed index, or the integer position given to a language row. Choosing a language
 * stores its name under "language" in the "myPrefs" preferences before LanguageAssessment opens.
 */
package com.Pelveno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import java.io.InputStream;

public class Languages extends Activity implements OnClickListener{ //implements the onClickListener
	
	private CheckBox check;
	private Button btn;
	private int topMargin = (int) (Splash.windowH * 0.02);
	private RelativeLayout m_FullView;
	private ScrollView m_ScrollView;
	private LinearLayout m_ScrollContent;
	/**
	 * Running count of language rows shown; each row's button gets the count as its view id and
	 * tag, so ids run 1, 2, 3 in cursor order.
	 */
	private int removeLayout = 0;
	//declare preference file
	private SharedPreferences myPrefs;
	/**
	 * Set to this in onCreate and set back to null by unbindDrawables during onDestroy, so code
	 * running after destruction finds null here.
	 */
	Context m_Context;	
	Activity m_Activity;


	@Override
	public void onCreate(Bundle savedInstanceState) { // defined in activity super class

		//Saves a bundle of the previous saved instance state
		super.onCreate(savedInstanceState);		

		//display layout in full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar

		//set xml file
		setContentView(R.layout.scrollview);

		m_Context = this;
		m_Activity = this;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		InputStream raw = getResources().openRawResource(Splash.background);
		BitmapFactory.decodeStream(raw, null, options);
		// A second stream of the same raw resource is opened because decodeStream above has
		// already read through the first one.
		InputStream rawBackground = getResources().openRawResource(Splash.background);
		Drawable d = new BitmapDrawable(rawBackground); // / sets the background
		Splash.close(raw, rawBackground);

		//set background image resource
		m_FullView = (RelativeLayout) findViewById(R.id.mainLayout);
		m_FullView.setBackgroundDrawable(d);
		
		//preference file
		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);

		//Run all method
		adjustParams();		
		Header.navBar(m_Context, "Languages", 2, new int[]{R.drawable.details, R.drawable.languages, R.drawable.share, R.drawable.settings});
		// Must run after adjustParams, because selectedLang adds rows into m_ScrollContent, which
		// is looked up there.
		getDbData();
	}
	
	/**prevents auto exit of application */
	@Override
	public void onBackPressed(){
		// Back asks for confirmation instead of leaving at once; only the dialog's "Yes" finishes
		// the activity.
		quitApp();
	}

	private void quitApp(){	
		
		final AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
		alertDialog.setTitle("Would you like to quit?");

		alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {			
				// The dialog is dismissed before finish so it is not left attached to a closing
				// window.
				dialog.dismiss();
				m_Activity.finish();
			}
		});	     

		alertDialog.show();
	}
	

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Walks the whole view tree from the root layout so that background drawables drop their
		// callbacks to the views.
		unbindDrawables(findViewById(R.id.mainLayout));
		System.gc();
	}

	/**
	 * Clears this view's background callback, recurses into each child of a ViewGroup, then clears
	 * the group's click listener. It also sets m_Context to null on every call, so after the first
	 * call that field stays null.
	 */
	private void unbindDrawables(View view){
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).setOnClickListener(null);
		}
		m_Context = null;
	}
	

	/**
	 * Example: with Splash.windowH at 1000 the scroll view is 780 tall and starts 220 down, so it
	 * fills the screen below the top 22%.
	 */
	private void adjustParams(){
		//initiate variable from xml file
		m_ScrollView = (ScrollView)findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout)findViewById(R.id.scrollContent);

		//width,height of scroll view
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				(int)(Splash.windowH * 0.78));
		relativeLayoutParams.setMargins(0, (int)(Splash.windowH * 0.22), 0, 0);
		m_ScrollView.setLayoutParams(relativeLayoutParams);
		
		m_ScrollContent.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so this call must come after it to keep the
		// container itself from taking taps.
		m_ScrollContent.setClickable(false);
	}
	
	/**
	 * Builds one row: a horizontal layout 95% of window width and 10% of height, a square flag
	 * cell as wide as 10% of the height holding an 8% flag image, then a transparent button with
	 * the language name. The button's id and tag both hold remove; because the tag is an Integer,
	 * onClick reads it as a digit string such as "3", which neither equals "add" nor contains
	 * "nav", so it reaches the language-selection branch.
	 */
	@SuppressWarnings("deprecation")
	private void selectedLang(String title, int flag, int remove){

		Divider.div(m_Context, 0.02f);
		// create a layout to hold the flag and text
		//layout
		LinearLayout ll = new LinearLayout(m_Context);
		LinearLayout.LayoutParams llPar = new LinearLayout.LayoutParams(
				(int)(Splash.windowW * 0.95), (int)(Splash.windowH * 0.1)); 

		ll.setLayoutParams(llPar);
		ll.setBackgroundResource(R.drawable.textdark);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		m_ScrollContent.addView(ll);

		// create layout for image
		LinearLayout llFlag = new LinearLayout(m_Context);
		LinearLayout.LayoutParams llFlagPar = 
				new LinearLayout.LayoutParams((int)(Splash.windowH * 0.1), 
						(int)(Splash.windowH * 0.1));
		llFlag.setLayoutParams(llFlagPar);
		llFlag.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
		ll.addView(llFlag);

		// create image variable and add to layout
		ImageView imgView = new ImageView(m_Context);
		LinearLayout.LayoutParams llImgPar = 
				new LinearLayout.LayoutParams((int)(Splash.windowH * 0.08), 
						(int)(Splash.windowH * 0.08));
		llImgPar.gravity = Gravity.CENTER_VERTICAL;
		imgView.setLayoutParams(llImgPar);
		imgView.setBackgroundResource(flag);
		llFlag.addView(imgView);

		/** sets buttons to language */
		btn = new Button(m_Context);
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int)(Splash.windowH * 0.1));
		btn.setLayoutParams(btnParams);
		btn.setText(title);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 24);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		btn.setId(remove);
		btn.setTag(remove);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uplevel, 0);
		btn.setTextColor(Color.WHITE);
		btn.setOnClickListener(this);

		ll.addView(btn);
	}/** end select Language method */

	/** methods inflates a button to add a Language */
	private void noneSelected(int gone)
	{
		
		// The "Add Language" button sits in its own RelativeLayout, which is added straight to
		// m_FullView rather than to the scroll list, 12% of window height from the top and centred
		// across 95% of the width.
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

		// onClick checks this tag first and opens SelectLanguages for it.
		btn.setTag("add");
		btn.setText("Add Language");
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

	}/** end add language */


	/*Reads language data from the database and adds it to the scrollview*/
	private void getDbData(){

		// Cursor columns are read by index: 1 is the shown name, 2 names a drawable, and 3 must be
		// the string "true" for the row to be shown. noneSelected runs only when the cursor is
		// non-null.
		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open();
		Cursor c = m_db.getLangData();
		if (c != null) {
			c.moveToFirst();
			int drawResID;
			c.moveToFirst();
			while(c.isAfterLast() == false){
				// The comparison is exact and case-sensitive, so a value such as "True" or "1"
				// skips the row.
				if(c.getString(3).equals("true")){
					// The counter rises before selectedLang, so the first row shown gets 1;
					// getIdentifier then turns column 2, lowercased, into a drawable id, for
					// example "Spanish" looks up drawable "spanish", and it returns 0 when no such
					// drawable exists.
					removeLayout ++;
					/*gets the linked flag images named by the DB value */
					drawResID = getResources().getIdentifier(c.getString(2).toLowerCase(),
							"drawable",	getPackageName());
					/*send data from DB to selectedLang method*/
					selectedLang(c.getString(1), drawResID, removeLayout);
				}
				c.moveToNext();
			}
			/*adds the button to add a language*/
			noneSelected(removeLayout);
			c.close();
			m_db.close();

		}
		m_db.close();
	}

	/**set onClick to a button*/
	@Override
	public void onClick(View v) {
		
		// Tags are checked in order: "add" first, then any tag containing "nav", and anything else
		// is handled as a language row.
		if (v.getTag().toString().equals("add")){
			Intent intent = new Intent(m_Context, SelectLanguages.class);
			startActivity(intent);
			m_Activity.finish();
		}else{

			String comp = v.getTag().toString();
			if (comp.contains("nav")){
				// "nav2" becomes "2" once the prefix is removed, parses to 2 and opens FillJSON; a
				// remainder that is not a number makes parseInt throw NumberFormatException.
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
					// Index 1 is this screen, so it only logs.
					Log.i("btn", "languages 1");
				}break;

				case 2:{
					Intent intent = new Intent(m_Context, FillJSON.class);
					startActivity(intent);
					System.gc();
					m_Activity.finish();
				}break;

				case 3:{
					Intent intent = new Intent(m_Context, Settings.class);
					startActivity(intent);
					System.gc();
					m_Activity.finish();
				}break;
				
				case 4:{
					// Index 4 has no icon among the four passed to the nav bar in onCreate; it
					// only logs.
					Log.i("btn", "settings 3 ");
				}break;		

				default:
					break;
				}
			}else{
				
				//gets ID of button clicked
				btn = (Button) ((Activity) m_Context).findViewById(v.getId());

				// The row button was looked up by its id, which is its 1-based row number; its
				// visible text is saved so the next screen knows which language was picked.
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				/** saves Language in the preference file*/
				prefsEditor.putString("language", btn.getText().toString());
				// commit writes synchronously, so the value is stored before LanguageAssessment
				// starts; Qualifications later reads this same key.
				prefsEditor.commit();
				
				Intent i = new Intent(m_Context, LanguageAssessment.class);
				startActivity(i);
				m_Activity.finish();
			}
		}
	}

}
