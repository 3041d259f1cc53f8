package app.api;

import o.z;
import r.c0;

public final class ClientConfig {
	public String authToken;
	public z.b clientBuilder;
	public c0.a requestBuilder;
	public c0 retrofit;
    /**
	 * 超时时间
	 */
	public long timeoutSeconds;
    /**
	 * 是否调式
	 */
    public boolean debugEnabled;
    // 延迟创建的共享实例
    public static final n.b instanceLazy = new n.f<>(ClientConfigInitializer.INSTANCE, null, 2);
    public static final ClientConfig.Companion companion =  new Companion(null);

    /**
     * Defaults are a 60-second timeout and fresh builders; authToken, retrofit and debugEnabled
     * keep Java defaults until set.
     */
    public ClientConfig() {
        this.timeoutSeconds = 60L;
        this.requestBuilder = new c0.a();
        this.clientBuilder = new z.b();
    }

    public static final class Companion{
        public Companion(n.n.c.f defaultConstructorMarker){
    }
    }
}
