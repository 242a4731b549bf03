/*
 * Supplies fixed constants for the desert site: the four noise parameters, 10 credits, noise,
 * budget and support ratings of 5, 2 and 2, and a localized name and description.
 */
package game.detectorsites;

import core.language.Language;

public class DesertSite implements IDetectorSite
{
    @Override
    public double n_0(){return 2.6000f;    } // refractive index

	@Override
	public double f_c() {return 0.1250f;  } // f_c: roll-off frequency due to bulk loss
	
	/**
	 * The drift and white noise coefficients here are the smallest of the four sites, at 1e-7 and
	 * 1e-14.
	 */
	@Override
	public double X_dc() {return 1.000e-7f;        } // X_dc: displacement noise coefficient

	@Override
	public double X_hf() {return 1.000e-14f;        } // displacement noise coefficient

	@Override
	public int getComplexometerCredits() 
	{
		return 10;
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("Desert_desc");
	}
	
	@Override
	public int getNoiseRating() {
	
		return 5;
	}
	
	@Override
	public int getBudgetRating() {
		
		return 2;
	}
	
	@Override
	public int getSupportRating() {
		
		return 2;
	}

	@Override
	public String getName() {
		return Language.getString("Desert_name");
	}
	
}
