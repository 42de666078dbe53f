// Stand-in for ButterKnife 8.0/8.1's butterknife.internal.ViewBinder (8.8.1, which the build uses, has none):
// the type the older flow's committed X$$ViewBinder classes implement.
package butterknife.internal;

import butterknife.Unbinder;

/** Binds the views of a target found from a source (a view, or the activity's window). */
public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
