package highscore;

import core.GameScreen;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import processing.core.PApplet;

/** Loads and saves high scores to the online high score server. 
 * 
 */
public final class HighScores
{
	
	/**
	 * Same parsec values as HighScoreScreen, in metres; the counts below depend on MPC.
	 */
	final static double PC = 3.08568025E16;
	final static double KPC = 3.08568025E19;
	final static double MPC = 3.08568025E22;
		
	/** Saves a score to the online high score server.
	 * @param name Name of player.
	 * @param score Score number
	 * @return Position on high score table
	 */
	public static final int SaveScore(String name, String version, String score,
			int ss, int nn, int bb)
	{
		// Returns the table position from the p attribute of the first hs element. Any exception,
		// including a missing p, gives -1.
		try
		{	String tag="";

        // Without a "tag" argument, the tag field is sent empty.
        if(GameScreen.args.containsKey("tag"))
        {
            tag = GameScreen.args.get("tag");
        }
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// the server response must not pull in external entities
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setExpandEntityReferences(false);
		
		STQCrypt cryptinator = new STQCrypt("00:00:00:00:00:00");
	
		// All fields are sent encrypted as a single data parameter.
		String data = "n=" + name + "&s=" + score +  "&v="+GameScreen.MajorVersion+"."+GameScreen.MinorVersion+ "&tag="+tag+ "&su="+ss+"&nn="+nn+"&bb="+bb+"&st=";
		
		String encrypteddata = cryptinator.encrypt(data);
		

		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse("http://www.highscores.example/addScore.php?data="+encrypteddata);
		
		NodeList nodes = doc.getElementsByTagName("hs");
		
		
		// A reply with no hs element gives 0, which is kept apart from the -1 failure result.
		if(nodes.getLength()<1)
			return 0;
		
		String p = nodes.item(0).getAttributes().getNamedItem("p").getNodeValue();
		
		return Integer.parseInt(p);

		}
		catch(Exception e)
		{
			return -1; //returns -1 if save fails
		
		}
	}
		
	/** HighScore entry data. */
	public static class HighScoreEntry
	{
		public String Name;
		public String Score;
		public String Position;
		public int ss;
		public int nn;
		public int bb;
	}
	
	/** Retrieves a list of high scores starting ten places above a given position.
	 * @param FromScore Position to start from.
	 * @return The entries, or null if loading fails.
	 */
	public final static ArrayList<HighScoreEntry> GetScores(int FromScore)
	{
		ArrayList<HighScoreEntry> ret;
		
	
		ret = new ArrayList<HighScoreEntry>();
		try
		{
			int p;
			
			
			
			// The list starts ten places above FromScore, with a floor of 0. For example, 25 gives
			// 15 and 4 gives 0.
			if(FromScore - 10 < 0)
				p = 0;
			else
				p = FromScore - 10;
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// the server response must not pull in external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The version here is the same "1.1" that HighScoreScreen shows in its text.
			Document doc = db.parse("http://www.highscores.example/getScores?fs="+p+"&v="+"1.1");
	
			NodeList nodes = doc.getElementsByTagName("hs");
			
			for(int i = 0; i < nodes.getLength(); i++)
			{
				Node item = nodes.item(i);
				
				HighScoreEntry hs = new HighScoreEntry();
				
				NamedNodeMap list = item.getAttributes();
												
				// A missing attribute makes getNamedItem return null. A missing or non-integer
				// attribute ends in the catch, so one bad entry discards the whole list.
				hs.Name = list.getNamedItem("n").getNodeValue();
				hs.Position = list.getNamedItem("p").getNodeValue();
				hs.Score = list.getNamedItem("s").getNodeValue();
				
				hs.ss = Integer.parseInt(list.getNamedItem("su").getNodeValue());
				hs.nn = Integer.parseInt(list.getNamedItem("nn").getNodeValue());
				hs.bb = Integer.parseInt(list.getNamedItem("bb").getNodeValue());
				
				ret.add(hs);
			}
			
			return ret;
			
		}
		catch(Exception e)
		{
			PApplet.println("Herr");
		}
		
		// Callers get null on any failure, never a partial list.
		return null;

	}
		
	/**
	 * Rounds 0.65 per megaparsec down, and negative distances count 0. For example, 10 Mpc gives
	 * 6.5, which becomes 6.
	 */
	public final static int calc_Num_Supernovae(double dist_in_meters)
	{
		double dist_in_mpc = dist_in_meters/MPC;
		
		if(dist_in_mpc < 0.0f)
			return 0;
		
		//supernovae num per mpc
		float snpc = 0.65f;
		
		return (int) Math.floor(snpc*dist_in_mpc);
	}

	/**
	 * Rounds 0.18 per megaparsec (2 × 0.09) down. For example, 10 Mpc gives 1.8, which becomes 1.
	 */
	public final static int calc_Num_nn_binary(double dist_in_meters)
	{
		double dist_in_mpc = dist_in_meters/MPC;
		
		if(dist_in_mpc < 0.0f)
			return 0;

		//binary nn num per mpc
		double nnpc = 0.09;

		
		return (int) Math.floor(2*dist_in_mpc*nnpc);
	}

	
	/**
	 * Rounds 0.075 per megaparsec (1.5 × 0.05) down. For example, 10 Mpc gives 0.75, which becomes
	 * 0, and reaching 1 takes about 13.34 Mpc.
	 */
	public final static int calc_Num_bb_binary(double dist_in_meters)
	{
		double dist_in_mpc = dist_in_meters/MPC;
		
		if(dist_in_mpc < 0.0f)
			return 0;

		
		//binary bb num per mpc
		double bbpc = 0.05;

		
		return (int) Math.floor(1.5*dist_in_mpc*bbpc);
	}
}
