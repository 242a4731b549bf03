/*
 * Draws an office page and handles the investigator character's show and hide cycle. The
 * constructor builds the child elements, loadResources fetches images and music, and setup places
 * the children and sets the page's fade animations. Each frame, render draws the backdrop and
 * posters, then a window view picked by PlayerData.DetectorLocation, animated from the wall-clock
 * second or from millis. PostShow starts the ShowPI animation, and the science button starts
 * HidePI, which ends by opening the "ControlRoom" page. The inner callbacks keep two shared flags
 * in step: _piHidden says whether the next PostShow must play ShowPI, and running says whether the
 * investigator is on show.
 */
package pages.pioffice;

import static processing.core.PApplet.max;
import static processing.core.PApplet.second;
import static processing.core.PApplet.sin;
import static processing.core.PConstants.CENTER;
import static processing.core.PConstants.CORNER;
import static processing.core.PConstants.PI;

import core.GamePage;
import core.GameScreen;
import core.ResourceManager;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;
import core.gui.ButtonElement;
import core.gui.GTextField;
import core.gui.GWSlider;
import core.language.Language;

import ddf.minim.AudioPlayer;

import game.PlayerData;
import game.variables.OpticsVariables;

import pages.pioffice.elements.Clock;
import pages.pioffice.elements.Monitors;
import pages.pioffice.elements.PInvestigator;
import pages.pioffice.elements.Phone;

import parrot.Parrot;

import processing.core.PApplet;
import processing.core.PImage;

public class PIOfficePage extends GamePage {
	PImage backdrop;
	PImage keyboard;
	PImage window;
	PImage jungle;
	PImage island;
	PImage city;
	PImage desert;
	PImage boat;
	PImage monkey1;
	PImage monkey2;
	PImage poster1;
	PImage poster2;
	PImage statue;
	PImage jet;
	PImage jet2;
	
	PInvestigator piChair;
	
	Monitors monitorA; //Vibration isolation
	Monitors monitorB; //Environmental
	Monitors monitorD; //OPTICS VARIABLES
	
	//Science hub button
	ButtonElement btn;
	
	//TIMES OF DAY CLOCK
	Clock clockface; 
	
	//Phone 
	Phone phone;
	
	//Free text insertion
	GTextField txt;
	GWSlider sld;
	
	/**
	 * Shared by both jet passes: t0 is the millis value when the current pass started, dy1 sets
	 * the vertical drift and dy2 the size, all re-rolled at seconds 0 and 40.
	 */
	private float t0;
	private float dy1, dy2;
	
	
	public Parrot _parrot;
	

	
	/**
	 * Starts true so the first PostShow plays ShowPI; PIHideDone sets it true again so the next
	 * visit plays it once more.
	 */
	boolean _piHidden = true;
	private AudioPlayer music;
	
	
	/**
	 * Becomes true only when ShowPI completes, and false again when HidePI completes; PostShow
	 * reads it to put the chair back in its seated place.
	 */
	boolean running;
	
	/**
	 * Constructor of this class
	 * @param app - As each page is a GUIElement it is necessary for any GUIElement
	 * to contain a reference to the application
	 */
	public PIOfficePage(PApplet app)
	{
		super(app);
		
		//Science Btn
		btn = new ButtonElement(this, _app, "sciencebutton.png", "sciencebutton_hover.png", "sciencebutton_clicked.png");
		
		//P.I. chair
		piChair = new PInvestigator(this, _app);
		
		
		
		//Monitors
		monitorA = new Monitors(this, app,"monitorA_On.png", "monitorA_Off.png", "monitorA_glow.png", "VibrationIsolation", Language.getString("Vibration") + " " + Language.getString("Isolation"));
		monitorB = new Monitors(this, app,"monitorC_On.png", "monitorC_Off.png", "monitorC_glow.png", "EnvironmentSubsystem", Language.getString("Environment_sub"));
		monitorD = new Monitors(this, app,"monitorD_On.png", "monitorC_Off.png", "monitorC_glow.png", "Optics", Language.getString("optics_sub"));
		
		clockface = new Clock(this, _app);
		phone = new Phone(this, _app);
		
		_parrot = new Parrot(this, _app);
		
		// Children are added in this order, so the parrot goes in last.
		addChild(btn);
		
		addChild(monitorA);
		addChild(monitorB);
		addChild(monitorD);
		
		addChild(clockface);
		addChild(phone);
		
		
		addChild(piChair);
		
		addChild(_parrot);
		
		
		running = false;
	}
	
