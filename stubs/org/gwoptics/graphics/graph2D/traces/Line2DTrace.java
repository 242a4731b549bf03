// Stand-in for the gwoptics graph library (not served by any registry): a curve of an equation,
// sampled across its graph's x range and drawn inside the plot.
package org.gwoptics.graphics.graph2D.traces;

import org.gwoptics.graphics.graph2D.Axis2D;
import org.gwoptics.graphics.graph2D.Graph2D;

import processing.core.PApplet;

public class Line2DTrace
{
	private final ILine2DEquation _eq;
	private int _r = 255, _g = 255, _b = 255, _lineWidth = 1;
	private Graph2D _graph;
	private double[] _x = new double[0], _y = new double[0];

	public Line2DTrace(ILine2DEquation eq)
	{
		_eq = eq;
	}

	public void setTraceColour(int r, int g, int b)
	{
		_r = r;
		_g = g;
		_b = b;
	}

	public void setLineWidth(int width)
	{
		_lineWidth = width;
	}

	/** Called by Graph2D.addTrace: the trace samples and draws on that graph's axes. */
	public void setGraph(Graph2D graph)
	{
		_graph = graph;
	}

	/** Evaluates the equation at one point a pixel across the graph's x range. */
	public void generate()
	{
		int n = Math.max(2, _graph.getWidth());
		double[] x = new double[n], y = new double[n];
		for (int i = 0; i < n; i++)
		{
			x[i] = _graph.getXAxis().fromFraction(i / (double) (n - 1));
			y[i] = _eq.computePoint(x[i], i);
		}
		_x = x;
		_y = y;
	}

	public void draw(PApplet app, int w, int h)
	{
		Axis2D xa = _graph.getXAxis(), ya = _graph.getYAxis();
		double[] x = _x, y = _y;
		app.stroke(_r, _g, _b);
		app.strokeWeight(_lineWidth);
		for (int i = 1; i < x.length; i++)
		{
			float x1 = (float) (xa.toFraction(x[i - 1]) * w), x2 = (float) (xa.toFraction(x[i]) * w);
			float y1 = (float) (h - ya.toFraction(y[i - 1]) * h), y2 = (float) (h - ya.toFraction(y[i]) * h);
			if (!Float.isFinite(y1) || !Float.isFinite(y2) || (y1 < 0 && y2 < 0) || (y1 > h && y2 > h))
				continue;
			// cut the segment where it leaves the plot at the top or the bottom
			float dy = y2 - y1, t1 = 0, t2 = 1;
			if (y1 < 0 || y1 > h)
				t1 = ((y1 < 0 ? 0 : h) - y1) / dy;
			if (y2 < 0 || y2 > h)
				t2 = ((y2 < 0 ? 0 : h) - y1) / dy;
			app.line(x1 + t1 * (x2 - x1), y1 + t1 * dy, x1 + t2 * (x2 - x1), y1 + t2 * dy);
		}
	}
}
