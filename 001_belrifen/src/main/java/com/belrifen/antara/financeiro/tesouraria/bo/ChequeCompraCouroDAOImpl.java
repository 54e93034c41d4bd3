/*
 * Hibernate implementation of ChequeCompraCouroDAO, built on HibernateDaoManager. Both queries
 * initialize the associations their callers read before returning. The report query is assembled
 * as HQL text from optional filters with named parameters. The copy operation stores a new pending
 * cheque taken from an existing one.
 */
package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.enums.SituacaoChequeCompraCouroEnum;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeCompraCouro;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeCompraCouroQueryFilterModel;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ChequeCompraCouroDAOImpl extends HibernateDaoManager implements ChequeCompraCouroDAO
{

	@Override
	public void saveChequeCompraCouro(ChequeCompraCouro chequeCompraCouro)
	{
		save(chequeCompraCouro);
	}

	@Override
	public void deleteChequeCompraCouro(ChequeCompraCouro chequeCompraCouro)
	{
		delete(chequeCompraCouro);
	}

	@Override
	public List<ChequeCompraCouro> queryByExample(ChequeCompraCouro chequeCompraCouro)
	{
		List<ChequeCompraCouro> result = queryByExample(ChequeCompraCouro.class,
				chequeCompraCouro, new String[] { "dtChequeCompraCouro" });
		// Each result's account chain is dereferenced, so a cheque whose getContaCorrente() or
		// agência is null throws a NullPointerException here.
		for (ChequeCompraCouro cheque : result)
		{
			initialize(cheque.getCompradorCouro());
			initialize(cheque.getTalaoCheque());
			initialize(cheque.getContaCorrente());
			initialize(cheque.getContaCorrente().getAgencia());
			initialize(cheque.getContaCorrente().getAgencia().getPortador());
			initialize(cheque.getContaCorrente().getIndiceEconomico());
		}
		return result;
	}

	@Override
	public void criaCopiaChequeCompraCouro(ChequeCompraCouro cheque)
	{
		ChequeCompraCouro newCheque = new ChequeCompraCouro();
		// All properties are copied, then the id, situation and value are reset. The copy is
		// therefore saved as a new record with status PENDENTE and no amount.
		// ChequeCompraCouroService.estornaPagamentosDiversos uses it to replace a reversed cheque.
		BeanUtils.copy(cheque, newCheque);
		newCheque.setIdChequeCompraCouro(null);
		newCheque.setDmSituacao(SituacaoChequeCompraCouroEnum.PENDENTE);
		newCheque.setVlCheque(null);
		evict(newCheque);
		save(newCheque);

	}

	@Override
	public List<ChequeCompraCouro> getReportList(ChequeCompraCouroQueryFilterModel bean)
	{
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select chcc ");
		hql.append("from ChequeCompraCouro chcc ");
		// Inner joins leave out of the report any cheque that lacks a talão, its account, agência,
		// portador or comprador.
		hql.append("inner join chcc.talaoCheque as tala ");
		hql.append("inner join tala.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador port ");
		hql.append("inner join chcc.compradorCouro as comp ");
		// The "1=1" lets every optional filter below start with " and ", whichever filters come
		// before it.
		hql.append("where 1=1 ");

		if (bean.getDtInicial() != null)
		{
			// Both date bounds are inclusive, so cheques dated exactly on dtInicial or dtFinal are
			// included.
			hql.append(" and chcc.dtChequeCompraCouro >= :dtInicial ");
			parameters.put("dtInicial", bean.getDtInicial());
		}
		if (bean.getDtFinal() != null)
		{
			hql.append(" and chcc.dtChequeCompraCouro <= :dtFinal ");
			parameters.put("dtFinal", bean.getDtFinal());
		}
		if (bean.getDmSituacao() != null)
		{
			hql.append(" and chcc.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", bean.getDmSituacao());
		}
		// Code filters pass the user's text to HQLRangeParser, which produces the condition on the
		// named property. A null or empty code adds no condition.
		if (StringUtils.isNotEmpty(bean.getCdPortador()))
		{
			parser = new HQLRangeParser();
			parser.parse("port.cdPortador", bean.getCdPortador(), true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(bean.getCdComprador()))
		{
			parser = new HQLRangeParser();
			parser.parse("comp.cdPessoa", bean.getCdComprador(), true);
			hql.append(" and " + parser.hql());
		}
		// Sorts by comprador, then portador, agência, account number and cheque date.
		hql.append(
				"  order by comp.cdPessoa, port.cdPortador, agen.cdAgencia, coco.nrContaCorrente, chcc.dtChequeCompraCouro ");

		// Each :name placeholder appended above is bound from the map entry with the same key.
		List<ChequeCompraCouro> result = namedQuery(hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(result))
		{
			for (ChequeCompraCouro cheque : result)
			{
				initialize(cheque);
				initialize(cheque.getCompradorCouro());
				initialize(cheque.getContaCorrente());
				initialize(cheque.getContaCorrente().getAgencia());
				initialize(cheque.getContaCorrente().getAgencia().getPortador());
			}
		}

		return result;

	}

}
