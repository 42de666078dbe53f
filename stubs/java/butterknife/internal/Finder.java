// Stand-in for ButterKnife 8.0/8.1's butterknife.internal.Finder (8.8.1, which the build uses, has none):
// the members the older flow's committed X$$ViewBinder classes call. The lookup is 8.8.1's Utils.
package butterknife.internal;

import android.view.View;

/** Finds a binder's views in its source. */
public enum Finder {
    /** The source is a view: its own tree. */
    VIEW;

    public final View findRequiredView(Object source, int id, String who) {
        return Utils.findRequiredView((View) source, id, who);
    }

    @SuppressWarnings("unchecked")
    public final <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}
