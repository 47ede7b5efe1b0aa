package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.CommentBeanResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The view CommentPresenter reports to: CommentListActivity (one photo's comments) and
 * CommentListFragment (the comments on my photos).
 */
public interface CommentView {
    <T> LifecycleTransformer<T> bindToLifecycle();

    void onCommentsLoaded(CommentBeanResult commentBeanResult);

    void onLoadError(NetError error);

    void onCommentPosted();
}
