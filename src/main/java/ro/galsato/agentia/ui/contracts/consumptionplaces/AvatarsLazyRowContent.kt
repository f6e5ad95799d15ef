/*
 * Builds the contents of a lazy list with one avatar item for each entry in the icon options'
 * avatars list. A shared MutableState holds the chosen avatar option. Each item reads that state
 * to decide whether it is selected, and clicking an item writes its option back into the state.
 * AvatarsLazyRowContent registers the items with no keys and a null content type, and
 * AvatarsLazyRowItemContent draws each one.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.services.ConsumptionPlaceIconOptions

/**
 * Acts as the LazyListScope builder lambda, so the avatars list is read again each time the list
 * contents are rebuilt.
 */
private class AvatarsLazyRowContent(
    private val options: ConsumptionPlaceIconOptions,
    avatarOption: MutableState<ConsumptionPlaceAvatarOption>
) : (LazyListScope) -> Unit {
    private val iconOptions = options
    private val avatarOption = avatarOption

    override fun invoke(p1: LazyListScope) {
        val avatars = iconOptions.avatars
        // The item lambda captures this local, so every item shares the same state object as the
        // caller.
        var avatarOption = avatarOption
        // Because key is null, items are identified by position only, and reordering the avatars
        // list moves the selection highlight with the slot rather than with the option.
        p1.items(
            count = avatars.size,
            key = null,
            contentType = AvatarsLazyRowContentTypeFunction(NullContentTypeLambda, avatars),
            itemContent = { index -> AvatarsLazyRowItemContent(avatars, avatarOption)(this, index) }
        )
    }
}

private class AvatarsLazyRowContentTypeFunction(
    private val contentType: (ConsumptionPlaceAvatarOption) -> Any?,
    private val avatars: List<ConsumptionPlaceAvatarOption>,
) : Function1<Int, Any?> {
    /**
     * The index is not bounds-checked here, so it relies on the list's count matching
     * avatars.size.
     */
    override fun invoke(index: Int): Any? = contentType(avatars[index])
}

private class AvatarsLazyRowItemContent(
    private val avatars: List<ConsumptionPlaceAvatarOption>,
    private val avatarOption: MutableState<ConsumptionPlaceAvatarOption>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index is always below avatars.size because the row's count is taken from that list.
        val option = avatars[index]
        // Reading avatarOption.value during composition subscribes this item, so it recomposes
        // when the selection changes. The click handler is remembered per state and option pair,
        // so the same instance is reused until either one changes.
        IconItem(
            Modifier.padding(
                start = 6.dp,
                end = 6.dp
            ),
            // The house avatar is shown when the icon URL is missing
            rememberAsyncImagePainter(
                model = option.iconUrl,
                fallback = painterResource(R.drawable.avatar_lc_house)
            ),
            option.id == avatarOption.value.id,
            remember(avatarOption, option) { { avatarOption.value = option } }
        )
    }
}
