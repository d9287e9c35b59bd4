/*
 * Chooses the engine for the configured voice language. Each getInstance call builds a new
 * factory, whose constructor resolves the language and stores a fresh engine in the static field,
 * so getEngine returns an engine matching the current settings. resolveLanguage lets the user's
 * voice type switch between US and UK English when the configured language is either of them.
 */
package lib.lannovik.speech;

import android.text.TextUtils;

import lib.lannovik.AppManager;
import lib.lannovik.data.setting.SettingDataManager;

class TtsEngineFactory {
	private static TtsEngineFactory instance;
	private static TtsEngine engine;

	public static TtsEngineFactory getInstance(){
		instance = new TtsEngineFactory();
		return instance;
	}

	public TtsEngine getEngine(){
		return engine;
	}

	private TtsEngineFactory() {
		TtsLanguage.Language currentLang = resolveLanguage(AppManager.getConfig().getVoiceLanguage());

		if(currentLang == TtsLanguage.Language.AR) engine = new ArabicTtsEngine();
		else if(currentLang == TtsLanguage.Language.DE) engine = new GermanTtsEngine();
		else if(currentLang == TtsLanguage.Language.US) engine = new EnglishTtsEngine();
		else if(currentLang == TtsLanguage.Language.UK) engine = new BritishTtsEngine();
		else if(currentLang == TtsLanguage.Language.ES) engine = new SpanishTtsEngine();
		else if(currentLang == TtsLanguage.Language.FR) engine = new FrenchTtsEngine();
		else if(currentLang == TtsLanguage.Language.HE) engine = new HebrewTtsEngine();
		else if(currentLang == TtsLanguage.Language.IT) engine = new ItalianTtsEngine();
		else if(currentLang == TtsLanguage.Language.KR) engine = new KoreanTtsEngine();
		else {
			// Any value not listed, including null, lands here, since every comparison above fails
			// for it.
			engine = new EnglishTtsEngine();	// is default
		}
	}

	private TtsLanguage.Language resolveLanguage(TtsLanguage.Language define){
		if(define == TtsLanguage.Language.US || define == TtsLanguage.Language.UK){
			String userVoice = SettingDataManager.INSTANCE.getVoiceType();
			// Example: a configured UK with voice type "us" gives US and so EnglishTtsEngine; any
			// other voice type keeps UK.
			if(TextUtils.equals(userVoice, "us")){
				return TtsLanguage.Language.US;
			}
			else if(TextUtils.equals(userVoice, "uk")){
				return TtsLanguage.Language.UK;
			}
		}

		return define;
	}
}
