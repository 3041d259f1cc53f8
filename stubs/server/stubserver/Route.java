// Stand-in for the app's API server: one endpoint; returns the envelope's data or throws ApiError.
package stubserver;

public interface Route {
    Object handle(Req r);
}
