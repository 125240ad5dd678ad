/*
 * Runs the emoticon store screen. The constructor fills the sort spinner, and initGrid fetches the
 * showcase of emoticon groups and hands the view an EmoGroupAdapter that also holds this
 * presenter. buyEmo posts a purchase for one group id. Both calls go through Retrofit's enqueue,
 * so their results arrive later in callbacks that update the view and show toasts. After a
 * successful purchase, those callbacks also queue an emoticon download and append the group id to
 * the in-memory emoticon list in RuntimeObjects.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sellenix.android.R;
import com.sellenix.android.adapters.EmoGroupAdapter;
import com.sellenix.android.contract.EmoStoreActivityContract;
import com.sellenix.android.model.RequestEmoticons;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseEmoticons;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.services.DownloadEmoticonsService;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EmoStoreActivityPresenter implements EmoStoreActivityContract.Presenter {

    private EmoStoreActivityContract.View mView;
    private Context mContext;
    /**
     * Holds the adapter from the last successful initGrid; each success replaces it with a new one
     * rather than updating it.
     */
    EmoGroupAdapter emoAdapter;

    public EmoStoreActivityPresenter(EmoStoreActivityContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;

        // Runs during construction, so the view passed in must already be able to take spinner
        // data.
        initSpinnerSort();
    }

    private void initSpinnerSort() {
        // The labels are fixed strings, and this class only supplies them to the spinner; nothing
        // here reacts to a selection.
        String[] sortOptions = new String[]{
                "Highest First", "Lowest First", "Popular First"
        };

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(mContext, R.layout.layout_spinner_item, sortOptions);
        mView.setSpinnerData(spinnerAdapter);
    }


    @Override
    public void initGrid() {
        // The offline message is shown, but the method does not return here, so the progress
        // indicator and the request below still run.
        if (!Connection.internetConnection(mContext)) {
            mView.showError("No Internet Connection!");
        }

        mView.showProgress(true);

        // Uses the long-cached Retrofit instance, while buyEmo uses the plain backend instance.
        Retrofit retrofit = RetrofitClient.getLongCachedBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<ResponseEmoticons> call = apiService.showCaseEmoticons();
        call.enqueue(new Callback<ResponseEmoticons>() {
            @Override
            public void onResponse(Call<ResponseEmoticons> call, Response<ResponseEmoticons> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, which lands in the
                // outer else branch with the same toast as an unrecognised code.
                ResponseEmoticons data = response.body();

                if (data != null) {
                    // Only code 9000 builds and sets the grid adapter. The progress indicator is
                    // hidden on every path, including onFailure.
                    if (data.getResponseCode() == 9000) {
                        emoAdapter = new EmoGroupAdapter(mContext, data.getEmoGroup(), EmoStoreActivityPresenter.this);
                        mView.setAdapter(emoAdapter);
                        mView.showProgress(false);
                    } else {
                        mView.showProgress(false);
                        Toast.makeText(mContext, "Error encountered while downloading data.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    mView.showProgress(false);
                    Toast.makeText(mContext, "Error encountered while downloading data.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseEmoticons> call, Throwable t) {
                mView.showProgress(false);
                Toast.makeText(mContext, "Unknown server error encountered.", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void buyEmo(final int emoGroupId, final Button btnBuy) {

        RetrofitClient retrofitClient = new RetrofitClient();
        Retrofit retrofit = RetrofitClient.getBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        // Credentials are read with no null check, so getPersonalData() must already be populated
        // before a purchase is attempted.
        String api_key = RuntimeObjects.getPersonalData().getApiKey();
        String username = RuntimeObjects.getPersonalData().getUsername();
        RequestEmoticons emoticons = new RequestEmoticons(api_key, username, emoGroupId);

        Call<ResponseCode> call = apiService.buyEmoticons(emoticons);
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode data = response.body();
                if (data != null) {
                    if (data.getResponseCode() == 9000) {
                        // Success first queues the emoticon download, then updates the toast, the
                        // button and the stored list.
                        downloadEmoticonData();
                        Toast.makeText(mContext," Emo successfully bought!",Toast.LENGTH_LONG).show();
                        btnBuy.setText("BOUGHT");
                        btnBuy.setBackground(ContextCompat.getDrawable(mContext,R.drawable.button_secondary_bg));
                        btnBuy.setEnabled(false);
                        // Adds the id to the comma-separated list; for example, a stored "3,7" and
                        // group 12 become "3,7,12".
                        String currentEmoList = RuntimeObjects.getPersonalActivities().getEmoticons();
                        RuntimeObjects.getPersonalActivities().setEmoticons(currentEmoList  + "," + emoGroupId);
                    } else if (data.getResponseCode() == 9001){
                        Toast.makeText(mContext," Not enough credit!",Toast.LENGTH_LONG).show();
                    } else if (data.getResponseCode() == 9002){
                        Toast.makeText(mContext," Emo already bought!",Toast.LENGTH_LONG).show();
                    } else if (data.getResponseCode() == 9070){
                        Toast.makeText(mContext,"Invalid emo pack!",Toast.LENGTH_LONG).show();
                    } else if (data.getResponseCode() == 9050){
                        Toast.makeText(mContext," Invalid user!",Toast.LENGTH_LONG).show();
                    } else if (data.getResponseCode() == 9090){
                        Toast.makeText(mContext,"Unknown server error encountered! ",Toast.LENGTH_LONG).show();
                    } else if (data.getResponseCode() == 9091){
                        Toast.makeText(mContext,"Empty data!",Toast.LENGTH_LONG).show();
                    } else if (data.getResponseCode() == 9092){
                        Toast.makeText(mContext,"Invalid request!",Toast.LENGTH_LONG).show();
                    } else if (data.getResponseCode() == 9093){
                        Toast.makeText(mContext," Empty parameters!",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                // A transport failure only shows a toast and leaves the button as it was, so the
                // user can try again.
                Toast.makeText(mContext," Emo Buying Deal Failed !!",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hands the work to DownloadEmoticonsService through its static enqueueWork, with an intent
     * aimed at that service.
     */
    private void downloadEmoticonData(){
        Intent intent = new Intent(mContext, DownloadEmoticonsService.class);
        DownloadEmoticonsService.enqueueWork(mContext, intent);
    }

}
