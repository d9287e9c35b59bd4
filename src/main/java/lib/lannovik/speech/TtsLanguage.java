/*
 * Holds the set of voice languages that the engine factory maps to engines.
 */
package lib.lannovik.speech;

public class TtsLanguage {
	public enum Language{
		AR, US, UK, DE, ES, FR, IT, HE, KR
	}
}
