package cn.zenverex.wp.upgrademanager.report;

/**
 * The steps of an upgrade that are reported to the server; label is the number sent.
 */
public enum Status {
    REQUESTED(1), DOWNLOAD(2), DOWNLOADED(3), INSTALL(4);

    private final int label;

    Status(int label) {
        this.label = label;
    }

    public int label() {
        return label;
    }
}