	@Override
	public void loadResources( )
	{
		backdrop = ResourceManager.LoadImage("PIofficeE.jpg");
		keyboard = ResourceManager.LoadImage("keyboardsm.png");
		window = ResourceManager.LoadImage("window.png");
		
		island = ResourceManager.LoadImage("islandwindow.png");
		boat = ResourceManager.LoadImage("islandboat.png");
		
		jungle = ResourceManager.LoadImage("junglewindow.png");
		city = ResourceManager.LoadImage("citywindow.png");
		desert = ResourceManager.LoadImage("desertwindow.png");

		monkey1 = ResourceManager.LoadImage("monkey1.png");
		monkey2 = ResourceManager.LoadImage("monkey2.png");
		poster1 = ResourceManager.LoadImage("ifoposter.png");
		poster2 = ResourceManager.LoadImage("amaldiposter.png");
		
		statue = ResourceManager.LoadImage("einsteinstatue.png");
		
		jet = ResourceManager.LoadImage("jet.png");
		jet2 = ResourceManager.LoadImage("jet2.png");
		
		music = ResourceManager.LoadAudio("audio/djlang59.mp3");
		
	}

	@Override
	public void setup()
	{
		// Positions here are fractions of a reference size, for example 660/1800 is about 0.367.
		// The chair's 2100/1800 and the 4200/1800 used on hide are above 1.
		setRelativePosition(0, 1);
		
		KeyFrameAnimation hideAnimation = new KeyFrameAnimation(false, this);
		hideAnimation.AddKeyFrame(new FloatKeyFrame(0.0f, 1.0f, TargetProperty.opacity));
		hideAnimation.AddKeyFrame(new FloatKeyFrame(0.3f, 0.0f, TargetProperty.opacity));
		
		KeyFrameAnimation showAnimation = new KeyFrameAnimation(false, this);
		// Both position keys are (0, 0), so the page holds still while opacity rises from 0 to 1
		// over 0.5.
		showAnimation.AddKeyFrame(new PVectorKeyFrame(0.0f, 0, 0, TargetProperty.position));
		showAnimation.AddKeyFrame(new PVectorKeyFrame(0.5f, 0, 0, TargetProperty.position));
		showAnimation.AddKeyFrame(new FloatKeyFrame(0.0f, 0.0f, TargetProperty.opacity));
		showAnimation.AddKeyFrame(new FloatKeyFrame(0.5f, 1.0f, TargetProperty.opacity));
		
		setShowAnimation(showAnimation);
		setHideAnimation(hideAnimation);
		
		//PI hide
		piChair.setRelativePosition(660/1800.0f, 2100/1800.0f);
		
		//monitors
		monitorA.setRelativePosition(670/1800.0f, 560/1920.0f);
		monitorB.setRelativePosition(350/1800.0f, 624/1920.0f);
		monitorD.setRelativePosition(1000/1800.0f, 576/1920.0f);
		
		//clock & phone
		clockface.setRelativePosition(130/1800.0f, 261/1800.0f);
		phone.setRelativePosition(1260/1800.0f, 870/1800.0f);
		
		btn.setCallback(new SciBtnClick() );
		btn.setRelativePosition(1600/1800.0f, 1200/1800.0f);
		btn.setOrigin(.5f, .5f);
		
		_parrot.ShowPerch(true);
		_parrot.setRelativePosition(180/1800.0f, 1620/1800.0f);
		_parrot.SetText(Language.getString("PIOffice_parrot_1"), 320, 200, true);
	}

	@Override
	public void PreShow()
	{
		GameScreen.setChangeMusic(music, 2.0f, -10);
	}

