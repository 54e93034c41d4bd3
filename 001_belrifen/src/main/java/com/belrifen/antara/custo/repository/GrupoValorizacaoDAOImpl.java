/*
 * Data access for valuation-group configurations: plain persistence (save, load, delete, query by
 * example) plus HQL aggregates that feed valuation figures. Each report method builds its HQL in a
 * buffer and fills a named-parameter map in the same steps, so every placeholder appended has a
 * matching entry. Purchases, sales and stock-balance queries share one product filter: the product
 * must carry a characteristic detail listed in the configuration under ESTADO_PELE, and also under
 * ANIMAL_BASE when the configuration has base animals. Results come back as
 * GrupoValorizacaoBuilderDTO rows, one per unit of measure, or as a single aggregate DTO.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.domain.GrupoContaContabil;
import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.dto.GrupoValorizacaoBuilderDTO;
import com.belrifen.antara.custo.service.GrupoValorizacaoServiceFilter;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Keeps no state of its own besides the injected dao, so every method depends only on its
 * arguments and the database.
 */
@AntaraService
public class GrupoValorizacaoDAOImpl implements GrupoValorizacaoDAO {
	

	/**
	 * The single gateway for all queries and persistence calls below; methods that need a
	 * transaction get it through the annotation rather than from this object.
	 */
	@Resource
	protected HibernateDaoManager dao;

	/**
	 * Counts configurations whose "anterior" link points at the given one, so it returns true as
	 * soon as one other configuration is chained after it.
	 */
	@Override
	public boolean existeGrupoValorizacaoDependente(GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao) {
		
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select count( gvc ) ");
		hql.append("from GrupoValorizacaoConfiguracao gvc ");
		hql.append("inner join gvc.grupoValorizacaoConfiguracaoAnterior gvca " );
		// The always-true condition lets every following filter start with "and", so filters can
		// be added or removed without touching the where keyword.
		hql.append("where 1=1 ");
		hql.append("and gvca.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao " );
		
	    parameters.put("idGrupoValorizacaoConfiguracao", grupoValorizacaoEstadoPeleConfiguracao.getIdGrupoValorizacaoConfiguracao());
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
		return count.longValue() > 0L;
	}
	
	/**
	 * Same join as the existence check, but it returns the dependent entity; with no order by, the
	 * first of several matches is whichever the database returns first, and null means none.
	 */
	@Override
	public GrupoValorizacaoConfiguracao buscaGrupoValorizacaoDependente( GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao ) {
		
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select gvc ");
		hql.append("from GrupoValorizacaoConfiguracao gvc ");
		hql.append("inner join gvc.grupoValorizacaoConfiguracaoAnterior gvca " );
		hql.append("where 1=1 ");
		hql.append("and gvca.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao " );
		
	    parameters.put("idGrupoValorizacaoConfiguracao", grupoValorizacaoEstadoPeleConfiguracao.getIdGrupoValorizacaoConfiguracao());
		
		List<GrupoValorizacaoConfiguracao> result = dao.namedQuery(hql.toString(), parameters);
		if(CollectionsUtil.isNotEmpty(result)) {
			return result.get(0);
		}
		return null;
	}
	
