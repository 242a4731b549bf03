/*
 * Shows the investigator figure, a chair plus a head child that moves on its own, and slides the
 * whole figure in and out of view. `ShowPI` moves the figure from y 700 up to y 340 at x 330 over
 * 1.5 s, and `HidePI` does the reverse. Both are advanced every frame, and both are public so
 * other code can start them. The head idles for a while, then plays one random head animation.
 * Each completion of a head animation starts the looping typing sound if it is silent. The sound
 * is paused while hiding runs and when the page is hidden.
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

import ddf.minim.AudioPlayer;

import java.util.Random;

import processing.core.PApplet;
import processing.core.PConstants;

public class PInvestigator extends ScreenElement implements PConstants {
	// PInvestigator chair
	// PIHead socked in chair 
	// typing
	private PIHead head;
	private ImageElement chair;
	//anim stuff
	
	public KeyFrameAnimation ShowPI;
	public KeyFrameAnimation HidePI;
	// typing sound play on appear stop on disappear

	private AudioPlayer typing;
	
	public PInvestigator(ScreenElement parent, PApplet app) {
		super(parent, app);

		head = new PIHead(this,app);
		chair = new ImageElement("chair.png",this,app);
		addChild(head);
		addChild(chair);
	}

	@Override
	public void loadResources() {
		// The figure's bounds come from the chair image, so the chair's size must be known when
		// this runs.
		this.setBounds(chair.getWidth(), chair.getHeight());
		
		//load the typing sound
		typing = ResourceManager.LoadAudio("audio/42393__maarten_wez__me_typing_short.mp3");
		// Attenuates the typing loop slightly, by 2 dB.
		typing.setGain(-2);
	}

	@Override
	public void setup() {
		head.setRelativePosition(0.5f,0.1f);
		
		//setup the anim to show the PI 
		ShowPI = new KeyFrameAnimation();		
		ShowPI.AddKeyFrame(new PVectorKeyFrame(0.0f,330f,700f,TargetProperty.position,EasingFunctions.EaseOut));
		ShowPI.AddKeyFrame(new PVectorKeyFrame(1.5f,330f,340f,TargetProperty.position));
		ShowPI.AddTargetObject(this);
		
		HidePI = new KeyFrameAnimation();
		HidePI.AddKeyFrame(new PVectorKeyFrame(0.0f,330f,340f,TargetProperty.position,EasingFunctions.EaseOut));
		HidePI.AddKeyFrame(new PVectorKeyFrame(1.5f,330f,700f,TargetProperty.position));
		HidePI.AddTargetObject(this);
		
	}

	@Override
	public void update(float deltatime) {		
		
		ShowPI.Update(deltatime);
		// Both slides are updated unconditionally; only one that has been started changes the
		// position.
		HidePI.Update(deltatime);
		
		//stop the typing sound while hiding
		if (HidePI.isRunning()){
			typing.pause();
		}
	}
	
	@Override
	public void onPageHide(){
		typing.pause();
	}
	
	public class PIHead extends ImageElement{
		
		KeyFrameAnimation headWobbleLeft;
		KeyFrameAnimation headWobbleRight;
		KeyFrameAnimation headDown;
		KeyFrameAnimation headUp;
		
		
		private Random rand = new Random();
		
		/**
		 * The first head animation waits 10 s; after that, each wait is 4–8 s.
		 */
		private float headWait = 10f;
		private float elapsedTime = 0;
		private boolean goLeft = true;
		private boolean goDown = true;
		private boolean animRunning = false;
		
		public PIHead(ScreenElement parent, PApplet app) {
			super("PIback.png", parent, app);
		}

		@Override
		public void setup() {
			this.setOrigin(0.5f, 1f);
			// The origin is at the bottom centre, so the head's base sits 40 px below the top of
			// the parent, expressed as a fraction of the parent's height.
			this.setRelativePosition(0.5f,40f / getParent().getHeight());
			
			//HEAD ANIMATION
			headWobbleLeft = new KeyFrameAnimation(false,this,new Complete());	
			// The wobble swings between ±π/40 (4.5°) over 1.5 s.
			headWobbleLeft.AddKeyFrame(new FloatKeyFrame(0f, PI/40f, TargetProperty.rotation, EasingFunctions.EaseInOut));
			headWobbleLeft.AddKeyFrame(new FloatKeyFrame(1.5f, -PI/40f, TargetProperty.rotation));
			
			headWobbleRight = new KeyFrameAnimation(false,this,new Complete());	
			headWobbleRight.AddKeyFrame(new FloatKeyFrame(0f, -PI/40f, TargetProperty.rotation, EasingFunctions.EaseInOut));
			headWobbleRight.AddKeyFrame(new FloatKeyFrame(1.5f, PI/40f, TargetProperty.rotation));	
			
			headDown = new KeyFrameAnimation(false,this,new Complete());	
			// Only y is animated, 40 → 50 and back over 1 s, matching the 40 px base set above; x
			// is given as `Float.NaN`.
			headDown.AddKeyFrame(new PVectorKeyFrame(0f, Float.NaN, 40f, TargetProperty.position, EasingFunctions.EaseInOut));
			headDown.AddKeyFrame(new PVectorKeyFrame(1f, Float.NaN, 50f, TargetProperty.position));
			
			headUp = new KeyFrameAnimation(false,this,new Complete());	
			headUp.AddKeyFrame(new PVectorKeyFrame(0f, Float.NaN, 50f, TargetProperty.position, EasingFunctions.EaseInOut));
			headUp.AddKeyFrame(new PVectorKeyFrame(1f, Float.NaN, 40f, TargetProperty.position));
		}

		@Override
		public void update(float deltatime) {
			if (!animRunning){
				// The wait timer only advances while no head animation is playing, so waits never
				// overlap animations.
				elapsedTime += deltatime;
				if (elapsedTime > headWait){			
					// This is roughly a coin flip between a side wobble and a nod. Each kind
					// alternates its direction on its own flag, so wobbles go left, right, left,
					// and nods go down, up, down.
					if (rand.nextFloat() > 0.5f){
						
						if (goLeft){
							headWobbleLeft.Start();
							goLeft = false;
						}else{
							headWobbleRight.Start();
							goLeft = true;
						}	
						
					}else{
						if (goDown){
							headDown.Start();
							goDown = false;
						}else{
							headUp.Start();
							goDown = true;
						}
					}
					animRunning = true;
				}
			}
			
			else{
				// All four are updated, but only the one that was started moves. Its completion
				// callback clears `animRunning`, which hands control back to the timer branch.
				headWobbleRight.Update(deltatime);
				headWobbleLeft.Update(deltatime);
				headDown.Update(deltatime);
				headUp.Update(deltatime);		
			}		
		}
		
		public class Complete implements IAnimationCompleteCallback{
			
			@Override
			public void OnComplete(KeyFrameAnimation caller){
				//loop over the typing
				if (!typing.isPlaying())
					typing.loop();
				
				elapsedTime = 0;
				animRunning = false;
				// For example, `nextFloat` = 0.25 gives a 5 s wait before the next animation.
				headWait = 4f + (rand.nextFloat() * 4f);
			}	
		}
	}
}
