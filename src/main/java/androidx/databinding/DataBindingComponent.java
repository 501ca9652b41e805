package androidx.databinding;

/**
 * The binding component that data binding normally generates; this app binds no adapters.
 */
public interface DataBindingComponent {
}
