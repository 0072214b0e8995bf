/*
 * Holds the device-selector row's root RelativeLayout and its image and name views, which bind
 * fills from an inflated or an existing view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.item_device_selector, written by hand: the build has no binding generator. */
public final class ItemDeviceSelectorBinding {
    public final RelativeLayout root;
    public final ImageView ivDeviceImage;
    public final TextView tvDeviceName;

    public ItemDeviceSelectorBinding(RelativeLayout root, ImageView ivDeviceImage, TextView tvDeviceName) {
        this.root = root;
        this.ivDeviceImage = ivDeviceImage;
        this.tvDeviceName = tvDeviceName;
    }

    public static ItemDeviceSelectorBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root to its
        // own container.
        return bind(inflater.inflate(R.layout.item_device_selector, null, false));
    }

    public static ItemDeviceSelectorBinding bind(View view) {
        // The cast throws ClassCastException unless the layout's root is a RelativeLayout, and
        // findViewById returns null when an id is absent.
        return new ItemDeviceSelectorBinding((RelativeLayout) view, view.findViewById(R.id.ivDeviceImage), view.findViewById(R.id.tvDeviceName));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
