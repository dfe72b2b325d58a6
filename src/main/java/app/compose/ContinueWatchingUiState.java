/*
 * Immutable snapshot of a continue-watching list holding entries, a loading flag and a user key,
 * with value equality over all three fields.
 */
package app.compose;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContinueWatchingUiState {
    public final List entries;
    public final boolean isLoading;
    public final String userKey;

    public ContinueWatchingUiState(String userKey, List entries, boolean isLoading) {
        this.isLoading = isLoading;
        this.userKey = userKey;
        this.entries = entries;
    }

    /**
     * Bits of param choose which fields come from state instead of the arguments: 2 keeps userKey
     * and 4 keeps entries, while isLoading always comes from the argument. For example, param 6
     * copies state with only isLoading changed.
     */
    public static ContinueWatchingUiState copy(ContinueWatchingUiState state, boolean isLoading,
                                               String userKey, ArrayList list, int param) {
        if ((param & 2) != 0) {
            userKey = state.userKey;
        }
        List entries = (param & 4) != 0 ? state.entries : list;
        return new ContinueWatchingUiState(userKey, entries, isLoading);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContinueWatchingUiState)) return false;
        ContinueWatchingUiState other2 = (ContinueWatchingUiState) other;
        return this.isLoading == other2.isLoading
                && Intrinsics.areEqual(this.userKey, other2.userKey)
                && Intrinsics.areEqual(this.entries, other2.entries);
    }

    public int hashCode() {
        // Starts from the Boolean hash of isLoading (1231 or 1237) times 31, then folds in userKey
        // and then entries through HashHelper.
        int result = HashHelper.hashString((this.isLoading ? 1231 : 1237) * 31, 31, this.userKey);
        return HashHelper.hashList(this.entries, result, 31);
    }

    public String toString() {
        return "ContinueWatchingUiState(isLoading=" + this.isLoading
                + ", userKey=" + this.userKey
                + ", entries=" + this.entries
                + ", error=" + null + ")";
    }
}
