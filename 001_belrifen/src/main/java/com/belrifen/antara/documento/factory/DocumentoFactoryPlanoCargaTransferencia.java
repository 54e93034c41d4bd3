/*
 * Creates a PLANO_CARGA_TRANSFER Documento for one PlanoCargaItem and stores the item's own id as
 * idSource. The repository reaches this factory when canCreateFor matches that item type.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactoryPlanoCargaTransferencia extends DocumentoFactory<PlanoCargaItem> {

	@Override
	protected Documento createNewDocumento(PlanoCargaItem planoCargaItem) {
		Documento documento = new Documento();
		documento.setIdSource(planoCargaItem.getIdPlanoCargaItem().longValue());
		documento.setDmTipoDocumento(TipoDocumentoEnum.PLANO_CARGA_TRANSFER);
		
		// The item's dtPlanoCargaItem and its dataStamp feed the shared Documento helper that
		// builds the timestamp.
		LocalDateTime dataHoraDocumento = Documento.criaDataHoraDocumentoComBaseDataStamp(planoCargaItem.getDtPlanoCargaItem(), planoCargaItem.getDataStamp());
		documento.setDtHr(dataHoraDocumento);
		
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		// The repository picks this factory for any PlanoCargaItem instance, including subclasses.
		return object instanceof PlanoCargaItem;
	}

}
