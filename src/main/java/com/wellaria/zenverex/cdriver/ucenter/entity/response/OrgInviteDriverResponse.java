/*
 * Serializable response type with no fields, so no data from a parsed body is kept on it.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response;

import java.io.Serializable;

public class OrgInviteDriverResponse implements Serializable {
}
