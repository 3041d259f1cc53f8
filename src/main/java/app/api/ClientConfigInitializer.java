/*
 * Supplies the zero-argument factory that ClientConfig.instanceLazy runs on first access to build
 * the shared ClientConfig with default settings.
 */
package app.api;

public final class ClientConfigInitializer extends kotlin.jvm.internal.Lambda<ClientConfig> implements kotlin.jvm.functions.Function0<ClientConfig> {
    public static final ClientConfigInitializer INSTANCE = new ClientConfigInitializer();

    @Override
    public ClientConfig invoke() {
        return new ClientConfig();
    }

    public ClientConfigInitializer() {
        super(0);
    }
}
