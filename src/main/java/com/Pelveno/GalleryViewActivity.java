/*
 * Builds a full-screen self-assessment screen of five skill rows (listening, reading, spoken
 * interaction, spoken production, writing), each showing one of the six level labels A1 to C2. At
 * creation the saved levels for the language held in shared preferences are loaded from the
 * database into the static GallerySlideMenu.CURRENT_PAGE array. That array is shared with
 * GallerySlideMenu and decides each row's label and where its slider marker sits. Tapping a row
 * clears the scroll content and rebuilds every row with that row expanded into a slide menu of
 * level descriptions, or collapsed if it was already open. Leaving through back or a view tagged
 * "nav" writes CURRENT_PAGE back to the database before LanguageAssessment starts.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Serves as the click listener for the row buttons, whose tags are their integer row index, and
 * for any view whose tag contains "nav"; onClick tells the two apart by the tag text.
 */
public class GalleryViewActivity extends Activity implements OnClickListener {
	Activity m_Activity;
	Context m_Context;
	private LinearLayout m_ScrollContent;
	private ScrollView m_ScrollView;
	/**
	 * Filled by getScreenInfo; the layout code in this class reads Splash.windowW, Splash.windowH
	 * and Splash.textFontSizeFactor instead of these three fields.
	 */
	public static float textFontSizeFactor;
	public static int windowH;
	public static int windowW;
	/**
	 * Number of level pages built per row, equal to the six labels in arrayOfMenuTitles.
	 */
	public static final int ROOT_MENU_MAX = 6;
	/**
	 * Row indices passed to GallerySlideMenu as menuNum and used to index CURRENT_PAGE: listening
	 * 0, reading 1, spoken interaction 2, spoken production 3; writing uses the literal 4.
	 */
	public static final int ROOT_MENU = 0;
	public static final int READING_MENU = ROOT_MENU + 1;
	public static final int LISTENING_MENU = 0;
	public static final int THEORY_TEST_MENU_MAX = 1;
	public static final int SPOKEN_INTERACTION_MENU = ROOT_MENU + 2;
	public static final int SPOKEN_PRODUCTION_MENU = ROOT_MENU + 3;
	public static final int THEORY_TEST_MENU = LISTENING_MENU + 1;
	public static final int CASESTUDIES_MENU = ROOT_MENU + 2;
	public static final int CASESTUDIES_MENU_MAX = 1;
	/**
	 * Static so the static animation method can read it; index n holds the label of level page n
	 * and is filled in onCreate before any row is built.
	 */
	static String[] arrayOfMenuTitles = new String[6];
	public static int menuPageNum = 0;
	/**
	 * One flag per skill row; its length of 5 also sets how many rows createButton builds. After a
	 * tap, at most one flag is true, marking the open row.
	 */
	private boolean[] clicked = new boolean[5];
	/**
	 * Replaced on each pass of the row loop, so divider and the createRootMenuView methods add to
	 * the shell of the row being built only if they run inside that same pass.
	 */
	private LinearLayout outerShell;
	GallerySlideMenu m_SlideMenu;
	/**
	 * Set by each createRootMenuView method to its row index before the slide menu is constructed;
	 * onCreate's local of the same name does not touch it.
	 */
	private int menuNum = 0;
	private LinearLayout wrapper;
	RelativeLayout m_MainLayout;
	/**
	 * Index matches the row index stored as each button's tag, so title[a] labels row a.
	 */
	private String[] title = { "Listening", "Reading", "Spoken interaction",
	    "Spoken Production", "Writing" };
	private SharedPreferences myPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after content has been added.
		super.onCreate(savedInstanceState);
		// ***** THIS CODE REMOVES THE TITLE BAR ***//
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		m_Context = this;
		m_Activity = this;
		// Must precede adjustParams and createButton, which look up mainLayout, scrollView and
		// scrollContent inside this layout.
		setContentView(R.layout.scrollview);

		System.gc();

		// *** GET PREFERENCE INSTANCE *** //
		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// *** GRAB ALL DB DATA *** //
		getDbData(myPrefs.getString("language", "nothing"));
		// *** START - SET SCREEN BACKGROUND IMAGE ***//
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes the bitmap at half width and half height.
		options.inSampleSize = 2;

