/*
 * Drives one SpeechRecognizer through init, start and stop, answering each call through its
 * ResultCallback with 0 and the success text, or with a non-zero code and the fail text. init must
 * succeed before start or stop. start answers at once, while stop's answer carries the recognised
 * text and may come later, when the recognizer reports a result or an error.
 */
package com.brivevan.mapp.lib.third.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.brivevan.mapp.lib.api.ResultCallback;
import com.brivevan.mapp.lib.api.third.ISpeechRecognizerService;
import com.brivevan.mapp.lib.base.util.PermissionUtils;
import com.brivevan.mapp.lib.third.R;

import java.util.ArrayList;

/**
 * Speech recognition on Android's own SpeechRecognizer. stop answers with the recognised text,
 * also when the recognizer finished by itself before stop was called.
 */
public class SpeechRecognizerServiceImpl implements ISpeechRecognizerService, RecognitionListener {

    /**
     * Kept from init so answer can load its messages.
     */
    private Context context;
    private SpeechRecognizer recognizer;
    /**
     * Non-null only between stop and its answer, meaning a stop is waiting.
     */
    private ResultCallback stopCallback;
    private int status;
    private String text;
    /**
     * True once onResults or onError has run since the last start.
     */
    private boolean finished;

    @Override
    public void init(Context context) {
    }

    @Override
    public void init(Context context, ResultCallback resultCallback) {
        // The recognizer is built only after RECORD_AUDIO is granted, and any earlier recognizer
        // is destroyed first, so only one ever listens.
        PermissionUtils.request(new String[]{Manifest.permission.RECORD_AUDIO}, () -> {
            release();
            this.context = context;
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
            resultCallback.onResult(0, context.getString(R.string.js_handler_message_success), null);
        });
    }

    @Override
    public void start(Context context, ResultCallback resultCallback) {
        if (recognizer == null) {
            resultCallback.onResult(1, context.getString(R.string.js_handler_message_fail), null);
            return;
        }
        // Clearing both drops a held result and a waiting stop left from the previous session.
        finished = false;
        stopCallback = null;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
        // Success here only means listening began, not that anything was recognised.
        resultCallback.onResult(0, context.getString(R.string.js_handler_message_success), null);
    }

    @Override
    public void stop(Context context, ResultCallback resultCallback) {
        if (recognizer == null) {
            resultCallback.onResult(1, context.getString(R.string.js_handler_message_fail), null);
            return;
        }
        stopCallback = resultCallback;
        // If the session has already ended, stop answers now with the held result; otherwise
        // stopListening makes the recognizer end it, and finish answers.
        if (finished) {
            answer();
        } else {
            recognizer.stopListening();
        }
    }

    @Override
    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void finish(int status, String text) {
        this.status = status;
        this.text = text;
        finished = true;
        if (stopCallback != null) {
            answer();
        }
    }

    private void answer() {
        String message = context.getString(status == 0 ? R.string.js_handler_message_success : R.string.js_handler_message_fail);
        stopCallback.onResult(status, message, text);
        // Cleared so a second finish in the same session does not answer twice.
        stopCallback = null;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // The first entry is taken; a missing or empty list gives "" with status 0.
        finish(0, texts == null || texts.isEmpty() ? "" : texts.get(0));
    }

    @Override
    public void onError(int error) {
        // Any error code becomes the status with null text, so stop answers with that code and the
        // fail message.
        finish(error, null);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
