/*
 * Plays recorded words in order on one background thread. speak queues a task for the whole list.
 * play blocks that thread until its clip completes or 10 seconds pass. As a result, clips never
 * overlap and each later speak call waits for the earlier ones.
 */
package com.tordatec.gzhc.fm.upush.voice;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.tordatec.gzhc.fm.application.FmApp;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Speaks a sequence of recorded words (assets sound/tts_NAME.mp3), one after another, off the main
 * thread. Sequences queue behind each other; a word without a recording is skipped.
 */
public class VoiceSpeaker {
    private static final VoiceSpeaker instance = new VoiceSpeaker();
    /**
     * A single thread runs the queued lists strictly one after another.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor();

    public static VoiceSpeaker getInstance() {
        return instance;
    }

    public void speak(final List<String> words) {
        service.execute(() -> {
            // words is iterated only when the task runs, so changes made to the list before then
            // are what get spoken.
            for (String word : words) play(word);
        });
    }

    private void play(String word) {
        // The completion listener releases the latch. The 10-second await keeps a clip that never
        // completes from stalling the queue.
        CountDownLatch done = new CountDownLatch(1);
        MediaPlayer player = new MediaPlayer();
        // A word with no asset makes openFd throw; the catch skips that word and the rest still
        // play.
        try (AssetFileDescriptor fd = FmApp.context.getAssets().openFd("sound/tts_" + word + ".mp3")) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setOnCompletionListener(mp -> done.countDown());
            player.prepare();
            player.start();
            done.await(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome; after an await timeout it also cuts off a clip longer than 10
            // seconds.
            player.release();
        }
    }
}