	@Override
	public void PostShow()
	{
		if ( _piHidden )
		{
			// Sets _piHidden false right away rather than in PIShowDone, so a second PostShow
			// during the animation does not start ShowPI or add a callback again.
			piChair.ShowPI.addCallback(new PIShowDone() );
			piChair.ShowPI.Start();
			_piHidden = false;
		}
		
		GameScreen.showHUD();
		if( IsFirstShow() )
			_parrot.ToggleBubble();
		else
		{
			if( running )
			{
				// Later visits while running put the chair straight in its seated place, since the
				// show animation is not replayed.
				piChair.setRelativePosition(660/1800.0f, 1020/1800.0f);
			}
		}
	}

	@Override
	public void render()
	{
		//background of PI room
		_app.smooth();
		_app.image(backdrop, 0, 0);
		
		//keyboard
		_app.image(keyboard, 350, 320);
		
		//POSTERS
		
		//IFO
		_app.image(poster1, 420, 5, poster1.width *1.0f, poster1.height *1.0f);
		
		//AMALDI
		_app.image(poster2, 190, 13, poster2.width *1.0f, poster2.height *1.0f);
		
		//centred images from now on
		_app.imageMode(CENTER);
		//View through the window depends on the detector site
					if( PlayerData.DetectorLocation == PlayerData.SiteLocations.DESERT)
					{
						// From here in CENTER mode, each site image is centred on (770, 120) at
						// 0.7 of the window frame's size, so the frame drawn after it at 0.8
						// covers its edges.
						_app.image(desert, 770, 120, window.width *0.7f, window.height *0.7f);
					}
					
					if( PlayerData.DetectorLocation == PlayerData.SiteLocations.CITY)
					{
						_app.image(city, 770, 120, window.width *0.7f, window.height *0.7f);
						
						// This runs every frame during second 0, so t0 keeps being reset until
						// that second ends, and the pass starts near second 1.
						if(  second() == 0)
						{
							t0 = _app.millis();
							dy1 = _app.random(-15, 15);
							dy2 = _app.random(-20, 20);
						}
						
						if ( second() > 0 & second() < 30 )
						{
							// The fraction ((millis - t0) % 30000) / 30000 moves x from 707 to 707
							// + 0.65 * window.width and y from 75 - dy1 to 75 + dy1. For example,
							// 15 s in gives 0.5, so x = 707 + 0.325 * window.width and y = 75.
							// max(dy2, 5) keeps the size at least 5 when dy2 is negative.
							_app.image(jet, 707 + 0.65f*window.width*((_app.millis()-t0)%30000)/30000.0f , 75 - dy1 + 2*dy1*((_app.millis()-t0)%30000)/30000.0f, max(dy2, 5), max(dy2, 5));
						}
						
						
						if ( second() == 40 )
						{
							t0 = _app.millis();
							dy1 = _app.random(-15, 15);
							dy2 = _app.random(-20, 20);
						}
						
						if ( second() > 40 & second() < 55 )
						{
							// Uses a 15 s window with x running from 707 + 0.65 * window.width
							// back toward 707, so this jet crosses right to left during seconds 41
							// to 54.
							_app.image(jet2, 707 + 0.65f*window.width*(1 - ((_app.millis()-t0)%15000)/15000.0f), 80 - 1.5f*dy1 + 0.7f*dy2*((-_app.millis()+t0+40)%15000)/15000.0f, max(dy1, 7), max(dy1, 7));
						}
					}
					
					if( PlayerData.DetectorLocation == PlayerData.SiteLocations.JUNGLE)
					{
						_app.image(jungle, 770, 120, window.width *0.7f, window.height *0.7f);
						// Monkeys are placed by their top-left corner, and the mode goes back to
						// CENTER at the end of this branch for the window frame.
						_app.imageMode(CORNER);
						
						// The windows cover every second from 0 to 59 with no overlap; second 35
						// falls in the 25 to 35 window through its <=.
						if ( second() >= 0 & second() < 10 )
						{
							_app.image(monkey1, 707, 67, monkey1.width *0.5f, monkey1.height *0.5f);
						}
						
						if ( second() >= 10 & second() < 25 )
						{
							_app.image(monkey2, 794, 75, monkey2.width *0.5f, monkey2.height *0.5f);
						}
						
						if ( second() >= 25 & second() <= 35 )
						{
							_app.image(monkey1, 794, 79, monkey1.width *0.5f, monkey1.height *0.5f);
						}
						
						if ( second() > 35 & second() < 45 )
						{
							_app.image(monkey1, 707, 67, monkey1.width *0.5f, monkey1.height *0.5f);
						}
						
						if ( second() >= 45 & second() < 55 )
						{
							_app.image(monkey2, 689, 88, monkey2.width *0.5f, monkey2.height *0.5f);
						}
						
						if ( second() >= 55 & second() < 60 )
						{
							_app.image(monkey1, 707, 67, monkey1.width *0.5f, monkey1.height *0.5f);
						}
						
						_app.imageMode(CENTER);
					}
					
					if( PlayerData.DetectorLocation == PlayerData.SiteLocations.ISLAND )
					{
						_app.image(island, 770, 120, window.width *0.7f, window.height *0.7f);
						// Two sines with periods of 47 s and 87 s sway the boat by up to 10 px
						// across and 11 px down around (810, 138).
						_app.image(boat, 810 + 10*sin(2*PI/47.0f*(_app.millis()/1000.0f)), 138 + 11*sin(2*PI/87.0f*(_app.millis()/1000.0f)), boat.width * 0.3f, boat.height *0.3f);
					}
				
				
				_app.image(window, 770, 120, window.width *0.8f, window.height *0.8f);

		// Going back to CORNER matters beyond the statue, because the next frame draws the
		// backdrop at (0, 0) as a top-left corner.
		_app.imageMode(CORNER);

		//Little statue
		_app.image(statue, 80, 185, statue.width *0.5f, statue.height *0.5f);		
	}
	
	
	/**
	 * Once the P.I. has been shown, marks the page as running.
	 *
	 */
	 public class PIShowDone implements IAnimationCompleteCallback
	{	
		@Override
		public void OnComplete(KeyFrameAnimation anim)
		{
			// Removing the callback stops repeat shows from stacking more than one PIShowDone on
			// the animation.
			_piHidden = false;
			running = true;
			piChair.ShowPI.removeCallback( this );
		}
	}
	 
