/*
 * Optics game page where a column of three icon buttons in the left quarter switches which
 * settings panel shows in the right three quarters, while OpticsDisplay draws the laser and mirror
 * there. The panels share the position x = 0.25. The laser panel starts visible and the material
 * and surface-quality panels start hidden, and each click in IconClicked leaves exactly one of the
 * three visible. setup adds fade-in and fade-out animations for the page, a grow hover animation
 * for each icon, and the parrot's hint text; reset resets the three settings panels.
 */
package pages.optics;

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

import parrot.Parrot;

import processing.core.PApplet;
import processing.core.PVector;

public class OpticsBase extends GamePage {

    private ImageElement _leftPaneBack;
    private FrameElement _icons;
    private OpticsMaterial _OpticsMirMaterial;
    private OpticsSurfQ _OpticsMirSurfQ;
    private OpticsLaser _OpticsLaser;
    private ButtonElement _btnMirMaterial;
    private ButtonElement _btnLaser;
    private ButtonElement _btnSurfQ;
    private OpticsDisplay _OpticsDisplay;
    private ImageElement _bg;
    Parrot _parrot;

    public OpticsBase(PApplet app)
    {
        super(app);

        // A frame covering the left quarter, with its background fully transparent.
        _icons = new FrameElement(this,app);
        _icons.setRelativeBounds(0.25f, 1.0f);
        _icons.setBackOpacity(0);


        _OpticsMirMaterial = new OpticsMaterial(this,app);
        _OpticsMirMaterial.setRelativePosition(0.25f, 0.0f);
        _OpticsMirMaterial.setVisible(false);

        _OpticsLaser = new OpticsLaser(this,app);
        _OpticsLaser.setRelativePosition(0.25f, 0.0f);
        _OpticsLaser.setVisible(true);

        // The display stays visible whichever panel is chosen; the icon callback never changes it.
        _OpticsDisplay = new OpticsDisplay(this,app);
        _OpticsDisplay.setRelativePosition(0.25f, 0.0f);
        _OpticsDisplay.setVisible(true);

        _OpticsMirSurfQ = new OpticsSurfQ(this,app);
        _OpticsMirSurfQ.setRelativePosition(0.25f, 0.0f);
        _OpticsMirSurfQ.setVisible(false);


        _leftPaneBack =new ImageElement("EnterScreenBack.jpg",this,app);
        _bg =new ImageElement("optics_background.jpg",this,app);
        _btnMirMaterial = new ButtonElement(this,
                app,
                "diamond_menu_item.png",
                "audio/28826__junggle__btn016.mp3");

        _btnSurfQ = new ButtonElement(this,
                app,
                "pearl_menu_item.png",
                "audio/28826__junggle__btn016.mp3");

        _btnLaser = new ButtonElement(this,
                app,
                "laserbox_menu_item.png",
                "audio/28826__junggle__btn016.mp3");

        // Each button gets its own IconClicked instance; the class holds no state, so all three
        // behave alike.
        _btnMirMaterial.setCallback(new IconClicked());
        _btnSurfQ.setCallback(new IconClicked());
        _btnLaser.setCallback(new IconClicked());

        _parrot = new Parrot(this,app);

        // Background first, then the panels, the display, the icons, the transparent frame, and
        // the parrot last.
        addChild(_bg);
        addChild(_OpticsMirMaterial);
        addChild(_OpticsMirSurfQ);
        addChild(_OpticsLaser);
        addChild(_OpticsDisplay);
        addChild(_btnMirMaterial);
        addChild(_btnSurfQ);
        addChild(_btnLaser);
        addChild(_icons);
        addChild(_parrot);
    }

