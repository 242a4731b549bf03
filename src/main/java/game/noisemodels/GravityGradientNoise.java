package game.noisemodels;

import game.PlayerData;
import game.variables.EnvironmentSystemVariables;
import game.variables.IDetectorConstants;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

/**
 * A class representing an equation to calculate the gravity gradient noise at a given frequency.
 *
 */
public final class GravityGradientNoise implements ILine2DEquation, IDetectorConstants
{
	/**Calculate the gravity gradient noise at the given frequency. <br>
	 * Performs: <br>
	 * X_dc / (1 + (frequency / f_c)^n_0) * ( 1 / sqrt(1 + (DetectorDepth / 50)^4) + 0.0008 ) * 1.3e-8 /
	 * 5000 / frequency^2
	 */
	public static double getGravityGradientNoise(double frequency)
	{
		// Falls as 1/frequency^2 on top of the site roll-off; frequency 0 divides by zero, but the
		// graph's x axis starts at 1 Hz. Depth 50 gives the factor 1/sqrt(2) + 0.0008.
		return
				PlayerData.DetectorSite.X_dc() / (1 + Math.pow(frequency / PlayerData.DetectorSite.f_c(), PlayerData.DetectorSite.n_0())) *
				(1.0 / Math.sqrt(1 + Math.pow(EnvironmentSystemVariables.DetectorDepth / 50, 4)) + 0.0008f) * 1.3e-8f /
				L / Math.pow(frequency, 2);
	}
	
	/**
	 * The graph passes the frequency in x; pos is not used.
	 */
	@Override public double computePoint(double x, int pos) { return getGravityGradientNoise(x); }
}
