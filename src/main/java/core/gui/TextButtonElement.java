/*
 * A button with a centred text label as a child. It can wrap a set of images or, when it has no
 * normal image, take the label's size as its bounds. Each render recolours the label to match the
 * current button state, using the colours passed to setTextColours.
 */
package core.gui;

import core.ScreenElement;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

public class TextButtonElement extends ButtonElement{
	private String _btnText;
	private GLabel _txtBlock;
	
	private GWColour _norm, _hover, _click;
	 
	public TextButtonElement(ScreenElement parent, PApplet applet, String btntext) {
		// A null normal image makes setup and setFont size the button to its label.
		super(parent, applet, null);
		TextButtonElement_CTOR(btntext);
	}
	
	public TextButtonElement(ScreenElement parent, PApplet applet, String normImage, String btntext) {
		super(parent, applet, normImage);
		TextButtonElement_CTOR(btntext);		
	}
	
	public TextButtonElement(ScreenElement parent, PApplet applet, String normImage, String overImage, String btntext) {
		// The normal image is also used as the pressed image.
		super(parent, applet, normImage,overImage,normImage);
		TextButtonElement_CTOR(btntext);
	} 
	
	public TextButtonElement(ScreenElement parent, PApplet applet, String normImage, String overImage, String downImage, String btntext) {
		// This overload passes no click sound.
		super(parent, applet, normImage,overImage,downImage, null);
		TextButtonElement_CTOR(btntext);
	} 
	
	public TextButtonElement(ScreenElement parent, PApplet applet, String normImage, String overImage, String downImage, String clickSound,  String btntext) {
		super(parent, applet, normImage,overImage,downImage, clickSound);
		TextButtonElement_CTOR(btntext);
	} 
	
	private void TextButtonElement_CTOR(String btnText)
	{
		_btnText = btnText;
		
		// The label is centred at relative position 0.5, 0.5, and setup centres its origin as
		// well.
		_txtBlock = new GLabel(this, _app, _btnText, 0.5f, 0.5f, 0);
		addChild(_txtBlock);
	}
	
	public void setTextColours(GWColour norm, GWColour hover, GWColour click)
	{
		_norm = norm;
		_hover = hover;
		_click = click;
		
		// The normal colour is applied at once, so the label is coloured before the first render.
		if(_norm != null)
			_txtBlock.setColour(_norm.R, _norm.G, _norm.B);
	}
	
	public void setFont(String fontName, int size)
	{
		_txtBlock.setFont(fontName, size);
		
		// With no normal image the bounds follow the label, so changing the font resizes the
		// button.
		if(_normImg == null)
		{
			setBounds(_txtBlock.getWidth(),_txtBlock.getHeight());
		}
	}
	
	@Override
	public void loadResources()
	{
		super.loadResources();		
	}
	
	@Override
	public void setup()
	{		
		super.setup();
		_txtBlock.setTextAlign(4);
		_txtBlock.setOrigin(0.5f, 0.5f);
		_txtBlock.setRelativePosition(0.5f, 0.5f);
		
		if(_normImg == null)
		{
			PApplet.println("!!!!" + _txtBlock.getWidth() + "  " + _txtBlock.getHeight());
			setBounds(_txtBlock.getWidth(),_txtBlock.getHeight());
		}
	}
	
	@Override
	public void render()
	{
		super.render();

		// A state whose colour is null leaves the label in its previous colour.
		if(_button_state == 1 && _norm != null)
		{
			_txtBlock.setColour(_norm.R, _norm.G, _norm.B);
			
		}
		else if(_button_state == 2 && _hover != null)
		{
			_txtBlock.setColour(_hover.R, _hover.G, _hover.B);
		}
		else if(_button_state == 3 && _click != null)
		{
			_txtBlock.setColour(_click.R, _click.G, _click.B);
		}		
	}

}
