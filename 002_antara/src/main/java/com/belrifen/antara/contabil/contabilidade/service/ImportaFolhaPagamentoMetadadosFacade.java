/*
 * Imports payroll metadata into accounting entries. It builds an
 * ImportaFolhaPagamentoMetadadosService through CustomFactoryProvider, gives it the company and
 * the injected business objects, and hands the file processing to that service. The built service
 * is kept in a field so that getListError can later return the errors it collected. processar must
 * therefore be called first, because until then the field is null.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.bo.HistoricoPadraoBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ImportaFolhaPagamentoError;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.customizer.CustomFactoryProvider;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe de fachada do processo de importacao de Metadados da FOL para Lancamentos Contabeis
 */
@AntaraService
public class ImportaFolhaPagamentoMetadadosFacade {
	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;

	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name = "HistoricoPadraoBO")
	private HistoricoPadraoBO historicoPadraoBO;

	@Resource(name = "EstruturaGerencialBO")
	private EstruturaGerencialBO estruturaGerencialBO;

	@Resource(name = "ContaContabilBO")
	private ContaContabilBO contaContabilBO;

	@Resource(name = "OrigemPreLancamentoBO")
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	/**
	 * Supplies the factory that builds the import service from
	 * ImportaFolhaPagamentoMetadadosService::new and the chained with(...) dependencies.
	 */
	@Resource
	private CustomFactoryProvider customFactoryProvider;

	/**
	 * Holds the service built by the latest processar call; each call replaces it, so the error
	 * list belongs to the most recent import run on this instance.
	 */
	private ImportaFolhaPagamentoMetadadosService service;

	/**
	 * Inicia o processamento da importacao
	 *
	 * @param fileContent
	 * @param fileName
	 * @param usuarioStamp
	 * @param empresa
	 * @return 
	 */
	public boolean processar(String fileContent, String fileName, String usuarioStamp, Empresa empresa) {
		//@formatter:off
		service = customFactoryProvider
				.createFactory(ImportaFolhaPagamentoMetadadosService.class, ImportaFolhaPagamentoMetadadosService::new)
				.with(empresa)
				.with(parametroContabilBO)
				.with(empresaBO)
				.with(indiceEconomicoBO)
				.with(historicoPadraoBO)
				.with(estruturaGerencialBO)
				.with(contaContabilBO)
				.with(sistemaOrigemPreLancamentoService)
				.with(origemPreLancamentoBO);
		//@formatter:on

		return service.processar(fileContent, fileName, usuarioStamp);
	}

	/**
	 * Recupera o log da importacao
	 * 
	 * @return
	 */
	public List<ImportaFolhaPagamentoError> getListError() {
		// Returns the errors of the import last run through processar on this instance.
		return service.getListError();
	}
}
