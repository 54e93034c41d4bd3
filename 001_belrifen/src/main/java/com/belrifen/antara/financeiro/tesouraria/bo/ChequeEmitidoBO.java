/*
 * Queries, loads and updates ChequeEmitido records, building HQL either by hand with positional
 * parameters or through HQLBuilder with named ones, and running it on the injected DaoManager.
 * Many searches reach cheques through MovimentoBancario joins, so they return only cheques that
 * have a bank movement. Entity results usually pass through initializeChequeEmitido so that
 * account, portador and index associations are loaded. Report methods project rows into
 * MovimentoBancarioReport or the ChequesEmitidos views. The transactional methods set a cheque's
 * situation to CANCELADO after handling its movement and accounting origin, or set and clear its
 * compensation date.
 */
package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.enums.SituacaoChequeEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.EstornoLoteLiquidacoesTituloPagar;
import com.belrifen.antara.financeiro.report.EmissaoLiquidacaoChequeFilter;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReportFilter;
import com.belrifen.antara.financeiro.tesouraria.dto.CompensaoChequesDTO;
import com.belrifen.antara.financeiro.tesouraria.report.ChequesEmitidosSubView;
import com.belrifen.antara.financeiro.tesouraria.report.ChequesEmitidosView;
import com.belrifen.antara.geral.bo.ExtensoBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ChequeEmitidoBO {

	/**
	 * Both saveEstornoCheque and getChequeComContabilidade hand this bean the same DaoManager
	 * through setDao before calling it.
	 */
	@Resource
	private OrigemPreLancamentoBO origemPreLancBO;

	/**
	 * Used only in getChequeComContabilidade to load the company's index and convert values for
	 * newly built index entries.
	 */
	@Resource
	private IndiceEconomicoBO indiceBO;

	@Resource
	private DaoManager dao;

	/**
	 * Receives a movement's supplier movements in saveEstornoCheque before the accounting origin
	 * is saved.
	 */
	@Resource
	private EstornoLoteLiquidacoesTituloPagar estornoLoteLiquidacaoTituloPagar;

	/**
	 * Produces the getValorPorExtenso text that searchChequesEmitidosRepFrm stores on each report
	 * row.
	 */
	@Resource
	private ExtensoBO extensoBO;

	/**
	 * Builds the lookup query. An identifier in the context takes precedence over the filter, so
	 * the two are never combined, and with neither set every cheque matches. Binding of :id and
	 * :filter is left to dao.lookupQuery.
	 */
	public List<ChequeEmitido> lookupQuery(LookupContext lc) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select chem from ChequeEmitido as chem ");
		hql.append("where 1 = 1 ");
		if (lc.getIdentifier() != null) {
			hql.append(" and chem.idChequeEmitido = :id ");
		} else if (lc.getFilter() != null) {
			hql.append(" and chem.nrCheque like :filter ");
		}
		return dao.lookupQuery(hql.toString(), lc);
	}

	/**
	 * contaCorrente must be non-null because it is dereferenced. Its id is optional. The number
	 * range works like this: with both bounds, for example 100 and 120, the query uses "between
	 * 100 and 120". With only the initial bound it uses equality. A final bound without an initial
	 * one is ignored.
	 */
	public List<ChequeEmitido> searchChequesCancelados(Integer nrChequeInicial, Integer nrChequeFinal, ContaCorrente contaCorrente)
			throws Exception {
		List<ChequeEmitido> listaChequesEmitidos = new ArrayList<ChequeEmitido>();
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select chem ");
		hql.append("from  ChequeEmitido as chem ");
		hql.append("inner join chem.contaCorrente as coco ");
		hql.append("where 1=1 ");

		// filtros
		if (contaCorrente.getIdContaCorrente() != null) {
			hql.append(" and coco.idContaCorrente = ? ");
			params.add(contaCorrente.getIdContaCorrente());
		}
		if (nrChequeInicial != null && nrChequeFinal != null) {
			hql.append(" and chem.nrCheque between ? and ? ");
			params.add(nrChequeInicial);
			params.add(nrChequeFinal);
		} else if (nrChequeInicial != null && nrChequeFinal == null) {
			hql.append(" and chem.nrCheque = ? ");
			params.add(nrChequeInicial);
		}

		// Restricts to situation code 'C' regardless of the other filters. Params are added in the
		// same order as their "?" placeholders.
		hql.append(" and chem.dmSituacao = 'C' ");

		listaChequesEmitidos = dao.query(hql.toString(), params.toArray());
		initializeChequeEmitido(listaChequesEmitidos);
		return listaChequesEmitidos;
	}

	/**
	 * A null list is accepted and skipped, so query methods can pass whatever the dao returned.
	 */
	private void initializeChequeEmitido(List<ChequeEmitido> listaChequesEmitidos) {
		if (listaChequesEmitidos != null) {
			for (ChequeEmitido chequeEmitido : listaChequesEmitidos) {
				initializeChequeEmitido(chequeEmitido);
			}
		}

	}

	/**
	 * The getAgencia() calls assume every loaded account has an agencia. A non-null account with a
	 * null agencia throws NullPointerException here, and so does a null cheque passed from get.
	 */
	private void initializeChequeEmitido(ChequeEmitido chequeEmitido) {
		dao.initialize(chequeEmitido.getContaCorrente());
		if (chequeEmitido.getContaCorrente() != null) {
			dao.initialize(chequeEmitido.getContaCorrente().getAgencia().getPortador());
			dao.initialize(chequeEmitido.getContaCorrente().getIndiceEconomico());
		}
		dao.initialize(chequeEmitido.getContaCorrenteDestino());
		if (chequeEmitido.getContaCorrenteDestino() != null) {
			dao.initialize(chequeEmitido.getContaCorrenteDestino().getAgencia().getPortador());
			dao.initialize(chequeEmitido.getContaCorrenteDestino().getIndiceEconomico());
		}
		dao.initialize(chequeEmitido.getIndiceEconomico());

	}

	/**
	 * Same filters as searchChequesCancelados, but with no situation restriction. Starting from
	 * MovimentoBancario limits results to cheques with at least one movement, and distinct
	 * collapses a cheque that several movements reference into one row.
	 */
	public List<ChequeEmitido> searchChequesEmitidos(Integer nrChequeInicial, Integer nrChequeFinal, ContaCorrente contaCorrente)
			throws Exception {
		List<ChequeEmitido> listaChequesEmitidos = new ArrayList<ChequeEmitido>();
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct chem ");
		hql.append("from  MovimentoBancario as moba ");
		hql.append("inner join moba.empresa as empr ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append("inner join chem.contaCorrente as coco ");
		hql.append("where 1=1 ");

		// filtros
		if (contaCorrente.getIdContaCorrente() != null) {
			hql.append(" and coco.idContaCorrente = ? ");
			params.add(contaCorrente.getIdContaCorrente());
		}
		if (nrChequeInicial != null && nrChequeFinal != null) {
			hql.append(" and chem.nrCheque between ? and ? ");
			params.add(nrChequeInicial);
			params.add(nrChequeFinal);
		} else if (nrChequeInicial != null && nrChequeFinal == null) {
			hql.append(" and chem.nrCheque = ? ");
			params.add(nrChequeInicial);
		}

		listaChequesEmitidos = dao.query(hql.toString(), params.toArray());
		initializeChequeEmitido(listaChequesEmitidos);
		return listaChequesEmitidos;
	}

	/**
	 * filter.getEmpresa() is always dereferenced, so a filter without a company fails. Each
	 * HQLBuilder.append with a value registers a named parameter that toNamedParameters later
	 * supplies to dao.namedQuery.
	 */
	public List<ChequeEmitido> searchChequesEmitidos(ChequeEmitido chequePesquisa, EmissaoLiquidacaoChequeFilter filter) {
		List<ChequeEmitido> listaChequesEmitidos = new ArrayList<ChequeEmitido>();

		HQLBuilder hql = new HQLBuilder();

		hql.append(" select	distinct chem ");
		hql.append(" from  MovimentoBancario as moba ");
		hql.append(" inner join moba.empresa as empr ");
		hql.append(" inner join moba.chequeEmitido as chem ");
		hql.append(" inner join chem.contaCorrente as coco ");
		hql.append(" inner join coco.agencia as agen ");
		hql.append(" inner join agen.portador as port ");
		hql.append(" inner join moba.tipoOperacaoBanco as tiop ");
		hql.append(" where 1=1 ");
		// Keeps only movements without a movimentoBancarioOrig, and excludes any movement
		// referenced by a PagamentoDiverso.
		hql.append(" and moba.movimentoBancarioOrig is null  ");
		hql.append(" and not exists (select p from PagamentoDiverso  p where p.movimentoBancario = moba)  ");

		hql.append(" and empr.cdEmpresa = :CD_EMPRESA ", filter.getEmpresa().getCdEmpresa());

		// A search account must carry agencia and portador, because all three keys are read from
		// it at once.
		if (chequePesquisa.getContaCorrente() != null) {
			hql.append(" and port.cdPortador = :CD_PORTADOR ", chequePesquisa.getContaCorrente().getAgencia().getPortador()
					.getCdPortador());
			hql.append(" and agen.cdAgencia = :CD_AGENCIA ", chequePesquisa.getContaCorrente().getAgencia().getCdAgencia());
			hql.append(" and coco.idContaCorrente = :ID_CONTA_CORRENTE ", chequePesquisa.getContaCorrente().getIdContaCorrente());
		}

		// Date ranges apply only when both ends are set. The between clause is split across two
		// appends so that each bound gets its own named parameter.
		if (filter.getDataChequeInicial() != null && filter.getDataChequeFinal() != null) {
			hql.append(" and chem.dtCheque between :DATA_CHEQUE_INICIAL", filter.getDataChequeInicial());
			hql.append(" and :DATA_CHEQUE_FINAL ", filter.getDataChequeFinal());
		}

		if (filter.getTipoOperacaoBanco() != null) {
			hql.append(" and tiop.idTipoOperacaoBco = :ID_TIPO_OPERACAO_BANCO ", filter.getTipoOperacaoBanco()
					.getIdTipoOperacaoBco());
		}

		if (filter.getDataPreDatadoInicial() != null && filter.getDataPreDatadoFinal() != null) {
			hql.append(" and chem.dtPreDatado between :DATA_PRE_DATADO_INICIAL", filter.getDataPreDatadoInicial());
			hql.append(" and :DATA_PRE_DATADO_FINAL ", filter.getDataPreDatadoFinal());
		}

		if (chequePesquisa.getDmLiquidacao() != null) {
			hql.append(" and chem.dmLiquidacao = :DM_LIQUIDACAO ", chequePesquisa.getDmLiquidacao());
		}

		if (chequePesquisa.getDmLancamentoEfetivado() != null) {
			hql.append(" and chem.dmLancamentoEfetivado = :DM_EFETIVADO ", chequePesquisa.getDmLancamentoEfetivado());
		}

		if (chequePesquisa.getIdChequeEmitido() != null) {
			hql.append(" and chem.idChequeEmitido = :ID_CHEQUE  ", chequePesquisa.getIdChequeEmitido());
		}

		if (chequePesquisa.getNrCheque() != null) {
			hql.append(" and chem.nrCheque = :NR_CHEQUE  ", chequePesquisa.getNrCheque());
		}

		// Situation IMPRESSO keeps numbered cheques, and NAO_IMPRESSO keeps cheques with a null
		// nrCheque. Any other value, or null, adds no number condition.
		if (filter.getSituacaoCheque() == SituacaoChequeEnum.IMPRESSO) {
			hql.append(" and chem.nrCheque is not null  ");
		}

		if (filter.getSituacaoCheque() == SituacaoChequeEnum.NAO_IMPRESSO) {
			hql.append(" and chem.nrCheque is null  ");
		}

		if (chequePesquisa.getVlCheque() != null) {
			hql.append(" and chem.vlCheque = :VL_CHEQUE  ", chequePesquisa.getVlCheque());
		}

		if (chequePesquisa.getDtCompensado() != null) {
			hql.append(" and chem.dtCompensado = :DATA_COMPENSACAO ", chequePesquisa.getDtCompensado());
		}

		listaChequesEmitidos = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		initializeChequeEmitido(listaChequesEmitidos);
		return listaChequesEmitidos;
	}

	/**
	 * dao.query maps each row into MovimentoBancarioReport by the select aliases. idioma must be
	 * non-null for its abbreviation to be read. Duplicated aliases such as nrContaCorrente and
	 * dtMovimento repeat the same column.
	 */
	public List<MovimentoBancarioReport> searchChequesEmitidosRepFrm(MovimentoBancarioReportFilter context, boolean emissaoCheque, Idioma idioma,
			IndiceEconomico indiceEconomico) throws
			AntaraException {
		List<Object> params = new ArrayList<Object>();
		List<MovimentoBancarioReport> chequesEmitidos = new ArrayList<MovimentoBancarioReport>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct (chem.idChequeEmitido) as idCheque, ");
		hql.append("                 coco.nrContaCorrente as nrContaCorrente, ");
		hql.append("                 chem.dtCheque as dtMovimento, ");
		hql.append("                 chem.vlCheque as vlCheque, ");
		hql.append("                 chem.txNominalA as txHistorico, ");
		hql.append("                 empr.cdEmpresa as cdEmpresa, ");
		hql.append("                 empr.nmRazaoSocial as nmRazaoSocialEmpresa,");
		hql.append("                 chem.nrCheque as nrCheque, ");
		hql.append("                 coco.nrContaCorrente as nrContaCorrente, ");
		hql.append("                 agen.cdAgencia as cdAgencia, ");
		hql.append("                 port.nmFantasia as nmPortador, ");
		hql.append("                 chem.dtCheque as dtMovimento, ");
		hql.append("                 chem.txNominalA as txNominalA, ");
		hql.append("                 cida.nmCidade as nmCidade, ");
		hql.append("                 chem.contaCorrente as contaCorrente, ");
		hql.append("                 port.cdPortador  as cdPortador ");
		hql.append("from       MovimentoBancario  as moba   ");
		hql.append("inner join moba.empresa       as empr   ");
		hql.append("inner join moba.chequeEmitido as chem   ");
		hql.append("inner join moba.contaCorrente as coco   ");
		hql.append("inner join coco.agencia       as agen   ");
		hql.append("inner join agen.portador      as port   ");
		hql.append(" left join empr.cidade        as cida   ");
		hql.append("where 1 = 1 ");

		// Each optional filter adds its placeholder and its value together, which keeps params
		// aligned with the "?" order.
		if (context.getSituacaoCheque() != null) {
			hql.append("and chem.dmSituacao = ? ");
			params.add(context.getSituacaoCheque());
		}

		if (context.getCdEmpresa() != null) {
			hql.append("and empr.cdEmpresa = ? ");
			params.add(context.getCdEmpresa());
		}

		if (context.getCdPortador() != null) {
			hql.append("and port.cdPortador = ? ");
			params.add(context.getCdPortador());
		}

		if (context.getCdAgencias() != null) {
			hql.append("and agen.cdAgencia = ? ");
			params.add(context.getCdAgencias());
		}

		if (context.getNrContaCorrente() != null) {
			hql.append("and coco.nrContaCorrente = ? ");
			params.add(context.getNrContaCorrente());
		}

		// When emissaoCheque is true, only cheques without a number are listed and any number
		// range is ignored. Otherwise both range ends are required for a range. If either end is
		// missing, every numbered cheque matches, and a single number filters nothing.
		if (emissaoCheque) {
			hql.append("and chem.nrCheque is null ");
		} else {
			if (context.getNrCheque() != null && context.getNrChequeIntervalo() != null) {
				hql.append("and chem.nrCheque between ? and ? ");
				params.add(context.getNrCheque());
				params.add(context.getNrChequeIntervalo());
			} else {
				hql.append("and chem.nrCheque is not null ");
			}
		}

		hql.append(" order by chem.idChequeEmitido ");

		List<MovimentoBancarioReport> result = dao.query(MovimentoBancarioReport.class, hql.toString(), params.toArray());
		// The text from getValorPorExtenso is passed to StrUtil.rpad with length 150 and filler "
		// * .", then upper-cased before it is stored on the row.
		for (MovimentoBancarioReport chequeEmitidoReport : result) {
			chequeEmitidoReport.setValorPorExtenso(StrUtil.rpad(extensoBO.getValorPorExtenso(chequeEmitidoReport.getVlCheque(),
					idioma.getNmAbreviacao(), false, indiceEconomico), 150, " * .").toUpperCase());
			chequesEmitidos.add(chequeEmitidoReport);
		}
		return chequesEmitidos;
	}

	/**
	 * Returns one row per cheque and supplier movement pair. A cheque that pays three parcels
	 * yields three rows that share the cheque fields but have their own vlLancamento, title and
	 * parcel. A cheque with no supplier movement yields one row with those fields null.
	 */
	public List<MovimentoBancarioReport> montaMovimentoBancarioReportChequesEmitidosRep(List<Integer> idChequesEmitidos) throws
																														AntaraException {
		List<Object> params = new ArrayList<Object>();
		HQLRangeParser parser = new HQLRangeParser();
		List<MovimentoBancarioReport> chequesEmitidos = new ArrayList<MovimentoBancarioReport>();
		StringBuffer hql = new StringBuffer();
		hql.append("select empr.cdEmpresa ");
		hql.append("	,empr.nmRazaoSocial ");
		hql.append("	,chem.nrCheque ");
		hql.append("	,coco.nrContaCorrente ");
		hql.append("	,agen.cdAgencia ");
		hql.append("	,port.nmFantasia ");
		hql.append("	,chem.dtCheque ");
		hql.append("	,chem.vlCheque ");
		hql.append("	,mofo.vlLancamento ");
		hql.append("	,chem.txNominalA ");
		hql.append("	,cida.nmCidade ");
		hql.append("	,tipa.nrTituloFornecedor ");
		hql.append("	,tipp.nrParcela ");
		hql.append("	,chem.idChequeEmitido ");
		hql.append("	,chem.contaCorrente ");
		hql.append("from  MovimentoBancario as moba ");
		hql.append("inner join moba.empresa as empr ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append("inner join moba.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador as port ");
		hql.append(" left join empr.cidade as cida ");
		hql.append(" left join moba.movimentosFornecedores as mofo ");
		hql.append(" left join mofo.tituloParcelaPagar as tipp ");
		hql.append(" left join tipp.tituloPagar as tipa ");
		hql.append(" left join mofo.eventoFinanceiro as evfi ");
		hql.append(" left join evfi.contaFluxoOrigem as coflO ");
		hql.append(" left join evfi.contaFluxoDestino as coflD ");
		hql.append("where 1 = 1 ");
		// "mofo is null" keeps cheques whose movement has no supplier movements at all, which the
		// left join would otherwise lose once the flag test is applied.
		hql.append("and (mofo.dmLancamentoEstornado = 'N' or mofo is null) ");

		// The id restriction goes into the HQL text through HQLRangeParser instead of params, so
		// params stays empty. For ids [3, 7, 9] the parser receives "3,7,9".
		String idsCheques = montaStringIds(idChequesEmitidos);

		// filtro de cheques
		parser.parse("chem.idChequeEmitido", idsCheques, true);
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append("order by chem.idChequeEmitido, empr.cdEmpresa ");
		hql.append("	,empr.nmRazaoSocial ");
		hql.append("	,port.nmFantasia ");
		hql.append("	,agen.cdAgencia");
		hql.append(" 	,coco.nrContaCorrente");
		hql.append("	,chem.nrCheque");
		hql.append("	,chem.dtCheque");
		hql.append("	,chem.vlCheque");
		hql.append(" 	,chem.txNominalA ");
		hql.append("	,cida.nmCidade");
		hql.append("		,tipa.nrTituloFornecedor ");
		hql.append("	,tipp.nrParcela ");
		List<Object[]> result = dao.query(hql.toString(), params.toArray());

		// The array indexes follow the select list order exactly. Adding or reordering a selected
		// column means shifting every cast below.
		for (Object[] obj : result) {
			MovimentoBancarioReport chequeEmitidoReport = new MovimentoBancarioReport();
			chequeEmitidoReport.setCdEmpresa((Integer) obj[0]);
			chequeEmitidoReport.setNmRazaoSocialEmpresa((String) obj[1]);
			chequeEmitidoReport.setNrCheque((Integer) obj[2]);
			chequeEmitidoReport.setNrContaCorrente((String) obj[3]);
			chequeEmitidoReport.setCdAgencia((String) obj[4]);
			chequeEmitidoReport.setNmPortador((String) obj[5]);
			chequeEmitidoReport.setDtMovimento((LocalDate) obj[6]);
			chequeEmitidoReport.setVlCheque((Double) obj[7]);
			chequeEmitidoReport.setVlLancamento((Double) obj[8]);
			chequeEmitidoReport.setTxNominalA((String) obj[9]);
			chequeEmitidoReport.setNmCidade((String) obj[10]);
			chequeEmitidoReport.setNrTituloFornecedor((String) obj[11]);
			chequeEmitidoReport.setNrParcelaTituloParcelaPagar((String) obj[12]);
			chequeEmitidoReport.setIdCheque((Integer) obj[13]);
			chequeEmitidoReport.setContaCorrente((ContaCorrente) obj[14]);
			chequesEmitidos.add(chequeEmitidoReport);
		}
		return chequesEmitidos;

	}

	/**
	 * Joins the ids with commas and no trailing separator. For [5] the result is "5", and an empty
	 * list gives an empty string. The list must be non-null.
	 */
	private String montaStringIds(List<Integer> idChequesEmitidos) {
		String idsCheques = "";
		for (int i = 0; i < idChequesEmitidos.size(); i++) {
			idsCheques += idChequesEmitidos.get(i);

			if (i != idChequesEmitidos.size() - 1) {
				idsCheques += ",";
			}
		}
		return idsCheques;
	}

	/**
	 * The equality test on mofo.dmLancamentoEstornado in the where clause drops rows where the
	 * left join found no supplier movement. Cheques without linked titles therefore return an
	 * empty list.
	 */
	public List<MovimentoBancarioReport> searchTitulosChequeEmitido(Integer idCheque) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		List<MovimentoBancarioReport> titulosChequeEmitido = new ArrayList<MovimentoBancarioReport>();
		StringBuffer hql = new StringBuffer();
		hql.append("select	tipa.nrTituloFornecedor ");
		hql.append("	,tipp.nrParcela ");
		hql.append("	,chem.idChequeEmitido ");
		hql.append("	,mofo.vlLancamento ");
		hql.append("from  MovimentoBancario as moba  ");
		hql.append("inner join moba.chequeEmitido as chem  ");
		hql.append("left join moba.movimentosFornecedores as mofo   ");
		hql.append("left join mofo.tituloParcelaPagar as tipp   ");
		hql.append("left join tipp.tituloPagar as tipa   ");
		hql.append("where 1 = 1 ");
		hql.append("and chem.idChequeEmitido = ? ");
		params.add(idCheque);
		hql.append("and mofo.dmLancamentoEstornado = 'N' ");
		List<Object[]> result = dao.query(hql.toString(), params.toArray());
		for (Object[] obj : result) {
			MovimentoBancarioReport titulo = new MovimentoBancarioReport();
			titulo.setNrTituloFornecedor((String) obj[0]);
			titulo.setNrParcelaTituloParcelaPagar((String) obj[1]);
			titulo.setIdCheque((Integer) obj[2]);
			titulo.setVlLancamento((Double) obj[3]);
			titulosChequeEmitido.add(titulo);
		}
		return titulosChequeEmitido;
	}

	/**
	 * dao.load is followed by initialization, which dereferences the result immediately.
	 */
	public ChequeEmitido get(Integer idChequeEmitido) throws AntaraException {
		ChequeEmitido chequeEmitido = dao.load(ChequeEmitido.class, idChequeEmitido);
		this.initializeChequeEmitido(chequeEmitido);

		return chequeEmitido;
	}

	/**
	 * The fetch joins require both an origemPreLancamento and at least one preLancamentoContabil.
	 * A cheque lacking either yields null. Only movements with no movimentoBancarioOrig are
	 * considered.
	 */
	public MovimentoBancario getChequeComContabilidade(Integer idChequeEmitido) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select moba ");
		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join fetch moba.chequeEmitido as chem ");
		hql.append("inner join fetch moba.origemPreLancamento opla ");
		hql.append("inner join fetch opla.preLancamentosContabeis as prlc ");
		hql.append("where chem.idChequeEmitido = ? ");
		hql.append("  and moba.movimentoBancarioOrig is null ");

		MovimentoBancario result = (MovimentoBancario) dao.uniqueResult(hql.toString(), idChequeEmitido);
		if (result != null) {
			dao.initialize(result.getChequeEmitido());
			// The result's getOrigemPreLancamento() is dereferenced without a null check below;
			// the inner fetch join guarantees it exists.
			if (result.getChequeEmitido().getContaCorrente() != null) {
				dao.initialize(result.getChequeEmitido().getContaCorrente().getAgencia().getPortador());
			}
			dao.initialize(result.getOrigemPreLancamento());
			dao.initialize(result.getOrigemPreLancamento().getIndiceEconomico());
			dao.initialize(result.getOrigemPreLancamento().getPreLancamentosContabeis());
			dao.initialize(result.getOrigemPreLancamento().getOrigemSistema());
			dao.initialize(result.getOrigemPreLancamento().getEmpresa());
			dao.initialize(result.getOrigemPreLancamento().getSugestaoContabil());
			dao.initialize(result.getMovimentosFornecedores());

			if (result.getOrigemPreLancamento().getPreLancamentosContabeis() != null) {
				for (PreLancamentoContabil prlc : result.getOrigemPreLancamento().getPreLancamentosContabeis()) {
					dao.initialize(prlc.getContaContabil());
					dao.initialize(prlc.getValorContabil());
					dao.initialize(prlc.getPreLancamentosGerenciais());
					dao.initialize(prlc.getPreLancamentoContabilOrigem());
					dao.initialize(prlc.getHistoricoPadrao());
					dao.initialize(prlc.getTipoRateio());
					dao.initialize(prlc.getPreLancamentosContabeisIdx());

					// IDX
					if ((prlc.getPreLancamentosContabeisIdx() == null) || (prlc.getPreLancamentosContabeisIdx().size() == 0)) {
						origemPreLancBO.setDao(dao);

						if (prlc.getPreLancamentosContabeisIdx() == null) {
							prlc.setPreLancamentosContabeisIdx(origemPreLancBO.criaPreLancamentoContabilIdx(prlc));
						} else if (prlc.getPreLancamentosContabeisIdx().size() == 0) {
							prlc.getPreLancamentosContabeisIdx().addAll(origemPreLancBO.criaPreLancamentoContabilIdx(prlc));
						}
						for (PreLancamentoContabilIdx prlcIdx : prlc.getPreLancamentosContabeisIdx()) {
							dao.save(prlcIdx);
							dao.flush();
							prlcIdx.setUsuarioStamp(prlc.getUsuarioStamp());
							// converteValor receives the origin's dtIndexador, the company's index
							// twice as source, the entry's own parameter index as target, and the
							// contabil entry's vlLancamento.
							prlcIdx.setVlLancamento(indiceBO.converteValor(result.getOrigemPreLancamento().getDtIndexador(),
									indiceBO.get(result.getEmpresa()), indiceBO.get(result.getEmpresa()), prlcIdx
											.getParametroIndexador().getIndiceEconomico(), prlc.getVlLancamento()));

						}
					} else {
						// Existing index entries only need their parametroIndexador and its index
						// loaded.
						for (PreLancamentoContabilIdx prlcIdx : prlc.getPreLancamentosContabeisIdx()) {
							dao.initialize(prlcIdx.getParametroIndexador());
							dao.initialize(prlcIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
					// FIM IDX

					for (PreLancamentoGerencial prlg : prlc.getPreLancamentosGerenciais()) {
						dao.initialize(prlg.getEstruturaGerencial());
						dao.initialize(prlg.getPreLancamentosGerenciaisIdx());

						for (PreLancamentoGerencialIdx prlgIdx : prlg.getPreLancamentosGerenciaisIdx()) {
							dao.initialize(prlgIdx.getParametroIndexador().getIndiceEconomico());
						}
					}

				}
			}
		}
		return result;
	}

	/**
	 * Matching is left to dao.queryByExample, and the list is then initialized like the other
	 * entity searches.
	 */
	public List<ChequeEmitido> queryByExample(ChequeEmitido example) throws AntaraException {
		List<ChequeEmitido> result = dao.queryByExample(ChequeEmitido.class, example);
		this.initializeChequeEmitido(result);
		return result;
	}

	/**
	 * dao.createWhere is expected to emit the where clause for the example's set properties under
	 * alias chem and to append their values to params, because every later condition begins with
	 * "and".
	 */
	public List<ChequeEmitido> queryByExampleComMovimento(ChequeEmitido example, Integer cdEmpresa, LocalDate dtInicial, LocalDate dtFinal)
			throws AntaraException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct(chem) ");
		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append("inner join moba.origemPreLancamento as orpl ");
		hql.append("inner join orpl.empresa as empr ");

		hql.append(dao.createWhere(ChequeEmitido.class, example, "chem", params));

		hql.append("and empr.cdEmpresa = ? ");
		params.add(cdEmpresa);

		// Dates work like this: with both set, the query uses between. With only one set, the
		// query uses equality on that date, for example only dtFinal 2 maps to "= 2". With neither
		// set, no date filter applies.
		if (dtInicial != null && dtFinal != null) {
			hql.append("and moba.dtMovimentoBancario between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		} else if (dtInicial != null && dtFinal == null) {
			hql.append("and moba.dtMovimentoBancario = ? ");
			params.add(dtInicial);
		} else if (dtInicial == null && dtFinal != null) {
			hql.append("and moba.dtMovimentoBancario = ? ");
			params.add(dtFinal);
		}

		hql.append("and moba is not null ");
		// Cheques with situation code 'C' are always excluded, whatever the example holds.
		hql.append("and chem.dmSituacao <> 'C' ");

		List<ChequeEmitido> result = dao.query(hql.toString(), params.toArray());

		this.initializeChequeEmitido(result);

		return result;
	}

	/**
	 * Runs inside the caller's transaction or opens one. Steps run in a fixed order: the
	 * movement's supplier movements go to the estorno bean first, then the origin is saved, and
	 * only then is the cheque marked CANCELADO. A failure at any step skips the later ones.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public String saveEstornoCheque(ChequeEmitido chequeEmitido, OrigemPreLancamento origemPreLancamento, MovimentoBancario moba)
			throws AntaraException {

		try {
			// Estorno das Liquidacoes de Titulo a Pagar
			if (moba != null && moba.getMovimentosFornecedores() != null && moba.getMovimentosFornecedores().size() > 0) {
				estornoLoteLiquidacaoTituloPagar.estornarEmLoteSemExclusaoFinanceiroContabil(moba.getMovimentosFornecedores(),
						moba.getIndiceEconomico());
			}

			// Estorno do Lancamento Contabil
			origemPreLancBO.setDao(dao);
			origemPreLancBO.save(origemPreLancamento);

			chequeEmitido.setDmSituacao(SituacaoCheque.CANCELADO);
			dao.save(chequeEmitido);
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			// Checked and runtime exceptions other than AntaraException are wrapped in
			// SystemException, so callers see only AntaraException subtypes.
			throw new SystemException(e);
		}

		// origemPreLancamento must be non-null and carry nrLancamentoMes after the save, or this
		// line throws after the cheque was already saved.
		return origemPreLancamento.getNrLancamentoMes().toString();

	}

	/**
	 * compensado is unboxed, so it must be non-null. Cheques are matched through the account's
	 * company links, so an account linked to several companies matches each of them once.
	 */
	public List<ChequeEmitido> getChequesByExample(ChequeEmitido example, Boolean compensado, Integer cdEmpresa) throws AntaraException {
		List<ChequeEmitido> result = Collections.EMPTY_LIST;
		List<Object> parameters = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select distinct chem ");
		hql.append(" from ChequeEmitido as chem ");
		hql.append(" inner join chem.contaCorrente as coco ");
		hql.append(" inner join coco.vinculosEmpresas as viem ");
		hql.append(" inner join viem.empresa as empr ");
		hql.append(" left join chem.origemPreLancamento orpl ");
		hql.append(dao.createWhere(ChequeEmitido.class, example, "chem", parameters));
		hql.append(" and chem.nrCheque is not null ");
		// Keeps cheques that have no accounting origin, or whose origin has a null dtExportado.
		hql.append(" and ((orpl is not null and orpl.dtExportado is null) or orpl is null) ");

		if (compensado) {
			hql.append(" and chem.dtCompensado is not null ");
		} else {
			hql.append(" and chem.dtCompensado is null ");
		}

		hql.append(" and empr.cdEmpresa = ? ");
		parameters.add(cdEmpresa);

		result = dao.query(hql.toString(), parameters.toArray());

		// Loads each cheque, its index and its account's portador and contaContabil. A cheque
		// without an account skips the account part.
		for (ChequeEmitido chem : result) {
			dao.initialize(chem);
			dao.initialize(chem.getIndiceEconomico());
			if (chem.getContaCorrente() != null) {
				dao.initialize(chem.getContaCorrente().getAgencia().getPortador());
				dao.initialize(chem.getContaCorrente().getContaContabil());
			}
		}

		return result;
	}

	/**
	 * Each cheque loses both its compensation date and its link to an accounting origin, and is
	 * saved at once. An exception stops the loop and leaves later cheques unchanged by this call.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void descompensaCheques(List<ChequeEmitido> chequesADescompensar) throws AntaraException {
		try {
			for (ChequeEmitido chequeEmitido : chequesADescompensar) {
				chequeEmitido.setDtCompensado(null);
				chequeEmitido.setOrigemPreLancamento(null);
				dao.save(chequeEmitido);
			}
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Every cheque receives the compensation date. The date is saved here only when the DTO has no
	 * sugestaoContabil; otherwise the cheques come back modified but unsaved by this method.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void compensaCheques(CompensaoChequesDTO parameters) {
		List<ChequeEmitido> chequesACompensar = parameters.getCheques();
		LocalDate dataCompensacao = parameters.getDtCompensacao();

		for (ChequeEmitido chequeEmitido : chequesACompensar) {
			chequeEmitido.setDtCompensado(dataCompensacao);

			if (parameters.getSugestaoContabil() == null) {
				dao.save(chequeEmitido);
			}
		}

	}

	public void save(ChequeEmitido cheque) throws AntaraException {
		dao.save(cheque);
	}

	/**
	 * The report date, dtMovimentoTitulo, is dtPreDatado when set, otherwise dtCheque. A cheque
	 * dated 1 with predated date 5 reports 5. Rows repeat per supplier movement, as in
	 * montaMovimentoBancarioReportChequesEmitidosRep.
	 */
	public List<ChequesEmitidosView> geraChequesEmitidosView(Set<Integer> idsCheques) {

		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select empr.cdEmpresa as cdEmpresa");
		hql.append("	,empr.nmRazaoSocial as nmRazaoSocialEmpresa");
        hql.append("	,forn.nmRazaoSocial as nmRazaoSocialFornecedor");
        hql.append("	,forn.cdPessoa as cdPessoaFornecedor");
		hql.append("	,chem.nrCheque as nrCheque");
		hql.append("	,coco.nrContaCorrente as nrContaCorrente");
		hql.append("	,agen.cdAgencia as cdAgencia ");
		hql.append("	,port.nmFantasia as nmPortador ");
		hql.append("	,( CASE WHEN chem.dtPreDatado IS NOT NULL THEN chem.dtPreDatado ELSE chem.dtCheque END ) as dtMovimentoTitulo ");
		hql.append("	,chem.vlCheque as vlCheque ");
		hql.append("	,mofo.vlLancamento as vlTitulo ");
		hql.append("	,chem.txNominalA as txNominalA ");
		hql.append("	,cida.nmCidade as nmCidade ");
		hql.append("	,tipa.nrTituloFornecedor as nrTitulo ");
		hql.append("	,tipp.nrParcela as nrParcelaTitulo ");
		hql.append("	,chem.idChequeEmitido as idCheque ");
		hql.append("    ,port.cdPortador as cdPortador ");
		hql.append("from  MovimentoBancario as moba ");
		hql.append("inner join moba.empresa as empr ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append("inner join moba.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador as port ");
		hql.append(" left join empr.cidade as cida ");
		hql.append(" left join moba.movimentosFornecedores as mofo ");
		hql.append(" left join mofo.tituloParcelaPagar as tipp ");
		hql.append(" left join tipp.tituloPagar as tipa ");
        hql.append(" left join tipa.fornecedor forn ");
		hql.append(" left join mofo.eventoFinanceiro as evfi ");
		hql.append(" left join evfi.contaFluxoOrigem as coflO ");
		hql.append(" left join evfi.contaFluxoDestino as coflD ");
		hql.append("where 1 = 1 ");
		hql.append("and (mofo.dmLancamentoEstornado = 'N' or mofo is null) ");

		// hugeInHQL appends the id restriction to hql and stores its values in parameters. The
		// set's iteration order does not matter because results are ordered by cheque id.
		HQLUtil.hugeInHQL(new ArrayList(idsCheques), "chem.idChequeEmitido", hql, parameters);

		hql.append(" order by chem.idChequeEmitido ");

		return dao.namedQuery(ChequesEmitidosView.class, hql.toString(), parameters);

	}

	/**
	 * Unlike the main view, this one has no "mofo is null" alternative, so only cheques with
	 * matching supplier movements produce rows. The results carry no ordering.
	 */
	public List<ChequesEmitidosSubView> geraChequesEmitidosSubView(Set<Integer> idsCheques) {

		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select	tipa.nrTituloFornecedor as nrTitulo ");
		hql.append("	,tipp.nrParcela as nrParcelaTitulo ");
		hql.append("	,chem.idChequeEmitido as idCheque ");
		hql.append("	,mofo.vlLancamento as vlTitulo ");
		hql.append("from  MovimentoBancario as moba  ");
		hql.append("inner join moba.chequeEmitido as chem  ");
		hql.append("left join moba.movimentosFornecedores as mofo   ");
		hql.append("left join mofo.tituloParcelaPagar as tipp   ");
		hql.append("left join tipp.tituloPagar as tipa   ");
		hql.append("where 1 = 1 ");
		hql.append("and mofo.dmLancamentoEstornado = 'N' ");

		HQLUtil.hugeInHQL(new ArrayList(idsCheques), "chem.idChequeEmitido", hql, parameters);

		return dao.namedQuery(ChequesEmitidosSubView.class, hql.toString(), parameters);

	}

}
