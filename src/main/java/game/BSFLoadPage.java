/*
 * Loading page that slides in from above and shows a background, a coffee cup, a laser box, steam,
 * a localized title, a version label and a red beam whose length follows the loading percentage.
 * The constructor resets PlayerData and builds the element tree. It needs Language to be set up,
 * because it fetches the "loading" text. When loading ends, OnLoadComplete starts the steam fade.
 * update advances that fade each frame, and the fade's completion callback switches to the "Intro"
 * page.
 */
package game;

import core.GameScreen;
import core.ImageElement;
import core.LoadingPage;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.GLabel;
import core.language.Language;

import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PVector;

public class BSFLoadPage extends LoadingPage {

	public BSFLoadPage(PApplet app) {
		super(app);
		PlayerData.setToDefaults();
		// Fractions of the window size, e.g. 1000x800 gives x=50, y=720, w=900, h=16.
		x = (int) (_app.width * 0.05f);
		y = (int) (_app.height * 0.9f);
		w = (int) (_app.width * 0.90f);
		h = (int) (_app.height * 0.020f);

		KeyFrameAnimation hidePage = new KeyFrameAnimation();
		// Keyframes take opacity from 1 at 1 s to 0 at 3 s, easing out from the first.
		hidePage.AddKeyFrame(new FloatKeyFrame(1f, 1f,
				TargetProperty.opacity, EasingFunctions.EaseOut));
		hidePage.AddKeyFrame(new FloatKeyFrame(3f, 0f,
				TargetProperty.opacity));
		hidePage.AddTargetObject(this);

		setRelativePosition(0f, -1f);

		KeyFrameAnimation showPage = new KeyFrameAnimation();
		// Moves the page position from (0,-600) to (0,-4) over one second, easing out.
		showPage.AddKeyFrame(new PVectorKeyFrame(0f, new PVector(0f, -600f),
				TargetProperty.position, EasingFunctions.EaseOut));
		showPage.AddKeyFrame(new PVectorKeyFrame(1f, new PVector(0f, -4f),
				TargetProperty.position));
		showPage.AddTargetObject(this);

		setShowAnimation(showPage);
		setHideAnimation(hidePage);

		_imgCoffee = new ImageElement("coffeecup_loading.png", this, app);
		_imgLaserBox = new ImageElement("laserbox_loading.png", this, app);
		_imgSteam = new ImageElement("steam.png", this, app);
		// Loaded directly rather than as a child element and drawn first in render, which skips it
		// when the image is null.
		_imgBack = _app.loadImage("loading.png");

		_imgCoffee.loadResources();
		_imgLaserBox.loadResources();
		_imgSteam.loadResources();

		// Anchored bottom-centre at the same relative point as the coffee cup, and starts
		// invisible so the later fade-in shows.
		_imgSteam.setOrigin(0.5f, 1f);
		_imgSteam.setRelativePosition(0.18f, 0.72f);
		_imgSteam.setOpacity(0f);

		_imgLaserBox.setOrigin(0.185f, 0.63975155f);
		_imgLaserBox.setRelativePosition(.7f, .5f);

		_imgCoffee.setOrigin(0.4f, 0.3f);
		_imgCoffee.setRelativePosition(0.18f, 0.72f);

		// Fades steam opacity from 0 to 0.8 over 1.2 s, easing in; it starts only from
		// OnLoadComplete.
		_steam = new KeyFrameAnimation(false, _imgSteam,
				new SteamShowComplete());
		_steam.AddKeyFrame(new FloatKeyFrame(0f, 0f,
				TargetProperty.opacity, EasingFunctions.EaseIn));
		_steam.AddKeyFrame(new FloatKeyFrame(1.2f, 0.8f,
				TargetProperty.opacity));

		_title = new GLabel(this, app, Language.getString("loading") + "...",
				0.1f, 0.1f, 200);
		_title.setFont("Verdana", 45);

		String tag = "";
		// A "tag" argument such as "demo" makes the label "v<version>    Event Tag: demo".
		if (GameScreen.args.containsKey("tag"))
			tag = "    Event Tag: " + GameScreen.args.get("tag");
		_version = new GLabel(this, app, "v" + Version_string + tag, 0.02f,
				0.98f, 200);
		_version.setOrigin(0, 1f);
		_version.setFont("Verdana", 20);
		_version.setColour(0.6f, 0.6f, 0.6f);

		addChild(_imgCoffee);
		addChild(_imgLaserBox);
		addChild(_imgSteam);
		addChild(_title);
		addChild(_version);
	}

