/*
 * Builds a slide-in panel that plots each noise model and their combined total against frequency
 * on log-log axes, with a legend of labels beside it. The constructor creates the legend and
 * labels. setup styles them and builds the graph and traces. loadResources loads the sound that
 * Show and Hide play. Each update advances whichever slide animation exists and regenerates every
 * trace from the current detector variables, so changes show on the next frame.
 */
package game.noisemodels;

import core.ImageElement;
import core.ResourceManager;
import core.ScreenElement;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.GLabel;
import core.language.Language;

import ddf.minim.AudioPlayer;

import org.gwoptics.ValueType;
import org.gwoptics.graphics.GWColour;
import org.gwoptics.graphics.graph2D.Graph2D;
import org.gwoptics.graphics.graph2D.backgrounds.GridBackground;
import org.gwoptics.graphics.graph2D.traces.Line2DTrace;

import processing.core.PApplet;

public class NoiseModelScreen extends ScreenElement
{
	/**
	 * These stay null until setup runs, so update and render need setup to have been called first.
	 */
	public Line2DTrace rgTrace, snTrace, rpnTrace, mtnTrace, stnTrace, senTrace, ggTrace;
	public Line2DTrace totalTrace;
	public Graph2D g;
	/**
	 * Each is null until the first Show or Hide call and is replaced by a new animation on every
	 * later call.
	 */
	public KeyFrameAnimation Show, Hide;
	public ImageElement legend;
	
	/**
	 * It is only assigned in loadResources, and Show and Hide play it, so loadResources must run
	 * before either of them.
	 */
	private AudioPlayer swoosh;
	private GLabel _lblshot;
	private GLabel _lblgas;
	private GLabel _lblrad;
	private GLabel _lblmir;
	private GLabel _lblsus;
	private GLabel _lblseis;
	private GLabel _lblgrav;

	/**
	 * Labels sit in the legend's relative coordinates at x .16, stepping down from y .07 to .87 in
	 * the same order as the legend image, each 200 wide.
	 */
	public NoiseModelScreen(ScreenElement parent, PApplet app)
	{
		super(parent, app);
		
		legend = new ImageElement("legend.png", this, app);
		_lblseis = new GLabel(this,app,Language.getString("seismic"),.16f,.07f,200);
		_lblmir = new GLabel(this,app,Language.getString("mirror_thermal"),.16f,.2f,200);
		_lblsus = new GLabel(this,app,Language.getString("suspension_thermal"),.16f,.34f,200);
		_lblrad = new GLabel(this,app,Language.getString("radiation_pressure"),.16f,.475f,200);
		_lblshot = new GLabel(this,app,Language.getString("shot_noise"),.16f,.62f,200);
		_lblgas = new GLabel(this,app,Language.getString("residual_gas"),.16f,.74f,200);
		_lblgrav = new GLabel(this,app,Language.getString("gravity_gradient"),.16f,.87f,200);
		legend.addChild(_lblgas);
		legend.addChild(_lblshot);
		legend.addChild(_lblrad);
		legend.addChild(_lblmir);
		legend.addChild(_lblsus);
		legend.addChild(_lblseis);
		legend.addChild(_lblgrav);
		addChild(legend);
	}

	/**
	 * It re-evaluates every trace's equation so the curves follow the current variables, and it is
	 * called from update on every frame.
	 */
	public void UpdateGraphs()
	{
		snTrace.generate();
		rgTrace.generate();
		rpnTrace.generate();
		mtnTrace.generate();
		stnTrace.generate();
		senTrace.generate();
		ggTrace.generate();
		totalTrace.generate();
	}

	public void loadResources()
	{
		swoosh =  ResourceManager.LoadAudio("audio/74692__SoundMaker__Swoosh_5.mp3");
	}

	/**
	 * Repeated calls while sliding in are ignored, and a running Hide is stopped so the two never
	 * fight. The panel is made visible at once and moves from its current x to 0 by keyframe time
	 * .5.
	 */
	public void Show()
	{
		if(Show != null && Show.isRunning())
			return;
		if(Hide != null)
			Hide.Stop();
		setVisible(true);
		Show = new KeyFrameAnimation(false,this);
		Show.AddKeyFrame(new PVectorKeyFrame(0,getPosition().x,0,TargetProperty.position,EasingFunctions.EaseInOut));
		Show.AddKeyFrame(new PVectorKeyFrame(.5f,0,0,TargetProperty.position));
		Show.Start();

		swoosh.cue(0);
		swoosh.play();
	}

	/**
	 * The target x is minus the parent's width, which moves the panel fully left. Visibility is
	 * only cleared by OnHide when the animation completes, so the panel stays drawn while it
	 * moves.
	 */
	public void Hide()
	{
		if(Hide != null && Hide.isRunning())
			return;
		if(Show != null)
			Show.Stop();
		Hide = new KeyFrameAnimation(false,this,new OnHide());
		Hide.AddKeyFrame(new PVectorKeyFrame(0,getPosition().x,0,TargetProperty.position,EasingFunctions.EaseInOut));
		Hide.AddKeyFrame(new PVectorKeyFrame(.5f,getParent().getWidth() * -1,0,TargetProperty.position));
		Hide.Start();

		swoosh.cue(0);
		swoosh.play();
	}

