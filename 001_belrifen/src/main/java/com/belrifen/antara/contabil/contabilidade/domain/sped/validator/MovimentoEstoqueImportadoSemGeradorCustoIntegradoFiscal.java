/*
 * Runs through the imported stock movements it was built with and skips those valued at
 * CUSTO_FISCAL. For each remaining movement it asks the DAO whether an integrated cost generator
 * exists for the movement's period. On the first positive answer it records one error naming the
 * movement's identifier and stops checking.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped.validator;

import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.integracao.sped.MovimentoEstoqueImportadoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class MovimentoEstoqueImportadoSemGeradorCustoIntegradoFiscal implements AntaraValidator {

    /**
     * The DAO must be injected by the container before validate runs. Otherwise the first movement
     * that needs checking causes a NullPointerException.
     */
    @Resource(name = "movimentoEstoqueImportadoDAOImpl")
    protected MovimentoEstoqueImportadoDAO movimentoEstoqueImportadoDAO;

    private List<MovimentoEstoqueImportado> movimentosEstoquesImportados;

    /**
     * The list is kept by reference. A null list makes validate throw when the loop starts, and an
     * empty list adds no errors.
     */
    public MovimentoEstoqueImportadoSemGeradorCustoIntegradoFiscal(List<MovimentoEstoqueImportado> movimentos) {
        this.movimentosEstoquesImportados = movimentos;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        for (MovimentoEstoqueImportado movimentoEstoqueImportado : movimentosEstoquesImportados) {
            if (deveValidarRegistro(movimentoEstoqueImportado)) {
                if (movimentoEstoqueImportadoDAO.existeGeradorCustoIntegradoParaOPeriodo(movimentoEstoqueImportado)) {
                    result.addError("Existe gerador custo integrado fiscal para esse periodo. Identificador: " + movimentoEstoqueImportado.getIdMovimentoEstoqueImportado() + "\n");
                    // Stopping here means one call adds at most one error, even if several
                    // movements fall in such periods.
                    break;
                }
            }
        }

    }

    private boolean deveValidarRegistro(MovimentoEstoqueImportado movimentoEstoqueImportado) {
        // A movement whose valuation type is null is not CUSTO_FISCAL, so it is checked against
        // the DAO.
        return !(TipoValorizacao.CUSTO_FISCAL == movimentoEstoqueImportado.getDmTipoValorizacao());

    }
}
