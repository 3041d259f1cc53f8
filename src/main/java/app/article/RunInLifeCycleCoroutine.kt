/*
 * Runs the suspend block directly in the caller's coroutine, adding nothing.
 */
package app.article

suspend fun runInLifeCycleCoroutine(block: suspend () -> Unit) {
    block()
}
