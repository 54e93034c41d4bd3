/*
 * Builds and runs one HQL query that lists issued cheques for a report, returning
 * ChequeEmitidoReportView rows. The query starts from bank movements and joins each one's company,
 * cheque, checking account, agency and portador. It keeps cheques that are posted, in situation
 * 'E', dated within the filter range and belonging to the filter's company, and it drops movements
 * derived from another one. Optional filter fields then narrow the result by compensation status
 * and by account numbers before a fixed ordering is applied.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitidoFilter;
import com.belrifen.antara.financeiro.tesouraria.report.ChequeEmitidoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChequeEmitidoReportBO {

	@Resource
	private DaoManager dao;

	public List<ChequeEmitidoReportView> reportChequesEmitidos(ChequeEmitidoFilter filter) throws AntaraException {
		
		// Positional parameters must be added in the same order as the ? placeholders appear in
		// the HQL.
		List<Object> params = new ArrayList<Object>(); 
		
		StringBuffer hql = new StringBuffer();
		// The left join to the original movement, combined with "mobaOrig is null", keeps only
		// movements that have no origin. Fragments without a trailing space, such as the
		// dtCompensado one, still parse because the next fragment begins with a tab.
		hql.append("select port.cdPortador  as cdPortador ")
		   .append(" \t\t   ,port.nmRazaoSocial as nmFantasiaPortador ")
		   .append("\t\t   ,chem.idChequeEmitido as idChequeEmitido ")
		   .append("\t\t   ,chem.nrCheque as nrCheque ")
		   .append("\t\t   ,chem.dtCheque as dtCheque ")
		   .append("\t\t   ,chem.vlCheque as vlCheque ")
		   .append("\t\t   ,chem.txNominalA as txNominalA ")
		   .append("\t\t   ,chem.dtCompensado as dtCompensado")
		   .append("\t\t   ,chem.dtPreDatado as dtPreDatado")
		   .append("\t\t   ,agen.cdAgencia as cdAgencia ")
		   .append("\t\t   ,coco.nrContaCorrente as nrContaCorrente ")
		   .append("\t\t   ,coco.vlLimiteConta as vlLimiteConta ")
		   .append(" from MovimentoBancario as moba ")
		   .append(" join moba.empresa as empr ")
		   .append(" left join moba.movimentoBancarioOrig as mobaOrig ")
		   .append(" join moba.chequeEmitido as chem ")
		   .append(" join chem.contaCorrente as coco ")
		   .append(" join coco.agencia as agen ")
		   .append(" join agen.portador as port ")
		   .append(" where chem.dmLancamentoEfetivado = 'S' ")
		   .append(" and mobaOrig is null ")
		   .append(" and chem.dmSituacao = 'E' ")
		   .append(" and chem.dtCheque between ? and ? ")
		   .append(" and empr = ? ");
		
		// "between ? and ?" takes dtInicio and then dtFim, and "empr = ?" takes the company third.
		params.add(filter.getDtInicio());
		params.add(filter.getDtFim());
		params.add(filter.getEmpresa());
		
		// "1" keeps only compensated cheques and "2" keeps only uncompensated ones; any other
		// value, null included, adds no condition and both kinds are listed.
		if ("1".equals(filter.getDmCompensado())) {
			hql.append(" and chem.dtCompensado is not null ");
		} else if ("2".equals(filter.getDmCompensado())) {
			hql.append(" and chem.dtCompensado is null ");
		}
	
		// A null, empty or whitespace-only selection skips the account filter. Otherwise
		// HQLRangeParser turns the selection text into a single condition on coco.nrContaCorrente,
		// which is appended after " and ".
		if (filter.getContasCorrentesSelecionadas() != null && filter.getContasCorrentesSelecionadas().trim().length() > 0) {
			HQLRangeParser parser = new HQLRangeParser(true,true);
			parser.parse("coco.nrContaCorrente", filter.getContasCorrentesSelecionadas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// "order" needs no leading space because every branch above ends its fragment with one.
		hql.append("order by port.cdPortador, chem.dtCheque, chem.vlCheque ");
		
		return dao.query(ChequeEmitidoReportView.class, hql.toString(), params.toArray());
	}
}
