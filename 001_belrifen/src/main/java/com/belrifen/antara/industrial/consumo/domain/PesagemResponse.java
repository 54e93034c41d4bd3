/*
 * Wraps the outcome of a weighing operation: the Pesagem it concerns, fixed at construction, an
 * optional message, and a flag saying whether a weighing number was generated.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

public class PesagemResponse implements Serializable {

    private String returnMessage;
    private Pesagem pesagem;
    /**
     * Starts as false, so the flag reads false until a caller sets it. A caller may still set it
     * to null.
     */
    private Boolean nrPesagemWasGenarated = new Boolean(false);

    public PesagemResponse(Pesagem pesagem) {
        this.pesagem = pesagem;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setNrPesagemWasGenerated(Boolean nrPesagemWasGenarated) {
        this.nrPesagemWasGenarated = nrPesagemWasGenarated;
    }

    public Boolean nrPesagemWasGenerated() {
        return nrPesagemWasGenarated;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public Pesagem getPesagem() {
        return pesagem;
    }
}
