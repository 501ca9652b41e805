/*
 * Declares ten public view references for a layout, each assigned once by the constructor. Their
 * types are exactly those the concrete subclass casts to. tvSendCode is a CountDownTextView, so
 * callers can start its countdown through getTask().
 */
package com.ps.func.databinding;

import android.view.View;

public abstract class FragmentLoginBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView tvLogin;
    public final com.ps.base.customview.CountDownTextView tvSendCode;
    public final android.widget.ImageView ivBack;
    public final android.widget.TextView tvPrivacy;
    public final android.widget.TextView tvAgreement;
    public final android.widget.CheckBox cbAgree;
    public final android.widget.TextView etPhone;
    public final android.widget.EditText etCode;
    public final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout llTop;

    /**
     * The parameter order must match FragmentLoginBindingImpl, which passes bindings[1] to
     * bindings[10] in this order.
     */
    public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvLogin
        , com.ps.base.customview.CountDownTextView tvSendCode
        , android.widget.ImageView ivBack
        , android.widget.TextView tvPrivacy
        , android.widget.TextView tvAgreement
        , android.widget.CheckBox cbAgree
        , android.widget.TextView etPhone
        , android.widget.EditText etCode
        , android.widget.ScrollView scrollView
        , android.widget.LinearLayout llTop
    ) {
        // _localFieldCount sizes the base's table of observed fields; the implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLogin = tvLogin;
        this.tvSendCode = tvSendCode;
        this.ivBack = ivBack;
        this.tvPrivacy = tvPrivacy;
        this.tvAgreement = tvAgreement;
        this.cbAgree = cbAgree;
        this.etPhone = etPhone;
        this.etCode = etCode;
        this.scrollView = scrollView;
        this.llTop = llTop;
    }
}
