/*
 * Repository for the configuration that ties a company and a product group to accounting
 * suggestions for stock-transfer invoices. Reads by id or by example pass each entity's company,
 * product group and both suggestion associations to dao.initialize. getConfiguracaoId reads only
 * the id for a company and group pair.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalDAO{

	@Resource
	private DaoManager	dao;

	public void save(final ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao){
		this.dao.save(configuracao);
	}

	public ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal get(final Integer id){
		final ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao = this.dao
				.get(ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal.class, id);

		this.initialize(configuracao);

		return configuracao;
	}

	/**
	 * Shared by get and queryByExample. A null configuration is skipped, so a null from the lookup
	 * passes through unchanged.
	 */
	private void initialize(final ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao){
		if (configuracao == null){
			return;
		}

		this.dao.initialize(configuracao.getEmpresa());
		this.dao.initialize(configuracao.getGrupoProduto());
		this.dao.initialize(configuracao.getSugestaoContabilNotaCliente());
		this.dao.initialize(configuracao.getSugestaoContabilNotaFornecedor());
	}

	public List<ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal> queryByExample(final ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal example){
		final List<ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal> result = this.dao.queryByExample(
				ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal.class, example);

		for (final ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao : result){
			this.initialize(configuracao);
		}

		return result;
	}

	public void delete(final ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal configuracao){
		this.dao.delete(configuracao);
	}

	/**
	 * Returns null without querying when either key object or its code is missing. Otherwise it
	 * returns the id of the configuration for that group and company, or whatever uniqueResult
	 * yields when none matches.
	 */
	public Integer getConfiguracaoId(final Empresa empresa, final GrupoProduto grupoProduto){
		if (empresa == null || empresa.getCdEmpresa() == null){
			return null;
		}

		if (grupoProduto == null || grupoProduto.getCdGrupoProduto() == null){
			return null;
		}

		final StringBuilder hql = new StringBuilder();

		hql.append(" select conf.id ");
		hql.append(" from ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscal conf ");
		hql.append(" where conf.grupoProduto.id = ? ");
		hql.append(" and conf.empresa.id = ? ");

		// The argument order must follow the placeholders: group code first, company code second.
		final Integer id = (Integer)this.dao.uniqueResult(hql.toString(), new Object[]{
				grupoProduto.getCdGrupoProduto(), empresa.getCdEmpresa()});

		return id;
	}
}
