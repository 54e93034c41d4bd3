/*
 * Passes save, delete, query and load of OperacaoEstoqueReversa straight to the injected
 * VinculoOperacaoEstoqueReversaService and returns its results unchanged, adding no checks or
 * logic of its own.
 */
package com.belrifen.antara.materiais.estoque.application;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoqueReversa;
import com.belrifen.antara.materiais.estoque.domain.VinculoOperacaoEstoqueReversaService;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VinculoOperacaoEstoqueReversaFacade {
	
	@Resource
	private VinculoOperacaoEstoqueReversaService vinculoOperacaoEstoqueReversaService;
	
	public void save(OperacaoEstoqueReversa bean) {
		this.vinculoOperacaoEstoqueReversaService.save(bean);
	}
	
	public void delete(OperacaoEstoqueReversa bean) {
		this.vinculoOperacaoEstoqueReversaService.delete(bean);
	}
	
	public List<OperacaoEstoqueReversa> query(OperacaoEstoqueReversa bean) {
		return this.vinculoOperacaoEstoqueReversaService.query(bean);
	}
	
	public OperacaoEstoqueReversa load(Integer idOperacaoEstoqueReversa) {
		return this.vinculoOperacaoEstoqueReversaService.load(idOperacaoEstoqueReversa);
	}

}
