/*
 * Stand-in for RxActivityResult (not served by any registry): starts an intent for a result from
 * an activity and emits that one result through an rxjava2 Observable. It runs on the activity's
 * own ActivityResultRegistry, so it needs nothing from register().
 */
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxActivityResult {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    /**
     * Does nothing here, while the library's register hooks lifecycle callbacks into the
     * application, which its startIntent relies on.
     */
    public static void register(Application application) {
    }

    public static Builder on(Activity activity) {
        // An activity that is not a ComponentActivity fails this cast, where the library accepts
        // any Activity.
        return new Builder((ComponentActivity) activity);
    }

    public static class Builder {
        private final ComponentActivity activity;

        Builder(ComponentActivity activity) {
            this.activity = activity;
        }

        public Observable<Result> startIntent(Intent intent) {
            return Observable.create(emitter -> {
                String key = "rx_activity_result2#" + NEXT_KEY.incrementAndGet();
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = activity.getActivityResultRegistry().register(key,
                        new ActivityResultContracts.StartActivityForResult(), result -> {
                            launcher[0].unregister();
                            emitter.onNext(new Result(result.getResultCode(), result.getData()));
                            emitter.onComplete();
                        });
                launcher[0].launch(intent);
            });
        }
    }
}
