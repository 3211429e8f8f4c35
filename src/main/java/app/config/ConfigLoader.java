/*
 * Builds a configuration object from JSON text holding three arrays (groups of named items,
 * variants and rules) plus a few top-level extras. load tries a bundled asset first and keeps it
 * when it parses and its enable flag is 1. Otherwise it parses the text content of one element in
 * an XML file under the app's files directory, and falls back to the asset result when that fails.
 * parseJson fills the three lists through parseGroups, parseVariants and parseRules; each clears
 * its list and keeps only entries that their own parse method accepts. findItem then looks up an
 * item by group name and item name, ignoring case.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import ads.config.JsonUtils;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class ConfigLoader {

	/**
	 * Static, so every instance shares it; each parse that reaches the nested extras field
	 * overwrites it, and it stays "" when that field never appears.
	 */
	public static String extraInfo = "";
	/**
	 * Set only by fromJson after a successful parse; calling parseJson directly leaves it
	 * unchanged.
	 */
	public String rawJson;
	/**
	 * These lists are final and are refilled in place by the parse methods, so references handed
	 * out by getters see later reparses.
	 */
	public final GroupList groups     = new GroupList();
	public final VariantList variants = new VariantList();
	public final RuleList   rules     = new RuleList();

	/**
	 * True only when the top-level flag is exactly the integer 1; load uses it to decide whether
	 * the asset config wins.
	 */
	public boolean enabled = false;

	{
		// Instance initializer that runs for every new ConfigLoader; its result is discarded.
		StringDecryptor.decrypt(new byte[]{},209);
	}

	/**
	 * Returns null for null or empty text, for malformed JSON, and when any of the three arrays is
	 * missing or empty. For example, valid groups and rules with an empty variants array give
	 * null.
	 */
	public static ConfigLoader fromJson(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ConfigLoader cl = new ConfigLoader();
		if (cl.parseJson(json)) {
			cl.rawJson = json;
			return cl;
		}
		return null;
	}

	/**
	 * Examples: an asset with flag 0 plus a valid XML file gives the file config; with no usable
	 * XML, the asset config is returned with enabled false; if neither parses, the result is null.
	 */
	public static ConfigLoader load(@NonNull Context context) {
		ConfigLoader cl = fromJson(readAsset(context));
		if (cl != null && cl.enabled) {
			return cl;
		}
		ConfigLoader fileConfig = fromJson(readXmlFile(context));
		if (fileConfig != null) {
			return fileConfig;
		}
		return cl;
	}

 /*=====================
  *  资源读取
  *====================*/
	public static String readAsset(@NonNull Context context) {
		// The name is checked against the root asset listing before opening, so a missing asset
		// returns null without throwing.
		String name = StringDecryptor.decrypt(new byte[]{},217);
		try {
			boolean exists = false;
			String[] files = context.getAssets().list("");
			if (files != null) {
				for (String f : files) {
					if (f.equals(name)) { exists = true; break; }
				}
			}
			if (exists) {
				InputStream is = context.getAssets().open(name);
				// The buffer is sized from available() and filled by a single read; an IOException
				// is logged and null is returned.
				byte[] buf = new byte[is.available()];
				is.read(buf);
				is.close();
				return new String(buf, StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String readXmlFile(@NonNull Context context) {
		// A missing file makes the stream constructor throw, which the catch below turns into
		// null.
		String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decodeReverse(new byte[]{},44);
		File f = new File(path);
		try {
			FileInputStream fis = new FileInputStream(f);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Turn off external entities where the parser supports it
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) { }
			// If the factory rejects a feature, that feature keeps its default and building
			// continues.
			DocumentBuilder db = dbf.newDocumentBuilder();
			org.w3c.dom.Document doc = db.parse(fis);
			// Only the first matching element under the root is used; with no match, item(0) is
			// null and the method returns null. Any parse error is swallowed and also yields null.
			Element webWhites = (Element)doc.getDocumentElement().getElementsByTagName(StringDecryptor.decrypt(new byte[]{},109)).item(0);
			return webWhites != null ? webWhites.getTextContent(): null;

		} catch (Exception ignored) { }

		return null;
	}

 /*=====================
  *  解析开始
  *====================*/
	public final boolean parseJson(String json) {
		// All three flags must end up true; a missing key leaves its flag false.
		boolean groupOk   = false;
		boolean variantOk = false;
		boolean ruleOk    = false;

		// A JSONException stops the remaining steps, but flags already set are kept, so a failure
		// in the extras section after all three arrays parsed still returns true.
		try {
			JSONObject root = new JSONObject(json);

			// groups
			if (root.has(StringDecoder.decodeReverse(new byte[]{},199))) {
				groupOk = parseGroups(root.getJSONArray(StringDecoder.decodeReverse(new byte[]{},55)));
			}

			// variants
			if (root.has(StringDecryptor.decrypt(new byte[]{},250))) {
				variantOk = parseVariants(root.getJSONArray(StringDecryptor.decrypt(new byte[]{},104)));
			}

			// rules
			if (root.has(StringDecryptor.decrypt(new byte[]{},136))) {
				ruleOk = parseRules(root.getJSONArray(StringDecoder.decodeReverse(new byte[]{},201)));
			}

			// extras
			if (root.has(StringDecryptor.decrypt(new byte[]{},144))) {
				// Assigned only when the key is present; otherwise the previous value stays (false
				// for a new instance).
				enabled = 1 == root.getInt(StringDecryptor.decrypt(new byte[]{},84));
			}
			if (root.has(StringDecoder.decodeReverse(new byte[]{},243))) {
				root.getString(StringDecoder.decodeReverse(new byte[]{},133));
			}
			if (root.has(StringDecoder.decodeReverse(new byte[]{},190))) {
				root.getString(StringDecoder.decodeReverse(new byte[]{},131));
			}
			if (root.has(StringDecoder.decodeReverse(new byte[]{},186))) {
				root.getString(StringDecoder.decodeReverse(new byte[]{},96));
			}
			if (root.has(StringDecryptor.decrypt(new byte[]{},110))) {
				// This value is a string holding nested JSON. It is parsed again and one field is
				// copied into the static extraInfo; optString yields "" if that field is absent.
				String config = root.getString(StringDecoder.decodeReverse(new byte[]{},27));
				if (!TextUtils.isEmpty(config)) {
					extraInfo = new JSONObject(config).optString(StringDecryptor.decrypt(new byte[]{},255));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return groupOk && variantOk && ruleOk;
	}

	/**
	 * The result depends only on the array length, not on what was accepted: two entries that are
	 * both rejected still return true with an empty list. A JSONException skips only its own
	 * entry.
	 */
	public final boolean parseGroups(JSONArray array) {
		groups.clear();
		for (int i = 0; i < array.length(); i++) {
			try {
				Group group = new Group();
				if (group.parse4(array.getJSONObject(i))) {
					groups.add(group);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.length() > 0;
	}

	/**
	 * Same contract as parseGroups, applied to Variant.parse3.
	 */
	public final boolean parseVariants(JSONArray array) {
		variants.clear();
		for (int i = 0; i < array.length(); i++) {
			try {
				Variant variant = new Variant();
				if (variant.parse3(array.getJSONObject(i))) {
					variants.add(variant);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.length() > 0;
	}

	/**
	 * Same contract as parseGroups; Rule.parse5 always accepts, so every readable entry is kept.
	 */
	public final boolean parseRules(JSONArray array) {
		rules.clear();
		for (int i = 0; i < array.length(); i++) {
			try {
				Rule rule = new Rule();
				if (rule.parse5(array.getJSONObject(i))) {
					rules.add(rule);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.length() > 0;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getRawJson() {
		return rawJson;
	}

	/**
	 * Group names are compared in lower case, and only the first matching group is searched, even
	 * if a later group with the same name holds the item. Empty names or no groups give null.
	 */
	public Item findItem(String groupName, String itemName) {
		if (groups.size() > 0 && !TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(itemName)) {
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i) != null && Group.nameOf(groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
					return groups.get(i).findItem(itemName);
				}
			}
		}
		return null;
	}

	public GroupList getGroups() {
		return groups;
	}

 /*=====================
  *  内部子对象持有容器
  *====================*/
	public static class GroupList extends ArrayList<Group> {
	}
	public static class Group {
		public String name;

		public final ArrayList<Item> items = new ArrayList<>();

		public static String nameOf(Group group) {
			return group.name;
		}

		/**
		 * Linear search returning the first item whose name matches ignoring case; a null name
		 * matches nothing and returns null.
		 */
		public Item findItem(String name) {
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					Item item = items.get(i);
					if (Item.nameOf(item).equalsIgnoreCase(name)) {
						return item;
					}
				}
			}
			return null;
		}

		/**
		 * Appends without clearing, and each item takes the group's current name, so parse4 must
		 * set name before calling this.
		 */
		public void parseItems(JSONArray array) {
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject object = array.getJSONObject(i);
					Item item = new Item();
					Item.setGroupName(item, name);
					if (item.parse2(object)) {
						items.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		public ArrayList<Item> getItems() {
			return items;
		}
		
		/**
		 * Valid only when the items key is present; it stays valid even if reading that array
		 * throws. A missing name becomes "".
		 */
		public boolean parse4(JSONObject object) {
			boolean valid = false;
			name = JsonUtils.getStringOrDefault(object, StringDecoder.decodeReverse(new byte[]{},15), "");
			JsonUtils.getStringOrDefault(object, StringDecryptor.decrypt(new byte[]{},117), "");
			JsonUtils.getStringOrDefault(object, StringDecryptor.decrypt(new byte[]{},184), "");
			if (object.has(StringDecryptor.decrypt(new byte[]{},50))) {
				try {
					parseItems(object.getJSONArray(StringDecryptor.decrypt(new byte[]{},104)));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				valid = true;
			}
			return valid;
		}
	}
	public static class RuleList extends ArrayList<Rule> {
	}
	public static class Rule {

		public final ArrayList<Integer> ids = new ArrayList<>();

		public final ArrayList<String> names = new ArrayList<>();

		/**
		 * Always returns true and appends without clearing. A missing names array throws and is
		 * caught, leaving both lists empty; ids are read only when their key is present.
		 */
		public boolean parse5(JSONObject object) {
			boolean valid = true;
			JsonUtils.getStringOrDefault(object, StringDecryptor.decrypt(new byte[]{},87), "");
			try {
				// This array is filled byte by byte and passed to the decryptor to obtain the key
				// of the names array.
				byte[] av=new byte[7+1+1];
				av[0]='O';
				av[1]='1';
				av[2]='I';
				av[3]='2';
				av[4]='R';
				av[5]='Q';
				av[6]='=';
				av[7]='=';
				av[8]=0xa;
				JSONArray array = object.getJSONArray(StringDecryptor.decrypt(av,72));
				for (int j = 0; j < array.length(); j++) {
					names.add(array.getString(j));
				}
				if (object.has(StringDecryptor.decrypt(new byte[]{},76))) {
					JSONArray idArray = object.getJSONArray(StringDecryptor.decrypt(new byte[]{},254));
					for (int k = 0; k < idArray.length(); k++) {
						ids.add(idArray.getInt(k));
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return valid;
		}
	}
	@SuppressWarnings("unused")
	public static class Item {
		public String title;

		/**
		 * Set to -1 when the field is missing.
		 */
		public int index;
		public String url;
		public String groupName;
		public String value;
		public String name;

		public static String nameOf(Item item) {
			return item.name;
		}

		/**
		 * Returns the name it was given.
		 */
		public static String setGroupName(Item item, String groupName) {
			item.groupName = groupName;
			return groupName;
		}

		public int getIndex() {
            return index;
		}

		public String getGroupName() {
			return groupName;
		}
		public String getValue() {
            return value;
		}
		
		public String getTitle() {
            return title;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * Always returns true; missing string fields become "" and a missing index becomes -1.
		 */
		public boolean parse2(JSONObject jobj) {
			name = JsonUtils.getStringOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},92), "");
			url = JsonUtils.getStringOrDefault(jobj, StringDecoder.decodeReverse(new byte[]{},244), "");
			JsonUtils.getStringOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},179), "");
			value = JsonUtils.getStringOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},208), "");
			JsonUtils.getIntOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},42), -1);
			index = JsonUtils.getIntOrDefault(jobj, StringDecoder.decodeReverse(new byte[]{},131), -1);
			title = JsonUtils.getStringOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},202), "");
			return true;
		}

		public String getName() {
            return name;
		}
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing ConfigLoader, which the
	 * variants field supplies.
	 */
	public class VariantList extends ArrayList<Variant> {
	}

	public static class Variant {

		/**
		 * Holds the fixed fields plus every extras entry; extras are put last, so an extras key
		 * equal to a fixed key replaces the fixed value.
		 */
		public final HashMap<String, String> params = new HashMap<>();

		/**
		 * Stays null unless the extras key is present; the map is created before reading, so a
		 * failed read leaves it empty.
		 */
		public HashMap<String, String> extras = null;

		public String name;
		public String title;
		public String value;
		public int count;

		/**
		 * Stays null when the tag string is missing or empty.
		 */
		public String[] tags = null;

		public boolean parse3(JSONObject jobj) {
			boolean valid = true;
			name = JsonUtils.getStringOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},182), "");
			title = JsonUtils.getStringOrDefault(jobj, StringDecoder.decodeReverse(new byte[]{},15), "");
			value = JsonUtils.getStringOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},215), "");
			// Defaults to 100 when the field is missing.
			count = JsonUtils.getIntOrDefault(jobj, StringDecoder.decodeReverse(new byte[]{},168), 100);
			String tagString = JsonUtils.getStringOrDefault(jobj, StringDecryptor.decrypt(new byte[]{},77), "");
			if (!TextUtils.isEmpty(tagString)) {
				// String.split treats its argument as a regular expression.
				tags = tagString.split(StringDecoder.decodeReverse(new byte[]{},173));
			}
			params.put(StringDecoder.decodeReverse(new byte[]{},152), name);
			params.put(StringDecryptor.decrypt(new byte[]{},128), title);
			params.put(StringDecoder.decodeReverse(new byte[]{},12), value);
			params.put(StringDecoder.decodeReverse(new byte[]{},150), count + "");
			if (tags != null) {
				// Joins the tags with a separator after each one, then drops the last character.
				// With a one-character separator S, tags a and b give aSbS, trimmed to aSb.
				String tag = "";
				for (String s : tags) {
					tag += s;
					tag += StringDecryptor.decrypt(new byte[]{},28);
				}
				tag = tag.substring(0, tag.length() - 1);
				params.put(StringDecryptor.decrypt(new byte[]{},79), tag);
			}

			if (jobj.has(StringDecryptor.decrypt(new byte[]{},234))) {
				try {
					extras = new HashMap<String, String>();
					JSONObject extra = jobj.getJSONObject(StringDecoder.decodeReverse(new byte[]{},219));
					// org.json returns null from names() for an empty object, which this check
					// handles.
					JSONArray keys = extra.names();
					if (keys != null) {
						for (int i=0; i < keys.length(); i++) {
							// If an exception occurs midway, both maps keep the keys copied so
							// far.
							extras.put(keys.getString(i), extra.getString(keys.getString(i)));
							params.put(keys.getString(i), extra.getString(keys.getString(i)));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return valid;
		}

	}
}
