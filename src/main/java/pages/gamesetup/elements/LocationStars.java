/*
 * Draws a row of five star images, with the first _starsShowing lit and the rest unlit; setStars
 * sets the count and render draws it from the two loaded images.
 */
package pages.gamesetup.elements;

import core.ResourceManager;
import core.ScreenElement;

import processing.core.PApplet;
import processing.core.PImage;

public class LocationStars extends ScreenElement {

    private int _totalStars = 5;
    private int _starsShowing = 2;

    private PImage _starOff;
    private PImage _starOn;

    private final int _spacing = 5;


    public LocationStars(ScreenElement parent, PApplet app)
    {
        super(parent, app);
    }

    @Override
    public void loadResources()
    {
        _starOff = ResourceManager.LoadImage("starOff.png");
        _starOn = ResourceManager.LoadImage("starOn.png");
    }

    /**
     * Accepts 0 to 5 inclusive; any other value throws and leaves the current count unchanged.
     */
    public void setStars(int numStars)
    {
        if (numStars >= 0 && numStars <= _totalStars)
        {
            _starsShowing = numStars;
        }
        else
        {
            throw new RuntimeException("Stars shown must be between 0 and " + _totalStars);
        }
    }

    @Override
    public void render()
    {
        // Star i is drawn at x = _spacing + width*(i-1); with setStars(3), stars 1 to 3 use the
        // lit image and stars 4 and 5 the unlit one.
        for (int i = 1; i <= _totalStars; ++i)
        {
            if (i > _starsShowing)
            {
                _app.image(_starOff, _spacing + (_starOff.width * (i-1)), 0);
            }
            else
            {
                _app.image(_starOn, _spacing + (_starOn.width * (i-1)), 0);
            }
        }
    }
}
