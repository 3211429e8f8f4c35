/*
 * Base for response parsers. parse rejects a null JSON object with a RequestException and
 * otherwise delegates to the subclass's doParse, so subclasses reached through parse always
 * receive a non-null object.
 */
package com.vivo.mobilead.parser;

import app.codec.StringDecoder;
import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser extends Parser {

  public Object parse(JSONObject object) throws RequestException, JSONException {
    if (object != null) {
      return doParse(object);
    } else {
      throw new RequestException(
          402123, StringDecoder.decode(new byte[]{}, 163));
    }
  }

  public abstract Object doParse(JSONObject object) throws RequestException, JSONException;


}
