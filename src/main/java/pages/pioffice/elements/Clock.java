/*
 * Draws an analog clock: the clock-face image comes from the superclass, and three hands are drawn
 * over it from the system clock. `update` turns the current second, minute and hour into angles in
 * radians, and `render` draws each hand as a line from a fixed centre. Angle zero points straight
 * up, and angles grow clockwise.
 */
package pages.pioffice.elements;

import core.ImageElement;
import core.ScreenElement;

import processing.core.PApplet;
import processing.core.PImage;

public class Clock extends ImageElement{
	
	PImage clockface;
	float time;
	float rad;
	float T1;
	float T2;
	float xc;
	float yc;
	float htime;
	float stime;
	float mtime;
	float timeoff;
	
	public Clock(ScreenElement parent, PApplet app) {
		super("clockfacesm.png", parent, app);
	}

	public void setup(){
		setOrigin(0.5f, 0.5f);
		setBounds(100, 92);
		
		// With the 100x92 bounds, the base hand length is 92/3 ≈ 30.7; the hour hand uses 0.8 of
		// it and the second hand 1.1.
		rad = this.getHeight() / 3;
		
		xc = this.getWidth() * 0.52f;
		yc = this.getHeight() * 0.5f;
		
	}
	
	@Override
	public void update(float deltatime) {
		time += 1 % T1;
		
		stime = (PApplet.PI / 30) * (PApplet.second());
		mtime = (PApplet.PI / 30) * (PApplet.minute() );
		// The minute term adds minute·π/360, so at 3:30 the hour hand sits at π/2 + π/12, halfway
		// between 3 and 4.
		htime = (PApplet.PI / 6)*(PApplet.hour() % 12f) + (mtime / 60f)*5;	
	}
	
	@Override
	public void render() {
		super.render();
		_app.strokeWeight( (this.getHeight() / 2.5f ) / 10);
		// The end point uses sin for x and minus cos for y, because screen y grows downward;
		// stroke widths of height/25, /30 and /40 make the hour hand thickest.
		_app.line(xc, yc, xc + (( rad - ((20f / 100f) * rad) ) * PApplet.sin(htime)), yc - (( rad - ((20f / 100f) * rad) ) * PApplet.cos(htime)) );
		_app.strokeWeight( (this.getHeight() / 3f ) / 10);
		_app.line(xc, yc, xc + rad * PApplet.sin(mtime), yc - rad * PApplet.cos(mtime));
		_app.strokeWeight( (this.getHeight() / 4f ) / 10);
		_app.line(xc, yc, xc + ( rad + ((10f / 100f) * rad)) * PApplet.sin(stime), yc - ( rad + ((10f / 100f) * rad)) * PApplet.cos(stime) );
	}
	
}
