// Stand-in for the gwoptics graph library (not served by any registry): how an axis writes its tick labels.
package org.gwoptics;

public enum ValueType
{
	DECIMAL, EXPONENT
}
