// Stand-in for the gwoptics graph library (not served by any registry): the function a trace plots.
package org.gwoptics.graphics.graph2D.traces;

public interface ILine2DEquation
{
	/**
	 * @param x the value on the x axis
	 * @param pos the index of the point in the trace
	 * @return the value on the y axis
	 */
	double computePoint(double x, int pos);
}