	/**
	 * Sums stock-movement quantities of expedient lots in the filter's company and date range,
	 * grouped by unit of measure, limited to products matched by the configuration's
	 * characteristics.
	 */
	@Override
	public List<GrupoValorizacaoBuilderDTO> pesquisaComprasMateriasPrimas(GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracao, GrupoValorizacaoServiceFilter filter ) {
		
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select sum( moes.qtMovimento ) as qtPrincipal ");
		hql.append(", unme.idUnidadeMedida  as idUnidadeMedida " );
		hql.append("from LoteExpediente loex " );
		hql.append("inner join loex.expediente expe " );
		// These inner joins, like the one to the managerial unit below, add no selected column but
		// drop any lot without a supplier note item, a movement or a managerial unit.
		hql.append("inner join loex.lotesExpedientesItensNotasFornecedores leinf " );
		hql.append("inner join leinf.itemNotaFornecedor itnf " );
		hql.append("inner join loex.movimentosEstoquesLotesExpedientes mele " );
		hql.append("inner join mele.movimentoEstoque moes " );
		hql.append("inner join moes.produto prod " );
		hql.append("inner join prod.unidadeMedidaGerencial unmg " );
		hql.append("inner join prod.unidadeMedida unme " );
		hql.append("where expe.empresa.cdEmpresa = :cdEmpresa ");
		
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append("and moes.dmSituacao = 'N' ");
		// Nested subqueries keep a product only if one of its detail characteristics is among the
		// configuration's details whose characteristic is ESTADO_PELE.
		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("\t\tfrom ProdutoDetalhe pd ");
		hql.append("\t\tinner join pd.detalheCaracteristica dc ");
		hql.append("\t\twhere dc.idDetalheCaracteristica in (select deta.idDetalheCaracteristica  ");
		hql.append("\t\t\t\t\tfrom GrupoValorizacaoConfiguracao gvc  \t ");
		hql.append("\t\t\t\t\tinner join gvc.detalhesCaracteristicas deta  ");
		hql.append("\t\t\t\t\tinner join deta.caracteristica espe\t\t\t\t\t ");
		hql.append("\t\t\t\t\twhere gvc.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao ");
		hql.append("\t\t\t\t\tand espe.idCaracteristica = :idEstadoPele )) ");
		

		parameters.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		
		// The base-animal filter is ANDed on only when the configuration lists base animals, and
		// its parameter is added inside the same branch so the map never holds an unused name.
		if( CollectionsUtil.isNotEmpty(grupoValorizacaoConfiguracao.getAnimaisBase()) ) {
			hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
			hql.append("\t\tfrom ProdutoDetalhe pd ");
			hql.append("\t\tinner join pd.detalheCaracteristica dc ");
			hql.append("\t\twhere dc.idDetalheCaracteristica in (select deta.idDetalheCaracteristica  ");
			hql.append("\t\t\t\t\tfrom GrupoValorizacaoConfiguracao gvc  \t ");
			hql.append("\t\t\t\t\tinner join gvc.detalhesCaracteristicas deta  ");
			hql.append("\t\t\t\t\tinner join deta.caracteristica espe ");
			hql.append("\t\t\t\t\twhere gvc.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao ");
			hql.append("\t\t\t\t\tand espe.idCaracteristica = :idAnimalBase )) ");
			
			parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		}
		
		// Put once, outside the branch, because both subqueries use the same placeholder.
		parameters.put("idGrupoValorizacaoConfiguracao", grupoValorizacaoConfiguracao.getIdGrupoValorizacaoConfiguracao());
		
		// The between test includes both ends, so movements dated exactly on dtInicial or dtFinal
		// are counted.
		hql.append("and expe.dtExpediente between :dtInicial and :dtFinal ");
		
		parameters.put("dtInicial", filter.getDtInicial() );
		parameters.put("dtFinal", filter.getDtFinal() );
		
		// Grouping by unit keeps quantities in different units apart; products stocked in two
		// units give two DTO rows instead of one meaningless sum.
		hql.append("group by unme.idUnidadeMedida ") ;
		
		return dao.namedQuery( GrupoValorizacaoBuilderDTO.class ,hql.toString(), parameters);
	}
	
