/*
 * Builds the composition version report. One HQL query returns a row per composition item of the
 * chosen or latest version. Two follow-up queries then fetch the formula items and the colour
 * formula items for all those item ids at once. The follow-up rows are attached to the report rows
 * by matching idComposicaoItem. DaoManager runs the main query with named parameters, and
 * SessionQueryHelperService runs the two id-set queries.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ConsultaComposicaoVersaoItemCorView;
import com.belrifen.antara.industrial.formulacao.domain.ConsultaComposicaoVersaoItemView;
import com.belrifen.antara.industrial.formulacao.domain.ConsultaComposicaoVersaoView;
import com.belrifen.antara.industrial.formulacao.report.ConsultaComposicaoVersaoReportFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ConsultaComposicaoVersaoDAO {

	@Resource
	private DaoManager dao;
	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	/**
	 * The analytic or synthetic choice changes only the shape of the main query: SINTETICO adds
	 * the colour code and name columns and the joins that supply them.
	 */
	@SuppressWarnings("unchecked")
	public List<ConsultaComposicaoVersaoView> reportQueryAnalitico(ConsultaComposicaoVersaoReportFilter filter) throws AntaraException {
		// Clears the company on the example composition before it is turned into a where clause,
		// because the company is restricted through cdEmpresa further down. This changes the
		// caller's filter object.
		filter.getComposicaoVersao().getComposicao().setEmpresa(null);
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select coit.idComposicaoItem as idComposicaoItem ");
		hql.append("      ,comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("      ,comp.txObservacao as txObservacao ");
		hql.append("      ,coit.sqComposicaoItem as sqComposicaoItem ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,coit.peFatorFormula as peFatorFormula ");
		hql.append("      ,cove.nrVersao as nrVersao ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		if (AnaliticoSintetico.SINTETICO == filter.getAnaliticoSintetico()) {
			hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
			hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		}
		hql.append("from ComposicaoItem as coit ");
		hql.append("inner join coit.composicaoVersao as cove ");
		hql.append("inner join coit.formula as form ");
		hql.append("inner join cove.composicao as comp ");
		hql.append("left join comp.operacao as oper ");
		hql.append("left join comp.artigo as arti ");
		hql.append("left join comp.espessuraFinal as esfi ");
		hql.append("left join comp.tonalidade as tona ");
		hql.append("left join comp.cliente as clie ");
		hql.append("left join comp.empresa as empr ");
		// Both joins are left joins, so an item with no colour still gives one row. An item with
		// three colours gives three rows that share one idComposicaoItem.
		if (AnaliticoSintetico.SINTETICO == filter.getAnaliticoSintetico()) {
			hql.append("left join coit.formulasCores as foco ");
			hql.append("left join foco.cor as cor ");
		}
		// The where clause is built from the example composition, with comp as the alias and its
		// values collected into parameters. The fragments appended next all start with and.
		hql.append(dao.createWhereNamed(Composicao.class, filter.getComposicaoVersao().getComposicao(), "comp", parameters));
		// When a version number is given, only that version is reported. Otherwise the subquery
		// picks the highest nrVersao per composition; for example, versions 1, 2 and 4 give 4.
		if (filter.getNrVersao() != null) {
			hql.append("  and cove.nrVersao = " + filter.getNrVersao());
		} else {
			hql.append("  and cove.nrVersao = (select max(versao.nrVersao) ");
			hql.append("                       from ComposicaoVersao as versao ");
			hql.append("                       inner join versao.composicao as comp1 ");
			hql.append("                       where comp1.idComposicao = comp.idComposicao) ");
		}
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("order by comp.cdComposicao, cove.nrVersao, coit.sqComposicaoItem");

		List<ConsultaComposicaoVersaoView> list = dao.namedQuery(ConsultaComposicaoVersaoView.class, hql.toString(), parameters);

		if(CollectionsUtil.isNotEmpty(list)) {
			// Collecting the ids into a set removes duplicates, such as the repeated ids of
			// synthetic rows, before the two follow-up queries run.
			Set<Long> idsComposicaoItem = CollectionsUtil.hashSet(list, "idComposicaoItem");
			
			List<ConsultaComposicaoVersaoItemView> listItens = createFormulaItemQuery(idsComposicaoItem);
			List<ConsultaComposicaoVersaoItemCorView> listItensCor = createFormulaCorItemQuery(idsComposicaoItem);
			
			// Every report row scans both follow-up lists in full and receives all rows with its
			// idComposicaoItem, so rows that share an id each get the same items. The work grows
			// with report rows times follow-up rows.
			for (ConsultaComposicaoVersaoView view : list) {
				for (ConsultaComposicaoVersaoItemView viewItem : listItens) {
					if (view.getIdComposicaoItem().equals(viewItem.getIdComposicaoItem())) {
						view.addItem(viewItem);
					}
				}
				
				for (ConsultaComposicaoVersaoItemCorView viewItemCor : listItensCor) {
					if (view.getIdComposicaoItem().equals(viewItemCor.getIdComposicaoItem())) {
						view.addItemCor(viewItemCor);
					}
				}
				
			}
		}
		
		return list;
	}

	/**
	 * Lists the items of the latest version of each formula used by the given composition items,
	 * ordered by item sequence and then formula item sequence. Machine operation and product are
	 * left joins, so a formula item without them still appears, with those fields empty.
	 */
	private List<ConsultaComposicaoVersaoItemView> createFormulaItemQuery(Set<Long> idsComposicaoItem) {
		StringBuffer hql = new StringBuffer();
		hql.append("select coit.idComposicaoItem as idComposicaoItem ");
		hql.append("      ,coit.sqComposicaoItem as sqComposicaoItem ");
		hql.append("      ,foit.sqFormulaItem as sqFormulaItem ");
		hql.append("      ,opma.dmOperacaoMaquina as dmOperacaoMaquina ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,fove.nrVersao as nrVersao ");
		hql.append("      ,foit.peMaterial as peMaterial ");
		hql.append("      ,foit.nrTemperatura as nrTemperatura ");
		hql.append("      ,foit.qtMinutos as qtMinutos ");
		hql.append("      ,foit.txPh as txPh ");
		hql.append("      ,foit.qtMaterial as qtMaterial ");
		hql.append("      ,foit.txObservacao as txObservacao ");
		hql.append("      ,foit.dmFormulaCor as dmFormulaCor ");
		hql.append("      ,empr.cdClienteSh as cdClienteSh ");
		hql.append("from ComposicaoItem coit ");
		hql.append("inner join coit.formula as form ");
		hql.append("inner join form.empresa as empr ");
		hql.append("inner join form.formulasVersoes as fove ");
		hql.append("inner join fove.formulasItens as foit ");
		hql.append("left join foit.operacaoMaquina as opma ");
		hql.append("left join foit.produto as prod ");
		hql.append("where coit.idComposicaoItem in (<set>) ");
		// The formula version is chosen independently of the composition version: it is always the
		// highest nrVersao of that formula.
		hql.append("  and fove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from FormulaVersao as versao ");
		hql.append("                       where versao.formula.idFormula = form.idFormula) ");
		hql.append("order by coit.sqComposicaoItem, foit.sqFormulaItem");

		return sessionQueryHelperService.find(ConsultaComposicaoVersaoItemView.class, hql.toString(), idsComposicaoItem);
	}

	/**
	 * Lists the colour formula items linked to the given composition items, with product, colour
	 * and nmCompanhia values. They are ordered by colour name, then nmCompanhia, then item
	 * sequence.
	 */
	private List<ConsultaComposicaoVersaoItemCorView> createFormulaCorItemQuery(Set<Long> idsComposicaoItem) {
		StringBuffer hql = new StringBuffer();
		hql.append("select coit.idComposicaoItem as idComposicaoItem ");
		hql.append("      ,foci.sqFormulaCorItem as sqFormulaCorItem ");
		hql.append("      ,foci.peMaterial as peMaterial ");
		hql.append("      ,foco.idFormulaCor as idFormulaCor ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("from FormulaCorItem as foci ");
		hql.append("inner join foci.formulaCor as foco ");
		hql.append("inner join foci.produto as prod ");
		hql.append("left join foco.companhia as comp ");
		// Although composicaoItem is a left join, the in condition on coit.idComposicaoItem drops
		// colour formulas that have no composition item.
		hql.append("left join foco.composicaoItem as coit ");
		hql.append("left join foco.cor as cor ");
		hql.append("where coit.idComposicaoItem in (<set>) ");
		hql.append("order by cor.nmDetalheCaracteristica, comp.nmCompanhia, foci.sqFormulaCorItem ");

		return sessionQueryHelperService.find(ConsultaComposicaoVersaoItemCorView.class, hql.toString(), idsComposicaoItem);
	}
	
}
