/*
 * Checks a GrupoSubProduto before saving, in a fixed order: it must have sub-products, come from
 * an OP or a LoteExpediente, and have its date, company, employee and user set. Each check throws
 * at its first failure, so only one problem is reported per call; validar returns true when all
 * checks pass.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoSubProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

@AntaraService
public class GrupoSubProdutoValidator {
	
	public boolean validar(GrupoSubProduto grupoSubProduto) {
		validaExistenciaDeSubProdutos(grupoSubProduto);
		validaOrigem(grupoSubProduto);
		validaCamposObrigatorios(grupoSubProduto);
		
		return true;
	}

	protected boolean validaExistenciaDeSubProdutos(GrupoSubProduto grupoSubProduto) {
		if(!grupoSubProduto.hasSubProdutos()) {
			throw new BusinessRuleException("GRUPO_SUB_PRODUTO_NAO_POSSUI_SUB_PRODUTOS_VINCULADOS", true);
		}
		return true;
	}

	public boolean validaOrigem(GrupoSubProduto grupoSubProduto) {
		// Either origin is enough, and having both set also passes.
		if(grupoSubProduto.getOrdemProducao() == null && grupoSubProduto.getLoteExpediente() == null) {
			throw new BusinessRuleException("GRUPO_SUB_PRODUTO_DEVE_SER_ORIGINARIO_DE_UMA_OP_OU_LOTE_EXPEDIENTE", true);
		}
		return true;
	} 

	public boolean validaCamposObrigatorios(GrupoSubProduto grupoSubProduto) {
		// Required fields are checked in this order, so a group missing both date and company
		// reports only the date.
		if(grupoSubProduto.getDtRegistro() ==  null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA")));
		}
		if(grupoSubProduto.getEmpresa() ==  null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
		}
		if(grupoSubProduto.getFuncionario() ==  null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("FUNCIONARIO")));
		}
		if(grupoSubProduto.getUsuarioStamp() ==  null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("USUARIO")));
		}		
		
		return true;
	} 
	

}