	/**
	 * Returns one aggregate: the absolute net value of managerial entries for the company,
	 * economic index and date range, optionally limited to the given accounts and structures.
	 */
	@Override
	public GrupoValorizacaoBuilderDTO buscaValoresPreLancamentosGerenciais( List<ContaContabil> contasContabeis, List<EstruturaGerencial> estruturasGerencias, GrupoValorizacaoServiceFilter filter ) {
		
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		// An entry counts as positive when its debit/credit side matches the account's nature,
		// otherwise negative; for example, a debit of 100 and a credit of 30 on a debit-nature
		// account net to 70, and a net of -70 is also returned as 70.
		hql.append("select ABS(sum((CASE WHEN laco.tpDebitoCredito = coco.tpDevedorCredor  ");
		hql.append("\t\tTHEN lage.vlLancamento ");
		hql.append("\t\tELSE -lage.vlLancamento ");
		hql.append("\t\tEND))) as vlLancamento ");
		
		hql.append(" from LancamentoGerencial lage ");
		hql.append("inner join lage.empresa empr ");
		hql.append("inner join lage.estruturaGerencial esge ");
		hql.append("inner join lage.lancamentosGerenciaisIdx lgid ");
		// Joining through the indexer links keeps only entries that have an index row for the
		// filter's economic index.
		hql.append("inner join lgid.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join lage.lancamentoContabil laco ");
		hql.append("inner join laco.contaContabil coco ");
		hql.append("where 1 = 1 ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append("and lage.dtLancamento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial() );
		parameters.put("dtFinal", filter.getDtFinal() );
		
		// An empty or null list adds no restriction, so every account is included; the helper gets
		// the same buffer and map, so its clause and parameters join this query.
		if(CollectionsUtil.isNotEmpty(contasContabeis)) {
			HQLUtil.hugeInHQL(contasContabeis, "coco", hql, parameters, "coco");
		}
		
		// Same rule for structures: with none given, entries of all structures are summed.
		if(CollectionsUtil.isNotEmpty(estruturasGerencias)) {
			HQLUtil.hugeInHQL(estruturasGerencias, "esge", hql, parameters, "esge");
		}
		

		return (GrupoValorizacaoBuilderDTO)dao.uniqueNamedQuery( GrupoValorizacaoBuilderDTO.class ,hql.toString(), parameters);

	}
	
