package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.LayoutPagFor;
import com.belrifen.antara.financeiro.domain.ContaCorrente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean of bound properties: every setter fires a PropertyChangeEvent named after its field, so
 * listeners (e.g. UI bindings) see each change. Renaming a field without renaming the event string
 * silently breaks those listeners.
 */
public class ParametroPagamentoEscritural implements Serializable {

	/**
	 * Kept alongside contaCorrente and set through a separate setter; nothing here keeps the two
	 * in step, so callers must update both.
	 */
	private Integer idContaCorrente;
	private ContaCorrente contaCorrente;
	private Integer nrRemessa;
	private String nrDiaMes;
	private Integer nrControle;
	private String txPrefixoRemessa;
	private String txExtensaoRemessa;
	private String txPrefixoRetorno;
	private String txExtensaoRetorno;
	private String txDiretorioRemessa;
	private String txDiretorioRetorno;
	private String txCompartilhamento;
	private String nrContratoBanco;
	private String nrContaComplementar;
	private LayoutPagFor layoutPagFor;

	/**
	 * The list reference is stored as given, so changes made to its contents are not announced;
	 * only replacing the whole list fires an event.
	 */
	private List<ParametroPortadorComando> parametrosPortadoresComandos;
	
	private Date dataStamp;
	private String usuarioStamp;

	/** The change support. */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adds the property change listener.
	 *
	 * @param l the l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// The same listener may be added more than once and is then notified once per
		// registration.
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes the property change listener.
	 *
	 * @param l the l
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		// Removes one registration of the listener; removing a listener that was never added has
		// no effect.
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Gets the id conta corrente.
	 *
	 * @return the id conta corrente
	 */
	public Integer getIdContaCorrente() {
		return idContaCorrente;
	}

	/**
	 * Sets the id conta corrente.
	 *
	 * @param idContaCorrente the new id conta corrente
	 */
	public void setIdContaCorrente(Integer idContaCorrente) {
		Integer oldValue = this.idContaCorrente;
		this.idContaCorrente = idContaCorrente;
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
		// setting the same value twice raises a single event. Two nulls are not treated as equal
		// and still fire.
		changeSupport.firePropertyChange("idContaCorrente", oldValue, idContaCorrente);
	}

	public ContaCorrente getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(ContaCorrente contaCorrente) {
		ContaCorrente oldValue = this.contaCorrente;
		this.contaCorrente = contaCorrente;
		// The event is fired after the field is assigned, so a listener that reads the getter sees
		// the new value.
		changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
	}

	/**
	 * Gets the nr remessa.
	 *
	 * @return the nr remessa
	 */
	public Integer getNrRemessa() {
		return nrRemessa;
	}

	/**
	 * Sets the nr remessa.
	 *
	 * @param nrRemessa the new nr remessa
	 */
	public void setNrRemessa(Integer nrRemessa) {
		Integer oldValue = this.nrRemessa;
		this.nrRemessa = nrRemessa;
		changeSupport.firePropertyChange("nrRemessa", oldValue, nrRemessa);
	}

	/**
	 * Gets the nr dia mes.
	 *
	 * @return the nr dia mes
	 */
	public String getNrDiaMes() {
		return nrDiaMes;
	}

	/**
	 * Sets the nr dia mes.
	 *
	 * @param nrDiaMes the new nr dia mes
	 */
	public void setNrDiaMes(String nrDiaMes) {
		String oldValue = this.nrDiaMes;
		this.nrDiaMes = nrDiaMes;
		changeSupport.firePropertyChange("nrDiaMes", oldValue, nrDiaMes);
	}

	/**
	 * Gets the nr controle.
	 *
	 * @return the nr controle
	 */
	public Integer getNrControle() {
		return nrControle;
	}

	/**
	 * Sets the nr controle.
	 *
	 * @param nrControle the new nr controle
	 */
	public void setNrControle(Integer nrControle) {
		Integer oldValue = this.nrControle;
		this.nrControle = nrControle;
		changeSupport.firePropertyChange("nrControle", oldValue, nrControle);
	}

	/**
	 * Gets the tx prefixo remessa.
	 *
	 * @return the tx prefixo remessa
	 */
	public String getTxPrefixoRemessa() {
		return txPrefixoRemessa;
	}

	/**
	 * Sets the tx prefixo remessa.
	 *
	 * @param txPrefixoRemessa the new tx prefixo remessa
	 */
	public void setTxPrefixoRemessa(String txPrefixoRemessa) {
		String oldValue = this.txPrefixoRemessa;
		this.txPrefixoRemessa = txPrefixoRemessa;
		changeSupport.firePropertyChange("txPrefixoRemessa", oldValue, txPrefixoRemessa);
	}

	/**
	 * Gets the tx extensao remessa.
	 *
	 * @return the tx extensao remessa
	 */
	public String getTxExtensaoRemessa() {
		return txExtensaoRemessa;
	}

	/**
	 * Sets the tx extensao remessa.
	 *
	 * @param txExtensaoRemessa the new tx extensao remessa
	 */
	public void setTxExtensaoRemessa(String txExtensaoRemessa) {
		String oldValue = this.txExtensaoRemessa;
		this.txExtensaoRemessa = txExtensaoRemessa;
		changeSupport.firePropertyChange("txExtensaoRemessa", oldValue, txExtensaoRemessa);
	}

	/**
	 * Gets the tx prefixo retorno.
	 *
	 * @return the tx prefixo retorno
	 */
	public String getTxPrefixoRetorno() {
		return txPrefixoRetorno;
	}

