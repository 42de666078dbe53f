package cn.prireno.toutiao.able;

/**
 * Callback for a tap on an item, reporting only the adapter position that was clicked.
 */
public interface OnVLayoutItemClickListener {
    void click(int pos);
}
