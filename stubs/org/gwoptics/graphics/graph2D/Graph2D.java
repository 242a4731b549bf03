// Stand-in for the gwoptics graph library (not served by any registry): a 2D graph with a grid
// background, two axes with ticks and labels, and line traces, drawn at its position.
package org.gwoptics.graphics.graph2D;

import java.util.ArrayList;
import java.util.List;

import org.gwoptics.graphics.graph2D.backgrounds.GridBackground;
import org.gwoptics.graphics.graph2D.traces.Line2DTrace;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PFont;
import processing.core.PVector;

public class Graph2D
{
	public PVector position = new PVector();
	private final PApplet _app;
	private final int _w, _h;
	private final Axis2D _xAxis = new Axis2D(), _yAxis = new Axis2D();
	private final List<Line2DTrace> _traces = new ArrayList<Line2DTrace>();
	private final PFont _font;
	private GridBackground _background;
	private int _axisColour, _fontColour;

	/** The last argument is kept for the callers; this stand-in has no use for it. */
	public Graph2D(PApplet app, int width, int height, boolean unused)
	{
		_app = app;
		_w = width;
		_h = height;
		_font = app.createFont("SansSerif", 12);
		_axisColour = _fontColour = app.color(255);
	}

	public int getWidth() { return _w; }
	public Axis2D getXAxis() { return _xAxis; }
	public Axis2D getYAxis() { return _yAxis; }

	public void setAxisColour(int r, int g, int b) { _axisColour = _app.color(r, g, b); }
	public void setFontColour(int r, int g, int b) { _fontColour = _app.color(r, g, b); }
	public void setXAxisTickSpacing(float s) { _xAxis.tickSpacing = s; }
	public void setYAxisTickSpacing(float s) { _yAxis.tickSpacing = s; }
	public void setXAxisMinorTicks(int n) { _xAxis.minorTicks = n; }
	public void setYAxisMinorTicks(int n) { _yAxis.minorTicks = n; }
	public void setXAxisMin(float v) { _xAxis.min = v; }
	public void setYAxisMin(float v) { _yAxis.min = v; }
	public void setXAxisMax(float v) { _xAxis.max = v; }
	public void setYAxisMax(float v) { _yAxis.max = v; }
	public void setXAxisLabel(String s) { _xAxis.label = s; }
	public void setYAxisLabel(String s) { _yAxis.label = s; }
	public void setXAxisLabelAccuracy(int digits) { _xAxis.accuracy = digits; }
	public void setBackground(GridBackground background) { _background = background; }

	public void addTrace(Line2DTrace trace)
	{
		trace.setGraph(this);
		_traces.add(trace);
	}

	public void draw()
	{
		PApplet a = _app;
		a.pushStyle();
		a.pushMatrix();
		a.translate(position.x, position.y);
		List<Double> xTicks = _xAxis.majorTicks(), yTicks = _yAxis.majorTicks();
		float[] xs = new float[xTicks.size()], ys = new float[yTicks.size()];
		for (int i = 0; i < xs.length; i++)
			xs[i] = (float) (_xAxis.toFraction(xTicks.get(i)) * _w);
		for (int i = 0; i < ys.length; i++)
			ys[i] = (float) (_h - _yAxis.toFraction(yTicks.get(i)) * _h);
		if (_background != null)
			_background.draw(a, _w, _h, xs, ys);
		for (Line2DTrace t : _traces)
			t.draw(a, _w, _h);

		a.stroke(_axisColour);
		a.strokeWeight(1);
		// The axes always lie along the bottom and left edges here, whereas the library crosses
		// them at zero when the constructor's last argument is true.
		a.line(0, _h, _w, _h);
		a.line(0, 0, 0, _h);
		for (double f : _xAxis.minorTickFractions())
			a.line((float) f * _w, _h, (float) f * _w, _h + 4);
		for (double f : _yAxis.minorTickFractions())
			a.line(-4, _h - (float) f * _h, 0, _h - (float) f * _h);
		for (float x : xs)
			a.line(x, _h, x, _h + 8);
		for (float y : ys)
			a.line(-8, y, 0, y);

		a.fill(_fontColour);
		a.textFont(_font);
		a.textAlign(PConstants.CENTER, PConstants.TOP);
		for (int i = 0; i < xs.length; i++)
			a.text(_xAxis.tickLabel(xTicks.get(i)), xs[i], _h + 10);
		a.text(_xAxis.label, _w / 2f, _h + 28);
		a.textAlign(PConstants.RIGHT, PConstants.CENTER);
		for (int i = 0; i < ys.length; i++)
			a.text(_yAxis.tickLabel(yTicks.get(i)), -10, ys[i]);
		a.translate(-60, _h / 2f);
		a.rotate(-PConstants.HALF_PI);
		a.textAlign(PConstants.CENTER, PConstants.BOTTOM);
		a.text(_yAxis.label, 0, 0);
		a.popMatrix();
		a.popStyle();
	}
}
