package cn.zenverex.wp.upgrademanager;

/**
 * The app's hook for installs on Android 8 and later, where the user must first allow this app
 * to install packages; Mount keeps one, replaceable through Mount.setAndroidOInstall.
 */
public class AndroidOInstall {
}
