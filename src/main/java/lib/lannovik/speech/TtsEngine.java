/*
 * Base speech engine. getUrl stores the text, has buildUrl fill a random template from voices with
 * the URL-encoded text, and passes the URL through onTtsHost; subclasses supply their own template
 * arrays and buildUrl. speak stores the text and listener in shared fields, which speakMode then
 * reads to drive the Android TextToSpeech object held in tts.
 */
package lib.lannovik.speech;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.util.ToastUtil;
import lib.lannovik.R;

public class TtsEngine {

	protected Locale locale;
	protected String[] voices;
	protected TextToSpeech tts;
	protected String text;
	protected TtsPlayer.OnSpeakDoneListener listener;

	protected final String ttsUrlPrefix = "https://fanyi.baidu.com/gettts?lan=";
	protected final String urlSuffix = "&text=%s&spd=3&source=web";
	protected String langCode = "uk";
	protected String youdaoUrlFormat = "https://dict.youdao.com/dictvoice?audio=%s&type=";

	public TtsEngine() {
		locale = Locale.UK;
	}

	/**
	 * voices must not be empty, because nextInt throws on zero. The URL-encoded text fills the
	 * template's %s.
	 */
	protected String buildUrl() {
		int index = new Random().nextInt(voices.length);
		return String.format(voices[index], encodeText(text));
	}

	public String getUrl(String text) {
		this.text = text;
		return onTtsHost(buildUrl());
	}

	/**
	 * When the system property "deru.tts.host" is set, the web voices are asked of that server (its
	 * scheme and host take the URL's place; the engine's path and query stay).
	 */
	static String onTtsHost(String url) {
		String host = System.getProperty("deru.tts.host");
		return host == null ? url : url.replaceFirst("^https?://[^/]+", host);
	}

	public void speak(String text, int queueMode, TtsPlayer.OnSpeakDoneListener listener) {
		this.text = text;
		this.listener = listener;
		speakMode(queueMode);
	}

	/**
	 * Flush replaces the engine: the old TextToSpeech is shut down, and speech starts in onInit
	 * once the new one is ready. Add reuses tts, so it assumes an earlier flush created it; if tts
	 * is null, the exception is caught and printed.
	 */
	protected void speakMode(final int queueMode){
		try {
			if (queueMode == TextToSpeech.QUEUE_FLUSH) {
				if (tts != null) {
					tts.shutdown();
				}
				tts = new TextToSpeech(BaseApplication2.getAppContext(),
					new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						// isLanguageAvailable returns 0 or more when the locale is usable. The
						// listener runs once speech is only queued, not finished.
						if (status == TextToSpeech.SUCCESS && tts.isLanguageAvailable(locale) >= 0) {
							tts.setLanguage(locale);
							tts.speak(text, queueMode, null);
						}
						else {
							TtsEngineFactory.getInstance().getEngine().showNotSupported();
						}

						if (listener != null) {
							listener.onDone();
						}
					}
				});

			} else if (queueMode == TextToSpeech.QUEUE_ADD) {
				tts.speak(text, queueMode, null);
				if (listener != null) {
					listener.onDone();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showNotSupported() {
		ToastUtil.show(R.string.noti_not_support_system_tts, Toast.LENGTH_SHORT);
	}

	/**
	 * Non-breaking spaces become plain spaces first, so "a", a non-breaking space, then "b"
	 * encodes to "a+b". If the encoding fails, the raw text is returned.
	 */
	protected String encodeText(String originText) {
		try {
			return URLEncoder.encode(originText.replaceAll("\u00A0", " "), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return originText;
	}
}
