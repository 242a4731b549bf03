package core;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * An element that holds an image
 *
 */
public class ImageElement extends ScreenElement
{
	private String _filename;
	private PImage _img;
	/**
	 * This is a percentage from the element left
	 */
	public float xOffset;
	/**
	 * This is a percentage from the element top
	 */
	public float yOffset;
	
	/**
	 * The name must not be blank. A null filename fails in trim.
	 */
	public ImageElement(String filename, ScreenElement parent, PApplet app)
	{
		super(parent, app);
		if(filename.trim().isEmpty())
		{
			throw new RuntimeException("Filename for image cannot be empty");
		}
		_filename = filename;
	}
		
	/**
	 * Loads the image from the ResourceManager
	 */
	public void loadResources()
	{
		_img = ResourceManager.LoadImage(_filename);
		// Bounds take the image size. setImage does not change bounds.
		setBounds(_img.width, _img.height);
	}
	
	public void render()
	{
		if(_img != null)
		{
			// Offsets are fractions of the element size. For example, xOffset 0.5 on a 200-wide
			// element draws at x = 100.
			_app.image(_img, xOffset * getWidth(), yOffset * getHeight());
		}
	}
	
	/**
	 * Sets the image of this instance to the PImage instance 
	 * @param img
	 */
	public void setImage(PImage img)
	{
		if(img == null)
		{
			throw new NullPointerException("PImage reference is null");
		}
		_img = img;
	}
}
