/*
 * Persists, loads, lists and deletes transfer-accounting configurations through the DAO. save runs
 * inside a transaction and first checks that no other configuration exists for the same company
 * and product group. get, listByExample and delete delegate directly, and delete applies no
 * checks.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO;
import com.belrifen.antara.contabil.contabilidade.domain.ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalService {

	@Resource
	protected ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO;

	@AntaraTransactional
	public void save(ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao) {

		validarUnicidade(configuracao);

		configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO.save(configuracao);
	}

	/**
	 * Passes when no configuration exists for the company and product group. It also passes when
	 * the existing id equals the one being saved, which is an update of the same record. Otherwise
	 * it throws. Example: if the existing id is 7, saving id 7 passes, while saving id 9 or a new
	 * record with a null id throws CO-2001.
	 */
	private void validarUnicidade(ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao) {

		Empresa empresa = configuracao.getEmpresa();
		GrupoProduto grupoProduto = configuracao.getGrupoProduto();

		Integer idConfiguracaoDoGrupoProduto = configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO.getConfiguracaoId(empresa, grupoProduto);

		if (idConfiguracaoDoGrupoProduto == null) {
			return;
		}

		Integer idConfiguracao = configuracao.getIdConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal();

		if (idConfiguracao != null && idConfiguracao.equals(idConfiguracaoDoGrupoProduto)) {
			return;
		}

		// The message identifies the group as its code and name joined by " - ".
		String error = DefaultMessages.formatMessage(DefaultMessages.get("JA_EXISTE_CONFIGURACAO_CADASTRADA_PARA_GRUPO_PRODUTO_X"), new String[] { grupoProduto.getCdGrupoProduto() + " - " + grupoProduto.getNmGrupoProduto() });
		throw new BusinessRuleException(ErrorCode.create("CO-2001"), error);
	}

	public ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal get(Integer id) {
		return configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO.get(id);
	}

	/**
	 * The repository uses this to fill its per-group cache.
	 */
	public List<ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal> listByExample(ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal example) {
		return configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO.queryByExample(example);
	}

	@AntaraTransactional
	public void delete(ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao) {
		configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO.delete(configuracao);
	}
}
