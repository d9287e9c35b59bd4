/*
 * Shows one item as its full card. onCreate builds the four cards while a fresh view notifier is
 * installed, so their constructors register with it. It then inflates the layout and notifies the
 * cards so they bind their views through internalFindViewById. Finally it looks up the item from
 * the intent; a found item goes to the card of its kind, whose container is revealed, and an
 * unknown item closes the screen.
 */
package lib.lannovik.editedlist

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository.CategoryNavigator
import lib.lannovik.data.Item2
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * One item shown as its card: the review notification's tap (action CONTENT_POPUP) and an edited
 * list's rows open it, the intent's "item_id" naming the item. The cards register with this
 * screen's view notifier when they are created and bind their views once the layout is inflated.
 */
class ContentPopupActivity : LockScreenActivity2(), HasViews {

    /** The card's scroll; a card scrolls it back to the top when it shows an item. */
    lateinit var scroll: ScrollView

    private lateinit var wordItem: WordItem
    private lateinit var wordImageItem: WordImageItem
    private lateinit var talkItem: TalkItem
    private lateinit var patternItem: PatternItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notifier = OnViewChangedNotifier()
        // replaceNotifier returns the notifier that was active; restoring it below keeps later
        // registrations out of this screen's notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier)
        wordItem = WordItem.create(this)
        wordImageItem = WordImageItem.create(this)
        talkItem = TalkItem.create(this)
        patternItem = PatternItem.create(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)

        setContentView(R.layout.activity_content_popup)
        scroll = findViewById(R.id.scroll)
        findViewById<View>(R.id.bg).setBackgroundColor(ThemeUtils.getBgColor())
        // Must follow setContentView, because the cards look their views up through
        // internalFindViewById, which would find nothing before the layout is set.
        notifier.notifyViewChanged(this)

        // Without an "item_id" extra the id is -1; a null item from the navigator finishes the
        // screen before anything is shown.
        val categoryItem = CategoryNavigator.getItem(intent.getIntExtra("item_id", -1))
        if (categoryItem == null) {
            finish()
            return
        }
        showItem(categoryItem)
    }

    private fun showItem(categoryItem: CategoryItem2) {
        val container = when (categoryItem.item.itemType) {
            Item2.ItemType.WORD -> if (categoryItem.category.isImage) {
                wordImageItem.setContentActivity(this)
                wordImageItem.updateContent(categoryItem)
                R.id.container_word_image
            } else {
                wordItem.setContentActivity(this)
                wordItem.updateContent(categoryItem)
                R.id.container_word
            }
            Item2.ItemType.TALK -> {
                talkItem.setContentActivity(this)
                talkItem.updateContent(categoryItem)
                R.id.container_talk
            }
            Item2.ItemType.PATTERN -> {
                patternItem.setContentActivity(this)
                patternItem.updateContent(categoryItem)
                R.id.container_pattern
            }
        }
        // Only the chosen container is made visible here; the others keep the visibility the
        // layout gives them.
        findViewById<View>(container).visibility = View.VISIBLE
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById<View>(id) as T
    }
}
