/*
 * Whether a message has been read: it is UNREAD or READ.
 */
package unnamed;

public enum ReadStatus {
    UNREAD,
    READ
}
