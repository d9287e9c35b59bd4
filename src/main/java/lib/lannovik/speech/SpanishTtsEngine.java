package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

/**
 * Spanish engine with one template. The text is URL-encoded before it goes into the URL.
 */
public class SpanishTtsEngine extends TtsEngine{
    private final String youdaoUrl = "https://dict.youdao.com/dictvoice?audio=%s&le=";
    private final String spanishUrl = "https://audio1.spanishdict.com/audio?lang=es&text=%s";
    public static String[] voices4;

    public SpanishTtsEngine() {
        langCode = "es";
        locale = new Locale(langCode, "ES");

        voices4 = new String[] {
            spanishUrl
        };
    }

    @Override
    protected String buildUrl() {
        // With one entry, the index is always 0.
        int index = new Random().nextInt(voices4.length);
        return String.format(voices4[index], encodeText(text));
    }
}
