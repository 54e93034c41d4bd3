/*
 * Turns a PedidoVolume into the key that groups volumes into invoice lines; implementations must
 * be Serializable.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;

import java.io.Serializable;

public interface InvoiceExportacaoItemKeyFactory extends Serializable {
	
	public GenericKey createKey(PedidoVolume pedidoVolume);
	
}
