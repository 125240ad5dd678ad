/*
 * Creating a chatroom takes two backend requests. checkChatroom first checks the user's level on
 * the device, then asks the server whether the name is free and the room limit allows another.
 * Only a 9000 answer goes on to createBackendChatroom, which sends the full details from the view.
 * editChatroom saves the details of an existing room and hands the edited values back to the
 * caller in an Intent. Both success paths close the screen through complete, 1500 ms later. The
 * view's button is disabled while a create or edit request is running and re-enabled on every
 * outcome except a successful edit.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sellenix.android.contract.CreateChatroomActivityContract;
import com.sellenix.android.model.RequestChatroom;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateChatroomActivityPresenter implements CreateChatroomActivityContract.Presenter {

    private CreateChatroomActivityContract.View mView;
    private Context mContext;

    public CreateChatroomActivityPresenter(Context mContext, CreateChatroomActivityContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void checkChatroom() {

        // Enforced on the device with no request: level 9 is rejected and level 10 proceeds.
        if (RuntimeObjects.getPersonalData().getUserLevel() < 10) {
            mView.showError("Minimum Sellenix level 10 required for creating a chatroom.");

        } else {
            Retrofit retrofit = RetrofitClient.getBackendRetrofitInstance();
            ApiService apiService = retrofit.create(ApiService.class);

            // Only the name is taken from the view; the other fields are fixed values, because
            // this request only checks the name and the user's limit.
            Call<ResponseCode> call = apiService.checkChatroom(new RequestChatroom(
                    -1,
                    RuntimeObjects.getPersonalData().getApiKey(),
                    RuntimeObjects.getPersonalData().getUsername(),
                    mView.getName(),
                    "",
                    0,
                    "0",
                    ""

            ));
            call.enqueue(new Callback<ResponseCode>() {
                @Override
                public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                    ResponseCode checkChatroomResponse = response.body();
                    if (checkChatroomResponse == null) {
                        mView.showError("Backend Server: Unknown server error encountered.");

                    } else {
                        if (checkChatroomResponse.getResponseCode() == 9000) {
                            // Creation handles the button state itself.
                            createBackendChatroom();
                            return;

                        } else if (checkChatroomResponse.getResponseCode() == 9001) {
                            mView.showError("The chatroom name already exists.");

                        } else if (checkChatroomResponse.getResponseCode() == 9002) {
                            // The five-room limit is reported by the server through code 9002, not
                            // counted on the device.
                            mView.showError("You have reached maximum chatroom limit (5 chatrooms per user).");

                        } else if (checkChatroomResponse.getResponseCode() == 9003) {
                            mView.showError("Unknown error checking chatroom.");

                        } else {
                            mView.showError("Backend Server: Unknown error encountered.");
                        }
                    }
                    mView.enableButton(true);
                }

                @Override
                public void onFailure(Call<ResponseCode> call, Throwable t) {
                    mView.showError("Unknown server error encountered.");
                    mView.enableButton(true);

                }
            });
        }
    }

    @Override
    public void createBackendChatroom() {
        // Stays disabled until one of the callbacks below re-enables it.
        mView.enableButton(false);
        Retrofit retrofit = RetrofitClient.getBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        // Confirming details and attempt to create chat room with the data supplied.
        RequestChatroom request = new RequestChatroom(
                0,
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                mView.getName(),
                mView.getDescription(),
                mView.getMinLevel(),
                mView.getUserCanKick(),
                mView.getTags()
        );

        Call<ResponseCode> call = apiService.createChatroom(request);
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode createResponse = response.body();
                if (createResponse == null) {
                    mView.showError("Backend Server: Unknown server error encountered.");

                } else {
                    if (createResponse.getResponseCode() == 9000) {
                        mView.showSuccess("Chatroom successfully created.");
                        // Schedules the close with no extras, and the button is still re-enabled
                        // just below while the 1500 ms delay runs.
                        complete(null);

                    } else if (createResponse.getResponseCode() == 9060) {
                        // Creation uses codes 9060 and 9010, which are separate from the codes the
                        // name check returns.
                        mView.showError("Unable to create realtime chatroom. Please try later.");

                    } else if (createResponse.getResponseCode() == 9010) {
                        mView.showError("The chatroom name already exists.");

                    } else {
                        mView.showError("Backend Server: Unknown error encountered.");
                    }
                }
                mView.enableButton(true);
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showError("Unknown server error encountered.");
                mView.enableButton(true);

            }
        });
    }

    @Override
    public void editChatroom() {
        mView.showProgress(true);
        mView.enableButton(false);
        Retrofit retrofit = RetrofitClient.getBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        // Save the edited details of the existing chat room.
        RequestChatroom request = new RequestChatroom(
                mView.getRoomAddress(),
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                mView.getName(),
                mView.getDescription(),
                mView.getMinLevel(),
                mView.getUserCanKick(),
                mView.getTags()
        );

        Call<ResponseCode> call = apiService.editChatroomDetails(request);
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode editResponse = response.body();
                // A null body and any non-9000 code both fall into the else branch.
                if (editResponse != null && editResponse.getResponseCode() == 9000) {
                    mView.showSuccess("Chatroom details saved.");

                    Intent intent = new Intent();
                    intent.putExtra("CHATROOM_DESCRIPTION", mView.getDescription());
                    // Min level, can-kick and address go through String.valueOf, so each extra is
                    // read back as a String; description and tags are passed as the view's getters
                    // return them.
                    intent.putExtra("CHATROOM_MIN_LEVEL", String.valueOf(mView.getMinLevel()));
                    intent.putExtra("CHATROOM_TAGS", mView.getTags());
                    intent.putExtra("CHATROOM_CAN_KICK", String.valueOf(mView.getUserCanKick()));
                    intent.putExtra("CHATROOM_ADDRESS", String.valueOf(mView.getRoomAddress()));
                    complete(intent);
                    // Left disabled on success, so the form can't be sent again before the delayed
                    // close runs.
                    mView.enableButton(false);

                } else {
                    // This branch reports the failure through showSuccess, then hides progress and
                    // re-enables the button so the user can try again.
                    mView.showSuccess("Unable to save chatroom details.");
                    mView.showProgress(false);
                    mView.enableButton(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showSuccess("Unknown server error encountered.");
                mView.showProgress(false);
                mView.enableButton(true);
            }
        });
    }

    /**
     * new Handler() with no argument binds to the calling thread's Looper. Here that is the main
     * thread, because Retrofit's callbacks run there. extras is null after create and holds the
     * edited values after edit.
     */
    private void complete(Intent extras) {
        new Handler().postDelayed(() -> mView.closeSelf(extras), 1500);
    }
}
