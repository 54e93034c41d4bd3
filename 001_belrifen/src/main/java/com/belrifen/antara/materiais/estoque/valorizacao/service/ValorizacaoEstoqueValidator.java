/*
 * Decides whether an imported stock movement may be saved. A missing required field raises
 * BusinessRuleException, while a movement that is complete but not worth saving only yields false.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

@AntaraService
public class ValorizacaoEstoqueValidator {

	public Boolean validate(MovimentoEstoqueImportado movimento){
		// The && short-circuits, so the save checks run only after every required field is
		// present.
		return	(validarCamposObrigatorios(movimento) && deveSalvar(movimento));
	}
	
	private boolean validarCamposObrigatorios(MovimentoEstoqueImportado movimento){
		// Fields are checked in this order, and the first null one raises the exception naming
		// that field's message key; fields after it are not checked.
		return (validarCampoObrigatorio(movimento.getIndiceEconomico(),"INDICE_ECONOMICO") &&
				validarCampoObrigatorio(movimento.getVlUnitario(), "VALOR_UNITARIO") &&
				validarCampoObrigatorio(movimento.getVlTotal(),"VALOR_TOTAL") &&
				validarCampoObrigatorio(movimento.getDtInventario(),"DATA") &&
				validarCampoObrigatorio(movimento.getDmPropriedadePosse(),"PROPRIEDADE") &&
				validarCampoObrigatorio(movimento.getDmTipoRegistro(),"TIPO_REGISTRO") &&
				validarCampoObrigatorio(movimento.getProduto(),"PRODUTO"));
	}
	
	private boolean validarCampoObrigatorio(Object object, String fieldKey){
		if (object == null){
			// The message text is built from the field key through DefaultMessages and
			// ValidationHelper.requiredMessage.
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get(fieldKey)));
		}
		return true;
	}
	
	private boolean deveSalvar(MovimentoEstoqueImportado movimento){
		return (validateQtPrincipal(movimento) && validateProdutoListaInventario(movimento));
	}
	
	private boolean validateQtPrincipal(MovimentoEstoqueImportado movimento){
		// A quantity of null, 0 or a negative number gives false. For example, a quantity of 0
		// makes the movement skipped, not rejected.
		return (movimento.getQtPrincipal() != null && movimento.getQtPrincipal() > 0);
	}
	
	private boolean validateProdutoListaInventario(MovimentoEstoqueImportado movimento){
		// The product is already known to be non-null here because validarCamposObrigatorios
		// checked it first.
		return movimento.getProduto().isListaInventario();	
	}
	
	
}
