/*
 * Tests ScreenElement child ordering, hit testing and relative layout, and KeyFrameAnimation
 * timing, on elements built directly with no running window. A bare PApplet and the English
 * strings are set up once for the whole class. element and fade are small builders shared by the
 * tests.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.gui.ButtonElement;
import core.language.Language;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;

/** The element tree, its hit tests and the animations that pages and buttons run on. */
public class ElementsAndAnimationsTest
{
	static PApplet app;

	@BeforeClass
	public static void applet()
	{
		// The English strings are loaded once, before the applet and any element are made.
		new Language("game_text.xml").loadLanguage(Language.Languages.English);
		app = new PApplet();
	}

	static ScreenElement element(ScreenElement parent, int w, int h)
	{
		// An empty anonymous subclass gives an element with only ScreenElement's own behaviour; a
		// null parent makes it a root.
		ScreenElement e = new ScreenElement(parent, app) {};
		e.setBounds(w, h);
		if (parent != null)
			parent.addChild(e);
		return e;
	}

	static KeyFrameAnimation fade(ScreenElement target, float from, float to)
	{
		KeyFrameAnimation a = new KeyFrameAnimation(false, target);
		// One second long, so the expected values in the tests are straight interpolations between
		// the two frames.
		a.AddKeyFrame(new FloatKeyFrame(0f, from, TargetProperty.opacity));
		a.AddKeyFrame(new FloatKeyFrame(1f, to, TargetProperty.opacity));
		return a;
	}

	@Test
	public void aChildMovesToTheSlotItIsGiven()
	{
		ScreenElement parent = element(null, 100, 100);
		ScreenElement a = element(parent, 1, 1), b = element(parent, 1, 1), c = element(parent, 1, 1), d = element(parent, 1, 1);
		// Traced: the children start as [a, b, c, d]; moving d to slot 1 gives [a, d, b, c];
		// moving a to slot 2 takes it out, leaving [d, b, c], and puts it back at index 2.
		parent.changeChildZIndex(d, 1);
		assertEquals(Arrays.asList(a, d, b, c), parent._children);
		parent.changeChildZIndex(a, 2);
		assertEquals(Arrays.asList(d, b, a, c), parent._children);
	}

	@Test
	public void hitTestsFollowTheDrawnOriginAndSkipHiddenElements()
	{
		ScreenElement root = element(null, 900, 600);
		ScreenElement turned = element(root, 100, 100);
		turned.setPosition(200, 200);
		turned.setOrigin(0.5f, 0.5f);
		// The corner's centre lies 45 left and 45 above the centre of turned; a quarter turn maps
		// that offset (-45, -45) to (45, -45), which added to (200, 200) gives the point below.
		turned.setRotation((float) Math.PI / 2);
		ScreenElement corner = element(turned, 10, 10);
		corner.setClickable(true);

		// drawn turned a quarter about the parent's centre, the corner's centre lands at (245, 155)
		assertSame(corner, root.HitTest(245, 155));
		// The corner is still clickable, so the null result shows that hiding alone removes it
		// from hit tests.
		corner.setVisible(false);
		assertNull(root.HitTest(245, 155));
	}

	@Test
	public void aChildKeepsItsPositionUnlessItIsRelative()
	{
		ScreenElement root = element(null, 200, 100);
		ScreenElement panel = element(root, 0, 0);
		panel.setRelativeBounds(0.5f, 0.5f);
		ScreenElement placed = element(panel, 10, 10), relative = element(panel, 10, 10);
		placed.setPosition(30, 40);
		relative.setRelativePosition(0.5f, 0.5f);

		// Doubling the root makes the panel 200 by 100, which puts the relative child at (100,
		// 50), while the placed child keeps (30, 40).
		root.setBounds(400, 200);
		root.beginUpdateCycle(0.1f);
		assertEquals(30, placed.getX(), 0f);
		assertEquals(40, placed.getY(), 0f);
		assertEquals(100, relative.getX(), 0f);
		assertEquals(50, relative.getY(), 0f);
	}

	@Test
	public void animationsAndTheirCopiesPlayBackwardToTheFirstFrame()
	{
		ScreenElement e = element(null, 10, 10);
		KeyFrameAnimation fade = fade(e, 0f, 1f);
		// Played backward, each animation starts at its one-second mark with opacity 1; 0.25 s
		// gives 0.75, and seven steps of 0.25 s pass the start, so opacity ends at 0 and the
		// animation stops.
		fade.setPlayAnimationForward(false);
		KeyFrameAnimation copy = fade.duplicate(true, false);
		assertEquals(1f, copy.getFinishTime(), 0f);

		for (KeyFrameAnimation a : new KeyFrameAnimation[] { fade, copy })
		{
			e.setOpacity(1f);
			a.Start();
			a.Update(0.25f);
			assertEquals(0.75f, e.getOpacity(), 1e-4f);
			for (int i = 0; i < 6; i++)
				a.Update(0.25f);
			assertEquals(0f, e.getOpacity(), 1e-4f);
			assertFalse(a.isRunning());
		}
	}

	@Test
	public void aButtonPlaysItsHoverAnimationForwardOnEachEnter()
	{
		ButtonElement button = new ButtonElement(null, app, null);
		button.setOpacity(0f);
		button.setHoverAnimation(fade(button, 0f, 1f));
		button.setRepeatHoverAnimation(false);

		// The expected 0.75 is 0.5 reached on the first enter plus 0.25 more; going backward, or
		// starting again from the first frame, would give 0.25.
		button.onMouseEvent(MouseEvent.MOUSE_ENTERED, 0);
		button.update(0.5f);
		button.onMouseEvent(MouseEvent.MOUSE_EXITED, 0);
		button.onMouseEvent(MouseEvent.MOUSE_ENTERED, 0);
		button.update(0.25f);
		assertEquals(0.75f, button.getOpacity(), 1e-4f);
	}

	@Test
	public void aPageRunsOnlyTheLastCallbacksItWasGiven()
	{
		GamePage page = new GamePage(app) {};
		page.setShowAnimation(fade(page, 0f, 1f));
		page.setHideAnimation(fade(page, 1f, 0f));
		// calls[0] and calls[2] count the show callbacks of the first and second visit, calls[1]
		// and calls[3] the hide callbacks; three one-second updates outlast each one-second
		// animation, and a count of 1 everywhere means no callback ran twice or on the wrong
		// visit.
		int[] calls = new int[4];
		for (int visit = 0; visit < 2; visit++)
		{
			int n = visit * 2;
			page.Show(a -> calls[n]++);
			for (int i = 0; i < 3; i++)
				page.update(1f);
			page.Hide(a -> calls[n + 1]++);
			for (int i = 0; i < 3; i++)
				page.update(1f);
		}
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, calls);
	}
}
