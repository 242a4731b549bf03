/*
 * Builds the game's title page, with a scrolling backdrop, a logo, an hourglass, five text
 * buttons, a GwopticsLogo and a rocket, and drives them all with keyframe animations made in
 * setup. On the first showing, intro scrolls the backdrop while PreShow launches the rocket with
 * its flame lit. PostShow then swaps the show animation for a short fade-in and starts the logo,
 * hourglass, button and GwopticsLogo slide-ins, guarded by rocketLaunched so this happens once.
 * PostHide parks the rocket at its landed height for later showings. Button clicks go to one
 * handler that tells the buttons apart by reference.
 */
package game;

import core.GamePage;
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
import core.gui.ButtonElement;
import core.gui.SpeechBubbleElement;
import core.gui.TextButtonElement;
import core.language.Language;

import ddf.minim.AudioPlayer;

import game.elements.GwopticsLogo;

import highscore.HighScoreScreen;

import java.awt.event.MouseEvent;
import java.util.Random;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

public class IntroPage extends GamePage {

	private Backdrop _backdrop;
	private ImageElement _logo;
	private GwopticsLogo _gwlogo;
	private Rocket _rocket;

	/**
	 * Every animation here except intro and score is advanced by hand in update; intro and score
	 * are only handed to setShowAnimation.
	 */
	KeyFrameAnimation logoShow;
	KeyFrameAnimation glassShow;
	KeyFrameAnimation btnShow;
	KeyFrameAnimation logoWobble;
	KeyFrameAnimation rocketLaunch;
	KeyFrameAnimation startGame;
	KeyFrameAnimation intro;
	KeyFrameAnimation score;
	KeyFrameAnimation gwoptics;

	HourGlass hglass;

	// Buttons
	TextButtonElement _btnStart;
	TextButtonElement _btnInstructions;
	TextButtonElement _btnScores;
	TextButtonElement _btnQuit;
	TextButtonElement _btnCredits;
	
	boolean showingScores = false;
	boolean showingCredits = false;

	/**
	 * Set when space skips the intro or when the first showing finishes, so the space key can only
	 * skip the first intro.
	 */
	private boolean _skippedIntro;

	AudioPlayer music;

	/**
	 * Stays false until the first PostShow; after that, PreShow no longer relaunches the rocket
	 * and the slide-ins are not started again.
	 */
	private boolean rocketLaunched = false;

	public IntroPage(PApplet parent) {
		super(parent);

		_btnStart = new TextButtonElement(this, parent, Language.getString("New_Game"));
		_btnInstructions = new TextButtonElement(this, parent, Language.getString("Instructions"));
		_btnScores = new TextButtonElement(this, parent, Language.getString("Highscores"));
		_btnQuit = new TextButtonElement(this, parent, Language.getString("Quit"));
		_btnCredits = new TextButtonElement(this, parent, Language.getString("Credits"));

		_rocket = new Rocket(this, parent);

		_logo = new ImageElement("logo.png", this, parent);

		hglass = new HourGlass(this, parent);

		_backdrop = new Backdrop(this, parent);
		
		_gwlogo = new GwopticsLogo(this, parent);

		addChild(_backdrop);
		addChild(_logo);
		addChild(hglass);
		addChild(_btnStart);
		addChild(_btnInstructions);
		addChild(_btnScores);
		addChild(_btnQuit);
		addChild(_btnCredits);
		addChild(_gwlogo);
		addChild(_rocket);

	}

