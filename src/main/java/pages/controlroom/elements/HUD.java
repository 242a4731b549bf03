package pages.controlroom.elements;

import core.ScreenElement;
import core.gui.TextBlockElement;
import core.language.Language;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;

/**
 * Console panel that prints a timed sequence of messages, stepping through states 0.._maxState
 * until it passes the last one.
 */
public class HUD extends ScreenElement {
	
	PGraphics _tmp;
	
	//rendered background
	PImage TextDisplay;
 	PFont myfont;
	
	//dimensions
	int _w;
	int _h;
	
	//current state
	int _currentState;
	/**
	 * States run from 0 to 6 inclusive, so the arrays below have _maxState+1 entries.
	 */
	static final int _maxState=6;
	static final int maxlines=20;
	int _newState;
	boolean mouseHover;
	
	//set of text we display
	String window;
	String[][] stateStart;
	String[][] stateSuccess;
	String[][] stateFail;

	float[][] wait_time;
	
	//probability of successful completion of state
	float[] stateProb;
	
	int maxStates = 1;
	
	SimpleDateFormat sdf;
	
	TextBlockElement txtConsole;
	
	float texttimer,texttimer_target;
	int _stateMessage;
	
	boolean started;
    
	ArrayList<String> textlines;
	
	public HUD(ScreenElement aparent,PApplet applet) {
		super(aparent,applet);
		
		setClickable(true);
		
		stateProb=new float[_maxState+1];
		stateProb[0]=0.9f;
		stateProb[1]=0.9f;
		stateProb[2]=0.7f;
		stateProb[3]=0.8f;
		stateProb[4]=0.6f;
		stateProb[5]=0.8f;
		stateProb[6]=0.9f;

		stateStart=new String[_maxState+1][2];
		stateSuccess=new String[_maxState+1][1];
		stateFail=new String[_maxState+1][1];

		//setup the possible states
		_currentState=0;
		_stateMessage=0;
		texttimer_target=1000;
		
		textlines=new ArrayList<String>();
		window="";
		
		texttimer=_app.millis();
		started=false;
		
		txtConsole=new TextBlockElement(this,applet,"Verdana","",14,0.9f,0.9f);
		txtConsole.setRelativePosition(0.05f, 0.05f);
		txtConsole.setFont("Verdana",15);
		addChild(txtConsole);
	}
	
	public void reset() {
		_currentState=0;
		_stateMessage=0;
	}
	
	
	
	@Override
	public void loadResources() {
		
		// Quoted text inside the pattern is printed literally, giving a prefix followed by the
		// time, e.g. "... 14:05: ".
		sdf = new SimpleDateFormat("'"+Language.getString("Control_control") +" 'HH:mm': '");
		
		//setup message sequences
		stateStart[0][0]=new String(Language.getString("Control_1"));
		stateStart[0][1]=new String();
		
		stateStart[1][0]=new String(Language.getString("Control_2"));
		stateStart[1][1]=new String(Language.getString("Control_3"));
		
		stateStart[2][0]=new String(Language.getString("Control_4"));
		stateStart[2][1]=new String(Language.getString("Control_5"));
		
		stateStart[3][0]=new String(Language.getString("Control_6"));
		stateStart[3][1]=new String(Language.getString("Control_7"));
		
		stateStart[4][0]=new String(Language.getString("Control_8"));
		stateStart[4][1]=new String(Language.getString("Control_9"));
		
		stateStart[5][0]=new String(Language.getString("Control_10"));
		stateStart[5][1]=new String("");

		stateStart[6][0]=new String(Language.getString("Control_11"));
		stateStart[6][1]=new String(Language.getString("Control_12"));

		//successful answer
		stateSuccess[0][0]=new String("");
		stateSuccess[1][0]=new String(Language.getString("Control_13"));
		
		stateSuccess[2][0]=new String(Language.getString("Control_14"));
		
		stateSuccess[3][0]=new String(Language.getString("Control_15"));
		
		stateSuccess[4][0]=new String(Language.getString("Control_16"));
		
		stateSuccess[5][0]=new String(Language.getString("Control_17"));

		stateSuccess[6][0]=new String(" *** "+ Language.getString("Control_18")+ " ***");
		
		stateFail[0][0]=new String("");
		stateFail[1][0]=new String("### "+ Language.getString("Control_19"));

		stateFail[2][0]=new String("### "+ Language.getString("Control_20"));

		stateFail[3][0]=new String("### "+ Language.getString("Control_21"));

		stateFail[4][0]=new String("### "+ Language.getString("Control_22"));

		stateFail[5][0]=new String("### "+ Language.getString("Control_23"));

		stateFail[6][0]=new String("### "+ Language.getString("Control_24"));

		// The panel is square, 500/900 of the applet width. For example, a width of 900 gives
		// 500x500.
		_h=_w=(int)(_app.width*500/900f);
		_tmp=_app.createGraphics(_w, _h, PApplet.JAVA2D);
		
		//paint a translucent dark green background with a white border
		_tmp.beginDraw();
		_tmp.strokeWeight(2);
		_tmp.stroke(255);
		_tmp.fill(0,40,0,200);
		// Drawn 4 pixels short so the 2 pixel border stays inside the graphics bounds.
		_tmp.rect(0, 0, _w-4, _h-4);
		_tmp.endDraw();
		
		// Copied once into an image, so render() does not redraw the rectangle every frame.
		TextDisplay=_app.createImage(_w, _h, PApplet.ARGB);
		TextDisplay.copy(_tmp, 0, 0, _w, _h, 0, 0, _w, _h);
		
		//set the bounds now!
		setBounds(_w,_h);
	}
	
