/*
 * Builds and runs one HQL aggregate over indexed supplier note items, returning purchase totals
 * per product, unit and product group. The query text and a positional parameter list grow side by
 * side: each clause holding a ? has its value added to params right after it, so the order of
 * appends is the order of binding. Required conditions and an optional index filter come first,
 * then optional code-range filters read from CompraPorGrupoProdutoFilter, then matching group by
 * and order by lists. The inherited query method from HibernateDaoManager runs it and returns the
 * list typed as CompraPorGrupoProdutoReportView.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CompraPorGrupoProdutoReportDAOImpl extends HibernateDaoManager implements CompraPorGrupoProdutoReportDAO {

	@Override
	public List<CompraPorGrupoProdutoReportView> reportQueryCompraPorGrupoProduto(CompraPorGrupoProdutoFilter filter) {

		// Positional values for each ? in hql; a new placeholder must have its value added at the
		// same point, or every later binding shifts by one.
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select ");
		hql.append(" grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append(",grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append(",grpr.nrNivel as nrNivelGrupoProduto ");

		// grprO through grprO5 walk grupoProdutoOrigem up to six parent levels above the product's
		// own group, giving each row its ancestors for grouping breaks.
		hql.append(",grprO.cdGrupoProduto as cdGrupoProdutoOrigem0 ");
		hql.append(",grprO.nmGrupoProduto as nmGrupoProdutoOrigem0 ");
		hql.append(",grprO.nrNivel as nrNivelGrupoProdutoOrigem0 ");

		hql.append(",grprO1.cdGrupoProduto as cdGrupoProdutoOrigem1 ");
		hql.append(",grprO1.nmGrupoProduto as nmGrupoProdutoOrigem1 ");
		hql.append(",grprO1.nrNivel as nrNivelGrupoProdutoOrigem1 ");

		hql.append(",grprO2.cdGrupoProduto as cdGrupoProdutoOrigem2 ");
		hql.append(",grprO2.nmGrupoProduto as nmGrupoProdutoOrigem2 ");
		hql.append(",grprO2.nrNivel as nrNivelGrupoProdutoOrigem2 ");

		hql.append(",grprO3.cdGrupoProduto as cdGrupoProdutoOrigem3 ");
		hql.append(",grprO3.nmGrupoProduto as nmGrupoProdutoOrigem3 ");
		hql.append(",grprO3.nrNivel as nrNivelGrupoProdutoOrigem3 ");

		hql.append(",grprO4.cdGrupoProduto as cdGrupoProdutoOrigem4 ");
		hql.append(",grprO4.nmGrupoProduto as nmGrupoProdutoOrigem4 ");
		hql.append(",grprO4.nrNivel as nrNivelGrupoProdutoOrigem4 ");

		hql.append(",grprO5.cdGrupoProduto as cdGrupoProdutoOrigem5 ");
		hql.append(",grprO5.nmGrupoProduto as nmGrupoProdutoOrigem5 ");
		hql.append(",grprO5.nrNivel as nrNivelGrupoProdutoOrigem5 ");

		hql.append(",prod.cdProduto as cdProduto ");
		hql.append(",prod.nmProduto as nmProduto ");
		hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");

		// Quantity is summed from the base note item, while money values are summed from the
		// index-converted row itni, so the amounts are in the presentation index chosen below.
		hql.append(",sum(itnf.qtItem) as qtItem ");
		hql.append(",sum(itni.vlItem) as vlItem ");
		hql.append(",sum(itni.vlIpi) as vlIpi ");
		hql.append(",sum(itni.vlFrete) as vlFrete ");
		hql.append(",sum(itni.vlSeguro) as vlSeguro ");
		hql.append(",sum(itni.vlOutrasDespesas) as vlOutrasDespesas ");
		hql.append(",sum(itni.vlDescontoAcrescimo) as vlDescontoAcrescimo ");
		hql.append(",sum(itni.vlConhecimento) as vlConhecimento ");
		hql.append(",sum(itni.vlIcms) as vlIcms ");

		hql.append(" from ItemNotaFornecedorIdx as itni ");

		hql.append(" inner join itni.itemNotaFornecedor as itnf ");
		hql.append(" inner join itni.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join itnf.notaFornecedor as nofo ");
		hql.append(" inner join itnf.itemNaturezaOperacao as itna ");
		hql.append(" inner join nofo.emitente as forn ");
		hql.append(" inner join forn.tiposPessoas as tipe ");
		hql.append(" inner join tipe.grupoPessoa as grpe ");
		hql.append(" inner join itnf.produto as prod ");
		hql.append(" inner join itnf.unidadeMedida as unme ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		// Left joins keep groups whose chain of parents is shorter than six levels; missing
		// ancestor columns come back null instead of dropping the row, while a product with no
		// group is removed by the inner join above.
		hql.append(" left join grpr.grupoProdutoOrigem grprO ");
		hql.append(" left join grprO.grupoProdutoOrigem grprO1 ");
		hql.append(" left join grprO1.grupoProdutoOrigem grprO2 ");
		hql.append(" left join grprO2.grupoProdutoOrigem grprO3 ");
		hql.append(" left join grprO3.grupoProdutoOrigem grprO4 ");
		hql.append(" left join grprO4.grupoProdutoOrigem grprO5  ");

		// Company and both dates are always bound; between makes the date range inclusive at both
		// ends.
		hql.append(" where nofo.empresa = ? ");
		params.add(filter.getEmpresa());

		hql.append(" and nofo.dtRecebimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		// When a filter index is set, the company index must also be set, since equals is called
		// on it directly; both branches hold exactly one placeholder, so one id is added either
		// way.
		if (filter.getIndiceEconomicoFiltro() != null) {
			// Notas sem índice próprio também entram quando o filtro é o índice da empresa
			if (filter.getIndiceEconomicoEmpresa().equals(filter.getIndiceEconomicoFiltro())) {
				hql.append(" and (nofo.indiceEconomico is null or nofo.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and nofo.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
		}

		// Always applied: the presentation index is dereferenced without a null check, so it is
		// required, and it picks which itni rows are summed.
		hql.append(" and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

		// Ties the person-type row to the emitter itself, so grpe is the group the supplier
		// belongs to under that type.
		hql.append(" and tipe.pessoa = forn ");

		// COMPRA is bound as an enum parameter, keeping only items whose nature-of-operation row
		// is a purchase; the 'F' test below is literal text and adds nothing to params.
		hql.append("  and itna.dmOperacao = ? ");
		params.add(TipoOperacaoFiscal.COMPRA);

		hql.append(" and tipe.dmTipoPessoa = 'F' ");

		// Carregando os filtros por faixa
		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsPessoasMulti())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getCdsPessoasMulti(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Every non-aggregated select column appears here, as HQL requires alongside the sums;
		// adding a column to select means adding it here and usually to order by as well.
		hql.append("group by grpr.cdGrupoProduto ");
		hql.append("        ,grpr.nmGrupoProduto ");
		hql.append("        ,grpr.nrNivel ");

		hql.append("        ,grprO.cdGrupoProduto ");
		hql.append("        ,grprO.nmGrupoProduto ");
		hql.append("        ,grprO.nrNivel ");

		hql.append("        ,grprO1.cdGrupoProduto ");
		hql.append("        ,grprO1.nmGrupoProduto ");
		hql.append("        ,grprO1.nrNivel ");

		hql.append("        ,grprO2.cdGrupoProduto ");
		hql.append("        ,grprO2.nmGrupoProduto ");
		hql.append("        ,grprO2.nrNivel ");

		hql.append("        ,grprO3.cdGrupoProduto ");
		hql.append("        ,grprO3.nmGrupoProduto ");
		hql.append("        ,grprO3.nrNivel ");

		hql.append("        ,grprO4.cdGrupoProduto ");
		hql.append("        ,grprO4.nmGrupoProduto ");
		hql.append("        ,grprO4.nrNivel ");

		hql.append("        ,grprO5.cdGrupoProduto ");
		hql.append("        ,grprO5.nmGrupoProduto ");
		hql.append("        ,grprO5.nrNivel ");

		hql.append("        ,prod.cdProduto ");
		hql.append("        ,prod.nmProduto ");
		hql.append("        ,unme.cdUnidadeMedida ");

		// Sorting by the same columns returns rows ordered by the own group code first, then each
		// ancestor, then product and unit.
		hql.append("order by grpr.cdGrupoProduto ");
		hql.append("        ,grpr.nmGrupoProduto ");
		hql.append("        ,grpr.nrNivel ");

		hql.append("        ,grprO.cdGrupoProduto ");
		hql.append("        ,grprO.nmGrupoProduto ");
		hql.append("        ,grprO.nrNivel ");

		hql.append("        ,grprO1.cdGrupoProduto ");
		hql.append("        ,grprO1.nmGrupoProduto ");
		hql.append("        ,grprO1.nrNivel ");

		hql.append("        ,grprO2.cdGrupoProduto ");
		hql.append("        ,grprO2.nmGrupoProduto ");
		hql.append("        ,grprO2.nrNivel ");

		hql.append("        ,grprO3.cdGrupoProduto ");
		hql.append("        ,grprO3.nmGrupoProduto ");
		hql.append("        ,grprO3.nrNivel ");

		hql.append("        ,grprO4.cdGrupoProduto ");
		hql.append("        ,grprO4.nmGrupoProduto ");
		hql.append("        ,grprO4.nrNivel ");

		hql.append("        ,grprO5.cdGrupoProduto ");
		hql.append("        ,grprO5.nmGrupoProduto ");
		hql.append("        ,grprO5.nrNivel ");

		hql.append("        ,prod.cdProduto ");
		hql.append("        ,prod.nmProduto ");
		hql.append("        ,unme.cdUnidadeMedida ");

		// params.toArray keeps append order, which matches the order of ? in the finished string.
		return query(CompraPorGrupoProdutoReportView.class, hql.toString(), params.toArray());
	}
}
