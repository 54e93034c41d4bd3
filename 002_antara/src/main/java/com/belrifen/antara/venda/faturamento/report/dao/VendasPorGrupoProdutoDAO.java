/*
 * Builds and runs one HQL query for a sales-by-product-group report. Each returned row covers a
 * sold note item at the presentation index and carries company, note, client, product, quantities,
 * units, group, payment condition, item value, expenses and one tax value from a correlated
 * subquery. query writes the text into a StringBuilder and fills a separate named-parameter map in
 * step. Optional filter values add conditions only when present: code ranges go through
 * applyRangeFilter, nature codes go through HQLGroupedIdentifierParser, and group codes are first
 * passed through GrupoProdutoBO.geraIDs. loadGrupoProduto loads a single group by its code.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.venda.faturamento.report.domain.VendaPorGrupoProdutoFilter;
import com.belrifen.antara.venda.faturamento.report.domain.VendaPorGrupoProdutoItemView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class VendasPorGrupoProdutoDAO {
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;

	@SuppressWarnings("deprecation")
	public List<VendaPorGrupoProdutoItemView> query(VendaPorGrupoProdutoFilter filter) {
		
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select ");
		hql.append("empr.cdEmpresa as cdEmpresa                                               ");
		hql.append(",nocl.dtEmissao as dtEmissao                                              ");
		hql.append(",nocl.nrNotaFiscalCliente as nrNota                                       ");
		hql.append(",pess.nmFantasia as nmCliente                                             ");
		hql.append(",prod.nmProduto as nmProduto                                              ");
		hql.append(",itnc.qtItem as qtItem                                                    ");
		hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida                                  ");
		hql.append(",itnc.qtItemGer as qtGerencial                                            ");
		hql.append(",unme.idUnidadeMedida as idUnidadeMedida                                  ");
		hql.append(",unge.cdUnidadeMedida as cdUnidadeMedidaGer                               ");
		hql.append(",grpr.cdGrupoProduto as cdGrupoProduto                                    ");
		hql.append(",grpr.nmGrupoProduto as nmGrupoProduto                                    ");
		hql.append(",copa.nmCondicaoPagamento as nmCondicaoPagamento                          ");
		// Item value is quantity times unit price; for example, 10 × 2.5 gives 25. Expenses add
		// freight, insurance and accessory costs; for example, 3 + 1 + 0.5 gives 4.5.
		hql.append(",(itnc.qtItem * itix.vlUnitario) as vlItem                                ");
		hql.append(",(itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlDespesas ");
		// The scalar subquery selects this item's tax value for the chosen tax code and the
		// presentation index. It must yield at most one row, and when no row matches the column is
		// null.
		hql.append(",( select impix.vlImposto from ItemNotaClienteImpostoIdx impix \t\t      ");
		hql.append("\tleft join impix.imposto as impo \t\t\t\t\t   \t\t          ");
		hql.append("\tleft join impix.parametroIndexador as impixPain  \t\t    \t      ");
		hql.append("\tleft join impixPain.indiceEconomico as impixInec    \t\t          ");
		hql.append("\twhere impix.itemNotaCliente = itnc  \t\t\t\t\t\t\t      ");
		hql.append("\tand impixInec.idIndiceEconomico = :idIndiceApresentacao               ");
		hql.append("\tand impo.cdImposto = :cdImposto) as vlImposto                         ");
		

		// The tax and the presentation index are dereferenced unconditionally, so the filter must
		// supply both. idIndiceApresentacao is bound once but used twice: in the subquery and in
		// the condition added near the end.
		params.put("cdImposto", filter.getImposto().getCdImposto());
		params.put("idIndiceApresentacao", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		hql.append(" from NotaCliente as nocl                                                  ");
		// Left join keeps notes without their own economic index, which rely on the company index.
		hql.append(" left join nocl.indiceEconomico as indi                                    ");
		hql.append(" inner join nocl.itensNotasClientes as itnc                                ");
		hql.append(" inner join itnc.itemNatureza as itna                                      ");
		hql.append(" inner join itna.naturezaOperacao as naop                                  ");
		hql.append(" inner join nocl.pessoa as pess                                            ");
		hql.append(" inner join itnc.unidadeMedida as unme                                     ");
		hql.append(" inner join itnc.unidadeMedidaGer as unge                                  ");
		// An item appears once per index row, and the presentation-index condition later narrows
		// this to the matching row.
		hql.append(" inner join itnc.itensNotasClientesIdx as itix                             ");
		hql.append(" inner join itix.parametroIndexador as itixPain                            ");
		hql.append(" inner join itixPain.indiceEconomico as itixInec                           ");
		hql.append(" inner join nocl.empresa as empr                                           ");
		hql.append(" inner join itnc.produto as prod                                           ");
		hql.append(" inner join prod.grupoProduto grpr                                         ");
		hql.append(" inner join nocl.condicaoPagamento as copa                                 ");
		// The where clause opens here, so every later condition can begin with " and ".
		hql.append("where nocl.dtEmissao between :dtInicial and :dtFinal                       ");

		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		if (StringUtils.isNotEmpty(filter.getCdsNaturezaOperacao())) {
			// The nature identifiers are parsed against the nature code and item-nature sequence
			// fields, with "/" passed as the separator.
			HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getCdsNaturezaOperacao(), true, true);
			groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
			hql.append(" and ").append(groupedHql.hql());
		}
		
		if (filter.getIndiceEconomicoFiltro() != null) {
			params.put("idIndiceFiltro", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
			// The comparison is on the left-joined note index, so notes without their own index
			// fail this condition whenever a filter index is set.
			hql.append(" and indi.idIndiceEconomico = :idIndiceFiltro ");
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsGrupoProdutos())) {
			// Group codes are converted by geraIDs before the range filter runs against
			// cdGrupoProduto.
			String cdsGruposProdutos = grupoProdutoBO.geraIDs(filter.getCdsGrupoProdutos());
			
			applyRangeFilter("grpr.cdGrupoProduto", cdsGruposProdutos, hql);
		}
		
		// No emptiness check is needed here, because applyRangeFilter skips empty ranges itself.
		applyRangeFilter("pess.cdPessoa", filter.getCdsClientes(), hql);
		applyRangeFilter("prod.cdProduto", filter.getCdsProdutos(), hql);
		
		// Company is limited to the logged-in company rather than taken from a range.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());
		
		hql.append(" and itixInec.idIndiceEconomico = :idIndiceApresentacao ");
		
		hql.append(" and nocl.dmSituacao = '1' ");
		
		// Operation type is always fixed to VENDA, whatever the filter holds.
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		
		return dao.namedQuery(VendaPorGrupoProdutoItemView.class, hql.toString(), params);
	}

	/**
	 * Appends " and " plus the parser's condition only when the range text is non-empty. The
	 * parser flag is always false.
	 */
	private void applyRangeFilter(String field, String range, StringBuilder hql) {
		if (StringUtils.isNotEmpty(range)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse(field, range, false);
			
			hql.append(" and ").append(parser.hql());
		}
	}

	/**
	 * Delegates to dao.load with the group code as the key.
	 */
	public GrupoProduto loadGrupoProduto(Integer cdGrupoProduto) {
		return dao.load(GrupoProduto.class, cdGrupoProduto);
	}
}
