/*
 * Holds the laser power, mirror surface quality and mirror material settings as static fields and
 * derives optics costs and complexity points from them. The surface and material costs scale with
 * SuspensionVariables.PendMass, so they change when the suspension settings change. reset restores
 * the starting values.
 */
package game.variables;

import core.language.Language;

/**
 * do not instantiate this class, use static methods 
 */
public final class OpticsVariables {
	
	public static float LaserPower = 0;
	public static float MaxLaserPower = 200;
	public static float Maxmirror_SurfQ = 500;
	public static float mirror_SurfQ = 500;
	/**
	 * Derived loss is linear in mirror_SurfQ: quality 1 gives 1.0 and quality 500 gives 0.1. The
	 * initializer runs only once, so the value must be recomputed after mirror_SurfQ changes.
	 */
	public static float MirSurfQ_losses = -mirror_SurfQ/499*0.9f+1.0018036f;
	public static double MirMat_losses = 0.4;
	public static double MirMat_Q = 1e3;
	
	// options: sapphire, glass, silicon, fused silica
	public static String mirror_material = "";
	
	
	// ***************************************************** //
	
	
	public static final int getLaserCosts() {
		// Zero power costs nothing. Otherwise the cost is 47,000 plus a quadratic share of 25e6;
		// half of max power gives 47,000 + 6,250,000 = 6,297,000.
		return (LaserPower==0) ? 0 : (int)Math.round(47e3 + 25e6*LaserPower*LaserPower/MaxLaserPower/MaxLaserPower);
	}
	
	/**
	 * The cost is the cubed loss at the current quality minus the cubed loss at Maxmirror_SurfQ,
	 * times 3.2e6 and PendMass^(2/3), so it is 0 at max quality. Example: quality 1 with mass 5
	 * gives about 9.35 million.
	 */
	public static final int getSurfCosts() {
		// cost decreases with higher Q, i.e. less losses
		return (int)Math.round(Math.pow(SuspensionVariables.PendMass, (2.f/3.f))*(Math.pow(MirSurfQ_losses,3)/25*8e7-Math.pow(-Maxmirror_SurfQ/499*0.9f+1.0018036f,3)/25*8e7));	    
	}

	public static final int getMirMatCosts() {
		double c = 0;
		// An empty string means no material has been chosen. Other values are matched
		// case-insensitively against the localized names, and an unknown name throws. Example:
		// fused silica with PendMass 5 gives 1,500,000 + 71,250 = 1,571,250.
		if (mirror_material == "")
			return 0;
		
		else if (mirror_material.equalsIgnoreCase(Language.getString("Fused_Silica")))
			c = 1.5e6 + 2.85e7*Math.pow(SuspensionVariables.PendMass/100,2);
		else if (mirror_material.equalsIgnoreCase(Language.getString("Silicon")))
			c = 2.0e6 +  3.80e7*Math.pow(SuspensionVariables.PendMass/100,2);
		else if (mirror_material.equalsIgnoreCase(Language.getString("Glass")))
			c = 5.0e5 +  9.50e6*Math.pow(SuspensionVariables.PendMass/100,2);
		else if (mirror_material.equalsIgnoreCase(Language.getString("Sapphire")))
			c = 4E6 + 5.6E7*Math.pow(SuspensionVariables.PendMass/100,2);
		else throw new RuntimeException("Material type not valid: " +mirror_material);
				
		return (int)Math.round(c);		
	}
	
	
	
	public static final double getOpticsCosts() {
		return OpticsVariables.getLaserCosts() + OpticsVariables.getSurfCosts() + OpticsVariables.getMirMatCosts();
	}
	
	
	public static final int getLaserComplex() {
		// One point per full 10 of LaserPower; 25 gives 2.
		return (int)Math.floor(LaserPower/10);
	}
	
	public static final int getSurfQComplex() {
		// Quality 500 gives floor(-0.9)+1 = 0. Quality 10 gives floor(0.08)+1 = 1.
		return (int)(1+Math.floor((50-mirror_SurfQ)/500));
	}
	
	public static final int getMirMatComplex() {
		// Rounds to the nearest integer, so the default 0.4 gives 0.
		return (int)Math.round(MirMat_losses);
	}
	
	
	
	/* ************************************************************************* */
	
	
	public static void reset() {
		LaserPower = 0;
		mirror_SurfQ = 500;
		// Recomputes the derived loss from the restored quality, giving 0.1.
		MirSurfQ_losses = -mirror_SurfQ/499*0.9f+1.0018036f;
		MirMat_losses = 0.4;
		mirror_material = "";
		MirMat_Q = 1e3;

		
	}
	

}
