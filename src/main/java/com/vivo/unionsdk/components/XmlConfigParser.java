/*
 * Reads an XML description of components from a stream and turns it into a ManifestInfo. It pulls
 * events one by one and acts only on start tags, each recognised tag name choosing a branch. The
 * locals intentFilter, activityComponent and item hold the most recently created objects across
 * loop passes. Later child tags attach to those objects, so the XML must list a component tag
 * before its filter and a filter before its action, category and data tags. Any exception ends
 * parsing early, and whatever was collected so far is still returned. The stream is closed before
 * returning.
 */
package com.vivo.unionsdk.components;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML 配置解析器
 */
public class XmlConfigParser {

	/**
	 * 解析XML配置
	 * @param context 上下文，用于获取包名和资源id
	 * @param manifest XML输入流，解析结束后关闭
	 * @return 解析结果，输入流为空时返回null
	 */
	public static ManifestInfo parse(Context context,InputStream manifest){
		if(null == manifest){
			return null;
		}
		
		// These three locals outlive each loop pass because end tags are never handled; a child
		// tag binds to whatever was created last, not to its real XML parent.
		ManifestInfo manifestInfo = new ManifestInfo();
		IntentFilter intentFilter =null;
		ActivityComponent activityComponent = null;
		BaseComponent item = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			// The second argument of setInput is the input encoding name.
			parser.setInput(manifest,StringDecoder.decodeString(new byte[] {}, 148));
			int eventType = parser.getEventType();
			// Each pass reads the current event's name, handles start tags only, then advances
			// with next(); text and end events fall through unchanged.
			while(eventType != XmlPullParser.END_DOCUMENT){
				String name = parser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if(StringDecryptor.decryptString(new byte[] {}, 62).equals(name)){
							String attributeValue = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 128));
							if(!TextUtils.isEmpty(attributeValue)){
								// 占位符替换为当前包名
								attributeValue = attributeValue.replace(StringDecoder.decodeString(new byte[] {}, 67), context.getPackageName());
							}
							activityComponent = new ActivityComponent(attributeValue);
							item = activityComponent;
							
							// The attribute is parsed with true as the fallback; a false result
							// files the component with addEntry and skips the resource lookup,
							// otherwise it goes through addItem and gets a resource id.
							boolean flag = Helpers.stringToBoolean(parser.getAttributeValue(null,StringDecryptor.decryptString(new byte[] {}, 90)),true);
							if(!flag){
								manifestInfo.addEntry(activityComponent);
							}else{
								manifestInfo.addItem(activityComponent);
								// 取最后一个分隔符之后的资源名，按名称查找资源id
								String resourceName = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 40));
								// The id stays 0 when the attribute is missing, and getIdentifier
								// also returns 0 when no resource matches.
								int resourceId = 0;
								if(!TextUtils.isEmpty(resourceName)){
									// If the separator is absent, lastIndexOf gives -1, so the
									// substring starts at 0 and the whole name is used; if the
									// name ends with the separator, shortName is empty and the id
									// stays 0.
									String shortName = resourceName.substring(resourceName.lastIndexOf(StringDecryptor.decryptString(new byte[] {}, 233)) + 1, resourceName.length());
									if(!TextUtils.isEmpty(shortName)){
										// The lookup uses the given type and package strings, not
										// the calling context's package.
										resourceId = context.getResources().getIdentifier(shortName, StringDecoder.decodeString(new byte[] {}, 102), StringDecoder.decodeString(new byte[] {}, 158));
									}
								}
								activityComponent.setResourceId(resourceId);
							}
						}else if(StringDecoder.decodeString(new byte[] {}, 244).equals(name)){
							String value = parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 212));
							activityComponent = new ActivityComponent(value);
							item = activityComponent;
							
							// The component becomes the current item even when it is not added, so
							// following filter tags still attach to it.
							boolean isProvider = Helpers.stringToBoolean(parser.getAttributeValue(null,StringDecoder.decodeString(new byte[] {}, 85)),true);
							if(!isProvider){
								manifestInfo.addActivity(activityComponent);
							}
						}else if(StringDecryptor.decryptString(new byte[] {}, 154).equals(name)){
							String className = parser.getAttributeValue(null,StringDecoder.decodeString(new byte[] {}, 88));
							item = new BaseComponent(className);
							boolean isExported = Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 221)), true);
							if(!isExported){
								manifestInfo.addItem(item);
							}
						}else if(StringDecryptor.decryptString(new byte[] {}, 134).equals(name)){
							// The new filter is attached to the current item at once and then
							// filled in by the action, category and data branches that follow.
							intentFilter = new IntentFilter();
							((ActivityComponent)item).addIntentFilter(intentFilter);
						}else if(StringDecoder.decodeString(new byte[] {}, 69).equals(name)){
							String action = parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 196));
							intentFilter.addAction(action);
						}else if(StringDecryptor.decryptString(new byte[] {}, 25).equals(name)){
							String category = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 18));
							intentFilter.addCategory(category);
						}else if(StringDecoder.decodeString(new byte[] {}, 90).equals(name)){
							String schemeName = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 118));
							// The scheme has the same package-name placeholder substitution as the
							// component name above.
							if(!TextUtils.isEmpty(schemeName)){
								schemeName = schemeName.replace(StringDecoder.decodeString(new byte[] {}, 165), context.getPackageName());
								intentFilter.addDataScheme(schemeName);
							}
							
							String authorities = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 20));
							if(!TextUtils.isEmpty(authorities)){
								// The authority is added with a null port.
								intentFilter.addDataAuthority(authorities, null);
							}
							
							String path = parser.getAttributeValue(null,StringDecoder.decodeString(new byte[] {}, 164));
							if(!TextUtils.isEmpty(path)){
								// The path must match exactly, since PATTERN_LITERAL applies no
								// wildcards.
								intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
							}
						}else if(StringDecryptor.decryptString(new byte[] {}, 55).equals(name)){
							String path = parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 218));
							// This entry is always added, with no flag check.
							item = new BaseComponent(path);
							manifestInfo.addEntry(item);
						}else if(StringDecryptor.decryptString(new byte[] {}, 64).equals(name)){
							String key = parser.getAttributeValue(null,StringDecryptor.decryptString(new byte[] {}, 186));
							String value = parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 88));
							// For one fixed key the value from the XML is discarded and a fixed
							// string is stored instead.
							if(StringDecryptor.decryptString(new byte[] {}, 22).equals(key)){
								value = StringDecoder.decodeString(new byte[] {}, 137);
							}
							
							MetaDataItem metaDataItem = new MetaDataItem(key, value);
							item = metaDataItem;
							manifestInfo.addItem(metaDataItem);
						}else if(StringDecryptor.decryptString(new byte[] {}, 219).equals(name)){
							// These three branches each store only the raw attribute string, and
							// only when the parsed attribute is false.
							boolean isShared = Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 198)), true);
							if(!isShared){
								manifestInfo.addItem(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 233)));
							}
						}else if(StringDecryptor.decryptString(new byte[] {}, 215).equals(name)){
							boolean isShared = Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 151)), true);
							if(!isShared){
								manifestInfo.addEntry(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[] {}, 247)));
							}
						}else if(StringDecoder.decodeString(new byte[] {}, 205).equals(name)){
							boolean isShared = Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 24)), true);
							if(!isShared){
								String className = parser.getAttributeValue(null, StringDecryptor.decryptString(new byte[] {}, 190));
								manifestInfo.addActivity(className);
							}
						}
				        break;
					}
				
				eventType = parser.next();
			}
			
		} catch (Exception e) {
			// The exception is only logged at debug level; the caller still gets the partial
			// ManifestInfo.
			LOG.d(StringDecryptor.decryptString(new byte[] {}, 154), StringDecryptor.decryptString(new byte[] {}, 136), e);
		}finally{
			if(manifest != null){
				// Closing happens on both the normal and the exception path, and a failing close
				// is ignored.
				try {
					manifest.close();
				} catch (IOException e) {}
			}
		}
        // Null is returned only for a null stream; a failed parse still yields a possibly empty
        // ManifestInfo.
        return manifestInfo;
	}
	
}
