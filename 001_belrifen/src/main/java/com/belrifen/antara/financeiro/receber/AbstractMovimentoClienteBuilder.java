/*
 * Builds a MovimentoCliente by template: build asks the subclass to create the movement from an
 * untyped input. It then copies every value field from the movement's own index entry for the
 * configured economic index onto the movement. vlVariacaoAtiva and vlVariacaoPassiva are instead
 * reset to zero, while vlVariacao is copied like the rest.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public abstract class AbstractMovimentoClienteBuilder {
    protected IndiceEconomico indiceEconomico;
    protected Integer sequencia;

    public AbstractMovimentoClienteBuilder(IndiceEconomico indiceEconomico, Integer sequencia) {
        this.indiceEconomico = indiceEconomico;
        this.sequencia = sequencia;
    }

    private void configuraValoresMovimento(MovimentoCliente movimento) {
        // The values come from the index entry matching indiceEconomico, so the created movement
        // must already carry an entry for that index.
        MovimentoClienteIdx movimentoClienteIdx = movimento.getMovimentoClienteIdx(this.indiceEconomico);

        movimento.setVlVariacaoAtiva(0D);
        movimento.setVlVariacaoPassiva(0D);
        movimento.setVlIndEconomico(movimentoClienteIdx.getVlIndEconomico());
        movimento.setVlImposto(movimentoClienteIdx.getVlImposto());
        movimento.setVlRetencao(movimentoClienteIdx.getVlRetencao());
        movimento.setVlDesconto(movimentoClienteIdx.getVlDesconto());
        movimento.setVlJuro(movimentoClienteIdx.getVlJuro());
        movimento.setVlLancamento(movimentoClienteIdx.getVlLancamento());
        movimento.setVlOutrasDespesas(movimentoClienteIdx.getVlOutrasDespesas());
        movimento.setVlRecebido(movimentoClienteIdx.getVlRecebido());
        movimento.setVlEncargoFinanceiro(movimentoClienteIdx.getVlEncargoFinanceiro());
        movimento.setVlJurosDevido(movimentoClienteIdx.getVlJurosDevido());
        movimento.setVlComissao(movimentoClienteIdx.getVlComissao());
        movimento.setVlOutrasDespesasRecebimento(movimentoClienteIdx.getVlOutrasDespesasRecebimento());
        movimento.setVlDespesasCobranca(movimentoClienteIdx.getVlDespesasCobranca());
        movimento.setVlComissaoRecebimento(movimentoClienteIdx.getVlComissaoRecebimento());
        movimento.setVlVariacao(movimentoClienteIdx.getVlVariacao());
    }

    public MovimentoCliente build(Object input) {
        // Creation must come first because configuraValoresMovimento reads the index entries that
        // the new movement carries.
        MovimentoCliente movimentoClienteGerado = criaMovimento(input);
        configuraValoresMovimento(movimentoClienteGerado);
        return movimentoClienteGerado;
    }

    /**
     * Subclasses turn input into a new movement with its per-index entries set. build always
     * configures the returned movement before handing it out.
     */
    protected abstract MovimentoCliente criaMovimento(Object input);
}
