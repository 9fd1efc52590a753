/*
 * An immutable value passed between components as a Parcelable. writeToParcel writes the two ints
 * and then the four strings, and the Parcel constructor reads them back in that same order through
 * the main constructor.
 */
package com.wellaria.zenverex.factory_push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of a command sent to a push platform (register, topic, ...), as the platform reported it.
 */
public class ThirdPushCommand implements Parcelable {
    private final int command;
    private final int resultCode;
    private final String commandPkg;
    private final String reason;
    private final String topicName;
    private final String pushPlatform;

    public ThirdPushCommand(int command, int resultCode, String commandPkg, String reason, String topicName, String pushPlatform) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandPkg = commandPkg;
        this.reason = reason;
        this.topicName = topicName;
        this.pushPlatform = pushPlatform;
    }

    protected ThirdPushCommand(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow the write order field for
        // field; swapping two string writes would silently exchange, say, reason and topicName.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * The factory Android uses to rebuild instances from a Parcel; Parcelable needs it as a public
     * static field named CREATOR.
     */
    public static final Creator<ThirdPushCommand> CREATOR = new Creator<ThirdPushCommand>() {
        @Override
        public ThirdPushCommand createFromParcel(Parcel in) {
            return new ThirdPushCommand(in);
        }

        @Override
        public ThirdPushCommand[] newArray(int size) {
            return new ThirdPushCommand[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(command);
        dest.writeInt(resultCode);
        dest.writeString(commandPkg);
        dest.writeString(reason);
        dest.writeString(topicName);
        dest.writeString(pushPlatform);
    }
}