	/**
	 * Sums quantities of movements with type '3' and situation 'N' for the company and inclusive
	 * date range, grouped by unit, using the shared characteristic filter.
	 */
	@Override
	public List<GrupoValorizacaoBuilderDTO> buscaQuantidadeVendidaPorEstadoPele( GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao, GrupoValorizacaoServiceFilter filter ) {

		Map<String,Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select sum(moes.qtMovimento) as qtTotalSaidaVenda ");
		hql.append("\t  ,unme.idUnidadeMedida as idUnidadeMedida ");
		
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join moes.empresa empr ");
		
		hql.append("where moes.dmTipoMovimento = '3' ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		// The date bound sits before the product subqueries here; the order does not matter
		// because every fragment is ANDed.
		hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
		
		parameters.put("dtInicial", filter.getDtInicial() );
		parameters.put("dtFinal", filter.getDtFinal() );
		
		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("\t\tfrom ProdutoDetalhe pd ");
		hql.append("\t\tinner join pd.detalheCaracteristica dc ");
		hql.append("\t\twhere dc.idDetalheCaracteristica in (select deta.idDetalheCaracteristica  ");
		hql.append("\t\t\t\t\tfrom GrupoValorizacaoConfiguracao gvc  \t ");
		hql.append("\t\t\t\t\tinner join gvc.detalhesCaracteristicas deta  ");
		hql.append("\t\t\t\t\tinner join deta.caracteristica espe\t\t\t\t\t ");
		hql.append("\t\t\t\t\twhere gvc.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao ");
		hql.append("\t\t\t\t\tand espe.idCaracteristica = :idEstadoPele )) ");
		
		parameters.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		
		// Applied only when base animals are configured, exactly as in the purchases query.
		if( CollectionsUtil.isNotEmpty(grupoValorizacaoEstadoPeleConfiguracao.getAnimaisBase() ) ) {
			hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
			hql.append("\t\tfrom ProdutoDetalhe pd ");
			hql.append("\t\tinner join pd.detalheCaracteristica dc ");
			hql.append("\t\twhere dc.idDetalheCaracteristica in (select deta.idDetalheCaracteristica  ");
			hql.append("\t\t\t\t\tfrom GrupoValorizacaoConfiguracao gvc  \t ");
			hql.append("\t\t\t\t\tinner join gvc.detalhesCaracteristicas deta  ");
			hql.append("\t\t\t\t\tinner join deta.caracteristica espe ");
			hql.append("\t\t\t\t\twhere gvc.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao ");
			hql.append("\t\t\t\t\tand espe.idCaracteristica = :idAnimalBase )) ");
			
			parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		}
		
		parameters.put("idGrupoValorizacaoConfiguracao", grupoValorizacaoEstadoPeleConfiguracao.getIdGrupoValorizacaoConfiguracao());
		
		hql.append("group by unme.idUnidadeMedida ") ;
		
		return dao.namedQuery( GrupoValorizacaoBuilderDTO.class ,hql.toString(), parameters);
	}

	
	/**
	 * Saves inside its own transaction; the dao decides between insert and update.
	 */
	@Override
    @AntaraTransactional
    public void salvarGrupoValorizacaoConfiguracao(GrupoValorizacaoConfiguracao bean) {
        dao.save(bean);
    }
    
    /**
     * Only the identifier of the argument is used: the entity is reloaded by id, and the parameter
     * is then replaced by the loaded instance.
     */
    @Override
    public GrupoValorizacaoConfiguracao carregaGrupoValorizacaoConfiguracao(GrupoValorizacaoConfiguracao bean) {
        bean = dao.load(GrupoValorizacaoConfiguracao.class, bean.getIdGrupoValorizacaoConfiguracao());
        // Each initialize call below forces one association to load so the returned graph can be
        // navigated later; skipping one leaves that part unloaded for the caller.
        dao.initialize(bean);
        
        dao.initialize(bean.getUnidadeMedida());
       
        GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracaoAnterior = bean.getGrupoValorizacaoConfiguracaoAnterior();
        // Called before the null check; only the previous configuration's details need the guard,
        // since they are reached through it.
        dao.initialize(grupoValorizacaoConfiguracaoAnterior);
        if(grupoValorizacaoConfiguracaoAnterior != null) {
        	dao.initialize(grupoValorizacaoConfiguracaoAnterior.getDetalhesCaracteristicas());
        }
        
        dao.initialize(bean.getDetalhesCaracteristicas());
        // Each detail's characteristic and that characteristic's parent are loaded too, as callers
        // can read the characteristic hierarchy.
        for (DetalheCaracteristica detalheCaracteristica : bean.getDetalhesCaracteristicas()) {
        	dao.initialize(detalheCaracteristica);
        	dao.initialize(detalheCaracteristica.getCaracteristica());
        	dao.initialize(detalheCaracteristica.getCaracteristica().getCaracteristicaPai());
		}
       
        dao.initialize(bean.getEstruturasGerencias());
        for (EstruturaGerencial estruturaGerencial : bean.getEstruturasGerencias()) {
			dao.initialize(estruturaGerencial);
		}
        
        dao.initialize(bean.getGruposContasContabeis());
        // Goes two levels down: each account group, its name, and each accounting account in it.
        for (GrupoContaContabil grupoContaContabil : bean.getGruposContasContabeis()) {
        	dao.initialize(grupoContaContabil);
        	dao.initialize(grupoContaContabil.getNomeGrupoConta());
        	dao.initialize(grupoContaContabil.getContasContabeis());
        	for (ContaContabil ContaContabil : grupoContaContabil.getContasContabeis()) {
				dao.initialize(ContaContabil);
			}
		}

        return bean;
    }

    /**
     * Deletes within a transaction; whether a configuration chained after this one must be checked
     * first with existeGrupoValorizacaoDependente is left to the caller.
     */
    @Override
    @AntaraTransactional
    public void deletarGrupoValorizacaoConfiguracao(GrupoValorizacaoConfiguracao bean) {
        dao.delete(bean);
    }
    
    /**
     * Uses the bean's filled fields as example criteria, then loads only the unit, previous
     * configuration and details of each match, less than carregaGrupoValorizacaoConfiguracao
     * loads.
     */
    @Override
	public List<GrupoValorizacaoConfiguracao> buscaGruposValorizacoesConfiguracoes( GrupoValorizacaoConfiguracao bean ) {
		List<GrupoValorizacaoConfiguracao> list = dao.queryByExample(GrupoValorizacaoConfiguracao.class, bean);
		for (GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracao : list) {
			dao.initialize(grupoValorizacaoConfiguracao.getUnidadeMedida());
			dao.initialize(grupoValorizacaoConfiguracao.getGrupoValorizacaoConfiguracaoAnterior());
			dao.initialize(grupoValorizacaoConfiguracao.getDetalhesCaracteristicas());
		}
		return list;
	}

	/**
	 * Computes the cumulative stock balance up to dtFinal per unit: there is no start date, so all
	 * earlier movements count.
	 */
	@Override
	public List<GrupoValorizacaoBuilderDTO> buscaSaldoProdutosPorEstadoPele(GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao,
			GrupoValorizacaoServiceFilter filter) {
		
		Map<String,Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		// Entries add and exits subtract; for example, entries of 50 and exits of 20 give 30, and
		// a movement with any other code yields null, which sum ignores.
		hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) as qtEstoque ");
		
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join moes.empresa empr ");
		
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Only movements marked to update quantity, and only locations flagged 'P', count toward
		// the balance.
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and loes.proprioTerceiro = 'P' ");
		
		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("\t\tfrom ProdutoDetalhe pd ");
		hql.append("\t\tinner join pd.detalheCaracteristica dc ");
		hql.append("\t\twhere dc.idDetalheCaracteristica in (select deta.idDetalheCaracteristica  ");
		hql.append("\t\t\t\t\tfrom GrupoValorizacaoConfiguracao gvc  \t ");
		hql.append("\t\t\t\t\tinner join gvc.detalhesCaracteristicas deta  ");
		hql.append("\t\t\t\t\tinner join deta.caracteristica espe\t\t\t\t\t ");
		hql.append("\t\t\t\t\twhere gvc.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao ");
		hql.append("\t\t\t\t\tand espe.idCaracteristica = :idEstadoPele )) ");
		
		parameters.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		
		if( CollectionsUtil.isNotEmpty(grupoValorizacaoEstadoPeleConfiguracao.getAnimaisBase()) ) {
			hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
			hql.append("\t\tfrom ProdutoDetalhe pd ");
			hql.append("\t\tinner join pd.detalheCaracteristica dc ");
			hql.append("\t\twhere dc.idDetalheCaracteristica in (select deta.idDetalheCaracteristica  ");
			hql.append("\t\t\t\t\tfrom GrupoValorizacaoConfiguracao gvc  \t ");
			hql.append("\t\t\t\t\tinner join gvc.detalhesCaracteristicas deta  ");
			hql.append("\t\t\t\t\tinner join deta.caracteristica espe ");
			hql.append("\t\t\t\t\twhere gvc.idGrupoValorizacaoConfiguracao = :idGrupoValorizacaoConfiguracao ");
			hql.append("\t\t\t\t\tand espe.idCaracteristica = :idAnimalBase )) ");
			
			parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		}
		
		parameters.put("idGrupoValorizacaoConfiguracao", grupoValorizacaoEstadoPeleConfiguracao.getIdGrupoValorizacaoConfiguracao());
		
		hql.append("and moes.dtMovimento <= :dtFinal ");
		parameters.put("dtFinal", filter.getDtFinal());
		
		hql.append("group by unme.idUnidadeMedida ");
		
		return dao.namedQuery( GrupoValorizacaoBuilderDTO.class ,hql.toString(), parameters);
	}

