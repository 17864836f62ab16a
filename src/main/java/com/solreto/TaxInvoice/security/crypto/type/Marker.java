package com.solreto.TaxInvoice.security.crypto.type;

/**
 * Marker
 * @discription 标记不包含信息 
 */
public final class Marker {
}
