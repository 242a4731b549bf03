/*
 * Runs a two-step setup screen: the player types a player name and a detector name, then sees a
 * detector map beside a location frame. loadResources fetches the background and music, and setup
 * builds the fields and three keyframe animations. PreShow restores the starting positions and
 * flag, and update advances the animations each frame. A single NextButtonClick type handles both
 * the page's Next button and the location frame's button. The shared _enteredNamed flag decides
 * whether a click validates and slides the entry step away or leaves for the PIOffice page. When
 * the labels finish sliding out, HideEnterDetails reveals the map stage.
 */
package pages.gamesetup;

import core.GamePage;
import core.GameScreen;
import core.ResourceManager;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.ButtonElement;
import core.gui.GLabel;
import core.gui.GTextField;
import core.gui.TextButtonElement;
import core.language.Language;

import ddf.minim.AudioPlayer;

import game.PlayerData;

import guicomponents.GCScheme;
import guicomponents.GComponent;

import org.gwoptics.graphics.GWColour;

import pages.gamesetup.elements.DetectorMap;
import pages.gamesetup.elements.LocationInfoFrame;

import parrot.Parrot;

import processing.core.PApplet;
import processing.core.PImage;

public class EnterNamePage extends GamePage
{
	GTextField txtPlayerName;
	GTextField txtDetectorName;
	GLabel lblPlayerName;
	GLabel lblDetectorName;

	PImage imgBack;
	
	TextButtonElement btnNext;

	KeyFrameAnimation hideEnterNameBoxes;
	KeyFrameAnimation hideEnterNameLbls;
	KeyFrameAnimation showDetectorLocs;

	DetectorMap _map;
	LocationInfoFrame _locFrm;
	
	/**
	 * False while names are being entered. It is set true once both names are stored, and PreShow
	 * resets it so a revisit starts again at the entry step.
	 */
	boolean _enteredNamed = false;
	
	GLabel _pageTitle;
	
	Parrot _parrot;
	
	AudioPlayer music;

	public EnterNamePage(PApplet papp)
	{
		super(papp);

		btnNext = new TextButtonElement(this, papp, "buttons/donebutton.png",
				"buttons/donebuttonpressed.png",
				"buttons/donebuttonpressed.png",
				"audio/Tiny Button Push-SoundBible.com-513260752.mp3", Language.getString("Next"));

		_locFrm = new LocationInfoFrame(this, papp);
		_map = new DetectorMap(this, papp, _locFrm);

		_parrot = new Parrot(this, papp);
	
		addChild(btnNext);
		addChild(_map);
		addChild(_locFrm);
		addChild(_parrot);
	}

	@Override
	public void loadResources()
	{
		imgBack = ResourceManager.LoadImage("EnterScreenBack.jpg");
		
		music = ResourceManager.LoadAudio("audio/djlang59.mp3");
	}

