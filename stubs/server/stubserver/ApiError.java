// Stand-in for the app's API server: an error answer (non-200 code in the ZMResponse envelope).
package stubserver;

public final class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
