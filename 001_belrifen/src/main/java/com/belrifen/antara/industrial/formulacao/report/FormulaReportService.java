/*
 * Builds and runs an HQL query that returns formula items for the formula report, joined to their
 * version and formula. The query text and the positional parameter list grow together, so each
 * appended "?" has its value added in the same branch. Version, release flag, creation date and
 * company filters all depend on the arguments. In analytic mode ("A"), the query joins more
 * associations, and the loop after the query initializes the same wider set.
 */
package com.belrifen.antara.industrial.formulacao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FormulaReportService {

	@Resource
	private DaoManager dao;

	@Resource
	private FormulaBO formulaBO;

	/**
	 * The example formula feeds createWhere. queryParameters supplies ANALITICO_SINTETICO,
	 * idFormulaVersao, nrVersao, cdEmpresa and ORDENACAO. A null dmLiberado or dtInicial skips
	 * that filter.
	 */
	public List<FormulaItem> reportQuery(Formula example, Map<String, Object> queryParameters, LocalDate dtInicial,
			LocalDate dtFinal, SimNao dmLiberado) throws AntaraException {

		List<Object> parameters = new ArrayList<>();

		StringBuilder hql = new StringBuilder("");
		hql.append("select foit ");
		hql.append("from FormulaItem as foit ");
		hql.append("inner join fetch foit.formulaVersao as fove ");
		hql.append("inner join fetch fove.formula as form ");
		hql.append("left  join fetch form.produtoQuimico as prqu ");
		// This check must match the one in the post-query loop, so the analytic report gets its
		// client, operation and detail associations fetched in the same query.
		if ("A".equals(queryParameters.get("ANALITICO_SINTETICO"))) {
			hql.append("left  join fetch form.operacao as oper ");
			hql.append("left  join fetch form.pessoa as clie ");
			hql.append("left  join fetch clie.enderecoEntrega as enen ");
			hql.append("left  join fetch clie.enderecoCobranca as enco ");
			hql.append("left  join fetch clie.dadoRepresentante as dare ");
			hql.append("left  join fetch clie.complementoPessoa as cope ");
			hql.append("left  join fetch form.artigo as arti ");
			hql.append("left  join fetch form.cor as cor ");
			hql.append("left  join fetch form.espessuraFinal as esfe ");
			hql.append("left  join fetch form.tonalidade as tona ");
		}

		// The shared parameters list is passed in so that any values added here stay ahead of the
		// later ones. The clauses below start with AND, so they rely on this text leaving the
		// query inside a where clause.
		hql.append(this.dao.createWhere(Formula.class, example, "form", parameters));
		if (dmLiberado != null) {
			hql.append(" AND fove.dmLiberado = ? ");
			parameters.add(dmLiberado.getValue());
		}

		/** Ambiente Com Versões **/
		if (queryParameters.get("idFormulaVersao") != null) {
			hql.append(" and fove.idFormulaVersao = ? ");
			parameters.add(queryParameters.get("idFormulaVersao"));
		} else if (queryParameters.get("nrVersao") != null) {
			// Used only when idFormulaVersao is absent, because an explicit version id takes
			// precedence over a version number.
			hql.append("  and fove.nrVersao = ? ");
			parameters.add(queryParameters.get("nrVersao"));
		} else {
			// With neither filter, only the highest nrVersao of each formula matches. A formula
			// with versions 1, 2 and 3 contributes only the items of version 3.
			hql.append("  and fove.nrVersao = (select max(versao.nrVersao) ");
			hql.append("                      from FormulaVersao as versao ");
			hql.append("                      where versao.formula = form) ");
		}

		// The date filter applies only when dtInicial is present. Without dtFinal, only versions
		// created on dtInicial match, as in FormulaBO's queries.
		if (dtInicial != null) {
			if (dtFinal != null) {
				hql.append("  and fove.dtCriacao between ? and ? ");
				parameters.add(dtInicial);
				parameters.add(dtFinal);
			} else {
				hql.append("  and fove.dtCriacao = ? ");
				parameters.add(dtInicial);
			}
		}

		// The company filter is always added, taking whatever cdEmpresa holds in queryParameters.
		hql.append("  and form.empresa.cdEmpresa = ? ");
		parameters.add(queryParameters.get("cdEmpresa"));

		// ORDENACAO is concatenated into the HQL rather than bound, which is why
		// propriedadeOrdenacao checks it first. A value of "nome" gives "order by form.nome,
		// foit.sqFormulaItem", so items keep their sequence within each formula.
		hql.append("order by form." + propriedadeOrdenacao(queryParameters.get("ORDENACAO")) + ", foit.sqFormulaItem ");

		List<FormulaItem> result = this.dao.query(hql.toString(), parameters.toArray());

		if (result != null && result.size() > 0) {
			for (FormulaItem formulaItem : result) {
				// Every item's version, formula and chemical product are initialized, whatever the
				// mode.
				this.dao.initialize(formulaItem.getFormulaVersao());
				this.dao.initialize(formulaItem.getFormulaVersao().getFormula());
				this.dao.initialize(formulaItem.getFormulaVersao().getFormula().getProdutoQuimico());
				if ("A".equals(queryParameters.get("ANALITICO_SINTETICO"))) {
					this.dao.initialize(formulaItem.getDmFormulaCor());
					this.dao.initialize(formulaItem.getOperacaoMaquina());
					this.dao.initialize(formulaItem.getProduto());
					this.dao.initialize(formulaItem.getFormulaVersao().getFormula().getOperacao());
					// The operation is optional. Its company links, and each link's company, are
					// initialized only when it exists and has at least one link.
					if (formulaItem.getFormulaVersao().getFormula().getOperacao() != null) {
						this.dao.initialize(formulaItem.getFormulaVersao().getFormula().getOperacao().getOperacoesEmpresas());
						if (formulaItem.getFormulaVersao().getFormula().getOperacao().getOperacoesEmpresas() != null
								&& formulaItem.getFormulaVersao().getFormula().getOperacao().getOperacoesEmpresas().size() > 0) {
							List<OperacaoEmpresa> listOperacaoEmpresa = formulaItem.getFormulaVersao().getFormula().getOperacao().getOperacoesEmpresas();
							for (OperacaoEmpresa opem : listOperacaoEmpresa) {
								this.dao.initialize(opem.getEmpresa());
							}
						}
					}
					this.dao.initialize(formulaItem.getFormulaVersao().getFormula().getPessoa());
					this.dao.initialize(formulaItem.getFormulaVersao().getFormula().getEmpresa());
					// Formula details go through formulaBO.initializeDetalhe rather than
					// dao.initialize.
					this.formulaBO.initializeDetalhe(formulaItem.getFormulaVersao().getFormula().getArtigo());
					this.formulaBO.initializeDetalhe(formulaItem.getFormulaVersao().getFormula().getCor());
					this.formulaBO.initializeDetalhe(formulaItem.getFormulaVersao().getFormula().getEspessuraFinal());
					this.formulaBO.initializeDetalhe(formulaItem.getFormulaVersao().getFormula().getTonalidade());
				}
			}
		}

		return result;
	}

	/**
	 * Accepts only dotted paths of Java identifiers and throws IllegalArgumentException otherwise.
	 * "produtoQuimico.nome" passes. "nome desc" fails on the space, and "1nome" fails on the first
	 * character.
	 */
	private static String propriedadeOrdenacao(Object value) {
		String property = String.valueOf(value);
		// The -1 limit keeps trailing empty segments, so "nome." and "a..b" produce an empty part
		// and are rejected.
		for (String part : property.split("\\.", -1)) {
			if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
				throw new IllegalArgumentException("Invalid ordering property: " + property);
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					throw new IllegalArgumentException("Invalid ordering property: " + property);
				}
			}
		}
		return property;
	}

}
