/*
 * Lists the gift codes the player holds and opens a GetGiftCodeDialog for a tapped entry.
 * onCreateView reuses one inflated root view across view recreations, rebuilds the list adapter
 * and requests the list from the server, keeping only entries whose had value is 1. A GiftDatas
 * event on EventBus reloads the list. The first global layout seen while the fragment is visible
 * reports code 450 through LogReporter and then stops listening.
 */
package com.qw.sdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qw.logreport.LogReporter;
import com.qw.sdk.adapter.CommonAdapter;
import com.qw.sdk.adapter.ViewHolder;
import com.qw.sdk.model.GiftDatas;
import com.qw.sdk.model.GiftFragmentJBean;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;
import de.greenrobot.event.EventBus;

public class NumberCaseFrgment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {
    private Context context;
    protected CommonAdapter<GiftDatas> giftAdapter;
    private ListView giftListView;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context used to build the adapter.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation and unregistered in onDestroyView, so each register
        // has a matching unregister.
        EventBus.getDefault().register(this);

        if (rootView == null){

            // Inflated once without a parent and reused on later calls.
            rootView = inflater.inflate(RUtils.addRInfo("layout", "qw_fragment_number_case"), null);
        }

        //缓存的rootView需要判断是否已经被加过parent
        //如果被加过需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null){
            parent.removeView(rootView);
        }

        initListView();
        // The listener is added on each view creation and removed only after a layout pass while
        // the fragment is visible.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return rootView;
    }


    private void initListView(){

        giftListView = rootView.findViewById(RUtils.addRInfo("id","qw_lv_number_case"));

        // A new adapter replaces the old one each time the view is created, so earlier rows are
        // gone until the reload finishes.
        giftAdapter = new CommonAdapter(context, RUtils.addRInfo("layout", "qw_item_number_case")) {
            public void bindView(ViewHolder viewHolder, GiftDatas data, int position, View convertView) {

                viewHolder.setText(RUtils.addRInfo("id","qw_tv_gift_name"), data.getName());
                viewHolder.setText(RUtils.addRInfo("id","qw_tv_end_time"), data.getE_date());
                viewHolder.setText(RUtils.addRInfo("id","qw_tv_gift_content"), data.getContent());
                viewHolder.setText(RUtils.addRInfo("id","qw_tv_gift_code"), data.getCode());

            }

            @Override
            public void convert(ViewHolder holder, Object t, int position, View convertView) {
                // convert receives untyped items; the cast expects every item given to the adapter
                // to be a GiftDatas.
                bindView(holder, (GiftDatas)t, position, convertView);
            }

        };
        giftListView.setAdapter(giftAdapter);

        giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the item from the adapter the list holds, so it matches the row shown on
                // screen.
                GiftDatas gd= (GiftDatas) parent.getAdapter().getItem(position);
                GetGiftCodeDialog getGiftCodeDialog=new GetGiftCodeDialog(gd.getCode());
                getGiftCodeDialog.show(getFragmentManager(),"getGiftCodeDialog");
            }
        });

        loadGiftList();
    }

    private void loadGiftList() {


        // Requests action gamecode; a null data list leaves the adapter unchanged.
        HttpUtils.getInstance().postBASE_URL().addDo("gamecode").build().execute(new CallBackAdapter<GiftFragmentJBean>(GiftFragmentJBean.class) {
            @Override
            protected void onNext(GiftFragmentJBean giftFragmentJBean) {
                if (giftFragmentJBean.getData() != null) {
                    // Walks backward so that removing index i does not shift entries not yet
                    // checked: for [had=1, had=0, had=1], index 1 is removed and indices 0 and 2
                    // stay.
                    for (int i = giftFragmentJBean.getData().size() - 1; i >= 0; i--) {
                        if (giftFragmentJBean.getData().get(i).getHad() != 1) {
                            giftFragmentJBean.getData().remove(i);
                        }
                    }

                    giftAdapter.setDatas(giftFragmentJBean.getData());// 刷新
                }

            }
        });




    }

    /**
     * Called on the main thread for each posted GiftDatas; the payload is ignored and the whole
     * list is reloaded.
     */
    public void onEventMainThread(GiftDatas gd) {

        loadGiftList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGlobalLayout() {
        // Layouts before the fragment is visible are skipped, so the report fires only once it is
        // shown; removing the listener then keeps it from firing again.
        if (isVisible()){
            LogReporter.getInstance().report("450");
            if (rootView != null){
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        }}
}
