/*
 * Builds the conversation's email list in onCreateView and opens tapped images full screen. After
 * ButterKnife binds the list, the presenter is made with this view and the context, the list gets
 * a vertical layout manager, and initRecyclerView asks the presenter to fill it. The contract's
 * setAdapter and showImageActivity are how the presenter reaches the screen. An image is saved as
 * a PNG in the cache folder, and its path is handed to ImageActivity.
 */
package com.sellenix.android.view.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.EmailContentRecyclerAdapter;
import com.sellenix.android.contract.EmailContentFragmentContract;
import com.sellenix.android.presenter.EmailContentFragmentPresenter;
import com.sellenix.android.view.ImageActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the emails of the chosen conversation. A tapped image opens full screen in ImageActivity.
 */
public class EmailContentFragment extends Fragment implements EmailContentFragmentContract.View {

    @BindView(R.id.recyclerViewEmailContent)
    RecyclerView recyclerViewEmailContent;

    private EmailContentFragmentContract.Presenter mPresenter;

    public EmailContentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_email_content, container, false);

        ButterKnife.bind(this, root);

        // The layout manager is set before initRecyclerView, so an adapter attached during that
        // call already has one to lay out with.
        mPresenter = new EmailContentFragmentPresenter(this, getContext());
        recyclerViewEmailContent.setLayoutManager(new LinearLayoutManager(getContext()));

        mPresenter.initRecyclerView();

        return root;
    }

    @Override
    public void setAdapter(EmailContentRecyclerAdapter adapter) {
        recyclerViewEmailContent.setAdapter(adapter);
    }

    @Override
    public void showImageActivity(Bitmap bitmap) {
        // A detached fragment has no context and so no cache folder, so the call ends there.
        if (bitmap == null || getContext() == null)
            return;

        // ImageActivity loads a location, so the bitmap is written to the cache folder and its
        // path is passed as IMAGE_URL.
        File file = new File(getContext().getCacheDir(), "email_image.png");
        // try-with-resources closes the stream even when compress fails. The fixed file name means
        // each image overwrites the one before, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed write, no activity is started, so ImageActivity is never handed the
            // path of a file that was not fully written.
            return;
        }

        Intent intent = new Intent(getContext(), ImageActivity.class);
        // SINGLE_TOP reuses an ImageActivity already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("IMAGE_URL", file.getAbsolutePath());
        startActivity(intent);
    }
}
