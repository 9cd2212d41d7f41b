/*
 * Shows a vertical list of EyeShieldBean items loaded by TipPresenter and opens TipActivity for a
 * tapped item. The fragment acts as the presenter's view. It creates the presenter, asks it for
 * the list once the adapter is attached, and receives the outcome through the success or failure
 * callback. onDestroy then hands the presenter its own teardown.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseFragment;
import com.soltavan.android.sansexiaoxiao.bean.EyeShieldBean;
import com.soltavan.android.sansexiaoxiao.mvp.TipContract;
import com.soltavan.android.sansexiaoxiao.mvp.presenter.TipPresenter;
import com.soltavan.android.sansexiaoxiao.mvp.view.tip.TipActivity;

import java.util.ArrayList;

public class TipFragment extends BaseFragment implements TipContract.View {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<EyeShieldBean, BaseViewHolder> mAdapter;
    private TipPresenter tipPresenter;

    @Override
    protected int getLayout() {
        return R.layout.ss_fragment_tip;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        tipPresenter = new TipPresenter(this);
        recyclerView = root.findViewById(R.id.tip_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<EyeShieldBean, BaseViewHolder>(R.layout.ss_tip_rv_item) {
            @Override
            protected void convert(BaseViewHolder helper, EyeShieldBean item) {
                helper.setText(R.id.item_title, item.name);
                if(null != getActivity()) {
                    helper.setImageResource(R.id.item_icon, getResources().getIdentifier(item.picture,"mipmap",getActivity().getPackageName()));
                }
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(null != getContext()) {
                // The position indexes the adapter's current data, which is the list last passed
                // to setNewData. The bean is put in the intent under the key data, which compiles
                // only because EyeShieldBean is Serializable or Parcelable.
                EyeShieldBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), TipActivity.class);
                intent.putExtra("data",bean);
                getContext().startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Requested last, so the adapter already exists even if the presenter answers
        // synchronously.
        tipPresenter.getEyeShieldList(getActivity());
    }

    @Override
    public void getEyeShieldListSuccess(ArrayList<EyeShieldBean> list) {
        // Replaces the adapter's whole data set with the loaded list.
        mAdapter.setNewData(list);
    }

    @Override
    public void getEyeShieldListFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tipPresenter.onDestroy();
    }
}
