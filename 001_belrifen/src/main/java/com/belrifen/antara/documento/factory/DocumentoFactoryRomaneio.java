/*
 * Produces a ROMANEIO Documento from a Romaneio, links it by id and dates it by dtEfetivacao when
 * that date is present.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactoryRomaneio extends DocumentoFactory<Romaneio> {

	@Override
	protected Documento createNewDocumento(Romaneio romaneio) {
		Documento documento = new Documento();
		documento.setIdSource(romaneio.getIdRomaneio().longValue());
		documento.setDmTipoDocumento(TipoDocumentoEnum.ROMANEIO);
		
		// Uses dtEfetivacao first and falls back to dtEmissao when it is null. Example: a Romaneio
		// with only dtEmissao set gets that date, and once dtEfetivacao is filled, a newly built
		// Documento takes dtEfetivacao instead.
		LocalDateTime dataHoraDocumento = Documento.criaDataHoraDocumentoComBaseDataStamp(
				romaneio.getDtEfetivacao() == null ? romaneio.getDtEmissao() : romaneio.getDtEfetivacao(), romaneio.getDataStamp());
		documento.setDtHr(dataHoraDocumento);
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		// Accepts Romaneio instances and their subclasses.
		return object instanceof Romaneio;
	}

}
