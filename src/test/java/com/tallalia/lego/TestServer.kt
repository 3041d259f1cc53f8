package com.tallalia.lego

import app.api.ClientConfig
import stubserver.StubServer
import java.net.URI

/**
 * The API server stand-in, started once on the port of the base URL setting (surefire sets lego.baseUrl).
 */
object TestServer {
    val server: StubServer by lazy { StubServer.start(URI(ClientConfig.baseUrl).port) }
}
