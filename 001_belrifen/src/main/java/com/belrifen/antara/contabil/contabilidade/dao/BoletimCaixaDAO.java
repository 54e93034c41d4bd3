/*
 * Builds HQL over ledger entries and pre-entries and runs it through the injected DaoManager,
 * returning BoletimCaixa rows. Two methods list the movements of a period for one company,
 * filtered by result-account exclusion, accounting origin, origin system and account ranges. The
 * other two take one entry id and return the other entries that share its pre-entry origin. Each
 * method fills a list of positional values that must follow the order in which the ? placeholders
 * appear in the text.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.report.BoletimCaixa;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class BoletimCaixaDAO {
	/**
	 * Every query in this class goes through this manager's query method, which receives the
	 * BoletimCaixa class, the HQL and the positional values as an array.
	 */
	@Resource private DaoManager dao;
	
	/**
	 * Lists effective ledger entries with a positive amount for one company and period. Values are
	 * added in placeholder order: company code, start date, end date, then the accounting origin
	 * only when it is set. The origin-system and account-code conditions are not added to this
	 * list; they reach the query only through parser.hql().
	 */
	public List<BoletimCaixa> queryLancamentosBoletimCaixa(ContabilidadeReportFilter filter) {
		List<Object> params = new ArrayList<>();
		
		// Both parse calls below go to this one parser, and its hql() is read only once, after
		// both calls.
		HQLRangeParser parser = new HQLRangeParser();
		
		StringBuffer hql = new StringBuffer();
		
		// The aliases are the names under which dao.query receives each column for BoletimCaixa.
		// The other queries in this class project the same names or a subset of them.
		hql.append("select laco.dtLancamento as dtLancamento ");
		hql.append("\t  ,laco.nrLancamento as nrLancamento ");
		hql.append("\t  ,coco.idContaContabil as idContaContabil ");
		hql.append("\t  ,coco.cdConta as cdConta ");
		hql.append("\t  ,coco.dsConta as dsConta ");
		hql.append("\t  ,hipa.dsHistorico as dsHistorico ");
		hql.append("\t  ,laco.vlLancamento as vlLancamento ");
		hql.append("\t  ,laco.tpDebitoCredito as tpDebitoCredito ");
		hql.append("\t  ,laco.idLancamentoContabil as idLancamentoContabil ");
		hql.append("\t  ,laco.tpPartida as tpPartida ");
		hql.append("\t  ,laco.txHistorico as dsHistoricoLancamentoContabil ");	
		hql.append(" from LancamentoContabil as laco ");
		hql.append(" inner join laco.contaContabil as coco ");
		hql.append(" inner join laco.origemSistema as orsi ");
		hql.append(" inner join laco.historicoPadrao as hipa ");
		hql.append(" inner join laco.empresa as empr ");
		hql.append(" where laco.dmLancamentoEfetivado = 'S' ");
		hql.append("  and empr.cdEmpresa = ? ");
		
		params.add(filter.getCdEmpresa());

		// Zero and negative amounts are left out. The between test includes both ends, so an entry
		// dated on the end date is listed.
		hql.append("  and laco.vlLancamento > 0 ");
		hql.append("  and laco.dtLancamento between ? and ? ");
		
		params.add(filter.getDtInicialPesquisa());
		params.add(filter.getDtFinalPesquisa());

		// Result accounts (tpConta 'R') are removed only when the filter explicitly says NAO; null
		// or any other value keeps them.
		if(SimNao.NAO.equals(filter.getContasResultado())){
			hql.append(" and coco.tpConta != 'R'");			
		}

		// The placeholder and its value are added together, so an absent origin leaves neither in
		// the query.
		if(filter.getOrigemContabil() != null){
			hql.append("  and orsi.origemContabil = ? ");
			params.add(filter.getOrigemContabil());
		}
		if (filter.getCdOrigemSistema() != null) {
			parser.parse("orsi.cdOrigemSistema", filter.getCdOrigemSistema(), true);
		}
		
		// A null account filter is passed as an empty string, so parse always runs and the ' and '
		// clause on the next line is always written.
		parser.parse("coco.cdConta", filter.getCdContas() == null ? "" : filter.getCdContas() , true);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		hql.append("order by laco.dtLancamento ");
		hql.append("\t    ,laco.nrLancamento ");
		hql.append("\t    ,coco.cdConta ");
		hql.append("\t    ,coco.dsConta ");
		hql.append("\t    ,hipa.dsHistorico ");
		
		List<BoletimCaixa> listLancamentosBoletimCaixa = dao.query(BoletimCaixa.class, hql.toString(), params.toArray());
		
		return listLancamentosBoletimCaixa;
	}

	/**
	 * Same listing as queryLancamentosBoletimCaixa, but over pre-entries. The amount comes from
	 * the index row for the filter's economic index, and the date and number come from the
	 * pre-entry's origin. The pre-entry id is returned under idLancamentoContabil, which is the
	 * kind of id queryPreLancamentosBoletimCaixaContraPartida matches. Value order is company
	 * code, index id, start date, end date, then the optional origin.
	 */
	public List<BoletimCaixa> queryPreLancamentosBoletimCaixa(ContabilidadeReportFilter filter) {
		
		List<Object> params = new ArrayList<>();
		
		HQLRangeParser parser = new HQLRangeParser();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select oprel.dtOrigPreLanc as dtLancamento ");
		hql.append("\t  ,oprel.nrOrigPreLanc as nrLancamento ");
		hql.append("\t  ,coco.idContaContabil as idContaContabil ");
		hql.append("\t  ,coco.cdConta as cdConta ");
		hql.append("\t  ,coco.dsConta as dsConta ");
		hql.append("\t  ,hipa.dsHistorico as dsHistorico ");
		hql.append("\t  ,idx.vlLancamento as vlLancamento ");
		hql.append("\t  ,prela.tpDebitoCredito as tpDebitoCredito ");
		hql.append("\t  ,prela.idPreLancamentoContabil as idLancamentoContabil ");
		hql.append("\t  ,prela.dmTipoLancamento as tpPartida ");
		hql.append("\t  ,prela.txHistorico as dsHistoricoLancamentoContabil ");	
		hql.append(" from PreLancamentoContabilIdx as idx ");
		hql.append(" inner join idx.preLancamentoContabil as prela ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join prela.contaContabil as coco ");
		hql.append(" inner join prela.origemPreLancamento oprel ");
		hql.append(" inner join oprel.origemSistema as orsi ");
		hql.append(" inner join prela.historicoPadrao as hipa ");
		hql.append(" inner join prela.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		
		params.add(filter.getCdEmpresa());
		
		hql.append(" and inec.idIndiceEconomico = ? ");
		
		// getIndiceEconomico() is dereferenced here, so a filter without an index throws
		// NullPointerException before any query runs.
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append("  and idx.vlLancamento > 0 ");

		hql.append(" and prela.dmLancamentoEfetivado = 'S' ");
		
		hql.append("  and oprel.dtOrigPreLanc between ? and ? ");
		
		params.add(filter.getDtInicialPesquisa());
		params.add(filter.getDtFinalPesquisa());
		
		if(SimNao.NAO.equals(filter.getContasResultado())){
			hql.append(" and coco.tpConta != 'R'");			
		}
		
		if(filter.getOrigemContabil() != null){
			hql.append("  and orsi.origemContabil = ? ");
			params.add(filter.getOrigemContabil());
		}
		if (filter.getCdOrigemSistema() != null) {
			parser.parse("orsi.cdOrigemSistema", filter.getCdOrigemSistema(), true);
		}
		parser.parse("coco.cdConta", filter.getCdContas() == null ? "" : filter.getCdContas() , true);
		hql.append(" and ").append(parser.hql()).append(" ");
		
		hql.append(" order by oprel.dtOrigPreLanc ");
		hql.append("\t    ,oprel.nrOrigPreLanc ");
		hql.append("\t    ,coco.cdConta ");
		hql.append("\t    ,coco.dsConta ");
		hql.append("\t    ,hipa.dsHistorico ");
		
		List<BoletimCaixa> listLancamentosBoletimCaixa = dao.query(BoletimCaixa.class, hql.toString(), params.toArray());
		
		return listLancamentosBoletimCaixa;
	}

	/**
	 * The subquery finds each pre-entry origin that has a pre-entry linked to the given ledger
	 * entry. The outer query returns every other ledger entry reached through those origins'
	 * pre-entries. Example: an origin whose pre-entries lead to entries 10, 11 and 12, queried
	 * with 10, gives 11 and 12. Of the filter only contasResultado is read, and
	 * idLancamentoContabil and tpPartida are not projected.
	 */
	public List<BoletimCaixa> queryLancamentosBoletimCaixaContraPartida(ContabilidadeReportFilter filter, Integer idLancamentoContabilPartida) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		
		hql.append("select lccp.dtLancamento as dtLancamento ");
		hql.append("\t  ,lccp.nrLancamento as nrLancamento ");
		hql.append("\t  ,coco.idContaContabil as idContaContabil ");
		hql.append("\t  ,coco.cdConta as cdConta ");
		hql.append("\t  ,coco.dsConta as dsConta ");
		hql.append("\t  ,hipa.dsHistorico as dsHistorico ");
		hql.append("\t  ,lccp.vlLancamento as vlLancamento ");
		hql.append("\t  ,lccp.tpDebitoCredito as tpDebitoCredito ");
		hql.append("\t  ,lccp.txHistorico as dsHistoricoLancamentoContabil ");	
		hql.append(" from OrigemPreLancamento opl ");
		hql.append(" inner join opl.preLancamentosContabeis plc ");
		hql.append(" inner join plc.lancamentoContabil as lccp ");
		hql.append(" inner join lccp.contaContabil as coco ");
		hql.append(" inner join lccp.historicoPadrao as hipa ");
		hql.append(" where opl.id in ( ");
		hql.append("\tselect opl1.id from OrigemPreLancamento opl1 ");
		hql.append("\tinner join opl1.preLancamentosContabeis plc1 ");
		hql.append("\tinner join plc1.lancamentoContabil lc1 ");
		// The same id is added twice: first for the subquery placeholder and then for the
		// exclusion below, matching their order in the text.
		hql.append("\twhere lc1.idLancamentoContabil = ? "); params.add(idLancamentoContabilPartida);
		hql.append(" ) ");
		hql.append(" and lccp.idLancamentoContabil <> ? "); params.add(idLancamentoContabilPartida);

		if(SimNao.NAO.equals(filter.getContasResultado())){
			hql.append(" and coco.tpConta != 'R' ");			
		}
		
		List<BoletimCaixa> result = dao.query(BoletimCaixa.class, hql.toString(), params.toArray());
		
		return result;
	}

	/**
	 * The id is matched against plc.id, so it must be a pre-entry id, such as the one
	 * queryPreLancamentosBoletimCaixa returns. Only counterparts flagged 'S' are returned, and the
	 * subquery accepts the given pre-entry whatever its flag. Example: pre-entries 20, 21 and 22
	 * under one origin, queried with 20, give 21 and 22 when both are flagged 'S'.
	 */
	public List<BoletimCaixa> queryPreLancamentosBoletimCaixaContraPartida(ContabilidadeReportFilter filter, Integer idLancamentoContabilPartida) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		
		hql.append("select opl.dtOrigPreLanc as dtLancamento ");
		hql.append("\t  ,opl.nrOrigPreLanc as nrLancamento ");
		hql.append("\t  ,coco.idContaContabil as idContaContabil ");
		hql.append("\t  ,coco.cdConta as cdConta ");
		hql.append("\t  ,coco.dsConta as dsConta ");
		hql.append("\t  ,hipa.dsHistorico as dsHistorico ");
		hql.append("\t  ,plc.vlLancamento as vlLancamento ");
		hql.append("\t  ,plc.tpDebitoCredito as tpDebitoCredito ");
		hql.append("\t  ,plc.txHistorico as dsHistoricoLancamentoContabil ");	
		hql.append(" from OrigemPreLancamento opl ");
		hql.append(" inner join opl.preLancamentosContabeis plc ");
		hql.append(" inner join plc.contaContabil as coco ");
		hql.append(" inner join plc.historicoPadrao as hipa ");
		hql.append(" where opl.id in ( ");
		hql.append("\tselect opl1.id from OrigemPreLancamento opl1 ");
		hql.append("\tinner join opl1.preLancamentosContabeis plc1 ");
		hql.append("\twhere plc1.id = ? "); params.add(idLancamentoContabilPartida);
		hql.append(" ) ");
		hql.append(" and plc.id <> ? "); params.add(idLancamentoContabilPartida);
		hql.append(" and plc.dmLancamentoEfetivado = 'S' "); 
		
		if(SimNao.NAO.equals(filter.getContasResultado())){
			hql.append(" and coco.tpConta != 'R' ");			
		}
		
		List<BoletimCaixa> result = dao.query(BoletimCaixa.class, hql.toString(), params.toArray());
		return result;
	}
}
