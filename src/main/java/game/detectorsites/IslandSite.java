/*
 * Supplies fixed constants for the island site: the four noise parameters, 12 credits, noise,
 * budget and support ratings of 3, 4 and 2, and a localized name and description.
 */
package game.detectorsites;

import core.language.Language;

public class IslandSite implements IDetectorSite
{
    @Override
    public double n_0(){return 2.5000f;    } // refractive index

	/**
	 * The values are float literals widened to double, so 0.08f is returned as about 0.0799999982
	 * and not as exactly 0.08.
	 */
	@Override
	public double f_c() {return 0.0800f;  } // f_c: roll-off frequency due to bulk loss
	
	@Override
	public double X_dc() {return 8.000e-6f;        } // X_dc: displacement noise coefficient

	@Override
	public double X_hf() {return 2.000e-12f;        } // displacement noise coefficient

	@Override
	public int getComplexometerCredits() 
	{
		return 12;
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("Island_desc");
	}

	@Override
	public int getNoiseRating() {
	
		return 3;
	}
	
	@Override
	public int getBudgetRating() {
		
		return 4;
	}
	
	@Override
	public int getSupportRating() {
		
		return 2;
	}
	
	@Override
	public String getName() {
		return Language.getString("Island_name");
	}
}
