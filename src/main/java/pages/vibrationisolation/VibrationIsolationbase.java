/*
 * Builds the vibration-isolation page from a quarter-width icon column with three buttons, the
 * suspension pane beside it, and a parrot helper. A click on an icon writes a sub-mode string into
 * `SuspensionVariables.SuspSubs`, which the suspension pane reads on each update to switch its
 * slider, text and title. `setup` sets up the fade-in and fade-out page transitions and gives each
 * button its own hover animation.
 */
package pages.vibrationisolation;

import core.GamePage;
import core.ImageElement;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.ButtonElement;
import core.gui.FrameElement;
import core.language.Language;

import game.variables.SuspensionVariables;

import parrot.Parrot;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PVector;

public class VibrationIsolationbase extends GamePage {

	private ImageElement _leftPaneBack;
	private FrameElement _icons;
	private Suspensions _Suspensions;
	private ButtonElement _btnWeight;
	private ButtonElement _btnNumber;
	private ButtonElement _btnLength;
	
	private Parrot _parrot;

	public VibrationIsolationbase(PApplet papplet) {
		super(papplet);
		
		_icons = new FrameElement(this, papplet);
		_icons.setRelativeBounds(0.25f, 1f);
		_icons.setBackOpacity(0);

		_Suspensions = new Suspensions(this, papplet);
		// Starts at 25% of the width, right of the icon column, which fills the remaining 75%.
		_Suspensions.setRelativePosition(0.25f, 0);
		_Suspensions.setVisible(true);
		
		_parrot = new Parrot(this, papplet);
		
		_leftPaneBack = new ImageElement("suspensions_background.jpg", this, papplet);
		_btnWeight = new ButtonElement(this, papplet, "scales.png", "audio/28826__junggle__btn016.mp3");
		_btnLength = new ButtonElement(this, papplet, "tape-measure.png", "audio/28826__junggle__btn016.mp3");
		_btnNumber = new ButtonElement(this, papplet, "hash.png", "audio/28826__junggle__btn016.mp3");
		
		_btnWeight.setCallback(new IconClicked());
		_btnLength.setCallback(new IconClicked());
		_btnNumber.setCallback(new IconClicked());
		
		// Children are added from the background up, with the parrot added last.
		addChild(_leftPaneBack);
		addChild(_Suspensions);
		addChild(_icons);
		addChild(_btnWeight);
		addChild(_btnLength);
		addChild(_btnNumber);
		addChild(_parrot);
		
	}

	@Override
	public void PostShow() {
		if (IsFirstShow()) {
		}
	}

	@Override
	public void setup() {

		// Starts fully transparent so the fade-in animation runs from 0 to 1 opacity over 0.3.
		setOpacity(0);

		_parrot.setRelativePosition(.9f, .99f);
		_parrot.SetText(Language.getString("Vibration_parrot_1"), 300, 300, false);
		
		KeyFrameAnimation fadeOut = new KeyFrameAnimation(false, this);
		fadeOut.AddKeyFrame(new FloatKeyFrame(0f, 1f, TargetProperty.opacity));
		fadeOut.AddKeyFrame(new FloatKeyFrame(0.3f, 0f, TargetProperty.opacity));
		
		KeyFrameAnimation fadeIn = new KeyFrameAnimation(false, this);
		fadeIn.AddKeyFrame(new FloatKeyFrame(0f, 0f, TargetProperty.opacity));
		fadeIn.AddKeyFrame(new FloatKeyFrame(0.3f, 1f, TargetProperty.opacity));
		
		setShowAnimation(fadeIn);
		setHideAnimation(fadeOut);
		
		// Scales from 1 to 1.3 and back by 0.6; each button gets its own duplicate so that each
		// has a separate target.
		KeyFrameAnimation hover = new KeyFrameAnimation(false);
		hover.AddKeyFrame(new PVectorKeyFrame(0f, new PVector(1f, 1f), TargetProperty.scale, EasingFunctions.EaseInOut));
		hover.AddKeyFrame(new PVectorKeyFrame(0.3f, new PVector(1.3f, 1.3f), TargetProperty.scale, EasingFunctions.EaseInOut));
		hover.AddKeyFrame(new PVectorKeyFrame(0.6f, new PVector(1f, 1f), TargetProperty.scale));
				
		_btnWeight.setOrigin(0.5f, 0.5f);
		// With origin at the centre, x = 0.125 puts the buttons mid-column; top to bottom they are
		// number (0.2), length (0.45) and weight (0.7).
		_btnWeight.setRelativePosition(0.125f,  0.7f);
		hover.AddTargetObject(_btnWeight);
		_btnWeight.setHoverAnimation(hover);
		
		_btnLength.setOrigin(0.5f, 0.5f);
		_btnLength.setRelativePosition(0.125f,  0.45f);
		KeyFrameAnimation hover1 = hover.duplicate(false, false);
		hover1.AddTargetObject(_btnLength);
		_btnLength.setHoverAnimation(hover1);
		
		_btnNumber.setOrigin(0.5f, 0.5f);
		_btnNumber.setRelativePosition(0.125f,  0.2f);
		KeyFrameAnimation hover2 = hover1.duplicate(false, false);
		hover2.AddTargetObject(_btnNumber);
		_btnNumber.setHoverAnimation(hover2);

	}
	
	private class IconClicked implements ButtonElement.IButtonCallback{

		@Override
		public void OnClicked(ButtonElement button, int mouseButton) {
			// Only left clicks change the sub-mode, and buttons are matched by identity against
			// the three fields.
			if (mouseButton == PConstants.LEFT){
				if (button == _btnWeight){
					SuspensionVariables.SuspSubs = "SuspMas";
				}
				else if (button == _btnNumber){
					SuspensionVariables.SuspSubs = "SuspNum";
				}
				else if (button == _btnLength){
					_Suspensions.setVisible(true);
					SuspensionVariables.SuspSubs = "SuspLen";
				}
			}
		}
		
	}


}
