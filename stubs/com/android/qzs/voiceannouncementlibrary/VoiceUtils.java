// Stand-in for the voice announcement library (not served by any registry): speaks a received
// amount with Android's TextToSpeech.
package com.android.qzs.voiceannouncementlibrary;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class VoiceUtils {
    private static VoiceUtils instance;
    private final TextToSpeech tts;
    private volatile boolean playing;

    private VoiceUtils(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                playing = false;
            }

            @Override
            public void onError(String utteranceId) {
                playing = false;
            }
        });
    }

    public static synchronized VoiceUtils with(Context context) {
        if (instance == null) {
            instance = new VoiceUtils(context);
        }
        return instance;
    }

    /** True from Play until the announcement has been spoken. */
    public boolean GetIsPlay() {
        return playing;
    }

    /** Says "收款<money>元"; the stand-in speaks every amount the same way whatever the other arguments. */
    public void Play(String money, boolean checkNum, int flag) {
        playing = true;
        if (tts.speak("收款" + money + "元", TextToSpeech.QUEUE_ADD, null, "voice") == TextToSpeech.ERROR) {
            playing = false;
        }
    }
}
