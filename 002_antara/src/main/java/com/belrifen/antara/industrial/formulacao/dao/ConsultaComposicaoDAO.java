/*
 * Lists, for one company, the items of compositions with the formula each item uses, that
 * formula's items and their chemical products, and descriptive attributes of the composition. Only
 * the newest version of each composition and of each formula is read. The single method builds HQL
 * and a named-parameter map in step, adding a condition only for each filter field that is set. It
 * returns ConsultaComposicaoView rows from DaoManager.namedQuery.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.report.ConsultaComposicaoFilter;
import com.belrifen.antara.industrial.formulacao.report.ConsultaComposicaoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaComposicaoDAO {

	@Resource
	private DaoManager dao;


	@SuppressWarnings("unchecked")
	public List<ConsultaComposicaoView> consultaComposicoes(final ConsultaComposicaoFilter filter)
			throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// distinct drops rows that are equal in every selected column, such as repeats that the
		// one-to-many joins can produce.
		hql.append("select distinct comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("	  ,coit.sqComposicaoItem as sqComposicaoItem ");
		hql.append("	  ,cove.nrVersao as nrVersaoComposicao ");
		hql.append("	  ,fove.nrVersao as nrVersaoFormula ");
		hql.append("	  ,form.cdFormula as cdFormula ");
		hql.append("	  ,form.nmFormula as nmFormula ");
		hql.append("	  ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("	  ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("	  ,pais.cdPais as cdPais ");
		hql.append("	  ,pais.nmPais as nmPais ");
		hql.append("	  ,fapr.cdFaseProducao as cdFaseProducao ");
		hql.append("	  ,fapr.nmFaseProducao as nmFaseProducao ");
		hql.append("	  ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("	  ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("	  ,oper.cdOperacao as cdOperacao ");
		hql.append("	  ,oper.nmOperacao as nmOperacao ");
		hql.append("	  ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("	  ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("	  ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("	  ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("	  ,tona.cdDetalheCaracteristica as cdTonalidade ");
		hql.append("	  ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("	  ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("	  ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("	  ,prod.cdProduto as cdProdutoQuimico ");
		hql.append("	  ,prod.nmProduto as nmProdutoQuimico ");
		hql.append("	  ,foit.sqFormulaItem as sqFormulaItem ");
		hql.append("	  ,foit.peMaterial as peMaterial ");
		// The inner joins require each row to have a composition version, a formula, a formula
		// version and a formula item. The left joins keep a row when an optional attribute, colour
		// or product is absent, leaving those columns null.
		hql.append("from ComposicaoItem as coit ");
		hql.append("inner join coit.composicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		hql.append("inner join coit.formula as form ");
		hql.append("inner join form.formulasVersoes as fove ");
		hql.append("inner join fove.formulasItens as foit ");
		hql.append("left join coit.formulasCores as foco ");
		hql.append("left join comp.animalBase as anba ");
		hql.append("left join comp.pais as pais ");
		hql.append("left join comp.faseProducao as fapr ");
		hql.append("left join comp.tipoAcabado as tiac ");
		hql.append("left join comp.operacao as oper ");
		hql.append("left join comp.artigo as arti ");
		hql.append("left join comp.espessuraFinal as esfi ");
		hql.append("left join comp.tonalidade as tona ");
		hql.append("left join foco.cor as cor ");
		hql.append("left join foit.produto as prod ");

		// dmLiberado is not tested in these subqueries, so the highest version number counts
		// whether or not it is released. For example, with composition versions 1, 2 and 3, only
		// the items of version 3 are listed.
		hql.append("where cove.nrVersao = (select max(versaoComp.nrVersao) ");
		hql.append("                     from ComposicaoVersao as versaoComp ");
		hql.append("                     where versaoComp.composicao.idComposicao = comp.idComposicao) ");
		hql.append("  and fove.nrVersao = (select max(versaoForm.nrVersao) ");
		hql.append("                       from FormulaVersao as versaoForm ");
		hql.append("                       where versaoForm.formula.idFormula = form.idFormula) ");
		hql.append("  and comp.empresa.cdEmpresa = :cdEmpresa ");
		// getEmpresa must not be null, or a NullPointerException is thrown. The company condition
		// is the only one that is always applied.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Each optional filter adds one condition and its parameter only when that field is not
		// null, so a null field leaves the results unrestricted on it. The parameter name put in
		// the map must match the placeholder appended in the same block.
		if (filter.getAnimalBase() != null) {
			hql.append(" and comp.animalBase.idDetalheCaracteristica = :idAnimalBase ");
			parameters.put("idAnimalBase", filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		if (filter.getComposicao() != null) {
			hql.append(" and comp.idComposicao = :idComposicao ");
			parameters.put("idComposicao", filter.getComposicao().getIdComposicao());
		}
		if (filter.getPais() != null) {
			hql.append(" and comp.pais.idPais = :idPais ");
			parameters.put("idPais", filter.getPais().getIdPais());
		}
		if (filter.getFaseProducao() != null) {
			hql.append(" and comp.faseProducao.idFaseProducao = :idFaseProducao ");
			parameters.put("idFaseProducao", filter.getFaseProducao().getIdFaseProducao());
		}
		if (filter.getTipoAcabado() != null) {
			hql.append(" and comp.tipoAcabado.idDetalheCaracteristica = :idTipoAcabado ");
			parameters.put("idTipoAcabado", filter.getTipoAcabado().getIdDetalheCaracteristica());
		}
		if (filter.getOperacao() != null) {
			hql.append(" and comp.operacao.idOperacao = :idOperacao ");
			parameters.put("idOperacao", filter.getOperacao().getIdOperacao());
		}
		if (filter.getArtigo() != null) {
			hql.append(" and comp.artigo.idDetalheCaracteristica = :idArtigo ");
			parameters.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
		}
		if (filter.getEspessuraFinal() != null) {
			hql.append(" and comp.espessuraFinal.idDetalheCaracteristica = :idEspessuraFinal ");
			parameters.put("idEspessuraFinal", filter.getEspessuraFinal().getIdDetalheCaracteristica());
		}
		if (filter.getTonalidade() != null) {
			hql.append(" and comp.tonalidade.idDetalheCaracteristica = :idTonalidade ");
			parameters.put("idTonalidade", filter.getTonalidade().getIdDetalheCaracteristica());
		}
		if (filter.getProduto() != null) {
			// The product is matched on its code, not its id as the other filters are.
			hql.append(" and foit.produto.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		if (filter.getCor() != null) {
			// A condition on the left-joined foco drops rows that have no colour, so setting this
			// filter keeps only items with a matching colour.
			hql.append(" and foco.cor.idDetalheCaracteristica = :idCor ");
			parameters.put("idCor", filter.getCor().getIdDetalheCaracteristica());
		}
		if (filter.getFormula() != null) {
			hql.append(" and form.idFormula = :idFormula ");
			parameters.put("idFormula", filter.getFormula().getIdFormula());
		}

		// Sorting by composition code, then composition item sequence, then formula item sequence
		// keeps each composition's items together and in order.
		hql.append("order by comp.cdComposicao, coit.sqComposicaoItem, foit.sqFormulaItem");

		// The result class, the finished text and the map go to namedQuery together.
		return dao.namedQuery(ConsultaComposicaoView.class, hql.toString(), parameters);
	}
}
