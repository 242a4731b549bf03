/*
 * Shows a monitor image with a glow that reacts to the mouse. Hovering starts a chain through the
 * completion callbacks: a 0.5 s fade-in, then a 2 s scale pulse, then a 0.5 s fade-out. Leaving
 * resets the pulse and hides the glow. `update` advances the fade-in and pulse only while hovered
 * and the fade-out only otherwise. So a fade-out started by the pulse keeps running only after the
 * mouse leaves.
 */
package pages.pioffice.elements;

import core.ImageElement;
import core.ResourceManager;
import core.ScreenElement;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;

import processing.core.PApplet;
import processing.core.PImage;

public class Monitor extends ScreenElement{

	PImage monitor_On;
	PImage imgDraw;
	
	ImageElement screenGlow;
	
	boolean mouseHover;
	
	KeyFrameAnimation ScreenGlowPulsate;
	KeyFrameAnimation ScreenGlowOn;
	KeyFrameAnimation ScreenGlowOff;
	
	public Monitor(ScreenElement parent, PApplet app) {
		super(parent, app);
		
		// The glow is a child element, so it moves with the monitor; `setup` must run before any
		// mouse event, because the animations are created there.
		screenGlow = new ImageElement("monitorA_glow.png",this,app);
		addChild(screenGlow);
		
		this.setClickable(true);
	}

	@Override
	public void loadResources(){
		monitor_On = ResourceManager.LoadImage("monitorA_On.png");
		
		// The element takes the exact pixel size of the lit-monitor image, so hit testing matches
		// the drawing.
		this.setBounds(monitor_On.width, monitor_On.height);
	}
	
	public void setup(){
		screenGlow.setOrigin(0.5f, 0.5f);
		// Centres the glow horizontally and places it about 35% of the way down, over the screen
		// area of the image.
		screenGlow.setRelativePosition(0.5f,0.34965034f );
		screenGlow.setVisible(false);
		ScreenGlowPulsate = new KeyFrameAnimation(true,screenGlow,new OnPulsateStop());
		// The pulse scales 1 → 1.2 over the first second and back to 1 by second 2.
		ScreenGlowPulsate.AddKeyFrame(new PVectorKeyFrame(0.0f, 1,1, TargetProperty.scale, EasingFunctions.EaseOut));
		ScreenGlowPulsate.AddKeyFrame(new PVectorKeyFrame(1.0f, 1.2f,1.2f, TargetProperty.scale, EasingFunctions.EaseIn));
		ScreenGlowPulsate.AddKeyFrame(new PVectorKeyFrame(2.0f, 1,1, TargetProperty.scale));
		
		ScreenGlowOn = new KeyFrameAnimation(false,screenGlow,new OnGlowOn());
		ScreenGlowOn.AddKeyFrame(new FloatKeyFrame(0.0f, 0f, TargetProperty.opacity, EasingFunctions.EaseIn));
		ScreenGlowOn.AddKeyFrame(new FloatKeyFrame(0.5f, 1f, TargetProperty.opacity));
		
		ScreenGlowOff = new KeyFrameAnimation(false,screenGlow);
		ScreenGlowOff.AddKeyFrame(new FloatKeyFrame(0.0f, 1f, TargetProperty.opacity, EasingFunctions.EaseOut));
		ScreenGlowOff.AddKeyFrame(new FloatKeyFrame(0.5f, 0f, TargetProperty.opacity));
	}
	
	public void onMouseEnter(){
		mouseHover = true;
		
		// Scale is reset first so that a glow left mid-pulse does not start the fade-in enlarged.
		screenGlow.setScale(1, 1);
		ScreenGlowOn.Start();
		screenGlow.setVisible(true);
	}

	public void onMouseLeave(){
		mouseHover = false;
		
		// Resetting before stopping means the next hover pulses from the first keyframe, not from
		// where it was cut off.
		ScreenGlowPulsate.Reset();
		ScreenGlowPulsate.Stop();
		screenGlow.setVisible(false);
	}
	
	public void render(){
		_app.image(monitor_On, 0, 0); 
	}
	
	public void update(float deltatime){
		
		if (mouseHover){
			ScreenGlowOn.Update(deltatime);
			ScreenGlowPulsate.Update(deltatime);
		}else{
			ScreenGlowOff.Update(deltatime);
		}
		
	}
	
	private class OnPulsateStop implements IAnimationCompleteCallback{
		public void OnComplete(KeyFrameAnimation caller) {
			// When the pulse completes, the scale is forced back to 1 and the 0.5 s fade-out
			// begins.
			screenGlow.setScale(1, 1);
			ScreenGlowOff.Start();
		}	
	}
	
	private class OnGlowOn implements IAnimationCompleteCallback{

		@Override
		public void OnComplete(KeyFrameAnimation caller) {
			// Chains the pulse to start only once the glow has fully faded in.
			ScreenGlowPulsate.Start();
		}
	}
}
