// Stand-in for the gwoptics graph library (not served by any registry): fills the plot and draws
// a grid line at every major tick. Colours are 0..255.
package org.gwoptics.graphics.graph2D.backgrounds;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

public class GridBackground
{
	private final GWColour _grid, _back;

	public GridBackground(GWColour grid, GWColour background)
	{
		_grid = grid;
		_back = background;
	}

	/**
	 * @param xTicks x pixel of every vertical grid line
	 * @param yTicks y pixel of every horizontal grid line
	 */
	public void draw(PApplet app, int w, int h, float[] xTicks, float[] yTicks)
	{
		app.noStroke();
		app.fill(_back.R, _back.G, _back.B);
		app.rect(0, 0, w, h);
		app.stroke(_grid.R, _grid.G, _grid.B);
		app.strokeWeight(1);
		for (float x : xTicks)
			app.line(x, 0, x, h);
		for (float y : yTicks)
			app.line(0, y, w, y);
	}
}
