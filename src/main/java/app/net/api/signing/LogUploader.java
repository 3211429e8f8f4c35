package app.net.api.signing;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.core.base.singleton.BaseSingleton;
import app.sdk.manager.SdkManager;
import net.jalvovia.HttpFacade;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 日志监控
 */
public class LogUploader extends BaseSingleton {

    public String serverUrl;
    public CopyOnWriteArrayList<String> messageQueue = new CopyOnWriteArrayList<>();
    public OkHttpClient httpClient = null;
    public boolean started = false;

    public LogUploader() {
        new HttpFacade();
        serverUrl = "";
    }

    public static void dispatch(LogUploader uploader, String formData) {
        uploader.postLog(formData);
    }

    public static LogUploader obtain() {
        LogUploader instance =
                (LogUploader) BaseSingleton.getInstance(LogUploader.class);
        instance.initClient();
        return instance;
    }

    /**
     * worker 启动
     */
    public void startWorker() {
        Thread worker = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int queueSize = messageQueue.size();
                    if (queueSize > 0) {
                        String formData = messageQueue.remove(0);
                        dispatch(LogUploader.this, formData);
                    }
                }
            }
        };
        worker.start();
    }

    /**
     * 启动
     */
    public final void initClient() {
        if (started) return;
        started = true;
        httpClient = new OkHttpClient();
        httpClient = httpClient.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY).build();
        startWorker();
    }

    /**
     * 获取地址
     */
    public final String getServerUrl() {
        if (TextUtils.isEmpty(serverUrl)
                && SdkManager.sharedInstance().getAdInfo() != null
                && !TextUtils.isEmpty(SdkManager.sharedInstance().getAdInfo().getValue(StringDecoder.decode(new byte[]{}, 152), ""))) {
            serverUrl = SdkManager.sharedInstance().getAdInfo().getValue(StringDecoder.decode(new byte[]{}, 73), "");
        }
        return TextUtils.isEmpty(serverUrl) ? StringDecryptor.decryptString(new byte[]{}, 245) : serverUrl;
    }

    /**
     * 提交日志，最多尝试3次
     */
    public final void postLog(String formData) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 252)), formData.getBytes());
            int max = 3;
            while (max-- > 0) {
                Request request = new Request.Builder().url(getServerUrl()).post(body).build();
                Response response = null;
                int code = 0;
                response = httpClient.newCall(request).execute();
                code = response.code();
                response.message();
                String context = response.body().string();
                AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 160), StringDecryptor.decryptString(new byte[]{}, 231) + context);
                if (code == 200) return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void enqueue(String formData) {
        messageQueue.add(formData);
    }
}
