/*
 * Loads localized game text from an XML resource under /data/ into a static map keyed by string
 * id, and serves it through the static getString. The constructor records the file name and
 * creates the map, so it must run before any getString call. loadLanguage parses the file, copies
 * each entry for the chosen language into the map, then calls checkStrings. Until checkStrings
 * succeeds, asking for an unknown key records a placeholder instead of failing, so keys asked for
 * before loading are caught at the end of loading; afterwards an unknown key throws.
 */
package core.language;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import processing.core.PApplet;

public class Language {

	// ///////////////////////////////////////////
	// Public Methods
	// ///////////////////////////////////////////

	public Language(String languageFile) {
		// Rejects null or whitespace-only names because the name is appended to "/data/" to locate
		// the resource.
		if (languageFile == null || languageFile.trim().length() == 0) {
			throw new RuntimeException("Game text xml file was empty or null");
		}
		// The map is static, so each construction replaces the strings seen by every getString
		// caller.
		_dict_strings = new HashMap<String, String>();
		_language_file = languageFile;
	}

	public void loadLanguage(Languages language) {
		try {
			_lang = language;
			// Resolved from the classpath root; a missing resource yields null, which the else
			// branch turns into an exception.
			URL url = this.getClass().getResource("/data/" + _language_file);
			if (url != null) {
				DocumentBuilderFactory builderFactory = DocumentBuilderFactory
						.newInstance();
				builderFactory.setNamespaceAware(true);
				// Do not resolve external entities from the text file
				builderFactory.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				builderFactory.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				Document document = builder.parse(url.toString());
				document.getDocumentElement().normalize();

				XPathFactory xpathFactory = XPathFactory.newInstance();
				XPath xpath = xpathFactory.newXPath();

				// Selects the child named after the language under every String element that has
				// an id, e.g. for Spanish "//String[@id]/Spanish", so <String
				// id="loading"><Spanish>...</Spanish></String> gives key "loading" from the
				// parent's id.
				XPathExpression expr = xpath.compile("//String[@id]/"
						+ _lang.toString());
				NodeList nodes = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);
					Element ele = (Element) node.getParentNode();
					String sID = ele.getAttribute("id");
					// The regex matches a literal backslash followed by n and replaces it with the
					// platform line separator. A repeated id overwrites the earlier text, and
					// placeholder entries left by earlier getString calls are overwritten here.
					_dict_strings.put(
							sID,
							node.getTextContent().replaceAll("\\\\n",
									System.getProperty("line.separator")));
					PApplet.println("Loading string " + sID);
				}

				PApplet.println("----- Language loading done -----");
			} else {
				throw new RuntimeException(
						"XML Language file for game text does not exist: "
								+ _language_file);
			}

		} catch (SecurityException e) {
			// Each checked failure is rethrown unchecked, so callers do not declare these
			// exceptions.
			throw new RuntimeException(e);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (XPathExpressionException e) {
			throw new RuntimeException(e);
		}

		// Runs once the file is read, so any key requested earlier that is still missing from the
		// file is reported here.
		checkStrings();
	}

	/**
	 * Before checkStrings has succeeded, an unknown key is stored with the placeholder and that
	 * placeholder text is returned; after that, an unknown key throws.
	 */
	public static String getString(String key) {
		String s;
		if (_dict_strings.containsKey(key)) {
			s = _dict_strings.get(key);
		} else {
			if (checked)
				throw new RuntimeException(
						"Could not find the string with key " + key
								+ " in the language xml text file.");
			_dict_strings.put(key, NOT_ADDED);
			s = _dict_strings.get(key);
		}
		return s;
	}

	public enum Languages {
		English, Spanish, Catalan
	}

	/**
	 * Prints every key whose value is the placeholder, compared ignoring case, then throws once at
	 * the end; checked is set only when none are found.
	 */
	public void checkStrings() {
		boolean found_error = false;
		for (Map.Entry<String, String> entry : _dict_strings.entrySet()) {
			if (entry.getValue().equalsIgnoreCase(NOT_ADDED)) {
				PApplet.println("Could not find the key " + entry.getKey()
						+ " for lanaguage: " + _lang.toString());
				found_error = true;
			}
		}

		if (found_error) {
			throw new RuntimeException(
					"Found missing multilingual strings, please check console output.");
		}

		checked = true;
	}

	// ///////////////////////////////////////////
	// Private Vars
	// ///////////////////////////////////////////

	private static HashMap<String, String> _dict_strings;
	/**
	 * Stays English until loadLanguage sets it; also used in the missing-key message.
	 */
	private static Languages _lang = Languages.English;
	private static String _language_file;
	private static boolean checked = false;
	private static String NOT_ADDED = "NOT_ADDED_KEY!!!";
}
