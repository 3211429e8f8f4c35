/*
 * Turns a loader response into an OrderQueryResult by reading a nested object and copying status,
 * amounts, order numbers and pay type into it through JsonParser.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderQueryResult;
import com.vivo.unionsdk.loader.DataParser;
import com.vivo.unionsdk.loader.LoadResult;
import com.vivo.unionsdk.utils.JsonParser;

import app.codec.StringDecoder;

import org.json.JSONObject;

public class OrderDataParser extends DataParser {

    @Override
    public LoadResult parseData(JSONObject data) {

        OrderQueryResult orderResult = new OrderQueryResult();

        JSONObject result = JsonParser.getJSONObject(data, StringDecoder.decryptString(new byte[]{}, 27));
        // When the nested object is absent, an OrderQueryResult with no fields set is still
        // returned, so callers never receive null from this parser.
        if(result!=null){
            orderResult.setResultCode(JsonParser.getInt(result, StringDecoder.decryptString(new byte[]{}, 239)));
            orderResult.setResultMessage(JsonParser.getString(result, StringDecoder.decryptString(new byte[]{}, 216)));
            orderResult.setOrderStatus(JsonParser.getInt(result, StringDecoder.decryptString(new byte[]{}, 132)));
            orderResult.setCpOrderNumber(JsonParser.getString(result, StringDecoder.decryptString(new byte[]{}, 168)));
            orderResult.setTransNo(JsonParser.getString(result, StringDecoder.decryptString(new byte[]{}, 88)));
            orderResult.setOrderAmount(JsonParser.getInt(result, StringDecoder.decryptString(new byte[]{}, 227)));
            orderResult.setPayType(JsonParser.getInt(result, StringDecoder.decryptString(new byte[]{}, 11)));
        }
        return  orderResult;
    }
}
