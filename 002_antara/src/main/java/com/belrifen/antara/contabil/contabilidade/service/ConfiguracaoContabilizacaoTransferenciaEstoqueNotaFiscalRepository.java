/*
 * Caches the transfer-accounting configurations per product group for one accounting run.
 * Configurations are looked up by the run's company and the movement's product group.
 * getSugestoesContabeis then takes, from each configuration, the suggestion for the customer note
 * or the supplier note. The cache fills lazily and lasts as long as the instance, so a
 * configuration changed after the first lookup for a group is not seen.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.domain.ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.ContabilizacaoTransferenciaEstoqueNotaFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalRepository {

	private ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao;

	/**
	 * An empty list is also stored for a group, so a group with no configuration is not queried
	 * again.
	 */
	private Map<GrupoProduto, List<ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal>> configuracaoPorGrupoProduto;

	private final ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalService configuracaoContabilizacaoService;

	public ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalRepository(ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao,
			ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalService configuracaoContabilizacaoService) {

		this.contabilizacao = contabilizacao;

		this.configuracaoPorGrupoProduto = new HashMap<>();

		this.configuracaoContabilizacaoService = configuracaoContabilizacaoService;
	}

	public List<SugestaoContabil> getSugestoesContabeis(MovimentoEstoque movimentoEstoque, ClienteFornecedor dmTipoNotaFiscal) {

		List<SugestaoContabil> result = new ArrayList<>();

		List<ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal> configuracoes = getConfiguracoes(movimentoEstoque);

		for (ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao : configuracoes) {

			// At most one of the two checks matches per call. A null dmTipoNotaFiscal adds
			// nothing, and so does a configuration lacking the matching suggestion.
			if (ClienteFornecedor.CLIENTE == dmTipoNotaFiscal && configuracao.getSugestaoContabilNotaCliente() != null) {
				result.add(configuracao.getSugestaoContabilNotaCliente());
			}

			if (ClienteFornecedor.FORNECEDOR == dmTipoNotaFiscal && configuracao.getSugestaoContabilNotaFornecedor() != null) {
				result.add(configuracao.getSugestaoContabilNotaFornecedor());
			}
		}

		return result;
	}

	public List<ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal> getConfiguracoes(MovimentoEstoque movimentoEstoque) {

		// The movement must have a product, or a NullPointerException is thrown here. A null
		// product group is still usable as a HashMap key.
		GrupoProduto grupoProduto = movimentoEstoque.getProduto().getGrupoProduto();

		List<ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal> result = configuracaoPorGrupoProduto.get(grupoProduto);

		if (result == null) {
			// The example carries only company and product group, so the query returns every
			// configuration for that pair.
			ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal example = new ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal();
			example.setEmpresa(contabilizacao.getEmpresa());
			example.setGrupoProduto(grupoProduto);

			result = configuracaoContabilizacaoService.listByExample(example);

			// A null result is normalised to an empty list, so callers can iterate without checks
			// and the miss is cached.
			if (result == null) {
				result = new ArrayList<>();
			}

			configuracaoPorGrupoProduto.put(grupoProduto, result);
		}

		return result;
	}
}
