/*
 * Each easing curve turns elapsed time t over duration d into progress by scaling t to t/d and
 * evaluating a fifth-degree polynomial in it: getParameter takes the coefficients from an
 * EaseParams, while each named curve has fixed ones.
 */
package core.animation.keyframes.easing;

/**
 * The base class for all easing functions.
 *
 */
public abstract class EasingFunction
{

	public class EaseParams {
		public float t5;
		public float t4;
		public float t3;
		public float t2;
		public float t1;
	}
	
	public static final float getParameter(float t, float d,
			EaseParams params) {

		 t/=d;
		 float ts=t*t;
		 float tc=ts*t;
		 // The t4 term is subtracted, so pass its magnitude; EaseInOut's curve matches t5=6,
		 // t4=15, t3=10.
		 return params.t5*tc*ts + -params.t4*ts*ts + params.t3*tc + params.t2*ts + params.t1*t;
	}
	
	public static final float EaseInOut(float t, float d)
	{
		 t/=d;
		 float ts=t*t;
		 float tc=ts*t;
		 // At t/d=0.5: 6*0.03125 - 15*0.0625 + 10*0.125 = 0.5; t/d of 0 gives 0 and 1 gives 1.
		 return 6.0f*tc*ts + -15.0f*ts*ts + 10.0f*tc;
	}

	public static final float EaseIn(float t, float d) {
	   
		   t/=d;
		   float ts=t*t;
		   float tc=ts*t;
		   return 0.013377f*tc*ts -0.016722f*ts*ts + 1.003340f*ts;
	}

	public static final float EaseOut(float t, float d) {
		  t/=d;
		   float ts=t*t;
		   float tc=ts*t;
		   return 0.0033444f*tc*ts + 0.0167224f*ts*ts + 0.9698996f*tc -2.976588f*ts + 2.993311f*t;
	}

	public static final float BounceIn(float t, float d) {
		  t/=d;
		   float ts=t*t;
		   float tc=ts*t;
		   return -1.0636792f*tc*ts + 7.877350f*ts*ts -15.117920f*tc + 9.292450f*ts + .011792f*t;
	}
}
