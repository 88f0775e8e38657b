/*
 * Builder for RecordMessage; both constructors start from its default instance, and the token
 * argument is ignored.
 */
package app.ads;

import proto.BuilderToken;

public final class ProtoBuilder extends MessageBuilder implements MessageContract {
    public ProtoBuilder() {
        super(RecordMessage.getDefaultInstance());
    }

    public ProtoBuilder(BuilderToken token) {
        super(RecordMessage.getDefaultInstance());
    }
}