	@Override
	public void setup() {
		// music is assigned in Backdrop.loadResources, so this call depends on resources being
		// loaded before setup runs.
		GameScreen.setChangeMusic(music, 5f);

		_btnStart.setFont("KristenITC-Regular-40.vlw", 40);
		_btnStart.setTextColours(new GWColour(1, 1, 1), new GWColour(1, 0, 0),
				new GWColour(1, 1, 1));

		_btnInstructions.setFont("KristenITC-Regular-40.vlw", 40);
		_btnInstructions.setTextColours(new GWColour(1, 1, 1), new GWColour(1,
				0, 0), new GWColour(1, 1, 1));

		_btnScores.setFont("KristenITC-Regular-40.vlw", 40);
		_btnScores.setTextColours(new GWColour(1, 1, 1), new GWColour(1, 0, 0),
				new GWColour(1, 1, 1));

		_btnQuit.setFont("KristenITC-Regular-40.vlw", 40);
		_btnQuit.setTextColours(new GWColour(1, 1, 1), new GWColour(1, 0, 0),
				new GWColour(1, 1, 1));
		
		_btnCredits.setFont("KristenITC-Regular-40.vlw", 40);
		_btnCredits.setTextColours(new GWColour(1, 1, 1), new GWColour(1, 0, 0),
				new GWColour(1, 1, 1));

		// One handler serves all five buttons.
		OnButtonClick btnClick = new OnButtonClick();

		_btnStart.setCallback(btnClick);
		_btnInstructions.setCallback(btnClick);
		_btnScores.setCallback(btnClick);
		_btnQuit.setCallback(btnClick);
		_btnCredits.setCallback(btnClick);

		// An x of 1.5 puts every button half a page width past the right edge; only the heights
		// differ, in steps of 0.1.
		_btnStart.setRelativePosition(1.5f, 0.5f);
		_btnInstructions.setRelativePosition(1.5f, 0.6f);
		_btnScores.setRelativePosition(1.5f, 0.7f);
		_btnCredits.setRelativePosition(1.5f, 0.8f);
		_btnQuit.setRelativePosition(1.5f, 0.9f);

		// With an origin x of 1, each button is placed by its right edge, so the final x of 0.95
		// of the width lines the right edges up.
		_btnStart.setOrigin(1, 0.5f);
		_btnInstructions.setOrigin(1, .5f);
		_btnScores.setOrigin(1, 0.5f);
		_btnCredits.setOrigin(1, 0.5f);
		_btnQuit.setOrigin(1, 0.5f);

		btnShow = new KeyFrameAnimation(false);

		btnShow.AddTargetObject(_btnStart);
		btnShow.AddTargetObject(_btnScores);
		btnShow.AddTargetObject(_btnInstructions);
		btnShow.AddTargetObject(_btnCredits);
		btnShow.AddTargetObject(_btnQuit);

		// Only x is given a number and y is NaN, so one animation moves all five targets sideways,
		// from 1.5 to 0.95 of the width over 2 seconds with ease-out.
		btnShow.AddKeyFrame(new PVectorKeyFrame(0, 1.5f * getWidth(),
				Float.NaN, TargetProperty.position, EasingFunctions.EaseOut));
		btnShow.AddKeyFrame(new PVectorKeyFrame(2, 0.95f * getWidth(),
				Float.NaN, TargetProperty.position));

		_logo.setOrigin(0.5f, 0.5f);
		// A negative relative y starts the logo above the top edge; logoShow reads this position
		// as its first keyframe, so it must be set before that animation is built.
		_logo.setRelativePosition(0.65f, -0.35f);

		hglass.setRelativePosition(0.2f, -0.35f);

		// The common resting height of logo and hourglass is a fifth of the page height, e.g.
		// 153.6 for a 768-pixel page.
		float logoY = getHeight() * .2f;
		float backdropY = _backdrop.getHeight();
		float gwlogoY = getHeight() * .88f;
		// Starts this logo below the bottom edge; gwoptics reads the start from getX and getY just
		// set and raises it to 88% of the height over 1 second.
		_gwlogo.setRelativePosition(0,1.35f);
		gwoptics = new KeyFrameAnimation(false, _gwlogo);
		gwoptics.AddKeyFrame(new PVectorKeyFrame(0, _gwlogo.getX(), _gwlogo.getY(),TargetProperty.position));
		gwoptics.AddKeyFrame(new PVectorKeyFrame(1, _gwlogo.getX(), gwlogoY, TargetProperty.position));
		
		// The logo slides down from up top into place.
		logoShow = new KeyFrameAnimation(false, _logo, new OnLogoShowDone());
		logoShow.AddKeyFrame(new PVectorKeyFrame(0, _logo.getX(), _logo.getY(),
				TargetProperty.position, EasingFunctions.EaseOut));
		logoShow.AddKeyFrame(new PVectorKeyFrame(2.5f, _logo.getX(), logoY,
				TargetProperty.position));

		// The hourglass slides down from up top into place.
		glassShow = new KeyFrameAnimation(false, hglass, new OnGlassShowDone());
		glassShow.AddKeyFrame(new PVectorKeyFrame(0, hglass.getX(),
				hglass.getY(), TargetProperty.position, EasingFunctions.EaseOut));
		glassShow.AddKeyFrame(new PVectorKeyFrame(2.5f, hglass.getX(), logoY,
				TargetProperty.position));

		// Logo wobbles once its down the top.
		logoWobble = new KeyFrameAnimation(true, _logo);

		// Fade out the page when it is hidden

		KeyFrameAnimation fadeOut = new KeyFrameAnimation(false, this);
		fadeOut.AddKeyFrame(new FloatKeyFrame(0, 1f, TargetProperty.opacity));
		fadeOut
				.AddKeyFrame(new FloatKeyFrame(1f, 0f, TargetProperty.opacity));

		// The backdrop slides into view followed by the logo and the rocket.
		_backdrop.setRelativePosition(0, -backdropY + getHeight());

		_rocket.setRelativePosition(0.22f, 1.2f);
		_rocket.setOrigin(0.5f, 0.5f);
		// The rocket rises from below the page to 51% of the height by 6.5 s, drops back to 60%
		// with bounce easing by 9.5 s and ends at 64% at 10 s; x is NaN throughout.
		rocketLaunch = new KeyFrameAnimation(false, _rocket);
		rocketLaunch.AddKeyFrame(new PVectorKeyFrame(0, Float.NaN, _rocket
				.getY(), TargetProperty.position));
		rocketLaunch.AddKeyFrame(new PVectorKeyFrame(6.5f, Float.NaN,
				getHeight() * .51f, TargetProperty.position));
		rocketLaunch.AddKeyFrame(new PVectorKeyFrame(9.5f, Float.NaN,
				getHeight() * .6f, TargetProperty.position,
				EasingFunctions.BounceIn));
		rocketLaunch.AddKeyFrame(new PVectorKeyFrame(10, Float.NaN,
				getHeight() * 0.64f, TargetProperty.position));

		// Holds the backdrop still for half a second, then eases it to y 0 by 10 s, the same
		// length as rocketLaunch, so rocket and scene finish together.
		intro = new KeyFrameAnimation(false, _backdrop);
		intro.AddKeyFrame(new PVectorKeyFrame(0, 0, -backdropY + getHeight(),
				TargetProperty.position));
		intro.AddKeyFrame(new PVectorKeyFrame(0.5f, 0, -backdropY + getHeight(),
				TargetProperty.position, EasingFunctions.EaseInOut));
		intro.AddKeyFrame(new PVectorKeyFrame(10, 0, 0, TargetProperty.position));

		// After the first showing, this half-second fade-in replaces intro as the show animation,
		// so returning to the page does not replay the scroll.
		score = new KeyFrameAnimation(false, this);
		score.AddKeyFrame(new FloatKeyFrame(0f, 0f, TargetProperty.opacity));
		score.AddKeyFrame(new FloatKeyFrame(.5f, 1f, TargetProperty.opacity));

		setShowAnimation(intro);
		setHideAnimation(fadeOut);
	}

