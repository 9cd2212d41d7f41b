/*
 * Inflates the detection tab layout and wires its single button so that a tap starts
 * SubjectActivity, where the color test questions are shown. The lookup runs after
 * super.initWidget and uses the root view held by BaseFragment.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseFragment;
import com.soltavan.android.sansexiaoxiao.mvp.view.subject.SubjectActivity;

public class DetectionFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.ss_fragment_detaction;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        root.findViewById(R.id.detection_btn).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SubjectActivity.class));
        });
    }
}
