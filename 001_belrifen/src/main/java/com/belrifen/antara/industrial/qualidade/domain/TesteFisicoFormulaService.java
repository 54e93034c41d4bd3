/*
 * Saves, deletes, loads and searches physical-test formulas through the injected DAO. save
 * validates first: a formula with no variables is rejected, then the DAO's existsUK check rejects
 * a duplicate key. The DAO's save runs only if both checks pass, so a BusinessRuleException from
 * either one means save is never reached.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.qualidade.dao.TesteFisicoFormulaDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TesteFisicoFormulaService {

	@Resource
	private TesteFisicoFormulaDAO testeFisicoFormulaDAO;

	public void save(TesteFisicoFormula bean) {
		this.validate(bean);
		this.testeFisicoFormulaDAO.save(bean);
	}

	private void validate(TesteFisicoFormula bean) {
		// The in-memory variable check runs before existsUK, so an empty formula fails without a
		// DAO query.
		validaItens(bean);
		validaUnicidade(bean);
	}

	private void validaUnicidade(TesteFisicoFormula bean) {
		if (testeFisicoFormulaDAO.existsUK(bean)) {
			throw new BusinessRuleException("MSG_CODIGO_JA_CADASTRADO", true);
		}
	}

	private void validaItens(TesteFisicoFormula bean) {
		if (CollectionsUtil.isEmpty(bean.getVariaveis())) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("DEVE_EXISTIR_PELO_MENOS_UMA").concat(" ")
					.concatI18n("VARIAVEL").end());
		}
	}

	/**
	 * Delegates straight to the DAO, with no validation.
	 */
	public void delete(TesteFisicoFormula bean) {
		this.testeFisicoFormulaDAO.delete(bean);
	}

	public TesteFisicoFormula load(Integer idTesteFisicoFormula) {
		return this.testeFisicoFormulaDAO.load(idTesteFisicoFormula);
	}

	public List<TesteFisicoFormula> queryByExample(TesteFisicoFormula bean) {
		return this.testeFisicoFormulaDAO.queryByExample(bean);
	}

}