	@Override
	public void PreShow() {

		// Only the first showing launches the rocket and lights its flame; later showings find it
		// already parked by PostHide.
		if (!rocketLaunched) {
			rocketLaunch.Start();
			_rocket.ShowFlame(true);
		}
	}

	@Override
	public void PostShow() {

		setShowAnimation(score);

		_skippedIntro = true;

		// The flame goes out as the rocket lands, and the logo, hourglass, buttons and
		// GwopticsLogo start sliding in, once only.
		if (!rocketLaunched) {
			_rocket.ShowFlame(false);

			rocketLaunched = true;
			logoShow.Start();
			glassShow.Start();
			btnShow.Start();
			gwoptics.Start();
		}
	}

	@Override
	public void PostHide() {
		// Restarting and jumping to just before the end (9.9999 s of 10) puts the rocket at its
		// landed height without the flame, ready for the next showing.
		_rocket.ShowFlame(false);
		rocketLaunch.Start();
		rocketLaunch.gotoTime(rocketLaunch.getFinishTime() * 0.99999f);
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		// These animations move only while this page's update is called.
		rocketLaunch.Update(delta);
		logoShow.Update(delta);
		logoWobble.Update(delta);
		glassShow.Update(delta);
		btnShow.Update(delta);
		gwoptics.Update(delta);

		// startGame stays null until New Game is clicked.
		if (startGame != null)
			startGame.Update(delta);

		// Space jumps intro and rocketLaunch to 90% of their length, 9 of 10 seconds, so both
		// still end together; _app.key holds the last key pressed, so the check repeats every
		// frame until a skip has happened.
		if (_app.key == ' ' && !_skippedIntro) {
			_skippedIntro = true;

			intro.gotoTime(intro.getFinishTime() * 0.9f);
			rocketLaunch.gotoTime(rocketLaunch.getFinishTime() * 0.9f);
		}

	}

