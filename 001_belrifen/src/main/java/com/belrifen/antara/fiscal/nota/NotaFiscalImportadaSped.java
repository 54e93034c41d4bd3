/*
 * Carries the header of one imported fiscal note as a bound JavaBean: plain fields for codes,
 * numbers, dates and amounts, three lists for complementary information, titles and items, and a
 * user and date stamp. Every setter follows the same order: it reads the old value, stores the new
 * one, then fires a PropertyChangeEvent named after the property through the one shared
 * PropertyChangeSupport. Any listener registered with addPropertyChangeListener therefore sees
 * each change after it has taken effect. Getters return fields directly, and nothing validates,
 * defaults or copies the values passed in.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable reaches the change support as well; PropertyChangeSupport writes only listeners
 * that are themselves serializable, so other listeners are gone after a round trip and must be
 * registered again.
 */
public class NotaFiscalImportadaSped implements Serializable{

	private Integer idNotaFiscalImportada;
	/**
	 * Code fields such as this one take any string; null and empty are stored and broadcast
	 * unchanged, since no setter checks them.
	 */
	private String dmTipoOperacao;
	private String dmTipoEmitente;
	private Integer cdPessoa;
	private String cdModelo;
	private Integer cdSituacao;
	private String nrSerie;
	private Integer nrNotaFiscal;
	private Integer nrChaveNFe;
	/**
	 * Joda LocalDate holds a calendar date without time or zone, unlike dataStamp, which is a
	 * java.util.Date.
	 */
	private LocalDate dtEmissao;
	private LocalDate dtEntradaSaida;
	/**
	 * Amounts are nullable Double, so null means unset and differs from 0.0; code that adds them
	 * must guard against unboxing a null.
	 */
	private Double vlTotal;
	private String dmPagamento;
	private Double vlDesconto;
	private Double vlAbatimentoNT;
	private Double vlMercadoria;
	private String dmTipoFrente;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlOutrasDespesas;
	private Double vlBaseCalculoIcms;
	private Double vlIcms;
	private Double vlBaseCalculoIcmsSub;
	private Double vlIcmsSituacaoTributaria;
	private Double vlIpi;
	private Double vlPis;
	private Double vlCofins;
	private Double vlPisSituacaoTributaria;
	private Double vlCofinsSituacaoTributaria;
	/**
	 * Empresa is kept by reference; edits made to that object after setting it fire no event here,
	 * since only the setter notifies.
	 */
	private Empresa empresa;
	/**
	 * The three lists are held by the reference passed to their setters and stay null until set.
	 */
	private List<InformacaoComplementarNotaFiscal> informacoesComplementares;
	private List<TituloImportadoSped> titulos;
	private List<ItemNotaFiscalImportadaSped> itens;
	private String usuarioStamp;
       private Date dataStamp;
	
	
	
	 /**
	  * Built with this as the event source, so every event's getSource() is this note; it is the
	  * only place listeners are kept.
	  */
	 private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	  


	    /**
	     * A null listener is ignored, and the same listener added twice is called twice for each
	     * event.
	     */
	    public void addPropertyChangeListener(PropertyChangeListener l) {
	        // Listeners registered here receive events for all properties; PropertyChangeSupport
	        // also offers per-property registration, which this class does not expose.
	        changeSupport.addPropertyChangeListener(l);
	    }

