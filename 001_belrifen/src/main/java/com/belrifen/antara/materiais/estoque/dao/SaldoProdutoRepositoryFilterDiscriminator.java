/*
 * Implements SaldoProdutoRepositoryFilter by copying values from a BalanceDiscriminator once, in
 * the constructor. The class has no setters, so a built instance keeps those values for its
 * lifetime. Empresa and ProprioTerceiro are not read from the discriminator but from its
 * LocalizacaoEstoque, so they always match that location.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.saldo.BalanceDiscriminator;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoProdutoRepositoryFilterDiscriminator implements Serializable, SaldoProdutoRepositoryFilter {

	private Empresa empresa;
	private LocalDate dtEstoque;
	private Batch batch;
	private ChemicalBatch chemicalBatch;
	private Produto produto;
	private ProprioTerceiro proprioTerceiro;
	/**
	 * The location is the source of empresa and proprioTerceiro, so all three fields describe one
	 * location.
	 */
	private LocalizacaoEstoque localizacaoEstoque;
	private StatusMovimentoEstoque statusMovimentoEstoque;
	
	
	/**
	 * The discriminator must return a non-null LocalizacaoEstoque; otherwise the next line throws
	 * a NullPointerException.
	 */
	public SaldoProdutoRepositoryFilterDiscriminator(final BalanceDiscriminator discriminator) {
		this.localizacaoEstoque = discriminator.getLocalizacaoEstoque();
		// Empresa and proprioTerceiro come from the location, even where BalanceDiscriminator
		// offers other values.
		this.empresa = this.localizacaoEstoque.getEmpresa();
		this.proprioTerceiro = this.localizacaoEstoque.getProprioTerceiro();
		this.dtEstoque = discriminator.getData();
		this.batch = discriminator.getBatch();
		this.chemicalBatch = discriminator.getChemicalBatch();
		this.produto = discriminator.getProduto();
		this.statusMovimentoEstoque = discriminator.getStatusMovimentoEstoque();
	}
	
	@Override
	public Empresa getEmpresa() {
		return this.empresa;
	}

	@Override
	public LocalDate getDtEstoque() {
		return this.dtEstoque;
	}

	@Override
	public Batch getBatch() {
		return this.batch;
	}

	@Override
	public ChemicalBatch getChemicalBatch() {
		return this.chemicalBatch;
	}

	@Override
	public Produto getProduto() {
		return this.produto;
	}

	@Override
	public ProprioTerceiro getProprioTerceiro() {
		return this.proprioTerceiro;
	}

	@Override
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return this.localizacaoEstoque;
	}

	@Override
	public StatusMovimentoEstoque getStatusMovimentoEstoque() {
		return this.statusMovimentoEstoque;
	}

}
