package camerax

/** Where a camerax Flutter API reply goes. */
typealias ResultCallback = (Result<Unit>) -> Unit
