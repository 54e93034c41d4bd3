/*
 * Turns a NotaFornecedor into a NOTA_FORNECEDOR Documento. The Documento's idSource points back to
 * the invoice, and its timestamp comes from the receipt date. DocumentoFactoryRepository selects
 * this factory through canCreateFor.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactoryNotaFornecedor extends DocumentoFactory<NotaFornecedor> {

	@Override
	protected Documento createNewDocumento(NotaFornecedor notaFornecedor) {
		Documento documento = new Documento();
		documento.setDmTipoDocumento(TipoDocumentoEnum.NOTA_FORNECEDOR);
		
		// The timestamp is dtRecebimento combined with the invoice's own dataStamp by the shared
		// Documento helper.
		LocalDateTime dataHoraDocumento = Documento.criaDataHoraDocumentoComBaseDataStamp(notaFornecedor.getDtRecebimento(), notaFornecedor.getDataStamp());
		documento.setDtHr(dataHoraDocumento);
		
		// Calling longValue() on a null id throws NullPointerException, so the NotaFornecedor
		// needs an id before this runs.
		documento.setIdSource(notaFornecedor.getIdNotaFornecedor().longValue());
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		return object instanceof NotaFornecedor;
	}

}
