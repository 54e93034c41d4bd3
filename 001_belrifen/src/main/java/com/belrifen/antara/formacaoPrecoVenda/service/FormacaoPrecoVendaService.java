/*
 * Recalculates a price formation in place with one of two named FormadorPrecoVenda strategies, one
 * based on the technical sheet and one on production orders, and then sets vlCustoFixoNG. The
 * cost-location general parameters are read for the formation's company and date before the
 * strategy runs. Their unit monthly expense value becomes vlCustoFixoNG, converted first when
 * their economic index differs from the formation's.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.domain.MlcParametroGeral;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.facade.FormacaoPrecoVendaFacade;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class FormacaoPrecoVendaService {

	@Resource(name="IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	protected MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;

	@Resource
	private FormacaoPrecoVendaFacade formacaoPrecoVendaFacade;

	@Resource(name="formadorPrecoVendaFichaTecnica")
	private FormadorPrecoVenda formadorPrecoVendaFichaTecnica;

	@Resource(name="formadorPrecoVendaOrdensProducao")
	private FormadorPrecoVenda formadorPrecoVendaOrdensProducao;

	public FormacaoPrecoVenda updateFormacaoPrecoVendaByFichaTecnica(FormacaoPrecoVenda formacaoPrecoVenda) {
		updateFormacaoPrecoVenda(formadorPrecoVendaFichaTecnica, formacaoPrecoVenda);

		// Returns the same instance it was given, now updated.
		return formacaoPrecoVenda;
	}

	public FormacaoPrecoVenda updateFormacaoPrecoVendaByOrdensProducoes(FormacaoPrecoVenda formacaoPrecoVenda) {
		updateFormacaoPrecoVenda(formadorPrecoVendaOrdensProducao, formacaoPrecoVenda);

		return formacaoPrecoVenda;
	}

	private void updateFormacaoPrecoVenda(FormadorPrecoVenda formadorPrecoVenda,
			FormacaoPrecoVenda formacaoPrecoVenda) {
		MlcParametroGeral mlcParametroGeral = mapaLocalizacaoCustoBO.getMlcParametroGeral(
				formacaoPrecoVenda.getEmpresa(), formacaoPrecoVenda.getDtFormacaoPrecoVenda());

		formadorPrecoVenda.updateFormacaoPrecoVenda(formacaoPrecoVenda);

		updateVlCustoFixoNG(formacaoPrecoVenda, mlcParametroGeral);
	}

	private void updateVlCustoFixoNG(FormacaoPrecoVenda formacaoPrecoVenda,
			MlcParametroGeral mlcParametroGeral) {
		Double vlCustoFixoNG = mlcParametroGeral.getVlUnitarioGastosMensais();

		// Conversion happens only when the two economic indexes differ and a value exists;
		// otherwise the value, possibly null, is stored unchanged.
		if(!mlcParametroGeral.getIndiceEconomico().getIdIndiceEconomico().equals(formacaoPrecoVenda.getIndiceEconomico().getIdIndiceEconomico()) && vlCustoFixoNG != null){
			// A calculator is created for each call and given the economic index BO, then converts
			// the value using the formation and the parameters' index.
			vlCustoFixoNG = FormacaoPrecoVendaCalculadorCambioContratado.create().inject(indiceEconomicoBO)
					.convertMoney(vlCustoFixoNG, formacaoPrecoVenda, mlcParametroGeral.getIndiceEconomico());
		}

		formacaoPrecoVenda.setVlCustoFixoNG(vlCustoFixoNG);
	}
}
