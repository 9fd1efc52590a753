package com.wellaria.driver.permission.service

/**
 * A data class compares arrays by reference, so equals and hashCode are overridden below.
 */
data class PermissionRequestBean(val permissions: Array<String>) {

    // Compares the permission arrays by content so the bean works as a map key
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PermissionRequestBean

        if (!permissions.contentEquals(other.permissions)) return false

        return true
    }

    /**
     * Must stay consistent with equals; the order counts, so [A, B] and [B, A] are different keys.
     */
    override fun hashCode(): Int {
        return permissions.contentHashCode()
    }
}
