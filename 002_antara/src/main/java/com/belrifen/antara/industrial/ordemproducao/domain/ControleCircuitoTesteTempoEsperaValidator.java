/*
 * Adds a warning, never an error, when the next free circuit sets a wait in hours before
 * re-testing and the most recent finish among the earlier test records falls inside that wait
 * window ending now. The latest finish is found by scanning every individual test of every earlier
 * record.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import org.joda.time.LocalDateTime;

public class ControleCircuitoTesteTempoEsperaValidator implements AntaraValidator {

    private ControleCircuitoTestes controleCircuitoTestes;
    private List<GrupoOpTesteFisico> testesRealizados;

    public ControleCircuitoTesteTempoEsperaValidator(ControleCircuitoTestes controleCircuitoTestes, List<GrupoOpTesteFisico> testesRealizados) {
        this.controleCircuitoTestes = controleCircuitoTestes;
        this.testesRealizados = testesRealizados;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        // The order of the && matters: availability is tested first, so the next circuit is read
        // only when one exists. A null hour count means the circuit sets no wait, and the check is
        // skipped.
        if (controleCircuitoTestes.hasCircuitoDisponivel() && controleCircuitoTestes.getProximoCircuitoDisponivel().getNrHorasEsperaReTeste() != null) {

            //identifica a data/hora do ultimo teste realizado
            LocalDateTime dataUltimoTesteRealizado = getDataUltimoTesteRealizado(testesRealizados);

            //valida quantidade de horas q o ultimo teste realizado está 
            if (dataUltimoTesteRealizado != null && dataUltimoTesteRealizado.isAfter(new LocalDateTime().minusHours(controleCircuitoTestes.getProximoCircuitoDisponivel().getNrHorasEsperaReTeste()))) {
                result.addWarning("TEMPO_DE_ESPERA_DEFINIDO_PARA_O_RE_TESTE_NAO_FOI_ATINGIDO");
            }
        }
    }

    /**
     * Returns the latest finish moment, joining each test's end date with its end hour. Tests
     * missing either part are skipped, and an empty list, or one with no complete finish, yields
     * null.
     */
    private LocalDateTime getDataUltimoTesteRealizado(List<GrupoOpTesteFisico> testesRealizados) {
        LocalDateTime data = null;

        for (GrupoOpTesteFisico grupoTeste : testesRealizados) {
            for (OpTesteFisico teste : grupoTeste.getListOpTesteFisico()) {
                if (teste.getDtTesteFim() != null && teste.getHrTesteFim() != null) {
                    LocalDateTime dataTeste = teste.getDtTesteFim().toLocalDateTime(teste.getHrTesteFim());
                    if (data == null || data.isBefore(dataTeste)) {
                        data = dataTeste;
                    }
                }
            }
        }

        return data;
    }

}
