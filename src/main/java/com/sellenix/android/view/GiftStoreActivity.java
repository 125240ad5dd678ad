/*
 * Shows a paged, searchable and sortable grid of gifts, with a presenter doing the loading and
 * calling back to set adapters, toggle the paging spinner and report errors. Reaching the bottom
 * of the grid requests one page, and no further page is requested until setLoadMore turns paging
 * back on. The first visible position is saved at that moment so that scrollToPosition can return
 * to it. Typing searches on every change and clears the search when the box is emptied, while the
 * sort spinner forwards only selections the user made by touch.
 */
package com.sellenix.android.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.GiftAdapter;
import com.sellenix.android.contract.GiftStoreActivityContract;
import com.sellenix.android.presenter.GiftStoreActivityPresenter;
import com.sellenix.android.utilities.RuntimeObjects;

public class GiftStoreActivity extends AppCompatActivity implements GiftStoreActivityContract.View {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.spnSortBy)
    Spinner spnSortBy;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.progressPagination)
    ProgressBar progressPagination;
    @BindView(R.id.layoutRetry)
    LinearLayout layoutRetry;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.btnRetry)
    Button btnRetry;

    /**
     * Set by a touch on the spinner and reset after each selection. This tells user choices apart
     * from selections the spinner fires by itself, such as when its adapter is set.
     */
    private boolean spinnerTouched;

    private GiftStoreActivityContract.Presenter mPresenter;

    /**
     * The first visible grid position, recorded when a new page is requested. scrollToPosition
     * returns to it.
     */
    private int lastGridPos = 0;

    /**
     * The paging gate. When true, the next scroll to the bottom requests a page; the request
     * clears it, and only setLoadMore sets it again.
     */
    private boolean loadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_store);

        ButterKnife.bind(this);


        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(R.string.actionbar_gift_store);
        }

        // The listeners are registered before mPresenter exists. The scroll listener checks for
        // null, while the others rely on the presenter being assigned before any user input
        // arrives.
        registerEvents();

        mPresenter = new GiftStoreActivityPresenter(this, this);
        mPresenter.downloadGift();
    }

    private void registerEvents(){
        btnSearch.setOnClickListener(v -> {
            String search = etSearch.getText().toString();
            // Blank input such as "   " is ignored, because the trimmed text must still have a
            // length above zero.
            if(search.length() > 0 && search.trim().length() > 0){
                mPresenter.searchGift(search);
                RuntimeObjects.hideKeyboard(this, btnSearch);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box itself rather than s. Empty text clears the search; anything else,
                // even spaces alone, starts a search at once.
                String value = etSearch.getText().toString();
                if(value.length() == 0){
                   mPresenter.clearSearch();
                }
                else{
                    mPresenter.searchGift(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // SORT BY SPINNER
        spnSortBy.setOnTouchListener((v, event) -> {
            spinnerTouched = true;
            // Returning false lets the spinner still handle the touch and open its list.
            return false;
        });

        spnSortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(spinnerTouched){
                    // SELECTION CHANGED WITH USER INTERVENTION
                    mPresenter.onSpinnerSelection(position);
                }
                // Reset after every selection so that a later selection made by code is not passed
                // on.
                spinnerTouched = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // PAGINATION
        gridView.setOnScrollListener(new GridView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty grid never triggers paging, so 0 + 0 == 0 is not mistaken for reaching
                // the end.
                if(totalItemCount != 0){
                    // The bottom is reached when the visible range ends at the last item. For
                    // example, first visible 12 plus 8 visible equals 20 total.
                    if((firstVisibleItem + visibleItemCount) == totalItemCount){
                        if(mPresenter != null && loadMore){
                            // Cleared before the download so that the scroll events that keep
                            // arriving while at the bottom do not start more requests.
                            loadMore = false;
                            lastGridPos = gridView.getFirstVisiblePosition();
                            mPresenter.downloadGift();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        // This is the only place paging is re-enabled after a scroll request has cleared loadMore.
        this.loadMore = loadMore;
    }

    @Override
    public void setAdapter(GiftAdapter adapter) {
        gridView.setAdapter(adapter);
        // Makes the grid visible again in case an earlier error hid it.
        gridView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToPosition() {
        gridView.setSelection(lastGridPos);
    }

    @Override
    public void showProgressPagination(boolean show) {
        if(show){
            progressPagination.setVisibility(View.VISIBLE);
        }
        else{
            progressPagination.setVisibility(View.GONE);
        }

        // The retry panel is hidden whether the paging spinner is shown or hidden.
        layoutRetry.setVisibility(View.GONE);
    }

    @Override
    public void showGiftError(int error) {
        layoutRetry.setVisibility(View.VISIBLE);
        progressPagination.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        // error is a string resource id, not the text itself.
        tvError.setText(error);

        // Retry reloads through the same downloadGift call that paging uses.
        btnRetry.setOnClickListener(v -> mPresenter.downloadGift());

        tvError.setText(RuntimeObjects.getStringResource(error));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow closes this screen.
        if(item.getItemId() == android.R.id.home){
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setSpinnerData(ArrayAdapter<String> adapter) {
        spnSortBy.setAdapter(adapter);
    }

    @Override
    public int getSpinnerPosition() {
        // The index of the current sort choice, or AdapterView.INVALID_POSITION (-1) when nothing
        // is selected.
        return spnSortBy.getSelectedItemPosition();
    }

    /**
     * Builds a pop-up from layout_no_internet whose OK view dismisses it. Touches outside the
     * pop-up are ignored.
     */
    private void showNoInternetPopUp(){
        View view = getLayoutInflater().inflate(R.layout.layout_no_internet, null);
        TextView btnOk = view.findViewById(R.id.btnOK);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
