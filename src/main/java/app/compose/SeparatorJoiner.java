/*
 * Joins items into one string with a fixed separator between neighbours. Each item is appended
 * directly when it is a CharSequence and through its toString otherwise.
 */
package app.compose;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public final class SeparatorJoiner {
    public final String separator;

    public SeparatorJoiner(String separator) {
        // getClass throws NullPointerException for a null separator, so construction fails at
        // once.
        separator.getClass();
        this.separator = separator;
    }

    public final String joinToString(Iterable items) {
        Iterator iterator = items.iterator();
        StringBuilder builder = new StringBuilder();
        this.appendAll(builder, iterator);
        return builder.toString();
    }

    public final void appendAll(StringBuilder builder, Iterator items) {
        try {
            // Empty input gives an empty string, and a null item throws NullPointerException
            // through requireNonNull.
            if (items.hasNext()) {
                Object first = items.next();
                Objects.requireNonNull(first);
                ((Appendable) builder).append((CharSequence)(first instanceof CharSequence ? first : (Object)first.toString()));
                while (items.hasNext()) {
                    ((Appendable) builder).append((CharSequence)this.separator);
                    Object item = items.next();
                    Objects.requireNonNull(item);
                    ((Appendable) builder).append((CharSequence)(item instanceof CharSequence ? item : (Object)item.toString()));
                }
            }
        } catch (IOException e) {
            // Appendable declares IOException, but StringBuilder's append does not throw it, so
            // this only satisfies the checked signature.
            throw new AssertionError((Object)e);
        }
    }
}
