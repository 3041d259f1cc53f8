/*
 * Gives code that launches in a view lifecycle scope one suspend entry point for its block.
 */
package app.article

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the block directly in the caller's coroutine; the receiver scope is not used.
 */
suspend fun CoroutineScope.runInViewLifeCycleCoroutine(block: suspend () -> Unit) {
    block()
}
