/*
 * An empty request body: the type carries no fields at all.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

public class BatchQueryDriverInfosRequest {
}
