/*
 * Shows a message with a single OK button whose click goes to the callback it is given; hiding the
 * dialog is left to that callback. The constructor checks its arguments and builds the button, and
 * setup places the button and applies the stored size and text through DialogBox.
 */
package core.gui;

import core.ScreenElement;
import core.language.Language;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

/**
 * A dialog box with a text and one OK button.
 */
public final class OkDialog extends DialogBox
{
	TextButtonElement btnOk;

	private int w, h;
	private String text;

	public OkDialog(ScreenElement parent, PApplet applet, String text, int w, int h, ButtonElement.IButtonCallback clickCallback)
	{
		super(parent, applet);
		this.text = text;
		// A zero or negative size, or a missing callback, throws before any button is made.
		if (w <= 0 || h <= 0)
		{
			throw new RuntimeException("Dialog box cannot have negative or 0 dimensions");
		}
		if (clickCallback == null)
		{
			throw new RuntimeException("Must specify the OK clicked callback function");
		}
		this.w = w;
		this.h = h;

		// The button is made with the dialog's parent as its parent and is then handed to the
		// dialog through addDialogChild.
		btnOk = new TextButtonElement(parent, applet, "buttons/smlbuttonlight.png", "buttons/smlbuttondark.png", "buttons/smlbuttondark.png", Language.getString("OK"));
		btnOk.setFont("KristenITC-Regular-20.vlw", 20);
		btnOk.setTextColours(new GWColour(0, 0, 0), null, null);
		btnOk.setCallback(clickCallback);
		addDialogChild(btnOk);
	}

	@Override
	public void setup()
	{
		super.setup();

		// The button's bottom-centre point is placed at half the width and nine-tenths of the
		// height.
		btnOk.setRelativePosition(0.5f, 0.9f);
		btnOk.setOrigin(0.5f, 1f);

		setDimensions(w, h);
		setDialogText(text);
	}
}
