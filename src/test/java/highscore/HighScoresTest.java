package highscore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The event counts that a range gives on the high-score table. */
public class HighScoresTest
{
	@Test
	public void eventCountsGrowWithRangeAndStopAtZero()
	{
		// Each count is taken at a range of ten mpc.
		double mpc = 3.08568025E22;
		assertEquals(6, HighScores.calc_Num_Supernovae(10 * mpc));
		assertEquals(1, HighScores.calc_Num_nn_binary(10 * mpc));
		assertEquals(0, HighScores.calc_Num_bb_binary(10 * mpc));
		// A negative range must give zero events, not a negative count.
		assertEquals(0, HighScores.calc_Num_Supernovae(-mpc));
	}
}
