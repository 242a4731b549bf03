/*
 * Shows a map image with four clickable site icons and turns a click into the player's
 * detector-site choice. The constructor builds the map, a frame and four icon buttons.
 * loadResources sizes this element and the frame to the map image. setup places the icons, gives
 * each its own copy of a wobble hover animation and sets a default location. Clicks go through
 * ButtonClicked, which writes the chosen site's location, starting money and site object into
 * static PlayerData fields and passes the site's details to the shared LocationInfoFrame.
 */
package pages.gamesetup.elements;

import core.ImageElement;
import core.ScreenElement;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.ButtonElement;
import core.gui.FrameElement;

import game.PlayerData;
import game.detectorsites.CitySite;
import game.detectorsites.DesertSite;
import game.detectorsites.IslandSite;
import game.detectorsites.JungleSite;

import processing.core.PApplet;

public class DetectorMap extends ScreenElement {
    private ImageElement _map;
    private ButtonElement _city;
    private ButtonElement _monkey;
    private ButtonElement _island;
    private ButtonElement _camel;
    private FrameElement _frm;
    private LocationInfoFrame _locInfo;

    public DetectorMap(ScreenElement parent, PApplet app, LocationInfoFrame locInfo)
    {
        super(parent, app);
        // The info frame is created elsewhere; this map only calls setDetectorSiteInfo on it when
        // a site is picked.
        _locInfo = locInfo;

        _map = new ImageElement("detectormap/map.png", this, _app);
        _frm = new FrameElement(this, app);

        // Each icon gets the same image for all three of its image arguments, so it looks the same
        // in every state; only the hover animation and the click sound mark interaction.
        _city = new ButtonElement(this,
                app,
                "detectormap/city.png",
                "detectormap/city.png",
                "detectormap/city.png",
                "audio/Tiny Button Push-SoundBible.com-513260752.mp3");

        _monkey = new ButtonElement(this,
                app,
                "detectormap/monkey.png",
                "detectormap/monkey.png",
                "detectormap/monkey.png",
                "audio/Tiny Button Push-SoundBible.com-513260752.mp3");

        _island = new ButtonElement(this,
                app,
                "detectormap/palmtree.png",
                "detectormap/palmtree.png",
                "detectormap/palmtree.png",
                "audio/Tiny Button Push-SoundBible.com-513260752.mp3");

        _camel = new ButtonElement(this,
                app,
                "detectormap/camel.png",
                "detectormap/camel.png",
                "detectormap/camel.png",
                "audio/Tiny Button Push-SoundBible.com-513260752.mp3");


        // Children are added frame first, then map, then the four icons, so the icons come after
        // the map in the child list.
        addChild(_frm);
        addChild(_map);
        addChild(_city);
        addChild(_monkey);
        addChild(_island);
        addChild(_camel);

    }


    @Override
    public void loadResources() {
        // Sizing this element and its frame from the map image makes the relative icon positions
        // set in setup fractions of the map's width and height.
        setBounds(_map.getWidth(), _map.getHeight());
        _frm.setBounds(_map.getWidth(), _map.getHeight());
    }

