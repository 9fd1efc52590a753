/*
 * Declares the ACCOUNT_INFO queries that ImDatabase wraps; ImDatabase_Impl creates the
 * AccountInfoDaoImpl that carries them out.
 */
package com.wellaria.zenverex.im.db;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;

import java.util.List;

/** The ACCOUNT_INFO table (see AccountInfoDaoImpl). */
public interface AccountInfoDao {
    long insertAccountInfo(AccountInfo info);

    long[] insertAccountInfos(List<AccountInfo> list);

    void delete(AccountInfo... accountInfos);

    AccountInfo queryByPhone(String phone);

    AccountInfo queryByImId2Model(String imId);
}
