/*
 * Draws a vacuum tank that follows the shared environment settings. The constructor builds pump,
 * frost and icicle images once. setup lays them out as fractions of a 700 by 160 grid, and update
 * restyles them every frame. NumberVacuumPumps sets how many pumps are shown, and the frost and
 * icicles grow as the target temperature falls below 273.15 K.
 */
package pages.environmentsubsystem;

import core.ImageElement;
import core.ScreenElement;

import game.variables.EnvironmentSystemVariables;

import java.util.ArrayList;

import processing.core.PApplet;

public class VacuumTank extends ScreenElement
{
	ImageElement _vacTank;
	ImageElement _frost;
	ArrayList<ImageElement> _pumps;
	ArrayList<ImageElement> _tankIce;
	private final int _pumpSpc = 20;
	
	public VacuumTank(ScreenElement parent, PApplet papp)
	{
		super(parent, papp);

		_vacTank = new ImageElement("vactank.png", this, papp);
		_frost = new ImageElement("vactankfrost.png", this, papp);
		_frost.setOpacity(0f);

		// One pump image is made for every possible pump up front, and update only toggles their
		// visibility, so this list never changes size after construction.
		_pumps = new ArrayList<ImageElement>(EnvironmentSystemVariables.MaxVacuumPumps);
		_tankIce = new ArrayList<ImageElement>();
		
		for(int i=0; i<EnvironmentSystemVariables.MaxVacuumPumps; i++)
		{
			ImageElement pump = new ImageElement("vacpump.png", this, papp);
			_pumps.add(pump);
			addChild(pump);
		}
		
		_tankIce.add(new ImageElement("icicle1.png", this, papp));
		_tankIce.add(new ImageElement("icicle2.png", this, papp));
		_tankIce.add(new ImageElement("icicle3.png", this, papp));
		_tankIce.add(new ImageElement("icicle1.png", this, papp));
		_tankIce.add(new ImageElement("icicle3.png", this, papp));
		
		for(ImageElement ice : _tankIce)
		{
			ice.setOrigin(0.5f, 0);
			addChild(ice);
		}

		addChild(_vacTank);
		addChild(_frost);
	}

	@Override
	public void setup()
	{
		setBounds(_vacTank.getWidth(), _vacTank.getHeight());
		
		_tankIce.get(0).setRelativePosition(74f/700f, 103f/160f);
		_tankIce.get(1).setRelativePosition(203f/700f, 155f/160f);
		_tankIce.get(2).setRelativePosition(603f/700f, 96f/160f);
		_tankIce.get(3).setRelativePosition(372f/700f, 96f/160f);
		_tankIce.get(4).setRelativePosition(400f/700f, 96f/160f);
		
		// At 0 K the icicles are at full height, and at 273.15 K (0 °C) or above they are at zero height.
		for(ImageElement ice : _tankIce)
			ice.setScale(1f, Math.max(0f, 1f - EnvironmentSystemVariables.getTargetTemperature()/273.15f));
		
		for(int i=0; i<_pumps.size(); i++)
		{
			ImageElement pump = _pumps.get(i);
			
			pump.setOrigin(0.5f, 1f);
			
			// Pumps alternate between the top and bottom of the tank
			if(i%2 == 1)
			{
				// For i = 1 this gives x = 320/700. Pump 0 is turned half a turn and offset by
				// (i+1), so it lands at the same x. Pumps therefore pair up above and below the
				// tank, with each pair 20 units further right.
				pump.setRelativePosition((300f + i*_pumpSpc)/700f, 60f/160f);
			}
			else
			{
				pump.setRotation(PApplet.PI);
				pump.setRelativePosition((300f + (i+1)*_pumpSpc)/700f, 95f/160f);
			}
		}
	}

	@Override
	public void update(float delta)
	{		
		// Pump p is shown when p is at most lastPump, which means p < NumberVacuumPumps. With 3
		// pumps, indices 0 to 2 are visible. With 0 pumps, lastPump is -1 and every pump is
		// hidden.
		int lastPump = EnvironmentSystemVariables.NumberVacuumPumps - 1;
		
		if(lastPump > EnvironmentSystemVariables.MaxVacuumPumps - 1) lastPump = EnvironmentSystemVariables.MaxVacuumPumps;

		for(int p=0; p<EnvironmentSystemVariables.MaxVacuumPumps; p++)
		{
			ImageElement pump = _pumps.get(p);

			if(p <= lastPump)
				pump.setVisible(true);
			else pump.setVisible(false);

		}
		
		float targetTemperature = EnvironmentSystemVariables.getTargetTemperature();

		if(targetTemperature < 273.15)
		{
				// At 136.575 K, both the frost opacity and the icicle vertical scale come to 0.5,
				// and they reach 1 at 0 K.
				_frost.setOpacity(1 - (targetTemperature / 273.15f));

				for(ImageElement ice : _tankIce)
					ice.setScale(1f, 1 - (targetTemperature / 273.15f));
		}		
		else
		{
			_frost.setOpacity(0);
		}
			
	}



}
