package welnolor;

/** Gives the app's own data to store with a crash of the given type. */
public interface UploadCallback {
    String appendUserData(int type);
}
