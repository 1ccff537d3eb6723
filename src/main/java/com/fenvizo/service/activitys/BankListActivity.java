/*
 * Shows the user's bank cards in a pull-to-refresh list fetched with GetBankListOperation. From
 * here a card can be added, deleted by long press, or, when the screen was opened with the "data"
 * extra set to "HuiGou", picked and returned to the caller. Each request reports back through
 * didSucceed: a list result refills mList in place and redraws the adapter, and a delete result
 * starts a fresh fetch. Adding runs AddBankActivity for a result, and a "success" result also
 * refetches. The adapter and the click handlers share mList, so list view positions index it
 * directly.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.Bank;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.DeleteBankOperation;
import com.fenvizo.service.operation.GetBankListOperation;
import com.fenvizo.service.tools.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明:银行卡列表
 */
@SuppressLint("ValidFragment")
public class BankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.lv_comment)
    ListView mListView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    /**
     * Backing list given to the adapter; it is only cleared and refilled, never reassigned after
     * initView, so the adapter keeps seeing the same object.
     */
    private List<Bank> mList; // list
    private BaseAdapter mBaseAdapter; // adapter
    /**
     * Mode flag read from the "data" extra; only the value "HuiGou" makes a tap on a card return
     * it to the caller.
     */
    private String mData = "";  //判断进入界面是否是 回购 回购界面

    /**
     * initView uses the bound mSwipeContainer and mListView, so ButterKnife.bind has to run before
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("我的银行卡");
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(R.drawable.add);
        initView();
        waittingDialog();
        getData();
    }

    /**
     * Starts the add-card screen with request code 3; onActivityResult does not look at the code,
     * only at the result and its "relust" extra.
     */
    @OnClick(R.id.llyt_commont_rigth)
    public void chickRigth(View v) {
        Intent bank = new Intent(this, AddBankActivity.class);
        startActivityForResult(bank, 3);
    }

    // 获取银行卡数据
    private void getData() {
        GetBankListOperation operation = new GetBankListOperation();
        operation.startPostRequest(this);
    }

    // 初始化界面
    private void initView() {
        // getStringExtra gives null when the extra is absent, so mData can be null; the later
        // checks test for null before comparing.
        if (getIntent() != null) {
            mData = getIntent().getStringExtra("data");
        }
        mList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        // View.post calls the Runnable's run on the UI thread once the view is attached, showing
        // the spinner and fetching; the wrapping Thread serves only as a Runnable.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getData();
            }
        }));
        mBaseAdapter = new CommonAdapter<Bank>(this, mList, R.layout.bank_item) {

            @Override
            public void convert(ViewHolder helper, Bank item) {
                ImageView imageView = helper.getView(R.id.iv_bank_item_logo);
                // A non-empty picture path is appended to BaseOperation.URL, e.g. "/a.png" becomes
                // URL + "/a.png"; a null or empty path shows the default bank drawable instead.
                if (item.getYinhangpic() != null && !item.getYinhangpic().equals("")) {
                    setCircleBaskground(BaseOperation.URL + item.getYinhangpic(), imageView);
                } else {
                    imageView.setImageResource(R.drawable.bank_moren);
                }
                helper.setText(R.id.tv_bank_item_name, item.getKaihuhang());
                helper.setText(R.id.tv_bank_item_num, item.getKahao());

            }
        };
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        mListView.setDividerHeight(2);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside "HuiGou" mode taps do nothing; in it the card's id, bank name, number
                // and picture go back with "relust" set to "success" and the screen closes.
                if (mData != null && mData.equals("HuiGou")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", mList.get(position).getId());
                    intent.putExtra("name", mList.get(position).getKaihuhang());
                    intent.putExtra("num", mList.get(position).getKahao());
                    intent.putExtra("img", mList.get(position).getYinhangpic());
                    intent.putExtra("relust", "success");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // isFastDoubleClick keeps quick repeated long presses from opening several delete
                // dialogs; returning true consumes the press so it is not also handled as a tap.
                if (!isFastDoubleClick()) {
                    deleteBank(position);
                }
                return true;
            }
        });
    }

    // 请求成功回调
    @Override
    public void didSucceed(BaseOperation operation) {
        // The spinner is stopped for every finished request, before checking which one it was.
        mRefreshLayout.stopRefresh();
        if (operation.getClass().equals(GetBankListOperation.class)) {
            stopCusDialog();
            GetBankListOperation getOperation = (GetBankListOperation) operation;
            // A null list from the server counts as no cards: the list is emptied, and in "HuiGou"
            // mode an EventBus event carrying Type.BANK's value is posted.
            if (getOperation.mList != null) {
                if (mList != null) {
                    mList.clear();
                }
                mList.addAll(getOperation.mList);
                mBaseAdapter.notifyDataSetChanged();
            } else {
                mList.clear();
                mBaseAdapter.notifyDataSetChanged();
                if (mData != null && mData.equals("HuiGou")) {
                    EventBus.getDefault().post(Type.BANK.getValue());
                }
            }
        } else if (operation.getClass().equals(DeleteBankOperation.class)) {
            // After a delete the whole list is fetched again instead of removing the row locally,
            // so the screen shows the server's state.
            getData();
        }
    }

    @Override
    public void onLoad() {

    }

    /**
     * Pull-down handler: resets the same flag as initView and refetches; the result arrives in
     * didSucceed.
     */
    @Override
    public void onRefresh() {
        mSwipeContainer.setIsOpenDown(false);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String operType) {

    }

    /**
     * The dialog is shown first, then its window content is replaced with view_dialog_select,
     * whose first button confirms and second cancels.
     */
    private void deleteBank(final int point) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.view_dialog_select);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_update = (TextView) window.findViewById(R.id.tv_one);
        TextView tv_delete = (TextView) window.findViewById(R.id.tv_two);
        tv_title.setText("是否删除银行卡?");
        tv_update.setText("确定");
        tv_delete.setText("取消");
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waittingDialog();
                // point is the position captured at the long press; the id is read when the user
                // confirms, and the reply reaches didSucceed as a DeleteBankOperation, which
                // refetches the list.
                DeleteBankOperation operation = new DeleteBankOperation(mList.get(point).getId());
                operation.startPostRequest(BankListActivity.this);
                alertDialog.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A refetch needs both RESULT_OK and a "relust" extra equal to "success"; any other
            // result leaves the list as it is.
            if (resultCode == RESULT_OK && data.getStringExtra("relust").equals("success")) {
                waittingDialog();
                getData();
            }
        }
    }
}
