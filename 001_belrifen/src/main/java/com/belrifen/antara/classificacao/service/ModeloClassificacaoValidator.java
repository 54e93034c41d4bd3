/*
 * Checks a classification model before it is saved and throws when any rule fails. The model's
 * products must share measurement units unless the company's industrial parameters allow them to
 * differ, size ranges must not overlap, and no two products in one item may point at the same
 * size. validate() runs all three checks and merges their messages, then throws once at the end,
 * so every violation found is reported together.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.validation.ValidationMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModeloClassificacaoValidator {

	private final ModeloClassificacao modeloClassificacao;
	private final ParametroIndustrialBO parametroIndustrialBO;
	
	private ModeloClassificacaoValidator(ModeloClassificacao modeloClassificacao,ParametroIndustrialBO parametroIndustrialBO) {
		this.modeloClassificacao=modeloClassificacao;
		this.parametroIndustrialBO = parametroIndustrialBO;
	}
	
	/**
	 * Both arguments are needed because the unit check reads the company's parameters through the
	 * BO.
	 */
	public static ModeloClassificacaoValidator create(ModeloClassificacao modeloClassificacao,ParametroIndustrialBO parametroIndustrialBO) {
		return new ModeloClassificacaoValidator(modeloClassificacao, parametroIndustrialBO);
	}
	
	public void validate() {
		
		// The unit check's result object is the accumulator that the other two results are merged
		// into.
		ValidationMessages result = validaUnidadesMedidas(modeloClassificacao);
		result.addAll(validaTamanhosComIntervaloCompartilhado(modeloClassificacao));
		result.addAll(validaProdutosEmUmItemNaoDevemRepetirOMesmoTamanho(modeloClassificacao));
		
		if (result.hasErrors()) {
			result.throwException();
		}
	}

	private ParametroIndustrial getParametroIndustrial(ModeloClassificacao modeloClassificacao) {
		return parametroIndustrialBO.get(modeloClassificacao.getEmpresa());
	}
	
    private ValidationMessages validaProdutosEmUmItemNaoDevemRepetirOMesmoTamanho(final ModeloClassificacao modeloClassificacao) {
        
        for(ModeloClassificacaoItem item : modeloClassificacao.getItens()) {
            if(produtosRepetemTamanho(item.getProdutos())) {
                return ValidationMessages.createError("PRODUTOS_ASSOCIADOS_A_UM_MESMO_TAMANHO",true);
            } 
        }
        return ValidationMessages.SUCCESS;
    }

    private boolean produtosRepetemTamanho(final List<ModeloClassificacaoProduto> produtos) {
        List<ModeloClassificacaoTamanho> tamanhosAssociados = new ArrayList<ModeloClassificacaoTamanho>();
        
        for(ModeloClassificacaoProduto produto : produtos) {
            // contains uses equals, and a null size counts too: two products in the same item with
            // no size are reported as repeating.
            if(tamanhosAssociados.contains(produto.getTamanho())) {
                return true;
            } else {
                tamanhosAssociados.add(produto.getTamanho());
            }
        }
        return false;
    }	
	
	private ValidationMessages validaTamanhosComIntervaloCompartilhado(final ModeloClassificacao modeloClassificacao) {
		
		// Sorts the model's own size list in place by minimum, so the model goes on to be saved
		// with its sizes in this order.
		Collections.sort(modeloClassificacao.getTamanhos(), ModeloClassificacaoTamanho.TAMANHO_MINIMO_SORT);
		
		Double maximoCorrente = null;
		
		for(ModeloClassificacaoTamanho tamanho : modeloClassificacao.getTamanhos()) {
			if(maximoCorrente==null) {
				maximoCorrente = tamanho.getTamanhoMaximo();
				continue;
			}
			// Each minimum is compared with the maximum of the size just before it, and touching
			// ranges count as a conflict: 0 to 10 followed by 10 to 20 fails because 10 <= 10,
			// while 0 to 10 followed by 10.5 to 20 passes.
			if(tamanho.getTamanhoMinimo().compareTo(maximoCorrente)<=0) {
				return ValidationMessages.createError("CONFLITO_INTERVALO_TAMANHO",true);
			}
			maximoCorrente = tamanho.getTamanhoMaximo();
		}
		return ValidationMessages.SUCCESS;
	}

	private ValidationMessages validaUnidadesMedidas(final ModeloClassificacao modeloClassificacao) {
		
		ParametroIndustrial parametroIndustrial = getParametroIndustrial(modeloClassificacao);
		
		ValidationMessages result = new ValidationMessages();
		Produto exemplo= null;
		
		// Unit equality is enforced unless the parameter is exactly SIM, so a null or any other
		// value still enforces it.
		if (!SimNao.SIM.equals(parametroIndustrial.getDmPermiteUnidadeMedidaDiferenteModeloClassificacao())) {

			for (ModeloClassificacaoItem item : modeloClassificacao.getItens()) {
				for (ModeloClassificacaoProduto produto : item.getProdutos()) {
					if (exemplo == null) {
						// The first product found across all items becomes the reference that
						// every later product is compared with.
						exemplo = produto.getProdutoClassificado();
					}
					if (!exemplo.getUnidadeMedida().equals(produto.getProdutoClassificado().getUnidadeMedida())) {
						result.addMessage("UNIDADE_MEDIDA_PRINCIPAL_DOS_PRODUTOS_DIFERE", true);
					}
					if (!exemplo.getUnidadeMedidaGerencial().equals(produto.getProdutoClassificado().getUnidadeMedidaGerencial())) {
						result.addMessage("UNIDADE_MEDIDA_GERENCIAL_DOS_PRODUTOS_DIFERE", true);
					}
				}
				// Checking stops after the first item that produced errors; within that item, each
				// mismatching product adds its own message.
				if (result.hasErrors()) {
					return result;
				}
			}
		}
		return result;
	}
	
}
