/*
 * Chooses the next physical-test circuit for a production order's test group. It fetches the
 * order's earlier REPROVADO test records for the same group, minus the record asking, then loads
 * the group's circuits sorted by sequence, and gives both lists to ControleCircuitoTestes, which
 * keeps the circuits no earlier record used. Two validators then inspect that control. If no
 * circuit is left, a BusinessRuleException is thrown with the localized errors. If the re-test
 * wait has not elapsed, the circuit is returned with the merged warnings. Otherwise, the circuit
 * is returned plain.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.dao.GrupoOpTesteFisicoDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.GrupoTesteDAO;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.Request;
import com.belrifen.validation.AntaraValidationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleCircuitoTesteFisicoService {

    @Resource
    GrupoTesteDAO grupoTesteDAO;

    @Resource
    GrupoOpTesteFisicoDAO grupoOpTesteFisicoDAO;

    /**
     * The argument must carry its test group and production order, since both lookups use them.
     * The error check must come before getProximoCircuitoDisponivel, which reads index 0 and would
     * throw IndexOutOfBoundsException on an empty list.
     */
    public ProximoCircuitoDisponivelResultDTO getProximoCircuitoDisponivel(GrupoOpTesteFisico grupoOpTesteFisico) {

        List<GrupoOpTesteFisico> testesRealizados = getTestesJaCadastrados(grupoOpTesteFisico);

        List<CircuitoTesteFisico> circuitos = getCircuitos(grupoOpTesteFisico);

        ControleCircuitoTestes controle = new ControleCircuitoTestes(circuitos, testesRealizados);

        //executa validacoes para retorno do circuito
        AntaraValidationResult result = validateCircuito(controle, testesRealizados);

        if (result.hasErrors()) {
            throw new BusinessRuleException(result.getErrorsAsString(Request.getCurrentContext().getLocale()));
        }

        // Each warning's messages are copied into one I18nMessage so the DTO carries a single
        // combined message; the validators here add at most one warning.
        if (result.hasWarnings()) {
            I18nMessage warningMessage = I18nMessage.create();
            for (I18nMessage warning : result.getWarningMessages()) {
                warningMessage.copyMessagesFrom(warning);
            }
            return ProximoCircuitoDisponivelResultDTO.forCircuitoWithWarning(controle.getProximoCircuitoDisponivel(), warningMessage);
        }

        //retorna sem nenhum alerta
        return ProximoCircuitoDisponivelResultDTO.forCircuito(controle.getProximoCircuitoDisponivel());

    }

    private List<GrupoOpTesteFisico> getTestesJaCadastrados(GrupoOpTesteFisico grupoOpTesteFisico) {
        // The example passed to the query carries the same group and order with situation
        // REPROVADO; the records it returns are the ones ControleCircuitoTestes treats as having
        // used a circuit.
        GrupoOpTesteFisico exemplo = new GrupoOpTesteFisico();
        exemplo.setGrupoTeste(grupoOpTesteFisico.getGrupoTeste());
        exemplo.setOrdemProducao(grupoOpTesteFisico.getOrdemProducao());
        exemplo.setSituacao(SituacaoTesteFisico.REPROVADO);

        List<GrupoOpTesteFisico> testesRealizados = grupoOpTesteFisicoDAO.query(exemplo);

        //remove o grupo que esta criando a listagem de circuitos
        testesRealizados.remove(grupoOpTesteFisico);
        return testesRealizados;
    }

    private List<CircuitoTesteFisico> getCircuitos(GrupoOpTesteFisico grupoOpTesteFisico) {
        GrupoTeste grupoTeste = grupoTesteDAO.load(grupoOpTesteFisico.getGrupoTeste());

        // Copying into a new list lets the sort below reorder only this copy, not the group's own
        // collection.
        List<CircuitoTesteFisico> circuitos = new ArrayList<CircuitoTesteFisico>(grupoTeste.getCircuitosTestesFisicos());

        //ordena o resultado pela seq do registro
        Collections.sort(circuitos, new Comparator<CircuitoTesteFisico>() {
            @Override
            public int compare(CircuitoTesteFisico o1, CircuitoTesteFisico o2) {
                return o1.getSqCircuitoTesteFisico().compareTo(o2.getSqCircuitoTesteFisico());
            }
        });
        return circuitos;
    }

    /**
     * Both validators always run and write into the same result. The wait validator checks
     * availability itself, so it never reads from an empty circuit list.
     */
    private AntaraValidationResult validateCircuito(ControleCircuitoTestes controle, List<GrupoOpTesteFisico> testesRealizados) {
        AntaraValidationResult result = new AntaraValidationResult();

        ControleCircuitoTesteDisponivelValidator circuitoDisponivelValidator = new ControleCircuitoTesteDisponivelValidator(controle);
        ControleCircuitoTesteTempoEsperaValidator circuitoTempoEsperaValidator = new ControleCircuitoTesteTempoEsperaValidator(controle, testesRealizados);

        circuitoDisponivelValidator.validate(result);
        circuitoTempoEsperaValidator.validate(result);

        return result;
    }
}
