/*
 * Captures, from one stock movement and a limit date, the values a balance query filters on, and
 * hands them out through the SaldoProdutoRepositoryFilter getters. All state is set once in the
 * constructor and no method changes it afterwards, so the filter reflects the movement as it was
 * when the filter was built. SaldoProdutoRepositoryImpl builds one of these for each
 * movement-based balance lookup and passes it straight to the balance DAO.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoProdutoRepositoryFilterMovimento implements Serializable, SaldoProdutoRepositoryFilter
{
	private Empresa empresa;
	private LocalDate dtEstoque; 
	private Batch batch; 
	private ChemicalBatch chemicalBatch;
	private Produto produto; 
	private ProprioTerceiro proprioTerceiro; 
	private LocalizacaoEstoque localizacaoEstoque;
	private StatusMovimentoEstoque statusMovimentoEstoque;

	/**
	 * The movement, its stock location and its stock operation are dereferenced without checks, so
	 * a null in any of them throws NullPointerException here. Batch, chemical batch and product
	 * are copied as returned and may be null.
	 */
	public SaldoProdutoRepositoryFilterMovimento(MovimentoEstoque movimentoEstoque, LocalDate dtLimite) 
	{
		LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
		this.localizacaoEstoque = localizacaoEstoque; 
		
		// The company and the own/third-party flag come from the location, not from the movement,
		// so the filter follows the company of the location.
		this.empresa = localizacaoEstoque.getEmpresa(); 
		this.proprioTerceiro = localizacaoEstoque.getProprioTerceiro(); 
		this.dtEstoque = dtLimite;
		
		this.batch = movimentoEstoque.getBatch();
		this.chemicalBatch = movimentoEstoque.getChemicalBatch();
		this.produto = movimentoEstoque.getProduto(); 

		OperacaoEstoque operacaoEstoque = movimentoEstoque.getOperacaoEstoque();
		this.statusMovimentoEstoque = operacaoEstoque.getDmStatusMovimentoEstoque();  
	}

	@Override
	public Empresa getEmpresa()
	{
		return empresa;
	}

	@Override
	public LocalDate getDtEstoque()
	{
		return dtEstoque;
	}

	@Override
	public Batch getBatch()
	{
		return batch;
	}

	@Override
	public ChemicalBatch getChemicalBatch()
	{
		return chemicalBatch;
	}

	@Override
	public Produto getProduto()
	{
		return produto;
	}

	@Override
	public ProprioTerceiro getProprioTerceiro()
	{
		return proprioTerceiro;
	}

	@Override
	public LocalizacaoEstoque getLocalizacaoEstoque()
	{
		return localizacaoEstoque;
	}

	@Override
	public StatusMovimentoEstoque getStatusMovimentoEstoque()
	{
		return statusMovimentoEstoque;
	}
}
