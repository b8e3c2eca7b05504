// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding library is not served by any registry here):
// only the member the generated binding classes use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
