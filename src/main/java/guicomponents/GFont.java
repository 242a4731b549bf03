package guicomponents;

import java.awt.Font;
import java.util.HashMap;

import processing.core.PApplet;
import processing.core.PFont;

/**
 * Makes the fonts of the GUI components, once for each name and size.
 * A name ending in .vlw is a Processing bitmap font in the data folder; any other name is a font
 * of the machine (Java's default font where the machine lacks it).
 */
public class GFont
{
	private static final HashMap<String, PFont> _fonts = new HashMap<String, PFont>();

	/**
	 * Synchronized because the loading thread and the animation thread both ask for fonts.
	 */
	public static synchronized PFont getFont(PApplet app, String name, int size)
	{
		// For example, "Verdana" at 20 is cached under "Verdana_20".
		String key = name + "_" + size;
		PFont font = _fonts.get(key);
		if (font == null)
		{
			font = name.endsWith(".vlw") ? app.loadFont(name) : new GlyphFont(PFont.findFont(name).deriveFont((float) size));
			_fonts.put(key, font);
		}
		return font;
	}

	/**
	 * A font of the machine drawn from its glyph images, as a bitmap font is. Drawn natively, its
	 * lines would be measured taller than a label's box (font size + 4 pixels), and the label would
	 * show nothing.
	 */
	private static class GlyphFont extends PFont
	{
		GlyphFont(Font font)
		{
			// Renders the glyphs of PFont.CHARSET up front, smoothed.
			super(font, true, PFont.CHARSET);
		}

		@Override
		public Object getNative()
		{
			// Without a native font, Processing draws from the glyph images.
			return null;
		}
	}
}
