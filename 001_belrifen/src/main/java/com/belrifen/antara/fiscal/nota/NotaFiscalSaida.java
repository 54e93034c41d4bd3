/*
 * Specializes NotaFiscal for outgoing notes, adding nrOficio, dtValidadeOficio, a SerieNotaFiscal
 * and a typed item list, each with a setter that fires through the inherited changeSupport. It
 * overrides base accessors so the note type is always "S", the series number comes from the series
 * object and the municipality from the emitting party's city.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;

import java.util.List;

import org.joda.time.LocalDate;

public class NotaFiscalSaida extends NotaFiscal {

	
    private String nrOficio;

    private LocalDate dtValidadeOficio;
	
    
    private SerieNotaFiscal serieNotaFiscal;
    
    /**
     * Also returned by getItensNotaFiscal under the wildcard type, so both getters expose the same
     * list.
     */
    private List<ItemNotaFiscalSaida> itensNotasFiscaisSaida;
    

	public String getNrOficio() {
		return nrOficio;
	}
	public void setNrOficio(String nrOficio) {
		String oldValue = this.nrOficio;
		this.nrOficio = nrOficio;
        changeSupport.firePropertyChange("nrOficio", oldValue, nrOficio);
	}
	public LocalDate getDtValidadeOficio() {
		return dtValidadeOficio;
	}
	public void setDtValidadeOficio(LocalDate dtValidadeOficio) {
		LocalDate oldValue = this.dtValidadeOficio;
		this.dtValidadeOficio = dtValidadeOficio;
        changeSupport.firePropertyChange("dtValidadeOficio", oldValue, dtValidadeOficio);
	}

	
	/**
	 * @return the serieNotaFiscal
	 */
	public SerieNotaFiscal getSerieNotaFiscal() {
		return serieNotaFiscal;
	}
	/**
	 * @param serieNotaFiscal the serieNotaFiscal to set
	 */
	public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
		SerieNotaFiscal oldValue = this.serieNotaFiscal;
		this.serieNotaFiscal = serieNotaFiscal;
        changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
	}
	
	public void setItensNotasFiscaisSaida(List<ItemNotaFiscalSaida> itensNotasFiscais) {
		List<ItemNotaFiscalSaida> oldValue = this.itensNotasFiscaisSaida;
		this.itensNotasFiscaisSaida = itensNotasFiscais;
        // The event is named "itensNotasFiscais", not after the field, so listeners filtering by
        // property name must use that string.
        changeSupport.firePropertyChange("itensNotasFiscais", oldValue, itensNotasFiscais);
	}

	/**
	 * @return the itensNotasFiscaisSaida
	 */
	public List<ItemNotaFiscalSaida> getItensNotasFiscaisSaida() {
		return this.itensNotasFiscaisSaida;
	}

	@Override
	public List<? extends ItemNotaFiscal> getItensNotaFiscal() {
		return this.itensNotasFiscaisSaida;
        
	}
	
	
	@Override
    public String getNrSerie(){
		// Delegates to the series object, so it throws NullPointerException until a non-null
		// series has been set.
		return this.serieNotaFiscal.getNrSerie();
	}
	
	@Override
	public String getDmTipoNota()
	{
	    return "S";
	}
	
	@Override
	public MunicipioIbge getMunicipioIbge(){
	    // Walks emitter, city, then municipality; a null at any step throws NullPointerException.
	    return this.getPessoaEmitente().getCidade().getMunicipioIbge();
	}
}
