/*
 * Shows the details of one detector site: its name, a description, and three five-star ratings for
 * noise, budget and support, plus a Next button. The constructor creates the frame, the star rows,
 * the description block and the button. setup lays them out and creates the labels, which need
 * this element's width. setDetectorSiteInfo then rewrites the name, the text and the star counts
 * whenever a site is chosen, starting with the city site.
 */
package pages.gamesetup.elements;

import core.ScreenElement;
import core.gui.FrameElement;
import core.gui.GLabel;
import core.gui.TextBlockElement;
import core.gui.TextButtonElement;
import core.language.Language;

import game.detectorsites.CitySite;
import game.detectorsites.IDetectorSite;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

public class LocationInfoFrame extends ScreenElement {

    private FrameElement _frm;
    private LocationStars _noisestars;
    private LocationStars _budgetstars;
    private LocationStars _infrastars;
    private TextBlockElement _txtDesc;
    private GLabel _lblLocName;
    /**
     * Public so the owning page can attach its own handling to the Next button.
     */
    public TextButtonElement btnNext;

    public LocationInfoFrame(ScreenElement parent, PApplet app)
    {
        super(parent, app);

        _frm = new FrameElement(this, app);
        _frm.setRelativeBounds(1, 1);

        _noisestars = new LocationStars(this, app);
        _budgetstars = new LocationStars(this, app);
        _infrastars = new LocationStars(this, app);


        
        // Starts with empty text; setDetectorSiteInfo fills it with the site description.
        _txtDesc = new TextBlockElement(
                this,
                app,
                "Verdana",
                "",
                16,
                0.96f,
                0.47f);
        _txtDesc.setMargin(10);
        _txtDesc.setRelativePosition(0.02f, 0.1f);

        btnNext = new TextButtonElement(this,
                app,
                "buttons/donebutton.png",
                "buttons/donebuttonpressed.png",
                "buttons/donebuttonpressed.png",
                "audio/Tiny Button Push-SoundBible.com-513260752.mp3",
                Language.getString("Next"));

        addChild(_frm);
                addChild(_noisestars);
        addChild(_budgetstars);
        addChild(_infrastars);

        addChild(_txtDesc);
        addChild(btnNext);

    }

    @Override
    public void setup()
    {
        btnNext.setTextColours(new GWColour(0,0,0),null,null);
        btnNext.setFont("KristenITC-Regular-20.vlw",20);
        // A bottom-centre origin plus position (0.5, 0.99) puts the button's bottom edge just
        // above the frame's bottom, centred horizontally.
        btnNext.setOrigin(0.5f, 1);
        btnNext.setRelativePosition(0.5f, 0.99f);


        // Labels are built here rather than in the constructor because their width, half of
        // getWidth(), depends on this element's size at setup time.
        GLabel lblNoise = new GLabel(this, _app, Language.getString("EnterNamePage_noise") + ":", 0.02f, 0.59f, (int)(0.5f * getWidth()));
        lblNoise.setFont("Verdana", 22);
        addChild(lblNoise);
        // Each star row sits 40% across and one hundredth higher than its label, so the stars line
        // up beside the label text.
        _noisestars.setRelativePosition(0.4f, 0.58f);

        GLabel lblBudget= new GLabel(this, _app, Language.getString("EnterNamePage_budget") + ":", 0.02f, 0.69f, (int)(0.5f * getWidth()));
        lblBudget.setFont("Verdana", 22);
        addChild(lblBudget);
        _budgetstars.setRelativePosition(0.4f, 0.68f);

        GLabel lblInfra = new GLabel(this, _app, Language.getString("EnterNamePage_support") + ":", 0.02f, 0.79f, (int)(0.5f * getWidth()));
        lblInfra.setFont("Verdana", 22);
        addChild(lblInfra);
        _infrastars.setRelativePosition(0.4f, 0.78f);

        _lblLocName = new GLabel(this, _app, "", 0.02f, 0.02f, (int)(0.96f * getWidth()));
        _lblLocName.setFont("Verdana", 30);
        addChild(_lblLocName);

        // Must come after _lblLocName is created above, since setDetectorSiteInfo writes to it;
        // the city is shown first, matching DetectorMap's default.
        setDetectorSiteInfo(new CitySite());
    }


    public void setDetectorSiteInfo(IDetectorSite siteinfo)
    {
        // Each rating must lie between 0 and 5, or LocationStars.setStars throws a
        // RuntimeException.
        _noisestars.setStars(siteinfo.getNoiseRating());
        _budgetstars.setStars(siteinfo.getBudgetRating());
        _infrastars.setStars(siteinfo.getSupportRating());

        _lblLocName.setText(siteinfo.getName());
        _txtDesc.setText(siteinfo.getDescription());
    }
}
