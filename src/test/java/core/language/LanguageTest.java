/*
 * Collects every key the main sources pass to getString as a literal and checks that each language
 * in the file supplies all of them. It also checks that certain strings fit the DecimalFormat,
 * SimpleDateFormat and %s patterns the code builds them into.
 */
package core.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** The language file against the keys the code asks for and the patterns it puts them in. */
public class LanguageTest
{
	private static Set<String> keysOfTheCode() throws IOException
	{
		Set<String> keys = new TreeSet<String>();
		// Only a key written as one string literal is collected; a key passed in a variable or
		// built up at run time is not matched.
		Pattern p = Pattern.compile("getString\\(\"([^\"]+)\"\\)");
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java")))
		{
			for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".java"))::iterator)
			{
				Matcher m = p.matcher(new String(Files.readAllBytes(f), "UTF-8"));
				while (m.find())
					keys.add(m.group(1));
			}
		}
		return keys;
	}

	@Test
	public void everyLanguageHoldsEveryKeyOfTheCode() throws IOException
	{
		Set<String> keys = keysOfTheCode();
		for (Language.Languages l : Language.Languages.values())
		{
			new Language("game_text.xml").loadLanguage(l);
			// once a language is loaded, asking for a key it lacks throws
			for (String k : keys)
				Language.getString(k);

			String currency = Language.getString("Currency");
			// The currency text goes unquoted into a DecimalFormat pattern, so it may hold none of
			// the pattern's special characters; the format call then checks that the pattern
			// parses.
			assertFalse(l + " currency", currency.matches(".*[0#,.;%'\\-].*"));
			new DecimalFormat(currency + "#,##0.0K").format(1.5);
			assertFalse(l + " console prefix", Language.getString("Control_control").contains("'"));
			// A quote is SimpleDateFormat's escape, and the prefix is wrapped in quotes, so a
			// quote inside it would end the literal early.
			new SimpleDateFormat("'" + Language.getString("Control_control") + " 'HH:mm': '");
			// The -1 limit keeps trailing empty parts, so a text with exactly one %s splits into
			// two parts even when it ends in %s.
			assertEquals(1, Language.getString("highscore_text").split("%s", -1).length - 1);
		}
	}
}