	@Override
	public void render() {
		if (_imgBack != null)
			_app.image(_imgBack, 0, 0);
		// pushStyle/popStyle keep the stroke settings from leaking; the small z translation places
		// the beam just in front of the background.
		_app.pushStyle();
		_app.translate(0, 0, 0.001f);
		_app.strokeWeight(40f);
		// The beam is six strokes, from wide and faint to thin and bright, with alpha scaled by
		// page opacity. The end point moves by (-478,205) times the fraction done, so at 0.5 it
		// ends at (435, 372.5).
		_app.stroke(255, 0, 0, 5 * getOpacity());
		_app.strokeCap(ROUND);
		_app.line(674, 270, 674 + -478 * getPercentageDone(), 270 + 205
				* getPercentageDone());
		_app.strokeWeight(30f);
		_app.stroke(255, 0, 0, 10 * getOpacity());
		_app.strokeCap(ROUND);
		_app.line(674, 270, 674 + -478 * getPercentageDone(), 270 + 205
				* getPercentageDone());
		_app.strokeWeight(16f);
		_app.stroke(255, 0, 0, 50 * getOpacity());
		_app.strokeCap(ROUND);
		// The inner strokes start at (684,240) and use a slope of (-478,195).
		_app.line(684, 240, 684 + -478 * getPercentageDone(), 240 + 195
				* getPercentageDone());
		_app.strokeWeight(10f);
		_app.stroke(255, 0, 0, 100 * getOpacity());
		_app.strokeCap(ROUND);
		_app.line(684, 240, 684 + -478 * getPercentageDone(), 240 + 195
				* getPercentageDone());
		_app.strokeWeight(6f);
		_app.stroke(255, 0, 0, 200 * getOpacity());
		_app.strokeCap(ROUND);
		_app.line(684, 240, 684 + -478 * getPercentageDone(), 240 + 195
				* getPercentageDone());
		_app.strokeWeight(1f);
		_app.stroke(255, 255, 255, 200 * getOpacity());
		_app.strokeCap(ROUND);
		_app.line(684, 240, 684 + -478 * getPercentageDone(), 240 + 195
				* getPercentageDone());
		_app.popStyle();
	}

	@Override
	public void OnLoadComplete() {
		PApplet.println("Load Completed");
		_steam.Start();
	}

	@Override
	public void update(float time_seconds) {
		super.update(time_seconds);
		// Advances the steam animation with the same elapsed time as the page.
		_steam.Update(time_seconds);
	}

	@Override
	public void SetLoadingText(String text_to_load) {
		// Loading messages go only to the console.
		PApplet.println(text_to_load);
	}

	/*************************************************
	 * Private Member Classes that Handle Events
	 *************************************************/
	private class SteamShowComplete implements IAnimationCompleteCallback {
		@Override
		public void OnComplete(KeyFrameAnimation animation) {
			// Leaves the loading page once the steam has fully faded in.
			GameScreen.showPage("Intro");
		}
	}

	/*******************************************************************/

	final static String Version_string = GameScreen.getVersionString();
	ImageElement _imgLaserBox;
	ImageElement _imgCoffee;
	ImageElement _imgSteam;
	GLabel _title;
	GLabel _version;
	KeyFrameAnimation _steam;

	private PImage _imgBack;

	int x, y, w, h;
}
