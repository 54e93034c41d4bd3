/*
 * Wraps an export declaration around its registration number and derives from that number how many
 * annexes it covers and the per-annex registration numbers that
 * GeradorReintegraDeclaracaoExportacaoV66 writes as S30 lines.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain.leiaute.v66;

import com.belrifen.antara.contabil.contabilidade.reintegra.domain.DeclaracaoSimplificadaExportacaoReintegra;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ItemNotaGeracaoReintegra;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

public class DeclaracaoExportacaoReintegra extends DeclaracaoSimplificadaExportacaoReintegra {
    private String nrRegistroExportacao;

    /**
     * Takes the registration number from the same note item that is handed to the parent
     * constructor.
     */
    public DeclaracaoExportacaoReintegra(ItemNotaGeracaoReintegra item){
        super(item);
        this.nrRegistroExportacao = item.getNrRegistroExportacao();
    }

    public DeclaracaoExportacaoReintegra(){}

    public String getNrRegistroExportacao() {
        return nrRegistroExportacao;
    }

    public void setNrRegistroExportacao(String nrRegistroExportacao) {
        this.nrRegistroExportacao = nrRegistroExportacao;
    }

    /**
     * Falls back to one annex when the number is null, shorter than two characters or not all
     * digits. Otherwise it parses the last two digits, so "123456789003" gives 3 and a suffix of
     * "00" gives 0.
     */
    public int getNumeroAnexos(){
        if (this.nrRegistroExportacao == null || this.nrRegistroExportacao.length() < 2 || !StringUtils.isNumeric(this.nrRegistroExportacao)){
            return 1;
        }

        // pega os dois ultimos do registro, que consiste no no do anexo
        String ultimosDoisDigitos = StringUtils.substring(this.nrRegistroExportacao, -2);
        return Integer.parseInt(ultimosDoisDigitos);
    }

    /**
     * Swaps the two-digit suffix for nrAnexo padded to two digits, so "123456789003" with 2 gives
     * "123456789002".
     */
    public String getNrRegistroExportacaoAnexo(int nrAnexo){
        DecimalFormat format = new DecimalFormat("00");

        // devido a logica acima, nunca deverao ter menos do que 2 caracteres
        String nrRegistro = this.nrRegistroExportacao.substring(0, this.nrRegistroExportacao.length() - 2);
        return nrRegistro + format.format(nrAnexo);
    }
}
