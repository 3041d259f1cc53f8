/*
 * Immutable API response holding a message, a numeric status code and a typed payload. Success is
 * derived from the code.
 */
package com.tallalia.lego.api;

public final class ZMResponse<T> {
    private final int code;
    private final T data;
    private final String message;

    public ZMResponse(String message, int code, T data) {
        this.message = message;
        this.code = code;
        this.data = data;
    }

    public final int getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Only exactly 200 counts: 201 or any other code gives false, even when data is present.
     */
    public final boolean getSuccess() {
        return this.code == 200;
    }
}
