package com.milarel.article.filter;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.milarel.authors.R;
import com.milarel.main.MainActivity;
import com.milarel.model.entity.KeyValue;
import com.milarel.model.entity.Newspaper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the feed filter, opened from MainActivity's filter button. It lists the
 * newspapers of the activity's filter page model, with the filter in force ticked. Applying hands
 * MainActivity a map with key "newspaper" and one KeyValue (id, name) per ticked newspaper, or an
 * empty map when none is ticked; clearing hands it an empty map.
 */
public class FilterFragment extends AAH_FabulousFragment {

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        setCallbacks(activity);
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        final LinearLayout layoutNewspapers = (LinearLayout) view.findViewById(R.id.layoutFilterNewspapers);
        List<KeyValue> applied = activity.getApplied_filters().get("newspaper");
        // The model stays null until the newspapers have loaded; the sheet then lists none.
        if (activity.getFilterPageModel() != null) {
            for (Newspaper newspaper : activity.getFilterPageModel().getNewspapers()) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(newspaper.getNewspaperName());
                checkBox.setTag(newspaper);
                checkBox.setChecked(isApplied(applied, newspaper));
                layoutNewspapers.addView(checkBox);
            }
        }
        view.findViewById(R.id.btnApplyFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<KeyValue> chosen = new ArrayList<>();
                for (int i = 0; i < layoutNewspapers.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) layoutNewspapers.getChildAt(i);
                    Newspaper newspaper = (Newspaper) checkBox.getTag();
                    if (checkBox.isChecked()) {
                        chosen.add(new KeyValue(String.valueOf(newspaper.getNewspaperId()), newspaper.getNewspaperName()));
                    }
                }
                ArrayMap<String, List<KeyValue>> result = new ArrayMap<>();
                if (!chosen.isEmpty()) {
                    result.put("newspaper", chosen);
                }
                closeFilter(result);
            }
        });
        view.findViewById(R.id.btnClearFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter(new ArrayMap<String, List<KeyValue>>());
            }
        });
        return view;
    }

    private static boolean isApplied(List<KeyValue> applied, Newspaper newspaper) {
        if (applied != null) {
            for (KeyValue keyValue : applied) {
                if (keyValue.getKey().equals(String.valueOf(newspaper.getNewspaperId()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
