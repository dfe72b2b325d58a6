package app.compose;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.MessageLiteOrBuilder;

/**
 * A builder over the given default message instance, adding nothing to the base builder.
 */
public final class ProtoBuilder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {
    public ProtoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
