package unnamed;

/** FormUtils under another name: the screens call the same helpers through this one. */
public class StringUtils extends FormUtils {
}