    @Override
    public void setup()
    {
        // Starts fully transparent so the show animation fades the page in from 0 to 1 over 0.3;
        // the hide animation does the reverse.
        setOpacity(0);

        KeyFrameAnimation hideFadeAnim = new KeyFrameAnimation(false, this);
        hideFadeAnim.AddKeyFrame(new FloatKeyFrame(0.0f, 1.0f, TargetProperty.opacity));
        hideFadeAnim.AddKeyFrame(new FloatKeyFrame(0.3f, 0.0f, TargetProperty.opacity));

        KeyFrameAnimation showFadeAnim = new KeyFrameAnimation(false, this);
        showFadeAnim.AddKeyFrame(new FloatKeyFrame(0.0f, 0.0f, TargetProperty.opacity));
        showFadeAnim.AddKeyFrame(new FloatKeyFrame(0.3f, 1.0f, TargetProperty.opacity));


        setShowAnimation(showFadeAnim);
        setHideAnimation(hideFadeAnim);


        // Scale template: from 1 to 1.3 at 0.3 and back to 1 at 0.6, eased in and out; it is given
        // no target.
        KeyFrameAnimation growAnim = new KeyFrameAnimation(false);
        growAnim.AddKeyFrame(new PVectorKeyFrame(0.0f, new PVector(1,1), TargetProperty.scale, EasingFunctions.EaseInOut));
        growAnim.AddKeyFrame(new PVectorKeyFrame(0.3f, new PVector(1.3f, 1.3f), TargetProperty.scale, EasingFunctions.EaseInOut));
        growAnim.AddKeyFrame(new PVectorKeyFrame(0.6f, new PVector(1, 1), TargetProperty.scale));

        _btnMirMaterial.setOrigin(0.5f, 0.5f);
        // Icons sit centred at 12.5% across, the middle of the left quarter, at heights of 20%
        // (laser), 45% (material) and 70% (surface quality).
        _btnMirMaterial.setRelativePosition(0.125f, 0.45f);
        // Each icon gets a duplicate with itself added as a target and set as its hover animation.
        KeyFrameAnimation newAnim = growAnim.duplicate(false, false);
        newAnim.AddTargetObject(_btnMirMaterial);
        _btnMirMaterial.setHoverAnimation(newAnim);

        _btnLaser.setOrigin(0.5f,0.5f);
        _btnLaser.setRelativePosition(0.125f, 0.2f);
        newAnim = newAnim.duplicate(false, false);
        newAnim.AddTargetObject(_btnLaser);
        _btnLaser.setHoverAnimation(newAnim);


        _btnSurfQ.setOrigin(0.5f, 0.5f);
        _btnSurfQ.setRelativePosition(0.125f, 0.7f);
        newAnim = newAnim.duplicate(false, false);
        newAnim.AddTargetObject(_btnSurfQ);
        _btnSurfQ.setHoverAnimation(newAnim);

        _parrot.setRelativePosition(0.9f, 0.99f);
        // The parrot shows the localized first optics hint.
        _parrot.SetText(Language.getString("Optics_parrot_1"), 300, 300, false);

    }


    @Override
    public void PostShow()
    {

    }

    /**
     * The display has no reset call here; it draws from OpticsVariables on every render.
     */
    @Override
    public void reset()
    {
        _OpticsMirMaterial.reset();
        _OpticsLaser.reset();
        _OpticsMirSurfQ.reset();
    }

    /**
     * The panel shown is chosen by comparing the source against the three button fields; the
     * background, the display and the icon frame are left as they are.
     */
    private class IconClicked implements ButtonElement.IButtonCallback
    {

        @Override
        public void OnClicked(ButtonElement source, int key)
        {
            // only react to the left mouse button
            if (key == PApplet.LEFT) {
                // Each branch sets all three panels' visibility, so exactly one is visible
                // afterwards, whichever was showing before.
                if (source == _btnSurfQ)
                {
                    _OpticsMirMaterial.setVisible(false);
                    _OpticsMirSurfQ.setVisible(true);
                    _OpticsLaser.setVisible(false);
                }
                else if (source == _btnLaser)
                {
                    _OpticsMirMaterial.setVisible(false);
                    _OpticsMirSurfQ.setVisible(false);
                    _OpticsLaser.setVisible(true);
                }
                else if (source == _btnMirMaterial)
                {
                    _OpticsMirMaterial.setVisible(true);
                    _OpticsMirSurfQ.setVisible(false);
                    _OpticsLaser.setVisible(false);
                }
            }
        }
    }


}