	/**
	 * Builds a 6-second wobble around the logo's landed y: it sinks by 6% of the page height at 3
	 * s and rises back at 6 s, while scale goes 1, (0.95, 1.05), 1, (1.05, 0.95), 1 in 1.5-second
	 * steps; on a 768-pixel page the dip is about 46 pixels.
	 */
	public class OnLogoShowDone implements IAnimationCompleteCallback {

		@Override
		public void OnComplete(KeyFrameAnimation animation) {
			// Keyframes are added only when the wobble is not already running.
			if (!logoWobble.isRunning()) {
				float y = _logo.getY();

				logoWobble.AddKeyFrame(new PVectorKeyFrame(0, _logo.getX(), y,
						TargetProperty.position, EasingFunctions.EaseInOut));
				logoWobble.AddKeyFrame(new PVectorKeyFrame(0, 1, 1,
						TargetProperty.scale));

				logoWobble.AddKeyFrame(new PVectorKeyFrame(1.5f, .95f, 1.05f,
						TargetProperty.scale));
				logoWobble.AddKeyFrame(new PVectorKeyFrame(3, _logo.getX(), y
						+ getHeight() * 0.06f, TargetProperty.position,
						EasingFunctions.EaseInOut));
				logoWobble.AddKeyFrame(new PVectorKeyFrame(3, 1, 1,
						TargetProperty.scale));
				logoWobble.AddKeyFrame(new PVectorKeyFrame(4.5f, 1.05f, 0.95f,
						TargetProperty.scale));
				logoWobble.AddKeyFrame(new PVectorKeyFrame(6, _logo.getX(), y,
						TargetProperty.position));
				logoWobble.AddKeyFrame(new PVectorKeyFrame(6, 1, 1,
						TargetProperty.scale));

			}

			logoWobble.Start();
		}

	}

	/**
	 * When the hourglass lands, it records that spot as the centre of its swing.
	 */
	public class OnGlassShowDone implements IAnimationCompleteCallback {

		@Override
		public void OnComplete(KeyFrameAnimation animation) {
			hglass.startMoving();
		}

	}

	/**
	 * Fires once the rocket has flown off the page, and only then switches to the game setup page.
	 */
	private class OnGameStartAnimDone implements IAnimationCompleteCallback {

		@Override
		public void OnComplete(KeyFrameAnimation animation) {
			GameScreen.showPage("GameSetup");
		}
	}

	private class OnButtonClick implements ButtonElement.IButtonCallback {

		@Override
		public void OnClicked(ButtonElement element, int button) {
			// Hides any bubble and relights the flame, then flies the rocket from its current y to
			// minus half the page width over 3 s with ease-in.
			if (element == _btnStart) {
				showingScores = false;
				showingCredits = false;
				
				_rocket.hideBubble();
				_rocket.ShowFlame(true);
				startGame = new KeyFrameAnimation(false, _rocket,
						new OnGameStartAnimDone());

				startGame.AddKeyFrame(new PVectorKeyFrame(0, Float.NaN,
						_rocket.getY(), TargetProperty.position,
						EasingFunctions.EaseIn));
				startGame.AddKeyFrame(new PVectorKeyFrame(3, Float.NaN,
						-getWidth() * 0.5f, TargetProperty.position));
				startGame.Start();

			}

			else if (element == _btnScores) {
				showingScores = true;
				
				// The cast expects the page registered as Scores to be a HighScoreScreen; its flag
				// is set before the page is shown.
				HighScoreScreen scores = (HighScoreScreen)GameScreen.getPage("Scores");
				scores.FromIntroPage = true;
				
				GameScreen.showPage("Scores");
			}

			else if (element == _btnInstructions) {
				_rocket.displayBubble();
			}

			else if (element == _btnQuit) {
				_app.exit();

			}
			
			else if (element == _btnCredits) {
				showingCredits = true;
				GameScreen.showPage("Credits");
				
			}
		}

	}

	/**
	 * Groups the rocket image, its flame, a speech bubble and the launch sound; the flame image is
	 * added as a child before the rocket and the bubble last.
	 */
	private class Rocket extends ScreenElement {

		ImageElement _rocket;
		ImageElement _flame;
		Random _rand;
		SpeechBubbleElement _spchBubble;
		AudioPlayer rocket;

		public Rocket(ScreenElement parent, PApplet app) {
			super(parent, app);

			_rocket = new ImageElement("rocketship.png", this, app);
			_flame = new ImageElement("rrocketshipflames.png", this, app);
			_rand = new Random();
			_spchBubble = new SpeechBubbleElement(this, app);

			addChild(_flame);
			addChild(_rocket);
			addChild(_spchBubble);

			// Lets the rocket take mouse events, so releasing a click on it toggles the bubble.
			setClickable(true);
		}

