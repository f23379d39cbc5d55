/*
 * Builds a drawer menu entry for the MaterialDrawer library showing an icon, a title and a check
 * mark for the chosen item, by inflating item_menu in convertView.
 */
package vmb.vn.com.applock.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.BaseDrawerItem;

import vmb.vn.com.applock.R;

public class CustomizeDrawerItem extends BaseDrawerItem {
    //declare variable
    private String title;
    private int icon;
    private boolean checkChoose = false;

    public CustomizeDrawerItem(int image, String title, boolean checkChoose) {

        this.icon = image;
        this.title = title;
        this.checkChoose = checkChoose;

    }

    @Override
    public String getType() {
        return "DRAW_ITEM";
    }

    @Override
    public int getLayoutRes() {
        // No layout resource is given here, because convertView inflates item_menu itself.
        return 0;
    }

    @Override
    public View convertView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        // A new row is inflated on every call instead of reusing the passed view.
        convertView = inflater.inflate(R.layout.item_menu, null);
        //get the id from layout item_menu
        ImageView imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);
        ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        //set visible imgCheck
        if (checkChoose) {
            //set visible imgCheck is True
            imgCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so titles stay aligned
            // whether or not the item is chosen.
            imgCheck.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(title);
        //set image of menu
        imgMenu.setImageResource(icon);

        return convertView;
    }

    public void setChoose(boolean checkChoose) {
        // Only stores the flag; the check mark changes when the drawer next calls convertView for
        // this item.
        this.checkChoose = checkChoose;
    }
}
