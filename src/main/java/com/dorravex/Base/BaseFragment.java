/*
 * Base fragment that mirrors BaseActivity. onCreateView runs initViews, initEvents and init, then
 * returns mView, so subclasses must call setRootView during initViews. Application, activity and
 * context can be passed to the constructor; any left null are filled in at onAttach. The dialog
 * and location helpers forward to the hosting BaseActivity.
 */
package com.dorravex.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnolor.ToastUtil;
import com.dorravex.Variable.GlobalVariable;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected BaseApplication mApplication;
	protected Activity mActivity;
	protected Context mContext;
	protected View mView;

	/**
	 * The empty constructor lets the system recreate the fragment; onAttach then fills in all
	 * three fields.
	 */
	public BaseFragment() {
	}

	public BaseFragment(BaseApplication application, Activity activity, Context context) {
		mApplication = application;
		mActivity = activity;
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Values given to the constructor take priority; onAttach fills only the fields that are
		// still null.
		if (mActivity == null) {
			mActivity = activity;
		}
		if (mContext == null) {
			mContext = activity;
		}
		if (mApplication == null) {
			mApplication = (BaseApplication) activity.getApplication();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not used: the returned view is whatever the subclass
		// stored with setRootView.
		initViews();
		initEvents();
		init();
		return mView;
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	protected View findViewById(int id) {
		// Works only after setRootView; before that mView is null.
		return mView.findViewById(id);
	}

	/** 记录根布局 */
	protected void setRootView(View view) {
		mView = view;
	}

	/** 缓存的根布局已有parent时，从parent中移除 */
	protected void FragmentCache(View view) {
		// A cached root view can still be attached to an earlier container; it is detached here so
		// onCreateView can return it again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

	public void showShortToast(String text) {
		ToastUtil.showToast(getActivity(), text);
	}

	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	public String GetUid() {
		return GlobalVariable.getInstance().getUid();
	}

	public boolean Islogin() {
		// Reads the same global uid as BaseActivity, so login state is shared between activities
		// and fragments.
		return !TextUtils.isEmpty(GetUid());
	}

	/** 已退出登录时为true */
	public boolean IsloginTO() {
		return !Islogin();
	}

	public boolean Imagedown() {
		return GlobalVariable.getInstance().getIswifidome();
	}

	/**
	 * The cast requires the host activity to extend BaseActivity; otherwise it throws
	 * ClassCastException.
	 */
	public void PromptDialogs(String msg, View.OnClickListener listener) {
		((BaseActivity) getActivity()).PromptDialogs(msg, listener);
	}

	public void SavaCitys(double latitude, double longitude, String city) {
		((BaseActivity) getActivity()).SavaCitys(latitude, longitude, city);
	}
}
