package ro.galsato.agentia.ui.contracts.consumptionplaces.details

// Maps a lazy list index to the key of the item at that position
internal fun <T> ScreenItemKey(items: List<T>, key: (item: T) -> Any): (index: Int) -> Any =
    { index -> key(items[index]) }
