/*
 * Declares an empty final class with no fields or methods.
 */
package com.solreto.TaxInvoice.security.crypto;

public final class Placeholder {
}
