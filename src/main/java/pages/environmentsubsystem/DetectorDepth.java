/*
 * Builds the depth panel from mountain artwork, a mole at the end of a tunnel, description text
 * and a slider for detector depth in metres. setup starts the tunnel at zero height with its
 * origin at its top centre. Each update stores the slider value in the shared DetectorDepth,
 * stretches the tunnel and moves the mole by the slider's fraction of its maximum. It then derives
 * DepthCosts and the DepthComplex band from that depth and shows the cost.
 */
package pages.environmentsubsystem;

import core.ImageElement;
import core.ScreenElement;
import core.gui.GLabel;
import core.gui.GWSlider;
import core.gui.TextBlockElement;
import core.language.Language;

import game.variables.EnvironmentSystemVariables;

import processing.core.PApplet;

public class DetectorDepth extends ScreenElement
{
    private ImageElement _mountains, _mole, _tunnel;
    private GWSlider _sldDepth;
    private GLabel _title;
    private GLabel _cost;
    private TextBlockElement _dscTxt;

    
    public DetectorDepth(ScreenElement parent, PApplet app) 
    {
        super(parent, app);
        setRelativeBounds(0.78f, 1.0f);
        
        _mountains = new ImageElement("mountains.png", this, app);
        _mole = new ImageElement("mole.png", this, app);
        _tunnel = new ImageElement("tunnel.png", this, app);
        _title = new GLabel(this, app, Language.getString("Environment_depth_title"), 0.05f, 0.01f, (int)(this.getWidth()*0.36f));
        _title.setFont("Verdana", 20);  
        _title.setColour(0,0,0);
        _sldDepth = new GWSlider(this, app,(int)(this.getWidth()*0.45f), (int)(this.getHeight()*0.5f),(int)(this.getWidth()*0.35f));
        _dscTxt = new TextBlockElement(this, app, "Verdana", Language.getString("Environment_depth"), 18, 0.4f, 0.5f);
        _dscTxt.setRelativePosition(0.05f, 0.45f);
        _dscTxt.setFontColour(0, 0, 0);
        _sldDepth.setRelativePosition(0.61f, 0.5f);
        // Slider starts at 0 m within 0..MaxDetectorDepth; reset repeats this call.
        _sldDepth.setLimits(0,0, EnvironmentSystemVariables.MaxDetectorDepth);
        _sldDepth.setFontColour(0,0,0);
        _sldDepth.setFont("Verdana", 17);
        _sldDepth.setUnit("m");
        _cost = new GLabel(this, app, Language.getString("Environment_depth_cost")+":", 0.95f, 0.60f, (int)(getWidth()*0.35f));
        _cost.setOrigin(1, 0.5f);
        _cost.setFont("Verdana", 18);
        _cost.setTextAlign(2);
        this.addChild(_mountains);
        this.addChild(_dscTxt);
        this.addChild(_title);
        this.addChild(_sldDepth);
        this.addChild(_cost);
        this.addChild(_tunnel);
        this.addChild(_mole);
        
        
    }  
    
    public void setup()
    {
        _mole.setOrigin(0.5f, 0.5f);
        _mole.setRelativePosition(0.4888889f, 0.3f);
        _tunnel.setOrigin(0.5f,0);
        // Zero vertical scale hides the tunnel until the first update stretches it.
        _tunnel.setScale(1.0f, 0);
        _tunnel.setRelativePosition(0.4888889f,0.27666667f);

    }

    public void opened() 
    {       
    }

    public void closed() 
    {
    }
    
    public void reset()
    {
        _sldDepth.setLimits(0,0, EnvironmentSystemVariables.MaxDetectorDepth);
    }

    public void update(float elapsedTime) 
    {
        // delta is the fraction of the maximum depth, from 0 to 1. The tunnel's vertical scale is
        // four times delta, and the mole is placed at a fixed 0.2533 of the parent's height plus
        // the tunnel height times the same 4 × delta.
        float delta = _sldDepth.getValuef()/_sldDepth.getMaxValue();
        EnvironmentSystemVariables.DetectorDepth = _sldDepth.getValue();
        _tunnel.setScale(1.0f, delta * 4);

        //get the current tunnel height so we can place the mole appropriately
        _mole.setY(0.25333333f*this.getParent().getHeight() + _tunnel.getHeight()*4*delta);
        
        // Set the costs model: 7,500,000 * (depth - 20)^(1/3), nothing above 20m
        EnvironmentSystemVariables.DepthCosts = PApplet.pow(Math.max(EnvironmentSystemVariables.DetectorDepth-20,0), 0.33333334f)*7.5e6;
        
               // Depths of 10 or below add no complexity.
               boolean shallow=EnvironmentSystemVariables.DetectorDepth>10 & EnvironmentSystemVariables.DetectorDepth<100;
               boolean middle=EnvironmentSystemVariables.DetectorDepth>=100 & EnvironmentSystemVariables.DetectorDepth<500;
               boolean deep=EnvironmentSystemVariables.DetectorDepth>=500;
               // Bands: 10 < d < 100 gives 1.0, 100 ≤ d < 500 gives 4.0 and 500 or deeper gives
               // 6.0. Every depth lands in some branch, so DepthComplex is rewritten on each
               // update.
               if (shallow) {EnvironmentSystemVariables.DepthComplex=1.0;
                } else if (middle) {EnvironmentSystemVariables.DepthComplex=4.0;
                } else if (deep) {EnvironmentSystemVariables.DepthComplex=6.0;
                } else {EnvironmentSystemVariables.DepthComplex=0.0;}
                
        // Shows the cost just computed; for example, a depth of 1020 m gives the cube root of 1000
        // = 10, and so about 75,000,000 before formatting.
        _cost.setText(Language.getString("Environment_depth_cost")+": "+FormatMoney(EnvironmentSystemVariables.DepthCosts));
        
    }   
  
}
