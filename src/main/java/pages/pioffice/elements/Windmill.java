/*
 * Spins the windmill image about its centre at π/15 radians per unit of `deltatime`.
 */
package pages.pioffice.elements;

import core.ImageElement;
import core.ScreenElement;

import processing.core.PApplet;
import processing.core.PImage;

public class Windmill extends ImageElement {
	
	PImage windmill;
	float rotSpeed = PApplet.PI/15;
	
	public Windmill(ScreenElement parent, PApplet app) {
		super("windmill.png", parent, app);
	}

	@Override
	public void setup(){
		this.setOrigin(0.5f, 0.5f);
	}
	
	public void update(float deltatime) {
		// A full turn, 2π divided by π/15, takes 30 units of `deltatime`.
		this.setRotation(this.getRotation() + (rotSpeed)* deltatime);
	}

}
