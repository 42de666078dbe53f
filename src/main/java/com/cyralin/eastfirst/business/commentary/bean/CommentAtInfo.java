package com.cyralin.eastfirst.business.commentary.bean;

import java.io.Serializable;

/**
 * A user named with "@" in a comment; Comment parcels a list of them.
 */
public class CommentAtInfo implements Serializable {
}
