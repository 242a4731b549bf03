/*
 * Lets the player set mirror surface roughness in nm with a slider. On every update it writes both
 * the roughness and a derived loss factor into OpticsVariables, and render refreshes the cost
 * label from getSurfCosts. The constructor builds the children, setup and reset seed the slider
 * from the stored value with a floor of 1, and PreHide unregisters the slider's mouse events.
 */
package pages.optics;

import core.ScreenElement;
import core.gui.GLabel;
import core.gui.GWSlider;
import core.gui.TextBlockElement;
import core.language.Language;

import game.variables.OpticsVariables;

import processing.core.PApplet;

public class OpticsSurfQ extends ScreenElement
{	
	//GUI elements
	private GWSlider _sldSurfQ;
	private GLabel _title;
	private GLabel _cost;
	private TextBlockElement _Txt;
	
	//methods
	public OpticsSurfQ(ScreenElement parent, PApplet app)
	{
		super(parent,app);		
		
		setRelativeBounds(0.75f, 1);

		_Txt = new TextBlockElement(this, app, "Verdana",Language.getString("Optics_Surf_text"), 18, 0.36f, 0.9f);
		_title = new GLabel(this,app,Language.getString("Optics_Surf_title"),0.6f, 0.01f,(int)(getWidth()*0.36f));
		_cost= new GLabel(this,app,(Language.getString("Optics_Surf_cost")+":"), 0.95f, 0.67f,(int) (getWidth()*0.35f));
		
		_sldSurfQ = new GWSlider(this, app, (int)(getWidth()*0.45f), (int)(getHeight()*0.5f), (int)(getWidth()*0.35f));
		
		
		addChild(_sldSurfQ);
		addChild(_Txt);
		addChild(_title);
		addChild(_cost);
		
	}//create

	public void loadResources()
	{
		
	}//load_resources
	
	public void setup()
	{
		

		_sldSurfQ.setRelativePosition(0.61f, 0.55f);
		_sldSurfQ.setFontColour(255, 255, 255);
		// A lower limit of 1 rather than 0 keeps the loss factor computed in update at or below
		// 1.0.
		_sldSurfQ.setLimits(OpticsVariables.mirror_SurfQ, 1, OpticsVariables.Maxmirror_SurfQ);
		_sldSurfQ.setFont("Verdana", 17);
		_sldSurfQ.setUnit("nm");
		_sldSurfQ.setVisible(true);
		
		_title.setFont("Verdana",20);
		
		_Txt.setRelativePosition(0.61f, 0.08f);
		
		_cost.setOrigin(1f, 0.5f);
		_cost.setFont("Verdana", 18);
		_cost.setTextAlign(2);

		
	}//setup
	
	public void reset() {
		_sldSurfQ.setLimits(OpticsVariables.mirror_SurfQ, 1, OpticsVariables.Maxmirror_SurfQ);
	}
	
	public void update(float dt) {
		
		OpticsVariables.mirror_SurfQ = _sldSurfQ.getValuef();
		// losses scale linearly with surface roughness
		OpticsVariables.MirSurfQ_losses = -_sldSurfQ.getValuef()/499f*0.9f+1.0018036f;
		
	}
	
	public void PreHide()
	{
	  _app.unregisterMouseEvent(_sldSurfQ);
	}
	

	
	public void render()
	{
		_cost.setText(Language.getString("Optics_Surf_cost") + ": "+FormatMoney(OpticsVariables.getSurfCosts()));
		
	}
}
