package unnamed;

/** Logger2 under another name (HomeActivity calls LogUtils.fail). */
public class LogUtils extends Logger2 {
}
