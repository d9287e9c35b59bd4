/*
 * Contract for injecting dependencies into a CoverLearningFragment.
 */
package lib.lannovik.learning.cover

interface CoverComponent {
    fun inject(fragment: CoverLearningFragment)
}
