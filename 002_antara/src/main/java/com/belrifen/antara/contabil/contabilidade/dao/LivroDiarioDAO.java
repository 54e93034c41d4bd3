/*
 * Runs three HQL report queries over accounting entries, each limited to a date range, one
 * economic index and optionally a set of company codes given as range text. Each query selects
 * aliased columns, which dao.query maps onto the view class it is given. Parameters are added in
 * placeholder order: start date, end date, index id. The company condition is inline HQL from
 * HQLRangeParser and adds no parameter.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.report.DadosLancamentoContabilLivroMaiorView;
import com.belrifen.antara.contabil.contabilidade.report.LivroDiarioFilter;
import com.belrifen.antara.contabil.contabilidade.report.LivroDiarioRepView;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class LivroDiarioDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns one journal row per index value row of an entry, with the value, side, account,
	 * history and company trade name.
	 */
	public List<LivroDiarioRepView> reportLivroDiario(LivroDiarioFilter livroDiarioFormRepView)	throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select laco.dtLancamento as dtLancamento ");
		hql.append("      ,laco.nrLancamentoMes as nrLancamentoMes ");
		hql.append("      ,laco.nrLancamento as nrLancamento ");
		hql.append("      ,coco.cdConta as cdContaContabil ");
		hql.append("      ,coco.dsConta as dsContaContabil ");
		hql.append("      ,coco.cdEstruturaEditado as cdEstruturaEditadoContaContabil ");
		hql.append("      ,laco.tpDebitoCredito as tpDebitoCredito ");
		hql.append("      ,lacoIdx.vlLancamento as vlLancamento ");		
		hql.append("      ,laco.txHistorico as txHistorico ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("from LancamentoContabil as laco ");
		hql.append("inner join laco.contaContabil as coco ");	
		hql.append("inner join laco.empresa empr ");	
		// These are left joins, but the where condition on inec drops entries with no value row
		// for the requested index.
		hql.append("left join laco.lancamentosContabeisIdx as lacoIdx ");
		hql.append("left join lacoIdx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("where laco.dtLancamento between ? and ? ");
		params.add(livroDiarioFormRepView.getDtInicio());
		params.add(livroDiarioFormRepView.getDtFim());
		
		hql.append("and inec.idIndiceEconomico = ? "); 
		params.add(livroDiarioFormRepView.getIndiceEconomico().getIdIndiceEconomico());
		
		// Only a non-empty code string adds a condition. The parser's output on empr.cdEmpresa is
		// appended after " and ".
		if(StringUtils.isNotEmpty(livroDiarioFormRepView.getCdEmpresas())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", livroDiarioFormRepView.getCdEmpresas(),true);
			hql.append(" and "+ parser.hql());
			
		}
		
		// Ordered by date, then by the entry's number within the month.
		hql.append(" order by laco.dtLancamento, laco.nrLancamentoMes ");
		
		List<LivroDiarioRepView> result = dao.query(LivroDiarioRepView.class, hql.toString(), params.toArray());
		
		return result;
	}
	
	/**
	 * Starts from the link between entries and batches, so only entries that belong to a batch are
	 * returned. nrLancamento and dsContaContabil are filled from the batch number and batch
	 * description. Rows are not restricted by account, but each carries its account id.
	 */
	public List<DadosLancamentoContabilLivroMaiorView> getLancamentosParaConta(ContabilidadeReportFilter filter){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select laco.dtLancamento as dtLancamento ");
		hql.append(" \t,laco.txHistorico as txHistorico ");
		hql.append(" \t,llco.nroLancamento as nrLancamento ");
		hql.append(" \t,llco.descricao as dsContaContabil ");
		hql.append(" \t,lacoIdx.vlLancamento as vlLancamento ");		
		hql.append(" \t,laco.tpDebitoCredito as tpDebitoCredito ");	 
		hql.append(" \t,coco.idContaContabil as idContaContabil ");
		hql.append("    ,coco.cdEstruturaEditado as cdEstruturaEditadoContaContabil ");
		hql.append(" from LancamentoContabilEmLote lcel ");
		hql.append(" inner join lcel.lancamentoContabil laco ");
		hql.append(" inner join laco.contaContabil as coco ");
		hql.append(" inner join lcel.loteLancamentoContabil llco ");
		hql.append(" inner join laco.empresa empr ");	
		hql.append(" left join laco.lancamentosContabeisIdx as lacoIdx ");
		hql.append(" left join lacoIdx.parametroIndexador as pain ");
		hql.append(" left join pain.indiceEconomico as inec ");
		hql.append(" where laco.dtLancamento between ? and ? ");

		// The placeholder text comes before the params are added, but the order still matches:
		// both dates, then the index id.
		hql.append(" and inec.idIndiceEconomico = ? "); 
		params.add(filter.getDtInicialPesquisa());
		params.add(filter.getDtFinalPesquisa());
		
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if(StringUtils.isNotEmpty(filter.getCdEmpresas())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdEmpresas(),true);
			hql.append(" and "+ parser.hql());
			
		}
		
		hql.append(" order by laco.dtLancamento ");
		
		List<DadosLancamentoContabilLivroMaiorView> result = dao.query(DadosLancamentoContabilLivroMaiorView.class, hql.toString(), params.toArray());
		
		return result;
	}
	
	/**
	 * Works like reportLivroDiario, but starts from batches and adds the batch number and the
	 * sigla of the batch's numbering group. An entry in several batches appears once per batch,
	 * and entries in no batch do not appear.
	 */
	public List<LivroDiarioRepView> reportLivroDiarioComLote(LivroDiarioFilter livroDiarioFormRepView)	throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select laco.dtLancamento as dtLancamento                           ");
		hql.append("        ,laco.nrLancamentoMes as nrLancamentoMes                    ");
		hql.append("        ,lola.nroLancamento as nrLancamentoLote                     ");
		hql.append("        ,gnll.sigla as sigla                                        ");
		hql.append("        ,coco.cdConta as cdContaContabil                            ");
		hql.append("        ,coco.dsConta as dsContaContabil                            ");
		hql.append("        ,coco.cdEstruturaEditado as cdEstruturaEditadoContaContabil ");
		hql.append("        ,laco.tpDebitoCredito as tpDebitoCredito                    ");
		hql.append("        ,lacoIdx.vlLancamento as vlLancamento                       ");
		hql.append("        ,laco.txHistorico as txHistorico                            ");
		hql.append("        ,empr.nmFantasia as nmEmpresa                               ");
		hql.append(" from LoteLancamentoContabil as lola                                ");
		hql.append(" inner join lola.grupoNumeracaoLoteLancamento as gnll               ");
		hql.append(" inner join lola.lancamentosContabeisEmLote as lclo                 ");
		hql.append(" inner join lclo.lancamentoContabil as laco                         ");
		hql.append(" inner join laco.contaContabil as coco                              ");
		hql.append(" inner join laco.empresa empr                                       ");	
		hql.append(" left join laco.lancamentosContabeisIdx as lacoIdx                  ");
		hql.append(" left join lacoIdx.parametroIndexador as pain                       ");
		hql.append(" left join pain.indiceEconomico as inec                             ");
		hql.append(" where laco.dtLancamento between ? and ?                            ");
		params.add(livroDiarioFormRepView.getDtInicio());
		params.add(livroDiarioFormRepView.getDtFim());
		
		hql.append(" and inec.idIndiceEconomico = ?                                     "); 
		params.add(livroDiarioFormRepView.getIndiceEconomico().getIdIndiceEconomico());
		
		if(StringUtils.isNotEmpty(livroDiarioFormRepView.getCdEmpresas())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", livroDiarioFormRepView.getCdEmpresas(),true);
			hql.append(" and "+ parser.hql());
			
		}
		
		// Ordered by date, then by batch number, not by monthly number.
		hql.append(" order by laco.dtLancamento, lola.nroLancamento ");
		
		List<LivroDiarioRepView> result = dao.query(LivroDiarioRepView.class, hql.toString(), params.toArray());
		
		return result;
	}

}
