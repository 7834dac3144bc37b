// Stand-in for the ProgressLayout library (com.nguyenhoanglam.progresslayout), which no registry serves; only the
// members this app calls. The children declared in XML are the content. The state views it adds itself (a centred
// ProgressBar, and a centred box of icon + message + retry button for empty/error) are never treated as content.
package com.nguyenhoanglam.progresslayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressLayout extends RelativeLayout {
    private ProgressBar loading;
    private LinearLayout stateBox;
    private ImageView stateIcon;
    private TextView stateMessage;
    private Button stateButton;
    /** Content children this layout hid, with the visibility each had before. */
    private final Map<View, Integer> hidden = new HashMap<>();

    public ProgressLayout(Context context) { super(context); }

    public ProgressLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void showLoading(List<Integer> skipIds) {
        hideContent(skipIds);
        stateBox.setVisibility(GONE);
        loading.setVisibility(VISIBLE);
    }

    public void showEmpty(Drawable icon, String message, List<Integer> skipIds) {
        showState(icon, message, null, null, skipIds);
    }

    public void showError(Drawable icon, String message, String buttonText, View.OnClickListener retry, List<Integer> skipIds) {
        showState(icon, message, buttonText, retry, skipIds);
    }

    /** Brings back the content it hid (unless the app has since set a child's visibility itself) and hides its own views. */
    public void showContent() {
        for (Map.Entry<View, Integer> e : hidden.entrySet()) {
            if (e.getKey().getVisibility() == GONE) e.getKey().setVisibility(e.getValue());
        }
        hidden.clear();
        if (loading != null) loading.setVisibility(GONE);
        if (stateBox != null) stateBox.setVisibility(GONE);
    }

    private void showState(Drawable icon, String message, String buttonText, View.OnClickListener retry, List<Integer> skipIds) {
        hideContent(skipIds);
        loading.setVisibility(GONE);
        stateIcon.setImageDrawable(icon);
        stateIcon.setVisibility(icon == null ? GONE : VISIBLE);
        stateMessage.setText(message);
        stateButton.setText(buttonText);
        stateButton.setOnClickListener(retry);
        stateButton.setVisibility(buttonText == null && retry == null ? GONE : VISIBLE);
        stateBox.setVisibility(VISIBLE);
    }

    private void hideContent(List<Integer> skipIds) {
        if (loading == null) addStateViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loading || child == stateBox) continue;
            if (skipIds != null && skipIds.contains(child.getId())) continue;
            if (!hidden.containsKey(child)) hidden.put(child, child.getVisibility());
            child.setVisibility(GONE);
        }
    }

    private void addStateViews() {
        Context c = getContext();
        LayoutParams centre = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centre.addRule(CENTER_IN_PARENT);
        loading = new ProgressBar(c);
        addView(loading, centre);
        stateBox = new LinearLayout(c);
        stateBox.setOrientation(LinearLayout.VERTICAL);
        stateBox.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        stateIcon = new ImageView(c);
        stateBox.addView(stateIcon, new LinearLayout.LayoutParams(size, size));
        stateMessage = new TextView(c);
        stateMessage.setGravity(Gravity.CENTER);
        stateBox.addView(stateMessage);
        stateButton = new Button(c);
        stateBox.addView(stateButton);
        LayoutParams centre2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centre2.addRule(CENTER_IN_PARENT);
        addView(stateBox, centre2);
    }
}
