/*
 * Builds and runs one HQL aggregate query over MovimentoBeneficiamento records for a company. Each
 * row is one beneficiamento item with a nonzero open balance. Fixed conditions come first and
 * optional filters are added only when set. The select aliases name SaldoBeneficiamentoView
 * properties, and dao.namedQuery fills the view from them.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsutlaSaldoBeneficiamentoDAO {
	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<SaldoBeneficiamentoView> query(ConsultaSaldoBeneficiamentoFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select prod.cdProduto as cdProduto ");
		hql.append(" 		,prod.nmProduto as nmProduto "); 
		hql.append("		,pebe.cdPessoa as cdBeneficiador ");
		hql.append("		,pebe.nmFantasia as nmBeneficiador ");
		hql.append("		,bene.nrNotaFiscal as nrNotaFiscal ");
		// Movements typed 'S' add to the balance and every other type subtracts. Movements of S
		// 10, other 3 and S 2 give qtSaldo 9.
		hql.append("		,SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimento ELSE - mb.qtMovimento END) as qtSaldo");
		hql.append("		,SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimentoGer ELSE - mb.qtMovimentoGer END) as qtSaldoGer ");
		hql.append(" from MovimentoBeneficiamento mb  ");
		hql.append(" inner join mb.itemBeneficiamento as itbe  ");
		hql.append(" inner join itbe.beneficiamento as bene  ");
		hql.append(" inner join itbe.produto as prod ");
		hql.append(" inner join bene.empresa as empr  ");
		hql.append(" left join bene.notaCliente as nocl  ");
		hql.append(" left join bene.notaFornecedor as nofo  ");
		hql.append(" left join bene.pessoaBeneficiador as pebe  ");
		// filter.getEmpresa() must be non-null here, or the call throws before any query runs.
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append(" and bene.dmNotaLiberada = 'S' ");
		hql.append(" and bene.dmLancamentoEfetivado = 'S' ");
		// The note tables are left-joined, so a missing note passes, and a present note must be in
		// the stated situation or released.
		hql.append(" and (nocl IS NULL OR nocl.dmSituacao = '1') ");
		hql.append(" and (nofo IS NULL OR nofo.dmNotaLiberada = 'S') ");
		// There is no lower date bound, so the balance adds up every movement up to and including
		// dtFinal.
		hql.append(" and mb.dtMovimento <= :dtFinal ", filter.getDtFinal());

		// Product, tipo and beneficiador filters are each added only when set; an empty
		// dmTipoBeneficiamento string counts as unset.
		if (filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto());
		}
		if (StringUtils.isNotEmpty(filter.getDmTipoBeneficiamento())) {
			hql.append(" and bene.dmTipoBeneficiamento = :dmTipoBeneficiamento ", filter.getDmTipoBeneficiamento());
		}
		if (filter.getBeneficiador() != null) {
			hql.append(" and pebe.cdPessoa = :cdBeneficiador ", filter.getBeneficiador().getCdPessoa());
		}
		// Grouping includes idItemBeneficiamento, so the same product and note can give several
		// rows, one for each item.
		hql.append(" group by itbe.idItemBeneficiamento,bene.nrNotaFiscal, bene.dtBeneficiamento, ");
		hql.append(" prod.nmProduto, prod.cdProduto, pebe.cdPessoa, bene.nrNotaFiscal, pebe.nmFantasia ");
		// A row stays if either quantity balance is positive, for example qtSaldo 0 with
		// qtSaldoGer 4.
		hql.append(" HAVING SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimento ELSE - mb.qtMovimento END) > 0 ");
		hql.append(" OR SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimentoGer ELSE - mb.qtMovimentoGer END) > 0 ");
		hql.append(" order by prod.cdProduto ");
		return dao.namedQuery(SaldoBeneficiamentoView.class, hql.toString(), hql.toNamedParameters());
	}

}
