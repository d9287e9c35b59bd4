/*
 * Korean engine: voices8 gets two templates, a Daum one and a Youdao one ending in le=ko, while
 * voicesSdk24 holds only the Youdao one. buildUrl draws from voicesSdk24 on every SDK level, so
 * the Youdao template is always the one used.
 */
package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

public class KoreanTtsEngine extends TtsEngine{
    private final String daumUrl = "https://dic.daum.net/example/read.do?lang=kr&txt=%s";
    private final String daumSuffix = "&txt=%s";
    private final String youdaoUrl = "https://dict.youdao.com/dictvoice?audio=%s&le=";
    public static String[] voicesSdk24;
    public static String[] voices8;

    public KoreanTtsEngine() {
        langCode = "kr";
        locale = Locale.KOREA;

        voices8 = new String[] {
            daumUrl + langCode + daumSuffix,
            youdaoUrl + "ko"
        };
        voicesSdk24 = new String[] {
            youdaoUrl + "ko"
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

        // Below N the text goes into the template unencoded.
        index = new Random().nextInt(voicesSdk24.length);
        return String.format(voicesSdk24[index], text);
    }
}
