/*
 * Defines a configuration parameter for the background-session CPU capture frequency in
 * milliseconds, known by a short key and a full key.
 */
package unnamed;

public final class CpuCaptureFrequencyBgParam extends ParamBase {
    public static CpuCaptureFrequencyBgParam instance;

    @Override
    public final String getShortKey() { return "sessions_cpu_capture_frequency_bg_ms"; }
    @Override
    public final String getFullKey() { return "com.google.firebase.perf.SessionsCpuCaptureFrequencyBackgroundMs"; }

    public CpuCaptureFrequencyBgParam(int i) { super(i); }
}