		@Override
		public void onMouseEvent(int eventType, int button) {

			switch (eventType) {
			case MouseEvent.MOUSE_RELEASED:
				displayBubble();
				break;

			}
		}

		@Override
		public void update(float delta) {
			if (_flame.isVisible()) {
				// rx is a random shift in [-0.01, 0.01) applied to both origins each frame, so
				// while the flame shows, rocket and flame jitter together.
				float rx = 0.02f * (_rand.nextFloat() - 0.5f);

				_flame.setOrigin(0.5f + rx, 0);
				_rocket.setOrigin(rx, 0);
			}
		}

		@Override
		public void loadResources() {
			// Bounds follow the rocket image's size; the launch sound must load here before
			// ShowFlame is first called.
			setBounds(_rocket.getWidth(), _rocket.getHeight());

			rocket = ResourceManager.LoadAudio("audio/rocket_launch.mp3",
					8192);

		}

		@Override
		public void setup() {

			_spchBubble.setPointerToLeft(true);
			_spchBubble.setOrigin(0, 1);
			// Origin (0, 1) anchors the bubble by its lower-left corner, placed at 25/45 of the
			// width and 0.4 of the height, and kept hidden until asked for.
			_spchBubble.setRelativePosition(25f / 45, .4f);
			_spchBubble.setVisible(false);

			_flame.setOrigin(0.5f, 0);
			_flame.setRelativePosition(0.5f, 0.9f);

		}

		public void hideBubble() {
			_spchBubble.Hide();
		}

		public void displayBubble() {
			String s = Language.getString("Intro_parrot");

			int bubblex = 470;
			int bubbley = 350;

			// The bubble toggles only while the flame is off, so clicks during the launch or the
			// start flight do nothing.
			if (!_flame.isVisible()) {
				if (_spchBubble.isVisible()) {
					_spchBubble.Hide();
				}

				else {
					_spchBubble.setText(s);
					_spchBubble.Show(bubblex, bubbley);
				}

			}

		}

		/**
		 * Lighting the flame rewinds the launch sound to its start and plays it; putting it out
		 * pauses the sound.
		 */
		public void ShowFlame(boolean b) {
			_flame.setVisible(b);

			if (b) {
				rocket.cue(0);
				rocket.play();
			} else {
				rocket.pause();
			}
		}

	}

	private class Backdrop extends ScreenElement {
		private ImageElement _backdrop_top;
		private ImageElement _backdrop_bottom;

		public Backdrop(ScreenElement parent, PApplet app) {
			super(parent, app);

			_backdrop_top = new ImageElement("intro_back_top.jpg", this, app);
			_backdrop_bottom = new ImageElement("intro_back_bottom.jpg", this,
					app);

			addChild(_backdrop_bottom);
			addChild(_backdrop_top);
		}

		@Override
		public void loadResources() {
			// Bounds take the bottom image's width and the sum of both heights, and the bottom
			// image is then moved down by half of that combined height.
			setBounds(_backdrop_bottom.getWidth(),
					_backdrop_bottom.getHeight() + _backdrop_top.getHeight());

			_backdrop_bottom.setRelativePosition(0, 0.5f);

			// Also fills the page's music field, which IntroPage.setup passes on; it is still null
			// there if this has not run first.
			music = ResourceManager.LoadAudio("audio/gurdonark.mp3");

		}
	}

	private class HourGlass extends ImageElement {
		/**
		 * Rotation step in radians per update, not scaled by delta, so 2000 updates make one full
		 * turn.
		 */
		private final float omega = (float) (Math.PI / 1000);
		private boolean startMoving = false;

		private final float voffset = 50;
		private final float hoffset = 50;
		
		float x,y, time;

		public HourGlass(ScreenElement parent, PApplet app) {
			super("hourglass.png", parent, app);
		}

		@Override
		public void setup() {
			setOrigin(0.5f, 0.5f);

		}

		public void startMoving() {
			x = getX();
			y = getY();

			startMoving = true;
		}

		@Override
		public void update(float delta) {
			setRotation(getRotation() + omega);

			if (startMoving) {
				// time advances at 0.8 of delta, so one swing takes 2π/0.8, about 7.85 units of
				// delta; both axes use the same sine and hoffset, so the glass moves along a
				// diagonal up to 50 away from where it landed.
				time += delta * 0.8f;
				
				setX((float)(x + Math.sin(time) * hoffset));
				setY((float)(y + Math.sin(time) * hoffset));

			}
		}
	}
}
