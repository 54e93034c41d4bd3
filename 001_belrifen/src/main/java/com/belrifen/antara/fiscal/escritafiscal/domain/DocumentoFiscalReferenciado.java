/*
 * Holds one fiscal document that another document refers to, as a serializable JavaBean. It
 * records the operation and issuer indicators, the document model, date and numbering, the
 * issuer's identifiers and state, an audit stamp, and optional links to a NotaFiscal, NotaCliente
 * or NotaFornecedor. Every setter follows the same order: it saves the current value, assigns the
 * new one, and then notifies the listeners registered through the add and remove methods. No
 * setter validates its input or clears any other field, so the bean accepts any mix of nulls.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.IndicadorEmitenteTitulo;
import com.belrifen.antara.enums.IndicadorOperacao;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.EstadoIbge;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class DocumentoFiscalReferenciado implements Serializable
{
    private Integer idDocumentoFiscalReferenciado;
    /**
     * Link to the complementary-information record; whether replacing it fires an event depends on
     * that type's equals.
     */
    private InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal;
    /**
     * Kept as a java.util.Date reference, unlike dataDocumento, which is an immutable Joda
     * LocalDate.
     */
    private Date dataStamp;
    private String usuarioStamp;
    private IndicadorOperacao indicadorOperacao;
    private IndicadorEmitenteTitulo indicadorEmitenteTitulo;
    private String codParticipanteEmitente;
    private ModeloDocumento modeloDocumento;
    private LocalDate dataDocumento;
    private String serieDocFiscal;
    private Integer subSerieDocFiscal;
    private Integer numeroDocFiscal;
    /**
     * Stored exactly as given; neither its length nor its content is checked.
     */
    private String refNFe;
    private EstadoIbge estadoIbge;
    private String cnpjEmitente;
    private String cpfEmitente;
    private String ieEmitente;
    /**
     * The three links to nota types are independent fields, so a bean can reference several of
     * them or none.
     */
    private NotaFiscal notaFiscal;
    private NotaCliente notaCliente;
    private NotaFornecedor notaFornecedor;






    /**
     * Built per instance with this bean as the event source, so each event from the setters
     * reports this object. It also holds the registered listeners; when the bean is serialized,
     * PropertyChangeSupport writes only the listeners that are themselves serializable.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        // A null listener is ignored without an exception. A listener added twice is notified
        // twice for each change.
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        // Removing a listener that was never added does nothing. If it was added twice, one
        // removal takes away one of its two notifications.
        changeSupport.removePropertyChangeListener(l);
    }
    


	/* Bean accessors */
	/**
	 * @return the idDocumentoFiscalReferenciado
	 */
	public Integer getIdDocumentoFiscalReferenciado() {
		return idDocumentoFiscalReferenciado;
	}

	/**
	 * @param idDocumentoFiscalReferenciado
	 *            the idDocumentoFiscalReferenciado to set
	 */
	public void setIdDocumentoFiscalReferenciado(
			Integer idDocumentoFiscalReferenciado) {
		// The old value is captured before the assignment because the event needs both values. The
		// event fires after the field is updated, so a listener that calls the getter already sees
		// the new value.
		Integer oldValue = this.idDocumentoFiscalReferenciado;
		this.idDocumentoFiscalReferenciado = idDocumentoFiscalReferenciado;
		// PropertyChangeSupport skips the event only when the old and new values are equal and
		// both non-null. For example, setting 10 over 10 is silent, while setting null over null
		// still fires.
		changeSupport.firePropertyChange("idDocumentoFiscalReferenciado", oldValue, idDocumentoFiscalReferenciado);
	}

	/**
	 * @return the indicadorOperacao
	 */
	public IndicadorOperacao getIndicadorOperacao() {
		return indicadorOperacao;
	}

	/**
	 * @param indicadorOperacao
	 *            the indicadorOperacao to set
	 */
	public void setIndicadorOperacao(IndicadorOperacao indicadorOperacao) {
		IndicadorOperacao oldValue = this.indicadorOperacao;
		this.indicadorOperacao = indicadorOperacao;
		// Enum constants are compared by equals, so assigning the constant already stored fires no
		// event.
		changeSupport.firePropertyChange("indicadorOperacao", oldValue, indicadorOperacao);
	}

	/**
	 * @return the indicadorEmitenteTitulo
	 */
	public IndicadorEmitenteTitulo getIndicadorEmitenteTitulo() {
		return indicadorEmitenteTitulo;
	}

	/**
	 * @param indicadorEmitenteTitulo
	 *            the indicadorEmitenteTitulo to set
	 */
	public void setIndicadorEmitenteTitulo(IndicadorEmitenteTitulo indicadorEmitenteTitulo) {
		IndicadorEmitenteTitulo oldValue = this.indicadorEmitenteTitulo;
		this.indicadorEmitenteTitulo = indicadorEmitenteTitulo;
		changeSupport.firePropertyChange("indicadorEmitenteTitulo", oldValue, indicadorEmitenteTitulo);
	}

	/**
	 * @return the codParticipanteEmitente
	 */
	public String getCodParticipanteEmitente() {
		return codParticipanteEmitente;
	}

	/**
	 * @param codParticipanteEmitente
	 *            the codParticipanteEmitente to set
	 */
	public void setCodParticipanteEmitente(String codParticipanteEmitente) {
		String oldValue = this.codParticipanteEmitente;
		this.codParticipanteEmitente = codParticipanteEmitente;
		// Setting a code equal in content to the current one is silent, even when it is a
		// different String instance.
		changeSupport.firePropertyChange("codParticipanteEmitente", oldValue, codParticipanteEmitente);
	}

	/**
	 * @return modelo
	 */
	public ModeloDocumento getModeloDocumento() {
		return modeloDocumento;
	}

	/**
	 * @param modeloDocumento
	 *            the modeloDocumento to set
	 */
	public void setModeloDocumento(ModeloDocumento modeloDocumento) {
		ModeloDocumento oldValue = this.modeloDocumento;
		this.modeloDocumento = modeloDocumento;
		// Same pattern as the other setters: assign first, then notify with the old and new
		// constants.
		changeSupport.firePropertyChange("modeloDocumento", oldValue, modeloDocumento);
	}

	/**
	 * @return the informacaoComplementarNotaFiscal
	 */
	public InformacaoComplementarNotaFiscal getInformacaoComplementarNotaFiscal() {
		return informacaoComplementarNotaFiscal;
	}

	/**
	 * @param informacaoComplementarNotaFiscal
	 *            the informacaoComplementarNotaFiscal to set
	 */
	public void setInformacaoComplementarNotaFiscal(InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal) {
		InformacaoComplementarNotaFiscal oldValue = this.informacaoComplementarNotaFiscal;
		this.informacaoComplementarNotaFiscal = informacaoComplementarNotaFiscal;
		// Only the reference is replaced; nothing links the other object back to this document.
		changeSupport.firePropertyChange("informacaoComplementarNotaFiscal", oldValue, informacaoComplementarNotaFiscal);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp
	 *            the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// The caller's Date object is stored as it is. Mutating that object later changes this
		// bean without firing any event.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public void setDataDocumento(LocalDate dataDocumento) {
		LocalDate oldValue = this.dataDocumento;
		this.dataDocumento = dataDocumento;
		// LocalDate is immutable, so this setter is the only way the date changes. An equal date,
		// such as the same day built separately, fires nothing.
		changeSupport.firePropertyChange("dataDocumento", oldValue, dataDocumento);
	}
	
	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	/**
	 * @param serieDocFiscal
	 *            the serieDocFiscal to set
	 */
	public void setSerieDocFiscal(String serieDocFiscal) {
		String oldValue = this.serieDocFiscal;
		this.serieDocFiscal = serieDocFiscal;
		changeSupport.firePropertyChange("serieDocFiscal", oldValue, serieDocFiscal);
	}

	/**
	 * @return the serieDocFiscal
	 */
	public String getSerieDocFiscal() {
		return serieDocFiscal;
	}

	/**
	 * @param subSerieDocFiscal
	 *            the subSerieDocFiscal to set
	 */
	public void setSubSerieDocFiscal(Integer subSerieDocFiscal) {
		Integer oldValue = this.subSerieDocFiscal;
		this.subSerieDocFiscal = subSerieDocFiscal;
		// Integer values are compared by value, so two separately boxed 1s count as equal and no
		// event fires.
		changeSupport.firePropertyChange("subSerieDocFiscal", oldValue, subSerieDocFiscal);
	}

	/**
	 * @return the subSerieDocFiscal
	 */
	public Integer getSubSerieDocFiscal() {
		return subSerieDocFiscal;
	}

	/**
	 * @param numeroDocFiscal
	 *            the numeroDocFiscal to set
	 */
	public void setNumeroDocFiscal(Integer numeroDocFiscal) {
		Integer oldValue = this.numeroDocFiscal;
		this.numeroDocFiscal = numeroDocFiscal;
		changeSupport.firePropertyChange("numeroDocFiscal", oldValue, numeroDocFiscal);
	}

	/**
	 * @return the numeroDocFiscal
	 */
	public Integer getNumeroDocFiscal() {
		return numeroDocFiscal;
	}

	/**
	 * @param refNFe
	 *            the refNFe to set
	 */
	public void setRefNFe(String refNFe) {
		String oldValue = this.refNFe;
		this.refNFe = refNFe;
		// Whatever string is passed becomes the reference key. An empty string and null are
		// different values, so changing null to "" fires an event.
		changeSupport.firePropertyChange("refNFe", oldValue, refNFe);
	}

	/**
	 * @return the refNFe
	 */
	public String getRefNFe() {
		return refNFe;
	}

	/**
	 * @param estadoIbge
	 *            the estadoIbge to set
	 */
	public void setEstadoIbge(EstadoIbge estadoIbge) {
		EstadoIbge oldValue = this.estadoIbge;
		this.estadoIbge = estadoIbge;
		changeSupport.firePropertyChange("estadoIbge", oldValue, estadoIbge);
	}

	/**
	 * @return the estadoIbge
	 */
	public EstadoIbge getEstadoIbge() {
		return estadoIbge;
	}

	/**
	 * @param cnpjEmitente
	 *            the cnpjEmitente to set
	 */
	public void setCnpjEmitente(String cnpjEmitente) {
		String oldValue = this.cnpjEmitente;
		this.cnpjEmitente = cnpjEmitente;
		// Stored without any format check. Because old and new are compared with equals, the same
		// digits with or without punctuation count as a change.
		changeSupport.firePropertyChange("cnpjEmitente", oldValue, cnpjEmitente);
	}

	/**
	 * @return the cnpjEmitente
	 */
	public String getCnpjEmitente() {
		return cnpjEmitente;
	}

	/**
	 * @return the notaFiscal
	 */
	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	/**
	 * @param notaFiscal
	 *            the notaFiscal to set
	 */
	public void setNotaFiscal(NotaFiscal notaFiscal) {
		NotaFiscal oldValue = this.notaFiscal;
		this.notaFiscal = notaFiscal;
		// Setting this link does not touch notaCliente or notaFornecedor.
		changeSupport.firePropertyChange("notaFiscal", oldValue, notaFiscal);
	}

	/**
	 * @return the notaCliente
	 */
	public NotaCliente getNotaCliente() {
		return notaCliente;
	}

	/**
	 * @param notaCliente
	 *            the notaCliente to set
	 */
	public void setNotaCliente(NotaCliente notaCliente) {
		Object oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		// Typing oldValue as Object does not change the comparison; firePropertyChange still uses
		// the runtime equals.
		changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}

	/**
	 * @return the notaFornecedor
	 */
	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	/**
	 * @param notaFornecedor
	 *            the notaFornecedor to set
	 */
	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		Object oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	public String getCpfEmitente() {
		return cpfEmitente;
	}

	public void setCpfEmitente(String cpfEmitente) {
		Object oldValue = this.cpfEmitente;
		this.cpfEmitente = cpfEmitente;
		// Like cnpjEmitente, it is stored as given. The setter does not clear cnpjEmitente, so
		// both can be set at once.
		changeSupport.firePropertyChange("cpfEmitente", oldValue, cpfEmitente);
	}

	public String getIeEmitente() {
		return ieEmitente;
	}

	public void setIeEmitente(String ieEmitente) {
		Object oldValue = this.ieEmitente;
		this.ieEmitente = ieEmitente;
		// Stored and notified the same way as the other issuer identifiers.
		changeSupport.firePropertyChange("ieEmitente", oldValue, ieEmitente);
	}
	
}
