/*
 * Groups a logo image with a background child element under one screen element. The constructor
 * adds the background before the image. setup moves the image origin by small negative fractions.
 */
package game.elements;

import core.ImageElement;
import core.ScreenElement;
import core.animation.KeyFrameAnimation;

import processing.core.PApplet;

public class GwopticsLogo extends ScreenElement {
	KeyFrameAnimation gwlogo;
	KeyFrameAnimation gwbackground;
	
	private LogoBG background;
	private ImageElement gwoptics;
	
	public GwopticsLogo(ScreenElement parent,PApplet processing){
		super(parent, processing);
		
		background=new LogoBG(this,processing);
		gwoptics=new ImageElement("gwoptics_org_logo_200_glow.png", this, processing);
		addChild(background);
		addChild(gwoptics);
	}
	
	@Override
	public void setup() {
		gwoptics.setOrigin(-0.1f,-0.02f);
	}
	
	
	
	/**
	 * render is overridden with an empty body, so this element draws nothing itself. update does
	 * not call super and only stores the absolute opacity in opac on each frame.
	 */
	private class LogoBG extends ScreenElement {
		float opac;
		public LogoBG(ScreenElement parent, PApplet processing) {
			super(parent, processing);	
		}
		
		@Override
		public void update(float delta) {
			opac=this.getAbsoluteOpacity();
		}
		
		@Override
		public void render() {
		}	
	}
}
