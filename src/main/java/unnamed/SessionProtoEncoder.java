/*
 * Writes a session record into an EncoderContext, one named field at a time, through the shared
 * INSTANCE. Each FieldKey is created once and reused by every encode call.
 */
package unnamed;

import java.io.IOException;

public final class SessionProtoEncoder implements EventListener {
   public static final SessionProtoEncoder INSTANCE = new SessionProtoEncoder();
   public static final FieldKey GENERATOR = FieldKey.of("generator");
   public static final FieldKey IDENTIFIER = FieldKey.of("identifier");
   public static final FieldKey APP_QUALITY_SESSION_ID = FieldKey.of("appQualitySessionId");
   public static final FieldKey STARTED_AT = FieldKey.of("startedAt");
   public static final FieldKey ENDED_AT = FieldKey.of("endedAt");
   public static final FieldKey CRASHED = FieldKey.of("crashed");
   public static final FieldKey APP = FieldKey.of("app");
   public static final FieldKey USER = FieldKey.of("user");
   public static final FieldKey OS = FieldKey.of("os");
   public static final FieldKey DEVICE = FieldKey.of("device");
   public static final FieldKey EVENTS = FieldKey.of("events");
   public static final FieldKey GENERATOR_TYPE = FieldKey.of("generatorType");

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // value must be a SessionRecord and context an EncoderContext, or the casts throw
      // ClassCastException.
      SessionBase session = (SessionBase)value;
      EncoderContext encoderContext = (EncoderContext)context;
      String generator = ((SessionRecord)session).generator;
      encoderContext.add(GENERATOR, generator);
      SessionRecord record = (SessionRecord)session;
      // The identifier is added as its UTF-8 bytes, not as a string.
      byte[] identifier = record.identifier.getBytes(EncodingConstants.UTF_8);
      encoderContext.add(IDENTIFIER, identifier);
      encoderContext.add(APP_QUALITY_SESSION_ID, record.appQualitySessionId);
      // startedAt, crashed and generatorType use the typed addLong, addBoolean and addInt calls.
      // The other fields go through the generic add.
      encoderContext.addLong(STARTED_AT, record.startedAt);
      encoderContext.add(ENDED_AT, record.endedAt);
      encoderContext.addBoolean(CRASHED, record.crashed);
      encoderContext.add(APP, record.app);
      encoderContext.add(USER, record.user);
      encoderContext.add(OS, record.os);
      encoderContext.add(DEVICE, record.device);
      encoderContext.add(EVENTS, record.events);
      encoderContext.addInt(GENERATOR_TYPE, record.generatorType);
   }
}
