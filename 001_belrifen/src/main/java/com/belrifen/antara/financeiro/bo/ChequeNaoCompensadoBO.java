/*
 * Provides create, read, update and delete operations for ChequeEmitido, plus one query listing
 * cheques still outstanding at a cutoff date. get and queryByExample load cheques and force each
 * one's checking account and that account's agency portador to load. pesquisaChequeNaoCompensado
 * builds HQL with named parameters and runs it through dao.namedQuery, returning
 * ChequeNaoCompensadoView rows. A cheque counts as outstanding when it was issued on or before the
 * cutoff and either has no compensation date or was compensated after the cutoff.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.TipoOrdenacaoChequeNaoCompensado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.report.ChequeNaoCompensadoFilter;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeNaoCompensadoView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChequeNaoCompensadoBO extends BOTemplate {

	public ChequeEmitido get(Integer idChequeEmitido) throws AntaraException {
		ChequeEmitido chequeEmitido = dao.load(ChequeEmitido.class, idChequeEmitido);
		dao.initialize(chequeEmitido.getContaCorrente());
		// The portador is reached through the account's agency, and only when the cheque has an
		// account.
		if (chequeEmitido.getContaCorrente() != null)
			dao.initialize(chequeEmitido.getContaCorrente().getAgencia().getPortador());
		dao.initialize(chequeEmitido.getNrCheque());
		dao.initialize(chequeEmitido.getDtCheque());
		dao.initialize(chequeEmitido.getVlCheque());
		dao.initialize(chequeEmitido.getDtPreDatado());
		return chequeEmitido;
	}

	/**
	 * Unlike get, only the account and its agency portador are initialized for each result.
	 */
	public List<ChequeEmitido> queryByExample(ChequeEmitido example) throws AntaraException {
		List<ChequeEmitido> result = dao.queryByExample(ChequeEmitido.class, example);
		Iterator<ChequeEmitido> it = result.iterator();
		while (it.hasNext()) {
			ChequeEmitido chequeEmitido = it.next();
			dao.initialize(chequeEmitido.getContaCorrente());
			if (chequeEmitido.getContaCorrente() != null)
				dao.initialize(chequeEmitido.getContaCorrente().getAgencia().getPortador());
		}
		return result;
	}

	public void save(ChequeEmitido chequeEmitido) throws AntaraException {
		dao.save(chequeEmitido);
	}

	public void delete(ChequeEmitido chequeEmitido) throws AntaraException {
		dao.delete(chequeEmitido);
	}

	public List<ChequeNaoCompensadoView> pesquisaChequeNaoCompensado(ChequeNaoCompensadoFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		// Named parameters let :dtLimite appear twice in the query while being bound only once.
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select port.nmRazaoSocial as nmPortador ");
		hql.append("\t  ,port.cdPortador as cdPortador ");
		hql.append("\t  ,agen.cdAgencia as cdAgencia ");
		hql.append("\t  ,coco.nrContaCorrente as nrContaCorrente ");
		hql.append("\t  ,chem.nrCheque as nrCheque ");
		hql.append("\t  ,chem.idChequeEmitido as idChequeEmitido ");
		hql.append("\t  ,chem.dtCheque as dtCheque ");
		hql.append("\t  ,chem.vlCheque as vlCheque ");
		hql.append("\t  ,chem.dtPreDatado as dtPreDatado ");
		hql.append("\t  ,empr.nmRazaoSocial as nmEmpresa ");

		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join moba.empresa as empr ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append("inner join chem.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador as port ");

		hql.append("where chem.dmLancamentoEfetivado = 'S' ");
		hql.append("  and chem.dmSituacao = 'E' ");
		hql.append("  and chem.nrCheque is not null ");
		hql.append("  and moba.movimentoBancarioOrig is null ");
		// Example: a cheque dated ten days before the cutoff and compensated five days after it is
		// listed, because it was still open at the cutoff. The same cheque compensated before the
		// cutoff is excluded.
		hql.append("  and ((chem.dtCompensado is null) or (chem.dtCompensado is not null and chem.dtCompensado > :dtLimite )) ");
		hql.append("  and chem.dtCheque <= :dtLimite ");

		params.put("dtLimite", filter.getDtLimite());

		// All companies in the filter's collection are bound to a single named parameter inside
		// the in-list.
		hql.append(" and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());

		// StringUtils.isNotBlank treats null, empty and whitespace-only text as no selection. The
		// parser output, built with the OR operator, is added after " and ", and the order clause
		// that follows starts with its own space.
		if (StringUtils.isNotBlank(filter.getNrsContasCorrentes())) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("coco.nrContaCorrente", filter.getNrsContasCorrentes(), false, HQLRangeParser.Operator.OR);
			hql.append(" and ");
			hql.append(parser.hql());
		}

		// Portador, agency and account give a fixed primary sort; the filter picks only the last
		// sort key.
		hql.append(" order by port.cdPortador, agen.cdAgencia, coco.nrContaCorrente ");

		TipoOrdenacaoChequeNaoCompensado tipoOrdenacao = filter.getTipoOrdenacao();
		// DATA_CHEQUE sorts by cheque date and PRE_DATADO by post-dated date; any other value,
		// null included, falls back to cheque number.
		if (TipoOrdenacaoChequeNaoCompensado.DATA_CHEQUE == tipoOrdenacao) {
			hql.append(", chem.dtCheque ");
		} else if (TipoOrdenacaoChequeNaoCompensado.PRE_DATADO == tipoOrdenacao) {
			hql.append(", chem.dtPreDatado ");
		} else {
			hql.append(", chem.nrCheque ");
		}

		return dao.namedQuery(ChequeNaoCompensadoView.class, hql.toString(), params);
	}
}
