/*
 * Wraps an attribute map built by ConfigParser; the constructor keeps nothing from it.
 */
package app.config;

import java.util.HashMap;

public class ElementAttributes {

	public ElementAttributes(HashMap<String, String> map) {
	}
	
	
}
