package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.item_device_selector, written by hand: the build has no binding generator. */
public final class ViewTriple {
    public final RelativeLayout root;
    public final ImageView first;
    public final TextView second;

    public ViewTriple(RelativeLayout root, ImageView first, TextView second) {
        this.root = root;
        this.first = first;
        this.second = second;
    }

    public static ViewTriple inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_device_selector, null, false));
    }

    public static ViewTriple bind(View view) {
        return new ViewTriple((RelativeLayout) view, view.findViewById(R.id.ivDeviceImage), view.findViewById(R.id.tvDeviceName));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
