package unnamed

/**
 * An error a host API reports back to Flutter: [code], [message] and [details] fill the three
 * slots of a failure reply.
 */
class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()
