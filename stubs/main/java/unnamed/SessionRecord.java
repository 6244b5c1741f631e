/* Stand-in: Firebase sessions' session (its encoded fields) that SessionProtoEncoder writes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class SessionRecord extends SessionBase {
    public String generator;
    public String identifier;
    public String appQualitySessionId;
    public long startedAt;
    public Long endedAt;
    public boolean crashed;
    public Object app;
    public Object user;
    public Object os;
    public Object device;
    public Object events;
    public int generatorType;
}
