/*
 * Sums expediente quantities per lot and OP quantities per line, then takes their difference.
 * calcularTotais reads the list given to setDetalhesItens and fills three totals that are null
 * until it runs and go stale when the list is replaced.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemBeneficiamentoDeTerceirosDetalhadoOP implements Serializable {
    private List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> detalhesItens;
    private Double qtTotalExpedientes;
    private Double qtSaldoExpedientes;
    private Double qtTotalOrdensProducao;
    
    /**
     * Needs a non-null list, or the loop throws NullPointerException. Example: lines (lot 1, 100,
     * 30), (lot 1, 100, 20), (lot 2, 50, 10) give 150, 60 and a balance of 90.
     */
    public void calcularTotais() {
        // each expediente lot is counted only once in the expediente total
        Set<Integer> idsLotesExpedientes = new HashSet<Integer>();
        
        this.qtTotalExpedientes = 0.00;
        this.qtTotalOrdensProducao = 0.00;
        for (ItemBeneficiamentoDeTerceirosDetalhadoOPItem item : getDetalhesItens()) {
            // Set.add returns false for a lot already seen, so a later line of that lot adds
            // nothing even if its quantity differs; null lot ids count as one lot.
            if(idsLotesExpedientes.add(item.getIdLoteExpediente())){
                this.qtTotalExpedientes = DecimalUtil.somar(2, this.qtTotalExpedientes, item.getQuantidadeExpediente());
            }
                
            this.qtTotalOrdensProducao = DecimalUtil.somar(2, this.qtTotalOrdensProducao, item.getQuantidadeOP());
        }
        
        this.qtSaldoExpedientes = DecimalUtil.subtrair(2, this.qtTotalExpedientes, this.qtTotalOrdensProducao);
    }

    public List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> getDetalhesItens() {
        return detalhesItens;
    }

    public void setDetalhesItens(List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> detalhesItens) {
        this.detalhesItens = detalhesItens;
    }

    public Double getQtTotalExpedientes() {
        return qtTotalExpedientes;
    }

    public Double getQtSaldoExpedientes() {
        return qtSaldoExpedientes;
    }
    
    public Double getQtTotalOrdensProducao() {
        return qtTotalOrdensProducao;
    }
}
