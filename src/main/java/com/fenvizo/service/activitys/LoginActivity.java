/*
 * Logs a user in by user type, username and password, and keeps a list of past accounts for quick
 * reuse. The type comes either from ChooseTypeShowWindows or from picking a saved account in a
 * swipe-list popup; both set mType to a group id from Type and show a label in mTvType. login
 * checks the inputs in a fixed order and sends a LoginOperation. didSucceed stores the returned
 * user as current, adds it to the saved list when its id is new, and opens the next screen. The
 * popup list shares mUserList with its adapter, and a left swipe deletes an entry and saves the
 * shortened list.
 */
package com.fenvizo.service.activitys;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvizo.service.R;
import com.fenvizo.service.adapter.CommonAdapter;
import com.fenvizo.service.adapter.ViewHolder;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.LoginOperation;
import com.fenvizo.service.tools.ChooseTypeShowWindows;
import com.fenvizo.service.tools.ClearEditText;
import com.fenvizo.service.tools.OftenUseTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 登入
 */
public class LoginActivity extends BaseActivity {
    private String mToken = "";
    private String mName = "";
    private String mPassword = "";
    private boolean autoLogin = false;
    private String mPwd = "";
    /**
     * Group id of the chosen user type; it stays empty until a type is picked, and login refuses
     * to send a request while it is empty.
     */
    private String mType = "";

    private TextView mTvProtocol;
    private TextView mTvRegister;

    private PopupWindow mPopupWindowNewLevel;
    private View mPopuNewLevelView;
    /**
     * Adapter over mUserList; changes to that list appear on screen only after
     * notifyDataSetChanged.
     */
    private BaseAdapter mBaseAdapter;
    private SwipeMenuListView mLvNewLevel;
    private View mViewDimss;

    @Bind(R.id.iv_choose_login_type)
    ImageView mIvType;
    @Bind(R.id.tv_choose_login_type)
    TextView mTvType;

    private ClearEditText et_username;// 用戶名
    private ClearEditText et_password;// 密碼
    private Button btn_login;// 登錄
    private RelativeLayout mRlytTopBg;

    private ImageView mIvPwdShow;//密码显示图片
    /**
     * False means the password is masked; each tap on mIvPwdShow flips it.
     */
    private boolean mIsShowPwd;//密码是否显示
    private CheckBox mCheckBox;//用户协议选择

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    /**
     * User returned by the last successful login.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText(R.string.login);
        initView();
    }

    /**
     * Saved accounts shown in the popup. The list is filled once in initView and shared by the
     * adapter and by the click and delete handlers, so a list position always matches a row.
     */
    private List<User> mUserList;

    @OnClick(R.id.llyt_choose_login_user_type)
    public void chickTvType() {
        showppwin();
    }

    @OnClick(R.id.llyt_choose_login_user)
    public void chickType() {
        showNewLevePopup(et_username);
    }

    //用户类型选择
    private ChooseTypeShowWindows mChooseTypeShowWindows;
    /**
     * A new chooser is built on every tap, anchored to mTvType. Each callback stores the matching
     * group id in mType and shows its label from string resources; for example, shop sets
     * Type.SHOP's value and R.string.shang.
     */
    private void showppwin() {
        mChooseTypeShowWindows = new ChooseTypeShowWindows(LoginActivity.this, mTvType);
        mChooseTypeShowWindows.setOperationInterface(new ChooseTypeShowWindows.OperationInterface() {
            @Override
            public void xinXhi() {
                mType = Type.ANGLE.getValue();
                mTvType.setText(getString(R.string.angle));
            }

            @Override
            public void shop() {
                mType = Type.SHOP.getValue();
                mTvType.setText(getString(R.string.shang));
            }

            @Override
            public void hHR() {
                mType = Type.HEHR.getValue();
                mTvType.setText(getString(R.string.hehuoren));
            }

            @Override
            public void slivHHR() {
                mType = Type.SLIHHR.getValue();
                mTvType.setText(getString(R.string.sliverhur));
            }

            @Override
            public void goldHHR() {
                mType = Type.GOLGHHR.getValue();
                mTvType.setText(getString(R.string.goldhur));
            }

            @Override
            public void cityHHR() {
                mType = Type.CITYHHR.getValue();
                mTvType.setText(getString(R.string.cityhur));
            }

            @Override
            public void shengHHR() {
                mType = Type.SHENGHHR.getValue();
                mTvType.setText(getString(R.string.shenghur));
            }
        });
    }

