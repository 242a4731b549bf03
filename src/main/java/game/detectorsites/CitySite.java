/*
 * Supplies fixed constants for the city detector site: the four noise parameters, 20 complexometer
 * credits, noise, budget and support ratings of 1, 3 and 5, and a localized name and description.
 */
package game.detectorsites;

import core.language.Language;

public class CitySite implements IDetectorSite
{
    /**
     * The float literals are widened to double, so callers get float rounding; for example 2.3f
     * becomes about 2.2999999523.
     */
    @Override
    public double n_0(){return 2.3000f;    } // refractive index

	@Override
	public double f_c() {return 0.1500f;  } // f_c: roll-off frequency due to bulk loss
	
	@Override
	public double X_dc() {return 3.000e-5f;        } // X_dc: displacement noise coefficient

	@Override
	public double X_hf() {return 8.000e-12f;        } // displacement noise coefficient

	@Override
	public int getComplexometerCredits() 
	{
		return 20;
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("City_desc");
	}
	
	@Override
	public int getNoiseRating() {
	
		return 1;
	}
	
	@Override
	public int getBudgetRating() {
		
		return 3;
	}
	
	@Override
	public int getSupportRating() {
		
		return 5;
	}

	@Override
	public String getName() {
		return Language.getString("City_name");
	}
}
