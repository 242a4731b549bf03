/*
 * Program entry point that passes command-line arguments to GameScreen's main.
 */
package game;

import core.GameScreen;

public class BSFScreen extends GameScreen {
	
	public static void main(String[] argsv) {
		GameScreen.main(argsv);
	}

}
