package androidx.databinding;

/**
 * Made by the data-binding compiler with a getter per instance binding adapter. The app's binding
 * adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}