		InputStream raw = getResources().openRawResource(Splash.background);
		BitmapFactory.decodeStream(raw, null, options);

		// A second stream on the same resource is opened because the first has already been read
		// by decodeStream.
		InputStream rawBackground = getResources().openRawResource(Splash.background);
		Drawable d = new BitmapDrawable(rawBackground);
		// Both streams are closed only after BitmapDrawable has decoded its bitmap from the second
		// one.
		Splash.close(raw, rawBackground);

		m_MainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		m_MainLayout.setBackgroundDrawable(d);
		// ***END***//

		getScreenInfo();
		// Runs after the layout is set, since it finds the scroll views by id.
		adjustParams();

		int[] pic = { R.drawable.save };

		Header.navBar(m_Context, "My Assessment", 7, pic);
		
		Intent intent = getIntent();
		// Chooses the row that opens first. getExtras() must return a bundle, and the value must
		// lie in 0..4, because it indexes clicked at the marking step below; outside that range an
		// ArrayIndexOutOfBoundsException is thrown.
		int menuNum = intent.getExtras().getInt("level", 0);
		// calles colour picker then applied to slider menu
		colourPicker(menuNum);

		// Labels must be filled before createButton, which shows
		// arrayOfMenuTitles[CURRENT_PAGE[a]] for each row; any CURRENT_PAGE value outside 0..5
		// would fail there.
		arrayOfMenuTitles[0] = "A1";
		arrayOfMenuTitles[1] = "A2";
		arrayOfMenuTitles[2] = "B1";
		arrayOfMenuTitles[3] = "B2";
		arrayOfMenuTitles[4] = "C1";
		arrayOfMenuTitles[5] = "C2";
		
