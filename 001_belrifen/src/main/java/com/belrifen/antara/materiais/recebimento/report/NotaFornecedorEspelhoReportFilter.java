/*
 * Collects the search criteria for a supplier-note report as a serializable bean: company,
 * emission and receipt date ranges, economic index, note number, release flag, note type, issuer,
 * grouping and detail level. Every setter stores its value and then fires a PropertyChangeEvent
 * with the old and new values, so bound input fields stay in step. The Tx getters render the four
 * dates as Joda short-style text, with an empty string for a missing date. The two nested enums
 * each keep a code, returned by getValue, and a display text, returned by toString.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class NotaFornecedorEspelhoReportFilter implements Serializable {

	/**
	 * toString looks up the message key on every call, so the text follows whatever
	 * DefaultMessages returns at that moment. TipoAgrupamento, by contrast, fixes its text once.
	 */
	public static enum EspelhoNota implements EnumDomain {
		
		/**
		 * The first argument is the code that getValue returns: 0, 1 or 2. The second is the
		 * message key that toString resolves.
		 */
		BASICO("0", "BASICO"),
	    SOMENTE_FINANCEIRO  ("1", "SOMENTE_FINANCEIRO"),
	    COMPLETO("2", "COMPLETO");
	    
		private String value;
		private String meaning;	    
	    
		private EspelhoNota(String value, String meaning) {
			this.value   = value;
			this.meaning = meaning;
		}
		
		@Override
		public String getValue() {
			return this.value;
		}
		
		@Override
		public String toString() {
			return DefaultMessages.get(meaning);
		}
	}
	
	/**
	 * The display texts are built when the enum class is initialised and kept in meaning, so later
	 * changes to the message lookup do not alter them.
	 */
	public static enum TipoAgrupamento implements EnumDomain {
		
		CFOP("C", DefaultMessages.get("CFOP")),
		/**
		 * The text is composed of two looked-up messages joined by a single space; the code
		 * returned by getValue stays "S".
		 */
		SEQUENCIA_CFOP("S", DefaultMessages.get("SEQUENCIA") + " " +  DefaultMessages.get("CFOP"));
		
		private String value;
		private String meaning;
		
		private TipoAgrupamento(String value, String meaning) {
			this.value   = value;
			this.meaning = meaning;
		}
		
		@Override
		public String getValue() {			
			return this.value;
		}

		@Override
		public String toString() {
			return this.meaning;
		}		
	}	
	
	private Empresa      empresa;
	/**
	 * No check ties an initial date to its final date; either may be null or later than the other
	 * on its own.
	 */
	private LocalDate    dtEmissaoInicial;
	private LocalDate    dtEmissaoFinal;	
	private LocalDate    dtRecebimentoInicial;
	private LocalDate    dtRecebimentoFinal;	
	private IndiceEconomico indiceEconomico;
	private String       nrNotaFiscalFornecedor;
	private SimNao       dmNotaLiberada;
	private TipoNota     tipoNota;
	private Pessoa       emitente;
	/**
	 * Both selectors start as null; nothing here gives them a default value.
	 */
	private TipoAgrupamento tipoAgrupamento;
	private EspelhoNota     espelhoNota;

	
    /**
     * One support object serves all the setters. It stays silent when old and new values are equal
     * and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add PropertyChangeListener.
     *
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove PropertyChangeListener.
     *
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
	
	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		// Each setter follows the same order: capture the old value, assign the new one, then
		// fire. Listeners that call the getter therefore see the new value.
		Object oldValue = this.dtEmissaoInicial;		
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);				
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		Object oldValue = this.dtEmissaoFinal;		
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);		
	}

	public LocalDate getDtRecebimentoInicial() {
		return dtRecebimentoInicial;
	}

	public void setDtRecebimentoInicial(LocalDate dtRecebimentoInicial) {
		Object oldValue = this.dtRecebimentoInicial;		
		this.dtRecebimentoInicial = dtRecebimentoInicial;
		changeSupport.firePropertyChange("dtRecebimentoInicial", oldValue, dtRecebimentoInicial);
	}

	public LocalDate getDtRecebimentoFinal() {
		return dtRecebimentoFinal;
	}

	public void setDtRecebimentoFinal(LocalDate dtRecebimentoFinal) {
		Object oldValue = this.dtRecebimentoFinal;		
		this.dtRecebimentoFinal = dtRecebimentoFinal;
		changeSupport.firePropertyChange("dtRecebimentoFinal", oldValue, dtRecebimentoFinal);
	}

	public SimNao getDmNotaLiberada() {
		return dmNotaLiberada;
	}

	public void setDmNotaLiberada(SimNao dmNotaLiberada) {
		Object oldValue = this.dmNotaLiberada;		
		this.dmNotaLiberada = dmNotaLiberada;
		changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);		
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;		
		this.empresa = empresa;
		// Setting the same Empresa instance again, or an equal one, fires no event.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);		
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;		
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);		
	}

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		Object oldValue = this.nrNotaFiscalFornecedor;
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
		// The note number is kept as a String as given. Nothing here trims it or checks its
		// format.
		changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
	}
	
	public TipoNota getTipoNota() {
		return tipoNota;
	}

	public void setTipoNota(TipoNota tipoNota) {
		Object oldValue = this.tipoNota;		
		this.tipoNota = tipoNota;
		changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);		
	}

	public Pessoa getEmitente() {
		return emitente;
	}

	public void setEmitente(Pessoa emitente) {
		Object oldValue = this.emitente;		
		this.emitente = emitente;
		changeSupport.firePropertyChange("emitente", oldValue, emitente);		
	}

	public TipoAgrupamento getTipoAgrupamento() {
		return tipoAgrupamento;
	}

	public void setTipoAgrupamento(TipoAgrupamento tipoAgrupamento) {
		Object oldValue = this.tipoAgrupamento;		
		this.tipoAgrupamento = tipoAgrupamento;
		changeSupport.firePropertyChange("tipoAgrupamento", oldValue, tipoAgrupamento);
	}

	public EspelhoNota getEspelhoNota() {
		return espelhoNota;
	}

	public void setEspelhoNota(EspelhoNota espelhoNota) {
		Object oldValue = this.espelhoNota;		
		this.espelhoNota = espelhoNota;
		// Changing the detail level from BASICO to COMPLETO fires one event whose new value is
		// COMPLETO.
		changeSupport.firePropertyChange("espelhoNota", oldValue, espelhoNota);		
	}	
	
	public String getTxDtEmissaoInicial() {
		// Returns an empty string, not null, for a missing date, so a text output shows a blank.
		// Formatting uses the JVM default locale's short style.
		return getDtEmissaoInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissaoInicial());
	}	
	
	public String getTxDtEmissaoFinal() {
		return getDtEmissaoFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissaoFinal());
	}		
	
	public String getTxDtRecebimentoInicial() {
		// Same rule for the receipt range start: an unset date gives "", otherwise the short-style
		// text.
		return getDtRecebimentoInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtRecebimentoInicial());		
	}
	
	public String getTxDtRecebimentoFinal() {
		// The receipt range end follows the same null-to-empty rule as the other three Tx getters.
		return getDtRecebimentoFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtRecebimentoFinal());				  		
	}
	
	
}
