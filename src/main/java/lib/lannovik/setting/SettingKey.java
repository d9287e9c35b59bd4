/*
 * Declares an empty, deprecated interface with no keys or methods.
 */
package lib.lannovik.setting;

@Deprecated
public interface SettingKey {
}
