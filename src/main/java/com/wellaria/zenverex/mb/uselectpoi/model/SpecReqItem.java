package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;

/**
 * One special request of a city or vehicle, read by Gson from spec_req_item; the code reads none of its fields.
 */
public class SpecReqItem implements Serializable {

}
