/*
 * Holds the environment setup page: a left column of three icon buttons and three panels (depth,
 * vacuum, cooling) at the same position, only one shown at a time. IconClicked switches panels on
 * a left click and starts or pauses two looping sounds, which play only with the vacuum or cooling
 * panel. onPageShow and onPageHide apply the same rule when the whole page appears or leaves. Each
 * update sets the sound gains from the pump count and target temperature. loadResources must run
 * before update or onPageShow, since both use the players it loads.
 */
package pages.environmentsubsystem;

import core.GamePage;
import core.ImageElement;
import core.ResourceManager;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.ButtonElement;
import core.gui.FrameElement;
import core.language.Language;

import ddf.minim.AudioPlayer;

import game.variables.EnvironmentSystemVariables;

import parrot.Parrot;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * EnvironmentSystemBase is the container page for the Environment system
 */
public class EnvironmentSystemBase extends GamePage
{
    /**
     * Creates a new instance of EnvironmentSystemBase
     * @param app Parent sketch
     */
    public EnvironmentSystemBase(PApplet app)
    {
        super(app);
        
        // Create the layout
        _icons = new FrameElement(this, app);
        _icons.setRelativeBounds(0.22f, 1);
        _icons.setBackOpacity(0);
        _detectorDepth = new DetectorDepth(this, app);
        _detectorDepth.setRelativePosition(0.225f, 0);
        _detectorVacuum = new DetectorVacuum(this, app);
        _detectorVacuum.setRelativePosition(0.22f+0.005f, 0);
        // Depth panel starts visible; the other two share its slot just right of the 0.22-wide
        // icon column and stay hidden until their icon is clicked.
        _detectorVacuum.setVisible(false);
        _detectorCooling = new DetectorCooling(this, app);
        _detectorCooling.setRelativePosition(0.22f+0.005f, 0);
        _detectorCooling.setVisible(false);  
        _leftPaneBack = new ImageElement("EnterScreenBack.jpg", this, app);
        
        _btnDepth = new ButtonElement(this, app, "mole_icon.png", "audio/28826__junggle__btn016.mp3");
        _btnVacuum =  new ButtonElement(this, app, "hoover_icon.png", "audio/28826__junggle__btn016.mp3");
        _btnCooling =  new ButtonElement(this, app, "snowflake_icon.png", "audio/28826__junggle__btn016.mp3");   
        
        // Each button gets its own callback object, but IconClicked holds no state and tells
        // buttons apart by the caller reference.
        _btnDepth.setCallback(new IconClicked());
        _btnVacuum.setCallback(new IconClicked());
        _btnCooling.setCallback(new IconClicked());

        _parrot = new Parrot(this, app);    
        
        this.addChild(_leftPaneBack);
        this.addChild(_detectorDepth);
        this.addChild(_detectorVacuum);
        this.addChild(_detectorCooling);      
        this.addChild(_icons);
        this.addChild(_btnDepth);
        this.addChild(_btnVacuum);
        this.addChild(_btnCooling);
        this.addChild(_parrot);
    }

    public void setup()
    {
        // Shows the setup page
        this.setOpacity(0);
        // Page fades from opacity 1 to 0 on hide and from 0 to 1 on show, over keyframe times 0 to
        // 0.3. The page is set to opacity 0 first, so the show animation begins from invisible.
        KeyFrameAnimation hideAnim = new KeyFrameAnimation(false, this);
        hideAnim.AddKeyFrame(new FloatKeyFrame(0.0f, 1.0f, TargetProperty.opacity));
        hideAnim.AddKeyFrame(new FloatKeyFrame(0.3f, 0.0f, TargetProperty.opacity));
        KeyFrameAnimation showAnim = new KeyFrameAnimation(false, this);
        showAnim.AddKeyFrame(new FloatKeyFrame(0.0f, 0.0f, TargetProperty.opacity));
        showAnim.AddKeyFrame(new FloatKeyFrame(0.3f, 1.0f, TargetProperty.opacity));
        setShowAnimation(showAnim);
        setHideAnimation(hideAnim);
        
        // Hover pulse scales 1 → 1.3 → 1 across keyframes at 0, 0.3 and 0.6, with easing on the
        // first two keyframes.
        KeyFrameAnimation yb = new KeyFrameAnimation(false);
        yb.AddKeyFrame(new PVectorKeyFrame(0.0f, new PVector(1.0f,1.0f), TargetProperty.scale, EasingFunctions.EaseInOut));
        yb.AddKeyFrame(new PVectorKeyFrame(0.3f, new PVector(1.3f,1.3f),TargetProperty.scale, EasingFunctions.EaseInOut));
        yb.AddKeyFrame(new PVectorKeyFrame(0.6f, new PVector(1.0f,1.0f),TargetProperty.scale));
 
        _btnDepth.setOrigin(0.5f, 0.5f);
        _btnDepth.setRelativePosition(0.1f, 0.15f);
        yb.AddTargetObject(_btnDepth);
        _btnDepth.setHoverAnimation(yb);
        
        _btnVacuum.setOrigin(0.5f, 0.5f);
        _btnVacuum.setRelativePosition(0.1f, 0.4f);
        
        // Each later button gets a duplicate of the previous pulse with itself added as a target,
        // instead of sharing one animation object.
        yb = yb.duplicate(false,false);
        yb.AddTargetObject(_btnVacuum);
        _btnVacuum.setHoverAnimation(yb);
        _btnCooling.setOrigin(0.5f, 0.5f);
        _btnCooling.setRelativePosition(0.1f, 0.65f);
        
        yb = yb.duplicate(false,false);
        yb.AddTargetObject(_btnCooling);
        _btnCooling.setHoverAnimation(yb);
        _parrot.setRelativePosition(0.9f, 0.99f);
        _parrot.SetText(Language.getString("Environment_parrot_1"), 330,200 , false);
                
                
        
    }

