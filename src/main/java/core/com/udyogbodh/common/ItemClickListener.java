/*
 * Callback for a list item click, giving the view, its position and whether the press was long.
 */
package core.com.udyogbodh.common;

import android.view.View;

public interface  ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
}
