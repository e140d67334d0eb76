// Stand-in for Luban 1.1.x's OnCompressListener (top.zibin:Luban, not served): the compression callbacks, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
