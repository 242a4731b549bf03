package core;

/**
 * Interface class that allows UI objects that need to show loading process to have an update call.
 *
 */
public interface ILoadingCallback
{
	/**
	 * This function updates the loading percentage of the current resource group
	 * @param e The percentage to add to the current percentage
	 */
	public void IncrementPercentageDone(float e);
	/**
	 * This function updates the loading text of the current resource group
	 * @param text
	 */
	public void SetLoadingText(String text);
}
