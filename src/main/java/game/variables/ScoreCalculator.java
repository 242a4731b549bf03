/*
 * Turns the current detector settings into a distance score. SensitivityLine combines seven noise
 * models at one frequency, calcSensitivityIntegral integrates f^(-7/3) divided by that sensitivity
 * across the band, and getDetectorDistance scales the integral by the constant K. The noise-model
 * instances are created once and shared by every call. Each score therefore evaluates every model
 * at about 100,000 frequencies.
 */
package game.variables;

import game.noisemodels.GravityGradientNoise;
import game.noisemodels.MirrorThermalNoise;
import game.noisemodels.RadiationPressureNoise;
import game.noisemodels.ResidualGas;
import game.noisemodels.SeismicNoise;
import game.noisemodels.ShotNoise;
import game.noisemodels.SuspThermalNoise;

/**
 * do not instantiate this class, use static methods 
 */
public final class ScoreCalculator {
	
	private static final double Mpow = Math.pow(1.28076E-5,(5.D/6.D));
	/**
	 * A fixed prefactor, computed once when the class is initialized.
	 */
	private final static double K =  4E-14*Math.sqrt(40.f/768.f)*Mpow/
			(Math.pow((float)Math.PI,(2.D/3.D))*18.08);
	private final static double f_1 = 1.D;
	private final static double f_2 = 10.D*1000.D;
	private final static double df = 0.1D;
	
	
	private static final MirrorThermalNoise mtNoise = new MirrorThermalNoise();
	private static final RadiationPressureNoise rpNoise = new RadiationPressureNoise();
	private static final SeismicNoise sNoise = new SeismicNoise();
	private static final ShotNoise shNoise = new ShotNoise();
	private static final ResidualGas gasNoise = new ResidualGas();
	private static final GravityGradientNoise ggNoise = new GravityGradientNoise();
	/**
	 * Each model reads the game's static variables when queried, so results follow the current
	 * settings.
	 */
	private static final SuspThermalNoise stNoise = new SuspThermalNoise();
	
	
	
	// ***************************************************** //
	
	
	public final static Double getDetectorDistance() {
		return (K*calcSensitivityIntegral());
	}
	
	
	/* ************************************************************************* */
	
	
	
	// quadrature sum of all noise contributions at frequency f
	private static final double SensitivityLine(double f){
		// Each model is queried twice per term, once for each factor of the square, always with 0
		// as the second argument.
		return Math.sqrt(  (gasNoise.computePoint(f,0) * gasNoise.computePoint(f,0))
				+ (mtNoise.computePoint(f,0) * mtNoise.computePoint(f,0))
				+ (rpNoise.computePoint(f,0) * rpNoise.computePoint(f,0))
				+ (sNoise.computePoint(f,0) * sNoise.computePoint(f,0))
				+ (shNoise.computePoint(f, 0) * shNoise.computePoint(f, 0))
				+ (ggNoise.computePoint(f, 0) * ggNoise.computePoint(f, 0))
				+ (stNoise.computePoint(f, 0) * stNoise.computePoint(f, 0)));
	}
	
	
	// trapezoidal integration of f^(-7/3) / sensitivity, starting at f_1 with step df
	public static final double calcSensitivityIntegral(){
		
		// There are 99990 steps of df = 0.1 starting at f_1 = 1, so the last sample is 1 +
		// 99990*0.1 = 10000, which equals f_2.
		int N = 99990;
		int i = 1;
		double Ih = 0.D;
		
		double fi = 0;
		// Seeds the left edge of the first trapezoid at f_1.
		double func_prev = Math.pow(f_1,-(7.f/3.f))/SensitivityLine(f_1);
		double func_i;
		
		while (i<=N){
			fi = f_1 + i*df;
			func_i = Math.pow(fi,-(7.f/3.f))/SensitivityLine(fi);
			Ih = Ih + 
					df*(func_i+func_prev)*0.5D;
			// Carries the right edge forward so each frequency is evaluated only once.
			func_prev = func_i;
			i++;
		}
		return Ih;
	}
	
	
}