    @Override
    public void setup() {
        // A centre origin makes each relative position below mark the middle of its icon rather
        // than its top-left corner.
        _city.setOrigin(0.5f, 0.5f);
        _monkey.setOrigin(0.5f, 0.5f);
        _island.setOrigin(0.5f, 0.5f);
        _camel.setOrigin(0.5f, 0.5f);

        // Positions are fractions of this element's size, which loadResources took from the map
        // image; for example, the city icon's centre sits about 29% across and 26% down the map.
        _city.setRelativePosition(0.29182878f, 0.2624672f);
        _monkey.setRelativePosition(0.35992217f, 0.5249344f);
        _island.setRelativePosition(0.88521403f, 0.42257217f);
        _camel.setRelativePosition(0.54474705f, 0.6666667f);

        _city.setCallback(new ButtonClicked());
        _monkey.setCallback(new ButtonClicked());
        _island.setCallback(new ButtonClicked());
        _camel.setCallback(new ButtonClicked());



        // Hover wobble on rotation: 0 at time 0, up to PI/6 (30 degrees) at 0.3, back to 0 at 0.6,
        // down to -30 degrees at 0.9 and back to 0 at 1.2, with ease-in and ease-out between
        // keyframes.
        float endangle = PApplet.PI / 6;
        KeyFrameAnimation buttonSpin = new KeyFrameAnimation();
        buttonSpin.AddKeyFrame(new FloatKeyFrame(0.0f, 0.0f, TargetProperty.rotation, EasingFunctions.EaseOut));
        buttonSpin.AddKeyFrame(new FloatKeyFrame(0.3f, endangle, TargetProperty.rotation, EasingFunctions.EaseIn));
        buttonSpin.AddKeyFrame(new FloatKeyFrame(0.6f, 0.0f, TargetProperty.rotation, EasingFunctions.EaseOut));
        buttonSpin.AddKeyFrame(new FloatKeyFrame(0.9f, -endangle, TargetProperty.rotation, EasingFunctions.EaseIn));
        buttonSpin.AddKeyFrame(new FloatKeyFrame(1.2f, 0.0f, TargetProperty.rotation));

        // The template has no target of its own; each icon gets a duplicate with itself added as
        // the target and set as its hover animation.
        KeyFrameAnimation newSpin = buttonSpin.duplicate(false, false);
        newSpin.AddTargetObject(_city);
        _city.setHoverAnimation(newSpin);

        newSpin = buttonSpin.duplicate(false, false);
        newSpin.AddTargetObject(_monkey);
        _monkey.setHoverAnimation(newSpin);

        newSpin = buttonSpin.duplicate(false, false);
        newSpin.AddTargetObject(_island);
        _island.setHoverAnimation(newSpin);

        newSpin = buttonSpin.duplicate(false, false);
        newSpin.AddTargetObject(_camel);
        _camel.setHoverAnimation(newSpin);

        // Defaults the location to CITY, which matches the CitySite that LocationInfoFrame.setup
        // shows first; InitialPlayerMoney and DetectorSite are set only when an icon is clicked.
        PlayerData.DetectorLocation = PlayerData.SiteLocations.CITY;
    }



    /**
     * One callback class serves all four icons and tells them apart by reference comparison with
     * the fields; the key argument is not checked.
     */
    private class ButtonClicked implements ButtonElement.IButtonCallback
    {
        @Override
        public void OnClicked(ButtonElement source, int key) {
            if (source == _monkey)
            {
                PlayerData.DetectorLocation = PlayerData.SiteLocations.JUNGLE;
                // The info frame and PlayerData each receive their own new site instance.
                _locInfo.setDetectorSiteInfo(new JungleSite());
                // Starting money depends on the site: jungle 125,000,000, island 115,000,000, and
                // city and desert 75,000,000 each.
                PlayerData.InitialPlayerMoney = 125000000;
                PlayerData.DetectorSite = new JungleSite();

            }
            else if (source == _city)
            {
                PlayerData.DetectorLocation = PlayerData.SiteLocations.CITY;
                _locInfo.setDetectorSiteInfo(new CitySite());
                PlayerData.InitialPlayerMoney = 75000000;
                PlayerData.DetectorSite = new CitySite();
            }
            else if (source == _island)
            {
                PlayerData.DetectorLocation = PlayerData.SiteLocations.ISLAND;
                _locInfo.setDetectorSiteInfo(new IslandSite());
                PlayerData.InitialPlayerMoney = 115000000;
                PlayerData.DetectorSite = new IslandSite();
            }
            else if (source == _camel)
            {
                PlayerData.DetectorLocation = PlayerData.SiteLocations.DESERT;
                _locInfo.setDetectorSiteInfo(new DesertSite());
                PlayerData.InitialPlayerMoney = 75000000;
                PlayerData.DetectorSite = new DesertSite();
            }
        }
    }
}
