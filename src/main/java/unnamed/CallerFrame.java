/*
 * Lets each frame return the frame that called it, so a chain of frames can be walked.
 */
package unnamed;

public interface CallerFrame {
   CallerFrame getCallerFrame();
}
