/*
 * Builds the cooling panel from a backdrop, a vacuum tank, a dewar with a frost overlay, a tilted
 * thermometer, description text and a temperature slider whose value becomes the shared target
 * temperature. The constructor creates and adds the children, and setup places them. Each update
 * copies the slider value into EnvironmentSystemVariables, fades the frost in below freezing,
 * refreshes the cost label and sets the cooling complexity band. The private Thermometer reads the
 * same target temperature on its own update to size its red liquid bar.
 */
package pages.environmentsubsystem;

import core.ImageElement;
import core.ScreenElement;
import core.gui.GLabel;
import core.gui.GWSlider;
import core.gui.TextBlockElement;
import core.language.Language;

import ddf.minim.AudioPlayer;

import game.variables.EnvironmentSystemVariables;

import processing.core.PApplet;

public class DetectorCooling extends ScreenElement
{
    private ImageElement _backdrop;
    private ImageElement _dewar;
    private ImageElement _dewarfrost;
    private Thermometer _thermom;

    private GWSlider _sldTemp;
    private GLabel _title;
    private GLabel _cost;
    private TextBlockElement _dscTxt;
    private VacuumTank _vacTank;
    AudioPlayer background;

    public DetectorCooling(ScreenElement parent, PApplet app)
    {
        super(parent, app);
        setRelativeBounds(0.75f, 1.0f);

        _thermom = new Thermometer(this, app);
        _vacTank = new VacuumTank(this, app);
        _backdrop = new ImageElement("vacuumbackdrop.jpg", this, app);
        _dewar = new ImageElement("dewar.png", this, app);
        _dewarfrost = new ImageElement("dewarfrost.png", this, app);
        _title = new GLabel(this, app, Language.getString("Environment_cooling_title"), 0.05f, 0.01f, (int)(this.getWidth()*0.36f));
        _title.setFont("Verdana", 20);
        
        _sldTemp = new GWSlider(this, app,(int)(this.getWidth()*0.41f), (int)(this.getHeight()*0.5f),(int)(this.getWidth()*0.35f));
        _dscTxt = new TextBlockElement(this, app, "Verdana", Language.getString("Environment_cooling"), 18, 0.95f, 0.4f);
        _dscTxt.setRelativePosition(0.05f, 0.08f);
         _sldTemp.setRelativePosition(0.64f, 0.48f);
         // Value and upper limit both start at the ambient temperature, with 1 as the lower limit,
         // so the panel opens with no cooling; reset repeats this same call.
         _sldTemp.setLimits(EnvironmentSystemVariables.getAmbientTemperature(),1, EnvironmentSystemVariables.getAmbientTemperature());
         _sldTemp.setFontColour(255,255,255);
         _sldTemp.setFont("Verdana", 17);
         _sldTemp.setUnit(Language.getString("Kelvin"));
         
         _cost = new GLabel(this, app, Language.getString("Environment_cooling_cost")+":", 1.0f, 0.60f, (int)(getWidth()*0.35f));
         _cost.setOrigin(1, 0.5f);
         _cost.setFont("Verdana", 18);
         _cost.setTextAlign(2);
         
         this.addChild(_backdrop);
         this.addChild(this._vacTank);
         this.addChild(_dewar);
         this.addChild(_dewarfrost);
        this.addChild(_thermom);
        this.addChild(_dscTxt);
        this.addChild(_title);
        this.addChild(_sldTemp);
        this.addChild(_cost);
        
    }
    
    
    public void reset(){
         _sldTemp.setLimits(EnvironmentSystemVariables.getAmbientTemperature(),1, EnvironmentSystemVariables.getAmbientTemperature());
    }


    public void setup()
    {
        this._vacTank.setRelativePosition(0, 0.2f);
        _thermom.setOrigin(0, 1);
        _thermom.setRelativePosition(0.22f, 0.82f);
        // -0.628318531 radians is -π/5, a 36 degree tilt.
        _thermom.setRotation(-0.628318531f);
       _dewar.setOrigin(0,0);
        _dewarfrost.setOrigin(0,0);
       _dewar.setRelativePosition(0.15f,0.5f);
        _dewarfrost.setRelativePosition(0.15f,0.5f);
    }

