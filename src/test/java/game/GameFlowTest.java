/*
 * Starts a local high-score server and routes the game's HTTP through it as a proxy, launches the
 * game through its main, and waits for the intro page. The tests then run in name order and play a
 * single game from the intro through setup, the subsystem pages and the control room to the final
 * score, posting mouse and key events into the window. State carries over: each test starts on the
 * page the one before left, and later tests read PlayerData and the table filled earlier. Helpers
 * read private fields by reflection, turn element fractions into window points, and poll with
 * timeouts because the game runs on its own threads.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import core.GamePage;
import core.GameScreen;
import core.ResourceManager;
import core.ScreenElement;
import core.animation.KeyFrameAnimation;
import core.gui.ButtonElement;
import core.gui.GLabel;
import core.gui.GTextField;
import core.gui.GWSlider;
import core.gui.TextButtonElement;

import game.noisemodels.NoiseModelScreen;
import game.noisemodels.TotalNoise;
import game.variables.EnvironmentSystemVariables;
import game.variables.OpticsVariables;
import game.variables.ScoreCalculator;

import guicomponents.GFont;

import highscore.HighScores;

import highscoreserver.HighScoreServer;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import pages.controlroom.elements.HUD;
import pages.pioffice.elements.PInvestigator;

import processing.core.PFont;

/**
 * Plays one game as a player does: the game is started as its main starts it, and the tests
 * click, drag and type through the window's own mouse and key events, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameFlowTest
{
	static GameScreen app;
	static HttpServer table;

	@BeforeClass
	public static void startTheGame() throws Exception
	{
		int port;
		// Binding port 0 lets the system pick a free port; the socket closes at the end of the
		// block, before the server takes the port.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		table = HighScoreServer.start(port);
		// With these properties, plain HTTP requests made through URL connections go to the local
		// server, so the game's high-score calls reach it whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		BSFScreen.main(new String[] { "language=English" });
		await("the game", () -> GameScreen.Current() != null, 60);
		app = GameScreen.Current();
		// Escape while the loading page fades in, before any page is current, is ignored
		if (get(app, "_currPage") == null)
			app.dispatchEvent(new KeyEvent(app, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, (char) 27));
		await("the intro page", () -> "Intro".equals(GameScreen.getCurrentPage()) && !GameScreen.isPageChanging(), 120);
		IntroPage intro = (IntroPage) GameScreen.getPage("Intro");
		// Clicks are sent only after the menu buttons' show animation has finished.
		await("the menu buttons", () -> !intro.btnShow.isRunning(), 10);
	}

	static void await(String what, BooleanSupplier condition, int seconds) throws InterruptedException
	{
		// Polls every 50 ms until the condition holds or the deadline passes; the error names what
		// was awaited.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	static void awaitPage(String name) throws InterruptedException
	{
		await("page " + name, () -> name.equals(GameScreen.getCurrentPage()) && !GameScreen.isPageChanging(), 60);
		Thread.sleep(300);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception
	{
		// getDeclaredField sees only a class's own fields, so the search climbs the superclasses
		// to reach inherited fields such as _children.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}

	/** Where a point of an element, given as fractions of its size, is in the window. */
	static int[] at(ScreenElement e, float fx, float fy)
	{
		// Start from the point's offset from the element's origin, then add each ancestor's
		// position less that ancestor's own origin offset. For example, a 100-wide element with
		// origin 0.5 at x 300, inside a parent with origin 0 at x 0, gives -50 + 50 + 300 = 300
		// for its centre. There is no term for rotation or scale, so the result holds only for
		// unrotated, unscaled elements.
		float x = -e.getOriginX() * e.getWidth() + fx * e.getWidth(), y = -e.getOriginY() * e.getHeight() + fy * e.getHeight();
		for (ScreenElement p = e; p != null; p = p.getParent())
		{
			x += p.getX() - (p == e ? 0 : p.getOriginX() * p.getWidth());
			y += p.getY() - (p == e ? 0 : p.getOriginY() * p.getHeight());
		}
		return new int[] { Math.round(x), Math.round(y) };
	}

	static void mouse(int id, int[] p) throws InterruptedException
	{
		// Every event except a plain move carries the button-1 mask, so presses and drags read as
		// the left button.
		int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_MASK;
		app.dispatchEvent(new MouseEvent(app, id, System.currentTimeMillis(), mods, p[0], p[1], 1, false, MouseEvent.BUTTON1));
		// The pause lets the game's threads handle each event before the next one is posted.
		Thread.sleep(120);
	}

	static void click(ScreenElement e) throws InterruptedException
	{
		int[] p = at(e, 0.5f, 0.5f);
		mouse(MouseEvent.MOUSE_MOVED, p);
		mouse(MouseEvent.MOUSE_PRESSED, p);
		mouse(MouseEvent.MOUSE_RELEASED, p);
		mouse(MouseEvent.MOUSE_CLICKED, p);
	}

	static void drag(ScreenElement e, float from, float to) throws InterruptedException
	{
		mouse(MouseEvent.MOUSE_MOVED, at(e, from, 0.5f));
		mouse(MouseEvent.MOUSE_PRESSED, at(e, from, 0.5f));
		for (int i = 1; i <= 4; i++)
			mouse(MouseEvent.MOUSE_DRAGGED, at(e, from + (to - from) * i / 4, 0.5f));
		mouse(MouseEvent.MOUSE_RELEASED, at(e, to, 0.5f));
	}

	static void type(String keys) throws InterruptedException
	{
		for (char c : keys.toCharArray())
		{
			long now = System.currentTimeMillis();
			// The text field deletes on a key press and inserts on a typed key, so Backspace is
			// posted as a press and every other character as a typed key.
			if (c == '\b')
				app.dispatchEvent(new KeyEvent(app, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_BACK_SPACE, c));
			else
				app.dispatchEvent(new KeyEvent(app, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
			Thread.sleep(60);
		}
		Thread.sleep(200);
	}

	@Test
	public void a_labelsMeasureTheirTextAndFitIt() throws Exception
	{
		IntroPage intro = (IntroPage) GameScreen.getPage("Intro");
		GLabel quit = get(intro._btnQuit, "_txtBlock");
		assertTrue(quit.textWidth > 0);
		assertTrue("the text fits its box", quit.getWidth() >= quit.textWidth);

		GLabel title = get(GameScreen.getPage("Credits"), "_title");
		app.textFont(title.localFont);
		// The font's ascent plus descent must not be taller than the label's box.
		assertTrue("a line fits the box", app.textAscent() + app.textDescent() <= title.getHeight());
	}

	@Test
	public void a_machineFontsAreMeasuredFromTwoThreadsAtOnce() throws Exception
	{
		// the loading thread measures the texts of the pages it builds while the animation thread draws
		int[] chars = new String(GameFlowTest.class.getResourceAsStream("/data/game_text.xml").readAllBytes(), StandardCharsets.UTF_8).chars().distinct().toArray();
		Callable<Void> measure = () -> {
			for (int size = 40; size < 48; size++)
			{
				PFont font = GFont.getFont(app, "Verdana", size);
				for (int c : chars)
					font.width((char) c);
			}
			return null;
		};
		ExecutorService two = Executors.newFixedThreadPool(2);
		// get rethrows any exception thrown on a pool thread, which fails the test.
		for (Future<Void> done : two.invokeAll(Arrays.asList(measure, measure)))
			done.get();
		two.shutdown();
	}

	@Test
	public void b_creditsButtonLeadsToTheCreditsAndBack() throws Exception
	{
		IntroPage intro = (IntroPage) GameScreen.getPage("Intro");
		click(intro._btnCredits);
		awaitPage("Credits");
		ButtonElement done = get(GameScreen.getPage("Credits"), "_btnDone");
		int[] p = at(done, 0.5f, 0.5f);
		mouse(MouseEvent.MOUSE_MOVED, p);
		// _draw is the image the button currently shows: the over image after the move, and the
		// pressed image after the press.
		assertSame("the over image", ResourceManager.LoadImage("buttons/donebutton.png"), get(done, "_draw"));
		mouse(MouseEvent.MOUSE_PRESSED, p);
		assertSame("the down image", ResourceManager.LoadImage("buttons/donebuttonpressed.png"), get(done, "_draw"));
		mouse(MouseEvent.MOUSE_RELEASED, p);
		mouse(MouseEvent.MOUSE_CLICKED, p);
		awaitPage("Intro");

		// Given only two images, the button shows the second one on hover.
		TextButtonElement two = new TextButtonElement(null, app, "buttons/smlbuttonlight.png", "buttons/smlbuttondark.png", "OK");
		two.loadResources();
		two.onMouseEvent(MouseEvent.MOUSE_ENTERED, 0);
		assertSame("a button given two images", ResourceManager.LoadImage("buttons/smlbuttondark.png"), get(two, "_draw"));
	}

	@Test
	public void c_pagesShownAgainStillTakeClicks() throws Exception
	{
		IntroPage intro = (IntroPage) GameScreen.getPage("Intro");
		click(intro._btnScores);
		awaitPage("Scores");
		click(get(GameScreen.getPage("Scores"), "_btnDone"));
		awaitPage("Intro");
	}

	@Test
	public void d_namesAreTypedAndAnEmptyOneStopsNext() throws Exception
	{
		click(((IntroPage) GameScreen.getPage("Intro"))._btnStart);
		awaitPage("GameSetup");
		GamePage page = GameScreen.getPage("GameSetup");
		GTextField player = get(page, "txtPlayerName"), detector = get(page, "txtDetectorName");
		ScreenElement next = get(page, "btnNext");

		click(detector);
		// A click puts the caret at the end of the text, so each backspace removes the last
		// character; the test expects four of them to empty the field.
		type("\b\b\b\b");
		assertEquals("", detector.getText());
		click(next);
		assertFalse("an empty name stops Next", (Boolean) get(page, "_enteredNamed"));

		click(detector);
		type("Ears");
		click(player);
		type("\b\b\b\b\b\bAlice");
		assertEquals("Alice", player.getText());
		click(next);
		await("the names stored", () -> "Ears".equals(PlayerData.DetectorName), 5);
		assertEquals("Alice", PlayerData.PlayerName);

		Object frame = get(page, "_locFrm");
		await("the site map", () -> ((ScreenElement) frame).isVisible(), 10);
		ScreenElement title = get(page, "_pageTitle");
		assertTrue("the title shows", title.isVisible() && ((List<?>) get(page, "_children")).contains(title));
		Thread.sleep(1600);
		click(get(frame, "btnNext"));
		awaitPage("PIOffice");
	}

	@Test
	public void e_depthSetsTheComplexityOfTheDepthReached() throws Exception
	{
		GamePage office = GameScreen.getPage("PIOffice");
		ScreenElement bubble = get(get(office, "_parrot"), "_spchBubble");
		click(bubble);
		await("the parrot's bubble to close", () -> !bubble.isVisible(), 5);
		click(get(office, "monitorB"));
		awaitPage("EnvironmentSubsystem");
		GWSlider depth = get(get(GameScreen.getPage("EnvironmentSubsystem"), "_detectorDepth"), "_sldDepth");

		// Dragging past the end to 1.4 clamps the fraction to 1 and gives the greatest depth;
		// dragging back to -0.4 clamps it to 0.
		drag(depth, 0f, 1.4f);
		Thread.sleep(200);
		assertEquals(6.0, EnvironmentSystemVariables.DepthComplex, 0);
		drag(depth, 1f, -0.4f);
		Thread.sleep(200);
		assertEquals(0, EnvironmentSystemVariables.DetectorDepth);
		assertEquals("no complexity at the surface", 0.0, EnvironmentSystemVariables.DepthComplex, 0);

		click(GameHud._inst._btnPIOffice);
		awaitPage("PIOffice");
	}

	@Test
	public void e_sliderSetsTheLaserPowerWithinItsLimits() throws Exception
	{
		click(get(GameScreen.getPage("PIOffice"), "monitorD"));
		awaitPage("Optics");
		GWSlider power = get(get(GameScreen.getPage("Optics"), "_OpticsLaser"), "_sldPower");
		long money = PlayerData.getPlayerMoney();

		drag(power, 0f, 0.5f);
		Thread.sleep(200);
		// Half the track gives about 100, within 2 to allow for the pixel rounding of at; past the
		// end gives exactly the limit, 200.
		assertEquals(100f, OpticsVariables.LaserPower, 2f);
		assertTrue("the laser is paid for", PlayerData.getPlayerMoney() < money);

		drag(power, 0.5f, 1.4f);
		Thread.sleep(200);
		assertEquals(200f, OpticsVariables.LaserPower, 0f);
	}

	@Test
	public void f_noiseButtonShowsAndHidesTheGraph() throws Exception
	{
		GameHud hud = GameHud._inst;
		NoiseModelScreen noise = hud._noiseModels;
		click(hud._btnNoise);
		// Waits until the panel is visible and its show animation has finished.
		await("the noise panel", () -> noise.isVisible() && !noise.Show.isRunning(), 5);

		click(hud._btnNoise);
		await("the noise panel to hide", () -> !noise.isVisible(), 5);
	}

	@Test
	public void g_finalPageSubmitsTheRangeAndKeepsThePosition() throws Exception
	{
		GamePage optics = GameScreen.getPage("Optics");
		click(get(optics, "_btnMirMaterial"));
		Thread.sleep(300);
		click(get(get(optics, "_OpticsMirMaterial"), "MirMatBtn3"));
		assertEquals("Glass", OpticsVariables.mirror_material);
		click(GameHud._inst._btnPIOffice);
		awaitPage("PIOffice");
		click(get(GameScreen.getPage("PIOffice"), "btn"));
		awaitPage("ControlRoom");
		// the console starts again after each step that fails, so a run can take minutes
		await("the final page", () -> "FinalScore".equals(GameScreen.getCurrentPage()), 300);
		awaitPage("FinalScore");

		// String.valueOf of the same double the final page sent, so the stored score text has to
		// match exactly.
		String range = String.valueOf(ScoreCalculator.getDetectorDistance());
		// The table was started by this class for this run, and this game is expected to take
		// first place in it.
		assertEquals(1, PlayerData.PlayerHighScorePosition);
		HighScores.HighScoreEntry row = HighScores.GetScores(0).get(0);
		assertEquals("Alice", row.Name);
		assertEquals(range, row.Score);

		// the range counts every noise of the total noise curve, even one as small as the suspension's
		TotalNoise total = new TotalNoise();
		// Trapezoid sum of f^(-7/3) / noise from f = 1 up to 1 + 99990 × 0.1 = 10000, in steps of
		// 0.1; at f = 1 the power is 1, so the first term is just 1 / noise. The relative
		// tolerance of 1e-14 leaves room for little more than rounding.
		double integral = 0, before = 1 / total.computePoint(1, 0);
		for (int i = 1; i <= 99990; i++)
		{
			double f = 1 + i * 0.1, now = Math.pow(f, -(7.f / 3.f)) / total.computePoint(f, 0);
			integral += 0.1 * (now + before) * 0.5;
			before = now;
		}
		assertEquals(integral, ScoreCalculator.calcSensitivityIntegral(), integral * 1e-14);

		// each visit's callbacks on the P.I.'s slides are gone once they have run
		PInvestigator officePI = get(GameScreen.getPage("PIOffice"), "piChair"), roomPI = get(GameScreen.getPage("ControlRoom"), "piChair");
		for (KeyFrameAnimation slide : new KeyFrameAnimation[] { officePI.ShowPI, officePI.HidePI, roomPI.HidePI })
			assertTrue("a slide keeps a callback that has run", ((List<?>) get(slide, "_callback")).isEmpty());
	}

	@Test
	public void h_withNoTableTheDialogSaysSo() throws Exception
	{
		awaitPage("FinalScore");
		// With the server stopped, the scores page's request and the next submission cannot reach
		// the table.
		table.stop(0);
		FinalScore end = (FinalScore) GameScreen.getPage("FinalScore");
		click(end._btnScores);
		awaitPage("Scores");
		ScreenElement dialog = get(GameScreen.getPage("Scores"), "okdiag");
		assertTrue(dialog.isVisible());
		click(get(dialog, "btnOk"));
		assertFalse(dialog.isVisible());
		click(get(GameScreen.getPage("Scores"), "_btnDone"));
		awaitPage("FinalScore");

		// reset clears _scored, so this PreShow submits again; with no server the expected
		// position is -1 and the sorry dialog shows.
		end.reset();
		end.PreShow();
		assertEquals(-1, PlayerData.PlayerHighScorePosition);
		assertTrue(end._okdiag.isVisible());
	}

	@Test
	public void i_consoleStepsFailAsOftenAsTheirOddsSay() throws Exception
	{
		HUD console = get(GameScreen.getPage("ControlRoom"), "hud");
		float[] odds = get(console, "stateProb");
		// Sets the first step's failure odds to one half.
		odds[0] = 0.5f;
		Field timer = HUD.class.getDeclaredField("texttimer");
		timer.setAccessible(true);
		int failures = 0;
		for (int run = 0; run < 40; run++)
		{
			console.reset();
			console.startText();
			// the first step's start line, then its success or failure
			for (int line = 0; line < 2; line++)
			{
				// The timer is pushed far below zero before each update, so each of the two
				// updates moves the console on by one line.
				timer.setFloat(console, -1e9f);
				console.update(0);
			}
			if ((Integer) get(console, "_stateMessage") == -1)
				failures++;
		}
		// With odds of one half, the chance that all 40 runs fail, or that none does, is 2 ×
		// 0.5^40, about 1.8e-12.
		assertTrue("some runs fail and some go on: " + failures, failures > 0 && failures < 40);
	}
}
