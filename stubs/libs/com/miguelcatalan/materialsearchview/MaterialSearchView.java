// Stand-in for the MaterialSearchView library (com.miguelcatalan.materialsearchview), which no registry serves;
// only the members this app calls. A FrameLayout holding one search box; it starts closed (gone).
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {

    public interface SearchViewListener {
        void onSearchViewShown();
        void onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);
        boolean onQueryTextChange(String newText);
    }

    private final EditText box;
    private boolean open;
    private boolean voiceSearch;
    private SearchViewListener searchViewListener;
    private OnQueryTextListener queryListener;

    public MaterialSearchView(Context context) { this(context, null); }

    public MaterialSearchView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        box = new EditText(context);
        box.setSingleLine(true);
        box.setInputType(InputType.TYPE_CLASS_TEXT);
        box.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        box.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) queryListener.onQueryTextChange(s.toString());
            }
            @Override public void afterTextChanged(Editable s) { }
        });
        box.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) submit();
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });
        setVisibility(GONE);
    }

    /** Recorded only: this stand-in has no voice input. */
    public void setVoiceSearch(boolean voiceSearch) { this.voiceSearch = voiceSearch; }

    public void setOnSearchViewListener(SearchViewListener listener) { searchViewListener = listener; }

    public void setOnQueryTextListener(OnQueryTextListener listener) { queryListener = listener; }

    /** Makes the view visible and focuses the box (no animation either way); tells onSearchViewShown(). */
    public void showSearch(boolean animate) {
        if (open) { box.requestFocus(); return; }
        open = true;
        setVisibility(VISIBLE);
        box.requestFocus();
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    /** Hides the view (the typed text stays); tells onSearchViewClosed(). */
    public void closeSearch() {
        // The library's closeSearch() empties the search box before hiding it; this stub leaves
        // the text as it was, so a reopened search still shows the last query.
        if (!open) return;
        open = false;
        box.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(box.getWindowToken(), 0);
        setVisibility(GONE);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
    }

    public boolean isSearchOpen() { return open; }

    /** A click on the item opens the search. */
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(i -> { showSearch(true); return true; });
    }

    private void submit() {
        if (queryListener != null) queryListener.onQueryTextSubmit(box.getText().toString());
    }
}
