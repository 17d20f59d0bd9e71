/*
 * Presenter base whose attach and detach hooks do nothing until a subclass overrides them.
 */
package com.pritezo.clock.base;

public class BasePresenter<V extends BaseView>{
    public void attachView(V view){
    }

    public void detachView(){
    }

}
