package cn.prireno.toutiao.adapter;

/**
 * 弹出列表的适配器。目前只在 In_OptionalFragment 里作字段类型出现，没有地方创建它。
 */
public class FlowPopListViewAdapter {
}
