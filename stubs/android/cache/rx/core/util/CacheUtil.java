// Stand-in for the maker's cache library (cache.rx, not served): keeps Serializable objects under a key
// in the app's cache directory; load emits the object kept (null when none) and completes.
package cache.rx.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.Callable;

import rx.Observable;

public class CacheUtil {
    private final File dir;

    private CacheUtil(File dir) {
        this.dir = dir;
    }

    public static CacheUtil get(Context context) {
        return new CacheUtil(new File(context.getCacheDir(), "rxcache"));
    }

    public void put(String key, Serializable value) {
        dir.mkdirs();
        try (FileOutputStream file = new FileOutputStream(new File(dir, key));
             ObjectOutputStream out = new ObjectOutputStream(file)) {
            out.writeObject(value);
        } catch (Exception e) {
            new File(dir, key).delete();
        }
    }

    public Observable load(final String key) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                File file = new File(dir, key);
                if (!file.exists()) return null;
                try (FileInputStream stream = new FileInputStream(file);
                     ObjectInputStream in = new ObjectInputStream(stream)) {
                    return in.readObject();
                }
            }
        });
    }
}
