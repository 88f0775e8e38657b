/*
 * Message type whose static block creates and registers a default instance. dispatch answers
 * numbered requests: a constant byte, null, a MessageInfo schema, a new message, a new builder or
 * the default instance.
 */
package app.ads;

public final class ProtoMessage extends MessageBase implements MessageContract {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int flags_;
    private SubMessage second_, first_;
    private int count_;

    static {
        MessageBase.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE = new ProtoMessage());
    }

    @Override
    public final Object dispatch(int method, Object argument)
    {
        // Request numbers start at 1, so 1 maps to case 0 and 6 to case 5. Any other number falls
        // through to null.
        switch (method - 1) {

            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                Object[] array = new Object[]{"", "", EnumVerifier.INSTANCE, "", ""};

                return new MessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        array
                );

            case 3:
                return new ProtoMessage();

            case 4:
                return new ProtoMessageBuilder(
                        (ConstructorToken) null
                );

            case 5:
                return DEFAULT_INSTANCE;
        }

        return null;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
