/*
 * Shows a list of OfficialPerson entries in a RecyclerView, one row each with a round profile
 * picture, name, level line, and gender/country text with a flag. onBindViewHolder fills a row
 * from the entry at its position. Each ViewHolder wires a row click that looks up the entry under
 * the current adapter position and asks a presenter to open that user's profile. The merchant
 * presenter is used when set, otherwise the staff presenter, so either may be null, but a click
 * does nothing if both are.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.BeAMerchantActivityContract;
import com.sellenix.android.contract.SellenixStaffsActivityContract;
import com.sellenix.android.model.OfficialPerson;

import java.util.List;

public class OfficialPersonRecyclerAdapter extends RecyclerView.Adapter<OfficialPersonRecyclerAdapter.ViewHolder> {
    private List<OfficialPerson> personList;
    private SellenixStaffsActivityContract.Presenter staffPresenter;
    private BeAMerchantActivityContract.Presenter merchantPresenter;

    /**
     * Keeps the caller's list itself rather than a copy, so the caller must notify the adapter
     * after changing it; rows read it both at bind time and at click time.
     */
    public OfficialPersonRecyclerAdapter(List<OfficialPerson> personList, SellenixStaffsActivityContract.Presenter presenter, BeAMerchantActivityContract.Presenter merchantPresenter) {
        this.personList = personList;
        this.staffPresenter = presenter;
        this.merchantPresenter = merchantPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_official_person, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OfficialPerson person = personList.get(position);
        // The URL is built before the image check but is only used when the image name is
        // non-empty.
        String url = "https://media.example/live_api/live_profile_uploads/profile_album/" + person.getImage();
        // Gender must be non-null; "female" in any case picks the female drawable and any other
        // value the male one, which then serves as placeholder, error and fallback image.
        int placeHolder = person.getGender().equalsIgnoreCase("Female") ? R.drawable.user_female : R.drawable.user_male;
        if ((person.getImage() == null || person.getImage().equalsIgnoreCase("") || person.getImage().length() <= 0)) {
            holder.imageProfile.setImageResource(placeHolder);
        } else {
            // Glide loads from the network or disk cache, skips the memory cache, and crops the
            // picture to a circle.
            Glide.with(App.getContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .transform(new CircleCrop())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(holder.imageProfile);
        }
        holder.tvUsername.setText(person.getName());
        holder.tvSellenixLevel.setText("Sellenix Level " + person.getLevel());
        // The account named "sellenix" has no country, so the flag is hidden and a fixed label shown;
        // this runs case-insensitively.
        if(person.getName().equalsIgnoreCase("sellenix")){
            holder.tvGenderCountry.setText("Sellenix World");
            holder.ccp.setVisibility(View.GONE);
        }else{
            // A recycled holder that earlier showed the "sellenix" row had the flag set GONE, so
            // visibility is set back to VISIBLE here.
            holder.ccp.setVisibility(View.VISIBLE);
            holder.tvGenderCountry.setText(getGenderCountry(person));
            // The country code must be a decimal string, e.g. "44" becomes 44 and selects that
            // phone code's flag; a non-numeric value throws NumberFormatException.
            holder.ccp.setCountryForPhoneCode(Integer.parseInt(person.getCountryCode()));
        }
    }

    private String getGenderCountry(OfficialPerson item) {
        // Joins gender and country with a comma, e.g. "Male" and "Nepal" give "Male, Nepal".
        return item.getGender() + ", " + item.getCountry();
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutRoot;
        ImageView imageProfile;
        TextView tvUsername, tvSellenixLevel, tvGenderCountry;
        CountryCodePicker ccp;
        EditText etConCode;

        ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            imageProfile = itemView.findViewById(R.id.imageProfile);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvSellenixLevel = itemView.findViewById(R.id.tvSellenixLevel);
            tvGenderCountry = itemView.findViewById(R.id.tvGenderCountry);
            ccp = itemView.findViewById(R.id.ccp);
            etConCode = itemView.findViewById(R.id.etConCode);
            setUpCCP();
            showProfile();
        }

        /**
         * Leaves the picker showing only a flag, and disables it so it is display-only and opens
         * no selection dialog when tapped.
         */
        private void setUpCCP(){
            ccp.showFullName(false);
            ccp.hideNameCode(true);
            ccp.hidePhoneCode(true);
            ccp.setKeyboardAutoPopOnSearch(false);
            ccp.setSelectionDialogShowSearch(false);
            ccp.setClickable(false);
            ccp.setEnabled(false);
            ccp.showFlag(true);
        }

        /**
         * The position is read when the row is clicked, not captured at bind, so a row that moved
         * since binding still opens the right user; NO_POSITION (row removed or layout pending)
         * and empty names are ignored.
         */
        private void showProfile(){
            layoutRoot.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if(position != RecyclerView.NO_POSITION){
                    String username = personList.get(position).getName();
                    if(username != null && username.length() > 0){
                        if(merchantPresenter != null){
                            merchantPresenter.showUserProfile(username);
                        }else if(staffPresenter != null){
                            staffPresenter.showUserProfile(username);
                        }
                    }
                }
            });
        }
    }
}
