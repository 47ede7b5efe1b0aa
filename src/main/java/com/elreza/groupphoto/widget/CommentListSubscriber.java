/*
 * Handles the server response for a group photo's comments: on a non-empty result it replaces the
 * locally stored comments for the dialog's groupPhotoUuid with the received ones. On success or
 * failure it then empties the dialog's list, resets page to 0 and calls loadComments, so the
 * dialog is refreshed from storage even when the network call fails.
 */
package com.elreza.groupphoto.widget;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.Comment;
import com.elreza.groupphoto.db.CommentDao;
import com.elreza.groupphoto.interact.bean.CommentBeanResult;
import com.elreza.groupphoto.interact.bean.CommentListInfo;

import java.util.Iterator;
import java.util.List;

class CommentListSubscriber extends ApiSubscriber<CommentBeanResult> {
    final CommentListDialog dialog;

    CommentListSubscriber(CommentListDialog commentListDialog) {
        dialog = commentListDialog;
    }

    @Override
    public void onNext(CommentBeanResult commentBeanResult) {
        // A null or empty result leaves local storage untouched, so an empty response never wipes
        // cached comments.
        if (commentBeanResult.data != null && !commentBeanResult.data.isEmpty() ) {

            // All stored rows for this photo are deleted first, so comments absent from the new
            // response do not linger; they are deleted one at a time through the DAO.
            List<Comment> datas = BaseApplication.getInstance().getDaoSession().getCommentDao().queryBuilder().where(CommentDao.Properties.GroupPhotoUuid.eq(dialog.groupPhotoUuid)).list();
            Iterator<Comment> iter = datas.iterator();
            while (iter.hasNext()){
                Comment comment = iter.next();
                BaseApplication.getInstance().getDaoSession().getCommentDao().delete(comment);
            }
            // Each received item becomes a Comment tied to this photo, with the server's time
            // stored as createdTime.
            for (CommentListInfo i : commentBeanResult.data) {
                Comment c = new Comment();
                c.setUuid(i.getUuid());
                c.setGroupPhotoUuid(dialog.groupPhotoUuid);
                c.setMemberUuid(i.getMemberUuid());
                c.setContent(i.getContent());
                c.setName(i.getName());
                c.setShowPic(i.getShowPic());
                c.setCreatedTime(i.getTime());
                BaseApplication.getInstance().getDaoSession().getCommentDao().save(c);
            }
        }
        // The list is cleared and the adapter notified before page returns to 0, so loadComments
        // starts over from page 0 onto an empty list instead of appending to old rows.
        dialog.footerView.setStatus(LoadMoreFooterView.Status.GONE);
        dialog.comments.clear();
        dialog.adapter.notifyDataSetChanged();
        dialog.page = 0;
        dialog.loadComments();
    }

    @Override
    protected void onFail(NetError netError) {
        // Failure runs the same reload from storage and also turns the refresh indicator off.
        dialog.footerView.setStatus(LoadMoreFooterView.Status.GONE);
        dialog.comments.clear();
        dialog.adapter.notifyDataSetChanged();
        dialog.page = 0;
        dialog.loadComments();
        dialog.recyclerView.setRefreshing(false);
    }
}
