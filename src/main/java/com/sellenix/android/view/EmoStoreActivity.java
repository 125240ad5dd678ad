/*
 * Shows a grid of emo groups with a progress bar and a retry panel, and leaves the loading to a
 * presenter that reports back through the contract's View methods. onCreate binds the views,
 * builds the presenter with this activity passed twice, and asks it to fill the grid. setAdapter
 * and setSpinnerData receive the grid and sort adapters, while showProgress and showError switch
 * the screen state. Each state method makes exactly one of the progress bar, the grid or the retry
 * layout visible.
 */
package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.EmoGroupAdapter;
import com.sellenix.android.contract.EmoStoreActivityContract;
import com.sellenix.android.presenter.EmoStoreActivityPresenter;

public class EmoStoreActivity extends AppCompatActivity implements EmoStoreActivityContract.View {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.spnSortBy)
    Spinner spnSortBy;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layoutRetry)
    LinearLayout layoutRetry;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.btnRetry)
    Button btnRetry;

    private EmoStoreActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emo_store);

        // This must run after setContentView so the @BindView fields can be found in the inflated
        // layout. A missing id or a view of the wrong class makes binding throw.
        ButterKnife.bind(this);

        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(R.string.actionbar_emo_store);
        }


        // REGISTER PRESENTER
        mPresenter = new EmoStoreActivityPresenter(this, this);



        // mPresenter must be assigned first, because this call and the retry button in showError
        // both go through it.
        mPresenter.initGrid();
    }

    @Override
    public void setAdapter(EmoGroupAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    @Override
    public void setSpinnerData(ArrayAdapter<String> adapter) {
        spnSortBy.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home/up arrow closes this screen. Any other item falls through to the
        // default handling.
        if(item.getItemId() == android.R.id.home){
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        if(show){
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            layoutRetry.setVisibility(View.GONE);
        }
        else {
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            layoutRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        layoutRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        tvError.setText(error);

        // The listener is replaced each time an error is shown, and it simply runs initGrid again.
        btnRetry.setOnClickListener(v -> mPresenter.initGrid());
    }
}
