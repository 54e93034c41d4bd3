/*
 * Gathers cost and quantity totals per class and production order for a given list of order ids.
 * The two cost queries pass the ids through SessionQueryHelper rows that are written before the
 * query and deleted after it. A third query totals closing quantities per class, order and unit,
 * and getQtOPs converts those quantities to one requested unit. Pool rate values come from the
 * injected calculator. All collaborators are injected by the container, so the class keeps no
 * state of its own between calls.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.CalculadoraPoolRate;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PoolRateComputationReportDAO {

	@Resource
	private DaoManager dao;
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	@Resource
	private CalculadoraPoolRate calculadoraPoolRate;
	@Resource
	private SessionQueryHelperService	sessionQueryHelperService;

	
	/**
	 * The summed column comes from the field name of the chosen cost type, so one query can total
	 * different valuations; tipo must not be null.
	 */
	private String getValorQuery(final TipoValorCusto tipo){
		return "mlcu."+tipo.getFieldName();
	}
	
	/**
	 * For the given orders, totals per class the movements with sentido E and tipoCusto 15 that
	 * belong to an itemDesclassificacaoOP, valued by the chosen cost type.
	 */
	public List<PoolRateComputationCustoClasseOpView> getDesvalorizacaoDesclassificacoes(List<Integer> idOrdensProducoes,final TipoValorCusto tipo) {
		
		// The ids are written under this key in SessionQueryHelper, so the query filters through a
		// subquery instead of embedding the ids, and the rows are removed once the query has run.
		final String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append( " select " );
		hql.append( "  deca.nmDetalheCaracteristica as classe" );
		// The sum is the only aggregate; every other selected column also appears in the group by,
		// and the two lists must be changed together.
		hql.append( " ,sum("+getValorQuery(tipo)+") as vlCusto "  );
		hql.append( " ,orpr.idOrdemProducao as idOP ");
		hql.append( " ,orpr.nrOrdemProducao as nrOp " );
		hql.append( " ,empr.cdLetraEmpresa as cdLetra  " );
		hql.append( " ,lean.txLetraAno as letraAno " );
		hql.append( " ,tiop.cdTipoOrdemProducao as tipoOp ");
		hql.append( " from MovimentoLoteCusto as mlcu" );
		hql.append( " inner join mlcu.loteCusto as locu" );
		hql.append( " inner join mlcu.itemDesclassificacaoOP as ideop");
		
		hql.append( " inner join ideop.produto as prod" );
		hql.append( " inner join prod.unidadeMedidaGerencial as unge " );
		hql.append( " inner join prod.produtosDetalhes as prde " );
		hql.append( " inner join prde.detalheCaracteristica as deca " );
		
		hql.append( " left join locu.batch as batc");
		hql.append( " left join batc.ordemProducao as orpr" );
		hql.append( " inner join orpr.tipoOrdemProducao as tiop " );
		hql.append( " inner join orpr.empresa as empr " );
		hql.append( " inner join orpr.letraAno as lean " );
		hql.append( " where 1=1" );
		hql.append( " and mlcu.sentido = 'E' ");
		hql.append( " and mlcu.tipoCusto = '15' ");
		
		// Only product details of the CLASSE characteristic are joined, so each movement adds to
		// one row for each class detail its product carries.
		hql.append( " and prde.caracteristica.idCaracteristica = :classe ");
		params.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		// The HashSet drops duplicate ids before they are written; a null list throws
		// NullPointerException here.
		final Set<Integer> idsOps = new HashSet<>(idOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		hql.append( " and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append( "                         from SessionQueryHelper seqh  ");
		hql.append( "                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);

		// For example, order 10 with class A movements valued 5 and 7 and a class B movement
		// valued 3 gives two rows: A with 12 and B with 3.
		hql.append( " group by deca.nmDetalheCaracteristica, orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa" );
		hql.append( " , lean.txLetraAno" );
		hql.append( " , tiop.cdTipoOrdemProducao ");
		
		final List<PoolRateComputationCustoClasseOpView> namedQuery = dao.namedQuery(PoolRateComputationCustoClasseOpView.class, hql.toString(), params);
		
		// The helper rows for this key are removed so they do not pile up across calls.
		sessionQueryHelperService.delete(sessionQueryHelperID );
		
		return namedQuery;
	}

	/**
	 * Same joins, class filter, helper subquery and grouping as
	 * getDesvalorizacaoDesclassificacoes, but it totals movements with sentido S and
	 * tipoCustoSaida D. A change to the shared parts normally belongs in both methods.
	 */
	public List<PoolRateComputationCustoClasseOpView> getDesclassificacoes(List<Integer> idOrdensProducoes,final TipoValorCusto tipo) {

		final String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append( " select " );
		hql.append( " deca.nmDetalheCaracteristica as classe" );
		hql.append( " ,sum("+getValorQuery(tipo)+") as vlCusto "  );
		hql.append( " ,orpr.idOrdemProducao as idOP ");
		hql.append( " ,orpr.nrOrdemProducao as nrOp " );
		hql.append( " ,empr.cdLetraEmpresa as cdLetra  " );
		hql.append( " ,lean.txLetraAno as letraAno " );
		hql.append( " ,tiop.cdTipoOrdemProducao as tipoOp ");
		hql.append( " from MovimentoLoteCusto as mlcu" );
		hql.append( " inner join mlcu.loteCusto as locu " );
		hql.append( " inner join mlcu.itemDesclassificacaoOP as ideop ");
		hql.append( " inner join ideop.produto as prod ");
		
		hql.append( " inner join prod.unidadeMedidaGerencial as unge ");
		hql.append( " inner join prod.produtosDetalhes as prde ");
		hql.append( " inner join prde.detalheCaracteristica as deca ");
		
		hql.append( " left join locu.batch as batc ");
		hql.append( " left join batc.ordemProducao as orpr");
		hql.append( " inner join orpr.tipoOrdemProducao as tiop ");
		hql.append( " inner join orpr.empresa as empr ");
		hql.append( " inner join orpr.letraAno as lean ");
		hql.append( " where 1=1 ");
		hql.append( " and mlcu.sentido = 'S' ");
		hql.append( " and mlcu.tipoCustoSaida = 'D' ");
		
		hql.append( " and prde.caracteristica.idCaracteristica = :classe ");
		params.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		final Set<Integer> idsOps = new HashSet<>(idOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		hql.append( " and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append( "                         from SessionQueryHelper seqh  ");
		hql.append( "                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);

		hql.append( " group by deca.nmDetalheCaracteristica, orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa" );
		hql.append( " , lean.txLetraAno" );
		hql.append( " , tiop.cdTipoOrdemProducao ");
		
		final List<PoolRateComputationCustoClasseOpView> namedQuery = dao.namedQuery(PoolRateComputationCustoClasseOpView.class, hql.toString(), params);
		
		sessionQueryHelperService.delete(sessionQueryHelperID );
		return namedQuery;
	}

	/**
	 * Returns the closing quantities from getQtEncerramentos in the given unit. Rows already in
	 * that unit are kept unchanged. Rows whose unit has a conversion factor are converted and
	 * kept. Rows with no factor are dropped, so their quantity is absent from the result.
	 */
	public List<ClassificacaoSemiAcabadoView> getQtOPs(List<Integer> idsOrdensProducoes,UnidadeMedida unidadeMedida) {

		List<ClassificacaoSemiAcabadoView> listaPesquisada = getQtEncerramentos(idsOrdensProducoes);
		List<ClassificacaoSemiAcabadoView> result = new ArrayList<ClassificacaoSemiAcabadoView>();

		for (ClassificacaoSemiAcabadoView view : listaPesquisada) {
			// unidadeMedida and its id must be non-null; a row whose unit id is null counts as a
			// different unit.
			if(!unidadeMedida.getIdUnidadeMedida().equals(view.getIdUnidadeMedida())){
				if(fatorConversaoBO.existeFatorConversao(unidadeMedida.getIdUnidadeMedida(), view.getIdUnidadeMedida())){
					// For example, with target unit 2, a row in unit 5 that has a factor gets its
					// quantity rewritten in unit 2; the view object itself is changed, not a copy.
					view.setQuantidade(fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida(),
							view.getQuantidade()));
					result.add(view);
				}
			} else {
				result.add(view);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<ClassificacaoSemiAcabadoView> getQtEncerramentos(List<Integer> idsOrdensProducoes) {

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append( "select  deca.nmDetalheCaracteristica as nmClasse, "  );
		hql.append( " \t\tsum(iten.quantidadeGerencial) as quantidade, " );
		hql.append( " \t\torpr.idOrdemProducao as idOP, " );
		// The fragments are joined with no separator, so each must keep its spaces and commas;
		// here the comma between nrOp and cdLetra begins the next fragment.
		hql.append( "  \t\torpr.nrOrdemProducao as nrOp  " );
		hql.append( ",  \t\tempr.cdLetraEmpresa as cdLetra  " );
		hql.append( ",   \t\tlean.txLetraAno as letraAno, " );
		hql.append( " \t\ttiop.cdTipoOrdemProducao as tipoOp, " );
		hql.append( " \t\tunge.idUnidadeMedida as idUnidadeMedida  " );
		hql.append( "from EncerramentoOP as enop  " );
		hql.append( "inner join enop.ordemProducaoBatch as opba  " );
		hql.append( "inner join opba.ordemProducao as orpr  " );
		hql.append( "inner join orpr.tipoOrdemProducao as tiop  " );
		hql.append( "inner join orpr.empresa as empr  " );
		hql.append( "inner join orpr.letraAno as lean  " );
		hql.append( "inner join enop.itensEncerramentosOps as iten  " );
		hql.append( "inner join iten.produto as prod  " );
		hql.append( "inner join prod.unidadeMedidaGerencial as unge  " );
		hql.append( "inner join prod.produtosDetalhes as prde  " );
		hql.append( "inner join prde.detalheCaracteristica as deca  " );

		// The always-true condition lets every later condition begin with and.
		hql.append( "where 1=1  " );
		hql.append( "and enop.dmSituacao = 'N'  " );

		hql.append( "and prde.caracteristica.idCaracteristica = :idClasse " );
		params.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		
		// HQLUtil receives hql and params to add the order id condition before the group by. No
		// helper rows are created here, so nothing has to be deleted afterwards.
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params );
		
		hql.append( "group by deca.nmDetalheCaracteristica, "  );
		hql.append( "orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa  " );
		hql.append( ", lean.txLetraAno  " );
		hql.append( ", tiop.cdTipoOrdemProducao, " );
		hql.append( "unge.idUnidadeMedida  " );

		return dao.namedQuery(ClassificacaoSemiAcabadoView.class, hql.toString(), params );
	}

	/**
	 * Passes the same order ids and company straight to CalculadoraPoolRate; this class does not
	 * adjust the returned values.
	 */
	public List<ValorCustoOrdemProducao> getPoolRate(List<Integer> idsOrdensProducoes,final Empresa empresa) {
		return calculadoraPoolRate.getVlPoolRate(idsOrdensProducoes,empresa);
	}

}
