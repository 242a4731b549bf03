/*
 * Draws the optics setup each frame from the shared OpticsVariables: a scaled laser box, a mirror
 * image chosen by the selected material, and, when the page is fully shown with a material set and
 * power above zero, a red beam from the laser to the mirror plus a reflected spread below it. Beam
 * brightness and width follow laser power, while the reflected spread widens and fades as mirror
 * surface quality rises.
 */
package pages.optics;

import core.ImageElement;
import core.ResourceManager;
import core.ScreenElement;
import core.language.Language;

import game.variables.OpticsVariables;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PImage;

public class OpticsDisplay extends ScreenElement
{
	private ImageElement _laser;
	private PImage _Plaser;
	private PImage _Pred;
	private PImage _Pmir1;
	private PImage _Pmir2;
	private PImage _Pmir3;
	private PImage _Pmir4;

	private float lsc;
	private float Qsc;
	public OpticsDisplay(ScreenElement parent, PApplet app)
	{
		super(parent, app);
		setRelativeBounds(0.75f, 1.0f);
		_laser = new ImageElement("laserbox_loading.png",this,app);
		_laser.loadResources();
		_laser.setOrigin(0.185f,0.63975155f);
		_laser.setRelativePosition(1.0f/3.0f, 1.0f/2.0f);

		
	}

	@Override
	public void loadResources()
	{
		_Plaser = ResourceManager.LoadImage("laserbox_loading.png");
		_Pred = ResourceManager.LoadImage("red.png");
		_Pmir1 = ResourceManager.LoadImage("mirrorsilica.png");
		_Pmir2 = ResourceManager.LoadImage("mirrorsilicon.png");
		_Pmir3 = ResourceManager.LoadImage("mirrorglass.png");
		_Pmir4 = ResourceManager.LoadImage("mirrorsapphire.png");
	}

	@Override
	public void render()
	{

		// lsc follows the square root of the power fraction times opacity: at a quarter of max
		// power and full opacity it is 0.5, giving a stroke weight of 2 and an alpha of 125. Qsc
		// is surface quality as a fraction of its maximum.
		lsc = (float)Math.sqrt(OpticsVariables.LaserPower/OpticsVariables.MaxLaserPower)*this.getAbsoluteOpacity();
		Qsc = OpticsVariables.mirror_SurfQ/OpticsVariables.Maxmirror_SurfQ;
		_app.image(_Plaser, 192f, 40f, 0.7f*_Plaser.width,0.7f*_Plaser.height);
		_app.imageMode(PConstants.CENTER);
		_app.pushMatrix();

		// Flips x so the mirror is drawn reversed; drawing at x = -94 in centred image mode puts
		// its centre at x = 94 on screen, and popMatrix undoes the flip.
		_app.scale(-1, 1);
		// Picks the mirror image for whichever localized material name is stored; for any other
		// value no mirror is drawn.
		if(OpticsVariables.mirror_material==Language.getString("Fused_Silica")){
			_app.image(_Pmir1,-94f, 150f, 75f,78f);
		}
		else if(OpticsVariables.mirror_material==Language.getString("Silicon")){
			_app.image(_Pmir2,-94f, 150f, 75f,78f);
		}
		else if(OpticsVariables.mirror_material==Language.getString("Glass")){
			_app.image(_Pmir3,-94f, 150f, 75f,78f);
		}
		else if(OpticsVariables.mirror_material==Language.getString("Sapphire")){
			_app.image(_Pmir4,-94f, 150f, 75f,78f);
		}
		_app.popMatrix();
		_app.imageMode(PConstants.CORNER);



		// The beam is drawn only when opacity is above 0.99, so none appears while the page is
		// fading.
		if (getAbsoluteOpacity() > 0.99 && (OpticsVariables.mirror_material!= "") && (OpticsVariables.LaserPower > 0)) {
			_app.imageMode(PConstants.CORNER);

			_app.pushStyle();

			// Shifts later drawing a tiny step along the z axis, so the beam does not lie in the
			// same plane as the images.
			_app.translate(0, 0, 0.001f);

			_app.strokeWeight(1+2*lsc);

			_app.stroke(255, 0, 0, lsc * 250);

			_app.strokeCap(PConstants.ROUND);

			// Incident beam from the laser output at (218, 111) to the mirror near (100, 150); the
			// glow drawn next, 30*lsc across, marks the laser end.
			_app.line(218f, 111f, 100f, 150f);

			_app.popStyle();

			_app.pushStyle();

			_app.imageMode(PConstants.CENTER);

			_app.tint(255, lsc * 250);

			_app.image(_Pred, 217f, 111f, 30f * lsc, 30f * lsc);

			_app.popStyle();

			_app.pushStyle();

			_app.translate(0, 0, 0.001f);

			// The reflected fan's opacity is multiplied by (1.2 - Qsc)/1.2, which is full at Qsc 0
			// and one sixth at Qsc 1.
			_app.fill(255, 0, 0, lsc * 250 * (1.2f - Qsc) / 1.2f);

			_app.stroke(255, 0, 0, (100 + 155 * lsc) * (1.2f - Qsc) / 1.2f);

			// The top edge is only 0.3*lsc wide at y 148; the bottom at y 610 runs from about 292
			// - 180*Qsc to 292 + 120*Qsc, so at Qsc 1 it spans x 112 to 412.
			_app.quad(102f + 0.3f * lsc / 2f, 148f, 102f - 0.3f * lsc / 2f, 148f, 102f - 0.3f * lsc / 2f - 180f * Qsc + 190f, 610f, 102f + 0.3f * lsc / 2f + 120f * Qsc + 190f, 610f);

			_app.popStyle();

			_app.pushStyle();

			_app.imageMode(PConstants.CENTER);

			_app.tint(255, lsc * 200);

			// A larger glow, 40*lsc across, marks where the beam meets the mirror.
			_app.image(_Pred, 102f, 150f, 40f * lsc, 40f * lsc);

			_app.popStyle();

		}

		super.render();
	}
}
