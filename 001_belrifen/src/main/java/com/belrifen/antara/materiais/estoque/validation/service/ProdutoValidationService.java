/*
 * Checks a product before it is saved: a non-blank ZIM code must not be reported as existing by
 * ProdutoBO, and a product set to situation "I" must have no stock balance and nothing active that
 * uses it. Each failed rule throws a BusinessRuntimeInternationalizedException with an i18n
 * message, so the first failure stops the checks. validate returns true only when no rule fires.
 * Lookups go through a ProdutoBO created on demand and the saldoProdutoDAOImpl resource.
 */
package com.belrifen.antara.materiais.estoque.validation.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ProdutoValidationService {

	protected ProdutoBO produtoBO;

	@Resource(name="saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;

	public boolean validate(Produto produto) {
		
		if (cdZimIsNotUnique(produto)) {
			I18nMessage message=I18nMessage.create();
			message.concatI18n("CODIGO_PRODUTO_ZIM_JA_CADASTRADO").end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
		
		// Inactivation checks run only for situation "I"; products in any other situation pass
		// once the ZIM check is done.
		if("I".equals(produto.getDmSituacao()))
			validateInativacao(produto);
		
		return true;
	}

	private boolean cdZimIsNotUnique(Produto produto) {
		// A blank or null code is never checked for uniqueness, so products without a ZIM code
		// always pass this rule.
		if (StringUtils.isBlank(produto.getCdProdutoZim())) {
			return false;
		}
		return this.getProdutoBO().existeProdutoPeloCodigoZim(produto);
	}
	
	private void validateInativacao(Produto produto){
		// The balance is taken as of today, with an empty first list and the three trailing
		// arguments left null. Any positive main or managerial quantity blocks inactivation.
		SaldoProdutoDTO saldoProduto=this.saldoProdutoDAO.getSaldoProduto(new ArrayList() ,produto, new LocalDate(), null, null, null);
		if(saldoProduto.getQtEstoque() > 0 || saldoProduto.getQtEstoqueGer() > 0)
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
					.concatI18n("PRODUTO_NAO_PODE_SER_INATIVADO_POIS_POSSUI_SALDO")
					.end());
		
		// Leather products are blocked by active technical sheets. All other products are blocked
		// first by active compositions and then by active formulas, and each message lists the
		// offending codes.
		if(produto.isProdutoCouro()){
			List<FichaTecnica> list=getProdutoBO().getFichasTecnicasAtivas(produto);
			
			if(CollectionsUtil.isNotEmpty(list))
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
					.concatI18n("EXISTEM_FICHAS_TECNICAS_ATIVAS_PARA_ESTE_PRODUTO_QUE_ESTA_SENDO_INATIVADO")
					.concat(": ").concat(CollectionsUtil.printByField(list, "nrFichaTecnica"))
					.end());
				
		}else{
			List<Composicao> list=getProdutoBO().getComposicoesAtivas(produto);
			
			if(CollectionsUtil.isNotEmpty(list))
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
						.concatI18n("EXISTEM_COMPOSICOES_ATIVAS_PARA_ESTE_PRODUTO_QUE_ESTA_SENDO_INATIVADO")
						.concat(": ").concat(CollectionsUtil.printByField(list, "cdComposicao"))
						.end());
			
			List<Formula> formulas=getProdutoBO().getFormulasAtivas(produto);
			
			if(CollectionsUtil.isNotEmpty(formulas)){
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
						.concatI18n("PRODUTO_NAO_PODE_SER_INATIVADO_POIS_POSSUI_FORMULA_ATIVA")
						.concat(": ").concat(CollectionsUtil.printByField(formulas, "cdFormula"))
						.end());
			}
		}	
			
	}

	private ProdutoBO getProdutoBO() {
		// The BO is built through XMLBusinessFactory on first use and kept in the field for later
		// calls.
		if (this.produtoBO == null) {
			this.produtoBO = (ProdutoBO) XMLBusinessFactory.create("ProdutoBO");
		}
		return this.produtoBO;
	}

}
