/*
 * Builds one item from a joined database row and serves its texts. fromCursor decodes the stored
 * columns once, through ValueDecoder into UTF-8 strings, and parses content_data into a
 * JSONObject. The getters then read only those fields. Most content getters go through text(),
 * which returns an empty string for a missing field. Nothing changes an Item2 after fromCursor
 * returns.
 */
package lib.lannovik.data;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import lib.lannovik.util.ValueDecoder;

/**
 * One content item: a row of the items table. key, display and content_data are stored encoded;
 * word, display and the content fields are the decoded texts, while key stays as stored, so that
 * it can be compared with the items.key column. content_data is a JSON object of text fields.
 */
public class Item2 {

    /**
     * The kind of item. The stored item_type code is 4 for a talk, 8 for a pattern; any other code
     * (1 word, 2 word with image) is a word.
     */
    public enum ItemType {
        WORD, TALK, PATTERN;

        /**
         * Example: code 4 gives TALK and 8 gives PATTERN; 1, 2 or any unknown code such as 0 gives
         * WORD, so a new code never throws.
         */
        public static ItemType fromCode(int code) {
            if (code == 4) {
                return TALK;
            }
            if (code == 8) {
                return PATTERN;
            }
            return WORD;
        }
    }

    private int id;
    private int typeCode;
    private String key;
    private String word;
    private String display;
    /**
     * Never null once fromCursor returns: missing or unreadable data both leave an empty object.
     */
    private JSONObject content;
    /** A Glide model: the image address stored in items.main_image, empty when the item has none. */
    public String mMainImage;

    /**
     * Reads the items_* columns of a joined row, as LannoVikDBHelper names them.
     */
    public static Item2 fromCursor(Cursor cursor) {
        Item2 item = new Item2();
        // getColumnIndexOrThrow throws IllegalArgumentException when the row lacks an items_
        // column, instead of reading some other column.
        item.id = cursor.getInt(cursor.getColumnIndexOrThrow("items_id"));
        item.typeCode = cursor.getInt(cursor.getColumnIndexOrThrow("items_item_type"));
        item.key = cursor.getString(cursor.getColumnIndexOrThrow("items_key"));
        // The word is decoded from the same stored key, so the key and the word always describe
        // one value.
        item.word = decode(item.key);
        item.display = decode(cursor.getString(cursor.getColumnIndexOrThrow("items_display")));
        String contentData = decode(cursor.getString(cursor.getColumnIndexOrThrow("items_content_data")));
        try {
            // Both empty data and malformed JSON end as an empty object, so the getters return
            // their defaults instead of failing.
            item.content = contentData.isEmpty() ? new JSONObject() : new JSONObject(contentData);
        } catch (JSONException e) {
            item.content = new JSONObject();
        }
        String mainImage = cursor.getString(cursor.getColumnIndexOrThrow("items_main_image"));
        // A null column becomes "", so callers can test isEmpty() without a null check.
        item.mMainImage = mainImage == null ? "" : mainImage;
        return item;
    }

    private static String decode(String stored) {
        // Null or empty input returns "" without calling the decoder.
        if (stored == null || stored.isEmpty()) {
            return "";
        }
        // A new decoder is made for each call, and its bytes are read as UTF-8.
        return new String(new ValueDecoder().decode(stored), StandardCharsets.UTF_8);
    }

    /** A content field; empty when the item has none. */
    private String text(String name) {
        return content.optString(name, "");
    }

    public int getId() {
        return id;
    }

    public ItemType getItemType() {
        // Worked out from the stored code on every call, so it always agrees with getTypeCode.
        return ItemType.fromCode(typeCode);
    }

    /** The item_type code as stored in the content database and in the user store. */
    public int getTypeCode() {
        return typeCode;
    }

    /** The stored (encoded) key. */
    public String getKey() {
        return key;
    }

    /** The decoded key: the word or sentence itself. */
    public String getWord() {
        return word;
    }

    /** The decoded display form, e.g. a noun with its article. */
    public String getDisplay() {
        return display;
    }

    /** The question text of a quiz: the display form. */
    public String getTitle() {
        return display;
    }

    public String getMeaning() {
        return text("mean");
    }

    /** The first example sentence; empty when the item has no examples. */
    public String getExample() {
        JSONArray examples = content.optJSONArray("examples");
        if (examples == null || examples.length() == 0) {
            return "";
        }
        // Only the first array element is used; a missing "example" field gives "", and so does a
        // first element that is not an object.
        JSONObject first = examples.optJSONObject(0);
        return first == null ? "" : first.optString("example", "");
    }

    /** The examples, each an object with its "example", "mean" and "cover" texts; empty when there are none. */
    public JSONArray getExamples() {
        JSONArray examples = content.optJSONArray("examples");
        // A new empty array stands in when the field is missing, so callers can loop without a
        // null check.
        return examples == null ? new JSONArray() : examples;
    }

    public String getGrammar() {
        return text("grammar");
    }

    public String getPhonetic() {
        return text("phonetic");
    }

    public String getVoice2Symbol() {
        return text("voice2_symbol");
    }

    /** The text to speak. */
    public String getTtsText() {
        return text("tts_text");
    }

    /** The main text of a word card, with its markup tags. */
    public String getContentTags() {
        return text("content_tags");
    }

    /** The main sentence of a talk or pattern. */
    public String getSrc() {
        return text("src");
    }

    public String getInformation() {
        return text("information");
    }

    public String getDescription() {
        return text("description");
    }

    public String getExplanation() {
        return text("explanation");
    }

    public String getShortForm() {
        return text("short_form");
    }

    public String getSimilar() {
        return text("similar");
    }

    public String getVocabulary() {
        return text("vocabulary");
    }

    public String getReminderTitle() {
        return text("reminder_title");
    }

    public String getReminderDetail() {
        return text("reminder_detail");
    }

    public String getReminderExplanation() {
        return text("reminder_explanation");
    }

    /** "pattern" for a sentence pattern. */
    public String getLearnType() {
        return text("learn_type");
    }

    public String getReading() {
        return text("reading");
    }

    public String getAlternateReading() {
        return text("alternate_reading");
    }

    public String getTranslation() {
        return text("translation");
    }
}
