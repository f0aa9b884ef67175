/*
 * Stand-in for the MSA OAID SDK's IdSupplier (the vendor aar is not served by the package
 * registry): gives the device's open anonymous id.
 */
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}
