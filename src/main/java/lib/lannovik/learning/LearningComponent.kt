/*
 * Declares one inject hook that an injector implements for LearningFragment.
 */
package lib.lannovik.learning

interface LearningComponent {
    fun inject(fragment: LearningFragment)
}
