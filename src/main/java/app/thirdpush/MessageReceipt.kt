package app.thirdpush

/** A tapped push message: its push id, task id, message id, page, scheme and query parameters. */
data class MessageReceipt(
    val messageId: String?,
    val title: String?,
    val type: Long,
    val content: String?,
    val scheme: String,
    val extras: Map<String, String>,
)
