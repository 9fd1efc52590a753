package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.util.SparseIntArray

/**
 * The register statuses whose account is still to be completed on the V side, each mapped to the
 * registerStatus that page takes. As at login (LoginModel), 5 (face check), 6 and 7 are not in it,
 * and every other status is sent unchanged.
 */
class RegisterStatusCodes : SparseIntArray() {
    init {
        for (status in 0..4) put(status, status)
    }
}
