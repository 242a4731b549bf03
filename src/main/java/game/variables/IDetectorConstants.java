package game.variables;

/**
 * Interface fields are implicitly public static final and shared by every implementer; units are
 * given beside each value.
 */
public interface IDetectorConstants {
	
	double c = 299792458;				 	// speed of light (m/s)
	double g = 9.81;						// gravity (m/s^2)
	double L = 5000;						// arm length (m)
	double F = 60;							// finesse 
	double Lambda = 1.064E-6;				// laser wavelength (m)
	double C = 100;							// modulation index
	double h = 6.626068E-34;				// Planck's constant
	double kb = 1.38065E-23;				// boltzmann's constant (J/K)
	double fmr = 4000;				        // modulation frequency (Hz) 
	
	
	
	

}
