/*
 * Holds one payment condition with its installment list and reports each setter change to
 * registered listeners through one shared PropertyChangeSupport. Each setter reads the old value,
 * assigns the new one, then fires an event, so listeners get both values. The installment list
 * drives derived values: getQtParcelas replaces its count with the list size, proximaSequencia
 * numbers the next installment from the last one, and calculaNrPrazoMedio divides a day total by
 * the list size. Equality, hashing and ordering rest on idCondicaoPagamento alone.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CondicaoPagamento  implements Serializable, Comparable<CondicaoPagamento> {

	private String usuarioStamp;
	
	private String dmSituacao;
	
	@LookupProperty(maxLenght=100)
	private String nmCondicaoPagamento;
	
	@LookupFilter(maxLenght=5)
    private Integer idCondicaoPagamento;
	
	private String cdIntegracao;
	
    private Integer usuaIdLancamentoEfetivado;
	
	private String dmLancamentoEfetivado;
	
	private Date dataStamp;
	
	private Double peJuroPrazo;
	
	private Integer nrPrazoMedio;
	
	private Integer qtParcelas;
	
	private List<ParcelaCondicaoPagto> parcelasCondicoesPagtos;
	
	/**
	 * Shared by all setters; PropertyChangeSupport skips the event when old and new values are
	 * equal and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l)  {
	        changeSupport.addPropertyChangeListener(l);
	    }
	 
	public void removePropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.removePropertyChangeListener(l);
	    }	
	

	public List<ParcelaCondicaoPagto> getParcelasCondicoesPagtos() {
		return this.parcelasCondicoesPagtos;
	}
	/**
	 * Stores the given list reference itself, so later appends through addParcelaCondicaoPagamento
	 * change this same list without firing any event.
	 */
	public void setParcelasCondicoesPagtos(final List<ParcelaCondicaoPagto> parcelasCondicoesPagtos) {
		final List<ParcelaCondicaoPagto> oldValue = this.parcelasCondicoesPagtos;
		this.parcelasCondicoesPagtos = parcelasCondicoesPagtos;
		changeSupport.firePropertyChange("parcelasCondicoesPagtos",oldValue, parcelasCondicoesPagtos);
	}	
	
	public String getUsuarioStamp()
	{
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp)
	{
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		final String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue, dmSituacao);
	}
	
	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}
	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		final String oldValue= this.nmCondicaoPagamento;
		this.nmCondicaoPagamento = nmCondicaoPagamento;
		changeSupport.firePropertyChange("nmCondicaoPagamento",oldValue, nmCondicaoPagamento);
	}
	
	public Integer getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}
	public void setIdCondicaoPagamento(Integer idCondicaoPagamento) {
		final Integer oldValue= this.idCondicaoPagamento;
		this.idCondicaoPagamento = idCondicaoPagamento;
		changeSupport.firePropertyChange("idCondicaoPagamento",oldValue, idCondicaoPagamento);
	}
	
	public String getCdIntegracao() {
		return cdIntegracao;
	}
	public void setCdIntegracao(String cdIntegracao) {
		final Object oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		changeSupport.firePropertyChange("cdIntegracao",oldValue, cdIntegracao);
	}
	
	public Date getDataStamp() {
		return this.dataStamp; 
	}	
	public void setDataStamp(Date criacaoDate) {
		final Date oldValue= this.dataStamp; 
		this.dataStamp = criacaoDate;
		changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);		
	}
	
	
	public Double getPeJuroPrazo() {
		return peJuroPrazo;
	}
	public void setPeJuroPrazo(Double peJuroPrazo) {
		final Double oldValue = this.peJuroPrazo;
		this.peJuroPrazo = peJuroPrazo;
		changeSupport.firePropertyChange("peJuroPrazo",oldValue, peJuroPrazo);
	}

	
	public Integer getNrPrazoMedio() {
		return nrPrazoMedio;
	}
	public void setNrPrazoMedio(Integer nrPrazoMedio) {
		final Integer oldValue = this.nrPrazoMedio;
		this.nrPrazoMedio = nrPrazoMedio;
		changeSupport.firePropertyChange("nrPrazoMedio",oldValue, nrPrazoMedio);
	}
	
	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}


	/**
	 * Listeners receive this change under the property name usuaIdLancEfetivado, so a listener
	 * that filters by name must use that string.
	 */
	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancEfetivado) {
		final Integer oldValue = usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancEfetivado;
		changeSupport.firePropertyChange("usuaIdLancEfetivado",oldValue, usuaIdLancEfetivado);
	}
	
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		final String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado",oldValue, dmLancamentoEfetivado);
	}
	
	/**
	 * When the list exists, its size replaces qtParcelas as a side effect with no change event;
	 * only a null list returns the value from setQtParcelas. Example: a list of 3 installments
	 * returns 3 even after setQtParcelas(5).
	 */
	public Integer getQtParcelas() {
		if (parcelasCondicoesPagtos != null) {
			this.qtParcelas = parcelasCondicoesPagtos.size();
		}
		return this.qtParcelas;
	}
	public void setQtParcelas(final Integer qtParcelas) {
		final Integer oldValue = this.qtParcelas;
		this.qtParcelas = qtParcelas;
		changeSupport.firePropertyChange("qtParcelas",oldValue, qtParcelas);
	}	
	
	
	/**
	 * Gives 1 when the list is null or empty, otherwise the sqParcela of the last list element
	 * plus one, e.g. last sqParcela 3 gives 4. It reads the last position, not the highest number,
	 * so the list must be kept in sequence order; condicao and that sqParcela must be non-null.
	 */
	public static Integer proximaSequencia(final CondicaoPagamento condicao) {
		final List<ParcelaCondicaoPagto> lista = condicao.getParcelasCondicoesPagtos();
		if (lista == null || lista.isEmpty()) {
			return new Integer(1);
		}
		ParcelaCondicaoPagto item = lista.get(lista.size() - 1);
		return new Integer(item.getSqParcela().intValue() + 1);
	}
	
	
	
	/**
	 * Equal only by idCondicaoPagamento; a condition with a null id equals nothing but itself, so
	 * two unsaved instances stay distinct in sets.
	 */
	public boolean equals(Object o)  {
	    if (this == o) return true;
	    
	    if (o == null) return false;
	    
	    if (!(o instanceof CondicaoPagamento)) return false;
	        
	    final CondicaoPagamento castedObj = (CondicaoPagamento)o;
	    
	    if (this.idCondicaoPagamento == null || castedObj.getIdCondicaoPagamento() == null) return false;
	    return this.idCondicaoPagamento.equals( castedObj.getIdCondicaoPagamento() );
	}

	/**
	 * Built from the class name and idCondicaoPagamento only, the same field equals compares, so
	 * equal conditions hash alike.
	 */
	public int hashCode(){
	        return BeanUtils.calculateHashcode(this.getClass().getName(), 
	                idCondicaoPagamento);
	}

	/**
	 * Leaves out the installments, cdIntegracao and the lancamento fields.
	 */
	public String toString()  {
	        StringBuffer buffer = new StringBuffer();
	    buffer.append("[CondicaoPagamento:");
	    buffer.append(" idCondicaoPagamento: ");
	        buffer.append(idCondicaoPagamento);
	    buffer.append(" nmCondicaoPagamento: ");
	        buffer.append(nmCondicaoPagamento);
	    buffer.append(" nrPrazoMedio: ");
	        buffer.append(nrPrazoMedio);
	    buffer.append(" dmSituacao: ");
	        buffer.append(dmSituacao);
	    buffer.append(" peJuroPrazo: ");
	        buffer.append(peJuroPrazo);
	    buffer.append(" dataStamp: ");
	        buffer.append(dataStamp);
	    buffer.append(" usuarioStamp: ");
	        buffer.append(usuarioStamp);
	    buffer.append("]");
	    return buffer.toString();
	}
	
	/**
	 * Joins id and name with a dash, e.g. 7 and X give "7 - X"; a null part appears as the text
	 * null.
	 */
	public String toFormattedString() {
		return this.idCondicaoPagamento + " - " + this.nmCondicaoPagamento; 
	}

	/**
	 * Truncating integer division of the day total by the installment count: 95 days over 3
	 * installments gives 31. A total of zero or less, or a null or empty list, gives 0; somaDias
	 * itself must be non-null. The result goes through setNrPrazoMedio, so listeners are notified.
	 */
	public void calculaNrPrazoMedio(Integer somaDias) {
		if ((somaDias.intValue() > 0) && 
				(this.getParcelasCondicoesPagtos() != null) &&
				(this.getParcelasCondicoesPagtos().size() > 0)) {
			this.setNrPrazoMedio(somaDias.intValue() / this.getParcelasCondicoesPagtos().size());
		}else{
			this.setNrPrazoMedio(0);
		}
	}
	/**
	 * Orders by idCondicaoPagamento; both ids must be non-null.
	 */
	public int compareTo(CondicaoPagamento o) {
		return this.idCondicaoPagamento.compareTo(o.getIdCondicaoPagamento());
	}
	
	
	/**
	 * Creates the list on first use, then appends; it neither fires a change event nor sets
	 * sqParcela.
	 */
	public void addParcelaCondicaoPagamento(final ParcelaCondicaoPagto parcelaCondicaoPagamento) {
		if (this.parcelasCondicoesPagtos == null) {
			this.parcelasCondicoesPagtos = new ArrayList<ParcelaCondicaoPagto>();			
		}
		this.parcelasCondicoesPagtos.add(parcelaCondicaoPagamento);
	}
	
	/**
	 * Returns null instead of throwing when the list is null or the index is out of range, since
	 * any exception from the lookup is caught.
	 */
	public ParcelaCondicaoPagto getParcelaByIndex(final int index) {
		try {			
			return this.getParcelasCondicoesPagtos().get(index);
		}
		catch (Exception e) {			
		}			
		return null;
	}
}
