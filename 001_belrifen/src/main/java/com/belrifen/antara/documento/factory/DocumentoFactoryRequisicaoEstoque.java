/*
 * Maps a RequisicaoEstoque onto a REQUISICAO Documento. The movement date and the record's
 * dataStamp give the timestamp, and the requisition id becomes idSource so the Documento can be
 * traced back.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactoryRequisicaoEstoque extends DocumentoFactory<RequisicaoEstoque> {

	@Override
	protected Documento createNewDocumento(RequisicaoEstoque requisicaoEstoque) {
		Documento documento = new Documento();
		LocalDateTime dtHr = Documento.criaDataHoraDocumentoComBaseDataStamp(requisicaoEstoque.getDtMovimento(), requisicaoEstoque.getDataStamp());
		documento.setDmTipoDocumento(TipoDocumentoEnum.REQUISICAO);
		documento.setDtHr(dtHr);
		// Calling longValue() on a null id throws NullPointerException, so the requisition needs
		// an id before this factory runs.
		documento.setIdSource(requisicaoEstoque.getIdRequisicaoEstoque().longValue());
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		return object instanceof RequisicaoEstoque;
	}

}
