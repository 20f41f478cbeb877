package androidx.databinding;

/**
 * The app's data-binding component (the data-binding compiler writes this for an app; this app's
 * layouts use no binding adapters, so it holds nothing).
 */
public interface DataBindingComponent {
}
