/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener (the vendor aar is not served by the package
 * registry): receives whether ids are supported and, if so, their supplier.
 */
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
