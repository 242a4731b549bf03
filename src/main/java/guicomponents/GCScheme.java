package guicomponents;

import processing.core.PApplet;

/**
 * A colour scheme of the GUI components. The scheme number picks the colour of the borders and
 * the caret; fields are opaque ARGB colours.
 */
public class GCScheme
{
	private static final int[][] HUES = { { 40, 80, 200 }, { 30, 150, 60 }, { 200, 40, 40 } };

	public int txfBack, txfBorder, txfFont, txfCursor;

	public static GCScheme getColor(PApplet app, int scheme)
	{
		int[] hue = HUES[Math.abs(scheme) % HUES.length];
		GCScheme s = new GCScheme();
		s.txfBack = app.color(255);
		s.txfFont = app.color(0);
		s.txfBorder = app.color(hue[0], hue[1], hue[2]);
		s.txfCursor = s.txfBorder;
		return s;
	}
}
