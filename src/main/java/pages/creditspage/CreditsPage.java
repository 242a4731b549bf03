/*
 * Builds a page with a title, a block of credits text and a Done button, all taken from the
 * language file, and fades it in and out over half a second. Done always leads back to the intro
 * page.
 */
package pages.creditspage;

import core.GamePage;
import core.GameScreen;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.gui.ButtonElement;
import core.gui.GLabel;
import core.gui.TextBlockElement;
import core.gui.TextButtonElement;
import core.language.Language;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

/**
 * The game's credits, shown from the intro page; Done returns there.
 */
public class CreditsPage extends GamePage
{
	GLabel _title;
	TextBlockElement _text;
	TextButtonElement _btnDone;

	public CreditsPage(PApplet app)
	{
		super(app);

		// The title spans the page width, centred on x 0.5; alignment 4 centres its text within
		// that width.
		_title = new GLabel(this, app, Language.getString("Credits"), 0.5f, 0.08f, getWidth());
		_title.setFont("Verdana", 45);
		_title.setTextAlign(4);
		_title.setOrigin(0.5f, 0.5f);

		_text = new TextBlockElement(this, app, "Verdana", Language.getString("Credits_text"), 18, 0.8f, 0.6f);
		_text.setRelativePosition(0.1f, 0.18f);

		// The same image serves as the normal and the over state; only the pressed state differs.
		_btnDone = new TextButtonElement(this, app, "buttons/donebutton.png", "buttons/donebutton.png", "buttons/donebuttonpressed.png", Language.getString("Done"));
		_btnDone.setCallback(new BtnDone());
		_btnDone.setRelativePosition(0.5f, 0.85f);
		_btnDone.setOrigin(0.5f, 0.5f);
		_btnDone.setTextColours(new GWColour(0, 0, 0), null, null);
		_btnDone.setFont("KristenITC-Regular-20.vlw", 20);

		addChild(_title);
		addChild(_text);
		addChild(_btnDone);

		// Hide runs the opacity from 1 to 0, and show from 0 to 1, each over 0.5 of animation
		// time.
		KeyFrameAnimation hide = new KeyFrameAnimation(false, this);
		hide.AddKeyFrame(new FloatKeyFrame(0f, 1f, TargetProperty.opacity));
		hide.AddKeyFrame(new FloatKeyFrame(0.5f, 0f, TargetProperty.opacity));

		KeyFrameAnimation show = new KeyFrameAnimation(false, this);
		show.AddKeyFrame(new FloatKeyFrame(0f, 0f, TargetProperty.opacity));
		show.AddKeyFrame(new FloatKeyFrame(0.5f, 1f, TargetProperty.opacity));

		setShowAnimation(show);
		setHideAnimation(hide);
	}

	@Override
	public void PreShow()
	{
		// Opacity is set to 0 before each showing, so the fade-in always starts from transparent,
		// whatever opacity the page was left at.
		setOpacity(0f);
	}

	private class BtnDone implements ButtonElement.IButtonCallback
	{
		@Override
		public void OnClicked(ButtonElement sender, int button)
		{
			GameScreen.showPage("Intro");
		}
	}
}
