/*
 * Company-wide balance of one material on one date, built from a value-per-index query result and
 * updated in place as movements are applied. The quantities it reports are the stored totals minus
 * what the shared Reservation holds for the same material and date. Values are kept per economic
 * index and default to zero for an index with no entry.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class CompanyBalance implements Balance
{
    private Double quantity;

    private Double secondaryQuantity;

    private LocalDate date;

    private String materialCode;

    private String materialName;

    private Map<IndiceEconomico, Double> values = new HashMap<>();

    private Reservation reservation;

    /**
     * Set once at creation from nanoTime and passed to every Reservation lookup, together with the
     * material code and date.
     */
    private long timestamp;

    private CompanyBalance(Reservation reservation)
    {
        this.reservation = reservation;
    }

    @Override
    public Double getAverageCost(IndiceEconomico indice)
    {
        Double value = getValue(indice);
        // Uses the stored quantity without subtracting reservations. A value of 100 over a
        // quantity of 4 gives 25, and a zero or negative quantity gives 0 instead of dividing.
        if ( quantity > 0 )
        {
            return DecimalUtil.dividir(value, quantity, 16);
        }
        return 0d;
    }

    @Override
    public Double getQuantity()
    {
        // For example, a stored 10 with reservations totaling 3 gives 7, rounded to three
        // decimals.
        return DecimalUtil.subtrair(3, quantity, reservation.totalReservationFor(getMaterialCode(), getDate(), timestamp).getQuantity());
    }

    @Override
    public Double getSecondaryQuantity()
    {
        return DecimalUtil.subtrair(3, secondaryQuantity, reservation.totalReservationFor(getMaterialCode(), getDate(), timestamp).getSecondaryQuantity());
    }

    @Override
    public Double getValue(IndiceEconomico indice)
    {
        return values.getOrDefault(indice, 0d);
    }

    @Override
    public LocalDate getDate()
    {
        return date;
    }

    @Override
    public String getMaterialCode()
    {
        return materialCode;
    }

    @Override
    public String getMaterialName()
    {
        return materialName;
    }

    /**
     * Each SaldoProdutoDTO fills the value of one index; if an index repeats, the last one read is
     * kept.
     */
    public static Balance create(SaldoProdutoPorIndiceEconomicoDTO saldoValorPorIndice, Reservation reservation)
    {
        CompanyBalance companyBalance = new CompanyBalance(reservation);
        companyBalance.quantity = saldoValorPorIndice.getQtEstoque();
        companyBalance.secondaryQuantity = saldoValorPorIndice.getQtEstoqueGer();
        companyBalance.materialCode = saldoValorPorIndice.getCdProduto();
        companyBalance.materialName = saldoValorPorIndice.getNmProduto();
        companyBalance.date = saldoValorPorIndice.getDtSaldo();
        companyBalance.timestamp = System.nanoTime();

        for (SaldoProdutoDTO saldoProdutoDTO : saldoValorPorIndice.getSaldosProdutosDTO())
        {
            companyBalance.values.put(saldoProdutoDTO.getIndiceEconomico(), saldoProdutoDTO.getVlEstoque());
        }

        return companyBalance;
    }

    /**
     * Entries add and other movements subtract. Quantity and value change independently, each
     * according to its own flag on the movement, so a value-only movement leaves the quantities
     * untouched.
     */
    public void apply(LocationBalanceDefault.StockMovement movimentoEstoque)
    {
        if (movimentoEstoque.isQuantityAffected())
        {
            if (movimentoEstoque.isEntry())
            {
                quantity = DecimalUtil.somar(3, quantity, movimentoEstoque.getQuantity());
                secondaryQuantity = DecimalUtil.somar(3, secondaryQuantity, movimentoEstoque.getSecondaryQuantity());
            }
            else
            {
                quantity = DecimalUtil.subtrair(3, quantity, movimentoEstoque.getQuantity());
                secondaryQuantity = DecimalUtil.subtrair(3, secondaryQuantity, movimentoEstoque.getSecondaryQuantity());
            }
        }

        if (movimentoEstoque.isValueAffected())
        {
            for (IndiceEconomico indiceEconomico : movimentoEstoque.getCurrencies())
            {
                Double valor = values.getOrDefault(indiceEconomico, 0d);
                if (movimentoEstoque.isEntry())
                {
                    // Values are rounded to two decimals here, while quantities use three. Only
                    // the indices listed by the movement change.
                    valor = DecimalUtil.somar(2, valor, movimentoEstoque.getValue(indiceEconomico));
                }
                else
                {
                    valor = DecimalUtil.subtrair(2, valor, movimentoEstoque.getValue(indiceEconomico));
                }
                values.put(indiceEconomico, valor);
            }
        }
    }
}
