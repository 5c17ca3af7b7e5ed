/*
 * Builds one page of a gallery slide menu: a header title above a single item row with left and
 * right arrow markers. The constructor inflates the page layout into this view, sizes and colours
 * its parts from the screen dimensions kept in GalleryViewActivity, and hides the item when its
 * title is empty. setAlpha fades the title, item background and item text together, and m_XOffset
 * and m_YOffset shift everything drawn, so a caller can animate the page without relaying it out.
 */
package com.Pelveno;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GallerySlideMenuPage extends RelativeLayout implements View.OnClickListener
{
	// members
	public Context m_Context;
	/**
	 * Page number and title strings as passed to the constructor; only the first entry of
	 * m_arrayOfTitles is read.
	 */
	int m_PageNum;
	String m_menuTitle;
	String[] m_arrayOfTitles;
	String[] m_arrayOfSubtitles;	
	String[] m_arrayOfImages;
	/**
	 * Static, so it always holds the most recently constructed page; setupItem adds its arrow
	 * views to whatever page this points at.
	 */
	public static RelativeLayout m_View;
	
	// constants
	
	public static int m_MainTitleMarginTop = (int)(GalleryViewActivity.windowH * 0.1);
	/**
	 * These static sizes are computed once, when the class is first loaded, so
	 * GalleryViewActivity.windowH must already be set by then; for windowH 800 the title is 80 px
	 * high and an item (int)(80 * 3.3) = 264 px.
	 */
	public static int m_MainTitleHeight = (int)(GalleryViewActivity.windowH * 0.1);
	public static int m_ItemHeight = (int)(m_MainTitleHeight * 3.3);
	/**
	 * Per-instance margins, also fractions of windowH; the top margin is always 0 px.
	 */
	int m_ItemBackgroundMarginTop = (int)(GalleryViewActivity.windowH * 0.0);
	int m_ItemBackgroundMarginBottom = (int)(GalleryViewActivity.windowH * 0.015);
	
	//effects offsets
	public float m_XOffset;
	/**
	 * Pixel offsets applied in dispatchDraw; changing them moves the drawn content but not the
	 * layout bounds.
	 */
	public float m_YOffset;
	
	//constructor
	public GallerySlideMenuPage(final Context context, int pageNum, String menuTitle, String[] arrayOfTitles)
	{
		// The fields must be set before setupView and setItemVisibility run, since both read
		// m_menuTitle and m_arrayOfTitles.
		super(context);
		
		m_Context = context;
		m_PageNum = pageNum;
		m_menuTitle = menuTitle;
		m_arrayOfTitles = arrayOfTitles;

		// With a non-null root, inflate attaches the layout to this view and returns the root, so
		// m_View refers to this page and is not added to itself again.
		m_View = (RelativeLayout)LayoutInflater.from(m_Context).inflate(R.layout.gallerypageview, this);
		// Every page gets the same fixed id.
		m_View.setId(999);
		
		// setupView must follow the inflate, because it looks up child views that exist only after
		// it.
		setupView();
		setItemVisibility();

	}
	
	public void setItemVisibility()
	{
		RelativeLayout tempRLO;
		// The titles array must hold at least one entry; an empty first title hides the whole item
		// row but leaves the header visible.
		if(m_arrayOfTitles[0].length() == 0)
		{
			tempRLO = (RelativeLayout)findViewById(R.id.galleryPageView1);
			tempRLO.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Takes an int from 0 to 255, not View's float alpha, and applies it as the alpha channel of
	 * the header text, the item background (keeping GallerySlideMenu's r, g, b) and the item text.
	 */
	public void setAlpha(int alpha)
	{
		TextView tempTVH;
		RelativeLayout tempRLB;
		TextView tempTV;
		
		tempTVH = (TextView)findViewById(R.id.galleryPageViewMainTitle);
		tempTVH.setTextColor(Color.argb(alpha, 255, 255, 255));
		
		tempRLB = (RelativeLayout)findViewById(R.id.galleryPageViewBack1);
		tempRLB.setBackgroundColor(Color.argb(alpha, GallerySlideMenu.r, GallerySlideMenu.g, GallerySlideMenu.b));

		tempTV = (TextView)findViewById(R.id.galleryPageViewTitle1);
		tempTV.setTextColor(Color.argb(alpha, 255, 255, 255));		

	}
	
	protected void dispatchDraw(Canvas canvas)
	{
		// Translating before the children draw shifts every child by the offsets at once.
		canvas.translate(m_XOffset, m_YOffset);
	    super.dispatchDraw(canvas);
	}	
	
	public int getTextSize(float size)
	{
		// Scales a size designed for a 320 px wide screen to the real width and rounds to nearest;
		// for windowW 640 and size 27 this gives 27 * 2 + 0.5 = 54.5, truncated to 54 px.
		return (int) (size * GalleryViewActivity.windowW/320 + 0.5f);
	}
	
	public void setupView()
	{
		// main title
		RelativeLayout.LayoutParams params;
		// Reuses the layout parameters from the inflated XML so only the listed values change.
		params =(RelativeLayout.LayoutParams)((TextView)findViewById(R.id.galleryPageViewMainTitle)).getLayoutParams();
	
		params.height = m_MainTitleHeight;
		params.width = (int)(GalleryViewActivity.windowW * 0.95);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setLayoutParams(params);
		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setMaxHeight((int)(GalleryViewActivity.windowH * 0.1));
		
		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setGravity(Gravity.CENTER);	
		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(27));
		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setBackgroundColor(Color.argb(255, 72, 71, 89));

		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setTypeface(null, Typeface.BOLD);
		
		((TextView)findViewById(R.id.galleryPageViewMainTitle)).setText(m_menuTitle);
		
		// Wires item 0 to the first item container, its background and its title text.
		setupItem(0, (RelativeLayout)findViewById(R.id.galleryPageView1), (RelativeLayout)findViewById(R.id.galleryPageViewBack1), (TextView)findViewById(R.id.galleryPageViewTitle1));
	}
	
	public void setupItem(int index, RelativeLayout rl, RelativeLayout background, TextView rlTxt)
	{
		LayoutParams params;
		//directionleft arrow
		TextView tempLeft = new TextView(m_Context);
		// Left arrow, 7% of screen width by 10% of height; with no alignment rule it sits at the
		// top-left of the page.
		LayoutParams paramsLeftButton = new RelativeLayout.LayoutParams((int)(GalleryViewActivity.windowW * 0.07),(int) (GalleryViewActivity.windowH * 0.1));
		tempLeft.setLayoutParams(paramsLeftButton);
		tempLeft.setId(222);
		tempLeft.setTag("left");
		tempLeft.setBackgroundResource(R.drawable.directionleft);
		m_View.addView(tempLeft);
		
		// The item container spans the full screen width and m_ItemHeight.
		params = (RelativeLayout.LayoutParams)rl.getLayoutParams();
		params.width = GalleryViewActivity.windowW;
		params.height = m_ItemHeight;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.setLayoutParams(params);
		rl.setBackgroundColor(Color.argb(255, 72, 71, 89));
		
		TextView  tempRight= new TextView(m_Context);
		LayoutParams paramsRightButton = new RelativeLayout.LayoutParams((int)(GalleryViewActivity.windowW * 0.07),(int) (GalleryViewActivity.windowH * 0.1));
		// The right arrow mirrors the left one but is pinned to the parent's right edge.
		paramsRightButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tempRight.setLayoutParams(paramsRightButton);
		tempRight.setId(333);
		tempRight.setTag("right");
		tempRight.setBackgroundResource(R.drawable.directionright);
		m_View.addView(tempRight);

		// The coloured background is 95% wide and centred, leaving a 2.5% strip of the container
		// colour on each side.
		params = (RelativeLayout.LayoutParams)background.getLayoutParams();
		params.width = (int)(GalleryViewActivity.windowW * 0.95);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = m_ItemBackgroundMarginTop;
		background.setLayoutParams(params);
		background.setBackgroundColor(Color.argb(255, GallerySlideMenu.r, GallerySlideMenu.g, GallerySlideMenu.b));
		
		params = (RelativeLayout.LayoutParams)rlTxt.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = (int)(GalleryViewActivity.windowW * 0.9);
		
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The text starts 1% of screen height below the background's top, and its 90% width is
		// further narrowed by the 5% left and 2% right margins.
		params.topMargin = m_ItemBackgroundMarginTop + (int)(GalleryViewActivity.windowH * 0.01);
		params.leftMargin = (int)(GalleryViewActivity.windowW * 0.05);
		params.rightMargin = (int)(GalleryViewActivity.windowW * 0.02);
		rlTxt.setLayoutParams(params);
		rlTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(14));
		rlTxt.setTextColor(Color.WHITE);
		// index selects which title from the array this item shows.
		rlTxt.setText(m_arrayOfTitles[index]);
	}

	public void onClick(View v) 
	{

		
	}	
	
	public void destroyView()
	{

	}	

}
