/*
 * Draws a white bubble framed by corner, edge and pointer images, with a text block showing the
 * head of a string queue and a close button. Show grows the bubble, then its completion callback
 * reveals the close button and fades the text in. Hide, the close button or any mouse release on
 * the bubble fades everything out, and the hide callback makes the bubble invisible and
 * unclickable. update drives all three animations each frame. setup must run before Show or Hide
 * because it builds the two fade animations.
 */
package core.gui;

import core.ResourceManager;
import core.ScreenElement;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.IntKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;

import ddf.minim.AudioPlayer;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

public class SpeechBubbleElement extends ScreenElement
{
	PImage corner, side, sideFlip, pointer;
	KeyFrameAnimation _showBubble;
	KeyFrameAnimation _hideBubble;
	KeyFrameAnimation _showContent;
	
	ButtonElement _btnClose;
	TextBlockElement _txt;
	/**
	 * Queue of strings: the first entry is the one the text block shows, and NextText drops it to
	 * reveal the next.
	 */
	private ArrayList<String> _textData;
	private boolean _bubbleTickLeft = true;
	
	AudioPlayer popClose;
	
	public SpeechBubbleElement(ScreenElement parent, PApplet applet) 
	{
		super(parent, applet);
		
		_txt = new TextBlockElement(this, applet, "Verdana", "", 18, 0.9f, 0.9f);
		_txt.setRelativePosition(0.05f, 0.05f);
		_txt.setFontColour(0,0,0);
		_textData = new ArrayList<String>();
		
		setClickable(true);
		_btnClose = new ButtonElement(this, applet, "speechbubble/close.png","speechbubble/close_over.png","speechbubble/close_down.png");
		
		addChild(_txt);
		addChild(_btnClose);
		
	}
	
	@Override
	public void loadResources()
	{
		corner = ResourceManager.LoadImage("speechbubble/corner.png");
		side = ResourceManager.LoadImage("speechbubble/edge.png");
		sideFlip = ResourceManager.LoadImage("speechbubble/edgeFlip.png");
		pointer = ResourceManager.LoadImage("speechbubble/pointer.png");
		popClose = ResourceManager.LoadAudio("audio/97978__oldedgar__Pop_editted.mp3");
	}

	@Override
	public void setup()
	{
		_showContent = new KeyFrameAnimation(false, _txt);
		_showContent.AddKeyFrame(new FloatKeyFrame(0, 0f ,TargetProperty.opacity,EasingFunctions.EaseInOut));
		_showContent.AddKeyFrame(new FloatKeyFrame(0.2f,1f,TargetProperty.opacity));
		
		
		_hideBubble = new KeyFrameAnimation(false, this, new HideContent());
		_hideBubble.AddKeyFrame(new FloatKeyFrame(0, 1f,TargetProperty.opacity,EasingFunctions.EaseInOut));
		_hideBubble.AddKeyFrame(new FloatKeyFrame(0.2f,0f,TargetProperty.opacity));

		_btnClose.setCallback(new CloseButtonClicked());
		_btnClose.setVisible(false);
		_btnClose.setOrigin(1,0);
	}
	
	/**
	 * A new grow animation is built on each call, always starting from 150 by 50 and easing to the
	 * requested size by time 0.3; for example, Show(400, 200) widens the bubble by 250 and makes
	 * it 150 taller.
	 */
	public void Show(int final_width, int final_height)
	{
		setVisible(true);
		setClickable(true);
	
		setOpacity(1f);
		// The close button and the text wait until the bubble has finished growing: the ShowContent
		// callback shows the button and fades the text in from fully transparent.
		_btnClose.setVisible(false);
		_txt.setOpacity(0f);
		
		_showBubble = new KeyFrameAnimation(false, this, new ShowContent());
		_showBubble.AddKeyFrame(new IntKeyFrame(0, 150,TargetProperty.width,EasingFunctions.EaseInOut));
		_showBubble.AddKeyFrame(new IntKeyFrame(0, 50,TargetProperty.height,EasingFunctions.EaseInOut));
		_showBubble.AddKeyFrame(new IntKeyFrame(0.3f,final_width,TargetProperty.width));
		_showBubble.AddKeyFrame(new IntKeyFrame(0.3f,final_height,TargetProperty.height));
		
		_showBubble.Start();
	}
	
	/**
	 * The fade starts whether or not the bubble is visible, but the pop sound only plays when it
	 * is; cue(0) rewinds the player so repeated closes play the sound from the start.
	 */
	public void Hide()
	{		
		_hideBubble.Start();
		
		if(isVisible())
		{
			popClose.cue(0);
			popClose.play();
		}
	}
	
	public void setText(String text)
	{
		clearAllText();
		_textData.add(text);
	}
	
	/**
	 * Appends without clearing, so strings already queued are still shown first.
	 */
	public void setText(ArrayList<String> list)
	{
		_textData.addAll(list);		
	}
	
	public void clearAllText()
	{
		_textData.clear();
	}
	
	public void setPointerToLeft(boolean pointerToLeft)
	{
		_bubbleTickLeft = pointerToLeft;
	}
	
