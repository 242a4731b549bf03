/*
 * Builds the right-hand suspension pane, whose three sliders set the pendulum stage count, stage
 * length and mirror mass. On each `update`, it copies the slider values into the shared
 * `SuspensionVariables` fields. It then reads the sub-mode string `SuspensionVariables.SuspSubs`,
 * which the page's icon buttons set, to decide which slider, text block and title are shown, and
 * it refreshes the cost label. `render` uses the loaded images to draw one wire-and-mirror stage
 * per pendulum, scaled from the length and mass sliders.
 */
package pages.vibrationisolation;

import core.ResourceManager;
import core.ScreenElement;
import core.gui.GLabel;
import core.gui.GWSlider;
import core.gui.TextBlockElement;
import core.language.Language;

import game.variables.OpticsVariables;
import game.variables.SuspensionVariables;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PImage;

public class Suspensions extends ScreenElement{

	private PImage _Pmirror1;
	private PImage _Pmirror2;
	private PImage _Pmirror3;
	private PImage _Pmirror4;
	private PImage _Pwires;
	private GWSlider _sldLength;
	private GWSlider _sldNumber;
	private GWSlider _sldWeight;
	private GLabel _title;
	private GLabel _cost;
	private TextBlockElement _sspNumTxt;
	private TextBlockElement _sspLgtTxt;
	private TextBlockElement _sspWgtTxt;
	/**
	 * Shown as the title until `update` replaces it with a localised title for the active
	 * sub-mode.
	 */
	private String titletext = "Number of Stages";
	
	public Suspensions(ScreenElement parent, PApplet papplet) {
		super(parent, papplet);
		
		// The pane takes three quarters of the parent's width; the page offsets it by the icon
		// column's quarter.
		setRelativeBounds(0.75f, 1f);
		
		// The three text blocks and the three sliders each share one position, so they overlap;
		// `update` shows one of each per sub-mode.
		_sspNumTxt = new TextBlockElement(this, papplet,"Verdana", Language.getString("Vibration_num_text"), 18, 0.36f, 0.4f);
		_sspNumTxt.setRelativePosition(0.61f,0.08f);
		
		_sspLgtTxt = new TextBlockElement(this, papplet,"Verdana", Language.getString("Vibration_lgt_text"), 18, 0.36f, 0.4f);
		_sspLgtTxt.setRelativePosition(0.61f,0.08f);
		
		_sspWgtTxt = new TextBlockElement(this, papplet,"Verdana", Language.getString("Vibration_wgt_text"), 18, 0.36f, 0.4f);
		_sspWgtTxt.setRelativePosition(0.61f,0.08f);
		
		_title = new GLabel(this, papplet, titletext, 0.6f, 0.01f, (int)(getWidth()*0.36f));
		_title.setFont("Verdana", 20);
		
		_sldLength = new GWSlider(this, papplet, (int)(getWidth()*0.45f), (int)(getHeight()*0.5f), (int)(getWidth()*0.35f));
		_sldLength.setRelativePosition(0.61f, 0.55f);
		// Length slider is in centimetres, 35 to 500, seeded from the shared length value.
		_sldLength.setLimits(SuspensionVariables.PendLength, 35, 500);
		_sldLength.setFontColour(255, 255, 255);
		_sldLength.setFont("Verdana", 17);
		_sldLength.setUnit("cm");
		_sldLength.setVisible(true);

		_sldNumber = new GWSlider(this, papplet, (int)(getWidth()*0.45f), (int)(getHeight()*0.5f), (int)(getWidth()*0.35f));
		_sldNumber.setRelativePosition(0.61f, 0.55f);
		_sldNumber.setLimits(SuspensionVariables.PendNumber, 1, 9);
		_sldNumber.setFontColour(255, 255, 255);
		_sldNumber.setFont("Verdana", 17);
		_sldNumber.setUnit(" ");
		_sldNumber.setVisible(true);
		// Range 1 to 9 split into 8 intervals gives one tick per whole stage count.
		_sldNumber.setTickCount(8);
		
		_sldWeight = new GWSlider(this, papplet, (int)(getWidth()*0.45f), (int)(getHeight()*0.5f), (int)(getWidth()*0.35f));
		_sldWeight.setRelativePosition(0.61f, 0.55f);
		_sldWeight.setLimits(SuspensionVariables.PendMass, 5, 100);
		_sldWeight.setFontColour(255, 255, 255);
		_sldWeight.setFont("Verdana", 17);
		_sldWeight.setUnit("kg");
		_sldWeight.setVisible(true);
		
		_cost = new GLabel(this, papplet, Language.getString("Vibration_cost")+":", 0.95f, 0.65f, (int)(getWidth()*0.35f));
		_cost.setFont("Verdana", 18);
		_cost.setOrigin(1f, 0.5f);
		// Right-aligned text with origin at the right edge keeps the cost flush against x = 0.95
		// as its length changes.
		_cost.setTextAlign(2);
		
		addChild(_title);
		addChild(_sldLength);
		addChild(_sldWeight);
		addChild(_sldNumber);
		addChild(_cost);
		addChild(_sspNumTxt);
		addChild(_sspLgtTxt);
		addChild(_sspWgtTxt);
	}

	@Override public void setup() {
		
	}
	