    /**
     * Looks up the form views and routes the login, register, protocol, forgot-password and
     * password-eye clicks to onClick. The saved-account popup is built only here, so each later
     * opening just refreshes it.
     */
    private void initView() {
        et_username = (ClearEditText) findViewById(R.id.et_username);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        mTvProtocol = (TextView) findViewById(R.id.tv_user_protocal);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvProtocol.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mCheckBox = (CheckBox) findViewById(R.id.cb_login);
        TextView forgetPwd = (TextView) findViewById(R.id.tv_forget_password);
        forgetPwd.setOnClickListener(this);

        mIvPwdShow = (ImageView) findViewById(R.id.iv_login_pwd_show);
        mIvPwdShow.setOnClickListener(this);

        mUserList = new ArrayList<User>();
        mPopuNewLevelView = getLayoutInflater().inflate(R.layout.choose_user_popupwindows, null);
        // The popup covers the whole window and is focusable, so it takes touch and key input
        // while shown.
        mPopupWindowNewLevel = new PopupWindow(mPopuNewLevelView, ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        mPopupWindowNewLevel.setFocusable(true);
        mPopupWindowNewLevel.setOutsideTouchable(false);
        mPopupWindowNewLevel.setBackgroundDrawable(new BitmapDrawable());
        mLvNewLevel = (SwipeMenuListView) mPopuNewLevelView.findViewById(R.id.listView_user);
        mViewDimss = mPopuNewLevelView.findViewById(R.id.view_choose_user_bottom);

        mBaseAdapter = new CommonAdapter<User>(LoginActivity.this, mUserList, R.layout.hhr_item) {
            @Override
            public void convert(ViewHolder helper, User item) {
                ImageView imageView = helper.getView(R.id.iv_hhr_item_head);
                TextView textView = helper.getView(R.id.tv_hhr_item_type);
                helper.setText(R.id.tv_hhr_item_name, item.getMobile());
                // Clearing the label first means a row whose group id matches no type shows no
                // text, rather than a label left over from a recycled row.
                textView.setText("");
                // Maps the group id to an icon and a label; for example, a user whose group id
                // equals Type.SHOP's value gets shangjia_type and Type.SSHOP's label.
                if (item.getGroup_id().equals(Type.ANGLE.getValue())) {
                    textView.setText(Type.SANGLE.getValue());
                    imageView.setImageResource(R.drawable.tianshi_type);
                } else if (item.getGroup_id().equals(Type.SHOP.getValue())) {
                    textView.setText(Type.SSHOP.getValue());
                    imageView.setImageResource(R.drawable.shangjia_type);
                } else if (item.getGroup_id().equals(Type.HEHR.getValue())) {
                    imageView.setImageResource(R.drawable.hehuoren_type);
                    textView.setText(Type.SHEHR.getValue());
                } else if (item.getGroup_id().equals(Type.SLIHHR.getValue())) {
                    imageView.setImageResource(R.drawable.yinpai_type);
                    textView.setText(Type.SSLIHHR.getValue());
                } else if (item.getGroup_id().equals(Type.GOLGHHR.getValue())) {
                    imageView.setImageResource(R.drawable.jinpai_type);
                    textView.setText(Type.SGOLGHHR.getValue());
                } else if (item.getGroup_id().equals(Type.CITYHHR.getValue())) {
                    imageView.setImageResource(R.drawable.shij_type);
                    textView.setText(Type.SCITYHHR.getValue());
                } else if (item.getGroup_id().equals(Type.SHENGHHR.getValue())) {
                    imageView.setImageResource(R.drawable.shengji_type);
                    textView.setText(Type.SSHENGHHR.getValue());
                }
            }
        };
        mLvNewLevel.setDivider(new ColorDrawable(getResources().getColor(R.color.lightgrey)));
        mLvNewLevel.setDividerHeight(2);
        mLvNewLevel.setAdapter(mBaseAdapter);
        // Each row gets a single red delete item with width 130 and the delete icon. As the only
        // item added, it has index 0, which is the case the menu click handler acts on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(130);
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        // Rows open their menu by swiping left.
        mLvNewLevel.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        mLvNewLevel.setMenuCreator(creator);
        // Copies the saved accounts in; with no saved list the popup stays empty.
        if (User.getUserList() != null) {
            mUserList.addAll(User.getUserList());
        }
    }

    /**
     * Refreshes the popup and its rows before showing them below the username field, then sets the
     * item, dismiss and delete handlers. These handlers are set again on every opening and replace
     * the earlier ones.
     */
    private void showNewLevePopup(View view) {
        mPopupWindowNewLevel.update();
        mBaseAdapter.notifyDataSetChanged();

        mPopupWindowNewLevel.showAsDropDown(view, 0, 0);
        mLvNewLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mUserList directly, which holds because the adapter shows that
                // same list in the same order.
                User item = mUserList.get(position);
                et_username.setText(item.getMobile());
                // Picking a saved account fills the username with its mobile and sets mType and
                // the label from its group id. If the id matches no type, mType and the label keep
                // their previous values.
                if (item.getGroup_id().equals(Type.ANGLE.getValue())) {
                    mType = Type.ANGLE.getValue();
                    mTvType.setText(Type.SANGLE.getValue());
                } else if (item.getGroup_id().equals(Type.SHOP.getValue())) {
                    mType = Type.SHOP.getValue();
                    mTvType.setText(Type.SSHOP.getValue());
                } else if (item.getGroup_id().equals(Type.HEHR.getValue())) {
                    mType = Type.HEHR.getValue();
                    mTvType.setText(Type.SHEHR.getValue());
                } else if (item.getGroup_id().equals(Type.SLIHHR.getValue())) {
                    mType = Type.SLIHHR.getValue();
                    mTvType.setText(Type.SSLIHHR.getValue());
                } else if (item.getGroup_id().equals(Type.GOLGHHR.getValue())) {
                    mType = Type.GOLGHHR.getValue();
                    mTvType.setText(Type.SGOLGHHR.getValue());
                } else if (item.getGroup_id().equals(Type.CITYHHR.getValue())) {
                    mType = Type.CITYHHR.getValue();
                    mTvType.setText(Type.SCITYHHR.getValue());
                } else if (item.getGroup_id().equals(Type.SHENGHHR.getValue())) {
                    mType = Type.SHENGHHR.getValue();
                    mTvType.setText(Type.SSHENGHHR.getValue());
                }
                mPopupWindowNewLevel.dismiss();
            }
        });
        // Tapping the bottom area of the popup closes it without changing the form.
        mViewDimss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindowNewLevel.dismiss();
            }
        });


        mLvNewLevel.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Removes the row from the shared list, saves the shorter list through
                        // User.setUserList, and refreshes the rows so positions stay in step with
                        // the list.
                        mUserList.remove(position);
                        User.setUserList(mUserList);
                        mBaseAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; the cases below then handle this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_login_pwd_show:
                // The shown state uses HideReturnsTransformationMethod to display plain text, and
                // the hidden state uses PasswordTransformationMethod to mask the characters.
                if(!mIsShowPwd){
                    mIsShowPwd = true;
                    mIvPwdShow.setImageResource(R.drawable.login_pwd_on);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    mIsShowPwd = false;
                    mIvPwdShow.setImageResource(R.drawable.login_pwd_off);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_forget_password://忘记密码
                openActivity(FindPwdActivity.class);
                break;
            case R.id.tv_register:// 立即注册
                openActivity(RegisterActivity.class);// 用户注册
                break;
            case R.id.btn_login:// 登陆
                // Without a connection, no request is sent and only a toast appears.
                if (OftenUseTools.isOnline(this)) {
                    login();
                } else
                    showShortToast("网络异常，请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * Checks the inputs in this order and stops at the first failure: a type must be chosen, the
     * username and password must be non-empty (an empty field shakes), and the agreement box must
     * be ticked. Only then is the keyboard hidden, a waiting dialog shown, and a LoginOperation
     * posted with this activity passed in.
     */
    private void login() {
        mName = et_username.getText().toString();
        mPassword = et_password.getText().toString();
        if (TextUtils.isEmpty(mType)) {
            showShortToast(R.string.choose_login_type);
        } else if (TextUtils.isEmpty(mName)) {
            et_username.setShakeAnimation();
            showShortToast("请输入手机号或者会员ID");
        } else if (TextUtils.isEmpty(mPassword)) {
            et_password.setShakeAnimation();
            showShortToast(R.string.login_password_hint);
        } else if (!mCheckBox.isChecked()) {
            showShortToast("请选择用户协议");
        } else {
            hideKey();
            waittingDialog();
            LoginOperation mLoginOperation = new LoginOperation(mType, mName, mPassword);
            mLoginOperation.startPostRequest(this);
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Reacts only to a LoginOperation; this method ignores every other operation type.
        if (operation.getClass().equals(LoginOperation.class)) {
            LoginOperation mOperation = (LoginOperation) operation;
            if (mOperation.mUser != null) {
                mUser = mOperation.mUser;
                User.setCurrentUser(mUser);
                List<User> userList = new ArrayList<User>();
                // num counts the saved accounts whose id equals the new user's id. For example,
                // with saved ids A and B, logging in as B gives num 1 and the list stays as it is,
                // while logging in as C gives num 0 and C is appended, giving A, B, C.
                int num = 0;
                if (User.getUserList() != null) {
                    if (User.getUserList().size() != 0) {
                        for (int i = 0; i < User.getUserList().size(); i++) {
                            if (User.getUserList().get(i).getId().equals(mUser.getId())) {
                                num = num + 1;
                            }
                        }
                        // userList now refers to what User.getUserList returns; the new user is
                        // added to it when num is 0, and the list is saved back below.
                        userList = User.getUserList();
                        if (num == 0) {
                            userList.add(mUser);
                        }
                    } else {
                        // An empty or missing saved list is replaced by a new list that holds only
                        // this user.
                        userList.add(mUser);
                    }
                } else {
                userList.add(mUser);
                }
                User.setUserList(userList);
                // The next screen depends on getZhengjianhaoma: a non-null, non-empty value opens
                // FirstActivity, and anything else opens UserInfoActivity.
                if (mUser.getZhengjianhaoma() != null && !mUser.getZhengjianhaoma().equals("")) {
                    openActivity(FirstActivity.class);
                } else {
                    openActivity(UserInfoActivity.class);
                }
            }
            // The dialog is stopped, the toast shown and this screen closed even when the
            // operation carried no user.
            stopCusDialog();
            showShortToast("登录成功");
            finish();
        }
    }

    @Override
    public void didFail(String message) {
        // A null message shows nothing.
        if (message != null) {
            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }

}
