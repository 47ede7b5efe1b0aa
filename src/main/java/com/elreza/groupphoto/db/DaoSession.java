/*
 * Builds one session over a greenDAO Database that owns a data access object for each of nine
 * entity tables. The constructor copies each DAO's shared config from the map and gives the copy
 * an identity scope of the requested type. It then builds the DAO on that copy and registers it
 * under its entity class, so the session's generic entity methods can find it. The getters hand
 * out those same DAO instances for the session's life. clear empties every identity scope at once,
 * which drops cached entities but leaves table rows untouched.
 */
package com.elreza.groupphoto.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.elreza.groupphoto.bean.Comment;
import com.elreza.groupphoto.bean.DynamicPicture;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoCollect;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.bean.MemberShareRel;
import com.elreza.groupphoto.bean.ShareMember;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, each a private copy made in the constructor; clear works through
     * these, so a table whose config is not listed here would keep its cached entities after
     * clear.
     */
    private final DaoConfig commentDaoConfig;
    private final DaoConfig dynamicPictureDaoConfig;
    private final DaoConfig groupPhotoDaoConfig;
    private final DaoConfig groupPhotoCollectDaoConfig;
    private final DaoConfig groupPhotoFeatureDaoConfig;
    private final DaoConfig memberDaoConfig;
    private final DaoConfig memberCollectDaoConfig;
    private final DaoConfig memberShareRelDaoConfig;
    private final DaoConfig shareMemberDaoConfig;

    /**
     * Built once on the configs above and kept for the life of the session; the getters never
     * create new ones.
     */
    private final CommentDao commentDao;
    private final DynamicPictureDao dynamicPictureDao;
    private final GroupPhotoDao groupPhotoDao;
    private final GroupPhotoCollectDao groupPhotoCollectDao;
    private final GroupPhotoFeatureDao groupPhotoFeatureDao;
    private final MemberDao memberDao;
    private final MemberCollectDao memberCollectDao;
    private final MemberShareRelDao memberShareRelDao;
    private final ShareMemberDao shareMemberDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class used here, or get returns null and the
        // clone call throws; cloning keeps this session's identity scope apart from other sessions
        // made from the same map.
        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        dynamicPictureDaoConfig = daoConfigMap.get(DynamicPictureDao.class).clone();
        dynamicPictureDaoConfig.initIdentityScope(type);

        groupPhotoDaoConfig = daoConfigMap.get(GroupPhotoDao.class).clone();
        groupPhotoDaoConfig.initIdentityScope(type);

        groupPhotoCollectDaoConfig = daoConfigMap.get(GroupPhotoCollectDao.class).clone();
        groupPhotoCollectDaoConfig.initIdentityScope(type);

        groupPhotoFeatureDaoConfig = daoConfigMap.get(GroupPhotoFeatureDao.class).clone();
        groupPhotoFeatureDaoConfig.initIdentityScope(type);

        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        memberCollectDaoConfig = daoConfigMap.get(MemberCollectDao.class).clone();
        memberCollectDaoConfig.initIdentityScope(type);

        memberShareRelDaoConfig = daoConfigMap.get(MemberShareRelDao.class).clone();
        memberShareRelDaoConfig.initIdentityScope(type);

        shareMemberDaoConfig = daoConfigMap.get(ShareMemberDao.class).clone();
        shareMemberDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO picks
        // up the scope from its config when constructed; a DAO built earlier would miss the cache
        // that clear empties.
        commentDao = new CommentDao(commentDaoConfig, this);
        dynamicPictureDao = new DynamicPictureDao(dynamicPictureDaoConfig, this);
        groupPhotoDao = new GroupPhotoDao(groupPhotoDaoConfig, this);
        groupPhotoCollectDao = new GroupPhotoCollectDao(groupPhotoCollectDaoConfig, this);
        groupPhotoFeatureDao = new GroupPhotoFeatureDao(groupPhotoFeatureDaoConfig, this);
        memberDao = new MemberDao(memberDaoConfig, this);
        memberCollectDao = new MemberCollectDao(memberCollectDaoConfig, this);
        memberShareRelDao = new MemberShareRelDao(memberShareRelDaoConfig, this);
        shareMemberDao = new ShareMemberDao(shareMemberDaoConfig, this);

        // Registration maps each entity class to its DAO, so the session's inherited methods that
        // take an entity or an entity class route to the right table.
        registerDao(Comment.class, commentDao);
        registerDao(DynamicPicture.class, dynamicPictureDao);
        registerDao(GroupPhoto.class, groupPhotoDao);
        registerDao(GroupPhotoCollect.class, groupPhotoCollectDao);
        registerDao(GroupPhotoFeature.class, groupPhotoFeatureDao);
        registerDao(Member.class, memberDao);
        registerDao(MemberCollect.class, memberCollectDao);
        registerDao(MemberShareRel.class, memberShareRelDao);
        registerDao(ShareMember.class, shareMemberDao);
    }
    
    /**
     * Empties the identity scopes only: objects already handed out keep their values, but later
     * loads build new objects from the rows instead of returning the cached ones.
     */
    public void clear() {
        commentDaoConfig.clearIdentityScope();
        dynamicPictureDaoConfig.clearIdentityScope();
        groupPhotoDaoConfig.clearIdentityScope();
        groupPhotoCollectDaoConfig.clearIdentityScope();
        groupPhotoFeatureDaoConfig.clearIdentityScope();
        memberDaoConfig.clearIdentityScope();
        memberCollectDaoConfig.clearIdentityScope();
        memberShareRelDaoConfig.clearIdentityScope();
        shareMemberDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on each call; every getter below follows this pattern.
     */
    public CommentDao getCommentDao() {
        return commentDao;
    }

    public DynamicPictureDao getDynamicPictureDao() {
        return dynamicPictureDao;
    }

    public GroupPhotoDao getGroupPhotoDao() {
        return groupPhotoDao;
    }

    public GroupPhotoCollectDao getGroupPhotoCollectDao() {
        return groupPhotoCollectDao;
    }

    public GroupPhotoFeatureDao getGroupPhotoFeatureDao() {
        return groupPhotoFeatureDao;
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

    public MemberCollectDao getMemberCollectDao() {
        return memberCollectDao;
    }

    public MemberShareRelDao getMemberShareRelDao() {
        return memberShareRelDao;
    }

    public ShareMemberDao getShareMemberDao() {
        return shareMemberDao;
    }

}
