package game.noisemodels;

import game.variables.EnvironmentSystemVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

/**A class representing an equation to calculate the residual gas noise at a given frequency. */	
public final class ResidualGas implements ILine2DEquation
{
	/**Return the residual gas noise at the given frequency.
	 * Performs: 1.37e-18 * sqrt(pressure / 5000)
	 * @return The residual gas noise at the given frequency
	 */
	public static final double getResidualGas()
	{
		// Flat over frequency and proportional to sqrt(pressure); for example pressure 5000 gives
		// 1.37e-18. Negative pressure gives NaN.
		return 1.37e-18f * Math.sqrt(EnvironmentSystemVariables.getPressure() / 5000.0);
	}
	
	/**
	 * Frequency is ignored; every point of this trace is the same value.
	 */
	@Override public double computePoint(double x, int pos) { return getResidualGas(); }
}
