/*
 * Persistence contract for MovimentoEstoqueImportado: saving, lookup by id or by example plus an
 * inventory date range, id generation and checks, single and batch deletion, and two count queries
 * used for validation. Only the list delete carries @AntaraTransactional.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import org.joda.time.LocalDate;

public abstract interface MovimentoEstoqueImportadoDAO{

    public abstract MovimentoEstoqueImportado save(MovimentoEstoqueImportado movimento);

    public abstract MovimentoEstoqueImportado get(Integer idMovimentoEstoqueImportado);

    public abstract List<MovimentoEstoqueImportado> get(MovimentoEstoqueImportado movimentoEstoqueImportado, LocalDate dtInicial, LocalDate dtFinal);

    public abstract Integer getNextId();

    /**
     * In the implementation this returns true when no row already has the id.
     */
    public abstract boolean isIdValid(Integer id);

    public abstract void delete(MovimentoEstoqueImportado selection);

    @AntaraTransactional
    public abstract void delete(List<MovimentoEstoqueImportado> movimentosEstoquesImportados);

    /**
     * In the implementation this returns true when no matching movement exists in the same month.
     */
    public abstract boolean validaProduto(MovimentoEstoqueImportado movimentoEstoqueImportado);

    public abstract boolean existeGeradorCustoIntegradoParaOPeriodo(MovimentoEstoqueImportado movimentoEstoqueImportado);
}
