/*
 * Creates a SUB_PRODUTO Documento from a SubProduto. It stores the SubProduto's id as idSource and
 * dates it from dtRegistro combined with its dataStamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactorySubProduto extends DocumentoFactory<SubProduto> {

	@Override
	protected Documento createNewDocumento(SubProduto subProduto) {
		Documento documento = new Documento();
		// Calling longValue() on a null id throws NullPointerException.
		documento.setIdSource(subProduto.getIdSubProduto().longValue());
		documento.setDmTipoDocumento(TipoDocumentoEnum.SUB_PRODUTO);
		
		LocalDateTime dataHoraDocumento = Documento.criaDataHoraDocumentoComBaseDataStamp(subProduto.getDtRegistro(), subProduto.getDataStamp());
		documento.setDtHr(dataHoraDocumento);
		return documento;
	}

	@Override
	protected boolean canCreateFor(Object object) {
		// The repository selects this factory for any SubProduto instance.
		return object instanceof SubProduto;
	}

}
