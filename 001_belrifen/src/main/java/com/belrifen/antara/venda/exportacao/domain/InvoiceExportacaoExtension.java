/*
 * Marker interface with no members that InvoiceExportacao stores as its extension.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.io.Serializable;

public interface InvoiceExportacaoExtension extends Serializable {
}
