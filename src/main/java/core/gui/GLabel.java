package core.gui;

import core.ScreenElement;

import guicomponents.G4P;
import guicomponents.GComponent;
import guicomponents.GFont;

import java.awt.Color;

import processing.core.PApplet;

/**
 * A non-editable text label component. <br/>
 * 
 *
 */
public class GLabel extends GComponent
{

	/**
	 * The colour used for rendering the text of this label.
	 */
	private Color _col;
	public GLabel(ScreenElement parent, PApplet app, String text, float x, float y, int w) {
		super(parent, app, x, y);
		labelCoreCtor(text, w, 0);
	}
	
	public GLabel(ScreenElement parent, PApplet app, String text, float x, float y, int w,
			int h) {
		super(parent, app, x, y);
		labelCoreCtor(text, w, h);

	}

	private void labelCoreCtor(String text, int w, int h) 
	{
		_app.textFont(localFont);
		// The width becomes the larger of w and the measured text width. A w of 0 sizes the label
		// to the text.
		int tWidth = text == null ? 0 : (int)_app.textWidth(text);
		if (w>tWidth) {
			setWidth(w);
		}
		else {
			setWidth(tWidth);
		}
		// Height is the font size plus 4 pixels of padding, and is raised to h if h is larger.
		setHeight(localFont.getFont().getSize()+4);
		if (h>getHeight()) {
			setHeight(h);
		}
		opaque = false;
		if (text!=null) {
			setText(text);
		}
		registerAutos_DMPK(true, false, false, false);
		// Defaults to white. java.awt.Color takes floats in the range 0 to 1 and throws outside
		// it.
		_col = new Color(1.f, 1.f, 1.f);

	}
	
	/**
	 * Sets the font to be used for rendering the text of this label.
	 * @param fontName the name of the font to use.
	 * @param size The font size in pixels.
	 */
	@Override
	public void setFont(String fontName, int size)
	{
		// Keeps the old text width and font size, so the label grows or shrinks by the change
		// rather than being reset.
		int textWidth = this.textWidth;
		int oldSize = this.localFont.getFont().getSize();
		localFont = GFont.getFont(_app, fontName, size);
		// The height changes by exactly the size difference. For example, 12 to 16 adds 4px.
		setHeight(getHeight()+(size-oldSize));
		setText(this.text);
		setWidth(getWidth()+(this.textWidth-textWidth));
		calcAlignX();
		calcAlignY();
		updateBounds();
	}
	
	/**
	 * Sets the colour of the text used for the label.
	 * @param r The red component in the range [0, 1]
	 * @param g The green component
	 * @param b The blue component.
	 */
	public void setColour(final float r, final float g, final float b)
	{
		// java.awt.Color rejects parts outside 0 to 1. Its getters later return values from 0 to
		// 255 for fill.
		_col = new Color(r, g, b);
	}

	/**
	 * Draws the label in the current transformed coordinate system. <br/>
	 * LABEL DRAWING BEHAVIOUR:
	 * - Just draws the text on the screen.
	 */
	@Override
	public void draw() {
		// Hidden labels draw nothing, not even the background rect.
		if (!visible) {
			return;
		}
		float w = getWidth();
		float h = getHeight();

		_app.pushStyle();
		// The G4P style sets the fill and stroke for the rect. noStroke then keeps the outline off
		// the text.
		_app.style(G4P.g4pStyle);
		_app.rect(0f, 0f, w, h);

		_app.noStroke();

		//draw the text in the label colour
		_app.fill(_col.getRed(), _col.getGreen(), _col.getBlue(), 
				getAbsoluteOpacity()*255.f);
		_app.textFont(localFont, localFont.getSize());
		_app.text(text, alignX, alignY, w, h);
		_app.popStyle();
	}
}
