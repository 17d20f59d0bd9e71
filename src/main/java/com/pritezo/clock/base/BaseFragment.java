/*
 * Base for fragments that bind views with ButterKnife, pair with a presenter and can listen on an
 * event bus. Once the view exists, initViews registers with the bus if useEventBus says so,
 * creates the presenter, binds the view fields and attaches the presenter to this fragment. The
 * subclass's setupViews runs after that. onDestroyView undoes those steps and only then calls
 * super. The host activity is kept only while the fragment is attached, and only if it is a
 * BaseActivity.
 */
package com.pritezo.clock.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, FragmentLifecycle{

    /**
     * Set in initViews and released in onDestroyView. It stays null if no view was ever created.
     */
    private Unbinder unbinder;
    protected T presenter;

    protected abstract int getLayoutId();

    protected abstract void setupViews(View rootView, Bundle savedInstanceState);

    protected abstract T createPresenter();

    /**
     * Subclasses return true to be registered with the event bus while their view exists.
     */
    protected boolean useEventBus(){
        return false;
    }

    protected BaseActivity hostActivity;

    private void initViews(View rootView) {
        // Registering comes before binding, so a sticky event delivered during registration can
        // reach onStickyMessage before the view fields are bound and before setupViews runs.
        if(useEventBus()){
            EventBusHelper.registerIfNeeded(this);
        }
        // createPresenter may return null, and then the presenter is neither attached nor
        // detached.
        presenter = createPresenter();
        unbinder = ButterKnife.bind(this, rootView);
        if(presenter != null){
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            hostActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupViews(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // useEventBus is asked again here. It must give the same answer as at creation, or
        // registration and unregistration will not pair up.
        if(useEventBus()){
            EventBusHelper.unregisterIfRegistered(this);
        }
        if(presenter != null){
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (hostActivity != null) {
            hostActivity = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onFabClick(FloatingActionButton fab) {

    }

    /**
     * Bus messages are delivered on the main thread and passed to hooks that do nothing unless a
     * subclass overrides them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage msg){
        onMessage(msg);
    }

    /**
     * Besides later posts, this handler also gets the last sticky EventMessage that was posted
     * before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMsgMainThread(EventMessage msg){
        onStickyMessage(msg);
    }

    protected void onStickyMessage(EventMessage msg) {

    }

    protected void onMessage(EventMessage msg) {

    }
}
