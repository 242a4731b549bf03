/*
 * Supplies an acoustic noise level of 5e-17 times the current environment pressure, the same at
 * every frequency, for graph traces.
 */
package game.noisemodels;

import game.variables.EnvironmentSystemVariables;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

public final class AcousticNoiseModels implements ILine2DEquation
{		
	public static final float getAcousticNoise()
	{		
		return 5e-17f * EnvironmentSystemVariables.getPressure();
	}

	@Override
	public double computePoint(double x, int pos)
	{
		return getAcousticNoise();
	}
}
