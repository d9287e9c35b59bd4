// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which the registry
// here does not serve. Written from how the generated binding classes of this project use it.
package androidx.databinding;

/**
 * The object handed to bindings for instance binding adapters. The data-binding compiler gives it getters for
 * such adapters; the layouts of this project use none, so it has no members.
 */
public interface DataBindingComponent {
}
