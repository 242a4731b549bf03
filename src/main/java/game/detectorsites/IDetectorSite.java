package game.detectorsites;

/**
 * Fixed properties of a detector site. Name and description come from Language keys, so the text
 * follows the current language.
 */
public interface IDetectorSite
{
	public double n_0(); // refractive index
	public double f_c(); // f_c: roll-off frequency due to bulk loss
	public double X_dc(); // X_dc: amplitude of drift noise
	public double X_hf(); // X_hf: amplitude of white noise
	public int getComplexometerCredits(); // Credits awarded to the player for this detector site.
	public String getDescription();
	public String getName();
	
	public int getNoiseRating();
	public int getBudgetRating();
	public int getSupportRating();
	
}
