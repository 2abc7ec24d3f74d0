/*
 * Defines a message type with eight int and boolean fields and one shared default instance, which
 * is created and registered when the class loads. dynamicMethod maps a numeric id to a result: a
 * constant byte, a RawMessageInfo built from the default instance, a new empty message, a new
 * builder, or the default instance.
 */
package messages;

import by.kirich1409.viewbindingdelegate.i_2;

public final class FlagsMessage extends MessageBase<FlagsMessage, FlagsBuilder> implements MessageBaseOrBuilder {
    private static final FlagsMessage defaultInstance;
    private int count_;
    private boolean flagOne_;
    private boolean flagTwo_;
    private boolean flagThree_;
    private boolean flagFour_;
    private int mode_;
    private int limit_;
    private boolean active_;

    public static FlagsMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method ids are 1-based; ids without a case yield null.
        switch (method - 1) {
            case 0:
                // Id 1 returns the byte 1 no matter what the fields hold.
                return (byte)1;
            case 2:
                // The same verifier is used for two fields.
                Object verifier = i_2.r;
                // This array has ten entries, and the verifier sits at indexes 6 and 8. For
                // example, id 3 gives 3 - 1 = 2, so it lands here and gets a RawMessageInfo built
                // from defaultInstance and this array.
                Object[] objects = new Object[]{"", "", "", "", "", "", verifier, "", verifier, ""};
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new FlagsMessage();
            case 4:
                // Each call with id 5 creates a new builder, while id 6 returns the same shared
                // instance every time.
                return new FlagsBuilder(5);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        FlagsMessage instance = new FlagsMessage();
        // The field is set before registration, so ids 3 and 6 see a non-null instance once the
        // class has loaded.
        defaultInstance = instance;
        MessageBase.registerDefaultInstance(FlagsMessage.class, instance);
    }
}
