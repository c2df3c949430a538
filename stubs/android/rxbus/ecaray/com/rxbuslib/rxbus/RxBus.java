// Stand-in for the RxBus library (not served by any registry): a tag-based event bus. register()
// scans public @RxBusReact methods; post(event, tag) calls every registered method with that tag
// whose clazz (and parameter type) accepts the event, on the Android main thread.
package rxbus.ecaray.com.rxbuslib.rxbus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscriber> subscribers = new ArrayList<>();
    private Handler mainHandler;

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Registers target's @RxBusReact methods; the bus keeps it until unregister. Idempotent. */
    public void register(Object target) {
        register(target, false);
    }

    /**
     * Same as {@link #register(Object)}; with {@code autoRelease} the bus holds the target only
     * weakly and drops it by itself once it is collected or, for an Activity, once it is
     * finishing or destroyed, so a caller that never unregisters does not leak or get late events.
     */
    public void register(Object target, boolean autoRelease) {
        if (target == null) throw new NullPointerException("target == null");
        List<Receiver> receivers = new ArrayList<>();
        for (Method m : target.getClass().getMethods()) {
            RxBusReact react = m.getAnnotation(RxBusReact.class);
            if (react == null) continue;
            if (m.getParameterTypes().length > 1) {
                throw new IllegalArgumentException("@RxBusReact method takes at most one parameter: " + m);
            }
            m.setAccessible(true); // public method of a possibly non-public class
            receivers.add(new Receiver(m, react.tag(), react.clazz()));
        }
        synchronized (subscribers) {
            Subscriber existing = find(target);
            if (existing != null) {
                // Registering again never duplicates deliveries; a plain register pins it strongly.
                if (!autoRelease) existing.pin(target);
                return;
            }
            subscribers.add(new Subscriber(target, autoRelease, receivers));
        }
    }

    public void unregister(Object target) {
        synchronized (subscribers) {
            Subscriber s = find(target);
            if (s != null) {
                s.active = false;
                subscribers.remove(s);
            }
        }
    }

    /** Delivers event to every matching receiver; synchronously when called on the main thread. */
    public void post(final Object event, final String tag) {
        final List<Subscriber> targets = new ArrayList<>();
        synchronized (subscribers) {
            for (Iterator<Subscriber> it = subscribers.iterator(); it.hasNext(); ) {
                Subscriber s = it.next();
                if (s.get() == null) {
                    s.active = false;
                    it.remove();
                } else if (s.wants(event, tag)) {
                    targets.add(s);
                }
            }
        }
        if (targets.isEmpty()) return;
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (Subscriber s : targets) s.deliver(event, tag);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            synchronized (this) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(delivery);
        }
    }

    private Subscriber find(Object target) {
        for (Subscriber s : subscribers) {
            if (s.get() == target) return s;
        }
        return null;
    }

    private final class Subscriber {
        private Object strong;
        private final WeakReference<Object> weak;
        private final boolean autoRelease;
        private final List<Receiver> receivers;
        volatile boolean active = true;

        Subscriber(Object target, boolean autoRelease, List<Receiver> receivers) {
            this.autoRelease = autoRelease;
            this.strong = autoRelease ? null : target;
            this.weak = new WeakReference<>(target);
            this.receivers = receivers;
        }

        Object get() {
            return strong != null ? strong : weak.get();
        }

        void pin(Object target) {
            strong = target;
        }

        boolean wants(Object event, String tag) {
            for (Receiver r : receivers) if (r.accepts(event, tag)) return true;
            return false;
        }

        void deliver(Object event, String tag) {
            Object target = get();
            if (!active || target == null) return; // unregistered before an async delivery ran
            if (autoRelease && strong == null && target instanceof Activity) {
                Activity a = (Activity) target;
                if (a.isFinishing() || a.isDestroyed()) {
                    unregister(target);
                    return;
                }
            }
            for (Receiver r : receivers) {
                if (active && r.accepts(event, tag)) r.invoke(target, event);
            }
        }
    }

    private static final class Receiver {
        final Method method;
        final String tag;
        final Class<?> clazz;
        final Class<?> param; // null for a method without parameters

        Receiver(Method method, String tag, Class<?> clazz) {
            this.method = method;
            this.tag = tag;
            this.clazz = box(clazz);
            Class<?>[] params = method.getParameterTypes();
            this.param = params.length == 0 ? null : params[0];
        }

        boolean accepts(Object event, String postedTag) {
            if (tag == null ? postedTag != null : !tag.equals(postedTag)) return false;
            if (event == null) return param == null || !param.isPrimitive();
            return clazz.isInstance(event) && (param == null || box(param).isInstance(event));
        }

        void invoke(Object target, Object event) {
            try {
                if (param == null) method.invoke(target);
                else method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException("RxBus receiver " + method + " failed", cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("RxBus cannot call " + method, e);
            }
        }

        private static Class<?> box(Class<?> c) {
            if (c == null || !c.isPrimitive()) return c == null ? Object.class : c;
            if (c == boolean.class) return Boolean.class;
            if (c == int.class) return Integer.class;
            if (c == long.class) return Long.class;
            if (c == double.class) return Double.class;
            if (c == float.class) return Float.class;
            if (c == short.class) return Short.class;
            if (c == byte.class) return Byte.class;
            if (c == char.class) return Character.class;
            return Void.class;
        }
    }
}
