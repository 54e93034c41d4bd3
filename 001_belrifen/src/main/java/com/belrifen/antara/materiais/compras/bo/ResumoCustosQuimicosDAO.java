/*
 * Builds and runs the HQL report queries behind a chemical-cost summary. Each public method reads
 * the company, dates and range strings of a ResumoCustosQuimicosFilter and returns rows that the
 * injected DaoManager maps by alias onto a DTO or entity class. Closed weighing quantities come
 * per weighing, date and unit. Purchase quantities and values come per product for the month up to
 * a final date. Stock balances come per product from stock movements. Last-purchase values come
 * either from a stored per-product record or from the latest effective purchase invoice. The
 * methods share only the DAO, but getInventarioEstoqueSaldoProdutoLocal rewrites the filter's
 * stock-operation list, and later calls given the same filter see that change.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.materiais.compras.domain.ResumoCustosQuimicosFilter;
import com.belrifen.antara.materiais.compras.report.ResumoCompraQuimicoDTO;
import com.belrifen.antara.materiais.compras.report.ResumoCustosQuimicosQuery;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.dto.ProdutoValorMoedaDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class ResumoCustosQuimicosDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Sums the main quantity of weighing/production-order links for production orders of the
	 * filter's company whose product carries both fixed characteristics, with the weighing opening
	 * date inside the filter's date range. Type-of-order, article-group and stock-operation ranges
	 * narrow the result only when their filter strings are non-empty.
	 */
	public List<ResumoCustosQuimicosQuery> queryQtEncerradas(ResumoCustosQuimicosFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select pesa.dtAbertura as dtEncerramento ");
		hql.append("      ,unme.idUnidadeMedida as idUniMed ");
		hql.append("      ,unme.cdUnidadeMedida as cdUniMed ");
		hql.append("      ,sum(peop.qtPrincipal) as qtEncerramentoNumber ");
		hql.append("from PesagemOrdemProducao as peop ");
		hql.append("inner join peop.pesagem as pesa ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.produtosDetalhes as prde  ");
		hql.append("inner join prde.detalheCaracteristica as dcar  ");
		hql.append("inner join dcar.caracteristica as caar  ");
		hql.append("inner join dcar.detalheCaracteristicaPai as dcga  ");
		hql.append("inner join dcga.caracteristica as caga  ");
		hql.append("where caga.idCaracteristica = '76' ");
		hql.append("  and caar.idCaracteristica = '4'  ");
		// The two-argument append pairs the placeholder with its value, and toNamedParameters
		// later hands all such pairs to the query, so each placeholder name must stay unique
		// within the builder.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ",filter.getEmpresa().getCdEmpresa());
		hql.append("  and pesa.dtAbertura between :dtInicial ",filter.getDtInicial()).append(" and :dtFinal ",filter.getDtFinal());
		
		if(!StringUtils.isEmpty(filter.getCdTipoOp())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTipoOp(),false, HQLRangeParser.Operator.OR);
			hql.append(" and " + parser.hql());
		}
		
		if(!StringUtils.isEmpty(filter.getListaGrupoArtigos())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse(" dcga.cdDetalheCaracteristica ",filter.getListaGrupoArtigos(),false);
			hql.append(" and ").append(parser.hql());
		}
		
		// Grouping also by pesa.idPesagem gives one row per weighing, not one per day and unit:
		// two weighings on the same day in the same unit with 100 and 50 yield two rows, not a
		// single 150.
		hql.append(" group by pesa.dtAbertura, unme.idUnidadeMedida, unme.cdUnidadeMedida ,pesa.idPesagem  ");		
		
		// The having clause keeps only weighings that have at least one item whose stock operation
		// is in the filter's list, so it must come after the group by and before the order by.
		if(!StringUtils.isEmpty(filter.getIdOperacoesEstoque())){
			hql.append(" having pesa.idPesagem in (select pesa2.idPesagem from Pesagem pesa2 "); 
			hql.append(" \t\tinner join pesa2.pesagensItens peit2 ");
			hql.append(" \t\tinner join peit2.operacaoEstoque opes2  ");
			hql.append(" \t\tinner join peit2.localizacaoEstoque loes2 ");
			hql.append("        where 1=1 ");
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse(" opes2.idOperacaoEstoque ",filter.getIdOperacoesEstoque(),false);
			hql.append(" and ").append(parser.hql());
			hql.append(" ) ");
		}
		
		hql.append("order by pesa.dtAbertura, unme.idUnidadeMedida, unme.cdUnidadeMedida ,pesa.idPesagem  ");
		
		return dao.namedQuery(ResumoCustosQuimicosQuery.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Totals purchased quantity and indexed value per product code for the month holding dtFinal,
	 * taking only effective purchase invoices in situation 0 or 1 of the filter's company, valued
	 * in the filter's economic index.
	 */
	public List<ResumoCustosQuimicosQuery> queryQuimicos(ResumoCustosQuimicosFilter filter, LocalDate dtFinal) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,sum(itnf.qtItem) as qtMovimento ");
		// The value is the sum of the eight indexed amounts of each item, and it adds them per
		// product; an item with several stock-entry rows joined below is counted once per row.
		hql.append("      ,sum(iidx.vlItem + iidx.vlSeguro + iidx.vlFrete + iidx.vlOutrasDespesas + iidx.vlDescontoAcrescimo + iidx.vlImpostoImportacao + iidx.vlIpi + iidx.vlIpiEstoque) as vlMovimento ");		
		hql.append("from       ItemNotaFornecedor                 as itnf ");
		hql.append("inner join itnf.produto                       as prod ");
		hql.append("inner join itnf.itemNaturezaOperacao          as itna ");
		hql.append("inner join itnf.itensNotasFornecedoresIdx     as iidx ");
		hql.append("inner join iidx.parametroIndexador            as pain ");
		hql.append("inner join pain.indiceEconomico               as inec ");
		hql.append("inner join itnf.unidadeMedida                 as unme ");
		hql.append("inner join itnf.notaFornecedor                as nofo ");
		hql.append("inner join nofo.empresa                       as empr ");
		hql.append("inner join itnf.estoquesItensNotasFornecedores as einf ");
		hql.append("inner join einf.localizacaoDestino             as lode ");
		hql.append("where nofo.dmLancamentoEfetivado = 'S' ");
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ",TipoOperacaoFiscal.COMPRA);
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ",filter.getEmpresa().getCdEmpresa());
		// The range runs from the first day of dtFinal's month to dtFinal itself, so a final date
		// on day 18 covers days 1 through 18 of that month.
		hql.append("  and nofo.dtRecebimento between :dtInicial ", DateUtils.primeiroDiaMesLocalDate(dtFinal)).append(" and :dtFinal ", dtFinal);
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ",filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if ( StrUtil.validateString(filter.getCdLocalizacoesEstoque()) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("lode.cdLocalizacaoEstoque", filter.getCdLocalizacoesEstoque(),false);
			hql.append(" and ").append(parser.hql());
		}		
		
		hql.append(" group by prod.cdProduto ");			
		hql.append(" order by prod.cdProduto ");
		
		return dao.namedQuery(ResumoCustosQuimicosQuery.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Nets stock movements of the filter's company per product for the month up to dtFinal, taking
	 * only movements in situation N and movement type 2, optionally narrowed by stock operation
	 * and location ranges. This method builds its own parameter map instead of an HQLBuilder.
	 */
	public List<InventarioEstoque> getInventarioEstoqueSaldoProdutoLocal(ResumoCustosQuimicosFilter filter, LocalDate dtFinal) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append(" select prod.cdProduto as cdProduto ");
		hql.append("  \t   ,prod.nmProduto as nmProduto ");
		// Movements marked E are subtracted and all others added: an E of 10 and another of 4 give
		// -6.
		hql.append("       ,sum(CASE WHEN moes.dmMovimento = 'E' THEN - moes.qtMovimento ELSE moes.qtMovimento END) as qtEstoque ");
		hql.append(" from MovimentoEstoque as moes ");
		
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join moes.operacaoEstoque as opes ");		
		
		hql.append(" where moes.dmSituacao = 'N' "); // normal
		hql.append(" and moes.dmTipoMovimento = '2' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and moes.dtMovimento between :dtInicioMovimento and :dtFinalMovimento ");
		map.put("dtInicioMovimento", DateUtils.primeiroDiaMesLocalDate(dtFinal));
		map.put("dtFinalMovimento", dtFinal);
		
		// acrescenta as operações a descontar às operações de estoque do filtro
		if(!StringUtils.isEmpty(filter.getIdOperacoesEstoqueDescontar())){
			if(!StringUtils.isEmpty(filter.getIdOperacoesEstoque())){
				// Merges the two comma-separated lists: "1,2" plus "7" becomes "1,2,7". This is
				// written back into the filter, so the merged list persists for any later use of
				// the same filter object.
				filter.setIdOperacoesEstoque(filter.getIdOperacoesEstoque()+","+filter.getIdOperacoesEstoqueDescontar());
			}else{
				filter.setIdOperacoesEstoque(filter.getIdOperacoesEstoqueDescontar());
			}
		}
		
		if(!StringUtils.isEmpty(filter.getIdOperacoesEstoque())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse(" opes.idOperacaoEstoque ",filter.getIdOperacoesEstoque(),false);
			hql.append(" and ").append(parser.hql());
		} 
		
		if ( StrUtil.validateString(filter.getCdLocalizacoesEstoque()) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdLocalizacoesEstoque(),false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		hql.append("group by prod.cdProduto , prod.nmProduto ");	
		
		// The keys put into map must match the placeholders appended above: cdEmpresa,
		// dtInicioMovimento and dtFinalMovimento.
		return dao.namedQuery(InventarioEstoque.class, hql.toString(), map);
	}

	/**
	 * Returns the stored last-purchase value and product name for one product code in the filter's
	 * company and economic index, with no date condition.
	 */
	public List<ProdutoValorMoedaDTO> getProdutoValorMoeda(ResumoCustosQuimicosFilter filter, String cdProduto) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select pvmo.produto.cdProduto as prodCdProduto ");
		hql.append("      ,pvmo.produto.nmProduto as prodNmProduto ");
		hql.append("      ,pvmo.vlUltimaCompra as pvmoVlUltimaCompra ");
		hql.append("from ProdutoValorMoeda as pvmo "); 
		hql.append("inner join pvmo.produto as prod ");
		hql.append("inner join pvmo.empresa as empr ");
		hql.append("inner join pvmo.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ",filter.getEmpresa().getCdEmpresa());
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ",filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("  and prod.cdProduto = :cdProduto ",cdProduto);
		
		return dao.namedQuery(ProdutoValorMoedaDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * For the given product codes, finds the item rows of the most recently issued effective
	 * purchase invoice up to dtFinal, with bought quantity, purchase and product units, and total
	 * indexed value, and returns them keyed by product code. Codes with no matching purchase are
	 * absent from the map.
	 */
	public Map<String, ResumoCompraQuimicoDTO> buscaValoresUltimaCompraPorProduto(Set<String> cdsProdutosSemValor, ResumoCustosQuimicosFilter filter, LocalDate dtFinal){
		
		Map<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append(", itnf.qtItem as qtCompra ");
		hql.append(", unidCompra as unidadeMedidaCompra ");
		hql.append(", unidProd as unidadeMedidaProduto ");
		hql.append(", idx.vlItem + idx.vlSeguro + idx.vlFrete + idx.vlOutrasDespesas + idx.vlDescontoAcrescimo + idx.vlImpostoImportacao + idx.vlIpi + idx.vlIpiEstoque as valorCompra ");
		hql.append("from ItemNotaFornecedorIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join idx.itemNotaFornecedor itnf ");
		hql.append("inner join itnf.itemNaturezaOperacao itna ");
		hql.append("inner join itnf.produto prod ");
		hql.append("inner join itnf.unidadeMedida unidCompra ");
		hql.append("inner join prod.unidadeMedida unidProd ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		hql.append("inner join nofo.empresa empr ");
		// Left joins keep items without a stock-entry row when no location range is given; once
		// the location filter is applied, such items drop out because lode is null.
		hql.append("left join itnf.estoquesItensNotasFornecedores as einf ");
		hql.append("left join einf.localizacaoDestino as lode ");
		hql.append("where nofo.dmLancamentoEfetivado = 'S'    "); 
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.COMPRA);
		
		// Receives the codes as a list, the column, the buffer and the parameter map, so whatever
		// condition and bindings it builds land in this same query and map.
		HQLUtil.hugeInHQL(new ArrayList<>(cdsProdutosSemValor), "prod.cdProduto", hql, parameters);
		
		hql.append("and empr.cdEmpresa = :cdEmpresa  ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico  ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if ( StringUtils.isNotBlank(filter.getCdLocalizacoesEstoque()) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("lode.cdLocalizacaoEstoque", filter.getCdLocalizacoesEstoque(),false);
			hql.append(" and ").append(parser.hql());
		}
		
		// The correlated subquery picks, per product and company, the latest emission date among
		// effective purchase invoices in situation 0 or 1 up to dataLimite. It does not apply the
		// location range, so if that latest invoice went to another location the product gets no
		// row.
		hql.append("and nofo.dtEmissao = (select MAX(nota.dtEmissao) from ItemNotaFornecedor item  ");
		hql.append(					"\t\t\t\t\tinner join item.itemNaturezaOperacao itemNatu ");
		hql.append(					"\t\t\t\t\tinner join item.notaFornecedor nota ");
		hql.append(					"\t\t\t\t\tinner join item.produto produto ");
		hql.append(					"\t\t\t\t\tinner join nota.empresa empresa ");
		hql.append(                 "\t\t\t\t\twhere produto.cdProduto = prod.cdProduto ");
		hql.append(                 "\t\t\t\t\t  and empresa.cdEmpresa =  empr.cdEmpresa  "); 
		hql.append(                 "\t\t\t\t\t  and nota.dmLancamentoEfetivado = 'S'    "); 
		hql.append(                 "                      and itemNatu.dmOperacao = :tipoOperacaoFiscal ");
		// Same key and value as before; outer query and subquery share the one tipoOperacaoFiscal
		// parameter.
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.COMPRA);
		hql.append(                 "\t\t\t\t\t  and (nota.dmSituacao = '0' or nota.dmSituacao = '1') ");
		hql.append(                 "\t\t\t\t\t  and nota.dtEmissao <= :dataLimite ) ");
		parameters.put("dataLimite", dtFinal);
		
		hql.append(" order by itnf.idItemNotaFornecedor ");
		
		List<ResumoCompraQuimicoDTO> comprasQuimicos = dao.namedQuery(ResumoCompraQuimicoDTO.class, hql.toString(), parameters);
		
		Map<String, ResumoCompraQuimicoDTO> mapCompraQuimico = new HashMap<>();
		
		// Several items can share the latest date; put overwrites, so with the order by item id
		// the highest id wins: items 5 and 9 of one product leave item 9 in the map.
		for (ResumoCompraQuimicoDTO resumoCompraQuimicoDTO : comprasQuimicos) {
			mapCompraQuimico.put(resumoCompraQuimicoDTO.getCdProduto(), resumoCompraQuimicoDTO);
		}
		return mapCompraQuimico;
	}
	
}