	/**
	 * Does nothing when the queue is empty.
	 */
	public void NextText()
	{
		if(_textData.size() > 0)
		{
			_textData.remove(0);
		}
	}

	private class ShowContent implements IAnimationCompleteCallback
	{
		@Override
		public void OnComplete(KeyFrameAnimation animation) 
		{
			_btnClose.setVisible(true);			
			_showContent.Start();		
		}
	}
	
	private class HideContent implements IAnimationCompleteCallback
	{
		@Override
		public void OnComplete(KeyFrameAnimation animation) 
		{
			setVisible(false);
			setClickable(false);
		}
	}
	
	@Override
	public void onMouseEvent(int eventType, int data) 
	{	
		if(eventType == MouseEvent.MOUSE_RELEASED)
		{
			Hide();
		}		
	}

	@Override
	public void update(float delta)
	{		
		if(_showBubble != null)
			_showBubble.Update(delta);
		
		if(_hideBubble != null)
			_hideBubble.Update(delta);
		
		if(_showContent != null)
			_showContent.Update(delta);
		
		// With an empty queue the text block keeps the last string it was given.
		if(_textData.size() > 0)
			_txt.setText(_textData.get(0));
		
		// corner must be loaded before this runs, since its width is read without a null check.
		// With a 40-pixel corner the button goes to x = width + 18, y = -18, and the origin (1,0)
		// set in setup makes that point its top right.
		_btnClose.setPosition(getWidth() + (int)(corner.width * 0.5) - 2 ,-(int)(corner.width * 0.5) + 2);
	}

	private class CloseButtonClicked implements ButtonElement.IButtonCallback
	{
		@Override
		public void OnClicked(ButtonElement obj, int buttonState) 
		{			
			Hide();
		}
		
	}
	
	@Override
	public void render() 
	{
		if(pointer != null)
		{
			if(_bubbleTickLeft)
			{
				_app.pushMatrix();
				_app.translate(corner.width, getHeight() - 1);
				_app.noStroke();
				_app.image(pointer, 0,0);					
				_app.popMatrix();
			}
			else
			{
				_app.pushMatrix();
				// scale(-1,1) mirrors the pointer so it extends leftward from width -
				// corner.width.
				_app.translate(getWidth() - corner.width, getHeight());
				_app.scale(-1,1);
				_app.noStroke();
				_app.image(pointer, 0,0);
				_app.popMatrix();
			}
		}
		
		if(side != null)
		{
			// Edges start 18 px (half of 36) in from each end and are stretched by the size minus
			// 36, leaving room for the corners; for a width of 300 the top and bottom strips are
			// scaled by 264 from x = 18, with side drawn above the box and sideFlip below it.
			int yOffset = 0;
			int sideWidthAdjust = 36;
			
			_app.pushMatrix();
			_app.translate((float)(sideWidthAdjust * 0.5), 0);
			_app.scale(getWidth() - sideWidthAdjust,1);
			_app.noStroke();
			_app.image(side, 0, -side.height + yOffset);
			_app.image(sideFlip, 0,getHeight() + yOffset);
			_app.popMatrix();

			_app.pushMatrix();
			_app.translate(0, (float)(sideWidthAdjust * 0.5));
			_app.scale(1, getHeight() - sideWidthAdjust);
			// Scaling before the quarter turn stretches the strips along screen y, while image y
			// now points toward screen -x, so sideFlip at y 0 lands left of the box and side at
			// -getWidth() - side.height lands just right of it.
			_app.rotate(PApplet.HALF_PI);
			_app.noStroke();
			_app.image(sideFlip, 0 , yOffset);
			_app.image(side, 0, -getWidth() - side.height + yOffset);
			_app.popMatrix();
		}
				
		if(corner != null)
		{
			_app.pushMatrix();

			// Each corner sits half its width, less 2 px, outside the box: a 40-pixel image gives
			// an offset of 18. The four copies are turned 0, 90, 180 and 270 degrees so each one
			// faces outward from its own corner.
			int cornerOffset = (int)(corner.width * 0.5) - 2;
			_app.image(corner, -cornerOffset,-cornerOffset);
			
			_app.pushMatrix();
			_app.translate(getWidth()+cornerOffset, -cornerOffset);
			_app.rotate(PApplet.HALF_PI);
			_app.noStroke();
			_app.image(corner,0,0);
			_app.popMatrix();
			
			_app.pushMatrix();
			_app.translate(getWidth()+cornerOffset, getHeight()+cornerOffset);
			_app.rotate(PApplet.PI);
			_app.noStroke();
			_app.image(corner,0,0);
			_app.popMatrix();
			
			_app.pushMatrix();
			_app.translate(-cornerOffset, getHeight()+cornerOffset);
			_app.rotate(PApplet.PI + PApplet.HALF_PI);
			_app.noStroke();
			_app.image(corner,0, 0);
			_app.popMatrix();
			
			_app.popMatrix();	
		}
		
		_app.pushStyle();
		_app.noStroke();
		// Alpha follows the bubble's absolute opacity, so the hide fade also fades the white fill.
		_app.fill(255, 255 * getAbsoluteOpacity());
		_app.rect(0, -1, getWidth() + 5, getHeight() + 2);
		_app.popStyle();
	}
}
