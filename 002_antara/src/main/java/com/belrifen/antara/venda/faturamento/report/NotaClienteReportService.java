/*
 * Builds the rows of a sales note report by running two HQL queries, one over client note items
 * issued in the period and one over supplier note items received in it, and merging them into one
 * list of NotaClienteReportView. Both queries translate the filter the same way (company, economic
 * index, operation type, product category, groups, units, characteristic detail subqueries,
 * operation natures, persons), and each result passes through the unit conversion step before it
 * is returned. The client query needs tax codes from ImpostoBO for its pivoted tax columns, and
 * conversion factors must be loaded into FatorConversaoBO before any row is converted. getData is
 * the public entry point: it links every row to the merged list and sorts only when a break by
 * client or by month is requested.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class NotaClienteReportService {
	
	/**
	 * Runs the assembled HQL through namedQuery, which fills NotaClienteReportView properties from
	 * the column aliases, so every alias in the select clauses must match a property of the view.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Resolves each TipoImpostoEnum to the tax code stored in the database; see getCodigo.
	 */
	@Resource
	private ImpostoBO impostoBO;
	/**
	 * Holds the conversion factor table that converteValores loads and the two converteQuantidade
	 * methods read.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	/**
	 * Client rows come first, then supplier rows, each block already ordered by its own query. If
	 * any of the four tax types is not registered, getCodigo throws during the client query and
	 * the supplier query never runs.
	 */
	public List<NotaClienteReportView> getData(NotaClienteRepFilter filter) {
		List<NotaClienteReportView> result = new ArrayList<NotaClienteReportView>();
		result.addAll(getNotasCliente(filter));
		result.addAll(getNotasFornecedor(filter));
		
		// Every row receives the same merged list, so rows can look at their siblings; adding or
		// removing rows after this loop changes what each row sees.
		for (NotaClienteReportView notaClienteFornecedorRep : result) {
			notaClienteFornecedorRep.setReportList(result);
		}
		
		// Sorting happens only when one of the two breaks is set, and both branches use the
		// filter's comparator. With neither break, the client-then-supplier order from the queries
		// is kept. Collections.sort is stable, so rows that compare equal keep their query order.
		if (filter.getDmQuebraPorCliente() == SimNao.SIM) {
			Collections.sort(result, filter.getComparator());
		} else if (filter.getDmQuebraPorMes() == SimNao.SIM) {
			Collections.sort(result, filter.getComparator());
		}

		return result;
	}
	
	/**
	 * Busca os itens das notas de fornecedor recebidas no período do filtro.
	 * @param filter
	 */
	private List<NotaClienteReportView> getNotasFornecedor(NotaClienteRepFilter filter) throws AntaraException {
		// Unlike the client query, the supplier item index already carries ICMS and IPI values, so
		// no tax join, aggregation or group by is needed and each index row becomes one report
		// row. This query selects no vlDespesas and no IVA columns, so those view properties are
		// not filled for 'D' rows.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ");
		hql.append("	itnfIdx.vlIcms as vlIcms, ");
		hql.append("	itnfIdx.vlIpi as vlIpi, ");
		hql.append("	itnf.peIcms as peIcms, ");
		hql.append("	itnf.peIpi as peIpi, ");
		hql.append("	naop.cdNaturezaOperacao as cdNaturezaOperacao, ");
		hql.append("	naop.nmNaturezaOperacao as nmNaturezaOperacao, ");
		hql.append("	itnf.qtItem as qtItem, ");
		hql.append("	itnf.qtItemGerencial as qtItemGer, ");
		hql.append("	itnf.sqItemNotaFornecedor as sqItemNota, ");
		hql.append("	nofo.nrNotaFiscalFornecedor as nrNotaFiscal, ");
		hql.append("	pess.cdPessoa as cdPessoa, ");
		hql.append("	pess.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("	pess.nmFantasia as nmFantasia, ");
		// The receipt date is aliased to the same property as the client emission date, so the
		// report shows one date column whatever the row type.
		hql.append("	nofo.dtRecebimento as dtEmissaoRecebimento, ");
		hql.append("	itnfIdx.vlItem as vlItem, ");
		hql.append("	itnf.vlFrete as vlFrete, ");
		hql.append("	itnf.vlSeguro as vlSeguro, ");
		hql.append("	itnf.vlDescontoAcrescimo as vlDescontoAcrescimo, ");
		hql.append("	itna.idItemNatureza as idItemNatureza, ");
		hql.append("	itna.sqItemNatureza as sqItemNatureza, ");
		hql.append("	itna.nmItemNatureza as nmItemNatureza, ");
		hql.append("	unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal, ");
		hql.append("	unmg.cdUnidadeMedida as cdUnidadeMedidaGer, ");
		hql.append("	unme.idUnidadeMedida as idUnidadeMedidaPrincipal, ");
		hql.append("	unmg.idUnidadeMedida as idUnidadeMedidaGer, ");
		hql.append("	unme.dmTipoMedida as dmTipoMedidaPrincipal, ");
		hql.append("	unmg.dmTipoMedida as dmTipoMedidaGer, ");
		hql.append("    'D' as tipo "); //CAMPO QUE É DADO PARA IDENTIFICAR SE É NOTA DE FORNECEDOR (Devolução) OU CLIENTE
		hql.append("from ItemNotaFornecedorIdx as itnfIdx ");
		hql.append("inner join itnfIdx.itemNotaFornecedor as itnf ");
		hql.append("inner join itnf.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join itnfIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join itnf.unidadeMedida as unme ");
		hql.append("inner join itnf.unidadeMedidaGerencial as unmg ");
		hql.append("inner join itnf.itemNaturezaOperacao as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join nofo.emitente as pess ");
		// These left joins add no columns and do not drop persons without the related rows; they
		// only widen the join.
		hql.append("left join pess.enderecoEntrega ");
		hql.append("left join pess.enderecoCobranca ");
		hql.append("left join pess.dadoRepresentante ");
		hql.append("left join pess.complementoPessoa ");
		
		// Only index rows for the presentation index are kept, so each item appears once, with
		// values expressed in that index.
		hql.append(" where inec.idIndiceEconomico = :indiceEconomico ");
		
		params.put("indiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		
		// When the filter index is the company's own index, notes with no index are also accepted;
		// for any other index the note must name it explicitly.
		if (indiceFiltro != null) {
			if (indiceFiltro.equals(filter.getIndiceEconomicoEmpresa())) {
				hql.append(" and (nofo.indiceEconomico is null or nofo.indiceEconomico.idIndiceEconomico = :indiceFiltro) ");
			} else {
				hql.append(" and nofo.indiceEconomico.idIndiceEconomico = :indiceFiltro ");
			}
			params.put("indiceFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		// The same parser receives the company range here and the group, product, unit and person
		// ranges further down; its combined condition is appended only once, near the end, so
		// every parse call must come before parser.hql().
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("nofo.empresa", filter.getEmpresas(), true);
		if (filter.getDmTipoOperacaoFiscal() != null) {
			hql.append("and itna.dmOperacao = :tipoOP ");
			params.put("tipoOP", filter.getDmTipoOperacaoFiscal());
		}
		if (filter.getDmCategoriaProduto() != null) {
			hql.append("and prod.dmCategoriaProduto = :dmCategoriaProduto ");
			params.put("dmCategoriaProduto", filter.getDmCategoriaProduto());
		}
		// Supplier notes in situation '0' or '1' are accepted, while the client query accepts only
		// '1'.
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		// Both bounds are inclusive, so notes received on the initial or final date are included.
		hql.append("and nofo.dtRecebimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtEmissaoInicial());
		params.put("dtFinal", filter.getDtEmissaoFinal());
		parser.parse("grpr.cdGrupoProduto", filter.getGruposProdutos(), true);
		parser.parse("prod.cdProduto", filter.getProdutos(), false);
		parser.parse("unme.cdUnidadeMedida", filter.getUnidadesMedidaVenda(), false);
		parser.parse("unmg.cdUnidadeMedida", filter.getUnidadesMedida(), false);
		
		// The subquery keeps a product only if it has an ARTIGO detail whose parent detail code
		// lies in the requested group range; a separate parser keeps that range inside the
		// subquery instead of the main where clause.
		if (StringUtils.isNotBlank(filter.getGruposArtigos())) {
			hql.append("and exists( from ProdutoDetalhe prodet  ");
			hql.append("	inner join prodet.produto prd  ");
			hql.append("	inner join prodet.detalheCaracteristica arti ");
			hql.append("	inner join arti.caracteristica carac ");
			hql.append("	where prd.cdProduto = prod.cdProduto  ");
			hql.append("	and carac.idCaracteristica = :idArtigo ");
			
			params.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			HQLRangeParser parser2 = new HQLRangeParser();
			parser2.parse("arti.detalheCaracteristicaPai.cdDetalheCaracteristica", filter.getGruposArtigos(), false);
			hql.append(" and ").append(parser2.hql()).append(" ) ");
		}
		
		// Each characteristic filter adds its own exists clause joined with and, so a product must
		// match every filled filter, not just one of them.
		if (StringUtils.isNotBlank(filter.getArtigos())) {
			hql.append(parseDetailFilter(filter.getArtigos(), CaracteristicaEnum.ARTIGO));
		}
		
		if (StringUtils.isNotBlank(filter.getClasses())) {
			hql.append(parseDetailFilter(filter.getClasses(), CaracteristicaEnum.CLASSE));
		}
		
		if (StringUtils.isNotBlank(filter.getAnimaisBase())) {
			hql.append(parseDetailFilter(filter.getAnimaisBase(), CaracteristicaEnum.ANIMAL_BASE));
		}
		
		if (StringUtils.isNotBlank(filter.getEstadosPele())) {
			hql.append(parseDetailFilter(filter.getEstadosPele(), CaracteristicaEnum.ESTADO_PELE));
		}
		
		// The grouped parser matches pairs of operation nature code and item nature sequence,
		// using "/" as the separator in the filter text.
		if (StringUtils.isNotBlank(filter.getNaturezasOperacoes())) {
			HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getNaturezasOperacoes(), true, true);
			groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
			hql.append(" and " + groupedHql.hql()).append(" ");
		}
		
		parser.parse("nofo.emitente.cdPessoa", filter.getClientes(), true);
		// Emits the conditions collected by all parser.parse calls above in a single block.
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// The query order is only the final order when getData does not sort.
		hql.append("order by naop.cdNaturezaOperacao, nofo.dtRecebimento, nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor ");
		
		List<NotaClienteReportView> result = dao.namedQuery(NotaClienteReportView.class, hql.toString(), params);
		// Quantities and unit codes are rewritten in place before the list is returned.
		converteValores(result, filter);
		
		return result;
	}
	
	/**
	 * Busca os itens das notas de cliente emitidas no período do filtro, com os impostos somados por item.
	 * @param filter
	 */
	private List<NotaClienteReportView> getNotasCliente(NotaClienteRepFilter filter) {
		// Tax amounts live in separate indexed tax rows per item, so this query pivots them into
		// columns and groups by the item columns so each item collapses back to one row.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		
		// Each sum picks only rows of one tax code. Example: an item with an ICMS row of 18 and an
		// IPI row of 5 yields vlIcms 18, vlIpi 5 and 0 for both IVA columns.
		hql.append("select sum (case when impo.cdImposto = :cdImpostoIcms then iiidx.vlImposto else 0 end ) as vlIcms ");
		hql.append(", sum ( case when impo.cdImposto = :cdImpostoIpi then iiidx.vlImposto else 0 end ) as vlIpi ");
		hql.append(", sum ( case when impo.cdImposto = :cdImpostoIcms then iiidx.peImposto else 0 end ) as peIcms ");
		hql.append(", sum ( case when impo.cdImposto = :cdImpostoIpi then iiidx.peImposto else 0 end ) as peIpi ");
		hql.append(", sum ( case when impo.cdImposto = :cdImpostoIva then iiidx.peImposto else 0 end ) as peIva ");
		hql.append(", sum ( case when impo.cdImposto = :cdImpostoIva then iiidx.vlImposto else 0 end ) as vlIva ");
		hql.append(", sum ( case when impo.cdImposto = :cdImpostoIvaRetido then iiidx.peImposto else 0 end ) as peIvaRetenido ");
		hql.append(", sum ( case when impo.cdImposto = :cdImpostoIvaRetido then iiidx.vlImposto else 0 end ) as vlIvaRetenido ");
		hql.append(", naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append(", itnc.qtItem as qtItem ");
		hql.append(", itnc.qtItemGer as qtItemGer ");
		hql.append(", itnc.sqItemNotaCliente as sqItemNota ");
		hql.append(", nocl.nrNotaFiscalCliente as nrNotaFiscal ");
		hql.append(", clie.cdPessoa as cdPessoa ");
		hql.append(", clie.nmRazaoSocial as nmRazaoSocial ");
		hql.append(", clie.nmFantasia as nmFantasia ");
		hql.append(", nocl.dtEmissao as dtEmissaoRecebimento ");
		hql.append(", iidx.vlItem as vlItem ");
		hql.append(", iidx.vlFrete as vlFrete ");
		hql.append(", iidx.vlSeguro as vlSeguro ");
		hql.append(", iidx.vlDespesasAcessorias as vlDespesas ");
		hql.append(", iidx.vlDescontoAcrescimo as vlDescontoAcrescimo ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", unmg.dmTipoMedida as dmTipoMedidaGer ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedidaPrincipal ");
		hql.append(", unme.dmTipoMedida as dmTipoMedidaPrincipal ");
		hql.append(", unmg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", itna.idItemNatureza as idItemNatureza ");
		hql.append(", itna.sqItemNatureza as sqItemNatureza ");
		// Client rows are tagged 'F', supplier rows 'D', so later code can tell the two sources
		// apart.
		hql.append(", itna.nmItemNatureza as nmItemNatureza, 'F' as tipo ");
		
		hql.append("from ItemNotaClienteIdx as iidx ");
		hql.append("inner join iidx.itemNotaCliente as itnc ");
		
		// A left join keeps items that have no tax rows; their case expressions all fall to 0,
		// giving zero tax columns instead of losing the item.
		hql.append("left join itnc.itensNotasClientesImpostosIdx as iiidx ");
		hql.append("inner join iidx.parametroIndexador as ipain ");
		hql.append("inner join ipain.indiceEconomico as iinec ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join itnc.itemNatureza itna ");
		hql.append("left join itnc.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr  ");
		hql.append("inner join itna.naturezaOperacao as naop  ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("left join clie.enderecoEntrega ");
		hql.append("left join clie.enderecoCobranca ");
		hql.append("left join clie.dadoRepresentante ");
		hql.append("left join clie.complementoPessoa ");
		hql.append("inner join itnc.unidadeMedida as unme  ");
		hql.append("inner join itnc.unidadeMedidaGer as unmg  ");
		hql.append("left join iiidx.imposto as impo ");
		hql.append("left join iiidx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		
		hql.append("inner join nocl.empresa as empr ");

		// The constant true condition lets every later condition start with "and" regardless of
		// which optional filters are present.
		hql.append("where 1=1 ");
		
		// All four tax codes are resolved before the query runs; a missing one aborts the report
		// with the exception thrown by getCodigo.
		params.put("cdImpostoIcms", getCodigo(TipoImpostoEnum.ICMS));
		params.put("cdImpostoIpi", getCodigo(TipoImpostoEnum.IPI));
		params.put("cdImpostoIva", getCodigo(TipoImpostoEnum.IVA));
		params.put("cdImpostoIvaRetido", getCodigo(TipoImpostoEnum.IVA_RETIDO));
		
		// Tax rows are limited to the presentation index while items without any tax row, where
		// inec is null, still pass; the next line limits the item values to the same index through
		// the shared parameter.
		hql.append("and (inec is null or (inec <> null and inec.idIndiceEconomico = :indiceEconomico ))");
		hql.append("and iinec.idIndiceEconomico = :indiceEconomico ");
		
		params.put("indiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.equals(filter.getIndiceEconomicoEmpresa())) {
				hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro) ");
			} else {
				hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro ");
			}
			params.put("indiceFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("nocl.empresa", filter.getEmpresas(), true);
		if (filter.getDmTipoOperacaoFiscal() != null) {
			hql.append("and itna.dmOperacao = :tipoOP ");
			params.put("tipoOP", filter.getDmTipoOperacaoFiscal());
		}
		if (filter.getDmCategoriaProduto() != null) {
			hql.append("and prod.dmCategoriaProduto = :dmCategoriaProduto ");
			params.put("dmCategoriaProduto", filter.getDmCategoriaProduto());
		}
		// Only client notes in situation '1' that already have a fiscal number are reported.
		hql.append("and nocl.nrNotaFiscalCliente is not null ");
		hql.append("and nocl.dmSituacao = '1' ");
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtEmissaoInicial());
		params.put("dtFinal", filter.getDtEmissaoFinal());
		parser.parse("grpr.cdGrupoProduto", filter.getGruposProdutos(), true);
		parser.parse("prod.cdProduto", filter.getProdutos(), false);
		parser.parse("unme.cdUnidadeMedida", filter.getUnidadesMedidaVenda(), false);
		parser.parse("unmg.cdUnidadeMedida", filter.getUnidadesMedida(), false);
		
		if (StringUtils.isNotBlank(filter.getGruposArtigos())) {
			hql.append("and exists( from ProdutoDetalhe prodet  ");
			hql.append("	inner join prodet.produto prd  ");
			hql.append("	inner join prodet.detalheCaracteristica arti ");
			hql.append("	inner join arti.caracteristica carac ");
			hql.append("	where prd.cdProduto = prod.cdProduto  ");
			hql.append("	and carac.idCaracteristica = :idArtigo ");
			params.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			
			HQLRangeParser parser2 = new HQLRangeParser();
			parser2.parse("arti.detalheCaracteristicaPai.cdDetalheCaracteristica", filter.getGruposArtigos(), false);
			hql.append(" and ").append(parser2.hql()).append(" ) ");
		}
		
		if (StringUtils.isNotBlank(filter.getArtigos())) {
			hql.append(parseDetailFilter(filter.getArtigos(), CaracteristicaEnum.ARTIGO));
		}
		
		if (StringUtils.isNotBlank(filter.getClasses())) {
			hql.append(parseDetailFilter(filter.getClasses(), CaracteristicaEnum.CLASSE));
		}
		
		if (StringUtils.isNotBlank(filter.getAnimaisBase())) {
			hql.append(parseDetailFilter(filter.getAnimaisBase(), CaracteristicaEnum.ANIMAL_BASE));
		}
		
		if (StringUtils.isNotBlank(filter.getEstadosPele())) {
			hql.append(parseDetailFilter(filter.getEstadosPele(), CaracteristicaEnum.ESTADO_PELE));
		}
		
		if (StringUtils.isNotBlank(filter.getNaturezasOperacoes())) {
			HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getNaturezasOperacoes(), true, true);
			groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
			hql.append(" and " + groupedHql.hql()).append(" ");
		}
		parser.parse("nocl.pessoa.cdPessoa", filter.getClientes(), true);
		hql.append(" and ").append(parser.hql()).append(" ");
		// The group by repeats the non-aggregated select columns so the tax sums are computed per
		// item; a column added to the select must also be added here.
		hql.append("group by iidx.vlUnitario ");
		hql.append(", itnc.qtItem ");
		hql.append(", naop.cdNaturezaOperacao ");
		hql.append(", naop.nmNaturezaOperacao ");
		hql.append(", itnc.qtItem ");
		hql.append(", itnc.qtItemGer ");
		hql.append(", itnc.sqItemNotaCliente ");
		hql.append(", nocl.nrNotaFiscalCliente ");
		hql.append(", clie.cdPessoa ");
		hql.append(", clie.nmRazaoSocial ");
		hql.append(", clie.nmFantasia ");
		hql.append(", nocl.dtEmissao ");
		hql.append(", iidx.vlItem ");
		hql.append(", iidx.vlFrete ");
		hql.append(", iidx.vlSeguro ");
		hql.append(", iidx.vlDespesasAcessorias ");
		hql.append(", iidx.vlDescontoAcrescimo ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmg.cdUnidadeMedida ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unmg.idUnidadeMedida ");
		hql.append(", unmg.dmTipoMedida ");
		hql.append(", unme.dmTipoMedida ");
		hql.append(", itna.idItemNatureza ");
		hql.append(", itna.sqItemNatureza ");
		hql.append(", itna.nmItemNatureza ");
		
		// Ordering by both unit codes keeps rows of the same item next to each other after
		// grouping.
		hql.append("order by naop.cdNaturezaOperacao, itna.sqItemNatureza, nocl.dtEmissao, nocl.nrNotaFiscalCliente, itnc.sqItemNotaCliente, unme.cdUnidadeMedida, unmg.cdUnidadeMedida ");
		
		List<NotaClienteReportView> result = dao.namedQuery(NotaClienteReportView.class, hql.toString(), params);
		converteValores(result, filter);
		
		return result;
	}
	
	/**
	 * Converte as quantidades para as unidades de medida de área, peça e peso informadas no filtro.
	 * @param result
	 */
	private void converteValores(List<NotaClienteReportView> result, NotaClienteRepFilter filter) {
		// The factors are queried and then indexed into a map; existeFatorConversaoHashMap and
		// converteValores read that map, so both calls must run before the loop. Since this method
		// runs once per query, the table is loaded twice per getData call.
		fatorConversaoBO.pesquisaFatoresConversoes(); 
		fatorConversaoBO.fatoresConversoesToHashMap();

		UnidadeMedida unidadeMedidaArea = filter.getUnidadeMedidaArea();
		UnidadeMedida unidadeMedidaPeca = filter.getUnidadeMedidaPeca();
		UnidadeMedida unidadeMedidaPeso = filter.getUnidadeMedidaPeso();
		
		for (NotaClienteReportView rep : result) {
			// Unit type "A" selects the area unit, "Q" the piece unit and "P" the weight unit from
			// the filter; any other type leaves the main quantity as it came from the query.
			if(rep.getDmTipoMedidaPrincipal().equals("A")){
				converteQuantidadePrincipal(unidadeMedidaArea, rep);
				
			} else 	if(rep.getDmTipoMedidaPrincipal().equals("Q")){
				converteQuantidadePrincipal(unidadeMedidaPeca, rep);
				
			} else 	if(rep.getDmTipoMedidaPrincipal().equals("P")){
				converteQuantidadePrincipal(unidadeMedidaPeso, rep);
				
			}
			
			// The managerial quantity is classified by its own unit type, so it may be converted
			// to a different target than the main quantity of the same row.
			if(rep.getDmTipoMedidaGer().equals("A")){
				converteQuantidadeGerencial(unidadeMedidaArea, rep);
				
			} else 	if(rep.getDmTipoMedidaGer().equals("Q")){
				converteQuantidadeGerencial(unidadeMedidaPeca, rep);
				
			}  else 	if(rep.getDmTipoMedidaGer().equals("P")){
				converteQuantidadeGerencial(unidadeMedidaPeso, rep);
			} 
		}
	}

	/**
	 * Returns without change when the filter has no target unit for this type.
	 */
	private void converteQuantidadePrincipal(UnidadeMedida unidadeMedida, NotaClienteReportView rep) {
		if (unidadeMedida == null) {
			return;
		}
		
		// Conversion needs a factor from the row's unit to the target unit; without one, both the
		// quantity and the unit code stay as queried, so the row keeps showing its original unit.
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaPrincipal(), 
				unidadeMedida.getIdUnidadeMedida())){
			rep.setQtItem(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaPrincipal(), 
					unidadeMedida.getIdUnidadeMedida(), 
					rep.getQtItem()) );
			
			// The code is replaced only after a successful conversion so the label always matches
			// the quantity; idUnidadeMedidaPrincipal keeps the original unit id.
			rep.setCdUnidadeMedidaPrincipal( unidadeMedida.getCdUnidadeMedida() ); 
		}
	}

	/**
	 * Same steps as converteQuantidadePrincipal, applied to qtItemGer and the managerial unit
	 * columns.
	 */
	private void converteQuantidadeGerencial(UnidadeMedida unidadeMedida, NotaClienteReportView rep) {
		if (unidadeMedida == null){
			return;
		}
		
		if(fatorConversaoBO.existeFatorConversaoHashMap(rep.getIdUnidadeMedidaGer(), 
				unidadeMedida.getIdUnidadeMedida())){
			rep.setQtItemGer(fatorConversaoBO.converteValores(rep.getIdUnidadeMedidaGer(), 
					unidadeMedida.getIdUnidadeMedida(), 
					rep.getQtItemGer()) );
			
			rep.setCdUnidadeMedidaGer( unidadeMedida.getCdUnidadeMedida() ); 
		}
	}
	
	/**
	 * Builds an and exists clause that keeps the outer product only if it has a detail of the
	 * given characteristic whose code falls in the given range. A fresh parser is used so this
	 * range does not mix with the outer parser's conditions.
	 */
	private String parseDetailFilter(String cdCaracteristica, CaracteristicaEnum caracteristica) {
		StringBuilder hql = new StringBuilder();
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" and exists ");
		hql.append(" (select 1 from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// The characteristic id is written into the text rather than bound as a parameter, so the
		// caller's params map needs no entry for it; the correlation prod2 = prod ties the
		// subquery to the outer product alias, which both callers name prod.
		hql.append(" where prod2 = prod and cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
		
		return hql.toString();
	}
	
	/**
	 * Maps a tax type to its stored tax code for use as a query parameter.
	 */
	private Integer getCodigo(TipoImpostoEnum tipo) {
		Imposto imposto = impostoBO.getByTipo(tipo);
		// A missing tax registration is reported as an internationalized business error carrying
		// the tax type's value, rather than letting a null code reach the query.
		if (imposto == null) {
			throw new BusinessRuntimeInternationalizedException(ErrorCode.create("123"), I18nMessage.create().concatI18n("IMPOSTO_X_NAO_CADASTRADO").withI18n(tipo.getValue()).end());
		}
		return imposto.getCdImposto();
	}
	
}
