// Stand-in for androidx.viewbinding (the Android build tools' view-binding runtime, not served here): the one interface.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