	 public class PIHideDone implements IAnimationCompleteCallback
	{	
		@Override
		public void OnComplete(KeyFrameAnimation anim)
		{
			_piHidden = true;
			piChair.HidePI.removeCallback( this );
			
			running = false;
			// Moves the chair to 4200/1800, well beyond its seated 1020/1800, before handing over
			// to the control room page.
			piChair.setRelativePosition(660/1800.0f, 4200/1800.0f);
			GameScreen.showPage("ControlRoom");
		}
	}

	 //Science button callback (Parrot alert)
	  private class SciBtnClick implements ButtonElement.IButtonCallback
	{
		@Override
		public void OnClicked(ButtonElement sender, int mBtn)
		{
			// Clicks during a running HidePI are ignored, so no second PIHideDone is added and the
			// hide is not restarted.
			if( ! piChair.HidePI.isRunning())
			{
				// Checks run in order: mirror material, then laser power, then money. The first
				// one that fails shows its own parrot message, and only when all pass does the
				// investigator leave.
				if( OpticsVariables.mirror_material == "")
				{
					String text = Language.getString("PIOffice_parrot_2");
					_parrot.ShowExtraBubble(text, 250, 120, true);
				}
				else
				{
					if( OpticsVariables.LaserPower == 0.0f)
					{
						_parrot.ShowExtraBubble(Language.getString("PIOffice_parrot_3"), 250, 120, true);
					}
					else
					{
						// A balance of zero or less blocks leaving, since only a positive amount
						// passes this test.
						if( PlayerData.getPlayerMoney() > 0L)
						{
							piChair.HidePI.addCallback(new PIHideDone() );
							piChair.HidePI.Start();
						}
						else
						{
							_parrot.ShowExtraBubble(Language.getString("PIOffice_parrot_4"), 300, 100, true );
						}
					}
				}
			}
		}
	}
}
