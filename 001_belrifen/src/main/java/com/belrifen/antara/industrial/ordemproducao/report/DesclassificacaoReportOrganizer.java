/*
 * Groups disqualification records by the name of their phase, creating one
 * DesclassificacaoFaseReportView per distinct phase the first time that phase appears. Every
 * record is fed to its phase view in list order, and each phase view gets the same motives list
 * and chart flag. Afterwards the grouped records are read back as one flat list.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesclassificacaoReportOrganizer {

    /**
     * Keyed by phase name. As a HashMap it takes a null name as one group and keeps no order, so
     * the flat list returns phases in no fixed order.
     */
    private Map<String, DesclassificacaoFaseReportView> fases = new HashMap<String, DesclassificacaoFaseReportView>();

    public DesclassificacaoReportOrganizer(List<DesclassificacaoCouro> desclassificacoes, List<MotivoDesclassificacao> motivos, Boolean graficoPorMotivoDesclassificacao) {

        for (DesclassificacaoCouro desclassificacaoCouro : desclassificacoes) {

            DesclassificacaoFaseReportView fase = fases.get(desclassificacaoCouro.getNmFaseDesclassificacao());

            if (fase == null) {

                fase = new DesclassificacaoFaseReportView(motivos, desclassificacaoCouro.getNmFaseDesclassificacao(), graficoPorMotivoDesclassificacao);
                fases.put(desclassificacaoCouro.getNmFaseDesclassificacao(), fase);

            }

            fase.adiciona(desclassificacaoCouro);

        }

    }

    public List<DesclassificacaoCouro> getDesclassificacoesAgrupadas() {
        List<DesclassificacaoCouro> desclassificacoes = new ArrayList<DesclassificacaoCouro>();

        for (DesclassificacaoFaseReportView fase : fases.values()) {
            desclassificacoes.addAll(fase.getDesclassificacoes());
        }

        return desclassificacoes;
    }

    public boolean possuiDesclassificacoes() {
        return !fases.isEmpty();
    }

}