    public void opened()
    {
        
    }

    public void closed()
    {
        
    }

   

    public void update(float elapsedTime)
    {
        // Re-applied every frame with the slider's own value as the first argument, so the user's
        // setting is kept while the upper limit follows any change in the ambient temperature.
        _sldTemp.setLimits(_sldTemp.getValue(),1, EnvironmentSystemVariables.getAmbientTemperature());
        
         // Read before the slider value is written back below, so the frost uses the target stored
         // on the previous update.
         float targetTemperature = EnvironmentSystemVariables.getTargetTemperature();
           
        float freezingPoint = 273.15f;
       
        
        if(targetTemperature<273.15){
             // Opacity rises linearly as the target falls below freezing: 77 gives 1 - 77/273.15 ≈
             // 0.72, and 1 gives about 0.996.
             float op = 1.0f-(targetTemperature/freezingPoint); 
            _dewarfrost.setOpacity(op);
        }
        else
           _dewarfrost.setOpacity(0.0f);
         
        EnvironmentSystemVariables.setTargetTemperature(_sldTemp.getValuef());
        
        _cost.setText(Language.getString("Environment_cooling_cost")+": "+FormatMoney(EnvironmentSystemVariables.getCoolingCosts()));

        // Bands are strict at both ends: 260 > T > 77 gives 1.0, 77 > T > 10 gives 5.0 and T < 10
        // gives 7.0. At exactly 77 or 10, or at 260 and above, no branch runs and CoolingComplex
        // keeps its previous value.
        boolean Room2Lq2HC_O2=EnvironmentSystemVariables.getTargetTemperature()<260 & EnvironmentSystemVariables.getTargetTemperature()>77;
        boolean Room2Lq2LNe=EnvironmentSystemVariables.getTargetTemperature()<77 & EnvironmentSystemVariables.getTargetTemperature()>10;
        boolean Room2Lq2LHe=EnvironmentSystemVariables.getTargetTemperature()<10;
               if (Room2Lq2HC_O2) {EnvironmentSystemVariables.CoolingComplex=1.0;
                } else if (Room2Lq2LNe) {EnvironmentSystemVariables.CoolingComplex=5.0;
                } else if (Room2Lq2LHe) {EnvironmentSystemVariables.CoolingComplex=7.0;}
    }
    
    

   /**
    * Thermometer image with a red bar drawn behind it, whose length is the target temperature as a
    * fraction of the ambient temperature.
    */
   private class Thermometer extends ImageElement{
       private int liquidWidth = 4;
       private float height;
       public Thermometer(ScreenElement parent, PApplet app)
        {
            super("thermometer.png", parent, app);           
        }
       @Override
       public void update(float elapsedTime){
           // Fraction is 1 at ambient; for example, a target of 150 with ambient 300 gives 0.5.
           height = EnvironmentSystemVariables.getTargetTemperature()/EnvironmentSystemVariables.getAmbientTemperature();
       }
       
       @Override
       public void render(){
                   
           _app.pushStyle();           
           // Stroke and fill alpha follow getAbsoluteOpacity scaled to 0–255, and
           // pushStyle/popStyle keep these settings from carrying over to later drawing.
           _app.stroke(0, getAbsoluteOpacity()*255);
           _app.fill(255,0,0, getAbsoluteOpacity()*255);
           // Bar is liquidWidth pixels wide and centred horizontally. It starts 170/200 of the
           // image height down and extends upward (negative height) by height × image height ×
           // 130/170; with height 0.5 and a 200 px image that is 76 px after the int cast.
           _app.rect((float)(getWidth()*0.5-(liquidWidth/2)), (int)(getHeight()*170/200f), liquidWidth, -(int)(height*getHeight()*130/170f));
           
           _app.popStyle();
           // Image is drawn after the bar, so the thermometer artwork is painted over the liquid.
           super.render();
       }
       
   }
    
}
