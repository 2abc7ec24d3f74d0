/*
 * Defines a message type with five int fields and one boolean. It uses the same dynamicMethod id
 * scheme as FlagsMessage, and its single default instance is created and registered in the static
 * initializer.
 */
package messages;

import androidx.navigation.fragment.b_2;
import androidx.navigation.t_2;
import by.kirich1409.viewbindingdelegate.l_2;

public final class SettingsMessage extends MessageBase<SettingsMessage, SettingsBuilder> implements MessageBaseOrBuilder {
    private static final SettingsMessage defaultInstance;
    private int firstValue_;
    private int secondValue_;
    private int thirdValue_;
    private int fourthValue_;
    private boolean enabled_;
    private int fifthValue_;

    public static SettingsMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method ids are 1-based; ids without a case yield null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            // Id 2 has no case and falls to default, returning null. So do id 0 and below (method
            // - 1 is negative) and ids above 6.
            case 2:
                // This array has nine entries, and the three non-string objects sit at indexes 2,
                // 4 and 6.
                Object[] objects = new Object[]{"", "", b_2.v, "", l_2.s, "", t_2.z, "", ""};
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                // Each call returns a fresh builder. Its constructor argument is not the same as
                // the one FlagsMessage passes.
                return new SettingsBuilder(1);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        SettingsMessage instance = new SettingsMessage();
        // The static final field is assigned exactly once, here, before registration, so later
        // calls to getDefaultInstance() and dynamicMethod ids 3 and 6 share this one object.
        defaultInstance = instance;
        MessageBase.registerDefaultInstance(SettingsMessage.class, instance);
    }
}
