package com.ps.base.basic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ps.base.R;
import com.ps.base.dialog.FaceConfirmDialog;
import com.ps.base.dialog.LoadingDialog;

import java.util.Arrays;

import callback.OnAgreementListener;
import me.yokeyword.fragmentation.SupportFragment;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import ui.fragment.ManagedFragment;

/**
 * Base of the app's pages: inflates the layout through data binding, binds the view model under
 * getVariableId(), then runs initView() once the subclass's onViewCreated has run.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM> extends SupportFragment
        implements View.OnClickListener, ManagedFragment {
    private B binding;
    private LoadingDialog loadingDialog;
    private boolean lazyInitDone;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract VM createViewModel();

    public abstract int getLayoutId();

    public B getBinding() {
        return binding;
    }

    /** The binding variable the view model is set to. */
    public int getVariableId() {
        return 1;
    }

    public int getPageType() {
        return 0;
    }

    public boolean isRootFragment() {
        return false;
    }

    public boolean isToolbarVisible() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isStatusBarTransparent() {
        return false;
    }

    public int getStatusBarColor() {
        return R.color.status_bar;
    }

    public int getThemeColorRes() {
        return R.color.theme_color;
    }

    public void initView() {
    }

    public void onLazyInit() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Asked by the activity when this page is on top of others: true lets the activity pop it. */
    public boolean handleBackPressed() {
        return true;
    }

    /** The page's own back handling; true when handled. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed();
    }

    @Override
    public boolean isVisibleToUser() {
        return isSupportVisible();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(getVariableId(), createViewModel());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        }
        if (isStatusBarEnabled() && getParentFragment() == null) {
            requireActivity().getWindow().setStatusBarColor(isStatusBarTransparent()
                    ? Color.TRANSPARENT : ContextCompat.getColor(requireContext(), getStatusBarColor()));
        }
    }

    /** Runs after onViewCreated, so initView sees what the subclass set up there. */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initView();
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInit();
        }
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    public void setTitle(String title) {
        View view = getView();
        Toolbar toolbar = view == null ? null : view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void popBack() {
        pop();
    }

    public void loadMultiRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        loadMultipleRootFragment(containerId, showPosition, fragments);
    }

    public void switchFragment(SupportFragment to, SupportFragment from) {
        showHideFragment(to, from);
    }

    public void showLoading() {
        hideLoading();
        loadingDialog = new LoadingDialog();
        loadingDialog.show(getChildFragmentManager(), "loading");
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** A two-answer dialog: the listener gets "ok" or "cancel". */
    public void showConfirmDialog(String title, String message, String okText, String cancelText,
                                  boolean cancelable, OnAgreementListener listener) {
        new FaceConfirmDialog().setTitle(title).setMessage(message).setButtonText(okText)
                .setDismissible(cancelable).setCallback(listener)
                .show(getChildFragmentManager(), "confirm");
    }

    /** A result dialog with one action: the listener gets "ok" for it, "cancel" otherwise. */
    public void showActionDialog(String title, String message, String buttonText, boolean cancelable,
                                 OnAgreementListener listener) {
        showConfirmDialog(title, message, buttonText, null, cancelable, listener);
    }

    /** The consent step before a runtime permission request: the listener gets "ok" or "cancel". */
    public void requestPermissions(String[] permissions, OnAgreementListener listener) {
        showConfirmDialog("权限申请", "需要以下权限才能继续：\n" + Arrays.toString(permissions),
                "同意", "取消", false, listener);
    }

    /** Runs the request off the main thread, answers on it, and closes the loading dialog at its end. */
    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::hideLoading)
                .subscribe(subscriber));
    }
}
