/*
 * Stand-in for com.rilixtech.widget.countrycodepicker.CountryCodePicker (the countrycodepicker library,
 * not available here): a text view showing the selected country from a small table (flag, full name,
 * name code and phone code, each shown or hidden as the app asks). A tap, while it is clickable and
 * enabled, opens a list to pick another country, with a search box unless turned off. It starts on the
 * country of the default locale when the table has it, else on the first one.
 */
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {

    /** name code, full name, phone code; in name order */
    private static final String[][] COUNTRIES = {
            {"AU", "Australia", "61"},
            {"CN", "China", "86"},
            {"IN", "India", "91"},
            {"ID", "Indonesia", "62"},
            {"JP", "Japan", "81"},
            {"MY", "Malaysia", "60"},
            {"PH", "Philippines", "63"},
            {"SG", "Singapore", "65"},
            {"KR", "South Korea", "82"},
            {"TH", "Thailand", "66"},
            {"GB", "United Kingdom", "44"},
            {"US", "United States", "1"},
            {"VN", "Vietnam", "84"},
    };

    private String[] selected;
    private boolean showFullName;
    private boolean hideNameCode;
    private boolean hidePhoneCode;
    private boolean showFlag = true;
    private boolean dialogShowSearch = true;
    private boolean keyboardAutoPopOnSearch = true;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selected = COUNTRIES[0];
        String localeCountry = Locale.getDefault().getCountry();
        for (String[] c : COUNTRIES) {
            if (c[0].equalsIgnoreCase(localeCountry)) {
                selected = c;
            }
        }
        setClickable(true);
        refresh();
    }

    public void showFullName(boolean show) {
        showFullName = show;
        refresh();
    }

    public void hideNameCode(boolean hide) {
        hideNameCode = hide;
        refresh();
    }

    public void hidePhoneCode(boolean hide) {
        hidePhoneCode = hide;
        refresh();
    }

    public void showFlag(boolean show) {
        showFlag = show;
        refresh();
    }

    public void setKeyboardAutoPopOnSearch(boolean autoPop) {
        keyboardAutoPopOnSearch = autoPop;
    }

    public void setSelectionDialogShowSearch(boolean show) {
        dialogShowSearch = show;
    }

    /** Selects the (first) country with this phone code; an unknown code leaves the selection. */
    public void setCountryForPhoneCode(int phoneCode) {
        // Only the thirteen countries in the table above can be chosen in this stub, whereas the
        // library lists every country. A phone code outside the table, such as 49, finds no row
        // here, so the current country stays selected.
        String code = String.valueOf(phoneCode);
        for (String[] c : COUNTRIES) {
            if (c[2].equals(code)) {
                selected = c;
                refresh();
                return;
            }
        }
    }

    public String getSelectedCountryName() {
        return selected[1];
    }

    /** The phone code, digits only (e.g. "62"). */
    public String getSelectedCountryCode() {
        return selected[2];
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && isClickable()) {
            showSelectionDialog();
            return true;
        }
        return handled;
    }

    private void showSelectionDialog() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint("Search");
        search.setSingleLine(true);
        ListView list = new ListView(context);
        List<String[]> shown = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        fill(shown, adapter, "");
        if (dialogShowSearch) {
            content.addView(search);
        }
        content.addView(list);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Select a country")
                .setView(content)
                .setNegativeButton("Close", null)
                .create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fill(shown, adapter, s.toString());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            selected = shown.get(position);
            refresh();
            dialog.dismiss();
        });
        if (dialogShowSearch && keyboardAutoPopOnSearch && dialog.getWindow() != null) {
            search.requestFocus();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    private void fill(List<String[]> shown, ArrayAdapter<String> adapter, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        // The selection list and its search cover only the thirteen rows of this table, not the
        // library's full country list.
        for (String[] c : COUNTRIES) {
            if (q.isEmpty() || c[1].toLowerCase(Locale.ROOT).contains(q) || c[0].equalsIgnoreCase(q)
                    || c[2].startsWith(q.replace("+", ""))) {
                shown.add(c);
                adapter.add(flag(c[0]) + "  " + c[1] + " (" + c[0] + ")  +" + c[2]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void refresh() {
        StringBuilder text = new StringBuilder();
        if (showFlag) {
            text.append(flag(selected[0]));
        }
        if (showFullName) {
            append(text, selected[1]);
        }
        if (!hideNameCode) {
            append(text, "(" + selected[0] + ")");
        }
        if (!hidePhoneCode) {
            append(text, "+" + selected[2]);
        }
        setText(text);
    }

    private static void append(StringBuilder text, String part) {
        if (text.length() > 0) {
            text.append(' ');
        }
        text.append(part);
    }

    /** The flag emoji: the name code's letters as regional indicator symbols. */
    private static String flag(String nameCode) {
        StringBuilder flag = new StringBuilder();
        for (char ch : nameCode.toUpperCase(Locale.ROOT).toCharArray()) {
            flag.appendCodePoint(0x1F1E6 + (ch - 'A'));
        }
        return flag.toString();
    }
}
