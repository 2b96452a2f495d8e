package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

/** Stand-in for the fragment library's retained-state ViewModel: only its construction. */
public final class k0_2 extends ViewModel {
    public k0_2(boolean stateAutomaticallySaved) {
    }
}
