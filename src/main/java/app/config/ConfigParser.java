/*
 * Parses an XML string with a pull parser into three public results: names split from one
 * element's text, attribute values read from another element, and a map of child-element text
 * gathered inside a marked section. Tag names are compared against strings produced at run time by
 * StringDecoder and StringDecryptor. lastSource is set after the loop even when an exception was
 * caught, so a repeated identical string is skipped whether or not its earlier parse succeeded.
 */
package app.config;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ConfigParser {

	/**
	 * Compared with equals against the next input so identical strings are not parsed twice.
	 */
	public String lastSource;
	/**
	 * Only appended to, never cleared, so entries from earlier inputs stay alongside those from
	 * later ones.
	 */
	public final ArrayList<String> names = new ArrayList<String>();
	public final ArrayList<String> references = new ArrayList<String>();
	/**
	 * Reset to null at the start of each new parse and only created when the section start tag
	 * appears, so callers may find it null.
	 */
	public HashMap<String, String> sectionValues;

	public void parseXml(String string) {
		if (lastSource != null) {
			if (lastSource.equals(string))
				return;
		}
		sectionValues = null;
		XmlPullParser parser = Xml.newPullParser();
		InputStream inputStream = new ByteArrayInputStream(string.getBytes());
		
		try {
			// The encoding name passed to the parser comes from the decryptor.
			parser.setInput(inputStream, StringDecryptor.decryptString(new byte[]{}, 163));

			int eventType = parser.getEventType();
			// While true, every start tag that matches none of the earlier branches has its text
			// stored in sectionValues under its tag name; a matching end tag turns it off.
			boolean qualifiedTag = false;
			// Five different start tags each begin a fresh list held only in this local, so each
			// one replaces the previous list.
			ArrayList<ElementAttributes> currentArray = null;
			ElementAttributes currentAttributes = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (StringDecryptor.decryptString(new byte[]{}, 14).equals(name)) {
						currentArray = new ArrayList<ElementAttributes>();
					} else if (StringDecoder.decode(new byte[]{}, 212).equals(name)) {
						currentArray = new ArrayList<ElementAttributes>();
					} else if (StringDecoder.decode(new byte[]{}, 149).equals(name)) {
						currentArray = new ArrayList<ElementAttributes>();
					} else if (StringDecryptor.decryptString(new byte[]{}, 68).equals(name)) {
						currentArray = new ArrayList<ElementAttributes>();
					} else if (StringDecoder.decode(new byte[]{}, 115).equals(name)) {
						currentArray = new ArrayList<ElementAttributes>();
					} else if (StringDecoder.decode(new byte[]{}, 182).equals(name)) {
						HashMap<String, String> parinfo = new HashMap<String, String>();
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; ++i) {
							parinfo.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
						currentAttributes = new ElementAttributes(parinfo);
					} else if (StringDecoder.decode(new byte[]{}, 175).equals(name)) {
						sectionValues = new HashMap<>();

						qualifiedTag = true;
					} else if (qualifiedTag) {
						// nextText returns the element's text and leaves the parser on its end
						// tag.
						String value = parser.nextText();
						sectionValues.put(name, value);
					} else if (StringDecoder.decode(new byte[]{}, 10).equals(name)) {
						String text = parser.nextText();
						if (text.length() > 0) {
							// The separator is a regular expression; text containing two
							// separators yields three entries, appended in order.
							String[] splitText = text.split(StringDecryptor.decryptString(new byte[]{}, 87));
							if (splitText.length > 0)
								Collections.addAll(names, splitText);
						}
					} else if (StringDecryptor.decryptString(new byte[]{}, 143).equals(name)) {
						// Read with a null namespace; elements lacking the attribute add nothing.
						String reference = parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[]{}, 154));
						if (reference != null)
							references.add(reference);
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// Appends the most recent attributes object, which is still null if no
					// attributes tag has come before it.
					if (StringDecoder.decode(new byte[]{}, 224).equals(name)) {
						if (currentArray != null)
							currentArray.add(currentAttributes);
					} else if (StringDecoder.decode(new byte[]{}, 142).equals(name)) {
						qualifiedTag = false;
					}
					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			// Errors are only printed; fields keep whatever was filled before the failure.
			e.printStackTrace();
		}
		lastSource = string;
	}

}
