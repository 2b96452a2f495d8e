package viewmodel;

import androidx.lifecycle.ViewModel;

/** Stand-in for a library ViewModel that holds nothing. */
public final class DefaultViewModel extends ViewModel {
}
