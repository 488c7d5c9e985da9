package app.pigeon

/** A pigeon host reply that carries a value: `[value]`, or the error triple. */
fun interface ValueReply {
    fun invoke(result: Result<Any?>)
}
