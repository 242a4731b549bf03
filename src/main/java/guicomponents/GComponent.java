package guicomponents;

import core.ScreenElement;

import processing.core.PApplet;
import processing.core.PFont;

/**
 * Base of the GUI components: a screen element holding a text in a font, placed in its box by
 * the alignment asked for (1 left, 2 right, 4 centre). It is drawn through the render cycle.
 */
public abstract class GComponent extends ScreenElement
{
	public static PFont globalFont;
	public static GCScheme globalColor;

	public String text = "";
	public int textWidth;
	public PFont localFont;
	public boolean opaque = true;
	public boolean visible = true;
	public int alignX, alignY;
	protected int textAlign = 1;
	/** Where the component was last drawn in the window, for the components that take the mouse. */
	protected float screenX = Float.NaN, screenY = Float.NaN;

	/**
	 * @param x position as a fraction of the parent's width
	 * @param y position as a fraction of the parent's height
	 */
	public GComponent(ScreenElement parent, PApplet app, float x, float y)
	{
		super(parent, app);
		// The first component to be built captures the applet's style; every later one shares it.
		if (G4P.g4pStyle == null)
		{
			G4P.g4pStyle = app.g.getStyle();
			G4P.g4pStyle.fill = false;
			G4P.g4pStyle.stroke = false;
		}
		// Falls back to Arial 13 from the shared cache when no global font is set.
		localFont = globalFont != null ? globalFont : GFont.getFont(app, "Arial", 13);
		setRelativePosition(x, y);
	}

	public void setText(String t)
	{
		text = t;
		// Measures in this component's font; this also leaves that font current in the applet.
		_app.textFont(localFont);
		textWidth = (int) _app.textWidth(text);
		calcAlignX();
		calcAlignY();
	}

	public String getText()
	{
		return text;
	}

	public void setTextAlign(int align)
	{
		textAlign = align;
		// Only the horizontal place depends on the alignment.
		calcAlignX();
	}

	public void setFont(String fontName, int size)
	{
		localFont = GFont.getFont(_app, fontName, size);
		setText(text);
	}

	public void calcAlignX()
	{
		// Width 100 with text 40 gives 60 for right and 30 for centre. Any other value aligns
		// left.
		if (textAlign == 2)
			alignX = getWidth() - textWidth;
		else if (textAlign == 4)
			alignX = (getWidth() - textWidth) / 2;
		else
			alignX = 0;
	}

	public void calcAlignY()
	{
		// Centres one line: box 24 with (ascent + descent) × size = 18 gives 3.
		alignY = (int) (getHeight() - (localFont.ascent() + localFont.descent()) * localFont.getSize()) / 2;
	}

	/** Asks the applet to draw this component and pass it mouse and key events. */
	public void registerAutos_DMPK(boolean draw, boolean mouse, boolean pre, boolean key)
	{
		// Not drawn automatically when auto drawing is off; G4P.draw draws it instead.
		if (draw && G4P.autoDraw)
			_app.registerDraw(this);
		else if (draw)
			synchronized (G4P.manual)
			{
				G4P.manual.add(this);
			}
		if (mouse)
			_app.registerMouseEvent(this);
		if (key)
			_app.registerKeyEvent(this);
	}

	public abstract void draw();

	@Override
	public void render()
	{
		// Records where the local origin lands under the current transform, before drawing, so
		// mouse handlers test against the last drawn place.
		screenX = _app.screenX(0, 0);
		screenY = _app.screenY(0, 0);
		draw();
	}
}
