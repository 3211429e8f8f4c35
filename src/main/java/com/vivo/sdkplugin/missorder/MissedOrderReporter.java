/*
 * Sends batches of order numbers and looks up missed orders, either as commands passed through
 * CommandClient or as HTTP requests built from device, package and account values. reportOrders
 * and sendCompleteOrders both depend on joinOrderNumbers and send nothing when the join comes back
 * empty. requestOrderQuery sends the query, and its response parser passes the returned JSON array
 * to handleQueryResult. That method builds OrderResultInfo objects, reports them, stores their
 * transaction numbers through rememberReportedOrders and then gives the list to the handler. The
 * stored numbers are the only shared state, and hasReportedOrder reads them.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cache.AccountCache;
import com.vivo.unionsdk.loader.DataLoadListener;
import com.vivo.unionsdk.loader.DataParser;
import com.vivo.unionsdk.loader.DataRequest;
import com.vivo.unionsdk.loader.LoadError;
import com.vivo.unionsdk.loader.LoadResult;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.report.ReportParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.codec.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissedOrderReporter {
    private Context context;
    private MissOrderEventHandler handler;
    /**
     * Holds the transaction numbers from the most recent batch that handleQueryResult handled;
     * each call to rememberReportedOrders replaces the whole list.
     */
    private final List<String> reportedTransNos = new ArrayList<>();

    public MissedOrderReporter(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most the first 100 non-empty entries with a separator.
    private String joinOrderNumbers(List<String> orderNumbers) {
        if (orderNumbers != null && !orderNumbers.isEmpty()) {
            // Only indices 0 to 99 are looked at, so with 150 entries the last 50 are dropped, and
            // any empty entries among the first 100 leave fewer than 100 numbers in the result.
            int count = Math.min(orderNumbers.size(), 100);
            StringBuffer buffer = new StringBuffer();

            for(int i = 0; i < count; ++i) {
                if (!TextUtils.isEmpty(orderNumbers.get(i))) {
                    // The separator goes in only when something is already in the buffer, so ["a",
                    // "", "b"] gives a, separator, b, with no leading or doubled separator.
                    if (buffer.length() > 0) {
                        buffer.append(StringDecoder.decryptString(new byte[]{}, 128));
                    }

                    buffer.append(orderNumbers.get(i));
                }
            }

            return buffer.toString();
        } else {
            // A null or empty list gives null, and a list whose first 100 entries are all empty
            // gives an empty string; callers check both with TextUtils.isEmpty and send nothing.
            return null;
        }
    }

    public boolean hasReportedOrder(List<String> transNos) {
        // Returns false when nothing has been remembered yet or when the input is null or empty.
        if (this.reportedTransNos.size() != 0 && transNos != null && transNos.size() != 0) {
            boolean disjoint;
            try {
                // disjoint is true only when the lists share no element, so remembered [t1, t2]
                // with input [t2, t9] returns true.
                disjoint = Collections.disjoint(transNos, this.reportedTransNos);
            } catch (Exception e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 79) , StringDecoder.decryptString(new byte[]{}, 38), e);
                // If the comparison throws, the result is false.
                return false;
            }
            return !disjoint;
        }

        return false;
    }

    public void sendCompleteOrders(List<String> transNos) {
        String joined = this.joinOrderNumbers(transNos);
        if (!TextUtils.isEmpty(joined)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(joined);
            // The command goes out under the host app's package name, so the receiving side can
            // tell which app sent it.
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }

    }

    public void rememberReportedOrders(List<String> transNos) {
        if (transNos != null) {
            try {
                // Clearing before adding makes this a replacement rather than an append; an empty
                // list clears the memory, and a null list leaves it as it was.
                this.reportedTransNos.clear();
                this.reportedTransNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 158) , StringDecoder.decryptString(new byte[]{}, 5), e);
            }
        }

    }

    public void reportOrders(List<String> orderNumbers, String extra) {
        String joined = this.joinOrderNumbers(orderNumbers);
        // An empty join means no request is built and no device data is read.
        if (!TextUtils.isEmpty(joined)) {
            HashMap<String, String> params = new HashMap<>();
            ReportParams.addDeviceIds(params, this.context);
            String packageVersion = Helpers.formatPackageVersion(this.context);
            params.put(StringDecoder.decryptString(new byte[]{}, 216), packageVersion);
            params.put(StringDecoder.decryptString(new byte[]{}, 156), StringDecoder.decryptString(new byte[]{}, 242));
            String packageName = this.context.getPackageName();
            params.put(StringDecoder.decryptString(new byte[]{}, 250), packageName);
            // The IMEI is only read below Android 10.
            if (Build.VERSION.SDK_INT < 29) {
                String imei = Device.getImei(this.context);
                params.put(StringDecoder.decryptString(new byte[]{}, 21) , imei);
            }

            String productName = Device.getProductName();
            params.put(StringDecoder.decryptString(new byte[]{}, 90), productName);
            params.put(StringDecoder.decryptString(new byte[]{}, 72), joined);
            // The account comes from AccountCache here, while requestOrderQuery reads it from
            // AccountManager.
            RequestParams account = AccountCache.getAccount(ResourceText.ACCOUNT_CACHE_KEY);
            if (account != null) {
                String accountId = account.getAccountId();
                params.put(StringDecoder.decryptString(new byte[]{}, 79)   , accountId);
            }

            // extra is put into the map even when it is null.
            params.put(StringDecoder.decryptString(new byte[]{}, 77), extra);
            DataRequest.load(ResourceText.REPORT_MISS_ORDER_URL, params, new DataLoadListener() {
                @Override
                public void onDataLoadFailed(LoadError error) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 138), StringDecoder.decryptString(new byte[]{}, 149));
                }

                @Override
                public void onDataLoadSucceeded(LoadResult result) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 80) , StringDecoder.decryptString(new byte[]{}, 236));
                }
            }, new DataParser() {
                @Override
                public LoadResult parseData(JSONObject data) {
                    // The response body is ignored; both listener callbacks only log.
                    return new LoadResult();
                }
            });
        }

    }

    public void queryOrders() {
        // The query command carries no parameters and relies only on the package name.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    public void requestOrderQuery(String query, String extra) {
        HashMap<String, String> params = new HashMap<>();
        ReportParams.addDeviceIds(params, this.context);
        String packageVersion = Helpers.formatPackageVersion(this.context);
        params.put(StringDecoder.decryptString(new byte[]{}, 56), packageVersion);
        params.put(StringDecoder.decryptString(new byte[]{}, 219), StringDecoder.decryptString(new byte[]{}, 166));
        String packageName = this.context.getPackageName();
        params.put(StringDecoder.decryptString(new byte[]{}, 217), packageName);
        // The IMEI is only read below Android 10.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            params.put(StringDecoder.decryptString(new byte[]{}, 205)   , imei);
        }

        String productName = Device.getProductName();
        params.put(StringDecoder.decryptString(new byte[]{}, 16), productName);
        // The account id is added only when an account is available.
        RequestParams account = AccountManager.getInstance().getAccountInfo();
        if (account != null) {
            String accountId = account.getAccountId();
            params.put(StringDecoder.decryptString(new byte[]{}, 12) , accountId);
        }

        params.put(StringDecoder.decryptString(new byte[]{}, 212) , extra);
        DataRequest.load(ResourceText.QUERY_MISS_ORDER_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 146) , StringDecoder.decryptString(new byte[]{}, 44));
            }

            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 176) , StringDecoder.decryptString(new byte[]{}, 142));
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject data) throws JSONException {
                // org.json's getJSONArray throws JSONException when the key is missing or is not
                // an array, so a malformed response stops here.
                JSONArray orders = data.getJSONArray(StringDecoder.decryptString(new byte[]{}, 49));
                if (orders == null) {
                    LOG.e(StringDecoder.decryptString(new byte[]{}, 67), StringDecoder.decryptString(new byte[]{}, 178));
                    return null;
                } else {
                    // The array is turned back into a string because handleQueryResult takes a
                    // string; the parser returns null whatever happens.
                    MissedOrderReporter.this.handleQueryResult(orders.toString());
                    return null;
                }
            }
        });
    }

    /**
     * Nothing happens unless the string is non-empty and a handler was given.
     */
    public void handleQueryResult(String ordersJson) {
        if (!TextUtils.isEmpty(ordersJson)) {
            if (this.handler != null) {
                try {
                    List<OrderResultInfo> orderInfos = new ArrayList<>();
                    List<String> transNos = new ArrayList<>();
                    JSONArray orders = new JSONArray(ordersJson);
                    StringBuilder builder = new StringBuilder();

                    for(int i = 0; i < orders.length(); ++i) {
                        JSONObject order = (JSONObject)orders.get(i);
                        // The cp order number and the transaction number are read with getString,
                        // so a missing key throws and the whole batch is dropped; the price uses
                        // optString, which gives an empty string when the key is absent.
                        OrderResultInfo info = (new OrderResultInfo.Builder()).cpOrderNumber(order.getString(StringDecoder.decryptString(new byte[]{}, 180))).transNo(order.getString(StringDecoder.decryptString(new byte[]{}, 87))).productPrice(order.optString(StringDecoder.decryptString(new byte[]{}, 89))).build();
                        orderInfos.add(info);
                        transNos.add(info.getTransNo());
                        builder.append(order.getString(StringDecoder.decryptString(new byte[]{}, 82)));
                        // The separator goes between entries only, so three orders give x, sep, y,
                        // sep, z.
                        if (i < orders.length() - 1) {
                            builder.append(StringDecoder.decryptString(new byte[]{}, 40));
                        }
                    }

                    // An empty array skips the report, the stored numbers and the handler call.
                    if (orderInfos.isEmpty()) {
                        return;
                    }

                    // Reporting comes first, then storing the numbers, then the handler call, so
                    // hasReportedOrder already sees this batch while the handler runs.
                    PayReporter.reportParams(this.context, StringDecoder.decryptString(new byte[]{}, 219) , new String[]{builder.toString()});
                    this.rememberReportedOrders(transNos);
                    this.handler.process(orderInfos);
                } catch (JSONException e) {
                    String message = e.getMessage();
                    LOG.e(StringDecoder.decryptString(new byte[]{}, 64), message);
                }

            }
        }
    }
}
