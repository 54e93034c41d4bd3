/*
 * Builds a fiscal entry observation record (identifier 0460) as a line of identifier, observation
 * code and text. It is made either from a TextoGeral, whose id and name become the code and the
 * text, or through createDefault, which uses the two constants. The two-string constructor is
 * private, so these are the only ways to create one.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.util.financeiro.LineWriter;

/**
 * Usado para demonstrar as observacoes vinculadas a ajustes fiscais
 */
public class TabelaObservacaoLancamentoFiscal extends RegistroDefault {

    public static final String COD_OBSERVACAO_DEFAULT = "999999";
    public static final String OBSERVACAO_DEFAULT = "DEBITO TRANSFERENCIA ICMS";
    private String codObservacao;
    private String txObservacao;
    
    public TabelaObservacaoLancamentoFiscal(TextoGeral textoGeral) {
        this(String.valueOf(textoGeral.getIdTextoGeral()), textoGeral.getNmTextoGeral());
    }

    private TabelaObservacaoLancamentoFiscal(String codObservacao, String txObservacao) {
        super();
        this.codObservacao = codObservacao;
        this.txObservacao = txObservacao;
    }

    /**
     * Each call returns a new instance carrying COD_OBSERVACAO_DEFAULT and OBSERVACAO_DEFAULT, so
     * callers never share a mutable default record.
     */
    public static TabelaObservacaoLancamentoFiscal createDefault() {
        return new TabelaObservacaoLancamentoFiscal(COD_OBSERVACAO_DEFAULT, OBSERVACAO_DEFAULT);
    }

    @Override
    public String getIdentificador() {
        return "0460";
    }

    @Override
    public String registerType() {
        return "Observacao Lancamento Fiscal";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(codObservacao)
                .appendColumn(txObservacao);

        return writer.toString();

    }

}
