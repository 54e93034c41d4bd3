/*
 * Assembles supplier purchase-finance records for a report. It first loads the general data that
 * matches the filter and collects the distinct supplier codes from it. Five further DAO queries
 * are keyed by that code set, two of them also by the filter. All results are fed to a
 * FichaFinanceiraDeCompraBuilder, general data first. With no general data, the other queries are
 * skipped and the builder's result is returned with nothing added.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.geral.dao.FichaFinanceiraDeCompraDAO;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraBuilder;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraDadosGerais;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraFilter;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraNotaTituloRepView;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraObservacao;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraRepView;
import com.belrifen.antara.geral.report.FichaFinanceiraTelefonePessoa;
import com.belrifen.antara.geral.report.FichaFinanceiraTotalDeCompra;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class FichaFinanceiraDeCompraService {

	@Resource
	private FichaFinanceiraDeCompraDAO fichaFinanceiraDeCompraDAO;
	
	public List<FichaFinanceiraDeCompraRepView> getReportList(FichaFinanceiraDeCompraFilter filter) {
		// A new builder per call keeps separate report requests from sharing state.
		FichaFinanceiraDeCompraBuilder builder = new FichaFinanceiraDeCompraBuilder();
		List<FichaFinanceiraDeCompraDadosGerais> dadosGerais = fichaFinanceiraDeCompraDAO.consultaDadosGerais(filter);
		// This guard also keeps the supplier-keyed queries from running with an empty code set.
		if(CollectionsUtil.isNotEmpty(dadosGerais)) {
			Set<Integer> cdsFornecedores = extraiCdsFornecedores(dadosGerais);
			List<FichaFinanceiraTelefonePessoa> telefones = fichaFinanceiraDeCompraDAO.consultaTelefonesPorFornecedor(cdsFornecedores);
			List<FichaFinanceiraDeCompraContatos> contatos = fichaFinanceiraDeCompraDAO.consultaContatosFornecedores(cdsFornecedores);
			List<FichaFinanceiraDeCompraObservacao> observacoes = fichaFinanceiraDeCompraDAO.consultaObservacoesFornecedores(cdsFornecedores);
			List<FichaFinanceiraDeCompraNotaTituloRepView> titulosParcelasPagar = fichaFinanceiraDeCompraDAO.consultaTituloParcelasPagarDasNotasFornecedores(cdsFornecedores, filter);
			List<FichaFinanceiraTotalDeCompra> valoresTotaisPorFornecedodr = fichaFinanceiraDeCompraDAO.consultaTotalDeTitulosAPagarPorFornecedor(cdsFornecedores, filter);
			// General data is added before the per-supplier details, which arrive as separate
			// lists keyed by the same supplier codes.
			builder.adicionaDadosGerais(dadosGerais)
				.adicionaTelefones(telefones)
				.adicionaContatos(contatos)
				.adicionaObservacoes(observacoes)
				.adicionaItensNotas(titulosParcelasPagar)
				.adicionaTotais(valoresTotaisPorFornecedodr);
		}
		return builder.getFichasFinanceiras();
	}

	/**
	 * The HashSet removes duplicates: rows for suppliers 7, 7 and 9 give {7, 9}, so each supplier
	 * is queried once.
	 */
	private Set<Integer> extraiCdsFornecedores(List<FichaFinanceiraDeCompraDadosGerais> dadosGerais) {
		Set<Integer> cdsFornecedores = new HashSet<>();
		for (FichaFinanceiraDeCompraDadosGerais fichaFinanceiraDeCompraDadosGerais : dadosGerais) {
			cdsFornecedores.add(fichaFinanceiraDeCompraDadosGerais.getCdPessoa());
		}
		return cdsFornecedores;
	}
}
