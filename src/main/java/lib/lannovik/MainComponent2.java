/*
 * Injection entry point that fills a MainActivity2's dependency fields.
 */
package lib.lannovik;

/**
 * The learning screen's component: it fills MainActivity2's presenter, fragments and search drawer.
 */
public interface MainComponent2 {
    void inject(MainActivity2 activity);
}
