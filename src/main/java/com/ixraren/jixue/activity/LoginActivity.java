package com.ixraren.jixue.activity;

import com.ixraren.jixue.base.BaseActivity;

/**
 * 登录页。
 */
public class LoginActivity extends BaseActivity {
}
