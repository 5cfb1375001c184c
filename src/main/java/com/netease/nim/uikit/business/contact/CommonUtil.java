/*
 * Bit-flag helpers that read, change and write back a RecentContact's long tag, plus a null-safe
 * emptiness check. Example: tag 0b0101 with addTag 0b0010 gives 0b0111, and removeTag 0b0100 then
 * gives 0b0011.
 */
package com.netease.nim.uikit.business.contact;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;

public class CommonUtil {
    public static void addTag(RecentContact recentContact, long tag) {
        long oldTag = recentContact.getTag();
        oldTag |= tag;
        recentContact.setTag(oldTag);
    }

    public static void removeTag(RecentContact recentContact, long tag) {
        long oldTag = recentContact.getTag();
        oldTag = oldTag & (~tag);
        recentContact.setTag(oldTag);
    }

    public static boolean isTagSet(RecentContact recentContact, long tag) {
        // True only when every bit of tag is set; a tag of 0 always passes.
        return (recentContact.getTag() & tag) == tag;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
