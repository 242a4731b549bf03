package game.noisemodels;

import game.PlayerData;
import game.variables.EnvironmentSystemVariables;
import game.variables.IDetectorConstants;
import game.variables.SuspensionVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

public class SeismicNoise implements ILine2DEquation, IDetectorConstants
{
	/**
	 * Declared but not referenced by the formula below.
	 */
	private static final double Q_pend = 5.0;
	
	public static double getSeismicNoise(double frequency)
	{
		// 6.2831855f is 2 * pi
		return (PlayerData.DetectorSite.X_dc()  / (1+Math.pow(frequency / PlayerData.DetectorSite.f_c() , PlayerData.DetectorSite.n_0()))) * 
				2.0 / 5000 *
				(1 / Math.sqrt(1+Math.pow(EnvironmentSystemVariables.DetectorDepth / 50,4)) + 0.0008f ) *  
				Math.pow(1 + Math.pow(frequency / (Math.pow(9.81 / SuspensionVariables.PendLength, 0.5) / 6.2831855f), 4) - 1.8 * Math.pow(frequency / (Math.pow(9.81 / SuspensionVariables.PendLength, 0.5) / 6.2831855f), 2), -SuspensionVariables.PendNumber / 2.0f);
	}
	
	@Override public double computePoint(double x, int pos) { return getSeismicNoise(x); }
}
