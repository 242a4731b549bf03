/*
 * Runs the control-room scene as a chain of animation callbacks. PreShow resets the page, HUD and
 * investigator positions and switches the music to the beeping track, and PostShow starts the
 * investigator's ShowPI animation. When that finishes, hudShow fades the HUD in and then starts
 * its text. Each update polls the HUD, and once it reports completion, hudHide fades it out,
 * HidePI plays, and the game moves to the "FinalScore" page.
 */
package pages.controlroom;

import core.GamePage;
import core.GameScreen;
import core.ResourceManager;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;

import ddf.minim.AudioPlayer;

import pages.controlroom.elements.HUD;
import pages.pioffice.elements.PInvestigator;

import processing.core.PApplet;
import processing.core.PImage;

public class ControlRoomPage extends GamePage {
	
	PImage backdrop;
	
	PInvestigator piChair;
	HUD hud=new HUD(this,_app);
	
	KeyFrameAnimation hudShow,hudHide;
	boolean running;
	
	AudioPlayer beeping,typing;
	
	float time;
	
	public ControlRoomPage(PApplet aparent) {
		super(aparent);
		
		piChair=new PInvestigator(this,_app);
		
		addChild(piChair);
		addChild(hud);
		
		// HUD opacity holds at 0 until the midpoint keyframe and then rises to 1, so the HUD
		// appears only after a short delay.
		hudShow=new KeyFrameAnimation(false,hud,new OnHudShow());
		hudShow.AddKeyFrame(new FloatKeyFrame(0,0f,TargetProperty.opacity));
		hudShow.AddKeyFrame(new FloatKeyFrame(0.5f,0f,TargetProperty.opacity));
		hudShow.AddKeyFrame(new FloatKeyFrame(1,1f,TargetProperty.opacity));
		
		hudHide=new KeyFrameAnimation(false,hud,new OnHudHide());
		hudHide.AddKeyFrame(new FloatKeyFrame(0,1f,TargetProperty.opacity));
		hudHide.AddKeyFrame(new FloatKeyFrame(0.5f,1f,TargetProperty.opacity));
		hudHide.AddKeyFrame(new FloatKeyFrame(1,0f,TargetProperty.opacity));
		
	}
	 
	@Override
	public void setup() {

		KeyFrameAnimation fadeOut=new KeyFrameAnimation(false,this);
		fadeOut.AddKeyFrame(new FloatKeyFrame(0,1f,TargetProperty.opacity));
		fadeOut.AddKeyFrame(new FloatKeyFrame(.5f,0f,TargetProperty.opacity));
		
		// Position stays at the origin across the whole animation while opacity reaches 1 at the
		// 0.5 keyframe.
		KeyFrameAnimation show=new KeyFrameAnimation(false,this);
		show.AddKeyFrame(new PVectorKeyFrame(0,0,0,TargetProperty.position));
		show.AddKeyFrame(new PVectorKeyFrame(1,0,0,TargetProperty.position));

		show.AddKeyFrame(new FloatKeyFrame(0,0f,TargetProperty.opacity));
		show.AddKeyFrame(new FloatKeyFrame(0.5f,1f,TargetProperty.opacity));
		
		
	
		setShowAnimation(show);
		
		setHideAnimation(fadeOut);
		
		//not visible to start
		setOpacity(0);
	}
	
	@Override
	public void PostShow() {
		//register this the 1st time we come here
		if (IsFirstShow()) {
 
			// Added only on the first show because the callback persists on ShowPI, and adding it
			// again on later visits would start hudShow more than once.
			piChair.ShowPI.addCallback(new OnPIShow());
		}
		
		piChair.ShowPI.Start();
		running=true;
		
	}

	@Override
	public void PreShow() {
		//reset
		hud.reset();

		setOpacity(0);
		hud.setOpacity(0);
		
		GameScreen.hideHUD();
		
		setRelativePosition(0,1);
		hud.setRelativePosition(.4f,.1f);
		piChair.setRelativePosition(0.36666667f,1.1666666f);
		
		// beeping is assigned in loadResources, so resources must be loaded before the page is
		// first shown.
		beeping.setGain(-10);
		

		GameScreen.setChangeMusic(beeping, 4, -12);
		
		time=0.0f;
		
	}
	
	private class OnHudShow implements IAnimationCompleteCallback {

		@Override
		public void OnComplete(KeyFrameAnimation anim) {
			hud.startText();
		}

	} //end class
	
	
	private class OnHudHide implements IAnimationCompleteCallback {

		@Override
		public void OnComplete(KeyFrameAnimation anim) {
			// A new OnPIHide is registered on every hide, and it removes itself from HidePI when
			// run so callbacks do not pile up across visits.
			piChair.HidePI.addCallback(new OnPIHide());
			piChair.HidePI.Start();
		}

	} //end class
	
	
	
	private class OnPIShow implements IAnimationCompleteCallback {

		@Override
		public void OnComplete(KeyFrameAnimation anim) {
			
			hudShow.Start();
		}
		
	}
	
	private class OnPIHide implements IAnimationCompleteCallback {

		@Override
		public void OnComplete(KeyFrameAnimation anim) {
			piChair.HidePI.removeCallback(this);
			GameScreen.showPage("FinalScore");
		}
		
	}
	
	@Override
	public void update(float delta) {
		
		super.update(delta);
		
		// The page advances both HUD animations itself each frame.
		hudHide.Update(delta);
		hudShow.Update(delta);
		
		time+=delta;
		
		running();
	}
	
	public void running() {
		
		// Set true in PostShow and cleared here, so hudHide starts only once per visit.
		if (running && hud.completed()) {
			hudHide.Start();
			running=false;
		}
	}
	
	
	@Override
	public void render() {
		_app.image(backdrop, 0,0);
	}
	
	
	
	@Override
	public void loadResources() {
		backdrop=ResourceManager.LoadImage("controlroom900x600.jpg");
		
		beeping=ResourceManager.LoadAudio("audio/3643__suonho__futuretrocomputing_06_suonho.mp3");
	}

}
