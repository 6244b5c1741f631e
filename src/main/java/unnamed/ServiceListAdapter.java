/*
 * Shows a package's services as rows of icon and name. Tapping a row opens the commission screen,
 * passing the screen's packageItem and that row's MenuEntry as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.settings.ViewPackageCommission;
import com.zalneren.settings.ViewPackageServices;

import java.util.ArrayList;

/**
 * The services of ViewPackageServices: icon and name per row. A tap opens ViewPackageCommission
 * for the screen's package and that service ("Package", "ServiceStatus").
 */
public final class ServiceListAdapter extends ArrayAdapter {
    public final ViewPackageServices activity;
    public final Context context;
    public final ArrayList<MenuEntry> services;

    public ServiceListAdapter(ViewPackageServices activity, Context context, ArrayList<MenuEntry> services) {
        // services backs getCount and is also the list getView reads, so positions agree.
        super(context, R.layout.package_service_row, services);
        this.activity = activity;
        this.context = context;
        this.services = services;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so scrolling builds
        // fresh views each time.
        View row = LayoutInflater.from(context).inflate(R.layout.package_service_row, parent, false);
        ImageView icon = (ImageView) row.findViewById(R.id.service_icon);
        TextView name = (TextView) row.findViewById(R.id.service_name);
        // Final so the click listener keeps this position's entry rather than a later row's.
        final MenuEntry entry = services.get(position);
        name.setText(entry.name);
        // The icon path is appended to IMAGE_BASE_URL as it is, so it must be relative to that
        // base.
        AppUtils.loadImage(context, icon, ApiUrls.IMAGE_BASE_URL + entry.icon);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ViewPackageCommission.class);
                intent.putExtra("Package", activity.packageItem);
                intent.putExtra("ServiceStatus", entry);
                activity.startActivity(intent);
            }
        });
        return row;
    }
}
