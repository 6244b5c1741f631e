/*
 * Serializes the execution part of a report event by writing five of its fields into the encoder
 * context, each under its own named key; the single shared INSTANCE serves every call.
 */
package unnamed;

import java.io.IOException;

public final class ExecutionEncoder implements EventListener {
    public static final ExecutionEncoder INSTANCE = new ExecutionEncoder();
    public static final ExtensionRegistry threadsKey = ExtensionRegistry.of("threads");
    public static final ExtensionRegistry exceptionKey = ExtensionRegistry.of("exception");
    public static final ExtensionRegistry appExitInfoKey = ExtensionRegistry.of("appExitInfo");
    public static final ExtensionRegistry signalKey = ExtensionRegistry.of("signal");
    public static final ExtensionRegistry binariesKey = ExtensionRegistry.of("binaries");

    @Override
    public final void encode(final Object event, final Object context) throws IOException {
        // The event must be a ReportEventImpl and the context an EncoderContext; any other type
        // throws ClassCastException here or at the field reads below.
        final ReportEvent reportEvent = (ReportEvent) event;
        final EncoderContext encoderContext = (EncoderContext) context;
        // Each field is passed to EncoderContext.add under its own key, one after another in the
        // order shown.
        encoderContext.add(ExecutionEncoder.threadsKey, ((ReportEventImpl)reportEvent).threads);
        encoderContext.add(ExecutionEncoder.exceptionKey, ((ReportEventImpl)reportEvent).exception);
        encoderContext.add(ExecutionEncoder.appExitInfoKey, ((ReportEventImpl)reportEvent).appExitInfo);
        encoderContext.add(ExecutionEncoder.signalKey, ((ReportEventImpl)reportEvent).signal);
        encoderContext.add(ExecutionEncoder.binariesKey, ((ReportEventImpl)reportEvent).binaries);
    }
}
