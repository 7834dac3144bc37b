// Stand-in for the Dante library (com.fourlastor.dante.html), which no registry serves; only the members this app
// calls. The builder records which tags get which styling; there is no HTML parser.
package com.fourlastor.dante.html;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlavoredHtml {
    /** Per tag, its recorded settings: "newLine", "style", "textAppearance", "bullet" mapped to their values. */
    final Map<String, Map<String, Integer>> rules;

    FlavoredHtml(Map<String, Map<String, Integer>> rules) { this.rules = Collections.unmodifiableMap(rules); }

    public static class Builder {
        private final Context context;
        private final Map<String, Map<String, Integer>> rules = new LinkedHashMap<>();

        public Builder(Context context) { this.context = context; }

        public Builder newLine(String... tags) { return put("newLine", 1, tags); }

        public Builder style(int typeface, String... tags) { return put("style", typeface, tags); }

        public Builder textAppearance(int styleRes, String... tags) { return put("textAppearance", styleRes, tags); }

        public Builder bullet(int gapWidth, String... tags) { return put("bullet", gapWidth, tags); }

        public FlavoredHtml build() { return new FlavoredHtml(new LinkedHashMap<>(rules)); }

        private Builder put(String kind, int value, String... tags) {
            for (String tag : tags) {
                Map<String, Integer> r = rules.get(tag);
                if (r == null) rules.put(tag, r = new LinkedHashMap<>());
                r.put(kind, value);
            }
            return this;
        }
    }
}
