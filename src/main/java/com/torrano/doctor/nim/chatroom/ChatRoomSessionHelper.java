package com.torrano.doctor.nim.chatroom;

/**
 * 聊天室会话定制
 */
public class ChatRoomSessionHelper {

    /**
     * The app has no chat rooms, so there is nothing to customise; the application calls this
     * with the other helpers at start-up.
     */
    public static void init() {
    }
}
