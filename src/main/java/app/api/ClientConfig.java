/*
 * Builds one Retrofit client on an OkHttp client that uses the same connect, read and write
 * timeout and runs AuthInterceptor on each request. A shared instance is created lazily through
 * ClientConfigInitializer on first access.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ClientConfig {
	public String authToken;
	public OkHttpClient.Builder clientBuilder;
	public Retrofit.Builder requestBuilder;
	public Retrofit retrofit;
    /**
	 * 超时时间
	 */
	public long timeoutSeconds;
    /**
	 * 是否调式
	 */
    public boolean debugEnabled;
    /**
     * 接口地址: the setting "lego.baseUrl" (a system property), else this machine's stub server.
     */
    public static String baseUrl = System.getProperty("lego.baseUrl", "http://127.0.0.1:8080/");
    // 延迟创建的共享实例
    public static final kotlin.Lazy<ClientConfig> instanceLazy = kotlin.LazyKt.lazy(ClientConfigInitializer.INSTANCE);
    public static final ClientConfig.Companion companion =  new Companion(null);

    public ClientConfig() {
        // This must be set before the builder calls below, which read it. Changing it later does
        // not affect the client that is already built.
        this.timeoutSeconds = 60L;
        this.requestBuilder = new Retrofit.Builder();
        this.clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS).readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS).addInterceptor(AuthInterceptor.instance);
        // baseUrl is read once per construction, so a later change to the static field reaches
        // only instances built afterwards. Retrofit rejects a base URL that does not end in a
        // slash.
        this.retrofit = requestBuilder.baseUrl(baseUrl).client(clientBuilder.build())
                .addConverterFactory(new GsonConverterFactory(new com.google.gson.Gson())).build();
    }

    public static final class Companion{
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker){
    }
    }
}
