/** Stand-in for the NIM IM SDK: the attachment of a custom message. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {

    /**
     * @param send true when packing for sending; the service calls toJson(false) and parses the
     *             text back through the registered MsgAttachmentParser, as a receiver would
     */
    String toJson(boolean send);
}
