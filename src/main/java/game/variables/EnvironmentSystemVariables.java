/*
 * Holds the game's depth, vacuum-pump and cooling settings as mutable static fields and derives
 * costs, complexity points, pressure and temperatures from them. Callers write the public fields
 * or call setTargetTemperature, then read the getters, which always compute from the current
 * values. reset restores the starting values of the depth, vacuum and temperature fields.
 */
package game.variables;

/**
 * do not instantiate this class, use static methods 
 */
public final class EnvironmentSystemVariables {
	
	// DETECTOR STUFF
	
	public static int MaxDetectorDepth = 1000;
	public static int DetectorDepth = 0;
	
	public static double DepthCosts = 0;
	public static double DepthComplex = 0;
	
	
	// VACUUM STUFF
	
	public static int NumberVacuumPumps = 0;
	public static int MaxVacuumPumps = 16;
	public static double VacuumPumpCost = 850000;
	
	
	public static int AtmospherePressure = 1013;
	
	
	// temperature units are Kelvin
	private static int InitAmbientTemperature = 300;
	private static int TempIncPerKm = 30;
	
	private static float TargetTemperature = 300;
		
	public static int getVacuumCosts() {
		// The cast truncates toward zero. Example: 3 pumps give 3*850000 = 2,550,000.
		return (int)(NumberVacuumPumps*VacuumPumpCost);
	}
	
	public static int getVacuumComplex() {
		// One complexity point per full ten pumps: 9 pumps give 0 and 16 give 1.
		return (int)Math.floor((float)NumberVacuumPumps/10);
	}
	
	
	/**
	 * Calculates the vacuum pressure.
	 */
	public static float getPressure() {
		// A sum of exponentials that decay at different rates with the pump count. With 0 pumps it
		// is AtmospherePressure plus about 10, roughly 1023. Each added pump shrinks the faster
		// terms first, and the result never drops below the constant 1E-16.
		return (float) (AtmospherePressure*Math.exp(-8*NumberVacuumPumps)+10*Math.exp(-4*NumberVacuumPumps)+
				0.001f*Math.exp(-2*NumberVacuumPumps)+1E-8f*Math.exp(-0.7f*NumberVacuumPumps)+
				1E-11f*Math.exp(-0.3f*NumberVacuumPumps)+1E-16f);
	}
	
	public static int getAmbientTemperature() {
		
		// Adds DetectorDepth/1000 times TempIncPerKm to the base temperature, then truncates.
		// Example: depth 500 gives 300 + 0.5*30 = 315.
		return (int)(InitAmbientTemperature + (float)DetectorDepth/1000 * TempIncPerKm);
		
	}
	
	
	
	public static void setTargetTemperature(float temperature) {
		// Zero or negative values are rejected because temperatures here are in Kelvin.
		if (temperature <= 0)
			throw new RuntimeException("Target temperature cannot be 0 or below");
		TargetTemperature = temperature;
	}
	
	public static float getTargetTemperature() {
		return TargetTemperature;
	}
	
	
	private static double T_nitrogen = 77;
	private static double T_helium = 4;
	
	/**
	 * These coefficients are shared state that getCoolingCosts overwrites on every call before
	 * using them.
	 */
	private static double K0 = 0;
	private static double K1 = 20000;
	private static double K2 = 300;
	
	public static int getCoolingCosts() {
		
		// Three bands pick the coefficients for cost = K0 + K1*(K2 - T). At T = 200 this gives
		// 20000*100 = 2,000,000. At T = 77 it gives 7,000,000, and at T = 4 it gives 15,000,000.
		if (getTargetTemperature() > T_nitrogen) {
			K0 = 0;
			K1 = 20000;
			K2 = 300;
		}
		
		if (getTargetTemperature() <= T_nitrogen & getTargetTemperature() > T_helium) {
			K2 = 77;
			K1 = 80000;
			K0 = 7000000;
		}
		
		if (getTargetTemperature() <= T_helium) {
			K2 = 4;
			K1 = 1.5e6;
			K0 = 1.5e7;
		}
		
		return (int)(K0+K1*(K2-getTargetTemperature()));
		
	}
	
	
	public static double CoolingComplex = 0.0;
	
	
	
	
	/* ************************************************************************* */
	
	
	public static void reset() {
		InitAmbientTemperature = 300;
		TempIncPerKm = 30;
		TargetTemperature = 300;
		
		NumberVacuumPumps = 0;
		MaxVacuumPumps = 16;
		VacuumPumpCost = 850000;
		AtmospherePressure = 1013;
		
		MaxDetectorDepth = 1000;
		DetectorDepth = 0;
		
		DepthCosts = 0.0;
		DepthComplex = 0.0;
	}

}
