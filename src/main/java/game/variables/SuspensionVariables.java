/*
 * Holds pendulum suspension settings as static fields and derives cost, length and complexity from
 * them. PendMass is also read by the OpticsVariables cost formulas. reset restores the starting
 * values.
 */
package game.variables;

/**
 * do not instantiate this class, use static methods 
 */
public final class SuspensionVariables {
	
	public static float PendNumber = 1;
	public static float PendLength = 0.35f;
	public static float PendTotLength = 3;
	public static int PendCost = 60;
	public static float PendMass = 5; //kg
	public static float WireRad = 1;// mm
	public static String SuspSubs = "SuspNum";

	
	public static final int getPendCost() {
		// With the defaults, 0.1225 * 1 * 5^1.3 * 60 ≈ 59.56, which truncates to 59, so the cost
		// is 0. The cost rises steeply with PendNumber^5.5.
		return (int) (PendLength*PendLength*Math.pow(PendNumber,5.5f)*Math.pow(PendMass,13.f/10.f)*PendCost) - 59;
	}
	
	public static final float getTotPendLength() {
		return 	PendNumber * PendLength/100;
	}
	
	
	public static final int getNumStagesComplex() {
		// One point per two stages; 3 stages give 1.
		return (int)Math.floor(PendNumber/2);
	}
	
	public static final int getMassComplex() {
		// One point per full 50 of PendMass; the default 5 gives 0.
		return (int)Math.floor(PendMass/50);
	}
	
	
	/* ************************************************************************* */
	
	
	public static void reset() {
		PendNumber = 1;
		PendLength = 0.35f;
		PendTotLength = 3;
		PendCost = 60;
		PendMass = 5; //kg
		WireRad = 1;
		SuspSubs = "SuspNum";

	}
	
	
}
