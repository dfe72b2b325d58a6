/*
 * Lite protobuf builder that passes a message's default instance to the library builder and adds
 * nothing else.
 */
package app.compose;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoBuilder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {
    public ProtoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
