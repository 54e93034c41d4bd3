/*
 * Holds the movement given to the constructor, plus the DAO and leather stock BO supplied by
 * setters, as protected state shared with subclasses.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.dao.DaoManager;

public abstract class MovimentarEstoqueCouro {
	
	protected MovimentoEstoqueDTO movimentoEstoqueDTO;
	
	protected DaoManager dao;
	
	protected EstoqueCouroBO estoqueCouroBO;
	
	public MovimentarEstoqueCouro(MovimentoEstoqueDTO movimentoEstoqueDTO) {
		this.movimentoEstoqueDTO = movimentoEstoqueDTO;
	}
	
	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
	
	public void execute() {
	}
	
	public void setEstoqueCouroBO(EstoqueCouroBO estoqueCouroBO) {
		this.estoqueCouroBO = estoqueCouroBO;
	}
	
	
}
