/*
 * Runs the game as a Processing sketch: main turns "key=value" arguments into the static args map
 * and launches the sketch, and setup builds the resource manager, the language strings and the
 * named pages through PostSetup, then shows the loading page. Page changes go through showPage,
 * which hides the current page; the hide animation's completion callback shows the next page, and
 * the show callback then makes it current, registers its mouse events and clears the changing
 * flag. Once the loading page has finished showing, a background thread loads and sets up every
 * named page and the HUD. Each draw frame cross-fades background music, then updates and renders
 * the HUD and pages under a lock shared with the page callbacks.
 */
package core;

import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.gui.ButtonElement;
import core.gui.YesNoDialog;
import core.language.Language;

import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import game.BSFLoadPage;
import game.FinalScore;
import game.GameHud;
import game.IntroPage;
import game.PlayerData;
import game.variables.EnvironmentSystemVariables;
import game.variables.OpticsVariables;
import game.variables.SuspensionVariables;

import guicomponents.G4P;
import guicomponents.GComponent;
import guicomponents.GFont;

import highscore.HighScoreScreen;

import java.awt.Frame;
import java.util.HashMap;

import javax.swing.ImageIcon;

import pages.controlroom.ControlRoomPage;
import pages.creditspage.CreditsPage;
import pages.environmentsubsystem.EnvironmentSystemBase;
import pages.gamesetup.EnterNamePage;
import pages.optics.OpticsBase;
import pages.pioffice.PIOfficePage;
import pages.vibrationisolation.VibrationIsolationbase;

import processing.core.PApplet;

/**
 * GameScreen.java<br />
 * The main program for the Space Time Quest game.<br />
 * This class handles the game flow, and the loading thread.
 *
 */
public class GameScreen extends PApplet
{
	public static final int MajorVersion = 1, MinorVersion = 1, BuildVersion = 0;
	/**
	 * Returns the game version
	 * @return
	 */
	public static String getVersionString()
	{
		return MajorVersion + "." + MinorVersion + "." + BuildVersion;
	}
	
	/**
	 * Stores command arguments
	 */
	public static HashMap<String, String> args = new HashMap<String, String>();
	
	private HashMap<String, GamePage> _pages; // holds all the pages in the game
	/**
	 * Set in setup, so the static helpers addPage, getPage, reset and showPage only work after
	 * setup has run.
	 */
	private static GameScreen _instance; // singleton instance of the game
	
	/**
	 * _nextPage is non-null only while a transition is pending, and during that time both pages
	 * are updated and rendered each frame.
	 */
	protected static GamePage _currPage, _nextPage, _hud;
	protected Language _lang; // internationalisation strings loader
	public static Minim minim; // sound engine
	private static String _currPageName;
	/**
	 * True from an accepted showPage call until the show callback fires; while set, showPage
	 * refuses new requests and GamePage.update skips child mouse handling.
	 */
	private static boolean _changingScreen;
	private static Object _lock;
	private ResourceManager _rscMgr;
	protected LoadingPage _lPage;
	private Thread _loadingThread;
	private static YesNoDialog dbox;
	private int _scrW, _scrH;
	private static AudioPlayer currMusic, nextMusic;
	/**
	 * Fade length and elapsed time are in seconds, and the gains are in decibels, as Minim's
	 * setGain takes them; prevMusicGain is the gain the outgoing track fades down from.
	 */
	private static float musicFadeIn, musicPlayTime, musicFinalGain, prevMusicGain;
	public static String getCurrentPage() {return _currPageName;}
	public static boolean isPageChanging() {return _changingScreen;}

	private float _x_screen_factor = 1.0f;
	private float _y_screen_factor = 1.0f;
	Frame _frame = new Frame();
	private boolean firstDraw = true;
	
