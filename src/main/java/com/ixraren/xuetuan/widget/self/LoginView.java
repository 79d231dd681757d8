/*
 * Drives the login screen: a username field with history autocomplete, a password field,
 * third-party login buttons, and links to registration, password recovery and an SMS code. The
 * static TupoApplication.userType and loginMode, read at inflation, decide which title and buttons
 * show. Login and SMS code requests are sent with ApiRequest and report to dataChangeListener, so
 * setOnDataChangeListner must be called before those buttons are used. Saved usernames live in
 * CacheManager under "user_name_str" as one comma-joined string. savedUserNames,
 * savedUserNamesBuilder and historyAdapter mirror that string, and saveUserName keeps all three in
 * step.
 */
package com.ixraren.xuetuan.widget.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.activity.FindPasswordActivity;
import com.ixraren.xuetuan.activity.RegisterActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.net.RequestCallback;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.xuetuan.params.ChatEndpoints;
import com.ixraren.xuetuan.util.ApplicationHolder;
import com.ixraren.xuetuan.util.LoginHelper;
import com.ixraren.jixue.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LoginView extends FrameLayout implements android.view.View.OnClickListener {

    /**
     * Passed as the callback to both ApiRequest calls, which use the ids 100 and 103; protected so
     * subclasses sending their own requests can reach it.
     */
    protected RequestCallback dataChangeListener;
    private RelativeLayout titleLayout;
    protected TextView titleView;
    protected TextView subtitleView;
    private LinearLayout qqLoginButton;
    private LinearLayout wechatLoginButton;

    AutoCompleteTextView userNameInput;
    private EditText pwdInput;
    ImageView deleteButton;
    protected TextView errorTipView;

    private ArrayAdapter<String> historyAdapter;
    private String savedUserNames;
    private StringBuilder savedUserNamesBuilder;
    private HashMap<String, String> params;

    protected String from;

    /**
     * Shows the delete button only while the username field has text; deleteButton is assigned in
     * initViews before any typing can fire this.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            deleteButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        inflate(getContext(), R.layout.login_view, this);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        // The title depends on TupoApplication.userType. Any value other than 1, 2 or 3 leaves the
        // layout's default title.
        switch (TupoApplication.userType) {
            case 1:
                titleView.setText(ApplicationHolder.getString(R.string.login_stu));
                break;
            case 2:
                titleView.setText(ApplicationHolder.getString(R.string.login_tea));
                break;
            case 3:
                titleView.setText(ApplicationHolder.getString(R.string.login_admin));
                break;
        }

        qqLoginButton = (LinearLayout) findViewById(R.id.bt_login_qq);
        qqLoginButton.setOnClickListener(this);
        wechatLoginButton = (LinearLayout) findViewById(R.id.bt_login_wechat);
        wechatLoginButton.setOnClickListener(this);

        userNameInput = (AutoCompleteTextView) findViewById(R.id.edit_user_name);
        userNameInput.addTextChangedListener(nameWatcher);
        errorTipView = (TextView) findViewById(R.id.username_error_tips);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        pwdInput = (EditText) findViewById(R.id.edit_user_pwd);

        // When nothing is saved, "".split(",") yields one empty string, so the history list starts
        // with a single empty entry.
        savedUserNames = CacheManager.getInstance().getString("user_name_str", "");
        savedUserNamesBuilder = new StringBuilder(savedUserNames);
        historyAdapter = new ArrayAdapter<String>(getContext(), R.layout.list_autocomplete_item,
                new ArrayList<String>(Arrays.asList(savedUserNames.split(","))));
        userNameInput.setAdapter(historyAdapter);

        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.sms_code).setOnClickListener(this);

        // Third-party login shows only for userType 1 outside loginMode 2. loginMode 3 then hides
        // it again, along with the title, register, divider and forgot-password views.
        if (TupoApplication.userType == 1 && TupoApplication.loginMode != 2) {
            showThirdPartyLogin();
        } else {
            qqLoginButton.setVisibility(GONE);
            wechatLoginButton.setVisibility(GONE);
        }

        if (TupoApplication.loginMode == 3) {
            qqLoginButton.setVisibility(GONE);
            wechatLoginButton.setVisibility(GONE);
            titleView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            findViewById(R.id.register).setVisibility(GONE);
            findViewById(R.id.divider).setVisibility(GONE);
            findViewById(R.id.forget_password).setVisibility(GONE);
        }
    }

    /**
     * 显示第三方登录
     * Show the third party login.
     */
    protected void showThirdPartyLogin() {
        // Overridable hook; the default hands this view's context to LoginHelper.
        LoginHelper.showThirdPartyLogin(getContext());
    }

    public void setOnDataChangeListner(RequestCallback dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    private void requestSmsCode() {
        // Sends the username text, untrimmed, as the mobile number.
        new ApiRequest(103, ChatEndpoints.SMS_CODE_URL,
                ApiRequest.METHOD_POST, dataChangeListener)
                .send("mobile", userNameInput.getText().toString());
    }

    public void saveUserName() {
        // Appends the entered name only when it is not already saved, with no comma before the
        // first entry: saving "a" then "b" stores "a,b". The builder, the string, the cache and
        // the adapter are all updated, so the next lookup and the dropdown agree.
        if (isNewUserName(userNameInput.getText().toString().trim())) {
            if (savedUserNames.equals(""))
                savedUserNamesBuilder.append(userNameInput.getText().toString());
            else
                savedUserNamesBuilder.append("," + userNameInput.getText().toString());
            savedUserNames = savedUserNamesBuilder.toString();
            CacheManager.getInstance().putString("user_name_str", savedUserNames);
            historyAdapter.add(userNameInput.getText().toString());
        }
    }

    private boolean isNewUserName(String userName) {
        // Matches whole entries only, so "ab" counts as new even when "abc" is saved.
        return !Arrays.asList(savedUserNames.split(",")).contains(userName);
    }

    public void clearInputs() {
        userNameInput.setText("");
        pwdInput.setText("");
    }

    private void attemptLogin() {
        // Each field is trimmed and checked in turn. A blank field shows its own toast and no
        // request is sent, so requestLogin only ever receives non-empty values.
        String mob = userNameInput.getText().toString().trim();
        // Check for a valid account.
        if (TextUtils.isEmpty(mob)) {
            ToastUtil.show(R.string.toast_name_null);
        } else {
            String pwd = pwdInput.getText().toString().trim();
            // Check for a valid password.
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show(R.string.toast_pwd_null);
            } else {
                requestLogin(mob, pwd);
            }
        }
    }

    /**
     * Protected so subclasses can send a different login request; utype carries userType as a
     * decimal string.
     */
    protected void requestLogin(String mobile, String password) {
        new ApiRequest(100, ChatEndpoints.LOGIN_URL,
                ApiRequest.METHOD_POST, dataChangeListener)
                .send("identity", mobile, "password", password, "utype", "" + TupoApplication.userType);
    }

    @Override
    public void onClick(View v) {
        // Several branches cast getContext() to Activity, so this view must be inflated inside an
        // Activity.
        if (v.getId() == R.id.back) {
            // 按下返回键
            Analytics.onEvent(getContext(), "dian_login_back", getParams());
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.delete) {
            userNameInput.setText("");
        } else if (v.getId() == R.id.register) {
            // 注册按钮被点击
            Analytics.onEvent(getContext(), "dian_login_register", getParams());
            Analytics.onEvent(getContext(), String.valueOf(34));
            // Students open RegisterActivity with the from value passed on, and this screen
            // closes. Other user types load the teacher registration screen by class name; if that
            // class is absent nothing opens, and the trace is printed only in testMode.
            if (TupoApplication.userType == 1) {
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                intent.putExtra("from", getFrom());
                getContext().startActivity(intent);
                ((Activity) getContext()).finish();
            } else {
                //教师注册
                try {
                    getContext().startActivity(new Intent(getContext(), Class.forName("com.ixraren.xuetuan.teacher.activity.RegisterGuideActivity")));
                } catch (ClassNotFoundException e) {
                    if(TupoApplication.testMode)
                        e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.bt_login) {
            Analytics.onEvent(getContext(), "dian_login_login", getParams());
            attemptLogin();
            ApplicationHolder.startLogin((Activity) getContext());
        } else if (v.getId() == R.id.sms_code) {
            requestSmsCode();
        } else if (v.getId() == R.id.bt_login_wechat) {
            Analytics.onEvent(getContext(), "dian_login_wechat", getParams());
            LoginHelper.loginWechat();
        } else if (v.getId() == R.id.bt_login_qq) {
            Analytics.onEvent(getContext(), "dian_login_qq", getParams());
            LoginHelper.loginQq();
        } else if (v.getId() == R.id.forget_password) {
            Analytics.onEvent(getContext(), "dian_login_forget_password", getParams());
            // The username is passed as mobile, untrimmed, and only when it is non-empty.
            String mobile = userNameInput.getText().toString();
            Intent findPasswordIntent = new Intent(getContext(), FindPasswordActivity.class);
            if (!TextUtils.isEmpty(mobile))
                findPasswordIntent.putExtra("mobile", mobile);
            getContext().startActivity(findPasswordIntent);
        }
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    /**
     * An intent extra named from takes precedence over the value given to setFrom.
     */
    public String getFrom() {
        String from = ((Activity) getContext()).getIntent().getStringExtra("from");
        return from == null ? this.from : from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Builds a fresh map on each call and keeps it in params; the map holds only the from entry.
     */
    public HashMap<String, String> getParams() {
        params = new HashMap<>();
        params.put("from", getFrom());
        return params;
    }
}
