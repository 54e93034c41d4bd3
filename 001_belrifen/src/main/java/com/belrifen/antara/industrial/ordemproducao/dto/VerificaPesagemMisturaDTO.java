package com.belrifen.antara.industrial.ordemproducao.dto;

import java.io.Serializable;

/**
 * DTO de verificação de pesagem e mistura
 */
public class VerificaPesagemMisturaDTO implements Serializable{

    /**
     * Both numbers are boxed Integers and start as null until a setter runs, so callers must
     * handle null before unboxing.
     */
    private Integer nrPesagem;
    private Integer nrMistura;

    /**
     * @return the nrPesagem
     */
    public Integer getNrPesagem() {
        return nrPesagem;
    }

    /**
     * @param nrPesagem the nrPesagem to set
     */
    public void setNrPesagem(Integer nrPesagem) {
        this.nrPesagem = nrPesagem;
    }

    /**
     * @return the nrMistura
     */
    public Integer getNrMistura() {
        return nrMistura;
    }

    /**
     * @param nrMistura the nrMistura to set
     */
    public void setNrMistura(Integer nrMistura) {
        this.nrMistura = nrMistura;
    }
}
