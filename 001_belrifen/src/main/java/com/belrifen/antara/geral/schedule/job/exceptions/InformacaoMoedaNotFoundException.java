/*
 * Unchecked exception signalling that currency information could not be obtained, optionally
 * wrapping an IOException cause.
 */
package com.belrifen.antara.geral.schedule.job.exceptions;

import java.io.IOException;

public class InformacaoMoedaNotFoundException extends RuntimeException {

    public InformacaoMoedaNotFoundException(IOException e){
        super(e);
    }
    public InformacaoMoedaNotFoundException(){

    }
}
