/*
 * Shows a white panel that slides in from the left and lists the initial player budget and the
 * current optics, suspension and environment costs. The constructor builds a frame holding value
 * blocks and localized labels. setup sizes and lays them out. Show and Hide each build a
 * half-second position animation from the current x, stop the other animation and play a swoosh.
 * update advances the animations and rereads every figure from the static game variables on each
 * frame. loadResources must run before Show or Hide, because both play swoosh.
 */
package game.budgetscreen;

import core.ResourceManager;
import core.ScreenElement;
import core.animation.IAnimationCompleteCallback;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.PVectorKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.FrameElement;
import core.gui.TextBlockElement;
import core.language.Language;

import ddf.minim.AudioPlayer;

import game.PlayerData;
import game.variables.EnvironmentSystemVariables;
import game.variables.OpticsVariables;
import game.variables.SuspensionVariables;

import processing.core.PApplet;

public class BudgetScreen extends ScreenElement {
	/**
	 * Each call to Show or Hide replaces the matching animation with a new one, and both fields
	 * stay null until that first call.
	 */
	public KeyFrameAnimation Show;
	public KeyFrameAnimation Hide;
	
	private FrameElement frm;
	private AudioPlayer swoosh;
	private TextBlockElement startBudget;
	private TextBlockElement opticsCost;	
	private TextBlockElement vibrationCost;
	private TextBlockElement enviroCost;
	
	private TextBlockElement lblstartBudget;
	private TextBlockElement lblopticsCost;	
	private TextBlockElement lblvibrationCost;
	private TextBlockElement lblenviroCost;
	private TextBlockElement txt;
	public BudgetScreen(ScreenElement parent, PApplet processing) {
		super(parent, processing);
		frm=new FrameElement(this, processing);
		
		startBudget=new TextBlockElement(frm,processing, "Verdana", "", 20, 1, 1);	
		opticsCost=new TextBlockElement(frm,processing, "Verdana", "", 20, 1, 1);
		vibrationCost=new TextBlockElement(frm,processing, "Verdana", "", 20, 1, 1);	
		enviroCost=new TextBlockElement(frm,processing, "Verdana", "", 20, 1, 1);
	
		// Each label is the localized caption followed by the localized currency in parentheses
		// and a colon, fixed at construction.
		lblstartBudget=new TextBlockElement(frm,processing, "Verdana", Language.getString("Budget_init_budget")+ "("+Language.getString("Currency")+"):", 20, 1, 1);
		lblopticsCost=new TextBlockElement(frm,processing, "Verdana",Language.getString("Budget_optics")+ "("+Language.getString("Currency")+"):", 20, 1, 1);
		lblvibrationCost=new TextBlockElement(frm,processing, "Verdana", Language.getString("Budget_Suspension")+ "("+Language.getString("Currency")+"):", 20, 1, 1);
		lblenviroCost=new TextBlockElement(frm,processing, "Verdana", Language.getString("Budget_environment")+ "("+Language.getString("Currency")+"):", 20, 1, 1);
		
		startBudget.setFontColour(0, 0, 0);
		lblstartBudget.setFontColour(0.1f, 0.1f, 0.1f);
		lblopticsCost.setFontColour(0.1f, 0.1f, 0.1f);
		lblvibrationCost.setFontColour(0.1f, 0.1f, 0.1f);
		lblenviroCost.setFontColour(0.1f, 0.1f, 0.1f);
		
		txt=new TextBlockElement(this,processing, "Verdana", Language.getString("Budget_text"), 20, .85f, 0.5f);
		
		frm.addChild(txt);	
		frm.addChild(startBudget);
		frm.addChild(opticsCost);
		frm.addChild(vibrationCost);
		frm.addChild(enviroCost);
		
		frm.addChild(lblstartBudget);
		frm.addChild(lblopticsCost);
		frm.addChild(lblvibrationCost);
		frm.addChild(lblenviroCost);
		addChild(frm);
	}

	
	@Override
	public void loadResources() {	
		this.swoosh = ResourceManager.LoadAudio("audio/74692__Benboncan__Swoosh_5.mp3");
	}

	@Override
	public void setup() {
		// For example, a 1000x800 parent gives a screen of 550x400.
		this.setBounds((int)(this.getParent().getWidth()*0.55f), (int)(this.getParent().getHeight()*0.5f));
		this.setRelativePosition(-1f, 0f); // start off screen
		
		// The frame covers the whole screen element with an opaque white background, so the rows
		// are drawn on white.
		this.frm.setWidth(this.getWidth());
		this.frm.setHeight(this.getHeight());
		this.frm.setBackOpacity(1f);
		this.frm.setBackColour(1f,1f,1f);
		
		this.txt.setRelativePosition(0.1f, 0.1f);
		this.txt.setFontColour(0.0f,0.0f,0.0f);
		
		
		// Rows run downward in the order budget, environment, suspension, optics. Each value
		// shares its label's y and sits at x 0.6, to the right of its label.
		this.lblstartBudget.setRelativePosition(0.1f, 0.5f);		
		this.lblenviroCost.setRelativePosition(0.1f, 0.6f);
		this.lblvibrationCost.setRelativePosition(0.1f, 0.7f);
		this.lblopticsCost.setRelativePosition(0.1f, 0.8f);
		
		this.startBudget.setRelativePosition(0.6f, 0.5f);
		this.enviroCost.setRelativePosition(0.6f, 0.6f);
		this.vibrationCost.setRelativePosition(0.6f, 0.7f);
		this.opticsCost.setRelativePosition(0.6f, 0.8f);
	}
	
