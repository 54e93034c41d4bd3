/*
 * Adapts a bare Operacao with a repetition count to ConsumoInterface; it finds the sector through
 * the company-specific configuration and ignores duration updates.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoInterface;

public class OperacaoConsumo
    implements ConsumoInterface
{
    private Operacao operacao;
    private Integer nrVezes;
    private Empresa empresa;

    public OperacaoConsumo(Operacao operacao, Integer nrVezes, Empresa empresa) {
        this.operacao = operacao;
        this.nrVezes = nrVezes;
        this.empresa = empresa;
    }

    @Override
    public Operacao getOperacao() {
        return operacao;
    }

    @Override
    public Operacao getSetor() {
        // Needs operacao to be non-null and to have a configuration for empresa; if
        // getOperacaoEmpresa returns null, this throws NullPointerException.
        return operacao.getOperacaoEmpresa(empresa).getOperacaoOrigem();
    }

    @Override
    public Integer getNrVezes() {
        return nrVezes;
    }

    /**
     * Durations passed in are discarded here, unlike in OperacionalConsumo, which stores them.
     */
    @Override
    public void updateQtTempoPadrao(Double duration) {
        // Do nothing
    }
}
