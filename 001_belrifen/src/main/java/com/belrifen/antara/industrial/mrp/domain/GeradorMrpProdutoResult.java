/*
 * Collects MRP products keyed by cdProduto, together with sets of Pesagem and Mistura
 * reservations. The constructor merges products that share a code by summing their qtConsumo.
 * Callers can then fetch or add entries, register reservations through the add overloads, and call
 * refreshPeConsumo to set each product's peConsumo from its share of vlConsumo. Reservations are
 * exposed as view lists that are built fresh on each call.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeradorMrpProdutoResult implements Serializable {

    /**
     * One entry per cdProduto; the stored MrpProduto objects are the same instances passed in or
     * created here, so edits made through the getters change this result.
     */
    private Map<String, MrpProduto> mrpProdutoPorCdProduto;
    private Set<Pesagem> reservasPesagens = new HashSet<>();
    private Set<Mistura> reservasMisturas = new HashSet<>();

    public GeradorMrpProdutoResult(List<MrpProduto> mrpProdutos) {

        this.mrpProdutoPorCdProduto = new HashMap<>();

        for (MrpProduto element : mrpProdutos) {
            // For a duplicate code, the first element stays as the stored object and each later
            // qtConsumo is added into it in place, with 3 passed to DecimalUtil.somar; two entries
            // for one code with 1.5 and 2.0 leave one entry holding 3.5.
            MrpProduto mrpProduto = mrpProdutoPorCdProduto.get(element.getCdProduto());
            if (mrpProduto == null) {
                mrpProdutoPorCdProduto.put(element.getCdProduto(), element);
                continue;
            }
            mrpProduto.setQtConsumo(DecimalUtil.somar(mrpProduto.getQtConsumo(), element.getQtConsumo(), 3));
        }
    }

    public Set<String> getCdsProdutos()
    {
        return new HashSet<>(mrpProdutoPorCdProduto.keySet());
    }

    /**
     * A new list on each call, in HashMap iteration order, which is not fixed.
     */
    public List<MrpProduto> getResult()
    {
        return new ArrayList<>(mrpProdutoPorCdProduto.values());
    }

    public MrpProduto getMrpProduto(String cdProduto)
    {
        return getMrpProduto(cdProduto, false);
    }

    public MrpProduto getMrpProduto(String cdProduto, boolean addIfNotFound)
    {
        MrpProduto mrpProduto = mrpProdutoPorCdProduto.get(cdProduto);

        // With addIfNotFound, a blank MrpProduto carrying only the code is registered, so later
        // lookups return that same object.
        if (mrpProduto == null && addIfNotFound)
        {
            mrpProduto = new MrpProduto();
            mrpProduto.setCdProduto(cdProduto);
            mrpProdutoPorCdProduto.put(cdProduto, mrpProduto);
        }

        return mrpProduto;
    }

    public List<MrpReservaMisturaView> getReservasMisturas(){
        List<MrpReservaMisturaView> result = new ArrayList<>();

        for (Mistura mistura : reservasMisturas) {
            result.add(new MrpReservaMisturaView(mistura));
        }

        return result;
    }

    public List<MrpReservaPesagemView> getReservasPesagens() {
        List<MrpReservaPesagemView> result = new ArrayList<>();

        for (Pesagem pesagem : reservasPesagens) {
            result.add(new MrpReservaPesagemView(pesagem));
        }

        return result;
    }

    public void add(Pesagem pesagem)
    {
        reservasPesagens.add(pesagem);
    }

    public void add(Mistura mistura)
    {
        reservasMisturas.add(mistura);
    }

    public void refreshPeConsumo()
    {
        Double vlConsumoTotal = 0.0;

        for (MrpProduto mrpProduto : mrpProdutoPorCdProduto.values())
        {
            vlConsumoTotal = DecimalUtil.somar(vlConsumoTotal, mrpProduto.getVlConsumo(), 2);
        }

        // Guards the division below: when the total is zero or less, no product's peConsumo is
        // changed.
        if (vlConsumoTotal <= 0.0)
        {
            return;
        }

        for (MrpProduto mrpProduto : mrpProdutoPorCdProduto.values())
        {
            // Share of the total scaled by 100: vlConsumo values of 30 and 70 give a total of 100
            // and shares of 0.3 and 0.7, so peConsumo becomes 30 and 70.
            Double peConsumo = DecimalUtil.dividir(mrpProduto.getVlConsumo(), vlConsumoTotal, 10);
            peConsumo = DecimalUtil.multiplicar(2, peConsumo, 100D);
            mrpProduto.setPeConsumo(peConsumo);
        }
    }
}
