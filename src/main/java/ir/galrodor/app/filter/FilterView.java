/*
 * Shows a full-screen filter dialog with two expandable groups: feature options and sort orders,
 * where picking a sort order clears the other ones. The static show method stores the caller's
 * FilterResult, then either reuses the cached dialog or builds one whose constructor shows it.
 * Tapping a child row flips the selected flag on its FilterModel inside childList, the state the
 * adapter and the done button share. Done gathers every selected model and passes the list to the
 * callback. When the distance sort is chosen, the callback runs only if the GPS provider is on;
 * otherwise a prompt offering location settings appears.
 */
package ir.galrodor.app.filter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import obterix.mre.eramframework.UiComponent.AnimatedExpandableListView;
import obterix.mre.eramframework.UiComponent.DialogFullScreen;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class FilterView {
    /**
     * Cached dialog for reuse across show calls; the garbage collector may clear a soft reference
     * under memory pressure, and show then builds a fresh instance.
     */
    private static SoftReference<FilterView> INSTANCE;
    private final DialogFullScreen customDialog;
    /**
     * Rebuilt by the done button from the selections at that moment; null until done is first
     * pressed.
     */
    List<FilterModel> selectedItems;
    private List<String> groupList = new ArrayList<>();
    /**
     * Children keyed by group position 0 and 1, matching groupList indices. Models are changed in
     * place, so selections survive while this instance is reused.
     */
    private SparseArray<List<FilterModel>> childList = new SparseArray<>();
    private String selectedName = "";
    /**
     * Static, so the listener given to the latest show call receives results even from a reused
     * dialog.
     */
    private static FilterResult filterResult;
    /**
     * Taken from AppLoader.getContext() cast to Activity, so show must be called while that
     * context is an Activity; show compares it to the current context to detect a stale dialog.
     */
    private Activity ownerActivity;
    Boolean gpsCheck = false;

    private FilterView() {
        ownerActivity = (Activity) AppLoader.getContext();
        customDialog = new DialogFullScreen(ownerActivity);
        customDialog.setContentView(R.layout.filter_dialog);
        selectedName = "";
        // Tapping the root area dismisses the dialog without delivering any result.
        customDialog.findViewById(R.id.root).setOnClickListener(view1 -> customDialog.dismiss());
        AnimatedExpandableListView expandableListView = customDialog.findViewById(R.id.elv);
        // The adapter's constructor fills groupList and childList, so it must be created before
        // anything reads them.
        expandableListView.setAdapter(new FilterAdapter());
        customDialog.show();
        // The list is made visible 100 ms after the dialog is shown; any exception from that call
        // is printed and ignored.
        expandableListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    expandableListView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100L);

        customDialog.findViewById(R.id.imgDone).setOnClickListener(view -> {
            customDialog.dismiss();
            // A new list each time, so lists already handed to the callback are not changed
            // afterwards.
            selectedItems = new ArrayList<>();
            selectedName = "";
            // SparseArray.keyAt walks keys in ascending order, so the sort group (key 1) is
            // visited last. selectedName therefore ends as the name of the last selected item,
            // which is the chosen sort option when there is one. For example, with the
            // free-delivery option and the distance sort chosen, it ends as the distance label.
            for (int i = 0; i < childList.size(); i++) {
                int key = childList.keyAt(i);
                for (FilterModel filterModel : childList.get(key)) {
                    if (filterModel.selected) {
                        selectedItems.add(filterModel);
                        selectedName = filterModel.name;
                    }
                }
            }
            // Sorting by distance requires the GPS provider to be enabled
            if (selectedName.equals("بر اساس نزدیکی")) {
                // With GPS off, no result is delivered and the settings prompt appears instead;
                // the user must press done again after enabling it.
                if (checkGPSOn(ownerActivity)) filterResult.setFilter(selectedItems);
            } else filterResult.setFilter(selectedItems);

        });
    }

    /**
     * Returns true only when the GPS provider is enabled; when it is off it also shows the
     * settings alert and stores false in gpsCheck.
     */
    private Boolean checkGPSOn(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            gpsCheck = false;
            showAlertSetting(context);
        } else {
            gpsCheck = true;
        }
        return gpsCheck;
    }

    private void showAlertSetting(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("مکان یاب");

        // Setting Dialog Message
        alertDialog
                .setMessage("مکان یاب شما غیر فعال است .\n مکان یاب فعال شود ؟");

        // On pressing Settings button
        alertDialog.setPositiveButton("تنظیمات",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen; nothing here waits for the
                        // user to come back.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        // on pressing cancel button
        alertDialog.setNegativeButton("بعدا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * A live instance is reused only while its activity is the one in front and not finishing. A
     * new FilterView shows itself in its constructor, hence the early return.
     */
    public static void show(FilterResult listener) {
        // The listener is replaced before the reuse check, so both paths report to the newest
        // caller.
        filterResult = listener;
        if (INSTANCE == null || INSTANCE.get() == null || INSTANCE.get().ownerActivity.isFinishing()
                || INSTANCE.get().ownerActivity != AppLoader.getContext()) {
            INSTANCE = new SoftReference<>(new FilterView());
            return;
        }
        INSTANCE.get().customDialog.show();
    }

    /**
     * Inner class that reads and mutates the outer groupList and childList directly; the
     * FilterModel objects it toggles are the same ones the done button scans.
     */
    class FilterAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

        /**
         * Appends to the outer lists, which start empty for each FilterView, because only its
         * constructor creates an adapter.
         */
        FilterAdapter() {
            groupList.add("قابلیت های مجموعه");
            groupList.add("مرتب سازی");

            List<FilterModel> child1 = new ArrayList<>();
            child1.add(new FilterModel("پیک رایگان دارد", "free_delivery"));
            child1.add(new FilterModel("پیش خرید دارد", "verbal_reference"));
            child1.add(new FilterModel("تخفیف دارد", "have_discount"));
            childList.put(0, child1);
            List<FilterModel> child2 = new ArrayList<>();
            child2.add(new FilterModel("بر اساس میزان اعتبار", "order:credit"));
            child2.add(new FilterModel("بر اساس حروف الفبا", "order:alphabet"));
            child2.add(new FilterModel("بر اساس نزدیکی", "order:distance"));
            childList.put(1, child2);
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return childList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds reports false, so the list does not rely on
            // ids to keep rows apart.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = LayoutInflater.from(AppLoader.getContext()).inflate(R.layout.item_group_filter, parent, false);
                holder.txt = convertView.findViewById(R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            holder.txt.setText(groupList.get(groupPosition));
            // The arrow icon shows up when the group is expanded and down when it is collapsed.
            if (isExpanded)
                holder.txt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(AppLoader.getContext(), R.drawable.ic_arrow_up), null, null, null);
            if (!isExpanded)
                holder.txt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(AppLoader.getContext(), R.drawable.ic_arrow_down), null, null, null);

            return convertView;
        }

        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
            final ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = LayoutInflater.from(AppLoader.getContext()).inflate(R.layout.item_child_filter, parent, false);
                holder.txt = convertView.findViewById(R.id.txt);
                holder.fl = convertView.findViewById(R.id.fl);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            FilterModel filterModel = childList.get(groupPosition).get(childPosition);
            holder.txt.setText(filterModel.name);
            // Colour and background are always set from the model, so a recycled view never keeps
            // another row's selected look.
            holder.txt.setTextColor(ContextCompat.getColor(AppLoader.getContext(), filterModel.selected ? R.color.white : R.color.gray_800));
            holder.fl.setBackgroundResource(filterModel.selected ? R.drawable.round_rectangle_green : R.drawable.round_rectangle_transparent);
            // The listener is rebound on every bind, so a recycled view toggles the model it
            // currently shows.
            holder.fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sort options are mutually exclusive: deselect the other "order" entries
                    if (filterModel.key.contains("order")) {
                        // Only entries of this group whose key contains "order" are cleared, and
                        // notifyDataSetChanged redraws them. For example, tapping the alphabet
                        // sort while the credit sort is selected clears credit, then the block
                        // below selects alphabet.
                        for (FilterModel model : childList.get(groupPosition)) {
                            if (!model.key.equals(filterModel.key)) if (model.key.contains("order")) {
                                model.selected = false;
                                notifyDataSetChanged();
                            }
                        }
                    }
                    // Updates this row's look directly as well as flipping the flag. Tapping an
                    // already selected sort option deselects it, leaving no sort chosen.
                    if (!filterModel.selected) {
                        v.setBackgroundResource(R.drawable.round_rectangle_green);
                        holder.txt.setTextColor(ContextCompat.getColor(AppLoader.getContext(), R.color.white));
                        filterModel.selected = true;
                    } else {
                        holder.txt.setTextColor(ContextCompat.getColor(AppLoader.getContext(), R.color.gray_800));
                        v.setBackgroundResource(R.drawable.round_rectangle_transparent);
                        filterModel.selected = false;
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows report themselves as not selectable; taps are handled by the click
            // listener on each row's frame.
            return false;
        }

        private class GroupHolder {
            TextView txt;

        }

        private class ChildHolder {
            TextView txt;
            FrameLayout fl;

        }
    }

    /**
     * Receives the list of selected models when done is pressed, unless the distance-sort GPS
     * check stops delivery.
     */
    public interface FilterResult {
        void setFilter(List<FilterModel> filterModelList);
    }
}