	@Override
	public void setup()
	{
		setRelativePosition(0f, 0f);

		// hide transition
		KeyFrameAnimation hide = new KeyFrameAnimation(false, this);
		hide.AddKeyFrame(new FloatKeyFrame(0.0f, 1.0f, TargetProperty.opacity));
		hide.AddKeyFrame(new FloatKeyFrame(0.5f, 0.0f, TargetProperty.opacity));

		// Showing uses an animation with no keyframes, while hiding fades the page opacity from 1
		// to 0 over half a second.
		setShowAnimation(new KeyFrameAnimation(false, this));
		setHideAnimation(hide);

		_parrot.setRelativePosition(0.1f, 1f);
		_parrot.SetText(Language.getString("EnterNamePage_parrot_1"), 300, 210, true);

		// set up Next button
		btnNext.setTextColours(new GWColour(0, 0, 0), null, null);
		btnNext.setFont("KristenITC-Regular-20.vlw", 20);
		btnNext.setOrigin(0.5f, 0.5f);
		btnNext.setRelativePosition(0.5f, 9f/10f);
		btnNext.setCallback(new NextButtonClick());

		// Text boxes are 4/9 of the app width and labels 2/9, so on a 900-pixel-wide window they
		// are 400 and 200 pixels.
		txtPlayerName = new GTextField(this, _app, "",
				0.5f, 4f/15f, (int)(4f/9f *_app.width), 20);
		txtPlayerName.setFont("Verdana", 35);
		txtPlayerName.setTextAlign(4);
		txtPlayerName.setText("The PI");

		lblPlayerName = new GLabel(this, _app, Language.getString("EnterNamePage_label_1"), 0.5f, 2f/15f, (int)(2f/9f * _app.width));
		lblPlayerName.setFont("Verdana", 35);
		lblPlayerName.setTextAlign(4);

		txtDetectorName = new GTextField(this, _app, "",
				0.5f, 9f/15f, (int)(4f/9f *_app.width), 20);
		txtDetectorName.setFont("Verdana", 35);
		txtDetectorName.setTextAlign(4);
		txtDetectorName.setText("MIGO");

		lblDetectorName = new GLabel(this, _app, Language.getString("EnterNamePage_label_2"), 0.5f, 7f/15f, (int)(2f/9f * _app.width));
		lblDetectorName.setTextAlign(4);
		lblDetectorName.setFont("Verdana", 35);

		txtPlayerName.setOrigin(0.5f, 0.5f);
		lblPlayerName.setOrigin(0.5f, 0.5f);
		txtDetectorName.setOrigin(0.5f, 0.5f);
		lblDetectorName.setOrigin(0.5f, 0.5f);

		// Slide the text boxes and button off to the left
		hideEnterNameBoxes = new KeyFrameAnimation(false);
		// The boxes slide to x = -300 over two seconds, and this also carries the page's own Next
		// button off screen. Any later click therefore comes from the location frame's button.
		hideEnterNameBoxes.AddKeyFrame(new PVectorKeyFrame(0.0f, 0.5f*_app.width, Float.NaN,
				TargetProperty.position, EasingFunctions.EaseInOut));
		hideEnterNameBoxes.AddKeyFrame(new PVectorKeyFrame(2.0f, -300f, Float.NaN,
				TargetProperty.position));

		// Slide the labels off shortly after the text boxes
		hideEnterNameLbls = new KeyFrameAnimation(false);
		hideEnterNameLbls.addCallback(new HideEnterDetails());

		hideEnterNameLbls.AddKeyFrame(new PVectorKeyFrame(0.0f, Float.NaN, Float.NaN,
				TargetProperty.position));
		hideEnterNameLbls.AddKeyFrame(new PVectorKeyFrame(0.2f, 0.5f*_app.width, Float.NaN,
				TargetProperty.position, EasingFunctions.EaseInOut));
		// The labels' track ends at 2.2 s, after the boxes finish at 2.0 s. The completion
		// callback added to this animation therefore fires only once both slides are done.
		hideEnterNameLbls.AddKeyFrame(new PVectorKeyFrame(2.2f, -300f, Float.NaN,
				TargetProperty.position));

		hideEnterNameBoxes.AddTargetObject(txtPlayerName);
		hideEnterNameBoxes.AddTargetObject(txtDetectorName);
		hideEnterNameBoxes.AddTargetObject(btnNext);

		hideEnterNameLbls.AddTargetObject(lblPlayerName);
		hideEnterNameLbls.AddTargetObject(lblDetectorName);

		_pageTitle = new GLabel(this, _app, Language.getString("EnterNamePage_label_3"), 0.02f, 0.02f, 400);
		_pageTitle.setVisible(false);
		_pageTitle.setFont("Verdana", 45);

		_map.setRelativePosition(0.02f, 0.5f);
		_map.setVisible(false);
		
		_locFrm.setRelativePosition(0.6f, 0.5f);
		_locFrm.setVisible(false);
		_locFrm.setBounds((int)(0.38f*getWidth()), (int)(0.85f*getHeight()));
		// The frame's button gets the same handler type as btnNext, but because it is not btnNext
		// it can only take the second branch of OnClicked.
		_locFrm.btnNext.setCallback(new NextButtonClick());

		showDetectorLocs = new KeyFrameAnimation();

		// The map, location frame and title fade together from opacity 0 to 1 over 1.5 seconds
		// once HideEnterDetails starts this animation.
		showDetectorLocs.AddKeyFrame(new FloatKeyFrame(0f, 0f, TargetProperty.opacity, EasingFunctions.EaseOut));
		showDetectorLocs.AddKeyFrame(new FloatKeyFrame(1.5f, 1f, TargetProperty.opacity));

		showDetectorLocs.AddTargetObject(_map);
		showDetectorLocs.AddTargetObject(_locFrm);
		showDetectorLocs.AddTargetObject(_pageTitle);
		
		addChild(_pageTitle);

		addChild(txtDetectorName);
		addChild(txtPlayerName);

		addChild(lblDetectorName);
		addChild(lblPlayerName);

		changeChildZIndex(_parrot, 100);
	}

