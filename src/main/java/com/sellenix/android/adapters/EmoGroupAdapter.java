/*
 * Builds one card per emoticon pack, with a grid of its emoticons, name, price, emoticon count and
 * a buy button. For a group with emoticons, it first sets each Emo's saved name to a full URL and
 * then hands the list to an EmoAdapter for the inner grid. Buying goes through a confirmation
 * dialog and then to the presenter's buyEmo, which gets the group id and the button. Packs already
 * recorded as bought get a disabled "bought" button instead.
 */
package com.sellenix.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.sellenix.android.R;
import com.sellenix.android.contract.EmoStoreActivityContract;
import com.sellenix.android.model.Emo;
import com.sellenix.android.model.EmoGroup;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.List;

public class EmoGroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<EmoGroup> groupList;
    private EmoStoreActivityContract.Presenter mPresenter;

    public EmoGroupAdapter(Context mContext, List<EmoGroup> groupList, EmoStoreActivityContract.Presenter mPresenter) {
        this.mContext = mContext;
        this.groupList = groupList;
        this.mPresenter = mPresenter;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated with a null root on every call, so no view is recycled. Nested grids and
        // listeners are rebuilt each time.
        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_emo_group, null);

        GridView gridEmo = view.findViewById(R.id.gridEmo);
        TextView tvEmoName = view.findViewById(R.id.tvEmoName);
        TextView tvEmoPrice = view.findViewById(R.id.tvEmoPrice);
        TextView tvEmoNos = view.findViewById(R.id.tvEmoNos);
        Button button = view.findViewById(R.id.btnBuy);

        EmoGroup group = groupList.get(i);

        // Only groups with an emoticon list get the grid filled and the buy button wired. For the
        // rest, the button is left as inflated.
        if (group.getEmoList() != null) {
            for (Emo emo : group.getEmoList()) {
                // The URL is built from the group's path and the emoticon's image file name, and
                // stored on the model for EmoAdapter to load.
                String emoName = "https://app.example/live_api/live_emoticons/" + group.getPath() + "/" + emo.getImage();
                emo.setSavedEmoName(emoName);
            }
            EmoAdapter adapter = new EmoAdapter(mContext, group.getEmoList());
            gridEmo.setAdapter(adapter);

            // Bought packs are looked up by the group id turned into a String.
            if (RuntimeObjects.isEmoticonBought(String.valueOf(group.getGroupId()))) {
                button.setText(R.string.bought);
                button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_secondary_bg));
                button.setEnabled(false);
                button.setOnClickListener(null);
            }

            // A bought pack's button is disabled above, and a disabled view gets no clicks, so
            // this dialog only opens for packs not yet bought.
            button.setOnClickListener(view1 -> {
                showConfirmation(viewGroup, button, group);
            });
        }

        tvEmoName.setText(group.getGroupName());
        tvEmoPrice.setText(getPrice(group.getPrice()));
        tvEmoNos.setText(getNoOfEmo(group.getEmoList()));

        return view;
    }

    /**
     * Opens a confirmation on the list's context. Touches outside the dialog don't close it. YES
     * passes the group id and the button to buyEmo, so the presenter can update the button. NO
     * only closes the dialog.
     */
    public void showConfirmation(ViewGroup viewGroup, Button button, EmoGroup group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(viewGroup.getContext());
        builder.setTitle("Confirm");
        builder.setMessage("Do you want to buy this emo pack?");

        builder.setPositiveButton("YES", (di, v) -> {
            mPresenter.buyEmo(group.getGroupId(), button);
            di.dismiss();
        });

        builder.setNegativeButton("NO", (di, v) -> {
            di.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Worked example: a price of 0 gives "FREE", and 5.0 gives "RC 5.0", because a double joined
     * to a String keeps its ".0".
     */
    private String getPrice(double price) {
        if (price == 0) {
            return "FREE";
        }
        return "RC " + price;
    }

    private String getNoOfEmo(List<Emo> emoList) {
        // A null list counts as 0. The count is added right after the no_of_emo string, so 12
        // emoticons show that text followed by "12".
        return mContext.getResources().getString(R.string.no_of_emo) + (emoList == null ? 0 : emoList.size());
    }
}
