/*
 * Builds a read-only view of one stored dictionary item from a database cursor row. The content
 * column is decrypted through ValueDecoder into JSON text, and the numeric type column is mapped
 * to an ItemType. Only WORD items have their JSON fields copied into the string properties; for
 * TALK and PATTERN items every property stays null. Each property getter turns an empty string
 * into null, so callers only need a null check. All loading happens once in the constructor, and
 * getAntonymWordsString later reads the already-filled antonyms value.
 */
package lib.lannovik.moreinfo.parser

import android.database.Cursor
import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import lib.page.core.util.AdLogger
import lib.lannovik.data.Item2.ItemType
import lib.lannovik.util.ValueDecoder
import net.calnodor.join.Joiner

/**
 * The cursor must already be positioned on a row that contains the items_content_data and
 * items_item_type columns; it is read only during construction.
 */
class MoreInfoItem(cursor: Cursor) {

    /**
     * Raw numeric type from the cursor; other code reads it through the type property, not
     * directly.
     */
    private var itemType = 0

    var conjuRegular: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var conjuIrregular: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var gerund: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var idiomsSimilars: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var comparative: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var comparativeIrregular: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var antonyms: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var cases: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var originPart: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var originWord: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var dontConfuse: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var plural: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var feminine: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var pluralFeminine: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var pluralIrregular: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var pluralMasculine: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var verbIrregular: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var heRoot: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    var heBinyan: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set


    var wordSign: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field
        private set

    /**
     * Decrypted JSON text kept after construction; it is empty if decryption failed.
     */
    private var rawContent: String? = null

    init {
        loadFromCursor(cursor)
    }


    /**
     * The type column is read before type is consulted, because the type getter reads the itemType
     * field. The local itemType shadows that field and holds the mapped enum, so the check below
     * compares against ItemType, not the raw number.
     */
    private fun loadFromCursor(cursor: Cursor) {
        val data = cursor.getString(cursor.getColumnIndex("items_content_data"))
        this.rawContent = decoding2(data)
        this.itemType = cursor.getInt(cursor.getColumnIndex("items_item_type"))
        val itemType = type
        val jsonTree = JsonParser().parse(this.rawContent)

        if (itemType == ItemType.WORD) {
            parsingData(jsonTree)
        }
    }

    /**
     * Maps the raw number: 4 gives TALK, 8 gives PATTERN, and any other value, such as 0, falls
     * back to WORD.
     */
    val type: ItemType
        get() {
            var type = ItemType.WORD
            if (itemType == 4) {
                type = ItemType.TALK
            }

            if (itemType == 8) {
                type = ItemType.PATTERN
            }
            return type
        }

    // Any failure while decrypting yields an empty payload
    private fun decoding2(src: String): String {
        val decoder = ValueDecoder()
        return try {
            try {
                val decryptByte = decoder.decrypt(src)
                val decrypt = String(decryptByte, Charsets.UTF_8)
                decrypt
            } catch (e: Exception) {
                AdLogger.log("Item2 decoding() Exception!")
                ""
            }
        } catch (e: Throwable) {
            ""
        }

    }

    private fun parsingData(tree: JsonElement) {
        conjuRegular = getStringForm(tree, "conju_regular")
        conjuIrregular = getStringForm(tree, "conju_irregular")
        gerund = getStringForm(tree, "gerund")
        idiomsSimilars = getStringForm(tree, "idioms_similars")
        comparative = getStringForm(tree, "comparative")
        comparativeIrregular = getStringForm(tree, "comparative_irr")
        antonyms = getStringForm(tree, "antonyms")
        cases = getStringForm(tree, "cases")
        originPart = getStringForm(tree, "origin_part")
        originWord = getStringForm(tree, "origin_word")
        dontConfuse = getStringForm(tree, "dont_confuse")
        plural = getStringForm(tree, "plural")
        feminine = getStringForm(tree, "feminine")
        pluralFeminine = getStringForm(tree, "plural_feminine")
        pluralIrregular = getStringForm(tree, "plural_irregular")
        pluralMasculine = getStringForm(tree, "plural_masculine")
        verbIrregular = getStringForm(tree, "verb_irregular")
        heRoot = getStringForm(tree, "he_root")
        heBinyan = getStringForm(tree, "he_binyan")
        wordSign = getStringForm(tree, "word_sign")

    }

    /**
     * Returns null when the key is absent or holds JSON null, and otherwise returns the element's
     * string form. The tree must be a JSON object.
     */
    private fun getStringForm(tree: JsonElement, key: String): String? {
        val element = tree.asJsonObject
        val obj = element[key]
        return if (obj != null && !obj.isJsonNull) {
            obj.asString
        } else null

    }

    /**
     * Requires antonyms to be non-null. Each line keeps only the trimmed text before its first
     * colon, so the lines "big: large" and "hot:cold" become "big, hot".
     */
    fun getAntonymWordsString(): String {
        val list = ArrayList<String>()
        for (s in antonyms!!.split("\n".toRegex()).dropLastWhile { it.isEmpty() }) {
            var words = s.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            // A blank line in the middle splits to an empty list once trailing empty pieces are
            // dropped, so it is skipped instead of adding an empty entry.
            if (words.isEmpty()) continue
            list.add(words.get(0).trim())
        }
        return Joiner.on(", ").join(list.toTypedArray<String>())
    }
}
