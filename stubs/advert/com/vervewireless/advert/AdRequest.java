// Stand-in for the Verve ad SDK (an outside ad service): what an ad request asks for.
package com.vervewireless.advert;

public class AdRequest {

    private Category category;
    private String partnerModuleId;

    public void setCategory(Category category) { this.category = category; }

    public void setPartnerModuleId(String partnerModuleId) { this.partnerModuleId = partnerModuleId; }

    public String getPartnerModuleId() { return partnerModuleId; }
}