		// Marking the opened row means the first tap on it takes the collapse branch in onClick.
		clicked[menuNum] = true;
		createButton(menuNum, true);
	}

	/**
	 * Reads the display size in pixels; the font factor scales from a 320 px wide reference, so a
	 * 720 px wide screen gives 720 / 320 = 2.25.
	 */
	private void getScreenInfo()
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		windowH = displaymetrics.heightPixels;
		windowW = displaymetrics.widthPixels;

		textFontSizeFactor = windowW / 320f;
	}

	/**
	 * Sizes the scroll view to 90% of the screen height and pushes it down by the top 10%: on a
	 * 1280 px tall screen it is 1152 px tall with a 128 px top margin.
	 */
	private void adjustParams()
	{

		m_ScrollView = (ScrollView) findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout) findViewById(R.id.scrollContent);

		RelativeLayout.LayoutParams scrollViewLP = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.MATCH_PARENT, (int)(Splash.windowH * 0.9));
		scrollViewLP.setMargins(0, (int) (Splash.windowH * 0.1), 0, 0);
		m_ScrollView.setLayoutParams(scrollViewLP);

		m_ScrollContent.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so clickability is switched back off after
		// the listener is attached.
		m_ScrollContent.setClickable(false);
	}

	public void onWindowFocusChanged(boolean focused)
	{
		System.gc();
	}

	/**
	 * Appends one complete set of rows to m_ScrollContent, so callers must start from an empty
	 * container: onCreate calls it once, and onClick clears the content first. Each of the five
	 * rows gets a header (button plus level label), an outer shell, a border strip with a marker
	 * image, and a marker animation. Only row num gets a divider and slide menu; with create false
	 * that menu is built and then the shell is emptied, which leaves the row collapsed.
	 */
	private void createButton(int num, boolean create)
	{
		/*
		 * Lets create the buttons for the various selections, i.e this should
		 * mean 5 buttons, listening, reading etc..
		 */

		RelativeLayout relativeLayout = new RelativeLayout(m_Context);
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
		    RelativeLayout.LayoutParams.MATCH_PARENT,
		    RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(parms);

		m_ScrollContent.addView(relativeLayout);

		wrapper = new LinearLayout(m_Context);
		LinearLayout.LayoutParams parmsLinearLayout = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.MATCH_PARENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT);
		parmsLinearLayout.setMargins(0, (int) (Splash.windowH * 0.02), 0, 0);
		wrapper.setLayoutParams(parmsLinearLayout);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		wrapper.setGravity(Gravity.CENTER_HORIZONTAL);

		m_ScrollContent.addView(wrapper);

		// Loop bound comes from clicked.length (5), which must stay equal to title's length.
		for (int a = 0; a < this.clicked.length; a++) {
			LinearLayout linear = new LinearLayout(m_Context);
			LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(
			    (int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.10));
			linear.setLayoutParams(parms2);
			// parms2 is the object already attached to linear, so the margin set after
			// setLayoutParams still applies at layout time.
			parms2.setMargins(0, (int) (Splash.windowW * 0.025), 0, 0);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setGravity(Gravity.CENTER_VERTICAL);
			linear.setBackgroundResource(R.drawable.textdark);

			wrapper.addView(linear);

			// ** CREATE BUTTON ** //
			Button btnLevel = new Button(m_Context);
			LinearLayout.LayoutParams parmsButton = new LinearLayout.LayoutParams(
			    (int) (Splash.windowW * 0.7), (int) (Splash.windowH * 0.10));
			parmsButton.setMargins((int) (Splash.windowW * 0.01),
			    (int) (Splash.windowH * 0.01), 0, 0);
			btnLevel.setLayoutParams(parmsButton);
			// The integer tag is read back in onClick through toString() and Integer.parseInt to
			// find which row was tapped.
			btnLevel.setTag(a);
			btnLevel.setText(title[a]);
			btnLevel.setGravity(Gravity.CENTER_VERTICAL);
			btnLevel.setTextColor(Color.WHITE);
			btnLevel.setGravity(Gravity.LEFT);
			btnLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 20);
			btnLevel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			btnLevel.setBackgroundColor(Color.TRANSPARENT);
			btnLevel.setOnClickListener(this);
			linear.addView(btnLevel);

			TextView text = new TextView(m_Context);
			LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.MATCH_PARENT,
			    (int) (Splash.windowH * 0.10));
			text.setLayoutParams(textLayout);
			text.setGravity(Gravity.CENTER_VERTICAL);
			// Tag "level"+a and id a*6 (0, 6, 12, 18, 24) are how animation finds this label
			// again; these ids differ from the marker image ids 1..5.
			text.setTag("level" + a);
			text.setId(a * 6);
			// Shows the saved level for this row, for example CURRENT_PAGE[2] = 3 gives "B2".
			text.setText(arrayOfMenuTitles[GallerySlideMenu.CURRENT_PAGE[a]]);
			text.setTextColor(Color.WHITE);
			text.setGravity(Gravity.RIGHT);
			text.setPadding(0, (int) (Splash.windowH * 0.02),
			    (int) (Splash.windowH * 0.02), 0);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 20);
			text.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			linear.addView(text);

			outerShell = new LinearLayout(m_Context);
			LinearLayout.LayoutParams linearParms = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.WRAP_CONTENT,
			    LinearLayout.LayoutParams.WRAP_CONTENT);
			linearParms.gravity = Gravity.CENTER_HORIZONTAL;
			outerShell.setLayoutParams(linearParms);
			outerShell.setOrientation(LinearLayout.VERTICAL);
			wrapper.addView(outerShell);

			// Only the row that was tapped or requested gets a divider and a slide menu, placed in
			// the shell created just above for that row.
			if (num == a) {
				if (num == 0) {
					divider();
					createRootMenuView(create);
				} else if (num == 1) {
					divider();
					createRootMenuView2(create);
				} else if (num == 2) {
					divider();
					createRootMenuView3(create);
				} else if (num == 3) {
					divider();
					createRootMenuView4(create);
				}
				if (num == 4) {
					divider();
					createRootMenuView5(create);
				}
			}

			/*
			 * Add the animation features. The divider around the viewpager and text,
			 * then the text and viewpage and final the image scroll bar on the sides
			 */

			LinearLayout border = new LinearLayout(m_Context);
			// Border strip is 95% of the screen wide and 2% tall; the marker inside it is 14% wide
			// and moves along it.
			LinearLayout.LayoutParams parms3 = new LinearLayout.LayoutParams(
			    (int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.02));
			parms3.gravity = Gravity.CENTER_HORIZONTAL;
			border.setLayoutParams(parms3);
			
			border.setBackgroundResource(R.drawable.scrollbar);
			wrapper.addView(border);

			ImageView img = new ImageView(m_Context);
			LinearLayout.LayoutParams parms4 = new LinearLayout.LayoutParams(
			    (int) (Splash.windowW * 0.14), (int) (Splash.windowH * 0.02));
			parms4.setMargins((int) (Splash.windowW * 0.02), 0, 0, 0);
			img.setTag("img" + a);
			// Id a+1 lets animation find this marker with findViewById(num + 1).
			img.setId(a + 1);
			img.setLayoutParams(parms4);
			img.setBackgroundResource(R.drawable.scrollbarwht);
			border.addView(img);

			// Places the marker and label at the row's saved level as soon as the row exists; the
			// view must already be attached to the activity, because animation looks it up by id.
			animation(m_Context, a, GallerySlideMenu.CURRENT_PAGE[a], 0, true);
		}
		/* end for */
		// ** BOTTOM PADDING ** //
		LinearLayout linear = new LinearLayout(m_Context);
		LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(
		    (int) (Splash.windowW * 0.10), (int) (Splash.windowH * 0.06));
		linear.setLayoutParams(parms2);
		m_ScrollContent.addView(linear);
	}

	/* end method */

	public static void animation(Context m_Context, int num, int currentPage,
	    int hi, boolean direction)
	{

		final ImageView img = (ImageView) ((Activity) m_Context)
		    .findViewById(num + 1);
		img.findViewWithTag("img" + num);
		TranslateAnimation animate;

		if (hi == 0) {
			// Start and end x are equal, so the marker appears straight at its offset.
			// setFillAfter keeps it there after the 2000 ms animation ends, while the view's real
			// layout position stays unchanged.
			animate = new TranslateAnimation((int) (Splash.windowW * 0.94) / 6
			    * currentPage, (int) (Splash.windowW * 0.94) / 6 * currentPage,
			    0, 0);
		} else {
			animate = new TranslateAnimation((int) (Splash.windowW * 0.94) / 6
			    * currentPage, (int) (Splash.windowW * 0.94) / 6 * currentPage,
			    0, 0);
		}

		animate.setDuration(2000);
		animate.setFillAfter(true);
		img.startAnimation(animate);
		img.setVisibility(View.VISIBLE);

		// Finds the label by its id num*6; findViewWithTag returns the same view, because a view
		// checks its own tag first.
		View wrapLinear = ((Activity) m_Context).findViewById(num * 6);
		TextView tv = (TextView) wrapLinear.findViewWithTag("level" + num);
		tv.setText(arrayOfMenuTitles[currentPage]);

	}/* end method */

	/**
	 * Looks up the TextView with id 333 in the activity and sets its background to red whatever
	 * currentPage is; the Context must be an Activity.
	 */
	public static void arrowsRight(Context m_Context, int currentPage)
	{
			Log.i("FENTON", "IN");
			TextView sibling = (TextView) ((Activity) m_Context)
		    .findViewById(333);
			sibling.findViewWithTag("right");
			sibling.setBackgroundColor(Color.RED);
			Log.i("FENTON", "____________________");
	}

	/**
	 * Looks up the TextView with id 222 in the activity; on page 0 its background becomes solid
	 * red, on any other page the left-arrow drawable.
	 */
	public static void arrowsLeft(Context m_Context, int currentPage)
	{
		TextView sibling = (TextView) ((Activity) m_Context)
		    .findViewById(222);
		if(currentPage==0){
		sibling.setBackgroundColor(Color.RED);
		}else{
		sibling.setBackgroundResource(R.drawable.directionleft);
		}
	}

	private void divider()
	{
		LinearLayout div = new LinearLayout(m_Context);
		LinearLayout.LayoutParams divParms = new LinearLayout.LayoutParams(
		    (int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.003));
		div.setLayoutParams(divParms);
		div.setBackgroundColor(Color.argb(255, GallerySlideMenu.r,
		    GallerySlideMenu.g, GallerySlideMenu.b));
		outerShell.addView(div);
	}

	/**
	 * Builds the listening row's six level pages, page a holding level label a and its
	 * description. Each description array has four slots, and only slot 0 is filled, so the other
	 * three are null. The slide menu opens on the saved level CURRENT_PAGE[0]. With create false
	 * the shell is emptied, which also removes the divider added just before.
	 */
	private void createRootMenuView(boolean create)
	{
		ArrayList<GallerySlideMenuPage> slidePages = new ArrayList<GallerySlideMenuPage>();
		String[][] arrayOfTitles = new String[6][4];

		arrayOfTitles[0][0] = "I can understand familiar words and very basic phrases concerning myself, my family and immediate concrete surroundings when people speak slowly and clearly.";
		arrayOfTitles[1][0] = "I can understand phrases and the highest frequency vocabulary related to areas of most immediate personal relevance (e.g. very basic personal and family information, shopping, local area, employment). I can catch the main point in short, clear, simple messages and announcements.";
		arrayOfTitles[2][0] = "I can understand the main points of clear standard speech on familiar matters regularly encountered in work, school, leisure, etc. I can understand the main point of many radio or TV programmes on current affairs or topics of personal or professional interest when the delivery is relatively slow and clear.";
		arrayOfTitles[3][0] = "I can understand extended speech and lectures and follow even complex lines of argument provided the topic is reasonably familiar. I can understand most TV news and current affairs programmes. I can understand the majority of films in standard dialect.";
		arrayOfTitles[4][0] = "I can understand extended speech even when it is not clearly structured and when relationships are only implied and not signalled explicitly. I can understand television programmes and films without too much effort.";
		arrayOfTitles[5][0] = "I have no difficulty in understanding any kind of spoken language, whether live or broadcast, even when delivered at fast native speed, provided. I have some time to get familiar with the accent.";

		// One page per level, 0..5, in the same order as arrayOfMenuTitles.
		for (int a = 0; a < ROOT_MENU_MAX; a++) {
			GallerySlideMenuPage page = new GallerySlideMenuPage(this, a,
			    arrayOfMenuTitles[a], arrayOfTitles[a]);

			page.setTag(a);

			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}

			slidePages.add(page);
		}

		// Must be set before the slide menu is constructed, since it is passed as the row index
		// and used to pick the starting page.
		menuNum = LISTENING_MENU;
		m_SlideMenu = new GallerySlideMenu(this, this, slidePages, 0,
		    GallerySlideMenu.CURRENT_PAGE[menuNum], menuNum);
		outerShell.findViewById(0);

		if (create == true) {
			outerShell.addView(m_SlideMenu);
		} else {
			outerShell.removeAllViews();
		}
	}

	/**
	 * Same construction as createRootMenuView, with reading descriptions and row index
	 * READING_MENU (1).
	 */
	private void createRootMenuView2(boolean create)
	{
		ArrayList<GallerySlideMenuPage> slidePages = new ArrayList<GallerySlideMenuPage>();
		String[][] arrayOfTitles = new String[6][4];

		arrayOfTitles[0][0] = "I can understand familiar names, words and very simple sentences, for example on notices and posters or in catalogues.";
		arrayOfTitles[1][0] = "I can read very short, simple texts. I can find specific, predictable information in simple everyday material such as advertisements, prospectuses, menus and timetables and I can understand short simple personal letters.";
		arrayOfTitles[2][0] = "I can understand texts that consist mainly of high frequency everyday or job-related language. I can understand the description of events, feelings and wishes in personal letters.";
		arrayOfTitles[3][0] = "I can read articles and reports concerned with contemporary problems in which the writers adopt particular attitudes or viewpoints. I can understand contemporary literary prose.";
		arrayOfTitles[4][0] = "I can understand long and complex factual and literary texts, appreciating distinctions of style. I can understand specialised articles and longer technical instructions, even when they do not relate to my field.";
		arrayOfTitles[5][0] = "I can read with ease virtually all forms of the written language, including abstract, structurally or linguistically complex texts such as manuals, specialised articles and literary works.";

		for (int a = 0; a < ROOT_MENU_MAX; a++) {
			GallerySlideMenuPage page = new GallerySlideMenuPage(this, a,
			    arrayOfMenuTitles[a], arrayOfTitles[a]);

			page.setTag(a);

			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}

			slidePages.add(page);
		}

		// Row 1's saved level, CURRENT_PAGE[1], selects the page the slide menu starts on.
		menuNum = READING_MENU;
		m_SlideMenu = new GallerySlideMenu(this, this, slidePages, 0,
		    GallerySlideMenu.CURRENT_PAGE[menuNum], menuNum);
		outerShell.findViewById(READING_MENU);

		if (create == true) {
			outerShell.addView(m_SlideMenu);
		} else {
			outerShell.removeAllViews();
		}
	}

	/**
	 * Same construction as createRootMenuView, with spoken interaction descriptions and row index
	 * SPOKEN_INTERACTION_MENU (2).
	 */
	private void createRootMenuView3(boolean create)
	{
		ArrayList<GallerySlideMenuPage> slidePages = new ArrayList<GallerySlideMenuPage>();
		String[][] arrayOfTitles = new String[6][4];

		arrayOfTitles[0][0] = "I can interact in a simple way provided the other person is prepared to repeat or rephrase things at a slower rate of speech and help me formulate what I'm trying to say. I can ask and answer simple questions in areas of immediate need or on very familiar topics.";
		arrayOfTitles[1][0] = "I can communicate in simple and routine tasks requiring a simple and direct exchange of information on familiar topics and activities. I can handle very short social exchanges, even though I can't usually understand enough to keep the conversation going myself.";
		arrayOfTitles[2][0] = "I can deal with most situations likely to arise whilst travelling in an area where the language is spoken. I can enter unprepared into conversation on topics that are familiar, of personal interest or pertinent to everyday life (e.g. family, hobbies, work, travel and current events).";
		arrayOfTitles[3][0] = "I can interact with a degree of fluency and spontaneity that makes regular interaction with native speakers quite possible. I can take an active part in discussion in familiar contexts, accounting for and sustaining my views.";
		arrayOfTitles[4][0] = "I can express myself fluently and spontaneously without much obvious searching for expressions. I can use language flexibly and effectively for social and professional purposes. I can formulate ideas and opinions with precision and relate my contribution skilfully to those of other speakers.";
		arrayOfTitles[5][0] = "I can take part effortlessly in any conversation or discussion and have a good familiarity with idiomatic expressions and colloquialisms. I can express myself fluently and convey finer shades of meaning precisely. If I do have a problem I can backtrack and restructure around the difficulty so smoothly that other people are hardly aware of it.";

		for (int a = 0; a < ROOT_MENU_MAX; a++) {
			GallerySlideMenuPage page = new GallerySlideMenuPage(this, a,
			    arrayOfMenuTitles[a], arrayOfTitles[a]);

			page.setTag(a);

			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}

			slidePages.add(page);
		}

		menuNum = SPOKEN_INTERACTION_MENU;
		m_SlideMenu = new GallerySlideMenu(this, this, slidePages, 0,
		    GallerySlideMenu.CURRENT_PAGE[menuNum], menuNum);
		outerShell.findViewById(SPOKEN_INTERACTION_MENU);

		if (create == true) {
			outerShell.addView(m_SlideMenu);
		} else {
			outerShell.removeAllViews();
		}
	}

	/**
	 * Same construction as createRootMenuView, with spoken production descriptions and row index
	 * SPOKEN_PRODUCTION_MENU (3).
	 */
	private void createRootMenuView4(boolean create)
	{
		ArrayList<GallerySlideMenuPage> slidePages = new ArrayList<GallerySlideMenuPage>();
		String[][] arrayOfTitles = new String[6][4];

		arrayOfTitles[0][0] = "I can use simple phrases and sentences to describe where I live and people I know.";
		arrayOfTitles[1][0] = "I can use a series of phrases and sentences to describe in simple terms my family and other people, living conditions, my educational background and my present or most recent job.";
		// The string is joined with + only to keep the source line short; the result is one
		// description.
		arrayOfTitles[2][0] = "I can connect phrases in a simple way in order to describe experiences and events, my dreams, hopes and ambitions. I can briefly give "
		    + "reasons and explanations for opinions and plans. I can narrate a story or relate the plot of a book or film and describe my reactions";
		arrayOfTitles[3][0] = "I can present clear, detailed descriptions on a wide range of subjects related to my field of interest. I can explain a viewpoint on a topical issue giving the advantages and disadvantages of various options.";
		arrayOfTitles[4][0] = "I can present clear, detailed descriptions of complex subjects integrating sub-themes, developing particular points and rounding off with an appropriate conclusion.";
		arrayOfTitles[5][0] = "I can present a clear, smoothly-flowing description or argument in a style appropriate to the context and with an effective logical structure which helps the recipient to notice and remember significant points.";

		for (int a = 0; a < ROOT_MENU_MAX; a++) {
			GallerySlideMenuPage page = new GallerySlideMenuPage(this, a,
			    arrayOfMenuTitles[a], arrayOfTitles[a]);

			page.setTag(a);

			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}

			slidePages.add(page);
		}

		menuNum = SPOKEN_PRODUCTION_MENU;
		m_SlideMenu = new GallerySlideMenu(this, this, slidePages, 0,
		    GallerySlideMenu.CURRENT_PAGE[menuNum], menuNum);
		outerShell.findViewById(SPOKEN_PRODUCTION_MENU);

		if (create == true) {
			outerShell.addView(m_SlideMenu);
		} else {
			outerShell.removeAllViews();
		}
	}

	/**
	 * Same construction as createRootMenuView, with writing descriptions; the row index is the
	 * literal 4, matching the "Writing" entry in title.
	 */
	private void createRootMenuView5(boolean create)
	{
		ArrayList<GallerySlideMenuPage> slidePages = new ArrayList<GallerySlideMenuPage>();
		String[][] arrayOfTitles = new String[6][4];

		arrayOfTitles[0][0] = "I can write a short, simple postcard, for example sending holiday greetings. I can fill in forms with personal details, for example entering my name, nationality and address on a hotel registration form.";
		arrayOfTitles[1][0] = "I can write short, simple notes and messages. I can write a very simple personal letter, for example thanking someone for something.";
		arrayOfTitles[2][0] = "I can write simple connected text on topics which are familiar or of personal interest. I can write personal letters describing experiences and impressions.";
		arrayOfTitles[3][0] = "I can write clear, detailed text on a wide range of subjects related to my interests. I can write an essay or report, passing on information or giving reasons in support of or against a particular point of view. I can "
		    + "write letters highlighting the personal significance of events and experiences";
		arrayOfTitles[4][0] = "I can express myself in clear, well-structured text, expressing points of view at some length. I can write about complex subjects in a letter, an essay or a report, underlining what I consider to be the salient issues. I can "
		    + "select a style appropriate to the reader in mind.";
		arrayOfTitles[5][0] = "I can write clear, smoothly-flowing text in an appropriate style. I can write complex letters, reports or articles which present a case with an effective logical structure which helps the recipient to notice and remember significant "
		    + "points. I can write summaries and reviews of professional or literary works.";

		for (int a = 0; a < ROOT_MENU_MAX; a++) {
			GallerySlideMenuPage page = new GallerySlideMenuPage(this, a,
			    arrayOfMenuTitles[a], arrayOfTitles[a]);

			page.setTag(a);

			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}

			slidePages.add(page);
		}

		// Writing has no named constant, so 4 indexes CURRENT_PAGE and clicked directly.
		menuNum = 4;
		m_SlideMenu = new GallerySlideMenu(this, this, slidePages, 0,
		    GallerySlideMenu.CURRENT_PAGE[menuNum], menuNum);
		outerShell.findViewById(4);

		if (create == true) {
			outerShell.addView(m_SlideMenu);
		} else {
			outerShell.removeAllViews();
		}
	}

	/**
	 * Removes every row, the spacer and the wrapper so createButton can rebuild from nothing;
	 * without it a second set of rows would be appended below the first.
	 */
	private void clearAllViews()
	{

		m_ScrollContent.removeAllViews();
	}

	/**
	 * super.onBackPressed() only asks for this activity to finish, so the save and the start of
	 * LanguageAssessment below still run. Levels are saved before the next screen starts, so that
	 * screen's reads follow the write.
	 */
	public void onBackPressed()
	{

		super.onBackPressed();

		setDbData(GallerySlideMenu.CURRENT_PAGE);

		overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim_out);
		Intent i = new Intent(m_Context, LanguageAssessment.class);
		startActivity(i);

		System.gc();
		m_Activity.finish();
	}

	/* Get all database scores */
	private void getDbData(String language)
	{

		// Loads the saved levels for language into GallerySlideMenu.CURRENT_PAGE. Cursor columns
		// 1..5 fill slots 0..4 and must hold integer text, or Integer.parseInt throws
		// NumberFormatException. With no stored row all five slots are reset to the first level.
		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open();
		Cursor c = m_db.getAssessment(language);
		if (c != null) {
			// Only the first row is read; any further rows for the same language are ignored.
			c.moveToFirst();
			if (c.getCount() > 0) {
				GallerySlideMenu.CURRENT_PAGE[0] = Integer.parseInt(c.getString(1));
				GallerySlideMenu.CURRENT_PAGE[1] = Integer.parseInt(c.getString(2));
				GallerySlideMenu.CURRENT_PAGE[2] = Integer.parseInt(c.getString(3));
				GallerySlideMenu.CURRENT_PAGE[3] = Integer.parseInt(c.getString(4));
				GallerySlideMenu.CURRENT_PAGE[4] = Integer.parseInt(c.getString(5));
			} else {
				GallerySlideMenu.CURRENT_PAGE[0] = 0;
				GallerySlideMenu.CURRENT_PAGE[1] = 0;
				GallerySlideMenu.CURRENT_PAGE[2] = 0;
				GallerySlideMenu.CURRENT_PAGE[3] = 0;
				GallerySlideMenu.CURRENT_PAGE[4] = 0;
			}
		} /* end if */
		c.close();
		m_db.close();
	}/* end method */

	/* Save the current assessment levels for the selected language */
	private void setDbData(int[] currentPos)
	{

		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		try {
			DBAdapter entry = new DBAdapter(m_Context);
			entry.open();
			entry.addAssessment(currentPos, myPrefs.getString("language", "nothing"));
			entry.close();
		} catch (Exception e) {
			Log.e("Home", String.valueOf(e.getCause()));
		}

	}

	/**
	 * Sets the shared static RGB in GallerySlideMenu for row num, for example 1 gives (0, 153,
	 * 204); divider reads these values. A num outside 0..4 leaves the previous colour in place.
	 */
	private void colourPicker(int num)
	{
		if (num == 0) {
			GallerySlideMenu.r = 255;
			GallerySlideMenu.g = 136;
			GallerySlideMenu.b = 0;
		} else if (num == 1) {
			GallerySlideMenu.r = 0;
			GallerySlideMenu.g = 153;
			GallerySlideMenu.b = 204;
		} else if (num == 2) {
			GallerySlideMenu.r = 102;
			GallerySlideMenu.g = 153;
			GallerySlideMenu.b = 0;
		} else if (num == 3) {
			GallerySlideMenu.r = 204;
			GallerySlideMenu.g = 10;
			GallerySlideMenu.b = 0;
		} else if (num == 4) {
			GallerySlideMenu.r = 153;
			GallerySlideMenu.g = 51;
			GallerySlideMenu.b = 204;
		}
	}

	/**
	 * v must have a non-null tag, because getTag().toString() is called on every click.
	 */
	public void onClick(View v)
	{
		Intent intent;
		if (v.getTag().toString().contains("nav")) {
			// Saves before leaving, so levels changed in the slide menus are kept when the nav
			// view is tapped.
			setDbData(GallerySlideMenu.CURRENT_PAGE);
			intent = new Intent(m_Context, LanguageAssessment.class);
      startActivity(intent);

			System.gc();
			m_Activity.finish();

		} else {
			// Any tag without "nav" must be the integer row index set in createButton; other text
			// makes Integer.parseInt throw NumberFormatException.
			int num = Integer.parseInt(v.getTag().toString());
			// All rows are rebuilt on every tap, so only the state in clicked and CURRENT_PAGE
			// survives from the previous layout.
			clearAllViews();

			// Runs before createButton so the divider drawn for the tapped row uses that row's
			// colour.
			colourPicker(num);

			// After the loop, clicked[num] is true and every other row's flag is false, so a second
			// tap on the same row takes the else branch. That branch resets the flag and rebuilds
			// with create false, which closes the row.
			if (clicked[num] == false) {
				for (int a = 0; a < clicked.length; a++) {
					if (num == a) {
						clicked[a] = true;
					} else {
						clicked[a] = false;
					}
				}
				createButton(num, true);
			} else {
				clicked[num] = false;
				createButton(num, false);
			}
		}
	}
}/* end class */