	    /**
	     * Removes one registration per call; a listener added twice stays registered once, and an
	     * unknown or null one is ignored.
	     */
	    public void removePropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.removePropertyChangeListener(l);
	    }

	    public Integer getIdNotaFiscalImportada() {
	    	return idNotaFiscalImportada;
	    }
	    public void setIdNotaFiscalImportada(Integer idNotaFiscalImportada) {
	    	// The old value must be read before the assignment, or the event would see equal
	    	// values and, for non-null ones, not fire at all.
	    	Integer oldValue = this.idNotaFiscalImportada;
	    	this.idNotaFiscalImportada = idNotaFiscalImportada;
	        // No event fires when old and new are equal and non-null: setting 5 over 5 is silent,
	        // while null to null or null to 5 fires.
	        changeSupport.firePropertyChange("idNotaFiscalImportada", oldValue, idNotaFiscalImportada);
	    }

	    public String getDmTipoOperacao() {
	    	return dmTipoOperacao;
	    }
	    public void setDmTipoOperacao(String dmTipoOperacao) {
	    	String oldValue = this.dmTipoOperacao;
	    	this.dmTipoOperacao = dmTipoOperacao;
	        changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
	    }

	    public String getDmTipoEmitente() {
	    	return dmTipoEmitente;
	    }
	    public void setDmTipoEmitente(String dmTipoEmitente) {
	    	String oldValue = this.dmTipoEmitente;
	    	this.dmTipoEmitente = dmTipoEmitente;
	        changeSupport.firePropertyChange("dmTipoEmitente", oldValue, dmTipoEmitente);
	    }

	    public Integer getCdPessoa() {
	    	return cdPessoa;
	    }
	    public void setCdPessoa(Integer cdPessoa) {
	    	Integer oldValue = this.cdPessoa;
	    	this.cdPessoa = cdPessoa;
	        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	    }

	    public String getCdModelo() {
	    	return cdModelo;
	    }
	    public void setCdModelo(String cdModelo) {
	    	String oldValue = this.cdModelo;
	    	this.cdModelo = cdModelo;
	        changeSupport.firePropertyChange("cdModelo", oldValue, cdModelo);
	    }

	    public Integer getCdSituacao() {
	    	return cdSituacao;
	    }
	    public void setCdSituacao(Integer cdSituacao) {
	    	Integer oldValue = this.cdSituacao;
	    	this.cdSituacao = cdSituacao;
	        changeSupport.firePropertyChange("cdSituacao", oldValue, cdSituacao);
	    }

	    public String getNrSerie() {
	    	return nrSerie;
	    }
	    public void setNrSerie(String nrSerie) {
	    	String oldValue = this.nrSerie;
	    	this.nrSerie = nrSerie;
	        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	    }

	    public Integer getNrNotaFiscal() {
	    	return nrNotaFiscal;
	    }
	    public void setNrNotaFiscal(Integer nrNotaFiscal) {
	    	Integer oldValue = this.nrNotaFiscal;
	    	this.nrNotaFiscal = nrNotaFiscal;
	        changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	    }

	    public Integer getNrChaveNFe() {
	    	return nrChaveNFe;
	    }
	    public void setNrChaveNFe(Integer nrChaveNFe) {
	    	Integer oldValue = this.nrChaveNFe;
	    	this.nrChaveNFe = nrChaveNFe;
	        changeSupport.firePropertyChange("nrChaveNFe", oldValue, nrChaveNFe);
	    }

	    public LocalDate getDtEmissao() {
	    	return dtEmissao;
	    }
	    public void setDtEmissao(LocalDate dtEmissao) {
	    	LocalDate oldValue = this.dtEmissao;
	    	this.dtEmissao = dtEmissao;
	        // Joda LocalDate is immutable, so the values carried in the event stay as they were
	        // when it fired.
	        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	    }

	    public LocalDate getDtEntradaSaida() {
	    	return dtEntradaSaida;
	    }
	    public void setDtEntradaSaida(LocalDate dtEntradaSaida) {
	    	LocalDate oldValue = this.dtEntradaSaida;
	    	this.dtEntradaSaida = dtEntradaSaida;
	        changeSupport.firePropertyChange("dtEntradaSaida", oldValue, dtEntradaSaida);
	    }

	    public Double getVlTotal() {
	    	return vlTotal;
	    }
	    public void setVlTotal(Double vlTotal) {
	    	Double oldValue = this.vlTotal;
	    	this.vlTotal = vlTotal;
	        // Equality goes through Double.equals: 10.0 over 10.0 fires nothing, while 0.0 over
	        // -0.0 fires because their bit patterns differ.
	        changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	    }

	    public String getDmPagamento() {
	    	return dmPagamento;
	    }
	    public void setDmPagamento(String dmPagamento) {
	    	String oldValue = this.dmPagamento;
	    	this.dmPagamento = dmPagamento;
	        changeSupport.firePropertyChange("dmPagamento", oldValue, dmPagamento);
	    }

	    public Double getVlDesconto() {
	    	return vlDesconto;
	    }
	    public void setVlDesconto(Double vlDesconto) {
	    	Double oldValue = this.vlDesconto;
	    	this.vlDesconto = vlDesconto;
	        changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	    }

	    public Double getVlAbatimentoNT() {
	    	return vlAbatimentoNT;
	    }
	    public void setVlAbatimentoNT(Double vlAbatimentoNT) {
	    	Double oldValue = this.vlAbatimentoNT;
	    	this.vlAbatimentoNT = vlAbatimentoNT;
	        changeSupport.firePropertyChange("vlAbatimentoNT", oldValue, vlAbatimentoNT);
	    }

	    public Double getVlMercadoria() {
	    	return vlMercadoria;
	    }
	    public void setVlMercadoria(Double vlMercadoria) {
	    	Double oldValue = this.vlMercadoria;
	    	this.vlMercadoria = vlMercadoria;
	        changeSupport.firePropertyChange("vlMercadoria", oldValue, vlMercadoria);
	    }

	    public String getDmTipoFrente() {
	    	return dmTipoFrente;
	    }
	    public void setDmTipoFrente(String dmTipoFrente) {
	    	String oldValue = this.dmTipoFrente;
	    	this.dmTipoFrente = dmTipoFrente;
	        // Each property name string matches its field name, which listeners rely on to tell
	        // properties apart; renaming a field means changing its string too.
	        changeSupport.firePropertyChange("dmTipoFrente", oldValue, dmTipoFrente);
	    }

	    public Double getVlFrete() {
	    	return vlFrete;
	    }
	    public void setVlFrete(Double vlFrete) {
	    	Double oldValue = this.vlFrete;
	    	this.vlFrete = vlFrete;
	        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	    }

	    public Double getVlSeguro() {
	    	return vlSeguro;
	    }
	    public void setVlSeguro(Double vlSeguro) {
	    	Double oldValue = this.vlSeguro;
	    	this.vlSeguro = vlSeguro;
	        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	    }

	    public Double getVlOutrasDespesas() {
	    	return vlOutrasDespesas;
	    }
	    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
	    	Double oldValue = this.vlOutrasDespesas;
	    	this.vlOutrasDespesas = vlOutrasDespesas;
	        changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
	    }

	    public Double getVlBaseCalculoIcms() {
	    	return vlBaseCalculoIcms;
	    }
	    public void setVlBaseCalculoIcms(Double vlBaseCalculoIcms) {
	    	Double oldValue = this.vlBaseCalculoIcms;
	    	this.vlBaseCalculoIcms = vlBaseCalculoIcms;
	        changeSupport.firePropertyChange("vlBaseCalculoIcms", oldValue, vlBaseCalculoIcms);
	    }

	    public Double getVlIcms() {
	    	return vlIcms;
	    }
	    public void setVlIcms(Double vlIcms) {
	    	Double oldValue = this.vlIcms;
	    	this.vlIcms = vlIcms;
	        changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	    }

	    public Double getVlBaseCalculoIcmsSub() {
	    	return vlBaseCalculoIcmsSub;
	    }
	    public void setVlBaseCalculoIcmsSub(Double vlBaseCalculoIcmsSub) {
	    	Double oldValue = this.vlBaseCalculoIcmsSub;
	    	this.vlBaseCalculoIcmsSub = vlBaseCalculoIcmsSub;
	        changeSupport.firePropertyChange("vlBaseCalculoIcmsSub", oldValue, vlBaseCalculoIcmsSub);
	    }

	    public Double getVlIcmsSituacaoTributaria() {
	    	return vlIcmsSituacaoTributaria;
	    }
	    public void setVlIcmsSituacaoTributaria(Double vlIcmsSituacaoTributaria) {
	    	Double oldValue = this.vlIcmsSituacaoTributaria;
	    	this.vlIcmsSituacaoTributaria = vlIcmsSituacaoTributaria;
	        changeSupport.firePropertyChange("vlIcmsSituacaoTributaria", oldValue, vlIcmsSituacaoTributaria);
	    }

	    public Double getVlIpi() {
	    	return vlIpi;
	    }
	    public void setVlIpi(Double vlIpi) {
	    	Double oldValue = this.vlIpi;
	    	this.vlIpi = vlIpi;
	        changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
	    }

	    public Double getVlPis() {
	    	return vlPis;
	    }
	    public void setVlPis(Double vlPis) {
	    	Double oldValue = this.vlPis;
	    	this.vlPis = vlPis;
	        changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
	    }

	    public Double getVlCofins() {
	    	return vlCofins;
	    }
	    public void setVlCofins(Double vlCofins) {
	    	Double oldValue = this.vlCofins;
	    	this.vlCofins = vlCofins;
	        changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
	    }

	    public Double getVlPisSituacaoTributaria() {
	    	return vlPisSituacaoTributaria;
	    }
	    public void setVlPisSituacaoTributaria(Double vlPisSituacaoTributaria) {
	    	Double oldValue = this.vlPisSituacaoTributaria;
	    	this.vlPisSituacaoTributaria = vlPisSituacaoTributaria;
	        changeSupport.firePropertyChange("vlPisSituacaoTributaria", oldValue, vlPisSituacaoTributaria);
	    }

	    public Double getVlCofinsSituacaoTributaria() {
	    	return vlCofinsSituacaoTributaria;
	    }
	    public void setVlCofinsSituacaoTributaria(Double vlCofinsSituacaoTributaria) {
	    	Double oldValue = this.vlCofinsSituacaoTributaria;
	    	this.vlCofinsSituacaoTributaria = vlCofinsSituacaoTributaria;
	        changeSupport.firePropertyChange("vlCofinsSituacaoTributaria", oldValue, vlCofinsSituacaoTributaria);
	    }

		/**
		 * @return the empresa
		 */
		public Empresa getEmpresa() {
			// Getters hand back the stored reference, so callers share the same Empresa, lists and
			// Date objects.
			return empresa;
		}

		/**
		 * @param empresa the empresa to set
		 */
		public void setEmpresa(Empresa empresa) {
			// Typed Object rather than Empresa; firePropertyChange takes Object, so the wider type
			// changes nothing.
			Object oldValue = this.empresa;
			this.empresa = empresa;
			// Whether an event fires for a different but equal Empresa depends on Empresa.equals.
			changeSupport.firePropertyChange("empresa", oldValue, empresa);
		}

		/**
		 * @return the usuarioStamp
		 */
		public String getUsuarioStamp() {
			return usuarioStamp;
		}

		/**
		 * @param usuarioStamp the usuarioStamp to set
		 */
		public void setUsuarioStamp(String usuarioStamp) {
			String oldValue = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
			// usuarioStamp and dataStamp are plain properties here: nothing in this class fills
			// them in, so callers set them like any other field.
			changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
		}

		/**
		 * @return the dataStamp
		 */
		public Date getDataStamp() {
			return dataStamp;
		}

		/**
		 * @param dataStamp the dataStamp to set
		 */
		public void setDataStamp(Date dataStamp) {
			Date oldValue = this.dataStamp;
			this.dataStamp = dataStamp;
			// Date is mutable and kept by reference, so changing it in place with setTime fires no
			// event; pass a new Date to notify listeners.
			changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
		}

		/**
		 * @return the informacoesComplementares
		 */
		public List<InformacaoComplementarNotaFiscal> getInformacoesComplementares() {
			return informacoesComplementares;
		}

		/**
		 * @param informacoesComplementares the informacoesComplementares to set
		 */
		public void setInformacoesComplementares(
				List<InformacaoComplementarNotaFiscal> informacoesComplementares) {
			List<InformacaoComplementarNotaFiscal> oldValue = this.informacoesComplementares;
			// The caller's list is kept, not copied: later adds or removes on it fire nothing, and
			// only a new call here notifies.
			this.informacoesComplementares = informacoesComplementares;
			// List.equals compares elements, so passing the same list again, or another list with
			// equal elements in the same order, fires no event.
			changeSupport.firePropertyChange("informacoesComplementares", oldValue, informacoesComplementares);
		}

		/**
		 * @return the titulos
		 */
		public List<TituloImportadoSped> getTitulos() {
			return titulos;
		}

		/**
		 * @param titulos the titulos to set
		 */
		public void setTitulos(List<TituloImportadoSped> titulos) {
			List<TituloImportadoSped> oldValue = this.titulos;
			this.titulos = titulos;
			// Same reference and equality rules as informacoesComplementares: elements changed in
			// the list itself raise no event.
			changeSupport.firePropertyChange("titulos", oldValue, titulos);
		}

		/**
		 * @return the itens
		 */
		public List<ItemNotaFiscalImportadaSped> getItens() {
			return itens;
		}

		/**
		 * @param itens the itens to set
		 */
		public void setItens(List<ItemNotaFiscalImportadaSped> itens) {
			List<ItemNotaFiscalImportadaSped> oldValue = this.itens;
			this.itens = itens;
			// Items follow the same rules; a changed item list must go through this setter for
			// listeners to hear of it.
			changeSupport.firePropertyChange("itens", oldValue, itens);
		}
	
}
