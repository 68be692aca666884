/*
 * Records microphone audio to AMR files and plays audio files back through a shared instance that
 * is created on first use. At most one recorder and one player exist at a time: a non-null
 * mRecorder or mPlayer means that operation is in progress, and a second start call returns
 * without doing anything. stopRecord ends a recording started by startRecord and returns its
 * length in milliseconds. releaseAll frees both and resets the recording state. Playback frees its
 * player on completion or error, so the next playRecord can start.
 */
package com.ralvarex.game;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public class RecordControl {
    private static RecordControl instance;
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;

    private long mStartTime = 0L;
    private String mStrOutputFile= "";

    private boolean mIsRecording = false;
    /**
     * Set by playRecord and reset to 0 when playback completes, fails or cannot start.
     */
    private int mLuaFunctionPlayCallback = 0;

    public RecordControl() { }

    public static RecordControl getInstance() {
        if (instance == null) {
            instance = new RecordControl();
        }

        return instance;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public void playRecord(String path, int luaFuncId) {
        if (mPlayer != null) {
            return;
        }

    	mPlayer = new MediaPlayer();
        mLuaFunctionPlayCallback = luaFuncId;
        try {
            mPlayer.setDataSource(path);
            // prepare is synchronous and blocks until the file is ready or throws IOException.
            mPlayer.prepare();
            mPlayer.start();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releasing and clearing the player lets the guard at the top of playRecord
                    // accept the next request.
                    mPlayer.release();
                    mPlayer = null;
                    if(mLuaFunctionPlayCallback != 0) {
                        mLuaFunctionPlayCallback = 0;
                    }
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mPlayer.release();
                    mPlayer = null;
                    if(mLuaFunctionPlayCallback != 0) {
                        mLuaFunctionPlayCallback = 0;
                    }
                    // Returning true marks the error as handled, so the completion listener is not
                    // called after it.
                    return true;
                }
            });
        } catch(IOException e) {
            // A failed setDataSource or prepare releases and clears mPlayer, so the next
            // playRecord can start.
            stopPlayRecord();
            if(mLuaFunctionPlayCallback != 0) {
                mLuaFunctionPlayCallback = 0;
            }
        }
    }

    public void releaseAll() {
        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        if(mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }

        mStartTime = 0L;
        mIsRecording = false;
    }

    public void startRecord(String path) {
        if(mRecorder != null) {
            return;
        }
    	mRecorder = new MediaRecorder();
        // MediaRecorder needs the audio source before the output format, and the format before the
        // output file and the encoder. Changing this order makes the setters throw.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(path);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("record=", "prepare() failed" + path);
            e.printStackTrace();
            // The failed recorder is released and cleared so a later startRecord can try again.
            // mIsRecording stays false.
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();
        // The start time is taken after start() so that it matches the recorded audio.
        mStartTime = System.currentTimeMillis();
        mIsRecording = true;
    }

    public void stopPlayRecord() {
    	if(mPlayer == null) {
            return;
        }

        mPlayer.release();
        mPlayer = null;
    }

    public long stopRecord() {
    	if(mRecorder == null) {
            return 0L;
        }

        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        mIsRecording = false;

        // For example, a start at 1000 ms and a stop at 4500 ms give 3500. Without an active
        // recorder the method returns 0.
        long duration = System.currentTimeMillis() - mStartTime;

        return duration;
    }

}
