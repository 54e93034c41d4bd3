/*
 * Holds the parameters of one declaration run: the company, the period, the document type for each
 * kind of declaration, and a flag for generating each kind. Every setter stores the new value and
 * then reports the change, with the old and new values, to listeners registered through
 * PropertyChangeSupport, so a bound view can follow the filter. The generating services read the
 * company, the start date and one of the two document types from it.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.enums.TipoDocumentoDFCEnum;
import com.belrifen.antara.enums.TipoDocumentoGIEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DeclaracaoFiscoContabilFilter implements Serializable {

	private TipoDocumentoDFCEnum tipoDocumento;
	private TipoDocumentoGIEnum tipoDocumentoGI;
	
	private Empresa empresa;
	private boolean geraDFC;
	private boolean geraGi;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	/**
	 * Created with this filter as the event source; listeners are added and removed only through
	 * the two methods below.
	 */
	private PropertyChangeSupport changeSupport= new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public TipoDocumentoDFCEnum getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumentoDFCEnum tipoDocumento) {
		// The old value is captured before the assignment so the event can carry both values;
		// PropertyChangeSupport sends nothing when the two are equal and non-null.
		Object oldValue=this.tipoDocumento;
		this.tipoDocumento = tipoDocumento;
		changeSupport.firePropertyChange("tipoDocumento", oldValue, tipoDocumento);
	}
	
	public TipoDocumentoGIEnum getTipoDocumentoGI() {
		return tipoDocumentoGI;
	}

	public void setTipoDocumentoGI(TipoDocumentoGIEnum tipoDocumentoGI) {
		Object oldValue=this.tipoDocumentoGI;
		this.tipoDocumentoGI = tipoDocumentoGI;
		changeSupport.firePropertyChange("tipoDocumentoGI", oldValue, tipoDocumentoGI);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue=this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	/**
	 * Returns the same value as isGeraDFC, and isGI likewise mirrors isGeraGi.
	 */
	public boolean isDFC(){
		return this.geraDFC;
	}
	
	public boolean isGI(){
		return this.geraGi;
	}

	public boolean isGeraDFC() {
		return geraDFC;
	}

	public void setGeraDFC(boolean geraDFC) {
		// The primitive is boxed here and in the event, so listeners receive Boolean values.
		Object oldValue=this.geraDFC;
		this.geraDFC = geraDFC;
		changeSupport.firePropertyChange("geraDFC", oldValue, geraDFC);
	}

	public boolean isGeraGi() {
		return geraGi;
	}

	public void setGeraGi(boolean geraGi) {
		Object oldValue=this.geraGi;
		this.geraGi = geraGi;
		changeSupport.firePropertyChange("geraGi", oldValue, geraGi);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue=this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue=this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

}
