package app.api;

public final class ClientConfigInitializer extends n.n.c.i implements n.n.b.a<ClientConfig> {
    public static final ClientConfigInitializer INSTANCE = new ClientConfigInitializer();

    @Override
    public ClientConfig invoke() {
        // Each call creates a new ClientConfig holding its default values.
        return new ClientConfig();
    }

    public ClientConfigInitializer() {
        super(0);
    }
}