	public  void Show(){
		// A second Show while one is running is ignored rather than restarted. Stopping Hide keeps
		// two animations from moving the panel in the same update.
		if(Show!=null && Show.isRunning())
			return;
		if(Hide!=null)
			Hide.Stop();
		
		this.setVisible(true);
		
		Show=new KeyFrameAnimation(false, this);
		// The animation starts at the panel's current x, so a Show that interrupts a Hide goes on
		// from where the panel is. At time 0.5 it reaches x 5. y stays at half the parent height.
		Show.AddKeyFrame(new PVectorKeyFrame(0f,this.getPosition().x,this.getParent().getHeight()*0.5f,
			TargetProperty.position,EasingFunctions.EaseInOut));
		Show.AddKeyFrame(new PVectorKeyFrame(0.5f,5f,this.getParent().getHeight()*0.5f,
			TargetProperty.position));
		Show.Start();	
	
		// cue(0) rewinds the sound, so every call plays the swoosh from its start even if an
		// earlier one is still playing.
		swoosh.cue(0);
		swoosh.play();
	}
	
	public void Hide (){
		if(Hide!=null && Hide.isRunning())
			return;
		if(Show!=null)
			Show.Stop();
		
		// OnHide is the completion callback, so the screen becomes invisible only after the slide
		// ends. A Show that stops this Hide first keeps it visible.
		this.Hide= new KeyFrameAnimation(false,this,new OnHide());
	
		this.Hide.AddKeyFrame(new PVectorKeyFrame(0f,this.getPosition().x,this.getParent().getHeight()*0.5f,
			TargetProperty.position,EasingFunctions.EaseInOut));
		// The target x is minus the parent width, for example -1000 for a 1000-wide parent. That
		// puts the whole 550-wide panel past the left edge.
		this.Hide.AddKeyFrame(new PVectorKeyFrame(0.5f, -1f*this.getParent().getWidth(),this.getParent().getHeight()*0.5f,
			TargetProperty.position));
		this.Hide.Start();
		
		swoosh.cue(0);
		swoosh.play();
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		// Each animation that exists is advanced by the frame delta. Show and Hide stop each
		// other, so only one is running.
		if(this.Show != null)
			this.Show.Update(delta);
		
		if(this.Hide != null)
			this.Hide.Update(delta);
		
		// The text is rewritten every frame, so changes to the game variables appear without any
		// notice being sent to this screen.
		this.startBudget.setText(""+PlayerData.InitialPlayerMoney);
		
		Integer opticsTotal = OpticsVariables.getLaserCosts() + OpticsVariables.getMirMatCosts() + OpticsVariables.getSurfCosts();
		this.opticsCost.setText(opticsTotal.toString());
		
		Integer vibrationTotal = SuspensionVariables.getPendCost();
		this.vibrationCost.setText(vibrationTotal.toString());
		
		// The sum is cast to int, so any fractional part is dropped toward zero, for example 12.7
		// becomes 12.
		Integer enviroTotal = (int) (EnvironmentSystemVariables.getVacuumCosts() + EnvironmentSystemVariables.getCoolingCosts() + EnvironmentSystemVariables.DepthCosts);
		
		this.enviroCost.setText(enviroTotal.toString());
		
		// Any positive cost is drawn red and zero or less is drawn black. The colour is set again
		// each frame, so it follows the current totals.
		if(opticsTotal>0)
			opticsCost.setFontColour(1,0,0);
		else
			opticsCost.setFontColour(0,0,0);
		
		if(vibrationTotal>0)
			vibrationCost.setFontColour(1,0,0);
		else
			vibrationCost.setFontColour(0,0,0);
		
		if(enviroTotal>0)
			enviroCost.setFontColour(1,0,0);
		else
			enviroCost.setFontColour(0,0,0);
	}
	
	/**
	 * As an inner class it reaches the enclosing screen through BudgetScreen.this. It runs when
	 * the Hide animation completes.
	 */
	public class OnHide implements IAnimationCompleteCallback{
		@Override
		public void OnComplete(KeyFrameAnimation Hide) {			
			BudgetScreen.this.setVisible(false);
		}
	}
}
