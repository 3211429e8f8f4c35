/*
 * Loads the direct children of an XML document's root into a flat name-to-text map and answers
 * lookups with defaults. parse6 returns null for empty input or a failed parse, so a non-null
 * result has always loaded. Deeper nesting, attributes and any text after an element's first child
 * node are dropped.
 */
package app.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlMap {
    /**
     * Filled only by load; a second load adds to it and overwrites entries with the same name.
     */
    public final HashMap<String, String> values;

    public XmlMap() {
        values = new HashMap<>();
    }

    /**
     * Null or empty input returns null without creating a parser.
     */
    public static XmlMap parse6(String data) {
        if (TextUtils.isEmpty(data))
            return null;

        XmlMap map = new XmlMap();
        return map.load(data)
                ? map
                : null;
    }

    public final boolean load(String data) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // reject DOCTYPE declarations where the parser supports this feature
        try {
            // Parsers lacking this feature throw, which is swallowed so parsing goes on with
            // default settings.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(data.getBytes()));
            Element root = document.getDocumentElement();
            if (root != null) {
                NodeList children = root.getChildNodes();
                // Whitespace text and comments between elements are skipped; for example, a root
                // containing an element a with text 1 and an empty element b gives {a=1}, because
                // b has no child.
                for (int i = 0; i < children.getLength(); i++) {
                    Node node = children.item(i);
                    if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    Element elem = (Element) node;
                    if (elem.getFirstChild() != null) {
                        // Only the first child node is used: text split by a comment keeps just
                        // the part before it, and a first child that is an element stores null.
                        values.put(elem.getNodeName(), elem.getFirstChild().getNodeValue());
                    }
                }
            }
            // Also true when the root has no usable children, leaving the map empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getValue(String key, String defValue) {
        // containsKey is checked so a key stored with a null value returns null rather than the
        // default.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defValue;
    }

    public String getString(String key, String defValue) {
        return getValue(key, defValue);
    }
}
