package core.gui;

import core.GameScreen;
import core.ScreenElement;

import processing.core.PApplet;

/**
 * A DialogBox is a Screen Element that is used for displaying panels that
 * have some amount of text, and a background. The purpose is to allow the
 * developer to have a custom MessageDialog that is fully customizable 
 * when showing/hiding. <br/>
 * 
 * It is recommended that you override the base implementation and insert
 * your own dialog boxes as children in order to display a desired message
 * object.
 *
 */
public abstract class DialogBox extends ScreenElement
{
	private TextBlockElement txt;
	private FrameElement frm;
	

	public DialogBox(ScreenElement parent, PApplet applet)
	{
		super(parent, applet);
		setClickable(true);
		// The frame gets the given parent rather than this dialog, but addChild below also
		// attaches it to this dialog.
		frm = new FrameElement(parent, applet);
		txt = new TextBlockElement(this, _app, "Verdana", 
				"Dialog text", 16, 0.9F, 0.9F);
		frm.addChild(txt);
		addChild(frm);
	}

	/**
	 * Sets the text shown in the dialog box.
	 * @param text
	 */
	protected void setDialogText(String text)
	{
		txt.setText(text);
	}
	
	/**
	 * Sets the dimensions of the dialog box in pixels.
	 * @param width The width of the dialog box rectangle.
	 * @param height The height of the dialog box rectangle.
	 */
	protected void setDimensions(int width, int height)
	{
		frm.setWidth(width);
		frm.setHeight(height);
	}

	//whether or not the HUD was displayed prior to the dialog being showed.
	private boolean prevHudVisibility;
	/**
	 * Static variable that can be used to check which dialog box is shown, if any.
	 */
	private static DialogBox shownDialog = null;

	/**
	 * Only one DialogBox can be shown at a time. Later calls are ignored until that one is hidden.
	 */
	public void show()
	{
		if (shownDialog != null) {
			//cant show this if a dialog is already visible
			return;
		}
		// Saves the HUD visibility before hiding it, so hide() can put it back.
		prevHudVisibility = GameScreen.getHUDVisibility();
		shownDialog = this;
		this.setVisible(true);
    //hide the HUD while the dialog is shown
		GameScreen.hideHUD();
	}

	public void hide()
	{
		// Only the dialog currently shown can hide itself. Other calls do nothing.
		if (shownDialog == null || shownDialog != this) {
			return;
		}
		shownDialog = null;
		this.setVisible(false);
		//reshow the HUD if it was shown before showing this.
		if (prevHudVisibility) {
			GameScreen.showHUD();
		}
	}
	
	protected void addDialogChild(ScreenElement child) {
		frm.addChild(child);
	}
	
	@Override
	public void setup() {
		super.setup();

		// Sets the bounds first so that the relative position and origin apply. The size is then
		// widened to the full screen.
		setBounds(900, 600);
		
		setRelativePosition(0.5f, 0.5f);
		setOrigin(0.5f, 0.5f);

		//resize this object to cover the whole screen so that mouse down events
		//disable any view behind dialog while its visible.
		setWidth(_app.width);
		setHeight(_app.height);
		
		//the frame components is where a developer could stick any desired
		//components for displaying text, or maybe an image
		frm.setOrigin(0.5f, 0.5f);
		frm.setRelativePosition(0.5f, 0.5f);
		// setBackOpacity clamps to the range 0 to 1, so 255 becomes full opacity.
		frm.setBackOpacity(255);
		
		txt.setRelativePosition(0.5f, 0.5f);
		txt.setOrigin(0.5f, 0.5f);
		
		// The very large z-index puts the dialog in front of its sibling elements.
		getParent().changeChildZIndex(this, 10000000);
		
	}

	@Override
	public void render() {
		
		// Nothing is drawn unless this is the dialog currently shown, whatever its visibility.
		if (shownDialog == null || shownDialog != this) {
			return;
		}
		_app.pushStyle();
		_app.pushMatrix();
		// Shifts by half the size difference so that the dimming rect covers the screen. With a
		// full-screen size, the shift is 0.
		_app.translate(0.5f*(this.getWidth()-_app.width), 0.5f*(this.getHeight()-_app.height));
	  _app.fill(100,100,100,200);
	  _app.rect(0,0, _app.width, _app.height);
	  _app.popMatrix();
	  _app.popStyle();
	  
	  super.render();
	}
}
