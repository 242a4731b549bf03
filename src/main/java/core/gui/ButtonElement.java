package core.gui;

import core.ResourceManager;
import core.ScreenElement;
import core.animation.KeyFrameAnimation;

import ddf.minim.AudioPlayer;

import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * Basic implementation of a clickable button.
 *
 */
public class ButtonElement extends ScreenElement
{
	protected IButtonCallback _callback;

	protected String _normFilename;
	protected String _hoverFilename;
	protected String _clickedFilename;
	protected String _clickSound;

	protected PImage _normImg;
	protected PImage _hoverImg;
	protected PImage _clickedImg;

	/**
	 * Defaults to true, so hovering loops any hover animation until the mouse leaves.
	 */
	protected boolean _repeatHoverAnim = true;

	protected IButtonHoverCallback _hcallback;
	
	protected boolean enabled = true;
	
	protected KeyFrameAnimation _hoverAnim;
	
	/**
	 * Image drawn by render(); it stays null until loadResources() runs.
	 */
	protected PImage _draw;

	//1 = normal, 2 = hovered, 3 = pressed
	protected int _button_state;
	/**
	 * Callback interface used in button clicking events.
	 *
	 */
	public interface IButtonCallback
	{
		/**
		 * Triggered when the button has been clicked.
		 * @param e The button that received the click
		 * @param eventButton The mouse button that was clicked
		 */
		public void OnClicked(ButtonElement e, int eventButton);
	}
	
	public interface IButtonHoverCallback
	{
		/**
		 * Triggered when the mouse enters the button sprite
		 * @param e The button that is hovered
		 */
		public void OnHover(ButtonElement e);
		
		/**
		 * Triggered when the mouse leaves the button sprite
		 * @param e The button that was left
		 */
		public void OnLeave(ButtonElement e);
	}

	
	/**
	 * All three state images default to the normal image until another constructor replaces them.
	 */
	public ButtonElement(ScreenElement parent, PApplet app, String normFilename)
	{
		super(parent, app);

		setClickable(true);
		_normFilename = normFilename;
		_hoverFilename = normFilename;
		_clickedFilename = normFilename;
	}
	
	public ButtonElement(ScreenElement parent, PApplet app, String normFilename, String clickSnd)
	{
		this(parent, app, normFilename);
		_clickSound = clickSnd;
	}

	public ButtonElement(ScreenElement parent, PApplet app, String normFilename, 
			String hoverFilename, String clickedFilename){
		
		// The cast picks the click-sound overload, so this button has no click sound.
		this(parent, app, normFilename, (String)null);
		_hoverFilename    = hoverFilename;
		_clickedFilename  = clickedFilename;
		
	}
	public ButtonElement(ScreenElement parent, PApplet app, String normFilename,
			String hoverFilename, String clickedFilename, String clickSnd){
		
		this(parent, app, normFilename, clickSnd);
		
		_hoverFilename = hoverFilename;
		_clickedFilename = clickedFilename;
		
	}
	
	/**
	 * Disabling blocks release, enter and exit handling, but a press still shows the pressed
	 * image.
	 */
	public void setEnabled(boolean enable){
		
		enabled = enable;
	}

	/**
	 * Sets whether or not any hover animation assigned to this button will
	 * play repeatedly when the button is hovered.
	 * @param val If true, the animation will repeat indefinitely, if false it
	 * will only run once when the button is hovered
	 */
	public void setRepeatHoverAnimation(boolean val)
	{
		_repeatHoverAnim = val;
	}

	/**
	 * Assigns a callback object for the button to use. Only one callback may be
	 * assigned at any moment.
	 * @param cb The reference to the callback object.
	 */
	public void setCallback(IButtonCallback cb)
	{
		// Null is rejected here, so the callback cannot be cleared through this setter.
		if (cb == null) {
			throw new NullPointerException("Callback object cannot be null");
		}
		_callback = cb;
	}
	
	public void setHoverCallback(IButtonHoverCallback cb)
	{
		if (cb == null) {
			throw new NullPointerException("Callback object cannot be null");
		}
		_hcallback = cb;
	}

