/*
 * Keeps a float value between a minimum and a maximum and maps the mouse's x position over the
 * track onto it. A press on the track, or within a half thumb width past either end, starts a
 * drag. Each press or drag event sets the value from the x fraction, snapped to the ticks when
 * there are any and rounded when the limits were given as ints, and a release ends the drag. draw
 * reads the same fields to place the thumb at the value's fraction of the width and to write the
 * value and unit under the track. Until setLimits runs, min and max are both 0.
 */
package core.gui;

import core.ScreenElement;

import guicomponents.GComponent;

import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PConstants;

/**
 * A horizontal slider: a track, a thumb and the value with its unit. Pressing on the track or
 * dragging the thumb moves the value, within its limits; it answers the mouse only while visible.
 */
public class GWSlider extends GComponent
{
	/**
	 * TRACK_HEIGHT is both the box height and the thumb height; THUMB is half the thumb's width,
	 * so a press up to 6 pixels past either end still counts as a press on the slider.
	 */
	private static final int TRACK_HEIGHT = 24, THUMB = 6;
	private float _value, _min, _max;
	/** Values set with whole numbers stay whole numbers. */
	private boolean _whole;
	private int _ticks;
	private String _unit = "";
	private int _fontColour;
	private boolean _dragging;

	public GWSlider(ScreenElement parent, PApplet app, int x, int y, int width)
	{
		super(parent, app, 0, 0);
		setPosition(x, y);
		setBounds(width, TRACK_HEIGHT);
		_fontColour = app.color(255);
		registerAutos_DMPK(false, true, false, false);
	}

	/**
	 * The float overload sets _whole to false, so the flag has to be set after that call.
	 */
	public void setLimits(int value, int min, int max)
	{
		setLimits((float) value, (float) min, (float) max);
		_whole = true;
	}

	public void setLimits(float value, float min, float max)
	{
		_min = min;
		_max = max;
		_whole = false;
		// The starting value is clamped, so a value of 250 with limits 0 to 200 is stored as 200.
		_value = PApplet.constrain(value, min, max);
	}

	public int getValue()
	{
		// Truncates toward zero, so 2.9 reads as 2; a slider whose limits were set with ints
		// already holds rounded values.
		return (int) _value;
	}

	public float getValuef()
	{
		return _value;
	}

	public float getMaxValue()
	{
		return _max;
	}

	public void setFontColour(int r, int g, int b)
	{
		_fontColour = _app.color(r, g, b);
	}

	public void setUnit(String unit)
	{
		_unit = unit;
	}

	/** The thumb stops at this many equal steps over the range. */
	public void setTickCount(int ticks)
	{
		_ticks = ticks;
	}

	public void mouseEvent(MouseEvent e)
	{
		// A hidden slider drops any drag in progress, and later drag events move nothing until a
		// new press lands on it.
		if (!isVisible())
		{
			_dragging = false;
			return;
		}
		// screenX and screenY are where the last render drew the slider, so x and y are in the
		// slider's own pixels; before the first render they are NaN, every comparison below fails
		// and no drag can start.
		float x = e.getX() - screenX, y = e.getY() - screenY;
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			_dragging = x >= -THUMB && x <= getWidth() + THUMB && y >= 0 && y <= getHeight();
		else if (e.getID() == MouseEvent.MOUSE_RELEASED)
			_dragging = false;
		if (_dragging && (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_DRAGGED))
		{
			// Worked through: width 200 and x 150 give f 0.75; with 4 ticks, round(3.0)/4 keeps it
			// at 0.75; with limits 0 to 200 the value is 150. An x of 260 clamps f to 1.
			float f = PApplet.constrain(x / getWidth(), 0, 1);
			if (_ticks > 0)
				f = Math.round(f * _ticks) / (float) _ticks;
			_value = _min + f * (_max - _min);
			// The rounding comes after the mapping, so with limits 0 to 10 an f of 0.33 gives 3.3,
			// which is stored as 3.
			if (_whole)
				_value = Math.round(_value);
		}
	}

	@Override
	public void draw()
	{
		float alpha = getAbsoluteOpacity() * 255, w = getWidth(), mid = TRACK_HEIGHT / 2f;
		// Equal limits, including before setLimits, would divide by zero, so the thumb then stays
		// at the left end.
		float thumb = _max > _min ? (_value - _min) / (_max - _min) * w : 0;
		_app.pushStyle();
		_app.stroke(200, alpha);
		_app.strokeWeight(4);
		_app.line(0, mid, w, mid);
		_app.strokeWeight(1);
		// With 0 ticks the loop does not run; with n ticks it draws n + 1 marks, one at each end.
		for (int i = 0; i <= _ticks && _ticks > 0; i++)
			_app.line(i * w / _ticks, mid + 4, i * w / _ticks, mid + 8);
		_app.fill(230, alpha);
		_app.stroke(60, alpha);
		_app.rect(thumb - THUMB, 0, 2 * THUMB, TRACK_HEIGHT);
		// A whole number prints with no decimals, so 3.0 shows as "3"; any other value prints with
		// one decimal, so 2.5 shows as "2.5".
		String value = _whole || _value == Math.round(_value) ? String.valueOf(Math.round(_value))
				: PApplet.nf(_value, 0, 1);
		_app.fill(_fontColour, alpha);
		_app.textFont(localFont, localFont.getSize());
		_app.textAlign(PConstants.CENTER, PConstants.TOP);
		_app.text(value + " " + _unit, w / 2, TRACK_HEIGHT + 4);
		_app.popStyle();
	}
}
