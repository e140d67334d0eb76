// Stand-in for Luban 1.1.x (top.zibin:Luban, not served): really compresses each image (Bitmap decode, down-sampled,
// JPEG quality 60) into the target directory on a background thread; files up to ignoreBy KB are handed on as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int leastCompressSize = 100;
        private String targetDir;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder ignoreBy(int size) {
            leastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            compressListener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (File file : files) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    main.post(() -> { if (compressListener != null) compressListener.onStart(); });
                    try {
                        File result = compress(file);
                        main.post(() -> { if (compressListener != null) compressListener.onSuccess(result); });
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> { if (compressListener != null) compressListener.onError(e); });
                    }
                });
            }
        }

        private File compress(File source) throws IOException {
            if (source.length() <= leastCompressSize * 1024L) return source;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= 1280) options.inSampleSize *= 2;
            // The decoded bitmap is written out without turning it for the JPEG's EXIF
            // orientation, which Luban's own engine applies before compressing. The sample size
            // here comes from halving until the long side drops under 2560, a rule of this stub;
            // Luban computes its sample size from the image's side ratio with other bounds.
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) throw new IOException("not an image: " + source);
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            String name = renameListener != null ? renameListener.rename(source.getPath())
                    : System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg";
            File target = new File(dir, name);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