	public void setup() {
		texttimer=_app.millis();
		started=false;
	}
	
	public void onMouseEvent(int eventType,int data) {
		
		switch (eventType) {
		case MouseEvent.MOUSE_ENTERED:
			mouseHover=true;
			_newState=0;
			break;
		case MouseEvent.MOUSE_EXITED:
			mouseHover=false;
			_newState=1;
			break;
		}
	}
	
	
	
	/**
	 * Also restarts the message sequence of the new state at its first start line.
	 */
	public void switchState(int state) {
		_newState=state;
		
		_currentState=_newState;
		_stateMessage=0;
	}
	

	public void render() {
		
		if (started)
			_app.image(TextDisplay, 0, 0);
	}
	
	@Override
	public void update(float delta) {
		
		// Once _currentState passes _maxState, no more lines are produced and completed() takes
		// over.
		if (started && _app.millis()-texttimer>texttimer_target && (_currentState<=_maxState)) {
			
			String mytime=sdf.format(new Date());
        	String line=new String();
        	
        	//move us forward
        	texttimer=_app.millis();
        	// The delay falls between -300 and 700 ms. A negative delay makes the next line appear
        	// on the following update.
        	texttimer_target=(float)(-300+Math.random()*1000);
        	
        	//sometime, introduce a big pause!
        	if (Math.random()>0.95) texttimer_target+=3000;

        	//execute the current state
    		switch (_stateMessage) {
        	case -1: //failure condition in the 'head'
        		//display the last failure line
	        	if (stateFail[_currentState][0].length()>0) line=mytime+stateFail[_currentState][0];
	        	
	        	//restart from the first state
	        	switchState(0);
	        	break;
        	case 0: //start condition in the 'head'
        		//display the next start line
	        	line=mytime+stateStart[_currentState][(_stateMessage++)];
	        	break;
        	case 1: //start condition in the 'head', but move to success/failure condition
        		//display the next start line
	        	if (stateStart[_currentState][(_stateMessage)].length()>0)
	        		line=mytime+stateStart[_currentState][_stateMessage];
	        	//next state (success/failure) depending on the probability of choosing correctly
	        	if (Math.random()<stateProb[_currentState]) {
		        	_stateMessage=2;
	        	} else {
	        		_stateMessage=-1; //force a failure state
	        	}
	        	break;
        	case 2: //success condition in the 'tail'
	        	// Empty entries produce no line, so the console only advances the state.
	        	if (stateSuccess[_currentState][0].length()>0)
	        		line=mytime+stateSuccess[_currentState][0];
	        	
	        	//now, move to the next state
	        	switchState(_currentState+1);
	        	break;
    		default:
    			//move back to a basic state
    			switchState(0);
    		}

        	//append the line to the console
			if (line.length()>0) {
				textlines.add(line);

				//trim lines
				if (textlines.size()>maxlines) {
					textlines.remove(0);
				}
				 
				window="";
				for (int n=0;n<textlines.size();n++) {
					window+=textlines.get(n)+'\n';
				}
				
				txtConsole.setText(window);
			}
		}
	}

	public void startText() {
		started=true;
		texttimer=_app.millis();
	}
	
	public boolean completed() {
		if (_currentState>_maxState)  {
			//force it to run for a bit longer
			return _app.millis()-texttimer>2000;
		}
		return false;
	}
}
