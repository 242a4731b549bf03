/*
 * A clickable monitor that opens a named sub-page, built from constructor-supplied file names and
 * a label text. On hover it plays a switch sound, shows a caption label and runs the same glow
 * chain as the single monitor: fade-in, then pulse, then fade-out, linked through completion
 * callbacks. On mouse exit the pulse is reset and the glow and label are hidden. The `update`
 * method drives the fade-in and pulse while hovered and the fade-out otherwise, and it re-sets
 * label visibility every frame. A release either switches pages or, in one case, shows a parrot
 * hint.
 */
package pages.pioffice.elements;

import core.GameScreen;
import core.ImageElement;
import core.ResourceManager;
import core.ScreenElement;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.GLabel;
import core.language.Language;

import ddf.minim.AudioPlayer;

import java.awt.event.MouseEvent;

import game.variables.OpticsVariables;

import pages.pioffice.PIOfficePage;

import processing.core.PApplet;
import processing.core.PImage;

public class Monitors extends ScreenElement{

	private String _mon_Onf; 
	private String _mon_glowf;
	private String _glow_txt;
	private String _sub_sys;
	private PImage mon_On;

	ImageElement screenGlow;
	GLabel txtGlow;
	boolean mouseHover;
	
	KeyFrameAnimation ScreenGlowPulsate;
	KeyFrameAnimation ScreenGlowOn;
	KeyFrameAnimation ScreenGlowOff;
	
	AudioPlayer On;
	AudioPlayer Off;
	
	public Monitors(ScreenElement parent, PApplet app, String img_on, String img_off, String img_glow, String sub_sys, String txt_glow ) {
		super(parent, app);
		_mon_Onf = img_on;
		_mon_glowf = img_glow;
		// The sub-system string has two uses: it is the page name passed to `GameScreen.showPage`,
		// and it is compared against "VibrationIsolation" to gate that page.
		_sub_sys = sub_sys;
		_glow_txt = txt_glow;
		
		screenGlow = new ImageElement(_mon_glowf,this,app);
		// The label is a child, like the glow, so its position is relative to this monitor.
		txtGlow = new GLabel(this,app,txt_glow,0.5f,-0.1f,0);
		
		addChild(screenGlow);
		addChild(txtGlow);
		this.setClickable(true);
	}

	@Override
	public void loadResources(){
		mon_On = ResourceManager.LoadImage(_mon_Onf);
		
		
		// Bounds follow the lit image's pixel size, so every monitor variant gets a click area
		// matching its own artwork.
		this.setBounds(mon_On.width, mon_On.height);
		
		On = ResourceManager.LoadAudio("audio/69780__Antiphonal__Tv_switch_M48_beat_01.mp3");
		// Both switch sounds are attenuated by 20 dB.
		On.setGain(-20);
		Off = ResourceManager.LoadAudio("audio/69781__Antiphonal__Tv_switch_M48_beat_01R.mp3");
		Off.setGain(-20);
		
	}
	
	@Override
	public void setup(){
		_app.smooth();
		
		screenGlow.setOrigin(0.5f, 0.5f);
		screenGlow.setRelativePosition(0.5f,0.34965034f );
		screenGlow.setVisible(false);
		ScreenGlowPulsate = new KeyFrameAnimation(true,screenGlow,new OnPulsateStop());
		ScreenGlowPulsate.AddKeyFrame(new PVectorKeyFrame(0.0f, 1,1, TargetProperty.scale, EasingFunctions.EaseOut));
		ScreenGlowPulsate.AddKeyFrame(new PVectorKeyFrame(1.0f, 1.2f,1.2f, TargetProperty.scale, EasingFunctions.EaseIn));
		ScreenGlowPulsate.AddKeyFrame(new PVectorKeyFrame(2.0f, 1,1, TargetProperty.scale));
		
		ScreenGlowOn = new KeyFrameAnimation(false,screenGlow,new OnGlowOn());
		ScreenGlowOn.AddKeyFrame(new FloatKeyFrame(0.0f, 0f, TargetProperty.opacity, EasingFunctions.EaseIn));
		ScreenGlowOn.AddKeyFrame(new FloatKeyFrame(0.5f, 1f, TargetProperty.opacity));
		
		ScreenGlowOff = new KeyFrameAnimation(false,screenGlow);
		ScreenGlowOff.AddKeyFrame(new FloatKeyFrame(0.0f, 1f, TargetProperty.opacity, EasingFunctions.EaseOut));
		ScreenGlowOff.AddKeyFrame(new FloatKeyFrame(0.5f, 0f, TargetProperty.opacity));
		
		//TEXT LABEL 
		
		txtGlow.setOrigin(0.5f, 0.5f);
		// The label starts hidden and appears only while the mouse is over the monitor.
		txtGlow.setVisible(false);
		txtGlow.setFont("KristenITC-Regular-20.vlw", 20);
		txtGlow.setColour(0.0f, 0.0f, 0.0f);
		txtGlow.setScale(0.8f,0.8f);
	}
	
	@Override
	public void onMouseEvent(int evcode, int evid) {
		switch (evcode) {
		
		case MouseEvent.MOUSE_RELEASED:
			// Without a mirror material, the parrot shows a hint instead of opening the vibration
			// isolation page.
			if (_sub_sys.equals("VibrationIsolation") && OpticsVariables.mirror_material.equals("")){
				((PIOfficePage)this.getParent())._parrot.ShowExtraBubble(Language.getString("PIOffice_extra_buble"), 250, 120, true);
			}
			else{
				GameScreen.showPage(_sub_sys);
			}
			break;
		case MouseEvent.MOUSE_ENTERED:
			//on pulsating glow
			mouseHover = true;
			screenGlow.setScale(1, 1);
			ScreenGlowOn.Start();
			screenGlow.setVisible(true);
			txtGlow.setVisible(true);
			
			//on mouseover make analog tv sound
			On.cue(0);
			// Cueing to 0 first makes each hover replay the click from the start, even if the
			// previous one had not finished.
			On.play();
			
			break;
		case MouseEvent.MOUSE_EXITED:
			mouseHover = false;
			// Reset before stop, so the next hover starts the pulse from its first keyframe.
			ScreenGlowPulsate.Reset();
			ScreenGlowPulsate.Stop();
			screenGlow.setVisible(false);
			txtGlow.setVisible(false);
			break;
		default:
			break;
		}
	}
	
	public void render(){
		_app.image(mon_On, 0, 0); //On
	}
	
	public void update(float deltatime){
		if (mouseHover){
			ScreenGlowOn.Update(deltatime);
			ScreenGlowPulsate.Update(deltatime);
			// Visibility is forced every frame as well as in the mouse handler, so the label
			// follows the hover flag even if an event is missed.
			txtGlow.setVisible(true);
		}else{
			ScreenGlowOff.Update(deltatime);
			txtGlow.setVisible(false);
		}
	}

	private class OnPulsateStop implements IAnimationCompleteCallback{
		public void OnComplete(KeyFrameAnimation caller) {
			// The scale goes back to 1 before fading out, so the glow fades at its resting size.
			screenGlow.setScale(1, 1);
			ScreenGlowOff.Start();
		}	
	}
	
	private class OnGlowOn implements IAnimationCompleteCallback{
		public void OnComplete(KeyFrameAnimation caller) {
			ScreenGlowPulsate.Start();
		}
	}
}
