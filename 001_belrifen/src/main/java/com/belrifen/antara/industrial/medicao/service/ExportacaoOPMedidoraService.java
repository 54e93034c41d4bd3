/*
 * Entry point for exporting production orders to a measuring machine and for listing the orders
 * that qualify. exportar asks the factory for the exporter that matches the DTO's machine and runs
 * it inside a transaction. getOrdensProducoes turns the same DTO into a PesquisaOrdemProducao and
 * hands it to OrdemProducaoBO.
 */
package com.belrifen.antara.industrial.medicao.service;

import com.belrifen.antara.industrial.medicao.dto.ArquivoConfiguracaoMedidoraDTO;
import com.belrifen.antara.industrial.medicao.dto.ExportacaoOpMedidoraDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ExportacaoOPMedidoraService {
	
	@Resource
	private ExportadorOpMedidoraFactory strategy;
	
	@Resource
	private OrdemProducaoBO ordemProducaoBO;
	
	@AntaraTransactional
	public ArquivoConfiguracaoMedidoraDTO exportar(ExportacaoOpMedidoraDTO exportacaoOpMedidoraDTO) {
		ExportadorOpMedidora exportadorOpMedidora = strategy.getExportador(exportacaoOpMedidoraDTO);
		return exportadorOpMedidora.exportar();
	}
	
	public List<OrdemProducao> getOrdensProducoes(ExportacaoOpMedidoraDTO bean){
		PesquisaOrdemProducao pesquisaOrdemProducao = createFilter(bean);
		List<OrdemProducao> result = ordemProducaoBO.queryOrdensProducoesParaExportacao(pesquisaOrdemProducao);
		return result;
	}
	
	/**
	 * Copies six DTO fields into the search: dtInicio and dtFim become the emission date range,
	 * and dmExportado becomes the exported-to-machine flag. Null values are passed through
	 * unchanged, with no defaults filled in.
	 */
	private PesquisaOrdemProducao createFilter(ExportacaoOpMedidoraDTO bean) {
		PesquisaOrdemProducao filter = new PesquisaOrdemProducao();
		filter.setEmpresa(bean.getEmpresa());
		filter.setDtEmissaoInicial(bean.getDtInicio());
		filter.setDtEmissaoFinal(bean.getDtFim());
		filter.setDmExportadoMedidora(bean.getDmExportado());
		filter.setIdsOrdensProducoes(bean.getIdsOrdensProducoes());
		filter.setIdsItensPedidos(bean.getIdsItensPedidos());
		return filter;
	}
	
	
}
