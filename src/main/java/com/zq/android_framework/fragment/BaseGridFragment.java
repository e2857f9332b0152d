/*
 * An empty support-library Fragment subclass that adds no members or behaviour.
 */
package com.zq.android_framework.fragment;

import android.support.v4.app.Fragment;

public class BaseGridFragment extends Fragment {
}
