/*
 * Computes mirror thermal noise strain at a given frequency from the target temperature, the
 * pendulum mass and the mirror material Q, and hands it to a graph trace.
 */
package game.noisemodels;

import static processing.core.PConstants.TWO_PI;

import game.variables.EnvironmentSystemVariables;
import game.variables.IDetectorConstants;
import game.variables.OpticsVariables;
import game.variables.SuspensionVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

public class MirrorThermalNoise implements ILine2DEquation, IDetectorConstants
{
	//Constant used throughout the calculation
	private static double K1 = Math.sqrt(4.0) / L *  Math.sqrt(5.5226e-23);
	private static double M_eff = 0.28f * SuspensionVariables.PendMass;
	private static double omega1 = 5600;
	
	public static double getMirrorThermalNoise(double frequency)
	{
		// M_eff and omega1 are static fields rewritten on each call from the current PendMass, so
		// their initial values only matter before the first call.
		M_eff = 0.28f * SuspensionVariables.PendMass;
		
		// The resonance scales with mass: for PendMass 23 the power term is 1, so omega1 = 5600·2π
		// ≈ 35186.
		omega1 = 5600 * TWO_PI * Math.pow(23f / SuspensionVariables.PendMass, 0.66f);
		return K1 * Math.sqrt(EnvironmentSystemVariables.getTargetTemperature()) * 
			Math.sqrt((omega1 * omega1) / TWO_PI / frequency / OpticsVariables.MirMat_Q / M_eff) /
			//Divide by sqrt of...
			Math.sqrt( Math.pow(TWO_PI * TWO_PI * frequency * frequency - (omega1 * omega1),2)  + Math.pow( (omega1 * omega1) / OpticsVariables.MirMat_Q,2)  );
	}
	
	//Override the compute method to return our computed frequency point
	@Override public double computePoint(double x, int pos) { return getMirrorThermalNoise(x); }
}
