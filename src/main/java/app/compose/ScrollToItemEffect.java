/*
 * Zero-argument callback that runs only when the first remembered state is true and an item is
 * set. It finds that item's position among the items of the second state's LayoutInfoHolder by id,
 * then launches a ScrollToItemCoroutine in the captured scope with the list state, the
 * pending-scroll map, the id and that index. Nothing is launched if the flag is false, the item is
 * null or no entry has the id.
 */
package app.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.State;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollToItemEffect extends Lambda<Object> implements Function0<Object> {
    public final ChannelEntry $item;
    public final LazyListState $listState;
    public final Map $pendingScrolls;
    public final State $rememberUpdatedState1;
    public final State $rememberUpdatedState2;
    public final CoroutineScope $scope;

    public ScrollToItemEffect(ChannelEntry channelEntry, CoroutineScope coroutineScope, State state, State state2, LazyListState lazyListState, Map map) {
        super(0);
        this.$item = channelEntry;
        this.$scope = coroutineScope;
        this.$rememberUpdatedState1 = state;
        this.$rememberUpdatedState2 = state2;
        this.$listState = lazyListState;
        this.$pendingScrolls = map;
    }

    @Override
    public final Object invoke() {
        if (((Boolean) this.$rememberUpdatedState1.getValue()).booleanValue()) {
            ChannelEntry channelEntry = this.$item;
            if (channelEntry != null) {
                int i = channelEntry.id;
                Iterator it = ((LayoutInfoHolder) this.$rememberUpdatedState2.getValue()).items.iterator();
                int i2 = 0;
                // Linear search for the first matching id: with ids [4, 7, 9] and item id 9 it
                // stops at index 2, and with id 5 it runs off the end and sets -1.
                while (true) {
                    if (!it.hasNext()) {
                        i2 = -1;
                        break;
                    }
                    if (((ChannelEntry) it.next()).id == i) {
                        break;
                    }
                    i2++;
                }
                if (i2 >= 0) {
                    CoroutineLaunchers.launch(this.$scope, null, new ScrollToItemCoroutine(this.$listState, this.$pendingScrolls, i, i2, null, 0), 3);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
