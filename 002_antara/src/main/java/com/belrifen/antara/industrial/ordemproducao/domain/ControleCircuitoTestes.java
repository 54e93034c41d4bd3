/*
 * Takes the circuits and the earlier test records, and in its constructor keeps, once and in input
 * order, only the circuits that no record references. The two public methods read that fixed list,
 * so callers should ask hasCircuitoDisponivel before getProximoCircuitoDisponivel, which throws on
 * an empty list.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;

import java.util.ArrayList;
import java.util.List;

public class ControleCircuitoTestes {

    private List<CircuitoTesteFisico> circuitosNaoRealizados;

    public ControleCircuitoTestes(List<CircuitoTesteFisico> circuitos, List<GrupoOpTesteFisico> testesCadastrados) {
        this.circuitosNaoRealizados = filtraApenasCircuitosNaoRealizados(circuitos, testesCadastrados);
    }

    private List<CircuitoTesteFisico> filtraApenasCircuitosNaoRealizados(List<CircuitoTesteFisico> circuitos, List<GrupoOpTesteFisico> testesCadastrados) {
        List<CircuitoTesteFisico> circuitosEmAberto = new ArrayList<CircuitoTesteFisico>();
        for (CircuitoTesteFisico circuito : circuitos) {
            if (circuitoNaoFoiRealizado(circuito, testesCadastrados)) {
                circuitosEmAberto.add(circuito);
            }
        }
        return circuitosEmAberto;
    }

    /**
     * A circuit counts as used when any record's circuit equals it. Each circuit is checked
     * against every record, so the cost grows with circuits times records.
     */
    private boolean circuitoNaoFoiRealizado(CircuitoTesteFisico circuito, List<GrupoOpTesteFisico> testesCadastrados) {
        for (GrupoOpTesteFisico teste : testesCadastrados) {
            if (teste.getCircuitoTesteFisico().equals(circuito)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasCircuitoDisponivel() {
        return !circuitosNaoRealizados.isEmpty();
    }

    /**
     * Returns the first remaining circuit; with input sorted as the service does, this is the
     * lowest unused sequence. For example, circuits 1, 2, 3 with circuit 1 used give circuit 2.
     */
    public CircuitoTesteFisico getProximoCircuitoDisponivel() {
        return circuitosNaoRealizados.get(0);
    }
}
