/*
 * Computes shot noise strain at a given frequency. It rises through sqrt(1 + K2·f²) and falls with
 * laser power, mirror material losses and the fifth power of MirSurfQ_losses.
 */
package game.noisemodels;

import game.variables.IDetectorConstants;
import game.variables.OpticsVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

public class ShotNoise implements ILine2DEquation, IDetectorConstants
{		
	private static final double K1 = 4.1666666666666667e-07 * Math.sqrt(4.227155412402467e-33);
	private static final double K2 = 1.6022160807172106e-05;
	
	/**
	 * @param frequency The frequency being calculated for
	 * @return Shot noise at the given frequency
	 */
	public static double getShotNoise(double frequency)
	{	
		// At f = 250 Hz, K2·f² ≈ 1.0, so the frequency factor is about sqrt(2).
		return K1 * Math.sqrt(1+K2*frequency*frequency)	/ Math.sqrt((OpticsVariables.LaserPower) *OpticsVariables.MirMat_losses) / Math.pow(OpticsVariables.MirSurfQ_losses,5);
	}
	
	@Override public double computePoint(double arg, int pos) { return getShotNoise(arg); }
}
