/*
 * Stand-in for the interface that the data binding compiler generates into an app (no annotation
 * processing runs here). The app declares no instance binding adapters, so it has no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
