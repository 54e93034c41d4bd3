/*
 * Holds the criteria for the box-assembly report: a date range, an optional box volume, a
 * destination location, a box status and a box destination. ConsultaMontagemCaixaDAO always
 * applies the two dates. It adds each other criterion only when that field is non-null, so null
 * means "don't filter". Every setter records the old value, stores the new one and notifies
 * registered PropertyChangeListeners through the shared changeSupport.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaMontagemCaixaFilter implements Serializable {
    /**
     * Lower bound of the between on the box assembly date. The DAO binds it on every query.
     */
    private LocalDate dtInicial;
    /**
     * Upper bound of the same between, also bound on every query.
     */
    private LocalDate dtFinal;
    /**
     * When set, the DAO uses its number and year to select one box, not an item volume.
     */
    private Volume volume;
    /**
     * When set, only its location id reaches the query, matched against the box destination
     * location.
     */
    private LocalizacaoEstoque localizacaoEstoqueDestino;

    private SituacaoCaixa situacaoCaixa;
    private DestinoCaixa destinoCaixa;

    /**
     * Shared by every setter. PropertyChangeSupport sends no event when the old and new values are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport;

    /**
     * Base constructor for the class
     */
    public ConsultaMontagemCaixaFilter(){
        // Created here, before any listener can register, so the add, remove and set methods can
        // use it without a null check.
        this.changeSupport  = new PropertyChangeSupport( this );
    }


    /**
     * Registers a listener for every property of this filter. Each setter's event carries the
     * field name as its property name.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }


    /**
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial( final LocalDate dtInicial) {
        // The old value is captured before the assignment so the event can carry both values.
        // Listeners then see the new value already stored when they read the filter.
        final Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange( "dtInicial", oldValue, dtInicial );
    }


    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }


    /**
     * @param dtFinal the dtFinal to set
     */
    public void setDtFinal( final LocalDate dtFinal) {
        // Same pattern as setDtInicial, firing "dtFinal" with the previous and the new value.
        final Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange( "dtFinal", oldValue, dtFinal );
    }

    /**
     * @return the volume
     */
    public Volume getVolume() {
        return volume;
    }


    /**
     * @param volume the volume to set
     */
    public void setVolume( final Volume volume ) {
        // Setting null removes the box criterion from the next query, and the change is still
        // announced.
        final Object oldValue = this.volume;
        this.volume = volume;
        this.changeSupport.firePropertyChange( "volume", oldValue, volume );
    }


    /**
	 * @return the localizacaoEstoqueDestino
	 */
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}


	/**
	 * @param localizacaoEstoqueDestino the localizacaoEstoqueDestino to set
	 */
	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		// Fires "localizacaoEstoqueDestino". A null value drops the location criterion from the
		// query.
		final Object oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        this.changeSupport.firePropertyChange( "localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino );
	}


	/**
     * @return the situacaoCaixa
     */
    public SituacaoCaixa getSituacaoCaixa() {
        return situacaoCaixa;
    }


    /**
     * @param situacaoCaixa the situacaoCaixa to set
     */
    public void setSituacaoCaixa( final SituacaoCaixa situacaoCaixa ) {
        // Fires "situacaoCaixa". When non-null, the DAO compares it with the box's dmSituacao.
        final Object oldValue = this.situacaoCaixa;
        this.situacaoCaixa = situacaoCaixa;
        this.changeSupport.firePropertyChange( "situacaoCaixa", oldValue, situacaoCaixa );
    }


    /**
     * @return the destinoCaixa
     */
    public DestinoCaixa getDestinoCaixa() {
        return destinoCaixa;
    }


    /**
     * @param destinoCaixa the destinoCaixa to set
     */
    public void setDestinoCaixa( final DestinoCaixa destinoCaixa ) {
        // Fires "destinoCaixa". When non-null, the DAO compares it with the box's dmDestinoCaixa.
        final Object oldValue = this.destinoCaixa;
        this.destinoCaixa = destinoCaixa;
        this.changeSupport.firePropertyChange( "destinoCaixa", oldValue, destinoCaixa );
    }


}
