/*
 * Shows the assessment summary for the language saved under "language" in the "myPrefs"
 * preferences, and routes taps to the screens for each section. onCreate reads up to five stored
 * levels through getDbData, adds a banner with the language's flag and name, then builds the
 * scrolling list in createLayout. getDbData must run before createLayout, because createLayout
 * reads levels and isEmpty to decide whether to draw the row of level tiles. All navigation goes
 * through view tags: plain numbers pick a section, "nav" plus a number picks a top-level screen,
 * and "assessment" plus an index opens the gallery at that level. Each navigation starts the next
 * activity and finishes this one.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.InputStream;

public class LanguageAssessment extends Activity implements View.OnClickListener{

	Context m_Context;
	private ScrollView m_ScrollView;
	private LinearLayout m_ScrollContent;
	private RelativeLayout m_FullView;
	Activity m_Activity;
	/**
	 * Vertical gap above each section title and the Done button, 2% of the screen height; for
	 * windowH 800 that is 16 px.
	 */
	private int topMargin = (int) (Splash.windowH*0.02);
	/**
	 * One entry per tile, filled from columns 1 to 5 of the first assessment row; createLayout
	 * maps 0..5 to A1..C2.
	 */
	private int[] levels = new int[5];
	/**
	 * Titles and descriptions pair by index, and that index is also the view tag that onClick
	 * switches on.
	 */
	private String[] titleArray = new String[] {"My Assessment","My Qualifications","My Experience"}; 
	private String[] textArray = new String[] {"Assess your own language skills using the CEFR","Specify your formal language exam awards","List your relevant linguistic and cultural experiences"};
	SharedPreferences myPrefs;
	/**
	 * Stays true unless getDbData finds a stored row; the row of level tiles is drawn only when it
	 * is false.
	 */
	private boolean isEmpty;
	private String lang;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scrollview);
		m_Context = this;
		m_Activity = this;
		
		System.gc();
		
		m_FullView = (RelativeLayout) findViewById(R.id.mainLayout);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;	
		InputStream raw = getResources().openRawResource(Splash.background);
		BitmapFactory.decodeStream(raw, null, options);
		// The displayed background is decoded from a second stream of the same raw resource; the
		// BitmapDrawable constructor reads the stream at once, so closing both streams afterwards
		// leaves d intact.
		InputStream rawBackground = getResources().openRawResource(Splash.background);
		Drawable d = new BitmapDrawable(rawBackground);
		Splash.close(raw, rawBackground);
		m_FullView.setBackgroundDrawable(d);	
		
		// Default before the query; getDbData sets it to false only when the cursor has at least
		// one row.
		isEmpty = true;
		
		// Must come before createLayout, which adds every child to the m_ScrollContent found here.
		adjustParams();
		
		myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
		// "nothing" is the key used for the query when no language has been stored.
		getDbData(myPrefs.getString("language", "nothing"));
		Header.navBar(m_Context, "Information", 5, new int[] {R.drawable.details, R.drawable.languages, R.drawable.share, R.drawable.settings});
		// The flag is looked up as a drawable named after the lowercased language name;
		// getIdentifier yields 0 when no such drawable exists.
		int getLangImg = getResources().getIdentifier(myPrefs.getString("language", "nothing").toLowerCase(), "drawable", getPackageName());
		selectedLang(myPrefs.getString("language", "nothing"), getLangImg, 0);
		createLayout();
	}

	/**
	 * Back goes to the languages screen with screen set to 101, instead of returning to whatever
	 * is below this activity, and finishes this one.
	 */
	public void onBackPressed() {
		Intent nav = new Intent(m_Context,Languages.class);					
		nav.putExtra("screen", 101);
		startActivity(nav);							
		levels = null;
		System.gc();
		m_Activity.finish();	
	}
	
	/**
	 * Places the scroll area below the banner: for windowH 800 it starts at 176 px and is 592 px
	 * tall, while the banner sits at 96 px with height 80 px, ending exactly where the list
	 * begins.
	 */
	private void adjustParams() {
		m_ScrollView = (ScrollView) findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout) findViewById(R.id.scrollContent);

		RelativeLayout.LayoutParams scrollview_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (Splash.windowH * 0.74));
		scrollview_params.setMargins(0, (int) (Splash.windowH * 0.22), 0, 0);
		m_ScrollView.setLayoutParams(scrollview_params);
		m_ScrollContent.setOnClickListener(this);
		// setOnClickListener makes the container clickable, so this call must follow it to stop
		// the container itself from taking taps.
		m_ScrollContent.setClickable(false);
	}
	
	/**
	 * Builds the language banner directly on the full view, not in the scroll list, so it stays
	 * fixed while the list scrolls; it also records langName in lang. The name button has no click
	 * listener.
	 */
	private void selectedLang(String langName, int getLangImg, int topMargin) {		
		lang = langName;
		RelativeLayout rel = new RelativeLayout(m_Context);		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.1));
		params.setMargins(0, (int) (Splash.windowH*0.12),0, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    rel.setLayoutParams(params);		    
	    m_FullView.addView(rel);

		LinearLayout lay1 = new LinearLayout(m_Context);
		LinearLayout.LayoutParams lay1Params = new LinearLayout.LayoutParams(
				(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.1));
		lay1.setLayoutParams(lay1Params);
		lay1.setBackgroundResource(R.drawable.textdark);
		lay1.setOrientation(LinearLayout.HORIZONTAL);		
		rel.addView(lay1);	
		
		LinearLayout shell = new LinearLayout(m_Context);
    	// Both sides use windowH, so the flag's frame stays square whatever the screen's aspect
    	// ratio.
    	LinearLayout.LayoutParams shParam = new LinearLayout.LayoutParams(
    			(int) (Splash.windowH*0.1),(int) (Splash.windowH*0.1));
    	shParam.setMargins((int) (Splash.windowW*0.025), 0, 0, 0);
    	shell.setLayoutParams(shParam);
    	shell.setGravity(Gravity.CENTER);
    	lay1.addView(shell);	
		
		ImageView imgView = new ImageView(m_Context);
		LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(
				(int) (Splash.windowH*0.08), (int) (Splash.windowH*0.08));
		imgViewParams.gravity = Gravity.CENTER_VERTICAL;
		imgView.setLayoutParams(imgViewParams);
		imgView.setBackgroundResource(getLangImg);
		shell.addView(imgView);
		   	   		   		   
		Button btn = new Button(m_Context);
		RelativeLayout.LayoutParams btn1Params = new RelativeLayout.LayoutParams(
				(int) (Splash.windowW*0.7), (int) (Splash.windowH*0.1));
		btn.setLayoutParams(btn1Params);
		btn.setText(langName);				
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 24);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		btn.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setTextColor(Color.WHITE);		
		lay1.addView(btn);						
	}
	
	/**
	 * Children are added in display order: the first section's title and description, the optional
	 * tile row, the remaining sections, then Done.
	 */
	private void createLayout() {
		Button btn = new Button(m_Context);
		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(
				(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.08));
		btn1Params.setMargins(0, topMargin, 0, 0);
		btn.setLayoutParams(btn1Params);		
		btn.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		btn.setPadding((int) (Splash.windowW*0.04), (int) (Splash.windowH*0.001), (int) (Splash.windowW*0.04), 0);
		btn.setText(titleArray[0]);
		btn.setTextColor(Color.WHITE);
		btn.setOnClickListener(this);
		// Tag 0 routes in onClick to the gallery at level 0.
		btn.setTag(0);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 20);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);	
		btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uplevel, 0);
		btn.setBackgroundResource(R.drawable.titlerepeat);
		m_ScrollContent.addView(btn);	
		
		Divider.div(m_Context, 0);
		
		// The description is a Button instance, so the whole text block reacts to taps and routes
		// through the same tag as its title.
		TextView text = new Button(m_Context);
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
				(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.13));
		text.setLayoutParams(txtParams);
		text.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		text.setText(textArray[0]);
		text.setTextColor(Color.WHITE);
		text.setOnClickListener(this);
		text.setTag(0);			
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 17);
		text.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		text.setBackgroundResource(R.drawable.textdark);
		m_ScrollContent.addView(text);
		
		// One background drawable per tile position, so each of the five tiles keeps its own
		// colour regardless of its level.
		int[] colour = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five};
		
		if (isEmpty == false) {
			LinearLayout lay = new LinearLayout(m_Context);
			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
					(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.1));
			lay.setLayoutParams(layParams);	
			lay.setOrientation(LinearLayout.HORIZONTAL);	
			m_ScrollContent.addView(lay);
			
			for (int i = 0; i < 5; i++) {
				// Each tile is square, a fifth of 95% of the width; for windowW 480 that is 456 /
				// 5 = 91 px.
				int buttonWidth = (int) (Splash.windowW*0.95) / 5;
				Button btn2 = new Button(m_Context);
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(buttonWidth, buttonWidth);
				btn2.setLayoutParams(btnParams);
				// The string tag keeps tile taps apart from the numeric section tags; the tile's
				// own listener below reads it instead of onClick.
				btn2.setTag("assessment" + i);		
				btn2.setId(i);
				btn2.setPadding(0, 0, 0, (int) (Splash.windowH*0.03));						
				// 0→A1, 1→A2, 2→B1, 3→B2, 4→C1, 5→C2; a negative value still takes the first
				// branch, and a value above 5 leaves the tile without text.
				if (levels[i] < 2) {
					btn2.setText("A" + (levels[i]+1));
				}
				else if (levels[i] > 1 && levels[i] < 4) {
					btn2.setText("B" + (levels[i]-1));
				}
				else if (levels[i] > 3 && levels[i] < 6) {
					btn2.setText("C" + (levels[i]-3));
				}												
				btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 25);
				btn2.setTextColor(Color.WHITE);
				btn2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);	
				btn2.setBackgroundResource(colour[i]);		
				// Strips "assessment" from the tag to recover the tile index, so "assessment3"
				// opens the gallery with level 3.
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String tag = v.getTag().toString();
						if (tag.contains("assessment")) {
							int number = Integer.parseInt(tag.replace("assessment", "").trim());
							Intent intent = new Intent(m_Context, GalleryViewActivity.class);
							intent.putExtra("level" , number);
							startActivity(intent);
							System.gc();
							m_Activity.finish();	
						}						
					}			
				});
				lay.addView(btn2);
				
				// Each tile is followed by two thin strips, a lighter and a darker grey, drawn
				// side by side as one two-tone separator.
				LinearLayout line = new LinearLayout(m_Context);
				LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
						(int) (Splash.windowH*0.0025), buttonWidth);
				line.setLayoutParams(lineParam);	
				line.setOrientation(LinearLayout.HORIZONTAL);
				line.setGravity(Gravity.CENTER);
				line.setBackgroundColor(Color.argb(255, 145, 145, 156));
				lay.addView(line);
				
				LinearLayout line2 = new LinearLayout(m_Context);
				LinearLayout.LayoutParams lineParam2 = new LinearLayout.LayoutParams(
						(int) (Splash.windowH*0.0025), buttonWidth);
				line2.setLayoutParams(lineParam2);	
				line2.setOrientation(LinearLayout.HORIZONTAL);
				line2.setGravity(Gravity.CENTER);
				line2.setBackgroundColor(Color.argb(255, 72, 71, 89));
				lay.addView(line2);
			}					
		}
		
		// Starts at 1 because section 0 was built above, so the tile row sits between the first
		// section and the rest.
		for (int i = 1; i < titleArray.length; i++) {
			Button btn1 = new Button(m_Context);
			LinearLayout.LayoutParams btn1Params2 = new LinearLayout.LayoutParams(
					(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.08));
			btn1Params2.setMargins(0, topMargin, 0, 0);
			btn1.setLayoutParams(btn1Params2);		
			btn1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			btn1.setPadding((int) (Splash.windowW*0.04), (int) (Splash.windowH*0.001), (int) (Splash.windowW*0.04), 0);
			btn1.setText(titleArray[i]);
			btn1.setTextColor(Color.WHITE);
			btn1.setOnClickListener(this);
			btn1.setTag(i);
			btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 20);
			btn1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);	
			btn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uplevel, 0);
			btn1.setBackgroundResource(R.drawable.titlerepeat);
			m_ScrollContent.addView(btn1);	

			Divider.div(m_Context, 0);
			
			TextView text1 = new Button(m_Context);
			LinearLayout.LayoutParams txtParams1 = new LinearLayout.LayoutParams(
					(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.13));
			text1.setLayoutParams(txtParams1);
			text1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			if (i == 3) {
				text1.setText(textArray[i] + lang);
			}
			else {
				text1.setText(textArray[i]);
			}
			text1.setTextColor(Color.WHITE);
			text1.setOnClickListener(this);
			text1.setTag(i);			
			text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 17);
			text1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			text1.setBackgroundResource(R.drawable.textdark);
			m_ScrollContent.addView(text1);				
		}
		
		// The tag "nav2" makes onClick strip "nav", parse 2 and open FillJSON.
		Button nav = new Button(m_Context);
		LinearLayout.LayoutParams nav_params = new LinearLayout.LayoutParams(
				(int) (Splash.windowW*0.95), (int) (Splash.windowH*0.08));
		nav_params.setMargins(0, topMargin, 0, 0);
		nav.setLayoutParams(nav_params);
		nav.setTag("nav2");											
		nav.setGravity(Gravity.CENTER);		
		nav.setText("Done");
		nav.setTextColor(Color.rgb(255, 255, 255));
		nav.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 21);
		nav.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		nav.setBackgroundResource(R.drawable.btnchange);
		nav.setOnClickListener(this);
		m_ScrollContent.addView(nav);	
	}
	
	/**
	 * Only the first row of the cursor is read, and each of columns 1 to 5 is parsed as an int, so
	 * a non-numeric value throws NumberFormatException; with no rows, every level is reset to 0
	 * and isEmpty stays true.
	 */
	private void getDbData(String language) {
		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open();
		Cursor c = m_db.getAssessment(language);
		// When the query returns null, levels and isEmpty keep the values they had before the
		// call.
		if (c != null) {
			c.moveToFirst();
			if (c.getCount() > 0) {		
				for (int i = 0; i < 5; i++) {
					levels[i] = Integer.parseInt(c.getString(i+1));
					isEmpty = false;
				}			
			}
			else {
				for (int i = 0; i < 5; i++) {
					levels[i] = 0;
					isEmpty = true;
				}
			}			
		}
		c.close();	
		m_db.close();
	}
	
	/**
	 * Tags containing "nav" are parsed after removing that prefix and choose among four screens;
	 * every other tag is parsed whole as a section index. Numbers outside the cases do nothing,
	 * and the screen stays open.
	 */
	@Override
	public void onClick(View v) {
		String comp = v.getTag().toString();
		if (comp.contains("nav")) {
			int number = Integer.parseInt(comp.replace("nav", "").trim());
			switch (number) {
			  	case 0:
			  		Intent intent1 = new Intent(m_Context, Details.class);
			  		startActivity(intent1);
			  		// m_Context is cleared only after startActivity has used it; finishing goes
			  		// through m_Activity, which still holds this activity.
			  		m_Context = null;
			  		System.gc();
			  		m_Activity.finish();	
			  		break;
			  	case 1:
			  		Intent intent2 = new Intent(m_Context, Languages.class);
			  		startActivity(intent2);
			  		m_Context = null;
			  		System.gc();
			  		m_Activity.finish();	
			  		break;
			  	case 2:
			  		Intent intent3 = new Intent(m_Context, FillJSON.class);
			  		startActivity(intent3);
			  		m_Context = null;
			  		System.gc();
			  		m_Activity.finish();	
			  		break;
			  	case 3:
			  		Intent intent4 = new Intent(m_Context, Settings.class);
			  		startActivity(intent4);
			  		m_Context = null;
			  		System.gc();
			  		m_Activity.finish();	
			  		break;
			  }
		}
		else {
			// Section tags 0 to 2 come from the titles and descriptions built in createLayout,
			// each pair sharing one tag.
			int number = Integer.parseInt(v.getTag().toString());
			switch (number) {
			  	case 0:
			  		Intent assessment = new Intent(m_Context, GalleryViewActivity.class);
			  		assessment.putExtra("level" , 0);
			  		startActivity(assessment);
			  		m_Context = null;
			  		System.gc();
			  		m_Activity.finish();	
			  		break;			
			  	case 1:
			  		Intent qualifications = new Intent(m_Context, Qualifications.class);
			  		startActivity(qualifications);
			  		m_Context = null;
			  		System.gc();
			  		m_Activity.finish();	
			  		break;
			  	case 2:
			  		Intent experiences = new Intent(m_Context, Experiences.class);
			  		startActivity(experiences);
			  		m_Context = null;
			  		System.gc();
			  		m_Activity.finish();	
			  		break;
			  }
		}
	}
}
