/*
 * Keeps the stock balance of one material at one stock location, optionally tied to a batch, as a
 * main and a secondary quantity, while date, material code, name, average cost and value checks
 * come from a company-level balance built alongside it. The quantities that callers read are the
 * stored quantities minus the reservations in a shared Reservation that other threads made at or
 * after this instance was created, dated on or before the balance date. reserve checks that
 * available figure against a movement and records a new reservation, and apply changes the stored
 * quantities and passes the movement on to the company balance. StockMovement is a snapshot of a
 * MovimentoEstoque's flags, quantities and values per economic index, built by from and read by
 * apply. Instances can only be built through create, which sets the company balance, the creation
 * timestamp and the id.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.exceptions.ProdutoSemSaldoEstoqueException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDate;

public class LocationBalanceDefault implements LocationBalance {

	/**
	 * Stored quantity before reservations are subtracted; create overwrites the 0.0 set by the
	 * constructor with the DTO's stock quantity.
	 */
	private Double quantity;
	private Double secondaryQuantity;
	private Batch batch;
	private ChemicalBatch chemicalBatch;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Built by CompanyBalance.create in create; apply casts it back to CompanyBalance, so it must
	 * stay of that type.
	 */
	private Balance companyBalance;
	/**
	 * Shared with the company balance and with other location balances; reserve also uses it as
	 * its lock object.
	 */
	private final Reservation reservation;
	/**
	 * System.nanoTime() at creation; only reservations stamped at or after it reduce this
	 * balance's quantities.
	 */
	private long timestamp;
	private String id;

	private LocationBalanceDefault(Reservation reservation) {
	    this.reservation = reservation;
	    this.quantity = 0.0;
	    this.secondaryQuantity = 0.0;
    }

    @Override
    public Balance getCompanyBalance() {
        return companyBalance;
    }

    @Override
    public Double getQuantity() {
		// Available quantity: for example, stored 10.0 with 3.5 reserved by other threads since
		// creation gives 6.5. Reservations made by the calling thread are not subtracted here.
		return DecimalUtil.subtrair(3, quantity,
				reservation.totalReservationFor(getMaterialCode(), getDate(), this.timestamp).getQuantity());
	}

	@Override
	public Double getSecondaryQuantity() {
        return DecimalUtil.subtrair(3, secondaryQuantity,
                reservation.totalReservationFor(getMaterialCode(), getDate(), this.timestamp).getSecondaryQuantity());
	}

	/**
	 * Synchronized on the shared Reservation, so the check and the reservation are atomic across
	 * all instances sharing the same Reservation.
	 */
	public void reserve(MovimentoEstoque movimentoEstoque) {
	  synchronized (this.reservation) {
	    // Both getQuantity calls and reservation.reserve lock the same Reservation monitor, which
	    // this thread already holds, so no other thread can reserve between the check and the
	    // record. Example: available 5.0 and a movement of 6.0 gives -1.0, so the exception is
	    // thrown and nothing is reserved.
	    if (DecimalUtil.subtrair(3, this.getQuantity(), movimentoEstoque.getQtMovimento()) < 0) {
            throw new ProdutoSemSaldoEstoqueException(criaProdutoSemSaldoQuantidade(movimentoEstoque, getDate(),
                    this.getQuantity()));
        } else if (DecimalUtil.subtrair(3, this.getSecondaryQuantity(), movimentoEstoque.getQtMovimentoGer()) < 0) {
            throw new ProdutoSemSaldoEstoqueException(criaProdutoSemSaldoQuantidade(movimentoEstoque, getDate(),
                    this.getQuantity()));
        } else {
            // The reservation is dated with the movement date, not the balance date, so
            // totalReservationFor only counts it for balances dated on or after that day.
            this.reservation.reserve(this.getMaterialCode(), movimentoEstoque.getDtMovimento(),
                    movimentoEstoque.getQtMovimento(), movimentoEstoque.getQtMovimentoGer());
        }
	  }
	}

    /**
     * Builds the payload carried by ProdutoSemSaldoEstoqueException: the movement's product,
     * location, date, quantity and batch, plus the balance date and the available quantity at the
     * time of the check.
     */
    private ProdutoSemSaldo criaProdutoSemSaldoQuantidade(MovimentoEstoque movimentoEstoque,
            LocalDate dtAtualMovimento, Double qtSaldo) {
        ProdutoSemSaldo produtoSemSaldo = new ProdutoSemSaldo();
        produtoSemSaldo.setProduto(movimentoEstoque.getProduto());
        produtoSemSaldo.setLocalizacaoEstoque(movimentoEstoque.getLocalizacaoEstoque());
        produtoSemSaldo.setDtMovimento(movimentoEstoque.getDtMovimento());
        produtoSemSaldo.setDtEstoque(dtAtualMovimento);
        produtoSemSaldo.setQtMovimento(movimentoEstoque.getQtMovimento());
        produtoSemSaldo.setQtSaldo(qtSaldo);
        produtoSemSaldo.setBatch(movimentoEstoque.getBatch());
        return produtoSemSaldo;
    }

	@Override
	public Double getAverageCost(IndiceEconomico indice) {
        // Average cost is taken from the company-level balance, not computed from this location's
        // quantities.
        return companyBalance.getAverageCost(indice);
	}

    @Override
    public Double getValue(IndiceEconomico indice) {
        return null;
    }

    @Override
    public Batch getBatch() {
		return batch;
	}

	@Override
	public LocalDate getDate() {
        return companyBalance.getDate();
	}

	@Override
	public String getMaterialCode() {
        return companyBalance.getMaterialCode();
	}

	@Override
	public String getMaterialName() {
        return companyBalance.getMaterialName();
	}

	/**
	 * Local quantities change only when the movement affects quantity: entries add, other
	 * movements subtract. For example, an entry of 2.0/1.0 on 10.0/5.0 gives 12.0/6.0. The company
	 * balance gets every movement, whatever its flags.
	 */
	public void apply(StockMovement movimentoEstoque) {
        if (movimentoEstoque.isQuantityAffected()) {
            if (movimentoEstoque.isEntry()) {
                this.quantity = DecimalUtil.somar(3, quantity, movimentoEstoque.getQuantity());
                this.secondaryQuantity = DecimalUtil.somar(3, secondaryQuantity,
                        movimentoEstoque.getSecondaryQuantity());
            } else {
                this.quantity = DecimalUtil.subtrair(3, quantity, movimentoEstoque.getQuantity());
                this.secondaryQuantity = DecimalUtil.subtrair(3, secondaryQuantity,
                        movimentoEstoque.getSecondaryQuantity());
            }
        }

        ((CompanyBalance) this.companyBalance).apply(movimentoEstoque);
	}

    /**
     * The nanoTime timestamp marks creation; only reservations made at or after it are subtracted from
     * this balance. The random id makes the key unique even if two instances share a timestamp.
     */
    public static synchronized LocationBalanceDefault create(
            SaldoProdutoPorIndiceEconomicoDTO saldoValorPorIndice,
            SaldoProdutoDTO saldoProdutoLocal, Reservation reservation) {
        // Runs under the class lock, so creations run one at a time.
        LocationBalanceDefault locationBalance = new LocationBalanceDefault(reservation);
        locationBalance.quantity = saldoProdutoLocal.getQtEstoque();
        locationBalance.secondaryQuantity = saldoProdutoLocal.getQtEstoqueGer();
        // The company balance is built from the per-index DTO and shares the same Reservation
        // store.
        locationBalance.companyBalance = CompanyBalance.create(saldoValorPorIndice, reservation);
        locationBalance.timestamp = System.nanoTime();
        locationBalance.id = UUID.randomUUID().toString();
        // Batch and chemical batch are set only for batch DTOs; for any other DTO both stay null.
        if (saldoProdutoLocal instanceof SaldoProdutoBatchDTO) {
            SaldoProdutoBatchDTO saldoProdutoBatchDTO = (SaldoProdutoBatchDTO) saldoProdutoLocal;
            locationBalance.batch = saldoProdutoBatchDTO.getBatch();
            locationBalance.chemicalBatch = saldoProdutoBatchDTO.getChemicalBatch();
        }
        return locationBalance;
    }

    /**
     * Returns a new key on each call; keys from the same instance are equal because they compare
     * id and timestamp.
     */
    public BalanceKey getKey() {
        return new BalanceKey(this.id, this.timestamp);
    }

    /**
     * Value key for a balance; equals and hashCode both use id and timestamp.
     */
    static class BalanceKey {
        private String id;
        private long timestamp;

        public BalanceKey(String id, long timestamp) {
            this.id = id;
            this.timestamp = timestamp;
        }
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            // Folds the 64-bit timestamp into an int the same way Long.hashCode does.
            result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            BalanceKey other = (BalanceKey) obj;
            if (id == null) {
                if (other.id != null)
                    return false;
            } else if (!id.equals(other.id))
                return false;
            if (timestamp != other.timestamp)
                return false;
            return true;
        }
    }

    /**
     * Checks the available quantities, after reservations, rounded to 3 decimals; true if either
     * the main or the secondary quantity is below zero.
     */
    public boolean isQuantityNegtive() {
        return DecimalUtil.roundDouble(this.getQuantity(), 3) < 0
                || DecimalUtil.roundDouble(this.getSecondaryQuantity(), 3) < 0;
    }

    /**
     * Checks the company balance's value for the index, rounded to 2 decimals.
     */
    public boolean isValueNegative(IndiceEconomico indiceEconomico) {
        return DecimalUtil.roundDouble(this.getCompanyBalance().getValue(indiceEconomico), 2) < 0;
    }

    /**
     * Read-only snapshot of a movement; the constructor is private, so from is the only way to
     * build one.
     */
    public static class StockMovement {
        private boolean quantityAffected;
        private boolean valueAffected;
        private boolean entry;
        private Map<IndiceEconomico, Double> currencies = new HashMap<>();
        private Double secondaryQuantity;
        private Double quantity;

        private StockMovement() {
        }

        public Double getSecondaryQuantity() {
            return secondaryQuantity;
        }

        public Double getQuantity() {
            return quantity;
        }

        public boolean isQuantityAffected() {
            return quantityAffected;
        }

        public boolean isEntry() {
            return entry;
        }

        public boolean isValueAffected() {
            return valueAffected;
        }

        /**
         * Returns the key set of the map, not a copy.
         */
        public Set<IndiceEconomico> getCurrencies() {
            return this.currencies.keySet();
        }

        /**
         * Returns null for an index the movement carried no value for.
         */
        public Double getValue(IndiceEconomico indiceEconomico) {
            return currencies.get(indiceEconomico);
        }

        public static StockMovement from(MovimentoEstoque movimentoEstoque) {
            StockMovement result = new StockMovement();
            result.entry = movimentoEstoque.isEntrada();
            // A flag counts as set only when it is exactly "S"; null or any other value gives
            // false.
            result.quantityAffected = "S".equals(movimentoEstoque.getDmAtualizaQtde());
            result.valueAffected = "S".equals(movimentoEstoque.getDmAtualizaValor());
            result.quantity = movimentoEstoque.getQtMovimento();
            result.secondaryQuantity = movimentoEstoque.getQtMovimentoGer();
            // A null currency list leaves the map empty. If two entries share an index, the later
            // value replaces the earlier one.
            if (movimentoEstoque.getMovimentosEstoquesMoedas() != null) {
                for (MovimentoEstoqueMoeda moeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
                    result.currencies.put(moeda.getParametroIndexador().getIndiceEconomico(), moeda.getVlMovimento());
                }
            }
            return result;
        }
    }
}
