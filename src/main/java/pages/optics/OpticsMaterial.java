/*
 * Offers four mirror materials as tick boxes and writes the chosen one into OpticsVariables. One
 * callback class works out which box was left-clicked, stores the localized material name, a loss
 * factor and a Q value, and moves a single tick image over that box. Callbacks are attached in
 * setup, so setup has to run before a click can select anything. Update refreshes the cost label
 * from getMirMatCosts every frame, while reset only moves the tick back off screen and leaves the
 * stored values as they are.
 */
package pages.optics;

import core.ImageElement;
import core.ScreenElement;
import core.gui.ButtonElement;
import core.gui.GLabel;
import core.gui.TextBlockElement;
import core.language.Language;

import game.variables.EnvironmentSystemVariables;
import game.variables.OpticsVariables;

import processing.core.PApplet;

public class OpticsMaterial extends ScreenElement
{	
	//GUI elements
	
	private ImageElement _MirMatTick;
	
	private GLabel _title;
	private GLabel _cost;
	private GLabel _mat1;
	private GLabel _mat2;
	private GLabel _mat3;
	private GLabel _mat4;
	private TextBlockElement _Txt;
	/**
	 * Resolved when the object is created, before the constructor body runs, so it uses the
	 * language active at that moment.
	 */
	private String titletext = Language.getString("Optics_Material_title");
	
	private ButtonElement MirMatBtn1;
	private ButtonElement MirMatBtn2;
	private ButtonElement MirMatBtn3;
	private ButtonElement MirMatBtn4;
	
	//methods
	public OpticsMaterial(ScreenElement parent, PApplet app)
	{
		super(parent,app);		
		
		setRelativeBounds(0.75f, 1);

		_Txt = new TextBlockElement(this, app, "Verdana",Language.getString("Optics_Material_text"), 18, 0.36f, 0.9f);
		_Txt.setRelativePosition(0.61f, 0.08f);
	
	
		_title = new GLabel(this,app,titletext,0.6f, 0.01f,(int)(getWidth()*0.36f));
		_title.setFont("Verdana",20);
		_cost= new GLabel(this,app,(Language.getString("Optics_Material_cost")+":"), 0.95f, 0.43333333333f,(int) (getWidth()*0.35f));
		_cost.setFont("Verdana", 18);
		_cost.setOrigin(1f, 0.5f);	
		_cost.setTextAlign(2);
		
		// Material rows sit 1/15 of the height apart, from 0.5333 up to 0.7333, with each label at
		// x 0.7 just right of its tick box at x 0.6667.
		_mat1= new GLabel(this,app,(Language.getString("Fused_Silica")), 0.7f, 0.73333333333f,(int) (getWidth()*0.2f));
		_mat1.setOrigin(0f, 0.5f);		
		_mat1.setFont("Verdana", 18);
		_mat1.setTextAlign(1);

		_mat2= new GLabel(this,app,(Language.getString("Silicon")), 0.7f, 0.66666666666f,(int) (getWidth()*0.2f));
		_mat2.setOrigin(0f, 0.5f);
		_mat2.setFont("Verdana", 18);
		_mat2.setTextAlign(1);
		
		_mat3= new GLabel(this,app,(Language.getString("Glass")), 0.7f, 0.6f,(int) (getWidth()*0.2f));
		_mat3.setOrigin(0f, 0.5f);
		_mat3.setFont("Verdana", 18);
		_mat3.setTextAlign(1);

		_mat4= new GLabel(this,app,(Language.getString("Sapphire")), 0.7f, 0.53333333333f,(int) (getWidth()*0.2f));
		_mat4.setOrigin(0f, 0.5f);
		_mat4.setFont("Verdana", 18);
		_mat4.setTextAlign(1);
		

		// The same image file is passed for all three button images, so selection is shown only by
		// the separate tick image.
		MirMatBtn1 = new ButtonElement(this, _app, "tickbox.png", "tickbox.png", "tickbox.png");
		MirMatBtn2 = new ButtonElement(this, _app, "tickbox.png", "tickbox.png", "tickbox.png");
		MirMatBtn3 = new ButtonElement(this, _app, "tickbox.png", "tickbox.png", "tickbox.png");
		MirMatBtn4 = new ButtonElement(this, _app, "tickbox.png", "tickbox.png", "tickbox.png");
		
		_MirMatTick = new ImageElement("tick.png",this,app);
		
		addChild(MirMatBtn1);
		addChild(MirMatBtn2);
		addChild(MirMatBtn3);
		addChild(MirMatBtn4);
		addChild(_mat1);
		addChild(_mat2);
		addChild(_mat3);
		addChild(_mat4);
		addChild(_Txt);
		addChild(_title);
		addChild(_cost);
		addChild(_MirMatTick);
		
	}//create

	
	public void setup()
	{
		// Each button gets its own MirIconClicked instance; they are interchangeable because the
		// handler tells buttons apart by reference.
		MirMatBtn1.setCallback(new MirIconClicked());
		MirMatBtn1.setRelativePosition(0.66666666f, 0.73333333333f);
		MirMatBtn1.setOrigin(0.5f,0.5f);
		MirMatBtn1.setVisible(true);
		MirMatBtn1.setScale(0.3f, 0.3f);
		
		MirMatBtn2.setCallback(new MirIconClicked());
		MirMatBtn2.setRelativePosition(0.66666666f, 0.66666666666f);
		MirMatBtn2.setOrigin(0.5f,0.5f);
		MirMatBtn2.setVisible(true);
		MirMatBtn2.setScale(0.3f, 0.3f);
		
		MirMatBtn3.setCallback(new MirIconClicked());
		MirMatBtn3.setRelativePosition(0.66666666f, 0.6f);
		MirMatBtn3.setOrigin(0.5f,0.5f);
		MirMatBtn3.setVisible(true);
		MirMatBtn3.setScale(0.3f, 0.3f);
		
		MirMatBtn4.setCallback(new MirIconClicked());
		MirMatBtn4.setRelativePosition(0.66666666f, 0.53333333333f);
		MirMatBtn4.setOrigin(0.5f,0.5f);
		MirMatBtn4.setVisible(true);
		MirMatBtn4.setScale(0.3f, 0.3f);
		
		// tick starts outside the visible area until a material is chosen
		_MirMatTick.setRelativePosition(1.1111112f,0.6f);
		_MirMatTick.setOrigin(0.5f,0.5f);
		_MirMatTick.setVisible(true);
		_MirMatTick.setScale(0.3f, 0.3f);
		
		
	}//setup
	
