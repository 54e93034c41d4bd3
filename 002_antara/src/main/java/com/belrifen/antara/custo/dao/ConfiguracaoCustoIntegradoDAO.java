/*
 * Loads, saves, deletes and searches ConfiguracaoCustoIntegradoFiscal records, with every method
 * delegating to the injected DaoManager. load walks the configuration's associations and
 * initializes each one, so callers receive the configuration with those parts initialized.
 * findGruposProdutosJaCadastrados uses HQLBuilder to find rateio product groups that another
 * configuration of the same company and type already holds.
 */
package com.belrifen.antara.custo.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GrupoContaContabilFiscal;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConfiguracaoCustoIntegradoDAO {
	
	@Resource
	private DaoManager dao;

	/**
	 * The configuration is loaded by id and then has its company, gerencial structures, rateio and
	 * saldo product groups, accounting suggestion and account groups initialized, in that order,
	 * before the same object is returned.
	 */
	public ConfiguracaoCustoIntegradoFiscal load(Integer idConfiguracao) {		
		ConfiguracaoCustoIntegradoFiscal configuracao = dao.load(ConfiguracaoCustoIntegradoFiscal.class, idConfiguracao);
		dao.initialize(configuracao.getEmpresa());
		
		//Estruruturas gerenciais e agrupadores
		dao.initialize(configuracao.getEstruturasGerenciais());
		// Each collection is first initialized as a whole, and its elements are walked only when
		// CollectionsUtil reports it non-empty. For product groups, each group also has its origin
		// group and valuation method initialized.
		if(CollectionsUtil.isNotEmpty(configuracao.getEstruturasGerenciais())){
			for(EstruturaGerencial estruturaGerencial : configuracao.getEstruturasGerenciais()){
				dao.initialize(estruturaGerencial);
			}
		}
		
		//Grupos de produto Rateio
		dao.initialize(configuracao.getGruposProdutosRateio());
		if(CollectionsUtil.isNotEmpty(configuracao.getGruposProdutosRateio())){
			for(GrupoProduto grupoProduto : configuracao.getGruposProdutosRateio()){
				dao.initialize(grupoProduto);
				dao.initialize(grupoProduto.getGrupoProdutoOrigem());
				dao.initialize(grupoProduto.getMetodoValorizacao());
			}
		}		
		
		//Grupos de produto Saldo
		dao.initialize(configuracao.getGruposProdutosSaldo());
		if(CollectionsUtil.isNotEmpty(configuracao.getGruposProdutosSaldo())){
			for(GrupoProduto grupoProduto : configuracao.getGruposProdutosSaldo()){
				dao.initialize(grupoProduto);
				dao.initialize(grupoProduto.getGrupoProdutoOrigem());
				dao.initialize(grupoProduto.getMetodoValorizacao());
			}
		}
		
		//Grupos de Ctas Contabeis
		dao.initialize(configuracao.getSugestaoContabil());
		// Each account group gets its name, account list and pre-posting origin account
		// initialized.
		for(GrupoContaContabilFiscal grupoConta : configuracao.getGruposContasContabeis()){
			dao.initialize(grupoConta.getNomeGrupoConta());
			dao.initialize(grupoConta.getContasContabeis());
			dao.initialize(grupoConta.getContaContabilOrigemPreLancamento());
		}
		
		return configuracao;
	}
	
	public void delete(ConfiguracaoCustoIntegradoFiscal configuracao){
		dao.delete(configuracao);
	}

	public List<ConfiguracaoCustoIntegradoFiscal> queryByExample(ConfiguracaoCustoIntegradoFiscal example){
				
		List<ConfiguracaoCustoIntegradoFiscal> queryByExample = dao.queryByExample(ConfiguracaoCustoIntegradoFiscal.class, example);		
		return queryByExample;
	}

	public ConfiguracaoCustoIntegradoFiscal save(ConfiguracaoCustoIntegradoFiscal configuracao) {
		dao.save(configuracao);
		return configuracao;
	}
	
	/**
	 * retorna todos os Grupos de Produtos já cadastrados em um tipo de configuração, desde que que a mesma seja da mesma empresa
	 */
	public List<GrupoProduto> findGruposProdutosJaCadastrados(ConfiguracaoCustoIntegradoFiscal configuracao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select grpr ");		
		hql.append("from ConfiguracaoCustoIntegradoFiscal conf ");
		hql.append("inner join conf.gruposProdutosRateio grpr ");
		// Each append that carries a value binds that value as a named parameter, and
		// toNamedParameters collects these parameters. The grupoProdutos list is bound whole to
		// the in clause, so only groups that the given configuration also lists for rateio can
		// come back.
		hql.append("where conf.empresa = :empresa ", configuracao.getEmpresa());
		hql.append("  and conf.tipoCustoIntegradoFiscal = :tipo ", configuracao.getTipoCustoIntegradoFiscal());
		hql.append("  and grpr in ( :grupoProdutos ) ", configuracao.getGruposProdutosRateio());
		// A configuration with no id is compared with all stored ones, while a saved one excludes
		// itself so its own groups don't count. Example: configuration 7 holds group 3, and
		// configuration 9 of the same company and type also holds group 3, so group 3 is returned.
		if(configuracao.getIdConfiguracao() != null){
			hql.append(" and conf.idConfiguracao <> :idConfiguracao ", configuracao.getIdConfiguracao());
		}		
		
		List<GrupoProduto> namedQuery = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return namedQuery;
	}
}
