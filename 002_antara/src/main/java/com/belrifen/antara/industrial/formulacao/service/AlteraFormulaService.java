/*
 * Replaces the product on a batch of formula items with one new chemical product, opening a new
 * formula version for each change. salvaAlteracoes checks the new product and that every listed
 * item shares one product code before touching anything. For each item it then loads the item
 * through FormulaBO, creates a new version of its parent formula under the filter's user name, and
 * edits the matching item of that version. buscaFormulasItens only passes the filter to the DAO to
 * list the candidate items.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.antara.industrial.formulacao.dao.AlteraFormulaDAO;
import com.belrifen.antara.industrial.formulacao.domain.AlteraFormulaFilter;
import com.belrifen.antara.industrial.formulacao.domain.AlteraFormulaView;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class AlteraFormulaService {

	/**
	 * Set through setDao rather than injected; it is used only for the periodic flush and clear in
	 * salvaAlteracoes.
	 */
	private DaoManager dao;

	@Resource
	private FormulaBO formulaBO;

	@Resource
	private AlteraFormulaDAO alteraFormulaDAO;

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	public List<AlteraFormulaView> buscaFormulasItens(AlteraFormulaFilter bean) {
		return alteraFormulaDAO.buscaFormulasItens(bean);
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "AlteraFormula", methodAlias = "salvaAlteracoes")
	public void salvaAlteracoes(List<AlteraFormulaView> itensToUpdate, AlteraFormulaFilter bean) {
		validaNovoProduto(bean);
		validaItens(itensToUpdate, bean);
		// Items are walked by index so the same counter can drive the periodic flush.
		for (int i = 0; i < itensToUpdate.size(); i++) {
			AlteraFormulaView view = itensToUpdate.get(i);
			FormulaItem formulaItem = this.formulaBO.getFormulaItem(view.getIdFormulaItem());
			Formula formula = formulaItem.getFormulaVersao().getFormula();
			formula.criarNovaVersao(bean.getNmUsuario());
			// The edit targets the item with the same sequence number in the current version, read
			// after criarNovaVersao, not the item loaded on the line above.
			FormulaItem item = formula.getFormulaVersaoAtual().getFormulaItemBySq(formulaItem.getSqFormulaItem());
			item.setProduto(bean.getNovoProduto());
			// peMaterial is overwritten only when a new value is given; a null keeps the value the
			// item already has in the new version.
			if (bean.getPeMaterialNovo() != null) {
				item.setPeMaterial(bean.getPeMaterialNovo());
			}
			this.formulaBO.save(formula, bean.getEmpresa().getCdClienteSh().toString());
			// Runs at indexes 0, 200, 400 and so on. With 450 items it prints 450, then 250, then
			// 50. The flush and clear stop the persistence session from growing across a large
			// batch.
			if (i % 200 == 0) {
				System.out.println("Restam -> " + (itensToUpdate.size() - i));
				dao.flush();
				dao.clearSession();
			}
		}
	}

	/**
	 * A null product or one whose category is not the QUIMICO value aborts the save before any
	 * formula is changed.
	 */
	private void validaNovoProduto(AlteraFormulaFilter bean) throws BusinessRuleException {
		if (bean.getNovoProduto() == null) {
			throw new BusinessRuleException("O_NOVO_PRODUTO_NAO_PODE_SER_NULO", true);
		} else if (!CategoriaProdutoEnum.QUIMICO.getValue().equals(bean.getNovoProduto().getDmCategoriaProduto())) {
			throw new BusinessRuleException("O_NOVO_PRODUTO_DEVE_SER_QUIMICO", true);
		}
	}

	/**
	 * The first item's product code is the reference. Every item needs an id and a non-null code
	 * equal to it, and the first violation throws before any item is saved.
	 */
	private void validaItens(List<AlteraFormulaView> itensToUpdate, AlteraFormulaFilter bean)
			throws BusinessRuleException {
		String cdProduto = itensToUpdate.get(0).getCdProduto();
		for (AlteraFormulaView view : itensToUpdate) {
			if (view.getIdFormulaItem() == null) {
				throw new BusinessRuleException("Formula Item deve ter Id");
			}
			if (view.getCdProduto() == null) {
				throw new BusinessRuleException("FORMULA_ITEM_DEVE_TER_PRODUTO", true);
			} else if (!view.getCdProduto().equals(cdProduto)) {
				throw new BusinessRuleException("TODOS_AS_FORMULAS_ITENS_DEVEM_TER_O_MESMO_PRODUTO", true);
			}
		}
	}

}
