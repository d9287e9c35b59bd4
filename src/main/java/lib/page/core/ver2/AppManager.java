package lib.page.core.ver2;

/**
 * The ad library's manager, which BaseApplication2 creates once; nothing reads it yet.
 */
public class AppManager {
}
