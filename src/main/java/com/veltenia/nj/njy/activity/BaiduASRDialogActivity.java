/*
 * Runs a speech-recognition dialog and returns the final text to the caller in the "voiceText"
 * result extra. It plays a start tone, checks microphone permission, starts the recognizer, and
 * shows each partial text as it arrives. Recognizer events come back through onEvent, which keeps
 * the latest best result in a shared field. Both the finish button and the end-of-recognition
 * timer return that field with RESULT_OK. Sounds are preloaded in initSound, which must run before
 * any playSound call because playSound reads the sample ids it stores.
 */
package com.veltenia.nj.njy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.veltenia.nj.njy.R;
import com.veltenia.utillibrary.PermissionUtil.CheckCallback;
import com.veltenia.utillibrary.PermissionUtil.PermissionManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduASRDialogActivity extends AppCompatActivity implements EventListener {

    /**
     * Sound type keys; each one maps to a loaded sample id in soundData.
     */
    public static final int START = 1;
    public static final int CANCEL = 2;
    public static final int SUCCESS = 3;

    public static final int END = 4;
    public static final int ERROR = 5;


    @BindView(R.id.voiceText)
    TextView voiceText;
    @BindView(R.id.finish)
    TextView finish;

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundData;

    private EventManager asr;
    /**
     * Latest recognized text. It stays null until the first partial result arrives, and each
     * partial result replaces it.
     */
    private String result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window closes the dialog without setting a result.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_baidu_asrdialog);
        ButterKnife.bind(this);
        initSound();
        playSound(START);
        start();
    }

    public void initSound() {
        // SoundPool.Builder exists only from API 21; older devices use the constructor with the
        // same five streams and the music stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(5);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributesBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        soundData = new HashMap<>();
        // load returns the sample id that play needs later, and the sample may not be playable
        // until loading completes.
        soundData.put(START, soundPool.load(this, R.raw.bdspeech_recognition_start, 0));
        soundData.put(CANCEL, soundPool.load(this, R.raw.bdspeech_recognition_cancel, 0));
        soundData.put(SUCCESS, soundPool.load(this, R.raw.bdspeech_recognition_success, 0));
        soundData.put(ERROR, soundPool.load(this, R.raw.bdspeech_recognition_error, 0));
        soundData.put(END, soundPool.load(this, R.raw.bdspeech_speech_end, 0));
    }


    /**
     * load() is asynchronous, so the direct play may find the sample not ready yet. The listener
     * plays the sound again when its own sample finishes loading, and each call replaces the
     * previous listener.
     */
    public void playSound(final int type) {
        // 根据soundData中之前设置的音频文件（key-value）的形式找到对应的音频文件
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Completion of any other sample, such as the four loaded after the start sound,
                // is ignored.
                if (sampleId == soundData.get(type)) {
                    soundPool.play(soundData.get(type), 5, 5, 0, 0, 1);
                }
            }
        });
        soundPool.play(soundData.get(type), 5, 5, 0, 0, 1);
    }


    @OnClick(R.id.finish)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                Intent it = new Intent();
                // result is null if no partial text has arrived yet.
                it.putExtra("voiceText", result);
                setResult(Activity.RESULT_OK, it);
                finish();
                break;
        }
    }

    public void start() {
        // The recognizer and its listener are created before the permission check, so onDestroy
        // can cancel asr even when permission is denied.
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this);
        PermissionManager.build(this).permissions(Manifest.permission.RECORD_AUDIO).check(new CheckCallback() {
            @Override
            public void onAllGranted() {
                Map<String, Object> params = new LinkedHashMap<String, Object>();
                params.put("accept-audio-volume",
                        false);
                String json = new JSONObject(params).toString();
                asr.send("asr.start", json, null, 0, 0);
                Log.i("voice",json);
            }

            @Override
            public void onDenied(List<String> deniedPermissions, List<String> foreverDenied) {
                // When permission is refused, asr.start is never sent, so no recognition events
                // arrive and the dialog stays open until the user closes it.
                super.onDenied(deniedPermissions, foreverDenied);
            }
        });
    }
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        Log.i("voice",name);
        // Each partial event carries JSON whose best_result replaces both result and the shown
        // text; a parse failure leaves the previous text in place.
        if (name.equals("asr.partial")) {
            try {
                result = new JSONObject(params).getString("best_result");
                voiceText.setText(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (name.equals("asr.finish")) {
            // A blank final text shows a no-speech message and plays the error tone, but the
            // dialog still closes below and returns that blank result.
            if (StringUtils.isNotBlank(result)) {
                voiceText.setText(result);
            }else{
                voiceText.setText("未检测到语音信息");
                playSound(ERROR);
            }
            // timer emits one value after a second and then completes. onNext plays the success
            // tone, and onComplete plays the end tone and returns result. With no speech the tones
            // play in the order error, success, end.
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Long aLong) {
                    playSound(SUCCESS);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    playSound(END);
                    Intent it = new Intent();
                    it.putExtra("voiceText", result);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the pool and cancelling the recognizer stop pending sound and recognition once
        // the screen is gone.
        soundPool.release();
        asr.send("asr.cancel", "{}", null, 0, 0);
        asr = null;
    }
}
