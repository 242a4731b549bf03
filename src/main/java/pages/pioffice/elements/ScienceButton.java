/*
 * A clickable button, 100x76, that draws a normal image and swaps to a hover image while the mouse
 * is over it. The enter and leave handlers set a flag, and `render` reads that flag.
 */
package pages.pioffice.elements;

import core.ResourceManager;
import core.ScreenElement;

import processing.core.PApplet;
import processing.core.PImage;

public class ScienceButton extends ScreenElement{

	PImage norm;
	PImage hover;	
	boolean mousehover;
	
	public ScienceButton(ScreenElement parent, PApplet app) {
		super(parent, app);
		// The bounds are fixed here rather than taken from the images, so the click area stays
		// 100x76 whatever size the images have.
		setBounds(100,76);
		
		setClickable(true);
	}


	@Override
	public void render(){
		//if mouse hover
		if (mousehover){
			_app.image(hover,0,0);
		}else{
			_app.image(norm,0,0);
		}
	}
	
	@Override
	public void loadResources(){
		norm = ResourceManager.LoadImage("sciencebutton.png");
		hover = ResourceManager.LoadImage("sciencebutton_hover.png");
	}
	
	public void onMouseReleased(){
	}
	
	public void onMouseEnter(){
		mousehover = true;
	}
	
	public void onMouseLeave(){
		mousehover = false;
	}
	
}
