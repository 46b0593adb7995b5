// Stand-in for androidx.viewbinding, which no registry here serves: only what the binding classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A class that holds typed references to the views of one layout.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
