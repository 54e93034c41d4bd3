/*
 * Saves, loads, deletes and queries PlanejamentoTurnoMaquinaDia records through the injected
 * DaoManager, and fills each record read by load or queryPlanejamentos with per-day minute figures
 * from its turno's items via initialize. The two queryPlanejamentos overloads build HQL with
 * HQLBuilder, bound to a machine id. The date overload narrows the results first by a date range
 * in the query and then by possuiPlanejamento in memory.
 */
package com.belrifen.antara.industrial.programacaoproducao.dao;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.PlanejamentoTurnoMaquinaDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraRepository
public class PlanejamentoTurnoMaquinaDiaDAO
{
  @Resource
  private DaoManager dao;
  
  public void save(PlanejamentoTurnoMaquinaDia planejamento)
  {
    this.dao.save(planejamento);
  }
  
  public List<PlanejamentoTurnoMaquinaDia> queryByExample(PlanejamentoTurnoMaquinaDia example)
  {
    List<PlanejamentoTurnoMaquinaDia> result = this.dao.queryByExample(PlanejamentoTurnoMaquinaDia.class, example);
    
    return result;
  }
  
  public PlanejamentoTurnoMaquinaDia load(Integer id)
  {
    PlanejamentoTurnoMaquinaDia planejamento = 
      this.dao.load(PlanejamentoTurnoMaquinaDia.class, id);
    initialize(planejamento);
    
    return planejamento;
  }
  
  /**
   * Hands each TurnoItem's start day number and minute count to setQtdeMinutosDisponiveisDomingo
   * in list order. It needs a non-null turno with a non-null item list, and it changes the given
   * object in place.
   */
  public void initialize(PlanejamentoTurnoMaquinaDia planejamento)
  {
    for (TurnoItem turnoItem : planejamento.getTurno().getTurnosItens()) {
      planejamento.setQtdeMinutosDisponiveisDomingo(turnoItem.getNrDiaInicio(), turnoItem.getQtMinutos());
    }
  }
  
  public void delete(PlanejamentoTurnoMaquinaDia planejamento)
  {
    this.dao.delete(planejamento);
  }
  
  public List<PlanejamentoTurnoMaquinaDia> queryPlanejamentos(Maquina maquina, LocalDateTime date)
  {
    HQLBuilder hql = new HQLBuilder();
    
    hql.append("select ptmd from PlanejamentoTurnoMaquinaDia ptmd ");
    hql.append(" where ptmd.maquina.id = :idMaquina ", maquina.getIdMaquina());
    // Both bounds are inclusive and compare only the calendar date, so a record whose dtFinal is
    // the requested day still matches at any hour of that day.
    hql.append(" and ptmd.dtInicial <= :dt", date.toLocalDate());
    hql.append(" and ptmd.dtFinal >= :dt", date.toLocalDate());
    
    List<PlanejamentoTurnoMaquinaDia> queryResult = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
    
    // Rejected records are gathered first and removed after the loop, because removing from
    // queryResult while iterating it would throw ConcurrentModificationException.
    List<PlanejamentoTurnoMaquinaDia> remover = new ArrayList();
    for (PlanejamentoTurnoMaquinaDia planejamento : queryResult) {
      if (planejamento.possuiPlanejamento(date)) {
        initialize(planejamento);
      } else {
        remover.add(planejamento);
      }
    }
    queryResult.removeAll(remover);
    
    return queryResult;
  }
  
  public List<PlanejamentoTurnoMaquinaDia> queryPlanejamentos(Maquina maquina)
  {
    HQLBuilder hql = new HQLBuilder();
    
    hql.append("select ptmd from PlanejamentoTurnoMaquinaDia ptmd ");
    hql.append(" where ptmd.maquina.id = :idMaquina ", maquina.getIdMaquina());
    
    List<PlanejamentoTurnoMaquinaDia> queryResult = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
    for (PlanejamentoTurnoMaquinaDia planejamento : queryResult) {
      initialize(planejamento);
    }
    return queryResult;
  }
}
