/*
 * Condenses sale items into one consumer-sale summary per distinct combination of CFOP, PIS and
 * COFINS tax situation, and PIS and COFINS rate. build walks the items: the first item of each
 * combination creates a view, and later ones are folded into it through the view's sumValues.
 * Every view is then turned into a NotaFiscalEletronicaVendaConsumidorFinal. The index given at
 * construction is used for every item conversion.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumoRegistroC175Builder {

    /**
     * Passed both to the item getters that take an index and to sumValues, so the first and later
     * items of a group are converted the same way.
     */
    private IndiceEconomico indice;

    public ResumoRegistroC175Builder(IndiceEconomico indiceEconomico) {
        this.indice = indiceEconomico;
    }

    /**
     * Example: two items with CFOP 5102, equal situations and rates 1.65 and 7.6 fall into one
     * view, and a third item with CFOP 5405 opens a second, so two records come back. Result order
     * follows HashMap iteration, not item order.
     */
    public List<NotaFiscalEletronicaVendaConsumidorFinal> build(List<ItemSaidaEscrita> itensSaidasEscritas, PisCofinsController controller) {
        HashMap<GenericKey, VendaConsumidorFinalView> vendasConsumidorFinal = new HashMap<>();
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            GenericKey key = this.buildKey(itemSaidaEscrita);
            // Grouping depends on GenericKey's equals and hashCode.
            if (vendasConsumidorFinal.containsKey(key)) {
                vendasConsumidorFinal.get(key).sumValues(itemSaidaEscrita, this.indice);
            } else {
                vendasConsumidorFinal.put(key, this.buildNewVendaConsumidorFinalView(itemSaidaEscrita, controller));
            }
        }

        return this.buildRegistros(vendasConsumidorFinal);

    }

    private GenericKey buildKey(ItemSaidaEscrita itemSaidaEscrita) {
        Integer cfop = itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        SituacaoTributariaPis cstPis = itemSaidaEscrita.getItemNatureza().getSituacaoTributariaPis();
        SituacaoTributariaCofins cstCofins = itemSaidaEscrita.getItemNatureza().getSituacaoTributariaCofins();
        Double pePis = itemSaidaEscrita.getPePis();
        Double peCofins = itemSaidaEscrita.getPeCofins();
        return new GenericKey(cfop, cstPis, cstCofins, pePis, peCofins);
    }

    /**
     * The account code comes from SpedHelper for the first item of each group only. Later items
     * reach just sumValues, which is not given the controller.
     */
    private VendaConsumidorFinalView buildNewVendaConsumidorFinalView(ItemSaidaEscrita item, PisCofinsController controller) {
        VendaConsumidorFinalView view = new VendaConsumidorFinalView();
        view.setCdNaturezaOperacao(item.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao());
        view.setVlOperacao(item.getVlItem(this.indice));
        view.setVlDesconto(item.getVlDesconto(this.indice));
        view.setSituacaoTributariaPis(item.getItemNatureza().getSituacaoTributariaPis());
        view.setVlBaseCalculoPis(item.getVlBasePis());
        // setAliquotaPis receives the item's PIS amount, while the rate goes to setPeAliquotaPis;
        // COFINS follows the same split below.
        view.setAliquotaPis(item.getVlPis(this.indice));
        view.setPeAliquotaPis(item.getPePis());
        view.setSituacaoTributariaCofins(item.getItemNatureza().getSituacaoTributariaCofins());
        view.setVlBaseCalculoCofins(item.getVlBaseCofins());
        view.setAliquotaCofins(item.getVlCofins());
        view.setPeAliquotaCofins(item.getPeCofins());
        view.setCdContaContabil(SpedHelper.getCdContaContabil(item, controller.getParametroSped()));
        return view;
    }

    private List<NotaFiscalEletronicaVendaConsumidorFinal> buildRegistros(HashMap<GenericKey, VendaConsumidorFinalView> vendasConsumidorFinal) {
        List<NotaFiscalEletronicaVendaConsumidorFinal> result = new ArrayList<>();
        for (VendaConsumidorFinalView view : vendasConsumidorFinal.values()) {
            result.add(new NotaFiscalEletronicaVendaConsumidorFinal(view));
        }
        return result;
    }

}
