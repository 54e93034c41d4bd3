/*
 * Builds an OPERACIONAL Documento from an Informe, linked back through the Informe's id. Unlike
 * the other factories in this package, it takes the timestamp straight from dtInformeSaida
 * converted by DateUtils, with no dataStamp involved.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactoryOperacional extends DocumentoFactory<Informe> {

	@Override
	protected Documento createNewDocumento(Informe informe) {
		Documento documento = new Documento();
		documento.setIdSource(informe.getIdInforme().longValue());
		documento.setDmTipoDocumento(TipoDocumentoEnum.OPERACIONAL);
		
		LocalDateTime dtHrDocumento = DateUtils.convertDateToLocalDateTime(informe.getDtInformeSaida());
		documento.setDtHr(dtHrDocumento);
		
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		// The check is an instanceof test, so any subclass of Informe also selects this factory.
		return object instanceof Informe;
	}

}
