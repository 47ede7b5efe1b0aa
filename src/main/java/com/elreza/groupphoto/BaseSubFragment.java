/*
 * Base fragment whose onResume adds nothing to the support Fragment's.
 */
package com.elreza.groupphoto;

import android.support.v4.app.Fragment;

public abstract class BaseSubFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();

    }
}
