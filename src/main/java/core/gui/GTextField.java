package core.gui;

import core.ScreenElement;

import guicomponents.GCScheme;
import guicomponents.GComponent;
import guicomponents.GFont;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PConstants;

/**
 * A one-line editable text field. A click on it gives it the keyboard; typed characters go in at
 * the caret and Backspace removes the one before it. It is drawn in the colours of
 * GComponent.globalColor.
 */
public class GTextField extends GComponent
{
	/** The field that has the keyboard, if any. */
	private static GTextField _focus;
	/**
	 * Index in text where the next character goes. It stays within 0..text.length() as long as the
	 * text changes only through this class.
	 */
	private int _caret;

	public GTextField(ScreenElement parent, PApplet app, String text, float x, float y, int w, int h)
	{
		super(parent, app, x, y);
		setBounds(w, h);
		setText(text);
		registerAutos_DMPK(false, true, false, true);
	}

	@Override
	public void setText(String t)
	{
		super.setText(t);
		// The caret goes after the last character, e.g. to 3 for "abc".
		_caret = t.length();
	}

	/** The field grows to the height of the font when it is too low for it. */
	@Override
	public void setFont(String fontName, int size)
	{
		localFont = GFont.getFont(_app, fontName, size);
		// Font metrics are fractions of the size, so this is the line height in pixels plus 4. For
		// example, ascent 0.8 and descent 0.2 at size 20 give 24.
		int fontHeight = (int) ((localFont.ascent() + localFont.descent()) * localFont.getSize()) + 4;
		if (getHeight() < fontHeight)
			setHeight(fontHeight);
		// Calls the base setText, which re-measures and re-aligns the text in the new font without
		// moving the caret.
		super.setText(text);
	}

	public void mouseEvent(MouseEvent e)
	{
		// Only a press moves the focus; drags and releases leave it where it is.
		if (e.getID() != MouseEvent.MOUSE_PRESSED)
			return;
		// screenX and screenY are NaN until the first render, so a field not yet drawn never takes
		// the focus. A press outside the box takes the focus from this field.
		if (isVisible() && e.getX() >= screenX && e.getX() <= screenX + getWidth()
				&& e.getY() >= screenY && e.getY() <= screenY + getHeight())
		{
			_focus = this;
			_caret = text.length();
		}
		else if (_focus == this)
			_focus = null;
	}

	public void keyEvent(KeyEvent e)
	{
		if (_focus != this || !isVisible())
			return;
		int caret = _caret;
		// Backspace and the arrows arrive as KEY_PRESSED, printable characters as KEY_TYPED.
		if (e.getID() == KeyEvent.KEY_PRESSED)
		{
			if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && caret > 0)
			{
				super.setText(text.substring(0, caret - 1) + text.substring(caret));
				_caret = caret - 1;
			}
			else if (e.getKeyCode() == KeyEvent.VK_LEFT && caret > 0)
				_caret--;
			else if (e.getKeyCode() == KeyEvent.VK_RIGHT && caret < text.length())
				_caret++;
		}
		else if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() >= ' ' && e.getKeyChar() != KeyEvent.VK_DELETE
				&& e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
		{
			// Control characters below space, DEL and CHAR_UNDEFINED are dropped before this
			// insert.
			super.setText(text.substring(0, caret) + e.getKeyChar() + text.substring(caret));
			_caret = caret + 1;
		}
	}

	@Override
	public void draw()
	{
		GCScheme c = globalColor;
		float alpha = getAbsoluteOpacity() * 255;
		float size = localFont.getSize();
		_app.pushStyle();
		_app.strokeWeight(2);
		_app.stroke(c.txfBorder, alpha);
		_app.fill(c.txfBack, alpha);
		_app.rect(0, 0, getWidth(), getHeight());
		_app.fill(c.txfFont, alpha);
		_app.textFont(localFont, size);
		_app.textAlign(PConstants.LEFT, PConstants.BASELINE);
		_app.text(text, alignX, alignY + localFont.ascent() * size);
		// The caret blinks, shown for 600 ms of every second.
		if (_focus == this && _app.millis() % 1000 < 600)
		{
			float x = alignX + _app.textWidth(text.substring(0, Math.min(_caret, text.length())));
			_app.stroke(c.txfCursor, alpha);
			_app.line(x, alignY, x, alignY + (localFont.ascent() + localFont.descent()) * size);
		}
		_app.popStyle();
	}
}
