/*
 * Builds a CLASSIFICACAO_VOLUME Documento for a SessaoClassificacaoVolume. It follows the same
 * steps as the ordem-producao session factory but uses its own type constant and id getter.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactorySessaoClassificacaoVolume extends DocumentoFactory<SessaoClassificacaoVolume> {

	@Override
	protected Documento createNewDocumento(SessaoClassificacaoVolume sessao) {
		Documento documento = new Documento();
		documento.setDmTipoDocumento(TipoDocumentoEnum.CLASSIFICACAO_VOLUME);
		// The id must be non-null, because calling longValue() on null throws
		// NullPointerException.
		documento.setIdSource(sessao.getIdSessaoClassificacaoVolume().longValue());
		
		// The session's dtInicial plus its dataStamp set the timestamp through the shared
		// Documento helper.
		LocalDateTime dataHoraDocumento = Documento.criaDataHoraDocumentoComBaseDataStamp(sessao.getDtInicial(), sessao.getDataStamp());
		documento.setDtHr(dataHoraDocumento);
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		// Accepts only SessaoClassificacaoVolume instances and their subclasses.
		return object instanceof SessaoClassificacaoVolume;
	}

}
