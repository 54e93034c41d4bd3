/*
 * Builds and runs an HQL report of hide-product sales invoices, and then rewrites one quantity per
 * row by unit conversion. reportFaturaPele appends the select, joins and fixed filters, then
 * optional filters for index, representatives, clients and companies, each with its named
 * parameter in params. It then groups by invoice, class and unit and maps the rows to
 * FaturaPeleReportView through dao.namedQuery. Each returned row then has qtPesQuadrados
 * overwritten with qtItem converted by fatorConversaoBO into the filter's unit.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.report.FaturaPeleReportFilter;
import com.belrifen.antara.venda.faturamento.report.FaturaPeleReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class FaturaPeleReportDAO {

	@Resource private DaoManager dao;
	@Resource private FatorConversaoBO fatorConversaoBO;
	@Resource private ReportServer reportServer;

	public List<FaturaPeleReportView> reportFaturaPele(FaturaPeleReportFilter filter) throws Exception {

		StringBuffer hql = new StringBuffer();

		Map<String, Object> params = new HashMap<>();

		hql.append("select nocl.dtEmissao as dtEmissao ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
		hql.append("      ,clie.nmFantasia as nmFantasia ");
		hql.append("      ,sum(itnc.qtItemGer) as qtItemGer ");
		hql.append("      ,sum(itnc.qtPesQuadrados) as qtPesQuadrados ");
		hql.append("      ,sum(itnc.qtPeles) as qtPeles ");
		hql.append("      ,sum(itnc.qtItem) as qtItem ");
		hql.append("      ,sum(itncIdx.vlDescontoAcrescimo) as vlDescontoAcrescimo ");
		hql.append("      ,sum(itncIdx.vlItem) as vlItem ");
		hql.append("      ,sum(itncIdx.vlFrete) as vlFrete ");
		hql.append("      ,sum(itncIdx.vlSeguro) as vlSeguro ");
		hql.append("      ,sum(itncIdx.vlDespesasAcessorias) as vlDespesasAcessorias ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmDetalheCaracteristica ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
		// Scalar subquery for the highest order number among the orders linked to this invoice's
		// items through MovimentoPedido; an invoice with no such link gets a null nrPedido.
		hql.append("      ,(select max(pedi1.nrPedido) ");
		hql.append("        from MovimentoPedido as mopc1 ");
		hql.append("        inner join mopc1.itemNotaCliente itnc1 ");
		hql.append("        inner join itnc1.notaCliente as nocl1 ");
		hql.append("        inner join mopc1.itemPedido as itpe1 ");
		hql.append("        inner join itpe1.pedido as pedi1 ");
		hql.append("        where nocl1.idNotaCliente = nocl.idNotaCliente ");
		hql.append("        group by nocl1.idNotaCliente ) as nrPedido ");
		hql.append("from ItemNotaClienteIdx as itncIdx ");
		hql.append("inner join itncIdx.itemNotaCliente as itnc ");
		hql.append("inner join itnc.unidadeMedida as unme ");
		hql.append("inner join itnc.notaCliente as nocl ");
		// Left join, so items without a class are still summed, under a null
		// nmDetalheCaracteristica.
		hql.append("left join itnc.classe as clas ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join itncIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itnc.itemNatureza as itna ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join itnc.produto prod ");

		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and itna.dmOperacao = :dmOperacao ");
		params.put("dmOperacao", TipoOperacaoFiscal.VENDA);

		hql.append("  and prod.dmCategoriaProduto = 'C' ");

		hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomicoApresentacao ");
		// getIndiceApresentacao() is dereferenced without a check, so the filter must always carry
		// a presentation index; it selects which ItemNotaClienteIdx rows, and so which currency's
		// values, are summed.
		params.put("idIndiceEconomicoApresentacao", filter.getIndiceApresentacao().getIdIndiceEconomico());

		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();

		if (indiceFiltro != null) {
			// When the filter index is the company's own index, invoices with no index of their
			// own are included as well as those with that index; for any other index only invoices
			// with exactly that index match.
			if (indiceFiltro.equals(filter.getIndiceEmpresa())) {
				hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		HQLRangeParser parser = new HQLRangeParser();
		// Representatives are matched through an exists subquery, so an invoice with several
		// matching commission rows still contributes each item only once to the sums.
		if (StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
			HQLRangeParser parserRepresentantes = new HQLRangeParser();
			parserRepresentantes.parse("repr.cdPessoa",	filter.getCdsRepresentantes(), true);
			hql.append(" and exists (select nocl2.idNotaCliente ");
			hql.append("        from ItemNotaClienteIdx as itncIdx2 ");
			hql.append("        inner join itncIdx2.itemNotaCliente as itnc2 ");
			hql.append("        inner join itnc2.notaCliente as nocl2 ");
			hql.append("        inner join nocl2.notasClientesComissoes as nocc ");
			hql.append("        inner join nocc.representante as repr ");
			hql.append("        where nocl2.idNotaCliente = nocl.idNotaCliente ");
			hql.append("          and ").append(parserRepresentantes.hql()).append(") ");
		}

		// The client range is always parsed and appended with " and ", whatever getCdsClientes()
		// holds; parser receives the client column only, the representative range uses its own
		// parser above.
		parser.parse("clie.cdPessoa",	filter.getCdsClientes(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		// Company restriction is added only for a non-empty list, so an empty or null list leaves
		// every company in.
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			hql.append("              and empr in (:empresas) ");
			params.put("empresas", filter.getEmpresas());
		}

		// One row per invoice, class and unit: an invoice whose items carry two units, say 10
		// items in one unit and 4 in another, yields two rows, each with its own sums.
		hql.append("group by nocl.dtEmissao, empr.cdEmpresa, nocl.nrNotaFiscalCliente, nocl.idNotaCliente, clie.nmFantasia, clas.nmDetalheCaracteristica, unme.idUnidadeMedida ");
		hql.append("order by nocl.dtEmissao, empr.cdEmpresa, nocl.nrNotaFiscalCliente, unme.idUnidadeMedida");

		List<FaturaPeleReportView> result = dao.namedQuery(FaturaPeleReportView.class, hql.toString(), params);

		// Row by row, the summed qtItem is converted from the row's unit to the filter's unit and
		// stored in qtPesQuadrados, so the qtPesQuadrados sum from the query is replaced;
		// getUnidadeMedida() must be set whenever rows come back.
		if (CollectionsUtil.isNotEmpty(result)) {
			UnidadeMedida unidadeP2 = filter.getUnidadeMedida();
			for (FaturaPeleReportView faturaPeleReportView : result) {
				Double qtPesQuadrados = fatorConversaoBO.converteValores(faturaPeleReportView.getIdUnidadeMedida(), unidadeP2.getIdUnidadeMedida(), faturaPeleReportView.getQtItem());
				faturaPeleReportView.setQtPesQuadrados(qtPesQuadrados);
			}
		}

		return result;
	}
}
