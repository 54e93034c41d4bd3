/*
 * Lists issued cheques whose situation flag is 'C' and that have a cheque number, dated on or
 * before the filter's limit date and linked to the filter's companies. It builds one HQL string
 * with a parameter map, adds an account-number range only when one is given, and runs it through
 * the injected DaoManager as ChequeCanceladoReportView rows.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.ChequeCanceladoReportView;
import com.belrifen.antara.financeiro.report.ChequeCanceladoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ChequeCanceladoReportDAO
{
    @Resource private DaoManager dao;
    
	public List<ChequeCanceladoReportView> queryChequeCancelado(ChequeCanceladoReportFilter filter) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append("select port.nmRazaoSocial as nmRazaoSocialPort ");
		hql.append("      ,port.cdPortador as cdPortador ");
		hql.append("      ,agen.cdAgencia as cdAgencia ");
		hql.append("      ,coco.nrContaCorrente as nrContaCorrente ");
		hql.append("      ,chem.nrCheque as nrCheque ");
		hql.append("      ,chem.idChequeEmitido as idChequeEmitido ");
		// The trailing tab serves as the separator before the next select item, just like the
		// spaces elsewhere.
		hql.append("      ,chem.dtCheque as dtCheque\t");
		hql.append("      ,chem.vlCheque as vlCheque ");
		hql.append("      ,chem.dtPreDatado as dtPreDatado ");
		hql.append("      ,empr.nmRazaoSocial as nmRazaoSocialEmpr ");
		hql.append("      ,chem.txObservacao as txObservacao ");
		hql.append("      ,chem.usuarioStamp as usuarioStamp ");
		hql.append("from  ChequeEmitido as chem ");
		hql.append("inner join chem.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador as port ");
		// The account's company links are inner joined, so a cheque appears once per linked
		// company, and an account with no links yields no rows.
		hql.append("inner join coco.vinculosEmpresas as ciem ");
		hql.append("left join ciem.empresa as empr ");
		hql.append("where chem.dmSituacao = 'C' ");
		hql.append("  and chem.nrCheque is not null ");
		hql.append("  and chem.dtCheque <= :dtCheque ");
		
		params.put("dtCheque", filter.getDtLimite());
		
		// A blank account text adds no condition; otherwise the parser turns the range text into
		// an HQL condition on coco.nrContaCorrente, and " and " joins it to the where clause.
		if ( StringUtils.isNotBlank(filter.getNrsContasCorrentes()))
		{
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("coco.nrContaCorrente",filter.getNrsContasCorrentes(), false);
			hql.append(" and ");
			hql.append( parser.hql() );
		}
		
		// This condition is always added, so only rows whose company is in the filter's list come
		// back, even though empr is a left join.
		hql.append(" and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());
		
		// Sorted by holder, branch, account and cheque number, so one account's cheques stay
		// together.
		hql.append("order by port.cdPortador, agen.cdAgencia, coco.nrContaCorrente, chem.nrCheque ");

		return dao.namedQuery(ChequeCanceladoReportView.class, hql.toString(), params);
	}
}
