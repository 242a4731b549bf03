/*
 * Holds static state for the current run: player and detector names, high-score position, the
 * chosen site, the starting budget and three flags for opened panels. Money and complexity credits
 * left are not stored but worked out on each call, by subtracting the costs held in the
 * environment, optics and suspension variable classes.
 */
package game;

import game.detectorsites.CitySite;
import game.detectorsites.IDetectorSite;
import game.variables.EnvironmentSystemVariables;
import game.variables.OpticsVariables;
import game.variables.SuspensionVariables;

/**
 * This class stores static data about the current run of the game.
 */
public final class PlayerData {

	/**
	 * The site's label; DetectorSite holds the matching object and is set separately, so the two
	 * must be changed together.
	 */
	public static enum SiteLocations {
		CITY,
		DESERT,
		ISLAND,
		JUNGLE
	}
	
	public static String PlayerName;
	public static String DetectorName;
	public static int PlayerHighScorePosition;
	public static SiteLocations DetectorLocation;
	public static IDetectorSite DetectorSite;
	public static long InitialPlayerMoney;
	
	public static boolean openedOptics;
	public static boolean openedEnvironment;
	public static boolean openedVibration;
	
	/**
	 * Resets the run to a city site with a budget of 95,000,000 and clears the three opened flags;
	 * DetectorSite is null until this runs or other code sets it.
	 */
	public static void setToDefaults() {
		PlayerData.PlayerName = "The PI";
		
		PlayerData.DetectorName = "MIGO";
		
		PlayerData.PlayerHighScorePosition = 0;
		
		PlayerData.DetectorLocation = SiteLocations.CITY;
		PlayerData.DetectorSite = new CitySite();
		
		PlayerData.InitialPlayerMoney = 95000000;
	
		PlayerData.openedEnvironment = false;
		PlayerData.openedOptics = false;
		PlayerData.openedVibration = false;
	}
	
	public static long getPlayerMoney() {
		
		// Subtracts every cost from the starting budget; nothing clamps the result, so costs of
		// 96,000,000 against 95,000,000 give -1,000,000.
		long money = (long)(InitialPlayerMoney
				- EnvironmentSystemVariables.getCoolingCosts()
				- EnvironmentSystemVariables.DepthCosts);
		money -= EnvironmentSystemVariables.getVacuumCosts();
		
		money -= SuspensionVariables.getPendCost();
		
		money -= OpticsVariables.getLaserCosts();
		money -= OpticsVariables.getMirMatCosts();
		money -= OpticsVariables.getSurfCosts();
		return money;
	}
	
	public static long getPlayerComplex() {
		
		// Starts from the site's allowance, so DetectorSite must be set first or this throws a
		// NullPointerException; each choice's complexity is then subtracted, with no floor at
		// zero.
		long complexometerCredits = DetectorSite.getComplexometerCredits();
		complexometerCredits = (long)(complexometerCredits
				- EnvironmentSystemVariables.getVacuumComplex()
				- EnvironmentSystemVariables.DepthComplex);
		complexometerCredits -= EnvironmentSystemVariables.CoolingComplex;
		
		complexometerCredits -= OpticsVariables.getLaserComplex();
		complexometerCredits -= OpticsVariables.getMirMatComplex();
		complexometerCredits -= OpticsVariables.getSurfQComplex();
	
		complexometerCredits -= SuspensionVariables.getMassComplex();
		complexometerCredits -= SuspensionVariables.getNumStagesComplex();
		
		return complexometerCredits;
	}
}
