package app.task2

import app.dispatch.ChannelReader

/** Config items by key; TaskRunnable kind 0 asks each to update. */
class ConfigRegistry(@JvmField var items: Map<Any?, ChannelReader>?)
