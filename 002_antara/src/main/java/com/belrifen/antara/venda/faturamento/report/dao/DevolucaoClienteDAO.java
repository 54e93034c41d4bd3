/*
 * Provides two yearly queries for a customer-returns report. One totals the quantity sold per
 * customer, issue date and unit; the other totals the quantity returned per issuer, receipt date,
 * representative and unit. Both build HQL in a StringBuffer with a map of named parameters and
 * widen the start date to the first day of its year. Both also restrict to one company and
 * optionally to a range of customer codes, and let the injected DaoManager map rows onto
 * DevolucaoClienteView by alias.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoClienteFilter;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoClienteView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class DevolucaoClienteDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Requires a filter with start date, end date and company set, since each of them is
	 * dereferenced without a null check.
	 */
	public List<DevolucaoClienteView> queryVendasAnual(
			DevolucaoClienteFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select pess.cdPessoa    as cdPessoa ");
		hql.append(" 	   ,pess.nmRazaoSocial as nmPessoa ");
		hql.append("       ,nocl.dtEmissao as dtEmissao ");
		hql.append("       ,sum(itnc.qtItem) as quantidade ");
		hql.append("       ,unme             as unidadeMedida ");
		hql.append(" from ItemNotaCliente         itnc ");
		hql.append(" inner join itnc.notaCliente  nocl ");
		hql.append(" inner join nocl.pessoa       pess ");
		hql.append(" inner join nocl.empresa      empr ");
		hql.append(" inner join itnc.itemNatureza itna ");
		hql.append(" inner join itnc.unidadeMedida unme ");

		hql.append(" where nocl.dmSituacao = '1' ");
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);

		hql.append("  and nocl.dtEmissao between :dataInicial and :dataFinal ");

		// Only the start is widened: a start of 10 May becomes 1 January of that year, while the
		// end stays as given, so the window covers the year up to dtFinal.
		parameters.put("dataInicial", bean.getDtInicial().dayOfYear()
				.withMinimumValue());
		parameters.put("dataFinal", bean.getDtFinal());

		// The parser's condition is appended only when customer codes are given; otherwise every
		// customer of the company is counted.
		if (StringUtils.isNotEmpty(bean.getCdsClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("nocl.pessoa.cdPessoa", bean.getCdsClientes(), true);

			hql.append(" and ").append(parser.hql()).append(" ");
		}

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		// Because the whole unme entity is selected next to aggregates, its grouping columns come
		// from createGroupByForBean for the unme alias rather than being written out by hand.
		hql.append("group by pess.cdPessoa, pess.nmRazaoSocial, nocl.dtEmissao, "
				+ dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append("order by pess.cdPessoa, nocl.dtEmissao ");

		List<DevolucaoClienteView> result = dao.namedQuery(
				DevolucaoClienteView.class, hql.toString(), parameters);

		return result;
	}

	/**
	 * Returns are read from supplier notes whose items link back to the original client note
	 * items. The grouped person is therefore the supplier note's emitter, while the customer code
	 * filter applies to the client note's person.
	 */
	public List<DevolucaoClienteView> queryDevolucoesAnual(
			DevolucaoClienteFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select  emit.cdPessoa    as cdPessoa ");
		hql.append(" 	   ,emit.nmRazaoSocial as nmPessoa ");
		hql.append("       ,nofo.dtRecebimento as dtRecebimento ");
		hql.append("       ,sum(inffc.qtItem) as quantidadeDevolucoes ");
		hql.append("       ,unme             as unidadeMedida ");
		hql.append("       ,pere.cdPessoa as cdRepresentante ");
		hql.append("       ,pere.nmRazaoSocial as nmRepresentante ");
		hql.append(" from ItemNotaFiscalFornecedorCliente inffc ");
		hql.append(" inner join inffc.itemNotaFornecedor itnf ");
		hql.append(" inner join inffc.unidadeMedida unme ");
		hql.append(" inner join itnf.notaFornecedor nofo ");
		hql.append(" inner join nofo.emitente as emit ");
		hql.append(" inner join inffc.itemNotaCliente as itnc ");
		hql.append(" inner join itnc.notaCliente as nocl ");
		hql.append(" left join nocl.notasClientesComissoes as nclc ");
		hql.append(" left join nclc.representante as pere ");
		hql.append(" inner join nofo.empresa as empr ");
		hql.append(" inner join itnf.itemNaturezaOperacao as itna ");
		hql.append(" inner join itna.naturezaOperacao as naop ");

		hql.append(" where itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);

		// A note may carry several commission rows. Keeping only the one with the highest id, or
		// none when the left join found nothing, gives each returned item at most one
		// representative and keeps notes without commissions in the result.
		hql.append(" and (nclc is null or nclc.idNotaClienteComissao  = (select max(nclc1.idNotaClienteComissao) ");
		hql.append(" 						    from NotaCliente as nocl1 ");
		hql.append(" 						    left join nocl1.notasClientesComissoes as nclc1 ");
		hql.append(" 						    where nocl1 = nocl)) ");

		// Supplier notes in situation '0' or '1' both count here, unlike the sales query, which
		// keeps only '1'.
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		hql.append("  and nofo.dtRecebimento between :dataInicial and :dataFinal ");

		parameters.put("dataInicial", bean.getDtInicial().dayOfYear()
				.withMinimumValue());
		parameters.put("dataFinal", bean.getDtFinal());

		// This test and the between clause both bound the receipt date, so the effective upper
		// limit is the earlier of dtFinal and the last day of its year.
		hql.append("  and nofo.dtRecebimento <= :dtDevolucao ");
		parameters.put("dtDevolucao", bean.getDtFinal().dayOfYear()
				.withMaximumValue());

		hql.append("and empr.cdEmpresa = :cdEmpresa  ");
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		// isNotBlank also skips a code string made only of spaces, which the sales query's
		// isNotEmpty test would still pass to the parser.
		if (StringUtils.isNotBlank(bean.getCdsClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("nocl.pessoa.cdPessoa", bean.getCdsClientes(), true);

			hql.append(" and ").append(parser.hql()).append(" ");
		}

		hql.append(" group by emit.cdPessoa, emit.nmRazaoSocial, nofo.dtRecebimento, pere.cdPessoa, pere.nmRazaoSocial, "
				+ dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append("order by emit.cdPessoa, nofo.dtRecebimento ");

		List<DevolucaoClienteView> result = dao.namedQuery(
				DevolucaoClienteView.class, hql.toString(), parameters);

		return result;
	}

}
