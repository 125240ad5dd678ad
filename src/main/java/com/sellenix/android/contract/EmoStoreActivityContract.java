/*
 * Presenter and view pair for an emoticon store grid with a spinner; buyEmo gets the item position
 * along with the Button widget itself.
 */
package com.sellenix.android.contract;

import android.widget.ArrayAdapter;
import android.widget.Button;

import com.sellenix.android.adapters.EmoGroupAdapter;

public interface EmoStoreActivityContract {

    interface Presenter {

        void initGrid();
        void buyEmo(int pos, Button btnBuy);

    }

    interface View {

        void showProgress(boolean isShow);

        void showError(String message);

        void setAdapter(EmoGroupAdapter adapter);

        void setSpinnerData(ArrayAdapter<String> adapter);


    }

}
