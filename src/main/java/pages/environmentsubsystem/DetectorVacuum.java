/*
 * Builds the vacuum panel from a backdrop, a vacuum tank, a pressure gauge with its hand as a
 * child, description text and a slider that chooses the number of vacuum pumps. Each update writes
 * the pump count to the shared variables. It then reads the resulting pressure from
 * EnvironmentSystemVariables to turn the gauge hand, and the vacuum cost to fill the cost label.
 */
package pages.environmentsubsystem;

import core.ImageElement;
import core.ScreenElement;
import core.gui.GLabel;
import core.gui.GWSlider;
import core.gui.TextBlockElement;
import core.language.Language;

import game.variables.EnvironmentSystemVariables;

import java.util.Random;

import processing.core.PApplet;

public class DetectorVacuum extends ScreenElement
{
    private ImageElement _pressureGuage;
    private ImageElement _backdrop;
    private ImageElement _pressureGuageHand;
    private GWSlider _sldVacPumps;
    private GLabel _title;
    private GLabel _cost;
    private TextBlockElement _dscTxt;
    private Random _rand = new Random();
    private VacuumTank _vacTank;


    public DetectorVacuum(ScreenElement parent, PApplet app)
    {
        super(parent, app);
        setRelativeBounds(0.75f, 1.0f);

        _pressureGuageHand = new ImageElement("pressuregaugehand.png", this, app);
        _pressureGuage = new ImageElement("pressuregauge.png", this, app);
        // Hand is a child of the gauge, so the relative position given to it in setup is measured
        // within the gauge image.
        _pressureGuage.addChild(_pressureGuageHand);
        _vacTank = new VacuumTank(this, app);
        _backdrop = new ImageElement("vacuumbackdrop.jpg", this, app);
        _title = new GLabel(this, app, Language.getString("Environment_vacuum_title"), 0.05f, 0.01f, (int)(this.getWidth()*0.36f));
        _title.setFont("Verdana", 20);
        _dscTxt = new TextBlockElement(this, app, "Verdana", Language.getString("Environment_vacuum"), 18, 0.95f, 0.4f);
        _dscTxt.setRelativePosition(0.05f, 0.08f);
        
        _sldVacPumps = new GWSlider(this, app,(int)(this.getWidth()*0.45f), (int)(this.getHeight()*0.5f),(int)(this.getWidth()*0.3f));
        _sldVacPumps.setRelativePosition(0.64f, 0.48f);
        // Starts at the stored pump count within 0..MaxVacuumPumps, so the slider reopens where
        // the shared state left it; reset repeats this call.
        _sldVacPumps.setLimits(EnvironmentSystemVariables.NumberVacuumPumps, 0, EnvironmentSystemVariables.MaxVacuumPumps);
        _sldVacPumps.setFontColour(255, 255, 255);
        _sldVacPumps.setFont("Verdana", 17);
        _sldVacPumps.setUnit(" "+Language.getString("pump_units"));
        _cost = new GLabel(this, app, Language.getString("Environment_vacuum_cost")+":", 0.95f, 0.58f, (int)(getWidth()*0.35f));
        _cost.setOrigin(1, 0.5f);
        _cost.setFont("Verdana", 18);
        _cost.setTextAlign(2);
        
        this.addChild(_backdrop);
        this.addChild(this._vacTank);
        this.addChild(_pressureGuage);
        this.addChild(_dscTxt);
        this.addChild(_title);
        this.addChild(_sldVacPumps);
        this.addChild(_cost);
    }

    public void setup()
    {
        
        this._vacTank.setRelativePosition(0, 0.2f);
        _pressureGuage.setOrigin(0,1);
        _pressureGuage.setRelativePosition(0.0f, 0.90f);
        // Origin at the bottom centre makes the hand turn about its base.
        _pressureGuageHand.setOrigin(0.5f, 1);
        _pressureGuageHand.setRelativePosition(0.46583852f, 0.66889630f);
        
    }

   
    
    
    public void reset(){
        _sldVacPumps.setLimits(EnvironmentSystemVariables.NumberVacuumPumps, 0, EnvironmentSystemVariables.MaxVacuumPumps);
    }

    public void update(float elapsedTime)
    {
        // Written before the pressure is read below, so the gauge and cost reflect this frame's
        // pump count.
        EnvironmentSystemVariables.NumberVacuumPumps = _sldVacPumps.getValue();
        
        // Gauge angle follows the log of the pressure ratio, with a small jitter
        float max_angle = 2.5132742f;
        // Base angle 2.5132742 rad (4π/5, 144°) applies when the pressure equals atmospheric. Each
        // ten-fold drop in pressure subtracts 0.3377 rad, about 19.4°.
        float gauge_angle = max_angle + 0.33772123f* (float)Math.log10(EnvironmentSystemVariables.getPressure()/EnvironmentSystemVariables.AtmospherePressure);
        // Adds jitter of up to ±π/50 times 1.5·(3 − log10 P)/15. At P = 0.001 the factor is 0.6,
        // giving about ±0.038 rad, and the factor rises as the pressure falls.
        gauge_angle += (_rand.nextFloat()-0.5f)*(float)Math.PI/25f * (1.5 * (3.0 - Math.log10(EnvironmentSystemVariables.getPressure()))/ 15.0); 
        // Keeps the angle at or above -2.4434612 rad (-7π/9, -140°), however low the pressure
        // goes.
        gauge_angle = PApplet.max(gauge_angle,-2.4434612f);
        _pressureGuageHand.setRotation(gauge_angle);
        
        // Vacuum cost is rounded to a whole number before formatting.
        _cost.setText(Language.getString("Environment_vacuum_cost")+": "+FormatMoney(Math.round(EnvironmentSystemVariables.getVacuumCosts())));
        
        
    }

   



}
