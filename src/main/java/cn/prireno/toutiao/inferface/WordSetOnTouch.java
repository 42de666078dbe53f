/*
 * Single-method callback that receives an integer index on touch.
 */
package cn.prireno.toutiao.inferface;

public interface WordSetOnTouch {
    void onTouchResponse(int index);
}
