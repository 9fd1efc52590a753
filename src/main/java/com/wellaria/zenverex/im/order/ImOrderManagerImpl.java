/*
 * Keeps the order fields in one process-wide instance: getInstance builds it once under
 * double-checked locking, setters create the ImOrderGlobalParam on first write, and getters report
 * null or -1 until then. setImType computes its stored value from a foreigner flag and a role,
 * while clear resets id, status and role but leaves the IM type.
 */
package com.wellaria.zenverex.im.order;

import com.wellaria.zenverex.im.order.bean.ImOrderGlobalParam;

public class ImOrderManagerImpl implements ImOrderManager {
    private static volatile ImOrderManager instance;
    private ImOrderManagerImpl(){

    }
    public static ImOrderManager getInstance(){
        if (instance == null) {
            synchronized (ImOrderManagerImpl.class) {
                if (instance == null) {
                    instance = new ImOrderManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until a setter runs; every getter checks it first, so reads before any write
     * return defaults instead of failing.
     */
    ImOrderGlobalParam globalParam;

    @Override
    public String getOrderId() {
        if(globalParam != null){
            return globalParam.getOrderId();
        }
        return null;
    }

    @Override
    public int getImType() {
        if(globalParam != null){
            return globalParam.getImType();
        }
        return -1;
    }

    @Override
    public int getUserRole() {
        if(globalParam != null){
            return globalParam.getUserRole();
        }
        return -1;
    }

    @Override
    public void setOrderId(String orderId) {
        if (globalParam == null){
            globalParam = new ImOrderGlobalParam();
        }
        globalParam.setOrderId(orderId);
    }

    @Override
    public void setImType(boolean isForeigner, int userRole) {
        // the IM type depends on the user role only when isForeigner is set
        int imType = 1;

        // Example: isForeigner false gives 1 whatever the role; true with role 1 gives 3, role 0
        // gives 2, and any other role gives 0.
        if (isForeigner) {
            if (userRole == 1) {
                imType = 3;
            } else if (userRole == 0) {
                imType = 2;
            } else {
                imType = 0;
            }
        }

        if (globalParam == null){
            globalParam = new ImOrderGlobalParam();
        }
        globalParam.setImType(imType);
    }

    /**
     * Stores the argument named imType as the user role; the IM type field is not touched.
     */
    @Override
    public void setUserRole(int imType) {
        if (globalParam == null){
            globalParam = new ImOrderGlobalParam();
        }
        globalParam.setUserRole(imType);
    }

    @Override
    public int getOrderStatus() {
        if(globalParam != null){
            return globalParam.getOrderStatus();
        }
        return -1;
    }

    @Override
    public void setOrderStatus(int status) {
        if (globalParam == null){
            globalParam = new ImOrderGlobalParam();
        }
        globalParam.setOrderStatus(status);
    }

    /**
     * After clear, getOrderId returns null and the status and role getters return -1, the same as
     * the no-data defaults, while getImType still returns the last computed type.
     */
    @Override
    public void clear() {
        if(globalParam != null){
            globalParam.setOrderStatus(-1);
            globalParam.setOrderId(null);
            globalParam.setUserRole(-1);
        }
    }
}
