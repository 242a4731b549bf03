/*
 * A clickable telephone drawn from three images, the body and two receiver pieces, at fixed
 * offsets inside a 130x100 area. The `ringing` flag is true only while the mouse is over the
 * phone. A press in that state starts a 1.7 s timer and plays the ring from its start. The
 * `update` method counts the timer down. While it is positive, `render` shakes the pieces with
 * random offsets and slight random enlargement each frame.
 */
package pages.pioffice.elements;

import core.ResourceManager;
import core.ScreenElement;

import ddf.minim.AudioPlayer;

import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PImage;

public class Phone extends ScreenElement{

	
	PImage phone;
	PImage reca;
	PImage recb;
	
	int px[] = new int[3];
	int py[] = new int[3];
	float rx, ry;
	float rsx = 0, rsy = 0;
	
	//ringing phone
	boolean ringing;
	float timer = 0f;
	AudioPlayer ring;
	
	public Phone(ScreenElement parent, PApplet app) {
		super(parent, app);
	}

	public void setup(){
		this.setOrigin(0f, 0f);
		this.setBounds(130,100);
		setClickable(true);		
		
		px[0] = 12;
		py[0] = 25;
		// Both receiver pieces sit 10 px right of the body; they are 13 and 14 px higher.
		px[1] = px[0]+10;
		py[1] = py[0]-13;
		px[2] = px[0]+10;
		py[2] = py[0]-14;
		
		ringing = false;
		
	}
	
	@Override
	public void render(){
		if (timer > 0){
			// Both receiver pieces share one random offset (x ±3, y up to 10 px upward) so they
			// shake as a unit, while the body jitters by ±3 on its own.
			rx = _app.random(-3,3);
			ry = _app.random(-10,0);
			
			rsx = _app.random(0,2);
			rsy = _app.random(0,2);
			_app.image(recb,px[2]+rx,py[2]+ry,recb.width +rsx, recb.height + rsy);
			_app.image(phone, px[0]+_app.random(-3,3), py[0]+_app.random(-3,3),phone.width + rsx, phone.height + rsy);
			_app.image(reca,px[1]+rx,py[1]+ry, reca.width + rsx, reca.height + rsy);
		}
		
		else{
		_app.image(recb,px[2],py[2]);
		_app.image(phone, px[0],py[0]);
		_app.image(reca,px[1],py[1]);
		}
	}
	
	
	@Override
	public void onMouseEvent(int evcode, int evid) {
		switch (evcode) {
		case MouseEvent.MOUSE_PRESSED:
			if (ringing){
				// At about 60 frames per second with dt in seconds, 1.7 s of shaking is roughly
				// 100 frames.
				timer = 1.7f;
				// Rewinding first makes a repeated click restart the ring instead of continuing a
				// finished or half-played clip.
				ring.rewind();
				ring.play();
			}
			break;
		case MouseEvent.MOUSE_ENTERED:
			ringing = true;
			break;
		case MouseEvent.MOUSE_EXITED:
			ringing = false;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void update(float dt){
		// The timer is clamped at 0 once it runs out, so the check in `render` stays false until
		// the next press.
		if (timer > 0)
			timer -= dt;
		else
			timer = 0;
	}
	
	@Override
	public void loadResources(){
		recb = ResourceManager.LoadImage("telephone-receiverb.png");
		reca = ResourceManager.LoadImage("telephone-receivera.png");
		phone = ResourceManager.LoadImage("telephone.png");
		ring = ResourceManager.LoadAudio("audio/15826__transitking__telephonering_editted.mp3");
	}
	
}
