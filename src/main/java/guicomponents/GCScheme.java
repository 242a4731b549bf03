package guicomponents;

import processing.core.PApplet;

/**
 * The colour scheme of the GUI components: a white field, black text, and a green border and
 * caret; fields are opaque ARGB colours.
 */
public class GCScheme
{
	public int txfBack, txfBorder, txfFont, txfCursor;

	/**
	 * Every call returns a new scheme with the same colours, whatever the scheme number.
	 */
	public static GCScheme getColor(PApplet app, int scheme)
	{
		GCScheme s = new GCScheme();
		s.txfBack = app.color(255);
		s.txfFont = app.color(0);
		s.txfBorder = app.color(30, 150, 60);
		s.txfCursor = s.txfBorder;
		return s;
	}
}
