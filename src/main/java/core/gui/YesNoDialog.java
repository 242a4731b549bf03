/*
 * A dialog with a message and two text buttons that share one click callback; the callback tells
 * the buttons apart with isYesButton.
 */
package core.gui;

import core.ScreenElement;
import core.language.Language;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

public final class YesNoDialog extends DialogBox
{
	TextButtonElement btnYes, btnNo;
	
	private int w, h;
	private String text;
	
	public boolean isYesButton(ButtonElement btn)
	{
		// Compares by identity, so only this dialog's own yes button matches.
		return btn == btnYes;
	}
	
	/**
	 * Throws when either dimension is zero or negative, or when the callback is null. The size and
	 * text are only stored here and are applied in setup.
	 */
	public YesNoDialog(ScreenElement parent, PApplet applet, String text, int w, int h, ButtonElement.IButtonCallback clickCallback) {
		super(parent, applet);
		this.text = text;
		if(w > 0 && h > 0)
		{
			if(clickCallback == null)
			{
					throw new RuntimeException("Must specify yes and no clicked callback function");
			}
			
			this.w = w;
			this.h = h;
			
			btnYes = new TextButtonElement(parent, applet, "buttons/smlbuttonlight.png", "buttons/smlbuttondark.png" , "buttons/smlbuttondark.png", Language.getString("Yes"));
			btnNo = new TextButtonElement(parent, applet, "buttons/smlbuttonlight.png", "buttons/smlbuttondark.png" , "buttons/smlbuttondark.png", Language.getString("No"));
			
			GWColour colour = new GWColour(0,0,0);
			
			btnYes.setFont("KristenITC-Regular-20.vlw", 20);
			btnYes.setTextColours(colour,colour,colour);
			
			btnNo.setFont("KristenITC-Regular-20.vlw", 20);
			btnNo.setTextColours(colour,colour,colour);
			
			btnYes.setCallback(clickCallback);
			btnNo.setCallback(clickCallback);
			
			addDialogChild(btnYes);
			addDialogChild(btnNo);
		}
		else
		{
			throw new RuntimeException("Dialog box cannot have negative or 0 dimensions");
		}
	}

	@Override
	public void setup()
	{
		super.setup();
		
		// Origin (0.5, 1) puts each button's bottom centre at 90% of the height, a quarter of the
		// width in from each side.
		btnYes.setRelativePosition(0.25f, 0.9f);
		btnYes.setOrigin(0.5f, 1f);
		
		btnNo.setRelativePosition(0.75f, 0.9f);
		btnNo.setOrigin(0.5f, 1f);
		
		setDimensions(w,h);
		setDialogText(text);
	}


}
