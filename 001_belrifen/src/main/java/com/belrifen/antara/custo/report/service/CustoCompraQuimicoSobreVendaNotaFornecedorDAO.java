/*
 * Queries supplier invoices for chemical purchases and sums the full item cost per received month
 * and year. Only items with at least one stock entry are counted, optionally restricted to the
 * destination locations in the filter. An optional financial-event code list narrows the notes
 * further.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoCompraQuimicoSobreVendaNotaFornecedorDAO {

	@Resource
	private DaoManager dao;

	public CustoCompraQuimicoSobreVendaNotaFornecedorDAO() {

	}

	protected List<CustoQuimicoSobreVendasDTO> pesquisaNotaFornecedorComprasQuimicos(CustoCompraQuimicosSobreVendasFilter filter) {
		
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final HQLRangeParser parser = new HQLRangeParser();
		final StringBuffer hql = new StringBuffer();		
		hql.append("select month(nota.dtRecebimento) as nrMes ");	
		hql.append("      , year(nota.dtRecebimento) as nrAno ");
		// Example: item 800, freight 40, discount/surcharge 0, other expenses 10, insurance 5, IPI
		// 50 and stock IPI 0 add up to 905 for that row.
		hql.append("      , sum(iidx.vlItem + iidx.vlFrete + iidx.vlDescontoAcrescimo + iidx.vlOutrasDespesas + iidx.vlSeguro +iidx.vlIpi  + iidx.vlIpiEstoque) as vlCustoQuimicoTotal ");
		hql.append("from ItemNotaFornecedorIdx as iidx ");
		hql.append("inner join iidx.itemNotaFornecedor as item  ");
		hql.append("inner join iidx.parametroIndexador as para  ");
		hql.append("inner join para.indiceEconomico as inde  ");
		hql.append("inner join item.notaFornecedor as nota  ");
		hql.append("inner join item.itemNaturezaOperacao as itna ");
		hql.append("inner join item.produto as prod ");
		hql.append("inner join nota.empresa as empr  ");
		hql.append("inner join nota.eventoFinanceiro as efif ");
		// Stock entries are checked in a subquery below, so each item is summed only once.
		// Only notes whose posting is effective and whose situation is not '9' are counted.
		hql.append("where nota.dmLancamentoEfetivado = 'S' ");
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.COMPRA);
		hql.append("and nota.dmSituacao <> '9' ");
		hql.append("and empr =:empresa ");
		params.put("empresa", filter.getEmpresa());
		hql.append(" and nota.dtRecebimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());		
		hql.append("and inde.idIndiceEconomico = :indice ");
		// Company, receipt date range and economic index all come from the filter. The index must
		// be non-null, or getIdIndiceEconomico cannot be reached and the call throws.
		params.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());
		// A code list that fails StrUtil.validateString adds no condition, so every financial
		// event counts.
		if (StrUtil.validateString(filter.getCdsEventoFinanceiro())) {
			parser.parse("efif.cdEventoFinanceiro", filter.getCdsEventoFinanceiro(), false);
			hql.append(" and ").append(parser.hql()).append(" ");						
		}
		hql.append(" and exists (select einf from ItemNotaFornecedorIdx as iidx2 ");
		hql.append("inner join iidx2.itemNotaFornecedor as item2 ");
		hql.append("inner join item2.estoquesItensNotasFornecedores as einf ");
		hql.append("inner join einf.localizacaoDestino as lode ");
		// iidx2 = iidx ties the subquery to the outer indexed row. The location filter, when
		// given, applies only inside the subquery.
		hql.append("where iidx2 = iidx ");
		if (StrUtil.validateString(filter.getCdsLocalizacoesEstoque())) {
			parser.parse("lode.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");						
		}	
		hql.append(") ");
		hql.append(" group by month(nota.dtRecebimento), year(nota.dtRecebimento) ");
		// Rows are sorted by month and then by year, so with a range spanning two years both
		// Januaries come before any February.
		hql.append(" order by month(nota.dtRecebimento), year(nota.dtRecebimento) ");		
		List<CustoQuimicoSobreVendasDTO> result = dao.namedQuery(CustoQuimicoSobreVendasDTO.class, hql.toString(), params);

		return result;
	}

}
