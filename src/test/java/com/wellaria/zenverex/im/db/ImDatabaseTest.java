/*
 * Saves, reads, replaces and deletes AccountInfo rows through the ImDatabase singleton, looking
 * rows up both by phone and by IM id.
 */
package com.wellaria.zenverex.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.utils.Utils2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account table behind AccountInfoStore (Room over AccountInfoDaoImpl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImDatabaseTest {

    /**
     * Only phone, IM id and name differ between accounts; biz type and sign are the same for all.
     */
    private static AccountInfo account(String phone, String imId, String name) {
        AccountInfo info = new AccountInfo();
        info.setPhone(phone);
        info.setBizType("1");
        info.setImId(imId);
        info.setName(name);
        info.setSign("sig");
        return info;
    }

    @Test
    public void accountsAreSavedFoundReplacedAndDeleted() {
        // Registers the application with Utils2 before the database singleton is fetched.
        Utils2.init((Application) RuntimeEnvironment.getApplication());
        ImDatabase db = ImDatabase.getInstance();
        db.saveAccountInfos(Arrays.asList(account("138", "im_a", "A"), account("139", "im_b", "B")));

        assertEquals("A", db.getAccountInfoByPhone("138").getName());
        assertEquals("139", db.getAccountInfoByImId("im_b").getPhone());

        // Saving an account with the same phone and IM id replaces the stored row, so the new name
        // is read back by IM id.
        db.saveAccountInfo(account("138", "im_a", "A2"));
        assertEquals("A2", db.getAccountInfoByImId("im_a").getName());

        // The account passed for deletion carries only its phone, yet its row goes and the other
        // row stays, so here the phone alone picks the row.
        db.deleteAccountInfos(new AccountInfo[]{account("138", null, null)});
        assertNull(db.getAccountInfoByPhone("138"));
        assertEquals("B", db.getAccountInfoByPhone("139").getName());
    }
}
