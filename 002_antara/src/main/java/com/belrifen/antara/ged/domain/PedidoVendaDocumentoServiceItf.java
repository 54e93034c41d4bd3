/*
 * Declares an interface with no members, which PedidoVendaDocumentoService implements.
 */
package com.belrifen.antara.ged.domain;

public interface PedidoVendaDocumentoServiceItf {
}
