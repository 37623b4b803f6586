/*
 * Resolves a file name to an absolute path inside the audio folder of the app's external files
 * directory, and returns null when that file does not exist. The static initializer creates the
 * single instance.
 */
package com.fenteno.surahyaseen.network;

import android.content.Context;

import java.io.File;

public final class AudioFiles
{

    public static AudioFiles instance = null;

    static {
        new AudioFiles();
    }

    public final String getAudioPath(Context context, String name) {
        String shortPath = context.getExternalFilesDir(null).toString() + "/audio";

        File file = new File(shortPath);

        String fullPath = file.getAbsolutePath() + "/" + name;

        file = new File(fullPath);

        return file.exists()? file.getAbsolutePath() : null;
    }

    private AudioFiles() {
        instance = this;
    }
}
