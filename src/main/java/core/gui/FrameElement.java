package core.gui;

import core.ResourceManager;
import core.ScreenElement;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * Used as a container object for various other components, with an alpha-filled
 * background, and a decorative border around it.
 *
 */
public class FrameElement extends ScreenElement
{
	PImage corner;
	PImage side;
	
	float backOpacity = 0.4f;
	
	//colours for the background of this frame element
	float r = 0.5f;
	float g = 0.5f;
	float b = 0.5f;
	
	public FrameElement(ScreenElement parent, PApplet app)
	{
		super(parent, app);
	}
	
	/**
	 * Sets the opacity value used for filling in the background of this dialog
	 * frame element.
	 * @param opac The opacity value between 0.0 and 1.0
	 */
	public void setBackOpacity(float opac){
		// Clamps to the range 0 to 1. For example, 255 becomes 1.0.
		backOpacity = PApplet.constrain(opac, 0.0f, 1.0f);
	}

	@Override
	public void loadResources() {
		corner = ResourceManager.LoadImage("textboxcorner.png");
		side = ResourceManager.LoadImage("textboxbar.png");
	}

	@Override
	public void render() {
		 //draw the background
		 _app.fill((int)(255f*r), (int)(255f*g), (int)(255f*b), 255*backOpacity*this.getAbsoluteOpacity());
		 _app.rect(0,0, getWidth(), getHeight());

		 /**draw the boundary elements of the frame**/
		 if (side != null){
			 _app.pushMatrix();
			  // Stretches the one-pixel-wide bar image across the width. The bars sit just above
			  // and just below the rect.
			  _app.scale(getWidth(), 1);
			  _app.image(side, 0, -side.height);
			  _app.image(side, 0, getHeight());
			 _app.popMatrix();

			 _app.pushMatrix();
			 // After the rotation, the bar runs down the left side, and a second copy is offset to
			 // the right side.
			 _app.scale(1, getHeight());
			 _app.rotate(PApplet.HALF_PI);
			 _app.image(side, 0,0);
			 _app.image(side,0, -getWidth()-side.height);
			  _app.popMatrix();
		 }
		 
		 if (corner != null){
			 //draw the corners of the frame
			 _app.pushMatrix();
			  // Each corner overlaps the rect by 35% of its width. A 40px corner is shifted out by
			  // 14px.
			  int cornerOffset = (int)(corner.width*0.35f);
				 _app.image(corner, -cornerOffset, -cornerOffset);
				  
				 _app.pushMatrix();
				  // Each corner is translated to its own rect corner and rotated a further quarter
				  // turn.
				  _app.translate(getWidth()+cornerOffset, -cornerOffset);
				  _app.rotate(PApplet.HALF_PI);
				   _app.image(corner, 0, 0);
				  _app.popMatrix();

				  _app.pushMatrix();
				  _app.translate(getWidth()+cornerOffset, getHeight()+cornerOffset);
				  _app.rotate(PApplet.PI);
				  _app.image(corner, 0, 0);
				  _app.popMatrix();

				  _app.pushMatrix();
				  _app.translate(-cornerOffset, getHeight()+cornerOffset);
				  _app.rotate(PApplet.PI*(3.f/2.f));
				  _app.image(corner, 0, 0);
				 _app.popMatrix();
		  _app.popMatrix();
		}
	}
	
	public void setBackColour(float r, float g, float b){
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
