/*
 * Draws one string inside a box sized relative to its parent, using a font loaded by name, a
 * colour and a margin. render skips drawing whenever the margin leaves a negative width or height.
 */
package core.gui;

import core.ScreenElement;

import guicomponents.GFont;

import java.awt.Color;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PFont;
import processing.core.PVector;

public class TextBlockElement extends ScreenElement 
{
	private String _fntName;
	private String _txt;
	private PFont _fnt;
	private int _txtSize, _txtHAlign, _txtVAlign;
	private int _margin;
	private Color _txtColour; 
	/**
	 * SCREEN text mode draws text at the element's absolute position; in any other mode it is drawn
	 * at the local origin.
	 */
	private int _mode = PConstants.MODEL;
	
	/**
	 * Text starts white, left and top aligned, with no margin; the font is loaded later, in
	 * loadResources.
	 */
	public TextBlockElement(ScreenElement parent, PApplet applet, String fontName, String text, int size, float relX, float relY) 
	{
		super(parent, applet);				
		_txt = text;
		_fntName = fontName;
		_txtSize = size;
		_txtHAlign = PConstants.LEFT;
		_txtVAlign = PConstants.TOP;
		_margin = 0;
		_txtColour = new Color(1f,1f,1f);
		
		setRelativeBounds(relX, relY);
	}

	@Override
	public void loadResources()
	{
		setFont(_fntName, _txtSize);						
	}
	
	/**
	 * Throws if the font cannot be loaded, so a bad name given to the constructor fails at
	 * loadResources.
	 */
	public void setFont(String fntName, int size)
	{
		_fntName = fntName;
		_txtSize = size;
		_fnt = GFont.getFont(_app, fntName, _txtSize);		
		
		if(_fnt == null)
		{
			throw new RuntimeException("Could not load the font: " + fntName + " for the TextBlock");
		}
	}
	
	@Override
	public void render()
	{		
		// The margin is subtracted once from the size and added once to the position. A width of
		// 100 with a margin of 120 gives -20, so nothing is drawn.
		int w = getWidth() - _margin;
		int h = getHeight() - _margin;
		
		if(w >= 0 && h >= 0)
		{
			// in SCREEN text mode the text is placed at the absolute position
			PVector absPos = _mode == PConstants.SCREEN ? getAbsolutePosition() : new PVector();
			_app.pushStyle();
			_app.noStroke();			
			// Channels come back as 0 to 255; alpha follows the element's absolute opacity.
			_app.fill(_txtColour.getRed(), _txtColour.getGreen(), _txtColour.getBlue(), 255.0f * this.getAbsoluteOpacity());
			_app.textAlign(_txtHAlign, _txtVAlign);
			_app.textMode(_mode);
			_app.textFont(_fnt);
			if(_txt != null)
			{
				_app.text(_txt, absPos.x + _margin, absPos.y + _margin, w , h);
			}
			 _app.popStyle();
		}
	}
	
	public void setText(String text)
	{
		_txt = text;
	}
	
	/**
	 * Components are floats from 0 to 1; java.awt.Color throws for values outside that range.
	 */
	public void setFontColour(float r, float g, float b)
	{
		_txtColour= new Color(r, g, b);
	}
	
	public void setMargin(int margin)
	{
		_margin = margin;
	}
}
