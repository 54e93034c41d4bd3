/*
 * Holds one document attached to a sales order (Pedido), linking it to a GED document version, an
 * uploaded file and two separate sign-offs: a confirmation and an OK. Each sign-off counts as done
 * only when both its user and its date are set. Every setter stores the value and then fires a
 * property-change event through the shared changeSupport, so bound listeners see each change after
 * the field is already updated. The upload path for the file is worked out by
 * PedidoVendaDocumentoNameResolver from the order number and this record's id, so both must be set
 * before the file is saved.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.ged.util.PedidoVendaDocumentoBuilder;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.UploadObject;
import com.belrifen.antara.util.annotation.UploadFile;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.joda.time.format.DateTimeFormat;

public class PedidoVendaDocumento implements PedidoVendaDocumentoInterface {
	
	private Integer idPedidoVendaDocumento;

	private Pedido pedidoVenda;

	private String txObservacao;

	private DocumentoGedVersao documento;

	private Date dataConfirmacao;
	
	private UsuarioAntara usuarioConfirmacao;

	private Date dataOK;
	
	private UsuarioAntara usuarioOK;
	
	private String dmSelecionada;
	
	private String txConfirmacao;

	private Date dataStamp;

	private String usuarioStamp;

	@UploadFile(folder="documento_pedido", value=PedidoVendaDocumentoNameResolver.class)
	private UploadObject arquivo = new UploadObject();

	/**
	 * One builder instance shared by all callers; PedidoVendaDocumentoService uses it to make a
	 * new record from a GED document version and an order.
	 */
	public static final PedidoVendaDocumentoBuilder BUILDER = new PedidoVendaDocumentoBuilder();

	
	/**
	 * Every setter below reports through this object. With PropertyChangeSupport, no event fires
	 * when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Registers a listener for a single property; p must match the literal names the setters pass,
	 * such as "dataOK" or "usuarioConfirmacao".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p,
			PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}
	
	public Integer getIdPedidoVendaDocumento() {
		return idPedidoVendaDocumento;
	}

	public void setIdPedidoVendaDocumento(Integer idPedidoVendaDocumento) {
		Object oldValue = this.idPedidoVendaDocumento;
		this.idPedidoVendaDocumento = idPedidoVendaDocumento;
		changeSupport.firePropertyChange("idPedidoVendaDocumento", oldValue, idPedidoVendaDocumento);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public DocumentoGedVersao getDocumento() {
		return documento;
	}

	public void setDocumento(DocumentoGedVersao documento) {
		Object oldValue = this.documento;
		this.documento = documento;
		changeSupport.firePropertyChange("documento", oldValue, documento);
	}

	public Date getDataConfirmacao() {
		return dataConfirmacao;
	}

	public void setDataConfirmacao(Date dataConfirmacao) {
		Object oldValue = this.dataConfirmacao;
		this.dataConfirmacao = dataConfirmacao;
		changeSupport.firePropertyChange("dataConfirmacao", oldValue, dataConfirmacao);
	}

	public UsuarioAntara getUsuarioConfirmacao() {
		return usuarioConfirmacao;
	}

	public void setUsuarioConfirmacao(UsuarioAntara usuarioConfirmacao) {
		Object oldValue = this.usuarioConfirmacao;
		this.usuarioConfirmacao = usuarioConfirmacao;
		changeSupport.firePropertyChange("usuarioConfirmacao", oldValue, usuarioConfirmacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Pedido getPedidoVenda() {
		return pedidoVenda;
	}

	public void setPedidoVenda(Pedido pedidoVenda) {
		Object oldValue = this.pedidoVenda;
		this.pedidoVenda = pedidoVenda;
		changeSupport.firePropertyChange("pedidoVenda", oldValue, pedidoVenda);
	}

	/**
	 * True only when both the confirming user and the confirmation date are set; if either one is
	 * null the document counts as unconfirmed.
	 */
	public Boolean isConfirmed() {
		return getUsuarioConfirmacao() != null && getDataConfirmacao() != null;
	}
	
	/**
	 * Works like isConfirmed but checks the OK user and OK date, which are kept apart from the
	 * confirmation pair.
	 */
	public Boolean isOK() {
		return getUsuarioOK() != null && getDataOK() != null;
	}
	
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}
	
	public UploadObject getArquivo() {
		return this.arquivo;
	}
	
	public void setArquivo(UploadObject arquivo) {
		Object oldValue = this.arquivo;
		this.arquivo = arquivo;
		changeSupport.firePropertyChange("arquivo", oldValue, arquivo);
	}
	
	/**
	 * Expects documento to be set; the result is true when the linked GED version has a file of
	 * its own.
	 */
	public Boolean existsDocumentoOrigem() {
		return getDocumento().getArquivo() != null;
	}
	
	public Date getDataOK() {
		return dataOK;
	}
	
	public void setDataOK(Date dataOK) {
		Object oldValue = this.dataOK;
		this.dataOK = dataOK;
		changeSupport.firePropertyChange("dataOK", oldValue, dataOK);
	}
	public UsuarioAntara getUsuarioOK() {
		return usuarioOK;
	}
	
	public void setUsuarioOK(UsuarioAntara usuarioOK) {
		Object oldValue = this.usuarioOK;
		this.usuarioOK = usuarioOK;
		changeSupport.firePropertyChange("usuarioOK", oldValue, usuarioOK);
	}

	/**
	 * The text is rebuilt on every call from the confirmation date and user, and the stored
	 * txConfirmacao field is not read. The result is the short Joda date-time, then the "POR"
	 * message, then the user's formatted string, joined by spaces. If either value is missing it
	 * returns null.
	 */
	public String getTxConfirmacao() {
		if (getDataConfirmacao() != null && getUsuarioConfirmacao() != null) {
			return DateTimeFormat.shortDateTime().print(getDataConfirmacao().getTime()) + " "
					+ DefaultMessages.get("POR") + " " + getUsuarioConfirmacao().toFormattedString() ;
		}
		return null;
	}
	
	/**
	 * The value set here only updates the field and fires the event; getTxConfirmacao never
	 * returns it.
	 */
	public void setTxConfirmacao(String txConfirmacao) {
		Object oldValue = this.txConfirmacao;
		this.txConfirmacao = txConfirmacao;
		changeSupport.firePropertyChange("txConfirmacao", oldValue, txConfirmacao);
	}

	
}
