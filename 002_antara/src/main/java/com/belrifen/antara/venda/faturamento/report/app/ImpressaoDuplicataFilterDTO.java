/*
 * Holds the filter choices for printing duplicatas as a bindable bean. Each setter stores the
 * value and then fires a property change named after the field, so listeners registered through
 * add/removePropertyChangeListener receive both old and new values. The change support is
 * transient and rebuilt lazily by getChangeSupport, so a deserialized instance can still notify.
 * Beyond plain properties, it checks that the invoice number range is ordered and tests the
 * logged-in company's client code against ClienteSHConstants.
 */
package com.belrifen.antara.venda.faturamento.report.app;

import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.report.domain.OpcaoImpressaoDuplicata;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DateFormat;

import org.joda.time.LocalDate;

public class ImpressaoDuplicataFilterDTO implements Serializable {

	private Integer nrNotaInicio;
	private Integer nrNotaFinal;
	private LocalDate dtInicio;
	private LocalDate dtFinal;
	private OpcaoImpressaoDuplicata opcaoImpressaoDuplicata;
	private String dmOpcaoOrdenacao;
	private IndiceEconomico indiceEconomico;
	private Pessoa cliente;
	private Empresa empresa;
	
	/**
	 * Company of the current session, kept apart from the filter's empresa; the two deprecated
	 * client checks read only this field and throw if it is unset.
	 */
	private Empresa empresaLogada;

	/**
	 * Supplied by the caller and stored and notified like any other property; nothing in this
	 * class formats dates with it.
	 */
	private DateFormat dateFormat;	
	
	/**
	 * Transient, so it is null after deserialization; every access goes through getChangeSupport
	 * rather than this field directly.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
	    getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
	    getChangeSupport().removePropertyChangeListener(l);
	}

	protected final PropertyChangeSupport getChangeSupport() {
	    // Recreates the support when deserialization left it null; listeners registered before
	    // serialization are not carried over to the new instance.
	    if(changeSupport == null) {
	        changeSupport = new PropertyChangeSupport(this);
	    }
	    return changeSupport;
	}	
	
	/**
	 * @return nrNotaInicio.
	 */
	public Integer getNrNotaInicio() {
		return nrNotaInicio;
	}

	/**
	 * @param nrNotaInicio a nrNotaInicio definir.
	 */
	public void setNrNotaInicio(final Integer nrNotaInicio) {
    	// The old value is captured before assignment so the event can carry both;
    	// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
    	// 10 twice notifies only once.
    	final Object oldValue = this.nrNotaInicio;
		this.nrNotaInicio = nrNotaInicio;
		getChangeSupport().firePropertyChange("nrNotaInicio", oldValue, nrNotaInicio);
	}

	/**
	 * @return nrNotaFinal.
	 */
	public Integer getNrNotaFinal() {
		return nrNotaFinal;
	}

	/**
	 * @param nrNotaFinal a nrNotaFinal definir.
	 */
	public void setNrNotaFinal(final Integer nrNotaFinal) {
    	final Object oldValue = this.nrNotaFinal;
		this.nrNotaFinal = nrNotaFinal;
		getChangeSupport().firePropertyChange("nrNotaFinal", oldValue, nrNotaFinal);
	}

	/**
	 * @return dtInicio.
	 */
	public LocalDate getDtInicio() {
		return dtInicio;
	}

	/**
	 * @param dtInicio a dtInicio definir.
	 */
	public void setDtInicio(final LocalDate dtInicio) {
    	final Object oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		getChangeSupport().firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	/**
	 * @return dtFinal.
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal a dtFinal definir.
	 */
	public void setDtFinal(final LocalDate dtFinal) {
    	final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		getChangeSupport().firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * @return indiceEconomico.
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * @param indiceEconomico a indiceEconomico definir.
	 */
	public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
    	final Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		getChangeSupport().firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * @return cliente.
	 */
	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * @param cliente a cliente definir.
	 */
	public void setCliente(final Pessoa cliente) {
    	final Object oldValue = this.cliente;
		this.cliente = cliente;
		getChangeSupport().firePropertyChange("cliente", oldValue, cliente);
	}

	/**
	 * @return empresa.
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa a empresa definir.
	 */
	public void setEmpresa(final Empresa empresa) {
    	final Object oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return empresaLogada.
	 */
	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	/**
	 * @param empresaLogada a empresaLogada definir.
	 */
	public void setEmpresaLogada(final Empresa empresaLogada) {
    	final Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		getChangeSupport().firePropertyChange("empresaLogada", oldValue, empresaLogada);
	}

	/**
	 * @return dateFormat.
	 */
	public DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * @param dateFormat a dateFormat definir.
	 */
	public void setDateFormat(final DateFormat dateFormat) {
    	final Object oldValue = this.dateFormat;
		this.dateFormat = dateFormat;
		getChangeSupport().firePropertyChange("dateFormat", oldValue, dateFormat);
	}
	
	public OpcaoImpressaoDuplicata getOpcaoImpressaoDuplicata() {
		return opcaoImpressaoDuplicata;
	}
	
	public void setOpcaoImpressaoDuplicata(final OpcaoImpressaoDuplicata opcaoImpressaoDuplicata) {
    	final Object oldValue = this.opcaoImpressaoDuplicata;
		this.opcaoImpressaoDuplicata = opcaoImpressaoDuplicata;
		getChangeSupport().firePropertyChange("opcaoImpressaoDuplicata", oldValue, opcaoImpressaoDuplicata);
	}
	
	public boolean isRangeNrNotaFiscalValido() {
		// Open-ended ranges pass, so a missing start or end is valid. With both set, start 10 and
		// end 5 give false, while 5 and 5 give true.
		return nrNotaInicio == null || nrNotaFinal == null || nrNotaInicio.intValue() <= nrNotaFinal.intValue();
	}
	
	@Deprecated
	public boolean isClienteAbuhler() {
		// A null client code gives false before unboxing, but empresaLogada itself must be set or
		// this throws NullPointerException.
		return empresaLogada.getCdClienteSh() != null 
				&& ClienteSHConstants.CD_ABUHLER == empresaLogada.getCdClienteSh().intValue();
	}
	
	@Deprecated
	public boolean isClienteMats() {
		// Same test as the method above, against a different ClienteSHConstants code.
		return empresaLogada.getCdClienteSh() != null 
				&& ClienteSHConstants.CD_MATS == empresaLogada.getCdClienteSh().intValue();
	}

	public String getDmOpcaoOrdenacao() {
		return dmOpcaoOrdenacao;
	}

	public void setDmOpcaoOrdenacao(final String dmOpcaoOrdenacao) {
    	// The sort option is a free string; no value is checked here.
    	final Object oldValue = this.dmOpcaoOrdenacao;
		this.dmOpcaoOrdenacao = dmOpcaoOrdenacao;
		getChangeSupport().firePropertyChange("dmOpcaoOrdenacao", oldValue, dmOpcaoOrdenacao);
	}	

}
