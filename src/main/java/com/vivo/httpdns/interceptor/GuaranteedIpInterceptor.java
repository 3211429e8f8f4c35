/*
 * Answers a lookup from per-host IPs fixed in the config when the config enables this mode,
 * skipping network resolution. The configured string for the host is split into addresses. Each
 * address is kept only if DnsUtils.isHostAllowed accepts it against the config's error IPs or
 * patterns, and the kept ones become a new record returned with code 30 and state 8. A forbidden
 * config gives code -2 and a disabled mode gives -33, and both return without touching the chain.
 * When no IP is configured (-32) or none passes the filter (-31), that error response is returned
 * unless an earlier interceptor has responded, in which case the result of chain.proceed replaces
 * it.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.model.DnsRecord;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.resolve.DnsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * 强力模式的拦截器
 */
public class GuaranteedIpInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String TAG = null;

    public GuaranteedIpInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 3));
    }

    @Override
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {
        Config config = chain.getContext().getConfig();
        String host = chain.getContext().getRequest().getHost();
        DnsResponse response;

        // This is checked first, so a forbidden config wins over both the mode switch and any
        // configured IPs.
        if (config.isForbiden()) {
            response = new DnsResponse.Builder(chain, this)
                    .setCode(-2)
                    .setMessage(StringDecryptor.decryptString(new byte[]{}, 143))
                    .build();
        } else if (!config.isIpGuaranteedEnable()) {
            //若是关闭强力模式，则告知api
            String errorMsg = StringDecoder.decode(new byte[]{}, 101);
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 60), errorMsg);
            }
            response = new DnsResponse.Builder(chain, this)
                    .setCode(-33)
                    .setMessage(errorMsg)
                    .build();
        } else {
            String guaranteedIps = config.getGuaranteedIps(host);
            String errorMsg;
            // TextUtils.isEmpty treats null and "" alike, so a host with no configured IPs ends in
            // the -32 branch.
            if (!TextUtils.isEmpty(guaranteedIps)) {
                //存在强力模式其中白名单的IP地址
                String[] ips = guaranteedIps.split(StringDecoder.decode(new byte[]{-42}, 250));
                if (ips.length > 0) {
                    List<String> validIPs = new ArrayList<>();
                    for (String ip : ips) {
                        // validIPs keeps the configured order, and rejected addresses are dropped
                        // silently, so the record may hold fewer IPs than were configured.
                        if (DnsUtils.isHostAllowed(ip, config.getErrorIpsOrRegexs())) {
                            validIPs.add(ip);
                        }
                    }
                    if (validIPs.size() > 0) {
                        // 拼接结果
                        DnsRecord dnsRecord = DnsRecord.create(host, validIPs.toArray(new String[validIPs.size()]));
                        //存在正确的ip地址，则构建记录，直接返回给api
                        String succeedMsg = StringDecryptor.decryptString(new byte[]{}, 131) + host + StringDecryptor.decryptString(new byte[]{}, 202) + validIPs;
                        if (HttpDnsLogger.selfLogEnabled) {
                            HttpDnsLogger.info(StringDecryptor.decryptString(new byte[]{}, 146), succeedMsg);
                        }

                        // Returning here means the chain is never called once at least one IP
                        // passes the filter.
                        return new DnsResponse.Builder(chain, this)
                                .setFromCache(true)
                                .setCode(30)
                                .setRecord(dnsRecord)
                                .setState(8)
                                .setMessage(succeedMsg)
                                .build();
                    }
                }
                //没有正确的ip地址，报告错误情况
                errorMsg = StringDecoder.decode(new byte[]{}, 86);
                response = new DnsResponse.Builder(chain, this)
                        .setCode(-31)
                        .setMessage(errorMsg)
                        .build();
            } else {
                //没有配置强力模式的IP
                errorMsg = StringDecoder.decode(new byte[]{}, 117);
                response = new DnsResponse.Builder(chain, this)
                        .setCode(-32)
                        .setMessage(errorMsg)
                        .build();
            }

            boolean logEnabled = HttpDnsLogger.selfLogEnabled;
            if (logEnabled) {
                HttpDnsLogger.error(StringDecryptor.decryptString(new byte[]{}, 102), errorMsg);
            }
            // 有前一个拦截器的结果时，交由后续拦截器处理
            if (chain.getPreviousResponse() != null) {
                if (logEnabled) {
                    errorMsg = StringDecoder.decode(new byte[]{}, 215) + chain.getPreviousResponse().getMessage() + StringDecryptor.decryptString(new byte[]{}, 186);
                    HttpDnsLogger.warn(StringDecryptor.decryptString(new byte[]{}, 100), errorMsg);
                }
                // The chain's response fully replaces the local error response, including its code
                // and message.
                response = chain.proceed();
            }
        }
        return response;

    }
}
