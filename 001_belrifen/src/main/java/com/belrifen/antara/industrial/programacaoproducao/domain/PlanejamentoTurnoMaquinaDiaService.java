/*
 * Service layer for machine shift plans: each method forwards to PlanejamentoTurnoMaquinaDiaDAO.
 * save runs the save validation stack through AntaraValidationServerHandler before persisting, and
 * getSugestoesTurnos turns the plans found for a machine and moment into their shifts.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.programacaoproducao.dao.PlanejamentoTurnoMaquinaDiaDAO;
import com.belrifen.antara.industrial.programacaoproducao.validation.PlanejamentoTurnoMaquinaDiaSaveValidationStack;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class PlanejamentoTurnoMaquinaDiaService {

    @Resource
    protected PlanejamentoTurnoMaquinaDiaDAO planejamentoTurnoMaquinaDiaDAO;

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    /**
     * Validation is handed the bean before the DAO save, so the entity reaches the DAO only after
     * the handler returns.
     */
    public void save(PlanejamentoTurnoMaquinaDia planejamentoTurnoMaquinaDia) {
        antaraValidationServerHandler.handleValidation(new PlanejamentoTurnoMaquinaDiaSaveValidationStack(planejamentoTurnoMaquinaDia));
        planejamentoTurnoMaquinaDiaDAO.save(planejamentoTurnoMaquinaDia);
    }

    public List<PlanejamentoTurnoMaquinaDia> getByExample(PlanejamentoTurnoMaquinaDia example) {
        return planejamentoTurnoMaquinaDiaDAO.queryByExample(example);
    }

    public PlanejamentoTurnoMaquinaDia get(Integer id) {
        return planejamentoTurnoMaquinaDiaDAO.load(id);
    }

    public void delete(PlanejamentoTurnoMaquinaDia planejamentoTurnoMaquinaDia) {
        planejamentoTurnoMaquinaDiaDAO.delete(planejamentoTurnoMaquinaDia);
    }

    /**
     * Collects the shifts of the plans the DAO returns for maquina and date; distinct uses
     * Turno.equals and keeps first-seen order, so three plans sharing one shift yield a single
     * entry. No plans gives an immutable empty list.
     */
    public Collection<? extends Turno> getSugestoesTurnos(Maquina maquina, LocalDateTime date) {
        final List<PlanejamentoTurnoMaquinaDia> planejamentos = planejamentoTurnoMaquinaDiaDAO.queryPlanejamentos(maquina, date);

        if (planejamentos.isEmpty()) {
            return Collections.emptyList();
        }

        final List<Turno> result = planejamentos.stream()
            .map(PlanejamentoTurnoMaquinaDia::getTurno)
            .distinct()
            .collect(Collectors.toList());
        return result;
    }
}
