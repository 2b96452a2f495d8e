// Stand-in for androidx.activity:activity-ktx (not served here): the addCallback that the cropper's
// CropImageActivity calls, with Kotlin's default arguments (mask bit 1: no owner, bit 2: enabled).
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnBackPressedDispatcherKt {

    public static OnBackPressedCallback addCallback$default(OnBackPressedDispatcher dispatcher, LifecycleOwner owner,
            boolean enabled, Function1<OnBackPressedCallback, Unit> onBackPressed, int mask, Object unused) {
        OnBackPressedCallback callback = new OnBackPressedCallback((mask & 2) != 0 || enabled) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed.invoke(this);
            }
        };
        if ((mask & 1) != 0 || owner == null) {
            dispatcher.addCallback(callback);
        } else {
            dispatcher.addCallback(owner, callback);
        }
        return callback;
    }
}
