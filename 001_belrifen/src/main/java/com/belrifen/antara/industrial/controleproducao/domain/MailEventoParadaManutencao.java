/*
 * Pairs an EventoParada with an AbertoFechadoEnum value, and both are set through the only
 * constructor. Because no no-argument constructor is declared, instances must be built with both
 * values. The setters fire no property-change events, and equality is by identity.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.AbertoFechadoEnum;

import java.io.Serializable;

public class MailEventoParadaManutencao implements Serializable {
    
    private AbertoFechadoEnum aberturaFechamento;
    private EventoParada eventoParada;

    /**
     * Both arguments are stored as given, null included.
     */
    public MailEventoParadaManutencao (EventoParada _eventoParada,
                                       AbertoFechadoEnum _aberturaFechamento) {
        
        this.eventoParada = _eventoParada;
        this.aberturaFechamento = _aberturaFechamento;
    }

    public EventoParada getEventoParada() {
        return eventoParada;
    }

    public void setEventoParada(EventoParada eventoParada) {
        this.eventoParada = eventoParada;
    }

    public AbertoFechadoEnum getAberturaFechamento() {
        return aberturaFechamento;
    }

    public void setAberturaFechamento(AbertoFechadoEnum aberturaFechamento) {
        this.aberturaFechamento = aberturaFechamento;
    }
}
