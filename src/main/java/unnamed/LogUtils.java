package unnamed;

/** ThrowHelpers under another name (HomeActivity calls LogUtils.fail). */
public class LogUtils extends ThrowHelpers {
}
