/*
 * Key for looking up a cached location balance: it stores the entities of a stock movement, but
 * compares, hashes and prints only their identifiers plus the status and date, so separately
 * loaded copies of the same product, location or batch match. Any part may be null and still takes
 * part in the comparison.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.Arrays;

import org.joda.time.LocalDate;

/**
 * Identifies one balance: product, location, batch, chemical batch, operation status and date of a
 * stock movement. Two discriminators with the same identifiers are equal.
 */
public class BalanceDiscriminator {

	private final Produto produto;
	private final LocalizacaoEstoque localizacaoEstoque;
	private final Batch batch;
	private final ChemicalBatch chemicalBatch;
	private final StatusMovimentoEstoque statusMovimentoEstoque;
	private final LocalDate data;

	public BalanceDiscriminator(MovimentoEstoque movimentoEstoque) {
		this(movimentoEstoque, movimentoEstoque.getLocalizacaoEstoque(), movimentoEstoque.getDtMovimento());
	}

	/**
	 * Lets the caller look up the balance of the movement's product, batch and status at another
	 * location or on another day than the movement's own.
	 */
	public BalanceDiscriminator(MovimentoEstoque movimentoEstoque, LocalizacaoEstoque localizacaoEstoque, LocalDate data) {
		// A movement without an operation yields a null status, which matches only other null
		// statuses.
		this(movimentoEstoque.getProduto(), localizacaoEstoque, movimentoEstoque.getBatch(), movimentoEstoque.getChemicalBatch(),
				movimentoEstoque.getOperacaoEstoque() == null ? null : movimentoEstoque.getOperacaoEstoque().getDmStatusMovimentoEstoque(),
				data);
	}

	public BalanceDiscriminator(Produto produto, LocalizacaoEstoque localizacaoEstoque, Batch batch, ChemicalBatch chemicalBatch,
			StatusMovimentoEstoque statusMovimentoEstoque, LocalDate data) {
		this.produto = produto;
		this.localizacaoEstoque = localizacaoEstoque;
		this.batch = batch;
		this.chemicalBatch = chemicalBatch;
		this.statusMovimentoEstoque = statusMovimentoEstoque;
		this.data = data;
	}

	public Produto getProduto() {
		return produto;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public Batch getBatch() {
		return batch;
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	public StatusMovimentoEstoque getStatusMovimentoEstoque() {
		return statusMovimentoEstoque;
	}

	public LocalDate getData() {
		return data;
	}

	/**
	 * Rebuilt on each call from the current ids, so an entity whose id changes after the key was
	 * stored in a map makes that entry unreachable.
	 */
	private Object[] key() {
		return new Object[] { produto == null ? null : produto.getCdProduto(),
				localizacaoEstoque == null ? null : localizacaoEstoque.getIdLocalizacaoEstoque(),
				batch == null ? null : batch.getIdBatch(),
				chemicalBatch == null ? null : chemicalBatch.getIdChemicalBatch(), statusMovimentoEstoque, data };
	}

	/**
	 * Built from the same array as equals, so equal keys always hash alike.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(key());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BalanceDiscriminator)) {
			return false;
		}
		return Arrays.equals(key(), ((BalanceDiscriminator) obj).key());
	}

	@Override
	public String toString() {
		// Prints the identifiers in key order, product code first and date last.
		return Arrays.asList(key()).toString();
	}
}
