/*
 * Chooses which color a FormulaCor must match, taking it from an order, a technical sheet, an
 * extractor or two colors given directly. The rule: cor is used normally, but corTingimento for
 * fulao-type formulas when ParametroIndustrial sets the search type to COR_TINGIMENTO. The three
 * convenience constructors read cor and corTingimento from their source and delegate to the field
 * constructor. getCor, isSameColor and validate all apply this one choice.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.TipoFormulaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.mrp.domain.FormulaCorFilterExtractor;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoPesquisaFormulaCor;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class FormulaCorFilterStrategy {

	private DetalheCaracteristica cor;

	private DetalheCaracteristica corTingimento;

	private ParametroIndustrial parametroIndustrial;

	public FormulaCorFilterStrategy(OrdemProducao ordemProducao, ParametroIndustrial parametroIndustrial) {
		this(ordemProducao.getCor(), ordemProducao.getCorTingimento(), parametroIndustrial);
	}

	public FormulaCorFilterStrategy(FtCor ftCor, ParametroIndustrial parametroIndustrial) {
		this(ftCor.getCor(), ftCor.getCorTingimento(), parametroIndustrial);
	}

	public FormulaCorFilterStrategy(FormulaCorFilterExtractor<?> extractor, ParametroIndustrial parametroIndustrial) {
		this(extractor.getCor(), extractor.getCorTingimento(), parametroIndustrial);
	}

	public FormulaCorFilterStrategy(DetalheCaracteristica cor, DetalheCaracteristica corTingimento, ParametroIndustrial parametroIndustrial) {
		this.cor = cor;
		this.corTingimento = corTingimento;
		this.parametroIndustrial = parametroIndustrial;
	}
	
	/**
	 * parametroIndustrial must be non-null; it is read again on every call, so the choice follows
	 * its current search type.
	 */
	private DetalheCaracteristica getCorFulao() {
		if(TipoPesquisaFormulaCor.COR_TINGIMENTO == parametroIndustrial.getTipoPesquisaFormulaCor()) {
			return corTingimento;
		}
		
		return cor;
	}
	
	/**
	 * For example, a dmTipoFormula equal to the FULAO value with search type COR_TINGIMENTO yields
	 * corTingimento. Any other type yields cor, including null, because equals(null) is false.
	 */
	public DetalheCaracteristica getCor(String dmTipoFormula) {
		if(TipoFormulaEnum.FULAO.getValue().equals(dmTipoFormula)) {
			return getCorFulao();
		}
		
		return cor;		
	}

	public boolean isSameColor(FormulaCor formulaCor) {
		// A formula without a color never matches. getDmTipoFormula must be non-null or this
		// throws NullPointerException, and the comparison uses DetalheCaracteristica.equals.
		return formulaCor.getCor() != null && formulaCor.getCor().equals(getCor(formulaCor.getDmTipoFormula().getValue()));
	}

	/**
	 * Returns the exception instead of throwing it, so the caller decides what to do; null means
	 * the color that getCor would pick for this type is present.
	 */
	public BusinessRuleException validate(String dmTipoFormula) {
		boolean isFulao = TipoFormulaEnum.FULAO.getValue().equals(dmTipoFormula);
		boolean pesquisaPorTingimento = TipoPesquisaFormulaCor.COR_TINGIMENTO == parametroIndustrial.getTipoPesquisaFormulaCor();

		if(isFulao && pesquisaPorTingimento) {
			if(corTingimento == null) {
				return new BusinessRuleException(I18nMessage.create().concatI18n("FORMULA_COR_NECESSITA_CADASTRAR_COR_TINGIMENTO_NA_OP").end());
			}
		}
		else {
			if(cor == null) {
				return new BusinessRuleException(I18nMessage.create().concatI18n("FORMULA_COR_NECESSITA_CADASTRAR_COR_NA_OP").end());
			}
		}
		
		return null;
	}
}