	/**
	 * Sets the tx prefixo retorno.
	 *
	 * @param txPrefixoRetorno the new tx prefixo retorno
	 */
	public void setTxPrefixoRetorno(String txPrefixoRetorno) {
		String oldValue = this.txPrefixoRetorno;
		this.txPrefixoRetorno = txPrefixoRetorno;
		changeSupport.firePropertyChange("txPrefixoRetorno", oldValue, txPrefixoRetorno);
	}

	/**
	 * Gets the tx extensao retorno.
	 *
	 * @return the tx extensao retorno
	 */
	public String getTxExtensaoRetorno() {
		return txExtensaoRetorno;
	}

	/**
	 * Sets the tx extensao retorno.
	 *
	 * @param txExtensaoRetorno the new tx extensao retorno
	 */
	public void setTxExtensaoRetorno(String txExtensaoRetorno) {
		String oldValue = this.txExtensaoRetorno;
		this.txExtensaoRetorno = txExtensaoRetorno;
		changeSupport.firePropertyChange("txExtensaoRetorno", oldValue, txExtensaoRetorno);
	}

	/**
	 * Gets the tx diretorio remessa.
	 *
	 * @return the tx diretorio remessa
	 */
	public String getTxDiretorioRemessa() {
		return txDiretorioRemessa;
	}

	/**
	 * Sets the tx diretorio remessa.
	 *
	 * @param txDiretorioRemessa the new tx diretorio remessa
	 */
	public void setTxDiretorioRemessa(String txDiretorioRemessa) {
		String oldValue = this.txDiretorioRemessa;
		this.txDiretorioRemessa = txDiretorioRemessa;
		changeSupport.firePropertyChange("txDiretorioRemessa", oldValue, txDiretorioRemessa);
	}

	/**
	 * Gets the tx diretorio retorno.
	 *
	 * @return the tx diretorio retorno
	 */
	public String getTxDiretorioRetorno() {
		return txDiretorioRetorno;
	}

	/**
	 * Sets the tx diretorio retorno.
	 *
	 * @param txDiretorioRetorno the new tx diretorio retorno
	 */
	public void setTxDiretorioRetorno(String txDiretorioRetorno) {
		String oldValue = this.txDiretorioRetorno;
		this.txDiretorioRetorno = txDiretorioRetorno;
		changeSupport.firePropertyChange("txDiretorioRetorno", oldValue, txDiretorioRetorno);
	}

	/**
	 * Gets the tx compartilhamento.
	 *
	 * @return the tx compartilhamento
	 */
	public String getTxCompartilhamento() {
		return txCompartilhamento;
	}

	/**
	 * Sets the tx compartilhamento.
	 *
	 * @param txCompartilhamento the new tx compartilhamento
	 */
	public void setTxCompartilhamento(String txCompartilhamento) {
		String oldValue = this.txCompartilhamento;
		this.txCompartilhamento = txCompartilhamento;
		changeSupport.firePropertyChange("txCompartilhamento", oldValue, txCompartilhamento);
	}

	/**
	 * Gets the data stamp.
	 *
	 * @return the data stamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Sets the data stamp.
	 *
	 * @param dataStamp the new data stamp
	 */
	public void setDataStamp(Date dataStamp) {
		// The Date is stored by reference. Mutating it afterwards changes this bean without any
		// event.
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Gets the usuario stamp.
	 *
	 * @return the usuario stamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Sets the usuario stamp.
	 *
	 * @param usuarioStamp the new usuario stamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Gets the nr contrato banco.
	 *
	 * @return the nr contrato banco
	 */
	public String getNrContratoBanco() {
		return nrContratoBanco;
	}

	/**
	 * Sets the nr contrato banco.
	 *
	 * @param nrContratoBanco the new nr contrato banco
	 */
	public void setNrContratoBanco(String nrContratoBanco) {
		String oldValue = this.nrContratoBanco;
		this.nrContratoBanco = nrContratoBanco;
		changeSupport.firePropertyChange("nrContratoBanco", oldValue, nrContratoBanco);
	}

	/**
	 * Gets the nr conta complementar.
	 *
	 * @return the nr conta complementar
	 */
	public String getNrContaComplementar() {
		return nrContaComplementar;
	}

	/**
	 * Sets the nr conta complementar.
	 *
	 * @param nrContaComplementar the new nr conta complementar
	 */
	public void setNrContaComplementar(String nrContaComplementar) {
		String oldValue = this.nrContaComplementar;
		this.nrContaComplementar = nrContaComplementar;
		changeSupport.firePropertyChange("nrContaComplementar", oldValue, nrContaComplementar);
	}	
	
	public List<ParametroPortadorComando> getParametrosPortadoresComandos() {
		return parametrosPortadoresComandos;
	}

	public void setParametrosPortadoresComandos(List<ParametroPortadorComando> parametrosPortadoresComandos) {
		List<ParametroPortadorComando> oldValue = this.parametrosPortadoresComandos;
		this.parametrosPortadoresComandos = parametrosPortadoresComandos;
		// Equality of old and new lists is decided by List.equals, so passing a new list with the
		// same elements fires no event.
		changeSupport.firePropertyChange("parametrosPortadoresComandos", oldValue, parametrosPortadoresComandos);
	}
	
	public void setLayoutPagFor(LayoutPagFor layoutPagFor) {
		LayoutPagFor oldValue = this.layoutPagFor;
		this.layoutPagFor = layoutPagFor;
		changeSupport.firePropertyChange("layoutPagFor", oldValue, layoutPagFor);
	}
	
	public LayoutPagFor getLayoutPagFor() {
		return layoutPagFor;
	}

}