	private static boolean fadeMusicIn = false;
	protected void PostSetup()
	{
		String lang = "";
		if(args.containsKey("language"))
		{
			lang = args.get("language"); // get desired language from command line
		}
		else
		{
			lang = "English"; // else set English as default
		}
		try
		{
			// valueOf is case-sensitive and throws IllegalArgumentException for a name outside the
			// enum, which becomes the RuntimeException below.
			Language.Languages l = Language.Languages.valueOf(lang); // try loading the specified language
			println("Loading language " + l.toString());
			_lang.loadLanguage(l);
		}
		catch(IllegalArgumentException ex)
		{
			throw new RuntimeException("Could not load language " + lang + ". Please check spelling and first letter should be capitalised.");
		}
		
		//add pages
		addPage("Intro", new IntroPage(this));
		addPage("PIOffice", new PIOfficePage(this));
		addPage("ControlRoom", new ControlRoomPage(this));
		addPage("GameSetup", new EnterNamePage(this));
		addPage("EnvironmentSubsystem", new EnvironmentSystemBase(this));
		addPage("VibrationIsolation", new VibrationIsolationbase(this));
		addPage("Optics", new OpticsBase(this));
		addPage("FinalScore", new FinalScore(this));
		addPage("Scores", new HighScoreScreen(this));
		addPage("Credits", new CreditsPage(this));
		_lPage = new BSFLoadPage(this);
		_hud = new GameHud(this);
	}
	
	protected void PreDraw() {}

	/**
	 * A change only starts when the player differs from the current one; draw performs the fade,
	 * and here the incoming track ends at gain 0.
	 */
	public static void setChangeMusic(AudioPlayer player, float fadein)
	{
		if(currMusic != player)
		{
			nextMusic = player;
			musicFadeIn = fadein;
			fadeMusicIn = true;
			musicPlayTime = 0;
			musicFinalGain = 0.0f;
		}
	}
	
	public static void setChangeMusic(AudioPlayer player, float fadein, float gain)
	{
		if(currMusic != player)
		{
			nextMusic = player;
			musicFadeIn = fadein;
			fadeMusicIn = true;
			musicPlayTime = 0;
			musicFinalGain = gain;
		}
	}
	
	public int Width()
	{
		return _scrW;
	}
	
	public int Height()
	{
		return _scrH;
	}
	
	/**
	 * Returns the current game instance. Singleton pattern.
	 * @return the current game instance
	 */
	public static final GameScreen Current()
	{
		return _instance;
	}
	/**
	 * Convenience method to show the HUD
	 */
	public static void showHUD()
	{
		_hud.setVisible(true);
		_hud.setOpacity(1.0f);
	}
	/**
	 * Convenience method to hide the HUD
	 */
	public static void hideHUD()
	{
		_hud.setVisible(false);
		_hud.setOpacity(0.0f);
	}
	
	/**
	 * Gets the current visibility of the HUD
	 * @return
	 */
	public static boolean getHUDVisibility()
	{
		return _hud.isVisible();
	}
	
	//program entry point
	public static void main(String args[])
	{
		for(String s : args)
		{
			// An argument without exactly one "=" is dropped, so fullscreen needs a form such as
			// "present=1", not a bare "present".
			String arr[] = split(s, "=");
			if(arr.length == 2)
			{
				GameScreen.args.put(arr[0], arr[1]);
			}
		}
		if(GameScreen.args.containsKey("present")) // if present isn't passed, then we run the application in a window
		{
			PApplet.main(new String[] { "--present", "--hide-stop", GameScreen.class.getName() });
		}
		else
		{
			PApplet.main(new String[] { GameScreen.class.getName() });
		}

	}
	
	@Override
	public void keyPressed()
	{
		// ESC opens a confirm dialog on any page but the loading page, and the dbox == null check
		// keeps a second dialog from opening; on the loading page ESC exits at once.
		if(key == ESC && dbox == null && _currPage != null && !(_currPage instanceof BSFLoadPage))
		{
			dbox = new YesNoDialog(_currPage, this, Language.getString("yes_no_text"), 300, 200, new OnExitDialogClicked());
			dbox.beginLoadResourceCycle(null, 1.0f);
			dbox.beginSetupCycle();
			_currPage.addChild(dbox);
			dbox.show();
		}
		else if(key == ESC && dbox == null && _currPage instanceof BSFLoadPage)
		{
			exit();
		}
		
		if(key == ESC)
		{
			// Clearing key stops Processing's default of quitting the sketch on ESC.
			key = 0;
		}
	} 
	
	public void init() 
	{
		_frame = new Frame();
		_frame.setUndecorated(true);
		_frame.removeNotify();
		super.init();
	}
	
	/**
	 * Only the named pages are reset; the HUD and the loading page are not in _pages.
	 */
	public static void reset()
	{
		PlayerData.setToDefaults();
		EnvironmentSystemVariables.reset();
		OpticsVariables.reset();
		SuspensionVariables.reset();
		for(GamePage p : _instance._pages.values())
		{
			p.reset();
		}
	}
	
