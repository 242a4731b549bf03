package core;

import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;

import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PConstants;

/**
 * A full-screen page that starts hidden. Show animations must be set before Show or
 * SetShowCallback, and hide animations before Hide or SetHideCallback, or they throw.
 */
public abstract class GamePage extends ScreenElement implements PConstants
{
	private KeyFrameAnimation animHide, animShow; // animations
	private _OnShow _showcallback = new _OnShow();
	private _OnHide _hidecallback = new _OnHide();
	private IAnimationCompleteCallback _setShowCallback, _setHideCallback; // the callbacks set by SetShowCallback and SetHideCallback
	
	//mouse processing stuff
	private ScreenElement _prevChildMouse = null;
	/**
	 * These input flags are static, so they are shared by every page. They are cleared only by
	 * PostUpdate, once all pages have updated in a frame.
	 */
	private static boolean _mouseRelease = false, _mouseClicked = false, _mousePressed = false;
	private int _prevMouseX, _prevMouseY;
	/**
	 * Static, so the first element hit in a frame claims the mouse for all pages. GameScreen.draw
	 * updates the HUD before the pages, so the HUD wins overlaps.
	 */
	private static boolean hitObject = false;
	private boolean _firstShow = true;
	private static boolean needCheckMouseInputs = false;
	/**
	 * Creates a GamePage instance
	 * @param app - the core processing app
	 */
	public GamePage(PApplet app)
	{
		super(null, app);
		_prevMouseY = app.mouseY;
		_prevMouseX = app.mouseX;
		setBounds(_app.width, _app.height);
		setVisible(false);
	}
	
	/**
	 * All pages must define their "show" animations using setShowAnimation
	 * @param animation
	 */
	public final void setShowAnimation(KeyFrameAnimation animation)
	{
		animShow = animation;
		animShow.addCallback(_showcallback);
	}
	/**
	 * All pages must define their "hide" animations using setHideAnimation
	 * @param animation
	 */
	public final void setHideAnimation(KeyFrameAnimation animation)
	{
		animHide = animation;
		animHide.addCallback(_hidecallback);
	}

	protected void PreShow()
	{
	}
	/**
	 * This method is called after the show animation completes
	 */
	protected void PostShow()
	{
	}
	/**
	 * This method is called before the Hide animation begins playing.
	 */
	protected void PreHide()
	{
	}
	/**
	 * This method is called after the Hide animation ends
	 */
	protected void PostHide()
	{
	}
	
	public boolean IsFirstShow()
	{
		return _firstShow;
	}
	
	public final void Hide()
	{
		if(animHide == null)
		{
			throw new RuntimeException("Need to create a hide animation");
		}
		animHide.Start();
	}
	
	/**
	 * This method sets the callback that is called after the OnHide() method, which is called when the hide method is complete
	 * @param i - the callback
	 */
	public final void Hide(IAnimationCompleteCallback i)
	{
		SetHideCallback(i);
		// PreHide runs before the hide animation starts. The callback is registered first so it is
		// attached when the animation completes.
		PreHide();
		Hide();
		beginOnPageHideCycle();
	}
	
	
	/**
	 * Initiates the show animation
	 */
	public final void Show()
	{
		setVisible(true);
		if(animShow == null)
		{
			throw new RuntimeException("Need to create a show animation");
		}
		// Reset first so that showing the page again plays the animation from its start.
		animShow.Reset();
		animShow.Start();
	}
	
	/**
	 * This method sets the callback that is called after the OnShow() method, which is called when the show method is complete
	 * @param i
	 */
	public final void Show(IAnimationCompleteCallback i)
	{
		SetShowCallback(i);
		PreShow();
		Show();
		beginOnPageShowCycle();
		
	}
	
	/**
	 * This method sets the callback that is called after the OnShow() method, which is called when the show method is complete
	 * @param i the callback
	 */
	public final void SetShowCallback(IAnimationCompleteCallback i)
	{
		if(animShow == null)
		{
			throw new RuntimeException("Need to create a show animation");
		}
		// Removing the previous callback keeps repeated Show(callback) calls from stacking
		// callbacks on the same animation.
		animShow.removeCallback(_setShowCallback);
		animShow.addCallback(_setShowCallback = i);
	}
	
