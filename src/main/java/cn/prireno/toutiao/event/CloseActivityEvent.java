/*
 * Event type with no fields; its class alone is the whole message.
 */
package cn.prireno.toutiao.event;

public class CloseActivityEvent {
    public CloseActivityEvent() {
    }
}