	@Override
	public void loadResources() {

		// `render` divides by `_Pmirror1.height` and reads `_Pwires.width`, so these images must
		// be loaded before the first draw.
		_Pmirror4 = ResourceManager.LoadImage("suspendedmirror_4.png");
		_Pmirror1 = ResourceManager.LoadImage("suspendedmirror_1.png");
		_Pmirror2 = ResourceManager.LoadImage("suspendedmirror_2.png");
		_Pmirror3 = ResourceManager.LoadImage("suspendedmirror_3.png");
		_Pwires = ResourceManager.LoadImage("suspensionwire.png");
		
	}
	
	@Override public void update(float delta) {
		
		// The slider is in centimetres and the stored length is divided by 100, e.g. 50 cm gives
		// 0.5, while the total stays in slider units: 50 cm × 3 stages gives 150.
		SuspensionVariables.PendLength = _sldLength.getValuef()/100f;
		SuspensionVariables.PendTotLength = _sldLength.getValuef() * _sldNumber.getValuef();
		SuspensionVariables.PendNumber = _sldNumber.getValuef();
		SuspensionVariables.PendMass = _sldWeight.getValuef();
		
		if (SuspensionVariables.SuspSubs == "SuspNum"){
			_sldNumber.setVisible(true);
			_sldLength.setVisible(false);
			_sldWeight.setVisible(false);
			_sspNumTxt.setVisible(true);
			_sspLgtTxt.setVisible(false);
			_sspWgtTxt.setVisible(false);
			
			titletext = Language.getString("Vibration_num_title");
		}
		
		if (SuspensionVariables.SuspSubs == "SuspLen"){
			_sldNumber.setVisible(false);
			_sldLength.setVisible(true);
			_sldWeight.setVisible(false);
			_sspNumTxt.setVisible(false);
			_sspLgtTxt.setVisible(true);
			_sspWgtTxt.setVisible(false);
			
			titletext = Language.getString("Vibration_lgt_title");
		}
		
		if (SuspensionVariables.SuspSubs == "SuspMas"){
			_sldNumber.setVisible(false);
			_sldLength.setVisible(false);
			_sldWeight.setVisible(true);
			_sspNumTxt.setVisible(false);
			_sspLgtTxt.setVisible(false);
			_sspWgtTxt.setVisible(true);
			
			titletext = Language.getString("Vibration_wgt_title");
		}
	
		// Recomputed every frame, so the cost tracks slider changes immediately.
		_cost.setText(Language.getString("Vibration_cost")+": " + FormatMoney(SuspensionVariables.getPendCost()));
		_title.setText(titletext);
		
	}

	@Override public void render() {
		
		// mirror size grows with the cube root of its mass
		float pendlength = (PApplet.pow(_sldWeight.getValue()/ PApplet.PI /2500f, 0.33333334f)*100f*2f*2f);
		// Width keeps the mirror image's aspect ratio at the computed height.
		float pendWidth  = pendlength/_Pmirror1.height*_Pmirror1.width;
		// Stage spacing is at least the mirror height, so consecutive mirrors cannot overlap even
		// at short lengths.
		float Spacing = PApplet.max(_sldLength.getValue(),pendlength);
		
		// Scales the wire image's width by the same factor as the mirror, then multiplies by
		// sqrt(mass/10); e.g. 40 kg doubles it and 10 kg leaves it unchanged.
		float diameter = (float)_Pwires.width/_Pmirror1.height*pendlength;
		diameter = diameter * PApplet.pow(_sldWeight.getValue()/10f, 0.5f);
		
		// The stored stage count bounds all three loops; with 3 stages, i runs 0 to 2. The left
		// wires are drawn before the mirrors so that they sit behind them.
		for (int i =0; i < SuspensionVariables.PendNumber; i++){
			// In corner mode, the wire for stage i spans y = Spacing*i to Spacing*(i+1), ending at
			// that stage's mirror centre.
			_app.image(_Pwires, 200 - pendWidth/10f*1.9f, Spacing*i, diameter/2f, Spacing);
			_app.image(_Pwires, 200 - pendWidth/10f*2.3f, Spacing*i, diameter/2f, Spacing);
		}
		
		for (int i =0; i < SuspensionVariables.PendNumber; i++){
			_app.imageMode(PConstants.CENTER);
			// Picks the mirror image by comparing the chosen material with localised names; if
			// none matches, no mirror is drawn for the stage.
			if (OpticsVariables.mirror_material== Language.getString("Fused_Silica"))
				_app.image(_Pmirror1, 200, Spacing*(i+1), pendWidth, pendlength);
			else if (OpticsVariables.mirror_material== Language.getString("Silicon"))
				_app.image(_Pmirror2, 200, Spacing*(i+1), pendWidth, pendlength);
			else if (OpticsVariables.mirror_material== Language.getString("Glass"))
				_app.image(_Pmirror3, 200, Spacing*(i+1), pendWidth, pendlength);
			else if (OpticsVariables.mirror_material== Language.getString("Sapphire"))
				_app.image(_Pmirror4, 200, Spacing*(i+1), pendWidth, pendlength);
			// Restores corner mode so the wire draws that follow position by their top-left
			// corner.
			_app.imageMode(PConstants.CORNER);
		}
		
		// The right wires are drawn after the mirrors, so they appear in front of them.
		for (int i =0; i < SuspensionVariables.PendNumber; i++){
			_app.image(_Pwires, 200+pendWidth/10f*3.9f, Spacing*i, diameter/2f, Spacing);
			_app.image(_Pwires, 200+pendWidth/10f*4.2f, Spacing*i, diameter/2f, Spacing);
		}
		
	}	
	
}
