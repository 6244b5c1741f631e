/*
 * Creates one shared instance and registers its name when the class is first initialised. Every
 * handleEvent call throws ClassCastException.
 */
package unnamed;

public final class MessagingClientEventExtension implements EventListener {

    public static final MessagingClientEventExtension INSTANCE;
    
    static {
        INSTANCE = new MessagingClientEventExtension();
        ExtensionRegistry.register("messagingClientEventExtension");
    }

    @Override
    public final void handleEvent(Object eventType, Object obj) {
        throw new ClassCastException();
    }

}
