package app.pigeon

import app.camera.state.StateSnapshot

/** Told each recording state the recorder reports. */
fun interface StateObserver {
    fun onState(snapshot: StateSnapshot)
}
