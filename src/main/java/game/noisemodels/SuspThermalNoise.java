package game.noisemodels;

import static processing.core.PConstants.TWO_PI;

import game.variables.EnvironmentSystemVariables;
import game.variables.IDetectorConstants;
import game.variables.SuspensionVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

public class SuspThermalNoise implements ILine2DEquation, IDetectorConstants
{
	//Variables used in the computation

	private static final double E = 2e11; // Young's modulus (2e11)
	private static final double Y = 2e9;	// Yield point  (2e9)
	private static final double phi = 1e-4f; // Frequency response of fibre (1e-4)
	/**
	 * Folded at class load from phi and Y; E is not used in the formula.
	 */
	private static final double K1 = 0.0004 * Math.sqrt( 1.3544176500000002e-22 * Math.sqrt(6.245239793136343E11) * phi / Y );

	
	/**
	 * @param frequency The frequency being calculated for
	 * @return Suspension thermal noise at the given frequency
	 */
	public static double getSuspThermalNoise(double frequency)
	{
		return K1 * Math.sqrt(EnvironmentSystemVariables.getTargetTemperature()) /
				Math.sqrt(Math.pow(TWO_PI * frequency,5)) /
				Math.sqrt(Math.pow((SuspensionVariables.PendLength),2)) /
				Math.sqrt(Math.sqrt(SuspensionVariables.PendMass));
	}
	
	
	@Override public double computePoint(double x, int pos) { return getSuspThermalNoise(x); }
}
