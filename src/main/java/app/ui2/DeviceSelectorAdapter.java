/*
 * RecyclerView adapter that shows DeviceSelector items as rows with an icon and a name. Row views
 * are inflated and wrapped in ItemDeviceSelectorBinding, and each bind attaches a DeviceItemClick
 * built from a ResetDeviceStateAction and a CloseDialogAction. Those actions and the adapter share
 * the same devices list, so selection state lives in the model objects rather than in the views,
 * and every click redraws the whole list.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.util.List;

import binding.ItemDeviceSelectorBinding;
import kotlin.jvm.internal.Intrinsics;
import storage.pack.CommonUtils;

public final class DeviceSelectorAdapter extends RecyclerView.Adapter<DeviceSelectorAdapter.DeviceViewHolder> {
    public Context context;
    public final List<DeviceSelector> devices;
    /**
     * Holds only the binding made by the latest onCreateViewHolder call; each holder keeps its own
     * binding, and that is what onBindViewHolder reads.
     */
    public ItemDeviceSelectorBinding binding;

    public DeviceSelectorAdapter(Context context, List devices) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.devices = devices;
        this.context = context;
    }

    @Override
    public final DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with a null parent, so no parent layout params are applied at inflation.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_selector, null, false);
        // Tracks which child is being looked up, so the error below names the first view that was
        // not found.
        int missingId = R.id.ivDeviceImage;
        ImageView imageView = (ImageView)CommonUtils.findChildView(itemView, R.id.ivDeviceImage);
        if (imageView != null) {
            missingId = R.id.tvDeviceName;
            TextView textView = (TextView)CommonUtils.findChildView(itemView, R.id.tvDeviceName);
            if (textView != null) {
                this.binding = new ItemDeviceSelectorBinding((RelativeLayout)itemView, imageView, textView);
                ItemDeviceSelectorBinding currentBinding = this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                return new DeviceViewHolder(currentBinding);
            }
        }

        // Reached when either child view is absent; getResourceName turns the id into its resource
        // name for the message.
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(DeviceViewHolder holder, int position) {
        Context context = this.context;
        // The list is the one passed to the constructor, so flag changes made by the actions show
        // on the next bind.
        DeviceSelector device = this.devices.get(position);

        // New action objects are created on every bind; both only hold a reference to this
        // adapter.
        ResetDeviceStateAction resetAllItemState = new ResetDeviceStateAction(this);
        CloseDialogAction onItemSelected = new CloseDialogAction(this);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(device, "device");

        holder.binding.ivDeviceImage.setImageDrawable(context.getDrawable(device.getIconDrawableId()));
        holder.binding.tvDeviceName.setText(device.getName());
        // A null or false selected flag shows the row as not selected.
        holder.binding.root.setSelected(Intrinsics.areEqual(device.isSelected(), true));
        holder.binding.root.setOnClickListener(new DeviceItemClick(resetAllItemState, device, onItemSelected));
    }

    public final static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ItemDeviceSelectorBinding binding;

        public DeviceViewHolder(ItemDeviceSelectorBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
