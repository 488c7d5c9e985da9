package app.backpress

import navigation.BackEvent

/** The back gesture's event as handed to a BackCallback. */
class BackGestureEvent(val backEvent: BackEvent)
