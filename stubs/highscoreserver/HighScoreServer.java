// Stand-in for the online high-score server (a game's server, not rebuilt): a small HTTP server that
// answers the two requests of highscore.HighScores and keeps the table in memory.
// Start: java highscoreserver.HighScoreServer PORT ; point the game at it with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT (the game's URLs stay as written).
package highscoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HighScoreServer
{
	/** The key the game encrypts its submissions with (highscore.HighScores). */
	static final String KEY = "00:00:00:00:00:00";

	/** Entries, largest range first; a tie keeps the earlier entry first. */
	private final List<Map<String, String>> _table = new ArrayList<Map<String, String>>();

	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		start(port);
		System.out.println("High-score stand-in listening on 127.0.0.1:" + port);
	}

	public static HttpServer start(int port) throws IOException
	{
		HighScoreServer table = new HighScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/addScore.php", ex -> table.answer(ex, true));
		server.createContext("/getScores", ex -> table.answer(ex, false));
		server.start();
		return server;
	}

	private void answer(HttpExchange ex, boolean add) throws IOException
	{
		String body;
		try
		{
			Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
			body = add ? "<hs p=\"" + add(entry(decrypt(query.get("data")))) + "\"/>" : list(Integer.parseInt(query.get("fs")));
		}
		catch (Exception e)
		{
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}
		byte[] out = ("<?xml version=\"1.0\"?><scores>" + body + "</scores>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody())
		{
			os.write(out);
		}
	}

	/** Keeps the entry and returns its rank, 1 for the largest range. */
	synchronized int add(Map<String, String> entry)
	{
		double score = Double.parseDouble(entry.get("s"));
		int i = 0;
		while (i < _table.size() && Double.parseDouble(_table.get(i).get("s")) >= score)
			i++;
		_table.add(i, entry);
		return i + 1;
	}

	/** The entries ranked from + 1 to from + 10. */
	synchronized String list(int from)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < Math.min(from + 10, _table.size()); i++)
		{
			Map<String, String> e = _table.get(i);
			sb.append("<hs n=\"").append(xml(e.get("n"))).append("\" p=\"").append(i + 1).append("\" s=\"").append(xml(e.get("s")))
					.append("\" su=\"").append(xml(e.get("su"))).append("\" nn=\"").append(xml(e.get("nn")))
					.append("\" bb=\"").append(xml(e.get("bb"))).append("\"/>");
		}
		return sb.toString();
	}

	/** Reads n=NAME&s=...: the name is all before the last &s=, so that it may hold & and =. */
	static Map<String, String> entry(String data)
	{
		int s = data.lastIndexOf("&s=");
		Map<String, String> m = parse(data.substring(s + 1));
		m.put("n", data.substring(2, s));
		return m;
	}

	/** Splits a=b&c=d, keeping the first value of each name. */
	static Map<String, String> parse(String s)
	{
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : s.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				m.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return m;
	}

	/** Undoes highscore.STQCrypt: hex of a 16-byte IV and the AES-CBC cipher text. */
	static String decrypt(String hex) throws Exception
	{
		byte[] all = new byte[hex.length() / 2];
		for (int i = 0; i < all.length; i++)
			all[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
		return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
	}

	private static String xml(String s)
	{
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
