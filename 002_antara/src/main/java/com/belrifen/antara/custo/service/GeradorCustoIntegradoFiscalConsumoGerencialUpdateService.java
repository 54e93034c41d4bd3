/*
 * Fills the total value of each managerial-consumption item of a configuration instance from the
 * consumption DAO. The query used is picked from the cost type of the item's configuration, and
 * every query uses the company's default cost value type from ParametroCusto. Items whose type
 * matches none of the four branches keep their current total.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.apropriacao.dao.ApropriadorConsumoDAO;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorCustoIntegradoFiscalConsumoGerencialUpdateService implements GeradorCustoIntegradoFiscalUpdateService {

	@Resource
	protected ApropriadorConsumoDAO apropriadorConsumoDAO;

	@Resource
	protected ParametroCustoBO parametroCustoBO;

	/**
	 * The previous generator is not read here; only the current instance is updated.
	 */
	@Override
	public void updateDados(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao, GeradorCustoIntegradoFiscal geradorAnterior) {

		// Only items of type CONSUMO_GERENCIAL are updated.
		List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens = instanciaConfiguracao.getItensFilter()
			.with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO_GERENCIAL)
			.getResult();

		// The cost parameters come from the company of the instance's generator; that default
		// value type is passed to every query below.
		ParametroCusto parametroCusto = parametroCustoBO.get(instanciaConfiguracao.getGeradorCustoIntegradoFiscal().getEmpresa());

		TipoValorCusto dmTipoValorCustoPadrao = parametroCusto.getDmTipoValorCustoPadrao();

		for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : itens) {
			TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal = item.getInstanciaConfiguracao().getConfiguracaoCustoIntegradoFiscal().getTipoCustoIntegradoFiscal();

			// Raw material takes its total from the item openings, beneficiation from
			// beneficiation records.
			if (TipoCustoIntegradoFiscal.MATERIA_PRIMA == tipoCustoIntegradoFiscal) {

				item.setValorTotal(apropriadorConsumoDAO.queryVlTotalCustoGerencialFromItensAberturas(item.getInstanciaConfiguracao(), dmTipoValorCustoPadrao));

			} else if (TipoCustoIntegradoFiscal.BENEFICIAMENTO == tipoCustoIntegradoFiscal) {

				item.setValorTotal(apropriadorConsumoDAO.queryVlTotalCustoGerencialFromBeneficiamento(item.getInstanciaConfiguracao(), dmTipoValorCustoPadrao));

			} else if (TipoCustoIntegradoFiscal.QUIMICO == tipoCustoIntegradoFiscal) {

				// The chemical total is the sum of two queries, weighings plus mixtures; for
				// example 100.00 from weighings and 25.50 from mixtures give 125.50.
				Double vlPesagens = apropriadorConsumoDAO.queryVlTotalCustoGerencialFromPesagens(item.getInstanciaConfiguracao(), dmTipoValorCustoPadrao);
				Double vlMisturas = apropriadorConsumoDAO.queryVlTotalCustoGerencialFromMisturas(item.getInstanciaConfiguracao(), dmTipoValorCustoPadrao);
				item.setValorTotal(DecimalUtil.somar(2, vlPesagens, vlMisturas));

			} else if (TipoCustoIntegradoFiscal.OPERACIONAL == tipoCustoIntegradoFiscal) {

				// Only the operational query is also narrowed by the item's managerial structure.
				item.setValorTotal(apropriadorConsumoDAO.queryVlTotalCustoGerencialFromInformes(item.getInstanciaConfiguracao(),item.getEstruturaGerencial(), dmTipoValorCustoPadrao));

			}

		}
	}

}
