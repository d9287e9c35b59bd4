/*
 * Single shared player that speaks text either by streaming a web TTS URL through MediaPlayer or
 * through the system TextToSpeech engine, chosen on each call by the web TTS setting. The web path
 * asks a freshly built engine for the URL and plays it on a new thread. The engine path keeps the
 * first engine it gets and adapts that engine's done callback to the public completion listener.
 */
package lib.lannovik.speech;

import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

import java.io.IOException;

import lib.page.core.util.AdLogger;
import lib.lannovik.data.setting.SettingDataManager;

public class TtsPlayer {
	private static TtsPlayer instance;
	private TtsEngine engine;
	private MediaPlayer mediaPlayer;

	public interface OnSpeakCompleteListener{
		void onComplete();
	}

	interface OnSpeakDoneListener {
		void onDone();
	}

	public static TtsPlayer getInstance(){
		if(instance == null) instance = new TtsPlayer();
		return instance;
	}

	public void speak(String text){
		speak(text, null, TextToSpeech.QUEUE_FLUSH);
	}

	public void speak(final String text, final OnSpeakCompleteListener listener, final int queueMode) {
		if(SettingDataManager.INSTANCE.isWebTts() == true){
			speakWebTts(text, listener);
		} else {
			speakWithEngine(text, listener, queueMode);
		}
	}

	private void speakWebTts(String text, final OnSpeakCompleteListener listener){
		String url = this.getEngine().getUrl(text);
		new Thread(()->{
			playUrl(listener, url);
		}).start();
	}

	private void playUrl(OnSpeakCompleteListener listener, String url) {
		// The lock on this serializes overlapping requests. preparePlayer releases any earlier
		// player, stopping its playback, before the new one blocks in prepare.
		synchronized(this) {
			try {
				preparePlayer(listener);

				// Turns any remaining spaces into plus signs, which matters for the raw text that
				// engines insert below Android N.
				url = url.replaceAll(" ", "+");
				AdLogger.debug("speakWebTTS => " + url);
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e) {
				AdLogger.debug(e.getLocalizedMessage());
			}
		}
	}

	private void preparePlayer(OnSpeakCompleteListener listener){
		if(mediaPlayer != null){
			releasePlayer();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (listener != null) {
					listener.onComplete();
				}
				releasePlayer();
			}
		});
	}

	private synchronized void releasePlayer(){
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()) mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	private void speakWithEngine(String text, final OnSpeakCompleteListener listener, int queueMode){
		if(engine == null){
			engine = getEngine();
		}
		if(engine != null){
			// Flush stops the current system speech first; add leaves it running and queues behind
			// it.
			if(queueMode == TextToSpeech.QUEUE_FLUSH) stopSpeaking();
			engine.speak(text, queueMode, new OnSpeakDoneListener() {
				@Override
				public void onDone() {
					if (listener != null) {
						listener.onComplete();
					}
				}
			});
		}
	}

	public void stopSpeaking(){
		// Only system speech is stopped; a MediaPlayer from the web path keeps playing.
		if(engine != null && engine.tts != null){
			if(engine.tts.isSpeaking()) engine.tts.stop();
		}
	}

	private TtsEngine getEngine(){
		return TtsEngineFactory.getInstance().getEngine();
	}
}
