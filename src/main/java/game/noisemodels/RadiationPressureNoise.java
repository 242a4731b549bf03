package game.noisemodels;

import static processing.core.PConstants.PI;

import game.variables.IDetectorConstants;
import game.variables.OpticsVariables;
import game.variables.SuspensionVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

/**
 * A class representing the radiation pressure noise equation.
 */
public class RadiationPressureNoise implements ILine2DEquation, IDetectorConstants
{	
	/**
	 * Constant factor folded at class load, including the 1/5000 scale used by the other models.
	 */
	private static final double K1 = Math.sqrt(1.661818328677766e-33) * 60.0 / L / Math.pow(PI,2.0);
	/**
	 * Corner frequency: above about 250 Hz the curve steepens from 1/f^2 to roughly 1/f^3.
	 */
	private static final double K2 = 249.82704833333335;
	
	/**Calculate the radiation pressure noise at the given frequency. <br>
	 * Performs: K1 * sqrt(LaserPower) / PendMass / frequency^2 / 
	 * sqrt(1 + (frequency / K2)^2) * sqrt(MirMat_losses) * sqrt(MirSurfQ_losses)
	 * @param frequency The frequency being calculated for
	 * @return Radiation pressure noise at the given frequency
	 */	
	public static double getRadiationPressureNoise(double frequency)
	{
		// Raises with the square root of laser power and falls inversely with PendMass; PendMass 0
		// gives infinity.
		return K1 * Math.sqrt(OpticsVariables.LaserPower) / 
				SuspensionVariables.PendMass / frequency / frequency /
				Math.sqrt(1 + (frequency * frequency) / K2 / K2) *
				Math.sqrt(OpticsVariables.MirMat_losses) * Math.sqrt(OpticsVariables.MirSurfQ_losses);
	}

	@Override public double computePoint(double x, int pos) { return getRadiationPressureNoise(x); }
}
