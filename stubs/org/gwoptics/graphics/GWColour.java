// Stand-in for the gwoptics graph library (not served by any registry): a colour of three parts,
// kept in the scale its user gives them (0..1 for labels, 0..255 for graph backgrounds).
package org.gwoptics.graphics;

public class GWColour
{
	public float R, G, B;

	public GWColour(float r, float g, float b)
	{
		R = r;
		G = g;
		B = b;
	}

	public GWColour(float grey)
	{
		this(grey, grey, grey);
	}
}