	public void reset() {
		
		_MirMatTick.setRelativePosition(1.1111112f,0.6f);
		
		
		
	}
	
	public void update(float dt) {
		
		// Refreshed in update rather than render, so the shown cost follows the current selection
		// each frame.
		_cost.setText(Language.getString("Optics_Material_cost") + ": "+FormatMoney(OpticsVariables.getMirMatCosts()));
	
	}
	

	
	public void render()
	{
		
	}
	
	private class MirIconClicked implements ButtonElement.IButtonCallback
	{
		public void OnClicked(ButtonElement button, int mouseButton)
		{
			// Other mouse buttons are ignored and leave the stored material unchanged.
			if (mouseButton == PApplet.LEFT)
			{
				if(button == MirMatBtn1)
				{
					OpticsVariables.mirror_material = Language.getString("Fused_Silica");
					// The tick goes to the same relative point as the clicked box; with the same
					// origin and scale, it lands over that box.
					_MirMatTick.setRelativePosition(0.66666666f,0.73333333333f);
					OpticsVariables.MirMat_losses = 1;
					OpticsVariables.MirMat_Q = 1e6;
				}
				else if(button == MirMatBtn2)
				{
					OpticsVariables.mirror_material = Language.getString("Silicon");
					_MirMatTick.setRelativePosition(0.66666666f,0.66666666666f);
					OpticsVariables.MirMat_losses = 1;
					// silicon's Q factor depends on the target temperature
					OpticsVariables.MirMat_Q = 1e5*Math.round(Math.pow(10, 2+3*Math.log10(300f/EnvironmentSystemVariables.getTargetTemperature())));
				}
				else if(button == MirMatBtn3)
				{
					OpticsVariables.mirror_material = Language.getString("Glass");
					_MirMatTick.setRelativePosition(0.66666666f,0.6f);
					// Glass is the only choice with a loss factor below 1.
					OpticsVariables.MirMat_losses = 0.4;
					OpticsVariables.MirMat_Q = 1e3;
				}
				else if(button == MirMatBtn4)
				{
					OpticsVariables.mirror_material = Language.getString("Sapphire");
					_MirMatTick.setRelativePosition(0.66666666f,0.53333333333f);
					OpticsVariables.MirMat_losses = 1;
					OpticsVariables.MirMat_Q = 1e8;
				}

			}
		}
	}
}
