/* Stand-in for the Getui push connect model (SDK not served): whether the SDK polls instead of a long connection. */
package com.igexin.push.connect;

public final class ConnectModel {
    public static final class ConnectModelCoordinator {
        private static final ConnectModelCoordinator INSTANCE = new ConnectModelCoordinator();
        public volatile boolean pollingMode;

        public static ConnectModelCoordinator getInstance() {
            return INSTANCE;
        }
    }
}
