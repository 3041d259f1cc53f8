/*
 * Holds one stub server, started the first time server is read.
 */
package com.tallalia.lego

import app.api.ClientConfig
import stubserver.StubServer

/**
 * The API server stand-in, started once on a free port of this machine; the base URL setting is
 * pointed at it before the Retrofit client is built (every test touches this first).
 */
object TestServer {
    /**
     * by lazy is synchronized, so concurrent first reads still start only one server.
     */
    val server: StubServer by lazy { StubServer.start(0).also { ClientConfig.baseUrl = it.baseUrl() } }
}
