/*
 * Adds seven noise models in quadrature: at each frequency, computePoint returns the square root
 * of the sum of their squares.
 */
package game.noisemodels;

import game.variables.IDetectorConstants;

import org.gwoptics.graphics.graph2D.traces.ILine2DEquation;

public final class TotalNoise implements ILine2DEquation, IDetectorConstants
{

	@Override
	public double computePoint(double x, int pos)
	{
		double ggv = GravityGradientNoise.getGravityGradientNoise(x);
		double rpv = RadiationPressureNoise.getRadiationPressureNoise(x);
		double rgv = ResidualGas.getResidualGas();
		double mtv = MirrorThermalNoise.getMirrorThermalNoise(x);
		double sev = SeismicNoise.getSeismicNoise(x);
		double snv = ShotNoise.getShotNoise(x);
		double stv = SuspThermalNoise.getSuspThermalNoise(x);
		// Terms of 3e-23 and 4e-23 with the rest at zero give 5e-23, so the largest term
		// dominates.
		return Math.sqrt(ggv*ggv + rpv*rpv + rgv*rgv + mtv*mtv + sev*sev + snv*snv + stv*stv);
	}
}