	public void setup()
	{
		_frame.setLocation(0, 0);

		minim = new Minim(this);

		_lang = new Language("game_text.xml");
		size((int) (900f * _x_screen_factor), (int) (600f * _y_screen_factor), JAVA2D);
		
		G4P.disableAutoDraw(); // disable auto draw because we'll call it manually for every element in the game screen.
		hint(DISABLE_DEPTH_TEST);
		// draw uses 1 / frameRate as the time step, so at 40 fps each update advances 0.025
		// seconds.
		frameRate(40.0f);

		_pages = new HashMap<String, GamePage>();
		_rscMgr = new ResourceManager(this);
		// _lock and _instance must exist before showPage below, because the page callbacks use
		// both.
		_lock = new Object();
		_instance = this;
		_changingScreen = false;	
		for(Frame f : Frame.getFrames())
		{
			f.setTitle("Space Time Quest");
			f.setIconImage(new ImageIcon(loadBytes("rocketship.gif")).getImage());
		}
		// Created here but started only by PageShowCallback once the loading page has finished
		// showing.
		_loadingThread = new Thread(new ResourceLoader());
		PostSetup();
		
		if(_lPage == null)
		{
			throw new RuntimeException("Need to return a valid LoadingPage from PostSetup() to start.");
		}
		if(_hud == null)
		{
			throw new RuntimeException("Need to return a valid HUD Page from PostSetup() to start.");
		}
		_hud.setVisible(false);
		showPage(_lPage);
	}
	
	// one instance of each, so that a page animation keeps each callback once however often it runs
	private static final PageShowCallback _showCallback = new PageShowCallback();
	private static final PageHideCallback _hideCallback = new PageHideCallback();

	private static class PageShowCallback implements IAnimationCompleteCallback
	{
		/**
		 * Runs when the incoming page's show animation ends; after registering mouse events, that
		 * page's mouseEvent receives the mouse events.
		 */
		public void OnComplete(KeyFrameAnimation animation)
		{
			synchronized(_lock)
			{
				if(_nextPage != null)
				{
					_currPage = _nextPage; 
					_nextPage = null;
				}
				_instance.registerMouseEvent(_currPage);
				_changingScreen = false;
				if(_instance._lPage == _currPage)
				{
					//begin the resource loading here
					_instance._loadingThread.start();
				}
			}
		}
	}
	
	private static class PageHideCallback implements IAnimationCompleteCallback
	{
		/**
		 * Runs when the outgoing page's hide animation ends: it promotes _nextPage and starts its
		 * show animation, so the show callback then finds _nextPage already null.
		 */
		public void OnComplete(KeyFrameAnimation animation)
		{
			synchronized(_lock)
			{
				if(_nextPage != null)
				{
					_currPage = _nextPage;
					_nextPage = null;
				}
				_currPage.Show(_showCallback);
			}
		}
	}
	
	/**
	 * _currPageName changes only when a transition actually starts; a call made while a page
	 * change is running returns false and leaves the name as it was.
	 */
	public static boolean showPage(String name)
	{
		GamePage page = getPage(name);
		if(page == null)
		{
			throw new RuntimeException("GamePage of the name " + name + " does not exist.");
		}
		else if(showPage(page))
		{
			_currPageName = name;
			return true;
		}
		return false;
	}
	
	protected static boolean showPage(GamePage page)
	{
		if(_changingScreen || _currPage == page)
		{
			return false;
		}
		_changingScreen = true;
		
		if(page == null)
		{
			throw new NullPointerException("Page reference cannot be null");
		}
		_nextPage = page;
		// With a page on screen, it is hidden and loses mouse events, and the new page is shown
		// later from PageHideCallback; only the first call, made from setup with the loading page,
		// shows directly.
		if(_currPage != null) 
		{
			_currPage.Hide(_hideCallback);
			_instance.unregisterMouseEvent(_currPage);
		}
		else
		{
			_nextPage.Show(_showCallback);
		}
		return true;
	}
	
	/**
	 * Associates a name to a scene
	 * @param name of scene
	 * @param page GamePage to associate 
	 */
	public static void addPage(String name, GamePage page)
	{
		if(page == null)
		{
			throw new RuntimeException("GamePage reference cannot be null");
		}
		if(name == null)
		{
			throw new RuntimeException("GamePage name cannot be empty");
		}
		name = name.trim();
		if(name == "")
		{
			throw new RuntimeException("GamePage name cannot be empty");
		}
		if(!_instance._pages.containsKey(name))
		{
			_instance._pages.put(name, page);
		}
		else
		{
			throw new RuntimeException("A page of this name has already been added: " + name);
		}
	}
	
