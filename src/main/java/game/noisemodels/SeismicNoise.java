/*
 * Computes seismic noise strain at a given frequency. It takes the detector site's ground
 * spectrum, reduces it with detector depth, and attenuates it through a chain of PendNumber
 * pendulum stages.
 */
package game.noisemodels;

import static processing.core.PConstants.TWO_PI;

import game.PlayerData;
import game.variables.EnvironmentSystemVariables;
import game.variables.IDetectorConstants;
import game.variables.SuspensionVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

public class SeismicNoise implements ILine2DEquation, IDetectorConstants
{
	private static final double Q_pend = 5.0;
	
	public static double getSeismicNoise(double frequency)
	{
		// The last factor is (1 + r⁴ − 1.8r²)^(−PendNumber/2), where r is frequency over
		// sqrt(g/PendLength)/2π. Far above resonance it falls roughly as r^(−2·PendNumber).
		return (PlayerData.DetectorSite.X_dc()  / (1+Math.pow(frequency / PlayerData.DetectorSite.f_c() , PlayerData.DetectorSite.n_0()))) * 
				2.0 / L *
				(1 / Math.sqrt(1+Math.pow(EnvironmentSystemVariables.DetectorDepth / 50,4)) + 0.0008f ) *  
				Math.pow(1 + Math.pow(frequency / (Math.pow(g / SuspensionVariables.PendLength, 0.5) / TWO_PI), 4) - 1.8 * Math.pow(frequency / (Math.pow(g / SuspensionVariables.PendLength, 0.5) / TWO_PI), 2), -SuspensionVariables.PendNumber / 2.0f);
	}
	
	@Override public double computePoint(double x, int pos) { return getSeismicNoise(x); }
}
