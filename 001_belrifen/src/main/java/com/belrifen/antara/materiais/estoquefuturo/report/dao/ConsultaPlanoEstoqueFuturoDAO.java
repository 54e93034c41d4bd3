/*
 * Declares the access contract for PlanoEstoqueFuturo records and their report views. Some methods
 * read through the three filter classes. Others load one record by id or save one. The rest return
 * rows already shaped as PlanoEstoqueFuturoDto, VolumeProjetadoViewTableModel or
 * ProgramacaoEstoqueView, or pick the EncerramentoOP and LoteExpediente entries that the query
 * names mark as without a plan.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.dao;

import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.PlanoEstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.ProgramacaoEstoqueFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.VolumeProjetadoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoDto;
import com.belrifen.antara.materiais.estoquefuturo.report.view.ProgramacaoEstoqueView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.VolumeProjetadoViewTableModel;

import java.util.List;
import java.util.Set;

public interface ConsultaPlanoEstoqueFuturoDAO {

    List<PlanoEstoqueFuturo> query(PlanoEstoqueFuturoFilter filtro, boolean ordenarPorDataValidade);

    List<PlanoEstoqueFuturoDto> queryPlanoEstoqueFuturoDto(PlanoEstoqueFuturoFilter filtro);

    PlanoEstoqueFuturo getPlanoEstoqueFuturo(Integer id);

    void saveOrUpdate(PlanoEstoqueFuturo planoEstoqueFuturo);

    /**
     * Takes a PlanoEstoqueFuturoDto, the row type produced by queryPlanoEstoqueFuturoDto, and
     * returns entity records, so a view row can lead back to persisted plans.
     */
    List<PlanoEstoqueFuturo> getPlanoEstoqueFuturoDestino(PlanoEstoqueFuturoDto dto);

    /**
     * This method and the next take the same VolumeProjetadoFilter type as
     * buscaVolumeProjetadoView, so one filter instance can serve all three.
     */
    List<EncerramentoOP> getEncerramentoOPSemPlanoEstoqueFuturo(Set<OrdemProducao> ordensProducao, VolumeProjetadoFilter filtro);

    List<LoteExpediente> getLoteExpedienteSemPlanoEstoqueFuturo(Set<LoteExpediente> lotesExpediente, VolumeProjetadoFilter filtro);

    List<VolumeProjetadoViewTableModel> buscaVolumeProjetadoView(VolumeProjetadoFilter filtro);

    List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(Set<Batch> batches, OrigemRegistroPlanoEstoqueFuturoEnum origemRegistroPlanoEstoqueFuturoEnum);

    /**
     * Overloads getPlanoEstoqueFuturo(Integer). A bare call getPlanoEstoqueFuturo(null) does not
     * compile because it is ambiguous, so a null argument needs a cast to pick the overload.
     */
    List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(Set<LoteExpediente> lotesExpediente);

    List<ProgramacaoEstoqueView> queryProgramacaoEstoqueView(ProgramacaoEstoqueFilter filtro);
}