	@Override
	public void setup()
	{
		_lblshot.setFont("KristenITC-Regular-20.vlw", 20);
		_lblgas.setFont("KristenITC-Regular-20.vlw", 20);
		_lblrad.setFont("KristenITC-Regular-20.vlw", 20);
		_lblmir.setFont("KristenITC-Regular-20.vlw", 20);
		_lblsus.setFont("KristenITC-Regular-20.vlw", 20);
		_lblseis.setFont("KristenITC-Regular-20.vlw", 20);
		_lblgrav.setFont("KristenITC-Regular-20.vlw", 20);
		_lblshot.setTextAlign(1);
		_lblgas.setTextAlign(1);
		_lblrad.setTextAlign(1);
		_lblmir.setTextAlign(1);
		_lblsus.setTextAlign(1);
		_lblseis.setTextAlign(1);
		_lblgrav.setTextAlign(1);
		
		// The panel width is 68% of the parent's width at the parent's full height; for a
		// 1000-wide parent this gives 680.
		setBounds((int)(getParent().getWidth() * .68f), getParent().getHeight());			
		setRelativePosition(-1,0);

		legend.setOrigin(0, 0);
		legend.setRelativePosition(1,0);

		// The graph takes 80% by 70% of the panel and is offset by 7/45 of the width and 1/15 of
		// the height. For a 680-wide panel it is 544 wide at x ≈ 105.
		g =  new Graph2D(_app, (int)(getWidth() * .8f), (int)(getHeight() * .7f), true);
		g.setAxisColour(220, 220, 220);
		g.setFontColour(255, 255, 255);
		g.position.y = (int)(getHeight() * (1/15f)); g.position.x = (int)(getWidth() * (7/45f));

		//Axis ticks
		g.setYAxisTickSpacing(1);
		g.setXAxisTickSpacing(1);
		g.setXAxisMinorTicks(1);
		g.setYAxisMinorTicks(2);

		//Axis min and max values
		g.setYAxisMin(1e-26f);
		// The ranges span ten decades of noise and 1 to 10000 Hz, which suits the log axes set
		// below.
		g.setYAxisMax(1e-16f);
		g.setXAxisMin(1);
		g.setXAxisMax(10000);

		//Axis labels
		g.setXAxisLabel("Frequency (Hz)");
		g.setYAxisLabel("Noise (1/sqrt(Hz))");

		//Logarithmic scale for both axes
		g.getYAxis().setLogarithmicAxis(true);
		g.getXAxis().setLogarithmicAxis(true);

		g.getYAxis().setTickLabelType(ValueType.EXPONENT);
		g.getYAxis().setMinorTicks(3);
		g.setXAxisLabelAccuracy(0);

		//Set up the plot traces and appearance
		//SHOT NOISE
		snTrace = new Line2DTrace(new ShotNoise());
		snTrace.setTraceColour(0, 255, 0);
		snTrace.setLineWidth(2);

		//RESIDUAL GAS NOISE
		rgTrace = new Line2DTrace(new ResidualGas());
		rgTrace.setTraceColour(255, 125, 0);
		rgTrace.setLineWidth(2);

		//RADIATION PRESSURE NOISE
		rpnTrace = new Line2DTrace(new RadiationPressureNoise());
		rpnTrace.setTraceColour(0, 0, 255);
		rpnTrace.setLineWidth(2);

		//MIRROR THERMAL NOISE
		mtnTrace =new  Line2DTrace(new MirrorThermalNoise());
		mtnTrace.setTraceColour(0, 255, 255);
		mtnTrace.setLineWidth(2);

		//SUSPENSION THERMAL NOISE
		stnTrace = new Line2DTrace(new SuspThermalNoise());
		stnTrace.setTraceColour(125, 125, 255);
		stnTrace.setLineWidth(2);

		//SEISMIC NOISE
		senTrace = new Line2DTrace(new SeismicNoise());
		senTrace.setTraceColour(255, 255, 0);
		senTrace.setLineWidth(2);

		//GRAVITY GRADIENT NOISE
		ggTrace = new Line2DTrace(new GravityGradientNoise());
		ggTrace.setTraceColour(255, 0, 0);
		ggTrace.setLineWidth(2);

		//TOTAL NOISE
		totalTrace = new Line2DTrace(new TotalNoise());
		totalTrace.setTraceColour(255,255,255);
		totalTrace.setLineWidth(3);

		//Add traces to the graph
		g.addTrace(snTrace);
		g.addTrace(rgTrace);
		g.addTrace(rpnTrace);
		g.addTrace(mtnTrace);
		g.addTrace(stnTrace);
		g.addTrace(senTrace);
		g.addTrace(ggTrace);
		g.addTrace(totalTrace);
		//Format the background
		GridBackground background = new GridBackground(new GWColour(100,100,100),new GWColour(15));
		g.setBackground(background);
	}

	/**
	 * The animations advance before the traces are regenerated, and the curves are recomputed
	 * every frame whether or not the panel is visible.
	 */
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		if(Show != null)
		{
			Show.Update(delta);
		}
		
		if(Hide != null)
		{
			Hide.Update(delta);
		}

		UpdateGraphs();
	}

	@Override
	public void render()
	{
		super.render();
		
		_app.pushStyle();
		_app.fill(0);
		// An opaque black rectangle fills the panel's bounds so the graph is drawn over a solid
		// backing. pushStyle and popStyle keep the fill from leaking into later drawing.
		_app.rect(0,0,getWidth(), getHeight());
		_app.popStyle();
		
		g.draw();
	}
	
	/**
	 * Inner class, so setVisible acts on the enclosing screen.
	 */
	public class OnHide implements IAnimationCompleteCallback
	{
		@Override
		public void OnComplete(KeyFrameAnimation animation)
		{
			setVisible(false);
		}
	}
}
