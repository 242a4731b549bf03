// Stand-in for the gwoptics graph library (not served by any registry): one axis of a Graph2D,
// linear or logarithmic, mapping values to fractions of its length and placing its ticks.
package org.gwoptics.graphics.graph2D;

import java.util.ArrayList;
import java.util.List;

import org.gwoptics.ValueType;

public class Axis2D
{
	double min = 0, max = 1, tickSpacing = 1;
	int minorTicks = 0, accuracy = 0;
	String label = "";
	private boolean _log;
	private ValueType _type = ValueType.DECIMAL;

	public void setLogarithmicAxis(boolean log)
	{
		_log = log;
	}

	public void setTickLabelType(ValueType type)
	{
		_type = type;
	}

	public void setMinorTicks(int count)
	{
		minorTicks = count;
	}

	/** @return where the value lies along the axis, 0 at min and 1 at max (NaN off a log scale) */
	public double toFraction(double v)
	{
		if (_log)
			return (Math.log10(v) - Math.log10(min)) / (Math.log10(max) - Math.log10(min));
		return (v - min) / (max - min);
	}

	public double fromFraction(double f)
	{
		if (_log)
			return Math.pow(10, Math.log10(min) + f * (Math.log10(max) - Math.log10(min)));
		return min + f * (max - min);
	}

	/** Values of the major ticks: every tickSpacing units, or decades on a logarithmic axis. */
	public List<Double> majorTicks()
	{
		List<Double> ticks = new ArrayList<Double>();
		double lo = _log ? Math.log10(min) : min, hi = _log ? Math.log10(max) : max;
		for (double t = Math.ceil(lo / tickSpacing - 1e-9) * tickSpacing; t <= hi + 1e-9; t += tickSpacing)
			ticks.add(_log ? Math.pow(10, t) : t);
		return ticks;
	}

	/** Fractions of the minor ticks, evenly spaced between the major ones. */
	public List<Double> minorTickFractions()
	{
		List<Double> out = new ArrayList<Double>();
		List<Double> major = majorTicks();
		for (int i = 0; i + 1 < major.size(); i++)
		{
			double a = toFraction(major.get(i)), b = toFraction(major.get(i + 1));
			for (int j = 1; j <= minorTicks; j++)
				out.add(a + (b - a) * j / (minorTicks + 1));
		}
		return out;
	}

	public String tickLabel(double v)
	{
		if (_type == ValueType.EXPONENT)
			return String.format("%." + accuracy + "e", v);
		return String.format("%." + accuracy + "f", v);
	}
}