	public static GamePage getPage(String name)
	{
		return _instance._pages.get(name);
	}
	
	public void draw()
	{
		// At 40 fps each frame adds 0.025 seconds, so a 2 second fade lasts about 80 frames.
		musicPlayTime += 1.0f / frameRate;
		if(fadeMusicIn)
		{
			// val rises from 0 to 1 over the fade: the old track drops up to 12 dB below
			// prevMusicGain while the new one climbs from 12 dB below musicFinalGain; at val 0.5
			// with both gains 0, both play at -6 dB.
			float val = musicPlayTime / musicFadeIn;

			// When the fade ends the old track is paused, the new one becomes current, and its
			// target gain becomes the baseline for the next fade.
			if(musicPlayTime > musicFadeIn)
			{
				if(currMusic != null)
				{
					currMusic.pause();
				}
				currMusic = nextMusic;
				nextMusic = null;
				
				fadeMusicIn = false;
				prevMusicGain = musicFinalGain;
			}
			else
			{
				if(currMusic != null)
				{	
					currMusic.setGain(prevMusicGain + (-12.0f * val));
					if(!currMusic.isPlaying())
					{
						currMusic.loop();
					}
				}
				if(nextMusic != null)
				{
					nextMusic.setGain(musicFinalGain + (-12.0f * (1 - val)));
					if(!nextMusic.isPlaying())
					{
						nextMusic.loop();
					}
				}
			}
		}
		else if(currMusic != null && !currMusic.isPlaying())
		{
			currMusic.loop();
		}
		PreDraw();
		if(firstDraw) 
		{
			G4P.draw();
			firstDraw = false;
		}
		// Held for the whole update and render, so the page callbacks cannot swap _currPage or
		// _nextPage mid-frame.
		synchronized(_lock)
		{
			background(0);
			// The HUD updates first, and GamePage's hit flag is static, so an element hit in the
			// HUD takes the click before any page; PostUpdate then clears the flags for the next
			// frame.
			if(_hud != null && _hud.isVisible())
			{
				_hud.beginUpdateCycle(1.0f / frameRate);
			}
			if(_currPage != null)
			{
				_currPage.beginUpdateCycle(1.0f / frameRate);
			}
			if(_nextPage != null)
			{
				_nextPage.beginUpdateCycle(1.0f / frameRate);
			}
			GamePage.PostUpdate(); // allow update to be done first
			
			// Rendering runs in reverse order, so the HUD draws on top and the current page over
			// the incoming one.
			if(_nextPage != null)
			{
				_nextPage.beginRenderCycle();
			}
			if(_currPage != null)
			{
				_currPage.beginRenderCycle();
			}
			if(_hud != null)
			{
				_hud.beginRenderCycle();
			}
		}
		
	}
	
	
	
	private class ResourceLoader implements Runnable
	{

		public void run()
		{
			// One share per named page, one for the HUD and one for the font; with the ten pages
			// added in PostSetup each share is 1/12.
			float done = 1.0f / (_pages.size() + 2); // each page (including the HUD)
			// Runs on the loader thread, outside the lock that draw holds.
			for(GamePage p : _pages.values())
			{
				p.beginLoadResourceCycle(_lPage, done);
				p.beginSetupCycle();
			}
			_hud.beginLoadResourceCycle(_lPage, done);
			_hud.beginSetupCycle();
			//final step is to....
			GComponent.globalFont = GFont.getFont(GameScreen.this, "Arial", 13);// generate the font required (this takes long)
			// setLoaded makes later ResourceManager loads print a warning, and FinishLoading sets
			// the percentage to 1 and calls OnLoadComplete.
			_lPage.IncrementPercentageDone(done);
			_rscMgr.setLoaded();
			_lPage.FinishLoading();
		}
		
	}
	
	private class OnExitDialogClicked implements ButtonElement.IButtonCallback
	{
		/**
		 * Yes exits; otherwise the dialog is hidden, removed from the page and dbox cleared, so
		 * ESC can open it again.
		 */
		public void OnClicked(ButtonElement e, int type)
		{
			if(dbox.isYesButton(e))
			{
				exit();
			}
			else
			{
				dbox.hide();
				_currPage.removeChild(dbox);
				dbox = null;
			}
		}
	}
	
}
