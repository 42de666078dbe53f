/*
 * Carries one integer direction, zero until set; no range is enforced on the values it takes.
 */
package cn.prireno.toutiao.beans;

public class PageSearchDirection {

    int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