	@Override
	public void PreShow()
	{
		GameScreen.reset();
		GameScreen.setChangeMusic(music, 3, -10);
		
		_enteredNamed = false;
		
		// Positions are restored here because the hide animations leave the boxes, labels and
		// button at x = -300 after an earlier visit.
		btnNext.setRelativePosition(0.5f, 9f/10f);

		txtPlayerName.setRelativePosition(0.5f, 4f/15f);
		lblPlayerName.setRelativePosition(0.5f, 2f/15f);

		txtDetectorName.setRelativePosition(0.5f, 9f/15f);
		lblDetectorName.setRelativePosition(0.5f, 7f/15f);

		_pageTitle.setVisible(false);

		_map.setRelativePosition(0.02f, 0.12f);
		_map.setVisible(false);

		_locFrm.setRelativePosition(0.6f, 0.12f);
		_locFrm.setVisible(false);
		_locFrm.setBounds((int)(0.38f*getWidth()), (int)(0.85f*getHeight()));
		// A fresh handler replaces the one set in setup. The two behave alike because the handler
		// keeps no state of its own and reads only the page's fields.
		_locFrm.btnNext.setCallback(new NextButtonClick());

		setOpacity(1f);

		GameScreen.hideHUD();
		GComponent.globalColor = GCScheme.getColor(_app, 1);
	}

	@Override
	public void PostShow()
	{
		// The parrot's opening bubble is toggled only the first time the page is shown.
		if(IsFirstShow()) _parrot.ToggleBubble();
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);

		hideEnterNameBoxes.Update(delta);
		hideEnterNameLbls.Update(delta);
		showDetectorLocs.Update(delta);
	}

	@Override
	public void render()
	{
		// The background is drawn only when loadResources has left a non-null image.
		if(imgBack != null) _app.image(imgBack, 0, 0);
	}

	private class NextButtonClick implements ButtonElement.IButtonCallback
	{
		@Override
		public void OnClicked(ButtonElement button, int mouseButton)
		{
			// Must be entering the names
			if (!_enteredNamed && button == btnNext)
			{
				// Check we've entered both and move on to slide in next section
				if (txtDetectorName.getText().trim().isEmpty())
				{
					// The detector name is checked before the player name, and each only for
					// emptiness after trimming. The untrimmed texts are what get stored in
					// PlayerData.
					_parrot.ShowExtraBubble(Language.getString("EnterNamePage_parrot_3"), 300, 50, true);
					return;
				}
				else if (txtPlayerName.getText().trim().isEmpty())
				{
					_parrot.ShowExtraBubble(Language.getString("EnterNamePage_parrot_4"), 300, 50, true);
					return;
				}

				PlayerData.PlayerName = txtPlayerName.getText();
				PlayerData.DetectorName = txtDetectorName.getText();

				// Setting the flag before starting the slides stops further btnNext clicks from
				// validating again or restarting the animations. The branch that leaves for
				// PIOffice also waits until the box slide has stopped running.
				_enteredNamed = true;
				hideEnterNameBoxes.Start();
				hideEnterNameLbls.Start();
			}
			else if(_enteredNamed && !hideEnterNameBoxes.isRunning())
			{
				// Entered, and moved off screen, move on to the office
				GameScreen.showPage("PIOffice");
			}
		}
	}

	private class HideEnterDetails implements IAnimationCompleteCallback
	{
		@Override
		public void OnComplete(KeyFrameAnimation animation)
		{
			// Visibility is switched on just as showDetectorLocs starts from opacity 0, so the
			// three elements appear through the fade rather than all at once.
			_map.setVisible(true);
			_locFrm.setVisible(true);
			_pageTitle.setVisible(true);
			showDetectorLocs.Start();

			// Say where we need to go
			_parrot.ShowExtraBubble(Language.getString("EnterNamePage_parrot_2"), 300, 150, true);
		}
	}
}