    public void loadResources()
    {
        background = ResourceManager.LoadAudio("audio/54638__Sea_Fury__Turbine_Room.mp3");
        vacuum = ResourceManager.LoadAudio("audio/32671__Incarnadine__vacuum_cleaner_2.mp3");
    }

    public void update(float elapsedTime)
    {
        super.update(elapsedTime);
        // p is the share of pumps not in use, so the gain is -17 + 13 × pumps/max: -17 dB with no
        // pumps, rising to -4 dB with all of them.
        float p = 1-((float)EnvironmentSystemVariables.NumberVacuumPumps/EnvironmentSystemVariables.MaxVacuumPumps);
        vacuum.setGain(-17+13*(1-p));
        
        // p is reused for target/ambient temperature: ambient gives -17 dB, 0 would give -0.5 dB,
        // and a target of 150 with ambient 300 gives -8.75 dB.
        p=  (EnvironmentSystemVariables.getTargetTemperature()/EnvironmentSystemVariables.getAmbientTemperature());
        background.setGain(-17+16.5f*(1-p));
    }


    public void onPageHide()
    {
        vacuum.pause();
        background.pause();
    }

    public void onPageShow()
    {
        // Sound resumes only while the depth panel is hidden, matching IconClicked, which silences
        // both players for the depth view.
        if(!_detectorDepth.isVisible()){
        vacuum.loop();
        background.loop();
        }
    }
    
    /**
     * Restores each panel's slider from the current shared variables.
     */
    public void reset(){
        _detectorCooling.reset();
        _detectorVacuum.reset();
        _detectorDepth.reset();
    }

    private ImageElement _leftPaneBack;
    private FrameElement _icons;
    private DetectorDepth _detectorDepth;
    private DetectorVacuum _detectorVacuum;
    private DetectorCooling _detectorCooling;
    private Parrot _parrot;
    private ButtonElement _btnDepth;
    private ButtonElement _btnVacuum;
    private ButtonElement _btnCooling;
    private AudioPlayer background;
    private AudioPlayer vacuum;
  
    private class IconClicked implements ButtonElement.IButtonCallback{

        public void OnClicked(ButtonElement caller, int button)
        {
            // Only left clicks switch panels; other mouse buttons are ignored.
            if(button == PApplet.LEFT)
            {
                if(caller == _btnDepth)
                {
                    _detectorDepth.setVisible(true);
                    _detectorVacuum.setVisible(false);
                    _detectorCooling.setVisible(false);
                     // Depth view is silent, so both players are paused if they are playing.
                     if(background.isPlaying())
                         background.pause();
                    if(vacuum.isPlaying())
                         vacuum.pause();
                } else if(caller == _btnVacuum) {
                    _detectorDepth.setVisible(false);
                    _detectorVacuum.setVisible(true);
                    _detectorCooling.setVisible(false);
                    // isPlaying checks leave a loop that is already running alone when switching
                    // between the vacuum and cooling panels.
                    if(!background.isPlaying())
                        background.loop();
                    if(!vacuum.isPlaying())
                        vacuum.loop();
                    
                }else if(caller == _btnCooling) {
                    _detectorDepth.setVisible(false);
                    _detectorVacuum.setVisible(false);                   
                    _detectorCooling.setVisible(true);
                    if(!background.isPlaying())
                        background.loop();
                    if(!vacuum.isPlaying())
                        vacuum.loop();
                }
            }
        }
    };
}