	@Override
	public void update(float dt) {
		if (_hoverAnim != null) {
			_hoverAnim.Update(dt);
		}
	}

	@Override
	public void render() {
		
		if (_draw != null) {
			_app.image(_draw, 0, 0);
		}
	}
	
	/**
	 * Assigns a Keyframe animation to be displayed when the button is hovered.
	 * @param anim The reference to the animation to use for hover animations/
	 */
	public void setHoverAnimation(KeyFrameAnimation anim)
	{
		if (anim == null) {
			throw new RuntimeException("Animation reference cannot be null");
		}
		_hoverAnim = anim;
	}

	protected AudioPlayer click;
	
	/**
	 * Event-handling method-- triggered on mouse events which are in some way
	 * related to this button. The default implementation triggers the callback
	 * object if the mouse click was released on the button, and starts the 
	 * rollover animation if the mouse is hovered above 
	 * the button. <br/>
	 * Override this stub in order to change the default results of the above
	 * Mouse actions for this button.
	 * @param eventType The mouse event type, as outlined in the MouseEvent class.
	 * @param eventButton The id of the button constant that triggered that mouse 
	 * event. (LEFT, RIGHT, CENTER)
	 */
	@Override
	public void onMouseEvent(int eventType, int eventButton) {
		// Drawing state moves 1 to 3 on press, then to 2 on release, 2 on enter and 1 on exit.
		switch (eventType)
		{
			case MouseEvent.MOUSE_PRESSED:
				_draw = _clickedImg;
				_button_state = 3;
				break;
			case MouseEvent.MOUSE_RELEASED:
				//the button is not clickable if disabled.
				if (enabled) {
					_draw = _hoverImg;
					_button_state = 2;
					if(click != null)
					{
						// Plays the sound, then cues position 1 so that the next click starts
						// again near the beginning.
						click.play();
						click.cue(1);
					}
					
					if (_callback != null) {
						// Runs after the image and state switch to hover, so the callback sees the
						// button already hovered.
						_callback.OnClicked(this, eventButton);
					}
				}
				break;
			case MouseEvent.MOUSE_ENTERED:
				if (enabled) {
					
					
					if (_hoverAnim != null) {
						if (_repeatHoverAnim) {
							//play the animation in repeat if
							//this has been requested.
							_hoverAnim.setRepeatable(true);
						}
						// A leave may have turned the animation backward.
						_hoverAnim.setPlayAnimationForward(true);
						_hoverAnim.Unpause();
					}
					if(_hcallback != null)
					{
						_hcallback.OnHover(this);
					}
					_draw = _hoverImg;
					_button_state = 2;
					
				}
				break;
			case MouseEvent.MOUSE_EXITED:
				if (enabled) {
					
					
					if (_hoverAnim != null) {
						// Turns looping off on exit so the current run can finish. When looping
						// was never asked for, the animation also plays backwards.
						_hoverAnim.setRepeatable(false);
						if (!_repeatHoverAnim) {
							_hoverAnim.setPlayAnimationForward(false);
						}
					}
					if(_hcallback != null)
					{
						_hcallback.OnLeave(this);
					}
					_draw = _normImg;
					_button_state = 1;
					
				}
				break;
		}
	}
	
	@Override
	public void loadResources() {
		
		if (_normFilename != null) {
			_normImg = ResourceManager.LoadImage(_normFilename);
		}
		if (_hoverFilename != null) {
					_hoverImg = ResourceManager.LoadImage(_hoverFilename);
		}
		if (_clickedFilename != null) {
					_clickedImg = ResourceManager.LoadImage(_clickedFilename);
		}
		
		// When no normal filename is given, _draw stays null and render() draws nothing.
		_draw = _normImg;
		
		if (_clickSound != null) {
			// Nothing here handles a failed load, so a null player would throw on setGain.
			click = ResourceManager.LoadAudio(_clickSound);
			click.setGain(-20);
			click.cue(0);
		}

		// Bounds come from the normal image. Without a normal filename, the bounds keep their
		// earlier values.
		if (_normFilename != null) {
				//set the default bounding box dimensions from the normal state image.
				setBounds(_normImg.width, _normImg.height);
		}
	}

}
