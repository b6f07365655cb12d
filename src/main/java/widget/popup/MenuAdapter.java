package widget.popup;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/** The visible items of a menu, one row each from the given layout, with their title and, if asked, their icon. */
public final class MenuAdapter extends BaseAdapter {
    public final TutorialDialog menu;
    public final LayoutInflater inflater;
    public boolean forceShowIcon;
    public final int itemLayoutRes;

    public MenuAdapter(TutorialDialog menu, LayoutInflater inflater, boolean forceShowIcon, int itemLayoutRes) {
        this.menu = menu;
        this.inflater = inflater;
        this.forceShowIcon = forceShowIcon;
        this.itemLayoutRes = itemLayoutRes;
    }

    private ArrayList<MenuItem> visibleItems() {
        ArrayList<MenuItem> visible = new ArrayList<>();
        for (int i = 0; i < menu.items.size(); i++) {
            MenuItem item = menu.items.getItem(i);
            if (item.isVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    @Override
    public int getCount() {
        return visibleItems().size();
    }

    @Override
    public MenuItem getItem(int position) {
        return visibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemLayoutRes, parent, false);
        MenuItem item = getItem(position);
        TextView title = view.findViewById(androidx.appcompat.R.id.title);
        if (title != null) {
            title.setText(item.getTitle());
        }
        ImageView icon = view.findViewById(androidx.appcompat.R.id.icon);
        if (icon != null) {
            icon.setImageDrawable(forceShowIcon ? item.getIcon() : null);
            icon.setVisibility(forceShowIcon && item.getIcon() != null ? View.VISIBLE : View.GONE);
        }
        view.setEnabled(item.isEnabled());
        return view;
    }
}
