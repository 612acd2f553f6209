/*
 * An identity document: its type code, reference number and expiry. The expiry is stored as epoch
 * milliseconds next to a flag for a document with no expiry. A copy constructor duplicates all
 * four fields, and checkDNI tests the type code against four accepted letters.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;
import java.util.Date;

public class IDCard implements Serializable {
    private String documentType;
    private String referenceNumber;
    /**
     * Zero means no date is set, so getExpirationDate returns null for it. A real date at epoch
     * zero would also read back as null.
     */
    private long expirationDate;
    private boolean unlimitedExpirationDate;

    public IDCard(){}

    public IDCard(IDCard other) {
        // A null source leaves every field at its default.
        if (other != null) {
            this.documentType = other.documentType;
            this.referenceNumber = other.referenceNumber;
            this.expirationDate = other.expirationDate;
            this.unlimitedExpirationDate = other.unlimitedExpirationDate;
        }
    }

    public boolean checkDNI() {
        // documentType must be set first, or the equals call throws. Only the codes D, I, C and P
        // give true.
        return (this.documentType.equals("D"))
                || (this.documentType.equals("I"))
                || (this.documentType.equals("C"))
                || (this.documentType.equals("P"));
    }

    public String getDocumentType() {
        return this.documentType;
    }

    public Date getExpirationDate() {
        return this.expirationDate != 0 ? new Date(this.expirationDate) : null;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public boolean isUnlimitedExpirationDate() {
        return this.unlimitedExpirationDate;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setExpirationDate(Date expirationDate) {
        // The date must not be null. Only its millisecond value is kept, so later changes to the
        // passed Date do not affect this card.
        this.expirationDate = expirationDate.getTime();
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setUnlimitedExpirationDate(boolean unlimitedExpirationDate) {
        this.unlimitedExpirationDate = unlimitedExpirationDate;
    }
}
