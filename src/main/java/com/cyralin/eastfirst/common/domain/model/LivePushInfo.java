package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The live room a push of push_type 3 names, read from its payload; nothing reads its fields yet
 * (the live area adds them).
 */
public class LivePushInfo implements Serializable {
}
