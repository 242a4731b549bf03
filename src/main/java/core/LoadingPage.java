package core;

import processing.core.PApplet;

public abstract class LoadingPage extends GamePage implements ILoadingCallback
{
	private float _percentageDone;
	/**
	 * This method is called when the loading of the resources have completed
	 */
	public abstract void OnLoadComplete();
	
	/**
	 * 
	 * @return The percentage of loading that is done, ranging from 0 to 1
	 */
	public float getPercentageDone()
	{
		return _percentageDone;
	}
	
	public LoadingPage(PApplet app)
	{
		super(app);
		_percentageDone = 0;
	}
	
	/**
	 * This function updates the loading percentage of the current resource group
	 * @param e The percentage to add to the current percentage
	 */
	public void IncrementPercentageDone(float e)
	{
		// Increments accumulate. Twelve increments of 1/12 would reach 1, but setLoadingPercentage
		// caps it.
		setLoadingPercentage(_percentageDone + e);
	}
	
	/**
	 * This is used to tell the loading page that all loading has completed
	 */
	public void FinishLoading()
	{
		_percentageDone = 1;
		OnLoadComplete();
	}
	
	/**
	 * Sets the percentage to the given percentage
	 * @param percentage
	 */
	public void setLoadingPercentage(float percentage)
	{
		// A lower value is still accepted; it is only logged.
		if(_percentageDone > percentage)
		{
			PApplet.println("Loading percentage went down?");
		}
		_percentageDone = percentage;
		
		if(_percentageDone >= 1)
		{
			// Capped below 1, so only FinishLoading reports exactly 1 (done).
			_percentageDone = 0.99999f;
		}
	}
}
