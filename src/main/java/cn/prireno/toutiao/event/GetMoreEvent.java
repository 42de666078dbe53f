/*
 * Carries an optional node id string; the no-argument constructor leaves it null until setNodeId
 * is called.
 */
package cn.prireno.toutiao.event;

public class GetMoreEvent {

    private String mNodeId;

    public GetMoreEvent() {
    }

    public GetMoreEvent(String nodeId) {

        mNodeId = nodeId;
    }

    public String getNodeId() {
        return mNodeId;
    }

    public void setNodeId(String nodeId) {
        mNodeId = nodeId;
    }
}
