package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.contract.EmailActivityContract;
import com.sellenix.android.presenter.EmailActivityPresenter;
import com.sellenix.android.view.fragments.EmailListFragment;

/**
 * Hosts the email list in frameLayoutEmail; the list fragment swaps in the content of a chosen
 * email and puts the list on the back stack.
 */
public class EmailActivity extends AppCompatActivity implements EmailActivityContract.View {

    @BindView(R.id.frameLayoutEmail)
    FrameLayout frameLayoutEmail;

    private EmailActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_email);
        }

        mPresenter = new EmailActivityPresenter(this, this);

        // On recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Replace is used with no back stack entry, so the list is the bottom screen and the
            // home arrow finishes from it.
            ft.replace(R.id.frameLayoutEmail, new EmailListFragment());
            // commit() is allowed here because the state has not been saved yet during onCreate.
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // From an open email the home arrow goes back to the list; from the list it closes.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                getSupportFragmentManager().popBackStack();
            else
                finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
