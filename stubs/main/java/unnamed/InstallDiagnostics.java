/*
 * Stand-in: androidx.profileinstaller ProfileInstaller.DiagnosticsCallback implemented by DispatchHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface InstallDiagnostics {
    void onProfileDiagnostic();

    void onInstallResult(int code, Object data);
}
