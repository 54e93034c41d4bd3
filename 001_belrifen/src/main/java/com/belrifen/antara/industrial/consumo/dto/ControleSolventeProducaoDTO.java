/*
 * Aggregates a list of monthly ControleSolventeSubRepDTO rows around one selected month. The three
 * total getters fold qtP2, qtM2 and qtConsumoSol over every row with DecimalUtil.somar, while the
 * MesSelecionado getters return the same fields from the first row whose nrMes equals the selected
 * month. The list and the month are fixed at construction.
 */
package com.belrifen.antara.industrial.consumo.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class ControleSolventeProducaoDTO implements Serializable {

    private final List<ControleSolventeSubRepDTO> listaMensal;
    private final Integer mesSelecionado;

    /**
     * The list is stored as passed, not copied; a null list makes every getter throw
     * NullPointerException in its loop.
     */
    public ControleSolventeProducaoDTO(List<ControleSolventeSubRepDTO> resultSubList, Integer mesSelecionado) {
        this.listaMensal = resultSubList;
        this.mesSelecionado = mesSelecionado;
    }

    public Double getQtP2() {
        // Starting at 0.0 means an empty list totals 0.0; each step passes 3 as the first argument
        // to DecimalUtil.somar.
        Double total = 0.0;
        for (ControleSolventeSubRepDTO mes : listaMensal) {
            total = DecimalUtil.somar(3, total, mes.getQtP2());
        }
        return total;
    }

    public Double getQtM2() {
        Double total = 0.0;
        for (ControleSolventeSubRepDTO mes : listaMensal) {
            total = DecimalUtil.somar(3, total, mes.getQtM2());
        }
        return total;
    }

    public Double getQtConsumoSol() {
        Double total = 0.0;
        for (ControleSolventeSubRepDTO mes : listaMensal) {
            total = DecimalUtil.somar(3, total, mes.getQtConsumoSol());
        }
        return total;
    }

    public Double getQtP2MesSelecionado() {
        for (ControleSolventeSubRepDTO mes : listaMensal) {
            // Only the first matching row counts. A null mesSelecionado never matches, so the
            // result is 0.0, but a row with a null nrMes throws; no match or a null field also
            // gives 0.0.
            if (mes.getNrMes().equals(mesSelecionado)) {
                return mes.getQtP2() != null ? mes.getQtP2().doubleValue() : 0.0;
            }
        }
        return 0.0;
    }

    public Double getQtM2MesSelecionado() {
        for (ControleSolventeSubRepDTO mes : listaMensal) {
            if (mes.getNrMes().equals(mesSelecionado)) {
                return mes.getQtM2() != null ? mes.getQtM2().doubleValue() : 0.0;
            }
        }
        return 0.0;
    }

    public Double getQtConsumoMesSelecionado() {
        for (ControleSolventeSubRepDTO mes : listaMensal) {
            if (mes.getNrMes().equals(mesSelecionado)) {
                return mes.getQtConsumoSol() != null ? mes.getQtConsumoSol().doubleValue() : 0.0;
            }
        }
        return 0.0;
    }

    public List<ControleSolventeSubRepDTO> getListaMensal() {
        return listaMensal;
    }
}
