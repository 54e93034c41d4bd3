/*
 * Wraps a SessaoClassificacaoOrdemProducao in a CLASSIFICACAO_ORDEM_PRODUCAO Documento. The
 * session id becomes idSource. The session's dtInicial, combined with its dataStamp through the
 * Documento helper, becomes the timestamp. The repository reaches this factory when canCreateFor
 * sees that session type.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactorySessaoClassificacaoOrdemProducao extends DocumentoFactory<SessaoClassificacaoOrdemProducao> {

	@Override
	protected Documento createNewDocumento(SessaoClassificacaoOrdemProducao sessao) {
		Documento documento = new Documento();
		documento.setDmTipoDocumento(TipoDocumentoEnum.CLASSIFICACAO_ORDEM_PRODUCAO);
		documento.setIdSource(sessao.getIdSessaoClassificacaoOrdemProducao().longValue());
		
		// The Documento is dated by the session's dtInicial, not by the moment it is built.
		LocalDateTime dataHoraDocumento = Documento.criaDataHoraDocumentoComBaseDataStamp(sessao.getDtInicial(), sessao.getDataStamp());
		documento.setDtHr(dataHoraDocumento);
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		return object instanceof SessaoClassificacaoOrdemProducao;
	}

}
