package highscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import highscoreserver.HighScoreServer;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;

/** The high-score table as the game reaches it: encrypted submissions, ranks, and no table. */
public class HighScoresTest
{
	@Test
	public void submissionsAreRankedByRangeAndListedFromTheTable() throws Exception
	{
		int port;
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		HttpServer server = HighScoreServer.start(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try
		{
			assertEquals(1, HighScores.SaveScore("Ann", "1.1.0", "10.5", 1, 2, 3));
			assertEquals(2, HighScores.SaveScore("Bob", "1.1.0", "2.5", 0, 0, 0));
			assertEquals(1, HighScores.SaveScore("Cy & Di", "1.1.0", "3.1E22", 2, 0, 1));

			ArrayList<HighScores.HighScoreEntry> rows = HighScores.GetScores(2);
			assertEquals(3, rows.size());
			String[] names = { "Cy & Di", "Ann", "Bob" };
			for (int i = 0; i < 3; i++)
			{
				assertEquals(names[i], rows.get(i).Name);
				assertEquals(String.valueOf(i + 1), rows.get(i).Position);
			}
			assertEquals("10.5", rows.get(1).Score);
			assertEquals(3, rows.get(1).bb);
		}
		finally
		{
			server.stop(0);
		}
		// with the table gone, saving reports -1 and loading gives no list
		assertEquals(-1, HighScores.SaveScore("Eve", "1.1.0", "1.0", 0, 0, 0));
		assertNull(HighScores.GetScores(0));
	}

	@Test
	public void eventCountsGrowWithRangeAndStopAtZero()
	{
		double mpc = 3.08568025E22;
		assertEquals(6, HighScores.calc_Num_Supernovae(10 * mpc));
		assertEquals(1, HighScores.calc_Num_nn_binary(10 * mpc));
		assertEquals(0, HighScores.calc_Num_bb_binary(10 * mpc));
		assertEquals(0, HighScores.calc_Num_Supernovae(-mpc));
	}
}
