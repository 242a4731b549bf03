/*
 * Lets the player set laser power on the optics page with a slider bound to
 * OpticsVariables.LaserPower, plus a heading, a text block and a cost label. The constructor
 * builds and attaches the children, and setup positions and styles them. Each frame, update copies
 * the slider value into the shared variable and render reads the resulting laser cost back into
 * the label, so power and cost stay in step.
 */
package pages.optics;

import core.ScreenElement;
import core.gui.GLabel;
import core.gui.GWSlider;
import core.gui.TextBlockElement;
import core.language.Language;

import game.variables.OpticsVariables;

import processing.core.PApplet;

public class OpticsLaser extends ScreenElement
{	
	//GUI elements
	private GWSlider _sldPower;
	private GLabel _title;
	private GLabel _cost;
	private TextBlockElement _Txt;
	
	
	//methods
	public OpticsLaser(ScreenElement parent, PApplet app)
	{
		super(parent,app);		
		
		setRelativeBounds(0.75f, 1);

		_Txt = new TextBlockElement(this, app, "Verdana",Language.getString("Optics_Laser_text"), 18, 0.36f, 0.9f);
		_title = new GLabel(this,app,Language.getString("Optics_Laser_title"),0.6f, 0.01f,(int)(getWidth()*0.36f));
		_cost= new GLabel(this,app,(Language.getString("Optics_Laser_cost")+":"), 0.95f, 0.67f, getWidth());
		_sldPower = new GWSlider(this,app, (int)(getWidth()*0.45f), (int)(getHeight()*0.5f), (int)(getWidth()*0.35f));
		
		addChild(_Txt);
		addChild(_title);
		addChild(_cost);
		addChild(_sldPower);

	}//create
	
	public void reset()
	{
		// Re-seeds the slider from the stored LaserPower with the range 0 to MaxLaserPower, so a
		// power changed elsewhere shows after a reset.
		_sldPower.setLimits(OpticsVariables.LaserPower, 0f, OpticsVariables.MaxLaserPower);
	}
	

	public void setup()
	{
		_sldPower.setRelativePosition(0.61f, 0.55f);
		_sldPower.setLimits(OpticsVariables.LaserPower, 0f, OpticsVariables.MaxLaserPower);
		_sldPower.setFontColour(255, 255, 255);
		_sldPower.setFont("Verdana", 17);
		_sldPower.setUnit("W");
			
		_Txt.setRelativePosition(0.61f, 0.08f);
		_title.setFont("Verdana",20);
		_cost.setOrigin(1f, 0.5f);
		_cost.setFont("Verdana", 18);
		_cost.setTextAlign(2);
		
	}//setup
	
	
	public void update(float dt) {
		
		OpticsVariables.LaserPower = _sldPower.getValuef();
		
	}
	
	

	
	public void render()
	{		
		_cost.setText(Language.getString("Optics_Laser_cost") + ": "+FormatMoney(OpticsVariables.getLaserCosts()));
	}
}
