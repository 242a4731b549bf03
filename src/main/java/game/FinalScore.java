/*
 * Builds the score page and, on its first showing in a game, reads the detector's range, counts
 * the three kinds of source within it, and submits them with the player's name to the high-score
 * table. The result fills the labels; a negative position from the submission leaves the position
 * label empty and shows a dialog instead. _scored makes any later showing only fade in and hide
 * the HUD, until reset clears it. A single ButtonClick serves both page buttons and the dialog's
 * OK, telling them apart by sender.
 */
package game;

import core.GamePage;
import core.GameScreen;
import core.ImageElement;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.gui.ButtonElement;
import core.gui.GLabel;
import core.gui.OkDialog;
import core.gui.TextButtonElement;
import core.language.Language;

import game.variables.ScoreCalculator;

import highscore.HighScoreScreen;
import highscore.HighScores;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

/**
 * The last page of a game: the range of the detector the player built, the sources within it,
 * and its place in the online high-score table, to which the score is sent once per game.
 */
public class FinalScore extends GamePage
{
	GLabel _title, _player, _detector, _range, _events, _position;
	/**
	 * Index i of _counts, _images and the counts array in PreShow all refer to the same kind of
	 * source, in the order of the image file list.
	 */
	GLabel[] _counts = new GLabel[3];
	ImageElement[] _images = new ImageElement[3];
	TextButtonElement _btnScores, _btnIntro;
	OkDialog _okdiag;

	/** Set once the score of this game has been sent; reset() clears it for the next game. */
	private boolean _scored = false;

	public FinalScore(PApplet app)
	{
		super(app);

		_title = addLabel(Language.getString("Final_title"), 0.08f, 45);
		_player = addLabel("", 0.2f, 20);
		_detector = addLabel("", 0.26f, 20);
		_range = addLabel("", 0.34f, 26);
		_events = addLabel(Language.getString("Final_events"), 0.43f, 18);
		_position = addLabel("", 0.76f, 22);

		String[] images = { "supernova.png", "NSNSinspiral.png", "BHBHinspiral.png" };
		for (int i = 0; i < 3; i++)
		{
			_images[i] = new ImageElement(images[i], this, app);
			_images[i].setOrigin(0.5f, 0f);
			// Columns sit at 0.3, 0.5 and 0.7 of the width, and each count is centred under its
			// image at 0.66 of the height.
			_images[i].setRelativePosition(0.3f + 0.2f * i, 0.48f);
			addChild(_images[i]);
			_counts[i] = new GLabel(this, app, "", 0.3f + 0.2f * i, 0.66f, 150);
			_counts[i].setFont("Verdana", 22);
			_counts[i].setTextAlign(4);
			_counts[i].setOrigin(0.5f, 0.5f);
			addChild(_counts[i]);
		}

		ButtonClick click = new ButtonClick();
		_btnScores = addButton(Language.getString("Highscores"), 0.35f, click);
		_btnIntro = addButton(Language.getString("Final_intro"), 0.65f, click);

		// The dialog's button is neither of the page buttons, so a click on it falls to the
		// handler's last branch and hides the dialog.
		_okdiag = new OkDialog(this, app, Language.getString("Final_sorry"), 300, 200, click);
		_okdiag.setVisible(false);
		addChild(_okdiag);

		KeyFrameAnimation hide = new KeyFrameAnimation(false, this);
		hide.AddKeyFrame(new FloatKeyFrame(0f, 1f, TargetProperty.opacity));
		hide.AddKeyFrame(new FloatKeyFrame(0.5f, 0f, TargetProperty.opacity));

		KeyFrameAnimation show = new KeyFrameAnimation(false, this);
		show.AddKeyFrame(new FloatKeyFrame(0f, 0f, TargetProperty.opacity));
		show.AddKeyFrame(new FloatKeyFrame(0.5f, 1f, TargetProperty.opacity));

		setShowAnimation(show);
		setHideAnimation(hide);
	}

	private GLabel addLabel(String text, float y, int size)
	{
		// Each label spans the full page width and is centred on x 0.5; alignment 4 then centres
		// the text within that width.
		GLabel l = new GLabel(this, _app, text, 0.5f, y, getWidth());
		l.setFont("Verdana", size);
		l.setTextAlign(4);
		l.setOrigin(0.5f, 0.5f);
		addChild(l);
		return l;
	}

	private TextButtonElement addButton(String text, float x, ButtonElement.IButtonCallback click)
	{
		TextButtonElement b = new TextButtonElement(this, _app, "buttons/donebutton.png", "buttons/donebutton.png", "buttons/donebuttonpressed.png", text);
		b.setCallback(click);
		b.setRelativePosition(x, 0.88f);
		b.setOrigin(0.5f, 0.5f);
		b.setTextColours(new GWColour(0, 0, 0), null, null);
		b.setFont("KristenITC-Regular-20.vlw", 20);
		addChild(b);
		return b;
	}

	@Override
	public void reset()
	{
		_scored = false;
	}

	@Override
	public void PreShow()
	{
		// Set before the _scored check, so every showing fades in from transparent, including a
		// repeat showing that submits nothing.
		setOpacity(0f);
		GameScreen.hideHUD();
		if (_scored)
			return;
		_scored = true;

		// The range is read once and used for the counts, the submission and the display, so all
		// three agree.
		double range = ScoreCalculator.getDetectorDistance();
		int[] counts = { HighScores.calc_Num_Supernovae(range), HighScores.calc_Num_nn_binary(range),
				HighScores.calc_Num_bb_binary(range) };
		// The range goes over as its String.valueOf text; a negative return means no position and
		// is handled below.
		int position = HighScores.SaveScore(PlayerData.PlayerName, GameScreen.getVersionString(), String.valueOf(range),
				counts[0], counts[1], counts[2]);
		PlayerData.PlayerHighScorePosition = position;

		_player.setText(String.format(Language.getString("Final_player"), PlayerData.PlayerName));
		_detector.setText(String.format(Language.getString("Final_detector"), PlayerData.DetectorName));
		// The scores page formats the range, so it reads here as it does in the table; the page
		// registered as "Scores" has to be a HighScoreScreen or this cast throws.
		String shown = ((HighScoreScreen) GameScreen.getPage("Scores")).formatScore(range);
		_range.setText(String.format(Language.getString("Final_range"), shown));
		for (int i = 0; i < 3; i++)
			_counts[i].setText(String.valueOf(counts[i]));
		if (position < 0)
		{
			_position.setText("");
			_okdiag.show();
		}
		else
			_position.setText(String.format(Language.getString("Final_position"), position));
	}

	private class ButtonClick implements ButtonElement.IButtonCallback
	{
		@Override
		public void OnClicked(ButtonElement sender, int button)
		{
			if (sender == _btnScores)
			{
				((HighScoreScreen) GameScreen.getPage("Scores")).FromIntroPage = false;
				GameScreen.showPage("Scores");
			}
			else if (sender == _btnIntro)
				GameScreen.showPage("Intro");
			else
				_okdiag.hide();
		}
	}
}
