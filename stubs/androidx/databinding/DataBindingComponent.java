// Stand-in for the androidx.databinding runtime (not served here): the component handed to bindings.
// The app declares no binding adapters that need one, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