	/**
	 * This method sets the callback that is called after the OnHide() method, which is called when the hide method is complete
	 * @param i the callback
	 */
	public final void SetHideCallback(IAnimationCompleteCallback i)
	{
		if(animHide == null)
		{
			throw new RuntimeException("Need to create a hide animation");
		}
		animHide.removeCallback(_setHideCallback);
		animHide.addCallback(_setHideCallback = i);
	}
	
	public void mouseEvent(MouseEvent event)
	{
		needCheckMouseInputs = true;
		switch(event.getID())
		{
			case MouseEvent.MOUSE_CLICKED:
				_mouseClicked = true;
				break;
			case MouseEvent.MOUSE_PRESSED:
				_mousePressed = true;
				break;
			case MouseEvent.MOUSE_RELEASED:
				_mouseRelease = true;
				break;
			default:
		
		}
	}

	@Override
	public void update(float deltaTime)
	{
		if(animHide != null)
		{
			animHide.Update(deltaTime);
		}
		if(animShow != null)
		{
			animShow.Update(deltaTime);
		}
		// No hit testing or enter/exit tracking while GameScreen swaps pages.
		if(!GameScreen.isPageChanging()) // if page is not transitioning between 2 pages
		{
			//do child processing here
			ScreenElement curr = null;
			boolean moved = (_prevMouseX != _app.mouseX || _prevMouseY != _app.mouseY);
			//loop from the last element to the first element
			for(int i=_children.size()-1; i >= 0; --i) 
			{
				ScreenElement s = _children.get(i);
				if(!hitObject && needCheckMouseInputs && s.isVisible()) // hitObject keeps track of if any element has been hit before, if true, we skip this step
				{
					curr = s.HitTest(_app.mouseX, _app.mouseY);
					if(curr != null) // something underneath the cursor
					{
						hitObject = true;	// will skip hit detection testing for all other elements now
						if(_mouseRelease)
						{
							curr.onMouseEvent(MouseEvent.MOUSE_RELEASED, _app.mouseButton);
						}
						if(_mouseClicked)
						{
							curr.onMouseEvent(MouseEvent.MOUSE_CLICKED, _app.mouseButton);
						}
						if(_mousePressed)
						{
							curr.onMouseEvent(MouseEvent.MOUSE_PRESSED, _app.mouseButton);
						}
						if(_prevChildMouse != curr) // the current child that is being hit has changed, notify the new child that the mouse has entered
						{
							curr.onMouseEvent(MouseEvent.MOUSE_ENTERED, _app.mouseButton);
							_app.cursor(HAND);
						}
						break;
					}
				}
			}
			// Enter and exit are tracked only when the cursor moved. curr stays null if no mouse
			// event arrived since the last PostUpdate, so the last hovered child gets
			// MOUSE_EXITED.
			if(moved) // has the mouse moved?
			{
				if(_prevChildMouse != null && _prevChildMouse != curr) // curr is null, and the previous child that was hit is not null, or something else is being hit
				{
					_prevChildMouse.onMouseEvent(MouseEvent.MOUSE_EXITED, _app.mouseButton);
					_app.cursor(ARROW);
				}
				_prevChildMouse = curr;
			}
		}
		_prevMouseY = _app.mouseY;
		_prevMouseX = _app.mouseX;
	}
	
	/**
	 * Clears the mouse input flags once all pages have been updated
	 */
	public static void PostUpdate()
	{
		hitObject = false;
		if(needCheckMouseInputs)
		{
			_mouseClicked = false;
			_mouseRelease = false;
			_mousePressed = false;
			needCheckMouseInputs = false;
		}
	}
	
	/**
	 * Resets the page
	 */
	public final void beginReset()
	{
		// A reset page no longer counts as first shown.
		_firstShow = false;
		reset();
	}

	public void reset()
	{
		
	}
	
	private class _OnShow implements IAnimationCompleteCallback
	{

		public void OnComplete(KeyFrameAnimation animation)
		{
			PostShow();
			// Cleared only once the first show animation has completed, so PreShow still sees
			// IsFirstShow() as true.
			_firstShow = false;
		}
		
	}
	private class _OnHide implements IAnimationCompleteCallback
	{
		public void OnComplete(KeyFrameAnimation animation)
		{
			// Made invisible only after the hide animation ends, so the page keeps drawing while
			// it animates out.
			setVisible(false);
			PostHide();
		}
	}

}
