/*
 * Builds and caches location balances for the calling thread, and tracks which balances are still
 * open so that old reservations can be dropped. getBalance loads the value-per-index totals and
 * the location totals through the DAO, wraps them with the shared Reservation, and registers the
 * balance key. releaseBalance clears the whole cache of the calling thread, unregisters the key,
 * and lets Reservation discard entries older than the oldest balance still registered.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoRepositoryFilter;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoRepositoryFilterDiscriminator;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class BalanceCoordinator
{

    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;

    private Reservation reservation = new Reservation();

    /**
     * Keys of every balance handed out and not yet released, across all threads. Access is guarded
     * by synchronizing on this list.
     */
    private List<LocationBalanceDefault.BalanceKey> balances = new ArrayList<>();

    /**
     * Per-thread cache, so repeated calls with an equal discriminator in the same thread reuse one
     * balance object instead of querying again.
     */
    private ThreadLocal<Map<BalanceDiscriminator, LocationBalanceDefault>> cache = new ThreadLocal<>();

    /**
     *
     * @param discriminator Discriminador para obtenção do saldo.
     * @return Saldo ao final do dia, de acordo com o filtro.
     */
    public LocationBalanceDefault getBalance(BalanceDiscriminator discriminator)
    {
        if (cache.get() == null)
        {
            cache.set(new HashMap<>());
        }
        if (!cache.get().containsKey(discriminator))
        {
            SaldoProdutoRepositoryFilter filter = new SaldoProdutoRepositoryFilterDiscriminator(discriminator);
            SaldoProdutoPorIndiceEconomicoDTO saldoValorPorIndice = saldoProdutoDAO.pesquisaSaldoValorPorIndice(filter);
            SaldoProdutoDTO saldoProdutoLocal = saldoProdutoDAO.pesquisaSaldoProdutoLocal(filter);

            LocationBalanceDefault locationBalance = LocationBalanceDefault.create(saldoValorPorIndice, saldoProdutoLocal, reservation);
            synchronized (balances)
            {
                balances.add(locationBalance.getKey());
            }
            cache.get().put(discriminator, locationBalance);
        }
        return cache.get().get(discriminator);
    }

    /**
     * Limpa o cache e libera as reservas que não são mais necessárias.
     * @param balance Saldo a ser liberado.
     */
    public void releaseBalance(LocationBalanceDefault balance)
    {
        cache.set(null);
        long minTimestamp;
        synchronized (balances)
        {
            balances.remove(balance.getKey());
            // Oldest timestamp among the balances still open. With none left, the current nanoTime
            // is used, so all reservations made before now become releasable.
            minTimestamp = balances.stream().mapToLong(LocationBalanceDefault.BalanceKey::getTimestamp)
                    .min().orElse(System.nanoTime());
        }
        reservation.releaseReservationsBefore(minTimestamp);
    }
}
