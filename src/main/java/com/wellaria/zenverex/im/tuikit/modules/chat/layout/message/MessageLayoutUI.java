package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The list of a chat's messages, oldest at the top. */
public class MessageLayoutUI extends RecyclerView {

    public MessageLayoutUI(Context context) {
        this(context, null);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** The avatars the messages show: the user's and the peer's (a url or a resource id). */
    public static final class AvatarHolder {
        private static final AvatarHolder INSTANCE = new AvatarHolder();
        private Object selfAvatar;
        private Object peerAvatar;

        private AvatarHolder() {
        }

        public static AvatarHolder getInstance() {
            return INSTANCE;
        }

        public Object getSelfAvatar() {
            return selfAvatar;
        }

        public void setSelfAvatar(Object selfAvatar) {
            this.selfAvatar = selfAvatar;
        }

        public Object getPeerAvatar() {
            return peerAvatar;
        }

        public void setPeerAvatar(Object peerAvatar) {
            this.peerAvatar = peerAvatar;
        }
    }
}
