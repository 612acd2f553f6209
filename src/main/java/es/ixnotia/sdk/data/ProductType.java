/*
 * Enumerates the two product kinds, FIRST and SECOND, which carry no data.
 */
package es.ixnotia.sdk.data;

public enum ProductType {
    FIRST,
    SECOND
}
