package com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.widget.dialog.VoiceRecognizeDialog;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * Voice input through the device's speech recognition service (the platform's SpeechRecognizer;
 * the vendor's recognition SDK is not here): the voice dialog shows the level as a wave and the
 * text recognised so far; its confirm key ends the input with that text, its cancel key drops it.
 * Off (the mic keys hidden) when the device has no recognition service.
 */
public class VoiceRecognizeHelper {
    private static final VoiceRecognizeHelper INSTANCE = new VoiceRecognizeHelper();
    private SpeechRecognizer recognizer;
    private VoiceRecognizeDialog dialog;
    private String result;
    /** Where the results of the current input go; none once the screen drops it. */
    private VoiceRecognizeCallback target;

    public static VoiceRecognizeHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isDisabled() {
        return !SpeechRecognizer.isRecognitionAvailable(ResourceUtils.getContext());
    }

    public boolean canRecognize(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }

    public void startRecognize(Context context, VoiceRecognizeCallback callback) {
        stop();
        result = null;
        target = callback;
        dialog = new VoiceRecognizeDialog(context);
        dialog.setContent(context.getString(R.string.voice_recognize_speak));
        dialog.setCenterIcon(R.drawable.voice_rec_mic_day);
        dialog.setOnButtonClickListener(new VoiceRecognizeDialog.OnButtonClickListener() {
            @Override
            public void cancel() {
                stop();
            }

            @Override
            public void confirm() {
                String text = result;
                stop();
                if (target != null) {
                    target.onFinish(text);
                }
            }
        });
        dialog.show();
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onRmsChanged(float rmsdB) {
                if (dialog != null) {
                    dialog.changeWaveIcon(false, (int) Math.max(0, rmsdB));
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                onResults(partialResults);
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty() && dialog != null) {
                    result = texts.get(0);
                    dialog.setContent(result);
                    if (target != null) {
                        target.onResult(result);
                    }
                }
            }

            @Override
            public void onError(int error) {
                if (dialog != null) {
                    dialog.changeWaveIcon(true, 0);
                    dialog.setContent(ResourceUtils.getString(R.string.voice_recognize_failed));
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true));
    }

    /** The screen's comment input that the results go to; null drops it (the screen pauses). */
    public void setCommentView(CommentDialogPresenter.CommentView view) {
        target = view;
    }

    public void stop() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
