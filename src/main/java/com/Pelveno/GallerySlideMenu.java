/*
 * Shows GallerySlideMenuPage views as a horizontal pager that keeps at most three pages attached:
 * the current one and its two neighbours, which sit half of m_MeasuredWidth to either side. Drags
 * and flings change the current page's m_XOffset. The neighbours follow that offset, and each step
 * cross-fades them: the current page grows more transparent the further it is from centre, and the
 * neighbours get the complementary opacity. When a release passes a quarter of m_MeasuredWidth, a
 * drag pushes the page fully out, or a fling qualifies, setSelection slides the three-page window
 * by one, records the index in CURRENT_PAGE and GalleryViewActivity.animation is called.
 * centerSelection then drives a Scroller through the message handler until the offset returns to
 * 0.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.util.ArrayList;

public class GallerySlideMenu extends RelativeLayout implements View.OnClickListener,GestureDetector.OnGestureListener {
	
	/**
	 * Tap position, stored on ACTION_UP only when the touch was neither a drag nor a fling;
	 * getNumberOfItemClicked reads m_YPos.
	 */
	int m_YPos,m_XPos;
	
	/**
	 * Fling limits for onFling: horizontal travel over 120 px, vertical drift within 250 px, and
	 * horizontal speed over 200 px per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Length in milliseconds of every centring animation started by scroll().
     */
    private static final int SCROLLING_DURATION=200;

	
	/**
	 * m_IsSwiping is set once a move step exceeds 1% of windowW and cleared on release or cancel;
	 * while set, a release is not treated as a tap. m_IsOnFling is set by onFling and cleared by
	 * the ACTION_UP of the same gesture.
	 */
	private boolean m_IsSwiping;
	private boolean m_IsOnFling;
    private GestureDetector m_GestureDetector;
    Activity m_Activity;
    
	private int m_menuNumber;
	private int m_MenuType;
	private Scroller m_Scroller;
	/**
	 * m_LeftPage and m_RightPage are null at the ends of the list; m_CurrentIndex is the position
	 * of m_CurrentPage in m_Pages.
	 */
	private GallerySlideMenuPage m_CurrentPage,m_LeftPage,m_RightPage;
	private int m_CurrentIndex;
	private ArrayList<GallerySlideMenuPage> m_Pages;
	/**
	 * Last X seen by ACTION_MOVE. A value of -1 means there is no earlier point, so the first move
	 * after a release or cancel adds no delta.
	 */
	private float m_LastXPos=-1;
	/**
	 * Scroller X already applied to the offset; scroll() resets it to 0 because each scroll starts
	 * at 0.
	 */
	private int m_LastX=0;
	/**
	 * Fixed at construction to twice windowW, so half of it, one window width, is both the
	 * distance to each neighbour and the span over which the current page fades out.
	 */
	private float m_MeasuredWidth = GalleryViewActivity.windowW * 2;
	
	private Handler animationHandler;
	/**
	 * scroll() removes pending messages of this kind before posting one, so only a single chain of
	 * animation frames runs at a time.
	 */
	private final int MESSAGE_SCROLL = 0;
	Context m_Context;
	
	/**
	 * Last page index for each menu number; there are five slots, so m_menuNumber must be 0 to 4.
	 */
	public static int[] CURRENT_PAGE = new int[5];
    public static int r = 0, g = 0, b = 0;
	
    public GallerySlideMenu(Activity activity,Context context, ArrayList<GallerySlideMenuPage> pages,
            int menuType,int x,int menuNumber) {
    	super(activity);

		// Drives the scroll animation started by scroll(): moves the pages and cross-fades them
		animationHandler=new Handler(){
			@Override
		    public void handleMessage(Message msg) {
		        if (m_CurrentPage != null) {
		            m_Scroller.computeScrollOffset();
		            // Scroller X runs from 0 to the distance given to scroll(). Adding each step's
		            // difference moves the offset by exactly that distance, so scroll(-120) from
		            // offset 120 ends near 0.
		            int delta = m_LastX - m_Scroller.getCurrX();
		            m_LastX = m_Scroller.getCurrX();
		            if (delta != 0) {
		                m_CurrentPage.m_XOffset += -delta;
		                float mainAlpha;
		                // c is the page centre measured across the double-width span. Inside it,
		                // opacity falls linearly with distance from centre: with windowW 480,
		                // offset 120 gives 1 - 120/480 = 0.75 (alpha 191), and the neighbours get
		                // 0.25 (alpha 63).
		                float c = m_MeasuredWidth / 2 + m_CurrentPage.m_XOffset;
		                if (c > 0 && c < m_MeasuredWidth) {
		                    if (m_CurrentPage.m_XOffset > 0) {
		                        mainAlpha = 1f
		                                - (m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
		                    } else {
		                        mainAlpha = 1f
		                                - (-m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
		                    }
		                } else
		                    mainAlpha = 0;

		                m_CurrentPage
		                        .setAlpha((int) ((mainAlpha < 0 ? 0 : mainAlpha) * 255));
		                
		                // Neighbours stay exactly half of m_MeasuredWidth from the current page,
		                // so they slide in step with it.
		                if (m_LeftPage != null) {
		                    m_LeftPage.m_XOffset = -m_MeasuredWidth / 2
		                            + m_CurrentPage.m_XOffset;
		                    m_LeftPage
		                            .setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
		                                    : mainAlpha)) * 255));
		                  
		                    m_LeftPage.invalidate();
		                }
		                if (m_RightPage != null) {
		                    m_RightPage.m_XOffset = m_MeasuredWidth / 2
		                            + m_CurrentPage.m_XOffset;
		                    m_RightPage
		                            .setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
		                                    : mainAlpha)) * 255));
		                  
		                    m_RightPage.invalidate();
		                }

		                m_CurrentPage.invalidate();
		            }
		            // Within one pixel of centre counts as arrived. The offset snaps to 0 so
		            // isFinished() can turn true, the current page becomes fully opaque and the
		            // neighbours return, transparent, to their rest positions.
		            if (Math.abs(m_CurrentPage.m_XOffset) <= 1) {
		                m_CurrentPage.m_XOffset = 0;
		                float mainAlpha;
		                float c = m_MeasuredWidth / 2 + m_CurrentPage.m_XOffset;
		                if (c > 0 && c < m_MeasuredWidth) {
		                    if (m_CurrentPage.m_XOffset > 0) {
		                        mainAlpha = 1f
		                                - (m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
		                    } else {
		                        mainAlpha = 1f
		                                - (-m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
		                    }
		                } else
		                    mainAlpha = 0;
		                m_CurrentPage
		                        .setAlpha((int) ((mainAlpha < 0 ? 0 : mainAlpha) * 255));
		                m_CurrentPage.invalidate();

		                if (m_LeftPage != null) {
		                    m_LeftPage.m_XOffset = -m_MeasuredWidth / 2;
		                    m_LeftPage
		                            .setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
		                                    : mainAlpha)) * 255));
		                    m_LeftPage.invalidate();
		                  
		                }
		                if (m_RightPage != null) {
		                    m_RightPage.m_XOffset = m_MeasuredWidth / 2;
		                    m_RightPage
		                            .setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
		                                    : mainAlpha)) * 255));
		                    m_RightPage.invalidate();
		                 
		                }

		                m_Scroller.forceFinished(true);
		            }
		            // Each frame is a separate message that posts the next one; the chain stops
		            // once the offset is exactly 0.
		            if (!isFinished()) {
		                animationHandler.sendEmptyMessage(msg.what);
		            }else{
		            	m_Scroller.forceFinished(true);
		            }
		         

		        }
		    }
		};
    	
        // The gesture detector is always made, as onTouchEvent hands it every event. With null or
        // empty pages nothing else is set up: no scroller and no children.
        m_GestureDetector = new GestureDetector(this);
        if (pages != null && pages.size() > 0) {
            m_Context = context;
            m_Activity = activity;
            m_Pages = pages;
            m_MenuType = menuType;

            m_menuNumber = menuNumber;

            m_Scroller = new Scroller(m_Context);


            // An out-of-range start falls back to 0: with three pages, x = 5 shows page 0, while x
            // = 2 shows the last page with no right neighbour.
            m_CurrentIndex = x > 0 && x < m_Pages.size() ? x : 0;
            m_CurrentPage = m_Pages.get(m_CurrentIndex);
            addView(m_CurrentPage);
            // Neighbours start invisible; their positions are set by onMeasure.
            if (m_CurrentIndex > 0) {
                m_LeftPage = m_Pages.get(m_CurrentIndex - 1);
                m_LeftPage.setAlpha(0);
                addView(m_LeftPage);
            }
            if (m_CurrentIndex + 1 < m_Pages.size()) {
                m_RightPage = m_Pages.get(m_CurrentIndex + 1);
                m_RightPage.setAlpha(0);
                addView(m_RightPage);
            }
    }
    }
    /**
     * Moves the window by at most one page toward x, however far x is, and only when the neighbour
     * on that side exists. An x outside 0 to size-1, or equal to the current index, changes
     * nothing. m_Pages must be non-null.
     */
    public void setSelection(int x) {
        if (x >= 0 && x <=m_Pages.size() - 1) {
            if (x > m_CurrentIndex) {
                if (m_RightPage != null) {
                    // The page two steps behind is detached, so the layout never holds more than
                    // three pages.
                    if (m_LeftPage != null) {
                        m_LeftPage.setAlpha(0);
                        removeView(m_LeftPage);
                    }
                    m_LeftPage = m_CurrentPage;

                    m_CurrentPage = m_RightPage;
                    m_RightPage = null;
                    // The new current page keeps the offset it had as a neighbour, so the fade
                    // continues from the drag: with half width 480 and an old offset of -360, the
                    // new offset is 120 and its opacity 0.75.
                    float mainAlpha;
                    float c = m_MeasuredWidth / 2 + m_CurrentPage.m_XOffset;
                    if (c > 0 && c < m_MeasuredWidth) {
                        if (m_CurrentPage.m_XOffset > 0) {
                            mainAlpha = 1f
                                    - (m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                        } else {
                            mainAlpha = 1f
                                    - (-m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                        }
                    } else
                        mainAlpha = 0;

                    m_CurrentPage.setAlpha((int) (mainAlpha * 255));

                    // The incoming page is placed one half width to the right of the new current
                    // page and faded to the complement.
                    if (m_CurrentIndex + 2 < m_Pages.size()) {
                        m_RightPage = m_Pages.get(m_CurrentIndex + 2);
                        m_RightPage.m_XOffset = m_MeasuredWidth / 2
                                + m_CurrentPage.m_XOffset;

                        m_RightPage.setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
                                : mainAlpha)) * 255));
                        addView(m_RightPage);
                    }
                    // Incremented last because the +2 lookup above is relative to the old index.
                    m_CurrentIndex++;
                }
            } else if (x < m_CurrentIndex) {
                if (m_LeftPage != null) {
                    if (m_RightPage != null) {
                        m_RightPage.setAlpha(0);
                        removeView(m_RightPage);
                    }
                    m_RightPage = m_CurrentPage;
                    m_CurrentPage = m_LeftPage;
                    m_LeftPage = null;
                    float mainAlpha;
                    float c = m_MeasuredWidth / 2 + m_CurrentPage.m_XOffset;
                    if (c > 0 && c < m_MeasuredWidth) {
                        if (m_CurrentPage.m_XOffset > 0) {
                            mainAlpha = 1f
                                    - (m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                        } else {
                            mainAlpha = 1f
                                    - (-m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                        }
                    } else
                        mainAlpha = 0;

                    m_CurrentPage.setAlpha((int) (mainAlpha * 255));
                    // Mirror of the forward case: the page two before the old index becomes the
                    // left neighbour.
                    if (m_CurrentIndex - 2 >= 0) {
                        m_LeftPage = m_Pages.get(m_CurrentIndex - 2);
                        m_LeftPage.m_XOffset = -m_MeasuredWidth / 2
                                + m_CurrentPage.m_XOffset;
                        m_LeftPage.setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
                                : mainAlpha)) * 255));
                        addView(m_LeftPage);
                    }
          
                    m_CurrentIndex--;
                }
            }
            // Records the level reached, whether by a drag or a fling, for this menu.
            CURRENT_PAGE[m_menuNumber] = m_CurrentIndex;
        }
    }


    /**
     * Animates the current page's offset by x pixels. Any running scroll and queued frames are
     * cancelled first, so a new call restarts from the present offset. m_Scroller exists only when
     * pages were given.
     */
    public void scroll(int x) {
        m_Scroller.forceFinished(true);
        m_LastX = 0;
        m_Scroller.startScroll(0, 0, x, 0, SCROLLING_DURATION);
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.sendEmptyMessage(MESSAGE_SCROLL);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       float half_width = m_MeasuredWidth / 2;
        // The detector sees each event first, so on ACTION_UP a qualifying fling has already run
        // onFling and set m_IsOnFling before the switch.
        m_GestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
       case MotionEvent.ACTION_UP:
            m_LastXPos = -1;
            if (!m_IsSwiping&&!m_IsOnFling) {
            	m_XPos=(int)event.getX();
            	m_YPos=(int)event.getY();
                onClick(this);
            }
          if (m_IsOnFling) {
            m_IsOnFling = false;
        } else if(m_CurrentPage!=null) {
            // offset + half < half/2 reduces to offset < -half/2. With half 480, releasing at -300
            // selects the next page, whose offset becomes 180 and is then centred. Releasing at
            // -200 just springs back.
            if (m_CurrentPage.m_XOffset + half_width < half_width / 2) {
              setSelection(m_CurrentIndex + 1);
               GalleryViewActivity.animation(m_Context,m_menuNumber,m_CurrentIndex,1,false);
              
            } else if (m_CurrentPage.m_XOffset + half_width > half_width / 2
                    + half_width) {
              setSelection(m_CurrentIndex - 1);
                 GalleryViewActivity.animation(m_Context,m_menuNumber,m_CurrentIndex,0,false);
              
            }
            // Centres whichever page is current after any switch.
            centerSelection();
        }
       
        m_IsSwiping = false;
        break;

       case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture ends like a lift with no tap: the page goes back to centre.
            m_LastXPos = -1;
            m_IsSwiping = false;
            if (m_CurrentPage != null) {
                centerSelection();
            }
            break;
       
    

       case MotionEvent.ACTION_MOVE:
       // Keeps ancestors from intercepting the rest of this gesture, so horizontal drags keep
       // arriving here.
       if (getParent() != null) {
           getParent().requestDisallowInterceptTouchEvent(true);
       }
       float xPos = event.getX();
       float xDelta = 0;
       if (m_LastXPos >= 0) {
       xDelta = xPos - m_LastXPos;
       }
       // A drag starts once a single move step exceeds 1% of windowW (4.8 px at 480). After that
       // every step is applied, however small, until release or cancel.
       if (m_IsSwiping
               || xDelta>(GalleryViewActivity.windowW*0.01)||xDelta<(-(GalleryViewActivity.windowW*0.01))) {
           m_IsSwiping = true;
          if(m_CurrentPage!=null) {
        	  // Opacity is taken from the offset before this step's delta is added, so the fade
        	  // lags the position by one move.
        	  float mainAlpha;
              float c = half_width
                      + m_CurrentPage.m_XOffset;
              if (c > 0 && c < m_MeasuredWidth) {
                  if (m_CurrentPage.m_XOffset > 0) {
                      mainAlpha = 1f
                              - (m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                  } else {
                      mainAlpha = 1f
                              - (-m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                  }
              } else
                  mainAlpha = 0;

              m_CurrentPage
                      .setAlpha((int) ((mainAlpha < 0 ? 0 : mainAlpha) * 255));
           
              m_CurrentPage.m_XOffset += xDelta;
              if (m_LeftPage != null) {
                  m_LeftPage.m_XOffset = -m_MeasuredWidth / 2
                          + m_CurrentPage.m_XOffset;
                  m_LeftPage
                          .setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
                                  : mainAlpha)) * 255));
               
              }
             
		        if (m_RightPage != null) {
		            m_RightPage.m_XOffset = m_MeasuredWidth / 2
		                    + m_CurrentPage.m_XOffset;
		            m_RightPage
		                    .setAlpha((int) ((1.0 - (mainAlpha < 0 ? 0
		                            : mainAlpha)) * 255));
		        
		          
		        }
          }
            // Children read their new offsets and alphas when this view redraws.
            invalidate();

        }
    
       

        // Stored even when no drag has started, so the next step is measured from this point.
        m_LastXPos = xPos;
        
        if(m_CurrentPage!=null) {
        	float mainAlpha;
        	
            float c = half_width+ m_CurrentPage.m_XOffset;
            if (c > 0 && c < m_MeasuredWidth) {
                if (m_CurrentPage.m_XOffset > 0) {
                     mainAlpha = 1f
                            - (m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                } else {
                     mainAlpha = 1f
                            - (-m_CurrentPage.m_XOffset / (m_MeasuredWidth / 2));
                }
            } else
            	mainAlpha = 0;
        	
        	
        	
        // Page dragged fully out: switch to the neighbouring page
        if(mainAlpha<=0){
	        // mainAlpha reaches 0 only when |offset| is at least half, which already passes these
	        // quarter thresholds. The switch therefore happens mid-drag, and the drag carries on
	        // with the new current page, for example at offset 0 after -480.
	        if (m_CurrentPage.m_XOffset + half_width < half_width / 2) {
		        setSelection(m_CurrentIndex + 1);
		        GalleryViewActivity.animation(m_Context,m_menuNumber,m_CurrentIndex,1,false);
		       
		    } else if (m_CurrentPage.m_XOffset + half_width > half_width / 2
		            + half_width) {
		        setSelection(m_CurrentIndex - 1);
		        GalleryViewActivity.animation(m_Context,m_menuNumber,m_CurrentIndex,0,false);
		        
		    }
        }
       }
        
       }

       return true;
    }
	private void centerSelection() {
		 // Scrolls by the negative of the current offset, bringing the page back to 0;
		 // m_CurrentPage must be non-null.
		 scroll((int) -m_CurrentPage.m_XOffset);
		
	}
	  
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass puts the neighbours back at rest, one half width either side, whatever
        // the current offset is.
        if (m_LeftPage != null)
            m_LeftPage.m_XOffset = -m_MeasuredWidth / 2;
        if (m_RightPage != null)
            m_RightPage.m_XOffset = m_MeasuredWidth / 2;

    }
	  private boolean isFinished() {
	        // Only an offset of exactly 0 counts; the handler's one-pixel snap makes that
	        // reachable.
	        if (m_CurrentPage == null || (m_CurrentPage.m_XOffset == 0))
	            return true;
	        return false;
	    }
	public int getNumberOfItemClicked() {
		// Returns 0 when the stored tap Y lies strictly inside the first item band, which begins
		// below the main title (top margin plus title height) and is m_ItemHeight tall. Any other
		// Y, including the band edges, gives -1.
		int mainTitleY = GallerySlideMenuPage.m_MainTitleMarginTop + GallerySlideMenuPage.m_MainTitleHeight;
		if(m_YPos >mainTitleY && m_YPos <mainTitleY+GallerySlideMenuPage.m_ItemHeight){
			return 0;
		}
		return -1;
	}
	
	@Override
	public void onClick(View v) {
		switch(m_MenuType)
		{
		default:
			break;
		}
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	 @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        boolean handled = false;
	        // Any exception inside, such as from m_Pages being null when no pages were given, is
	        // swallowed and leaves the result false.
	        try{
	            // Mostly vertical gestures are ignored.
	            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	                return handled;
	             // A forward fling moves the finger left more than 120 px, fast enough, and is
	             // allowed only before the last page.
	             if (m_CurrentIndex < m_Pages.size() -1 && e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                setSelection(m_CurrentIndex+1);
	                CURRENT_PAGE[m_menuNumber]=m_CurrentIndex;
	                GalleryViewActivity.animation(m_Context,m_menuNumber,m_CurrentIndex,1,false);
	              
	                // Animates the new current page from its neighbour offset to centre.
	                centerSelection();
	                handled = true;
	                m_IsSwiping=false;
	                // Tells the following ACTION_UP to skip its own threshold check.
	                m_IsOnFling=true;
	        
	            }
	            else if(m_CurrentIndex > 0 && e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)  {
	                setSelection(m_CurrentIndex-1);
	                CURRENT_PAGE[m_menuNumber]=m_CurrentIndex;
	                GalleryViewActivity.animation(m_Context,m_menuNumber,m_CurrentIndex,0,false);
	             
	                centerSelection();
	                handled = true;
	                m_IsSwiping=false;
	                m_IsOnFling=true;
	             
	            }
	           
	        }catch (Exception e) { }
	        return handled;
	    }
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	
}
