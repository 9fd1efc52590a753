/*
 * Request for a driver's message list, paged by page number and page size; driverId is annotated
 * with the name id, matching the {id} placeholder in the path.
 */
package com.wellaria.zenverex.cdriver.home.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldDefault;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest;

/**
 * 消息列表请求参数
 */
@ClassInfo(name = "/outer/homepage/drivers/{id}/messages")
public class MessageListRequest extends CapacityRequest {

    @FieldRequired(name = "id")
    public long driverId;
    @FieldDefault(name = "currentPage")
    public int currentPage;
    @FieldDefault(name = "pageSize")
    public int pageSize;

}
