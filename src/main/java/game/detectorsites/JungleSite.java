/*
 * Supplies fixed constants for the jungle site: the four noise parameters, 15 credits, noise,
 * budget and support ratings of 2, 4 and 3, and a localized name and description.
 */
package game.detectorsites;

import core.language.Language;

public class JungleSite implements IDetectorSite
{
    @Override
    public double n_0(){return 2.4f;      }  // refractive index

	/**
	 * At 0.02 this f_c is the lowest of the four sites. It is a float literal widened to double.
	 */
	@Override
	public double f_c() {return 0.0200f;  } // f_c: roll-off frequency due to bulk loss
	
	@Override
	public double X_dc() {return 5.000e-5f;        } // X_dc: displacement noise coefficient

	@Override
	public double X_hf() {return 2.000e-14f;        } // displacement noise coefficient

	@Override
	public int getComplexometerCredits() 
	{
		return 15;
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("Jungle_desc");
	}
	

	@Override
	public int getNoiseRating() {
	
		return 2;
	}
	
	@Override
	public int getBudgetRating() {
		
		return 4;
	}
	
	@Override
	public int getSupportRating() {
		
		return 3;
	}

	@Override
	public String getName() {
		return Language.getString("Jungle_name");
	}
	
}
