// Stand-in for the Matisse gallery picker. No gallery here: forResult() offers the paths put beforehand into
// Matisse.pickedPaths (those of the chosen MimeTypes, up to the max count) as the user's pick; ui.MatisseActivity
// returns them as the activity result (RESULT_OK, or RESULT_CANCELED when none fit), read by obtainPathResult().
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** What the "user" picks in the gallery: absolute file paths, set before the picker opens. */
    public static final List<String> pickedPaths = new ArrayList<>();

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }
}
