/*
 * Builds per-program series of dated values. It reads every configured data load, runs the HQL
 * text stored on each one against the same filter, and wraps any non-empty result with that load's
 * program and description. Loads whose query returns nothing are dropped, so the result can hold
 * fewer entries than there are loads.
 */
package com.belrifen.antara.cargadados.service;

import com.belrifen.antara.cargadados.dao.CargaDadosPesquisaDAO;
import com.belrifen.antara.cargadados.domain.CargaDados;
import com.belrifen.antara.cargadados.domain.CargaDadosPesquisaFilter;
import com.belrifen.antara.cargadados.domain.DadosProgramaPorData;
import com.belrifen.antara.cargadados.domain.DataValor;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaCargaDadosService {

	@Resource
	protected CargaDadosPesquisaDAO cargaDadosPesquisaDAO;
	
	
	public List<DadosProgramaPorData> pesquisaDadosPorProgramas(CargaDadosPesquisaFilter filter) {
		List<DadosProgramaPorData> result = new ArrayList<DadosProgramaPorData>();
		
		
		List<CargaDados> cargasDados = cargaDadosPesquisaDAO.queryCargaDados();
		
		for (CargaDados cargaDados : cargasDados) {
			// The query text comes from the CargaDados row itself, so each load decides what data
			// it yields.
			List<DataValor> valoresPorData = cargaDadosPesquisaDAO.executaQueryCargaDados(cargaDados.getCodHql(), filter);
			
			if (CollectionsUtil.isNotEmpty(valoresPorData)) {
				Programa programa = cargaDados.getPrograma();
				String descricao = cargaDados.getDescricao();
				DadosProgramaPorData dadosProgramaPorData = new DadosProgramaPorData(programa, descricao, valoresPorData);
				result.add(dadosProgramaPorData);
			}
		}
		return result;		
	}


}
