package guicomponents;

import java.util.ArrayList;
import java.util.List;

import processing.core.PStyle;

/**
 * Shared state of the GUI components: whether the applet draws them by itself, the components
 * left to be drawn by hand, and the style their boxes are drawn in.
 */
public class G4P
{
	/** Boxes are neither filled nor stroked; colours stay in the applet's own mode. */
	public static PStyle g4pStyle;

	/**
	 * Read when a component registers, so turning it off affects only components registered
	 * afterwards.
	 */
	static boolean autoDraw = true;
	static final List<GComponent> manual = new ArrayList<GComponent>();

	public static void disableAutoDraw()
	{
		autoDraw = false;
	}

	/** Draws every component that asked to be drawn while auto drawing was off. */
	public static void draw()
	{
		// Same lock as registerAutos_DMPK uses when adding, so a registration cannot change the
		// list mid-draw.
		synchronized (manual)
		{
			for (GComponent c : manual)
				if (c.isVisible())
					c.draw();
		}
	}
}
