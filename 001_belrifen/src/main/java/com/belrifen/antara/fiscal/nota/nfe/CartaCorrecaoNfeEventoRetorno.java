/*
 * Receives the reply to one correction event. When XStream processes these annotations, its
 * aliases map short XML element names onto descriptive fields. Each setter stores the value and
 * then notifies listeners through a per-instance PropertyChangeSupport. The object points back to
 * its CartaCorrecaoNfe, whose listEventoRetorno holds such replies, and setting either side leaves
 * the other unchanged.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoAmbiente;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CartaCorrecaoNfeEventoRetorno implements Serializable {
	
	/**
	 * idEvento has no alias, so under XStream's default mapping it pairs with an element named
	 * idEvento.
	 */
	private Integer idEvento;

	@XStreamAlias("tpAmb")
	private TipoAmbiente dmTipoAmbiente;
	
	@XStreamAlias("verAplic")
	private String nrVersaoAplicacao;
	
	/**
	 * The cOrgao element lands in a field named cdUf, so code that reads this value must use
	 * getCdUf, not a name matching the XML.
	 */
	@XStreamAlias("cOrgao")
	private Integer cdUf;
	
	/**
	 * The status is converted to an Integer, so a non-numeric cStat text fails conversion instead
	 * of being kept as text.
	 */
	@XStreamAlias("cStat")
	private Integer cdStatusResposta;
	
	@XStreamAlias("xMotivo")
	private String txDescResposta;
	
	@XStreamAlias("chNFe")
	private String nrChaveNfe;
	
	@XStreamAlias("tpEvento")
	private Integer cdTipoEvento;
	
	@XStreamAlias("xEvento")
	private String txDescEvento;
	
	/**
	 * nSeqEvento maps to sqEvento, the same name the send-side class uses for its sequence, so a
	 * reply can be matched to a sent event by value.
	 */
	@XStreamAlias("nSeqEvento")
	private Integer sqEvento;
	
	/**
	 * CNPJDest feeds this field. txEmail below has no alias and keeps its own name.
	 */
	@XStreamAlias("CNPJDest")
	private String nrCpfCnpj;
	private String txEmail;
	
	@XStreamAlias("dhRegEvento")
	private LocalDate dtRegistro;
	
	/**
	 * nProt is kept as a String, so any leading zeros in the reply text survive.
	 */
	@XStreamAlias("nProt")
	private String nrProtocolo;

	/**
	 * A back-reference with no alias. Setting it does not add this reply to the letter's
	 * listEventoRetorno.
	 */
	private CartaCorrecaoNfe cartaCorrecaoNfe;

	/**
	 * Listener registry. Old and new values that are equal and non-null produce no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removing a listener that was never added does nothing and throws nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdEvento() {
		return idEvento;
	}

	/**
	 * The field is null on a new object, so its first set fires an event from null.
	 */
	public void setIdEvento(Integer idEvento) {
		Integer oldValue = this.idEvento;
		this.idEvento = idEvento;
		changeSupport.firePropertyChange("idEvento", oldValue, idEvento);
	}

	public TipoAmbiente getDmTipoAmbiente() {
		return dmTipoAmbiente;
	}

	public void setDmTipoAmbiente(TipoAmbiente dmTipoAmbiente) {
		TipoAmbiente oldValue = this.dmTipoAmbiente;
		this.dmTipoAmbiente = dmTipoAmbiente;
		changeSupport.firePropertyChange("dmTipoAmbiente", oldValue, dmTipoAmbiente);
	}

	public String getNrVersaoAplicacao() {
		return nrVersaoAplicacao;
	}

	public void setNrVersaoAplicacao(String nrVersaoAplicacao) {
		String oldValue = this.nrVersaoAplicacao;
		this.nrVersaoAplicacao = nrVersaoAplicacao;
		changeSupport.firePropertyChange("nrVersaoAplicacao", oldValue, nrVersaoAplicacao);
	}

	public Integer getCdUf() {
		return cdUf;
	}

	public void setCdUf(Integer cdUf) {
		Integer oldValue = this.cdUf;
		this.cdUf = cdUf;
		changeSupport.firePropertyChange("cdUf", oldValue, cdUf);
	}

	public Integer getCdStatusResposta() {
		return cdStatusResposta;
	}

	/**
	 * The boxed Integer is compared with equals, so setting the same status twice notifies only
	 * once.
	 */
	public void setCdStatusResposta(Integer cdStatusResposta) {
		Integer oldValue = this.cdStatusResposta;
		this.cdStatusResposta = cdStatusResposta;
		changeSupport.firePropertyChange("cdStatusResposta", oldValue, cdStatusResposta);
	}

	public String getTxDescResposta() {
		return txDescResposta;
	}

	public void setTxDescResposta(String txDescResposta) {
		String oldValue = this.txDescResposta;
		this.txDescResposta = txDescResposta;
		changeSupport.firePropertyChange("txDescResposta", oldValue, txDescResposta);
	}

	public String getNrChaveNfe() {
		return nrChaveNfe;
	}

	public void setNrChaveNfe(String nrChaveNfe) {
		String oldValue = this.nrChaveNfe;
		this.nrChaveNfe = nrChaveNfe;
		changeSupport.firePropertyChange("nrChaveNfe", oldValue, nrChaveNfe);
	}

	public Integer getCdTipoEvento() {
		return cdTipoEvento;
	}

	public void setCdTipoEvento(Integer cdTipoEvento) {
		Integer oldValue = this.cdTipoEvento;
		this.cdTipoEvento = cdTipoEvento;
		changeSupport.firePropertyChange("cdTipoEvento", oldValue, cdTipoEvento);
	}

	public String getTxDescEvento() {
		return txDescEvento;
	}

	public void setTxDescEvento(String txDescEvento) {
		String oldValue = this.txDescEvento;
		this.txDescEvento = txDescEvento;
		changeSupport.firePropertyChange("txDescEvento", oldValue, txDescEvento);
	}

	public Integer getSqEvento() {
		return sqEvento;
	}

	public void setSqEvento(Integer sqEvento) {
		Integer oldValue = this.sqEvento;
		this.sqEvento = sqEvento;
		changeSupport.firePropertyChange("sqEvento", oldValue, sqEvento);
	}

	public String getNrCpfCnpj() {
		return nrCpfCnpj;
	}

	public void setNrCpfCnpj(String nrCpfCnpj) {
		String oldValue = this.nrCpfCnpj;
		this.nrCpfCnpj = nrCpfCnpj;
		changeSupport.firePropertyChange("nrCpfCnpj", oldValue, nrCpfCnpj);
	}

	public String getTxEmail() {
		return txEmail;
	}

	/**
	 * The e-mail text is stored as given, with no format check here.
	 */
	public void setTxEmail(String txEmail) {
		String oldValue = this.txEmail;
		this.txEmail = txEmail;
		changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}

	public LocalDate getDtRegistro() {
		return dtRegistro;
	}

	public void setDtRegistro(LocalDate dtRegistro) {
		LocalDate oldValue = this.dtRegistro;
		this.dtRegistro = dtRegistro;
		changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);
	}

	public String getNrProtocolo() {
		return nrProtocolo;
	}

	public void setNrProtocolo(String nrProtocolo) {
		String oldValue = this.nrProtocolo;
		this.nrProtocolo = nrProtocolo;
		changeSupport.firePropertyChange("nrProtocolo", oldValue, nrProtocolo);
	}

	public CartaCorrecaoNfe getCartaCorrecaoNfe() {
		return cartaCorrecaoNfe;
	}

	public void setCartaCorrecaoNfe(CartaCorrecaoNfe cartaCorrecaoNfe) {
		CartaCorrecaoNfe oldValue = this.cartaCorrecaoNfe;
		this.cartaCorrecaoNfe = cartaCorrecaoNfe;
		changeSupport.firePropertyChange("cartaCorrecaoNfe", oldValue, cartaCorrecaoNfe);
	}

}
