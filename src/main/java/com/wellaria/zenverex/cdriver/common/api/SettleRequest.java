/*
 * Prefixes the settlement service URL from the ApiRoute singleton to the base URL inherited from
 * BaseRequest.
 */
package com.wellaria.zenverex.cdriver.common.api;

import com.wellaria.driver.io.net.request.BaseRequest;

/**
 * 结算服务的请求，主要统一baseurl
 */
public class SettleRequest extends BaseRequest {

  @Override
  public String getBaseUrl() {
    return ApiRoute.getInstance().getSettleUrl() + super.getBaseUrl();
  }

}
