/*
 * Produces the cost location map report. It validates the filter, loads the managerial postings
 * and, only if there are any, loads primary costs, apportionments, accumulated operating costs and
 * apportionment percentages into a generator. The general parameters come from the first company
 * in the filter and the year-month of the final date, and are passed to the generator's create
 * call. An empty posting query makes the method return null, not an empty list.
 */
package com.belrifen.antara.contabil.mlc.service;

import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.dao.MapaLocalizacaoCustoRepDAO;
import com.belrifen.antara.contabil.mlc.domain.MapaLocalizacaoCusto;
import com.belrifen.antara.contabil.mlc.domain.MapaLocalizacaoCustoFilter;
import com.belrifen.antara.contabil.mlc.domain.MlcGerador;
import com.belrifen.antara.contabil.mlc.domain.MlcParametroGeral;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MapaLocalizacaoCustoRepService {

	@Resource
	protected MapaLocalizacaoCustoRepDAO mapaLocalizacaoCustoRepDAO;
	
	@Resource
	protected MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;
	
	public List<MapaLocalizacaoCusto> reportMapaLocalizacaoCusto(MapaLocalizacaoCustoFilter filter) throws AntaraException{
		
		// Validation runs before any query, so an incomplete filter stops here with a
		// BusinessRuleException and never reaches the DAO.
		validateFilter(filter);
		
		List<Object[]> lancamentosGerenciais = mapaLocalizacaoCustoRepDAO.queryLancamentosGerenciais(filter);
		
		// When there are no postings, the other four queries are skipped and callers receive null.
		if(CollectionsUtil.isEmpty(lancamentosGerenciais)){
			return null;
		}
		
		MlcGerador gerador = new MlcGerador();
		
		// Every generator input is set before createMapaLocalizacaoCusto is called below.
		gerador.setLancamentosGerenciais(lancamentosGerenciais);
		gerador.setMlcCustosPrimarios(mapaLocalizacaoCustoRepDAO.queryMlcCustoPrimario(filter));
		gerador.setMlcRateios(mapaLocalizacaoCustoRepDAO.queryMlcRateio(filter));
		gerador.setMlcCustosOperacionais(mapaLocalizacaoCustoRepDAO.queryMlcCustoOperacionalAcumulado(filter));
		gerador.setMlcItensPercRateios(mapaLocalizacaoCustoRepDAO.queryRateios(filter));
		
		MlcParametroGeral mlcParametroGeral = null;
		
		// Validation already rejected an empty company list, so this branch is always taken. Only
		// the first company is used for the parameters, even when several are selected.
		if(CollectionsUtil.isNotEmpty(filter.getEmpresas())){
			Empresa empresa = filter.getEmpresas().get(0);
			// The parameters are looked up by the final date's year-month, converted to a string.
			mlcParametroGeral = mapaLocalizacaoCustoBO.searchMlcParametroGeral(empresa, DateUtils.retornaAnoMes(filter.getDtFinal()).toString());
		}
		
		return gerador.createMapaLocalizacaoCusto(mlcParametroGeral);
	}
	
	/**
	 * Checks run in order and the first failure throws: a null filter, then no companies, then an
	 * invalid period as judged by the filter itself, then a missing economic index.
	 */
	private void validateFilter(MapaLocalizacaoCustoFilter filter) {
		if(filter == null){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("FILTRO_PESQUISA")));
		}
		
		if(CollectionsUtil.isEmpty(filter.getEmpresas())){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
		}
		if(!filter.possuiPeriodoValido()){
			throw new BusinessRuleException(DefaultMessages.get("PERIODO_INVALIDO"));
		}
		if(filter.getIndiceEconomico() == null){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("INDICE_ECONOMICO")));
		}
		
	}

}
