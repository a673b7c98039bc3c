// Stand-in for the web2app attribution SDK's com.huntmobi.web2app.bean.AttributionInfo: the
// attribution result hm.GetAttributionInfo() would give.
package com.huntmobi.web2app.bean;

public class AttributionInfo {
    private boolean attribution;
    private String attribution_type;
    private String external_id;
    private String user_type;

    public boolean isAttribution() {
        return attribution;
    }

    public String getAttribution_type() {
        return attribution_type;
    }

    public String getExternal_id() {
        return external_id;
    }

    public String getUser_type() {
        return user_type;
    }
}
