package com.gx.dfttsdk.components.eventbus;

/**
 * Base of the SDK modules' event name interfaces (ComponentsEventEnum).
 */
public interface CoreComponentsEventEnum {
}
