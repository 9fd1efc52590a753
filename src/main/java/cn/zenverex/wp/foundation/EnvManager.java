package cn.zenverex.wp.foundation;

/** Whether the app runs against the production environment. */
public class EnvManager {
    private static volatile boolean production = true;

    public static boolean isProduction() {
        return production;
    }

    public static void setProduction(boolean isProduction) {
        production = isProduction;
    }
}
