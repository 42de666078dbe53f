/*
 * Serializable pair of a title and a type string, both set by the constructor and left public.
 */
package cn.prireno.toutiao.beans;

import java.io.Serializable;

public class TabBean implements Serializable{

    /**
     * Declared explicitly so deserialization does not depend on a version computed from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    public String title;
    public String type;

    public TabBean(String title, String type) {
        this.title = title;
        this.type = type;
    }


}
