// Stand-in for the architecture library's interface (not served): the support fragments that Glide
// loads implement it; nothing calls it.
package android.arch.lifecycle;

/**
 * Empty here, unlike the library's interface, which declares getLifecycle().
 */
public interface LifecycleOwner {
}
