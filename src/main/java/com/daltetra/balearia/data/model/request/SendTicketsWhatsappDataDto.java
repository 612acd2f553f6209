/*
 * Mutable holder of locator, phone, prefix and source for sending tickets by WhatsApp; unlike the
 * AndroidSource requests, source here is supplied by the caller.
 */
package com.daltetra.balearia.data.model.request;

public class SendTicketsWhatsappDataDto {

    private String locator;
    private String source;
    private String phone;
    private String prefix;

    /**
     * Parameters come phone first, then locator, source, prefix, which differs from the field
     * order, so positional calls must follow this signature.
     */
    public SendTicketsWhatsappDataDto(String phone, String locator, String source, String prefix){
        this.phone = phone;
        this.locator = locator;
        this.source = source;
        this.prefix = prefix;
    }

    public String getLocator() {
        return locator;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSource() {
        return source;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
