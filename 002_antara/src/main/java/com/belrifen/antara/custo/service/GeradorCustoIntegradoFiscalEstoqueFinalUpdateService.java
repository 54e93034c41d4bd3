/*
 * Sets the total of each final-stock item of a configuration instance from a DAO query chosen by
 * the cost type of the item's configuration. updateDados filters the final-stock items and
 * getVlTotalEstoqueFinal picks the query for raw material, chemical or packaging material. Items
 * of any other cost type are set to zero.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.dao.GeradorCustoIntegradoFiscalEstoqueFinalUpdateDAO;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorCustoIntegradoFiscalEstoqueFinalUpdateService implements GeradorCustoIntegradoFiscalUpdateService {

	@Resource
	protected GeradorCustoIntegradoFiscalEstoqueFinalUpdateDAO geradorCustoIntegradoFiscalEstoqueFinalUpdateDAO;

	@Override
	public void updateDados(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao, GeradorCustoIntegradoFiscal geradorAnterior) {

		// Only items of type ESTOQUE_FINAL are touched.
		List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensEstoquesFinais = instanciaConfiguracao
			.getItensFilter()
			.with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_FINAL)
			.getResult();


		for (InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal : itensEstoquesFinais) {

			Double vlTotalEstoqueFinal = getVlTotalEstoqueFinal(itemEstoqueFinal);

			// The value always overwrites the item's total, including the zero case.
			itemEstoqueFinal.setValorTotal(vlTotalEstoqueFinal);

		}

	}

	/**
	 * The cost type is read from the item's own configuration instance, not from the instance
	 * passed to updateDados.
	 */
	private Double getVlTotalEstoqueFinal(InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal) {
		TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal = itemEstoqueFinal.getInstanciaConfiguracao().getConfiguracaoCustoIntegradoFiscal().getTipoCustoIntegradoFiscal();

		if (TipoCustoIntegradoFiscal.MATERIA_PRIMA == tipoCustoIntegradoFiscal) {

			return geradorCustoIntegradoFiscalEstoqueFinalUpdateDAO.getVlTotalEstoqueFinalMateriaPrima(itemEstoqueFinal);

		} else if (TipoCustoIntegradoFiscal.QUIMICO == tipoCustoIntegradoFiscal) {

			return geradorCustoIntegradoFiscalEstoqueFinalUpdateDAO.getVlTotalEstoqueFinalQuimico(itemEstoqueFinal);

		} else if (TipoCustoIntegradoFiscal.MATERIAL_EMBALAGEM == tipoCustoIntegradoFiscal) {

			return geradorCustoIntegradoFiscalEstoqueFinalUpdateDAO.getVlTotalEstoqueFinalMaterialEmbalagem(itemEstoqueFinal);

		}
		// Other cost types, such as operational or beneficiation, have no final stock value and
		// get zero.
		return 0D;
	}


}