	/**
	 * Reads the stored closing quantity, value and average cost that a configuration saved for a
	 * previous period.
	 */
	@Override
	public GrupoValorizacaoBuilderDTO buscaValoresEstoqueFinalGrupoValorizacaoEstadoPele( LocalDate dtInicialMesAnterior, LocalDate dtFinalMesAnterior,
			GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao) {
		
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select gvep.qtEstoqueFinal as qtEstoqueFinal ");
		hql.append(", gvep.valorEstoqueFinal as valorEstoqueFinal ");
		hql.append(", gvep.custoMedioEstoqueFinal as custoMedioEstoqueFinal ");
		
		hql.append("from GrupoValorizacaoEstadoPele gvep ");
		hql.append("inner join gvep.grupoValorizacaoEstadoPeleConfiguracao conf ");
		
		hql.append("where conf.idGrupoValorizacaoConfiguracao = :idConfiguracao ");
		parameters.put("idConfiguracao", grupoValorizacaoEstadoPeleConfiguracao.getIdGrupoValorizacaoConfiguracao());
		
		// Both dates are matched exactly, so a record is found only when its stored period has
		// exactly these start and end dates.
		hql.append("and gvep.dtInicial = :dtInicial ");
		parameters.put("dtInicial", dtInicialMesAnterior);
		
		hql.append("and gvep.dtFinal = :dtFinal ");
		parameters.put("dtFinal", dtFinalMesAnterior);
		
		// The query must not match more than one record for the configuration and period.
		return (GrupoValorizacaoBuilderDTO)dao.uniqueNamedQuery(GrupoValorizacaoBuilderDTO.class, hql.toString(), parameters);
	}

	

}
