/*
 * In-game HUD page. A bottom-anchored HUD image carries five buttons, a complexity bar, a hover
 * caption and a money label, and the page also holds two overlay screens, noise models and budget.
 * The constructor builds the element tree. setup positions the elements, wires one shared hover
 * handler and one shared click handler, and installs half-second fades, starting fully
 * transparent. update redraws the money label each frame, in red when negative, and scales the
 * complexity bar by the share of the site's credits still unused. A static reference lets
 * UpdateGraphs reach the noise screen of the last constructed HUD.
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
import core.language.Language;

import game.budgetscreen.BudgetScreen;
import game.noisemodels.NoiseModelScreen;

import java.text.DecimalFormat;

import processing.core.PApplet;

public class GameHud extends GamePage {
	// ///////////////////////////////////////////
	// Variables
	// ///////////////////////////////////////////
	ImageElement _hudImg;
	ImageElement _complexBar;
	ButtonElement _btnNoise;
	ButtonElement _btnPIOffice;
	ButtonElement _btnComplex;
	ButtonElement _coins;
	ButtonElement _btnRestart;
	GLabel _lblMenuItem;
	GLabel _lblMoney;

	NoiseModelScreen _noiseModels;
	BudgetScreen _budScreen;

	/**
	 * Null until a GameHud is constructed, so UpdateGraphs must not be called before then.
	 */
	static GameHud _inst;

	// ///////////////////////////////////////////
	// Methods
	// ///////////////////////////////////////////

	public GameHud(PApplet app) {
		super(app);
		_inst = this;

		_noiseModels = new NoiseModelScreen(this, app);
		_budScreen = new BudgetScreen(this, app);

		_complexBar = new ImageElement("complexbar.png", this, app);
		_hudImg = new ImageElement("HUD.png", this, app);
		_coins = new ButtonElement(this, app, "coins-dark.png",
				"coins-bright.png", "coins-dark.png");
		_btnNoise = new ButtonElement(this, app, "noiseButtonNrm.png",
				"noiseButtonHvr.png", "noiseButtonNrm.png");
		_btnPIOffice = new ButtonElement(this, app, "home-dark.png",
				"home-bright.png", "home-dark.png");
		_btnComplex = new ButtonElement(this, app, "cogs-dark.png",
				"cogs-bright.png", "cogs-dark.png");
		_btnRestart = new ButtonElement(this, app, "restart.png",
				"restart_over.png", "restart.png");

		// Buttons and bar are attached to the HUD image rather than the page.
		_hudImg.addChild(_complexBar);
		_hudImg.addChild(_btnNoise);
		_hudImg.addChild(_btnPIOffice);
		_hudImg.addChild(_btnComplex);
		_hudImg.addChild(_coins);
		_hudImg.addChild(_btnRestart);

		_lblMenuItem = new GLabel(this, app, "", 0.5f, 1f, 300);
		_lblMenuItem.setOrigin(0.5f, 1f);
		_lblMenuItem.setTextAlign(4);
		_lblMenuItem.setColour(0f, 0f, 0f);
		_lblMenuItem.setFont("Verdana", 15);

		// The placeholder amount is replaced on the first update.
		_lblMoney = new GLabel(this, app, Language.getString("Currency")
				+ "10000000", 0.5f, 1f, 90);
		_lblMoney.setOrigin(0f, 1f);
		_lblMoney.setRelativePosition(0.775076f, 0.84090906f);
		_lblMoney.setTextAlign(2);
		_lblMoney.setColour(1f, 1f, 1f);
		_lblMoney.setFont("Verdana", 18);

		addChild(_noiseModels);
		addChild(_budScreen);

		_hudImg.addChild(_lblMenuItem);
		_hudImg.addChild(_lblMoney);

		addChild(_hudImg);
	}

	public void setup() {
		super.setup();

		// Hide and show fade opacity 1→0 and 0→1 over 0.5 s.
		KeyFrameAnimation hides = new KeyFrameAnimation(false, this);
		hides.AddKeyFrame(new FloatKeyFrame(0, 1f, TargetProperty.opacity));
		hides.AddKeyFrame(new FloatKeyFrame(0.5f, 0f, TargetProperty.opacity));
		KeyFrameAnimation shows = new KeyFrameAnimation(false, this);
		shows.AddKeyFrame(new FloatKeyFrame(0, 0f, TargetProperty.opacity));
		shows.AddKeyFrame(new FloatKeyFrame(0.5f, 1f, TargetProperty.opacity));
		setShowAnimation(shows);
		setHideAnimation(hides);

		// Each button shares these two handlers, which tell buttons apart by identity.
		ButtonHover hv = new ButtonHover();
		ButtonClicked cl = new ButtonClicked();

		_complexBar.setRelativePosition(1f / 47f, 25f / 44f);

		_btnNoise.setOrigin(.5f, .5f);
		_btnNoise.setRelativePosition(.5f, 0.4f);
		_btnNoise.setCallback(cl);
		_btnNoise.setHoverCallback(hv);

		_btnPIOffice.setOrigin(.5f, .5f);
		_btnPIOffice.setRelativePosition(.35f, 0.5f);
		_btnPIOffice.setCallback(cl);
		_btnPIOffice.setHoverCallback(hv);

		_btnRestart.setOrigin(.5f, .5f);
		_btnRestart.setRelativePosition(.62f, 0.5f);
		_btnRestart.setCallback(cl);
		_btnRestart.setHoverCallback(hv);

		_btnComplex.setOrigin(0f, 1f);
		_btnComplex.setRelativePosition(0.1899696f, 0.90909094f);
		_btnComplex.setCallback(cl);
		_btnComplex.setHoverCallback(hv);

		_coins.setOrigin(1f, 1f);
		_coins.setRelativePosition(0.79027355f, 0.90909094f);
		_coins.setCallback(cl);
		_coins.setHoverCallback(hv);

		_hudImg.setOrigin(0.5f, 1f);
		_hudImg.setRelativePosition(0.5f, 1f);

		// Both overlays start hidden and appear only through button clicks.
		_noiseModels.setVisible(false);

		_budScreen.setVisible(false);
		_budScreen.setOrigin(0f, 0.5f);

		// Starts transparent so the show animation fades in from 0.
		setOpacity(0f);
	}

	public void update(float seconds) {
		super.update(seconds);
		Long _playerMoney = PlayerData.getPlayerMoney();
		// A negative balance such as -1234567 shows in red as the currency text plus "-1,234,567";
		// "#,##0" groups thousands and drops decimals.
		if (_playerMoney >= 0) {
			_lblMoney.setColour(1f, 1f, 1f);
		} else {
			_lblMoney.setColour(1f, 0f, 0f);
		}
		DecimalFormat formatter = new DecimalFormat("#,##0");
		_lblMoney.setText(Language.getString("Currency")
				+ formatter.format(_playerMoney));

		float offset = 0f;
		float possibleMax = PlayerData.DetectorSite.getComplexometerCredits();
		// The bar width is the unused share of credits, e.g. max 200 and 50 used give 0.75. A
		// negative usage would exceed 1, so the value is capped at 1, but usage over the max is
		// not capped from below.
		offset = (possibleMax - PlayerData.getPlayerComplex()) / possibleMax;
		if (offset > 1f)
			offset = 1f;
		_complexBar.setScale(offset, 1f);
	}

	@Override
	public void render() {
		// Nudges the HUD forward in z before drawing so it sits over the page content.
		_app.translate(0, 0, 0.002f);
		super.render();
	}

	public static void UpdateGraphs() {
		_inst._noiseModels.UpdateGraphs();
	}

	/*************************************************
	 * Private Member Classes that Handle Events
	 *************************************************/

	// =========================================================
	private class ButtonHover implements ButtonElement.IButtonHoverCallback {
		public ButtonHover() {

		}

		@Override
		public void OnHover(ButtonElement button) {
			// The caption reflects the current state, offering show or hide.
			if (button == _btnNoise) {
				if (!_noiseModels.isVisible())
					_lblMenuItem.setText(Language.getString("HUD_show_noise"));
				else {
					_lblMenuItem.setText(Language.getString("HUD_hide_noise"));
				}
			} else if (button == _btnPIOffice) {
				_lblMenuItem.setText(Language.getString("HUD_back_PI"));
			} else if (button == _btnComplex) {
				_lblMenuItem.setText(Language.getString("HUD_complexo"));
			} else if (button == _coins) {
				_lblMenuItem.setText(Language.getString("HUD_money"));
			} else if (button == _btnRestart) {
				_lblMenuItem.setText(Language.getString("HUD_exit"));
			}
		}

		@Override
		public void OnLeave(ButtonElement button) {
			// Clears the caption when the pointer leaves any button.
			_lblMenuItem.setText("");
		}

	}

	// =========================================================
	private class ButtonClicked implements ButtonElement.IButtonCallback {
		public ButtonClicked() {

		}

		@Override
		public void OnClicked(ButtonElement button, int mouse_button) {
			// Clicks are ignored while a page transition is running.
			if (!GameScreen.isPageChanging()) {
				if (button == _btnNoise) {
					if (_noiseModels.isVisible())
						_noiseModels.Hide();
					else {
						// The noise and budget overlays are mutually exclusive; showing one hides
						// the other.
						if (_budScreen.isVisible()) {
							_budScreen.Hide();
						}
						_noiseModels.Show();
					}
				} else if (button == _btnPIOffice) {
					// Hides the noise overlay before moving to the PIOffice page.
					if (_noiseModels.isVisible())
						_noiseModels.Hide();
					GameScreen.showPage("PIOffice");
				} else if (button == _btnRestart) {
					// Routes through the app's keyPressed handling as if ESC had been pressed.
					_app.key = PApplet.ESC;
					_app.keyPressed();
				} else if (button == _coins) {
					if (_budScreen.isVisible())
						_budScreen.Hide();
					else {
						if (_noiseModels.isVisible()) {
							_noiseModels.Hide();
						}
						_budScreen.Show();
					}
				}

			}
		}

	}
}
