/*
 * American English engine: the constructor puts a single template into both static arrays, the
 * base Youdao format ending in type=2, and buildUrl formats the text into it. On Android N and
 * above the text is URL-encoded first. Below N it is inserted raw, and the player later turns its
 * spaces into plus signs.
 */
package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

public class EnglishTtsEngine extends TtsEngine{

    private final String daumUrlPrefix = "https://dic.daum.net/example/read.do?lang=";
    private final String daumSuffix = "&txt=%s";
    private final String spanishUrlPrefix = "https://audio1.spanishdict.com/audio?lang=";
    private final String spanishSuffix = "&text=%s";
    /**
     * These arrays are static, so each new engine instance overwrites them for all instances.
     */
    private static String[] voices9;
    private static String[] voicesSdk24;

    public EnglishTtsEngine() {
        langCode = "en";
        locale = Locale.US;

        String baiduUrl = ttsUrlPrefix + langCode + urlSuffix;
        String daumUrl = daumUrlPrefix + langCode + daumSuffix;
        String spanishUrl = spanishUrlPrefix + langCode + spanishSuffix;
        String youdaoUrl = youdaoUrlFormat + "2";
        voices9 = new String[] {
                youdaoUrl
        };
        voicesSdk24 = new String[] {
            youdaoUrl
        };
    }

    @Override
    protected String buildUrl() {
        int index = 0;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            text = encodeText(text);
            index = new Random().nextInt(voicesSdk24.length);
            return String.format(voicesSdk24[index], text);
        }

        index = new Random().nextInt(voices9.length);
        return String.format(voices9[index], text);
    }
}
