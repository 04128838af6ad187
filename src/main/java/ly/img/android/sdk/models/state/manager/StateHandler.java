/*
 * Context wrapper that serves as the editor's state hub: it creates each state model lazily, one
 * instance per class, and routes model events to registered listeners by reflection. A model's
 * notifyPropertyChanged reaches notifyEvent, which scans each listener's class and its
 * superclasses for methods whose @OnEvent names include the event and invokes them.
 */
package ly.img.android.sdk.models.state.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateHandler extends ContextWrapper {
    private final Map<Class<?>, StateObservable> models = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();

    public StateHandler(Context context) {
        super(context);
    }

    public synchronized <T extends StateObservable> T getStateModel(Class<T> type) {
        StateObservable model = models.get(type);
        if (model == null) {
            try {
                // Needs a no-argument constructor.
                model = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            // Set before the model is handed out, since notifyPropertyChanged calls through it.
            model.stateHandler = this;
            models.put(type, model);
        }
        return type.cast(model);
    }

    public void registerSettingsEventListener(Object listener) {
        // A listener registered twice has its methods run twice per event.
        listeners.add(listener);
    }

    void notifyEvent(String event, StateObservable model) {
        for (Object listener : listeners) {
            for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    OnEvent onEvent = method.getAnnotation(OnEvent.class);
                    if (onEvent != null && Arrays.asList(onEvent.value()).contains(event)) {
                        call(listener, method, model);
                    }
                }
            }
        }
    }

    private static void call(Object listener, Method method, StateObservable model) {
        method.setAccessible(true);
        Runnable call = () -> {
            try {
                // A handler method takes no parameter or one that receives the notifying model.
                method.invoke(listener, method.getParameterCount() == 0 ? new Object[0] : new Object[]{model});
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
        // Off the main thread, @MainThreadEventCall methods are posted and run later; all others
        // run before the setter returns.
        if (method.isAnnotationPresent(MainThreadEventCall.class) && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(call);
        } else {
            call.run();
        }
    }
}
