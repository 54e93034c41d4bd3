/*
 * A bean that carries the data for one SubProduto record, with a production order (orpr*) part,
 * its own quantities and units (supr*), totals tied to ftCor and co-product flags, lote externo
 * (loex*) details and two lists of raw rows. Most setters save the old value, assign the new one,
 * then fire a PropertyChangeEvent through the shared changeSupport, so listeners registered with
 * addPropertyChangeListener see the change. Some setters only assign and notify no one.
 * getOrdemProducaoToFormattedString, isOrigemOrdemProducao and getDtHrAbertura compute their
 * values from stored fields on each call and are never stored.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * DTO com os dados de SubProduto.
 */
public class SubProdutoDTO implements Serializable {
	
	/**
	 * Combined with hrAbertura by getDtHrAbertura, so clearing either one makes that derived value
	 * null.
	 */
	private LocalDate suprDtRegistro;
	private Integer orprNrOrdemProducao;
	/**
	 * Whether this field is null is the only thing isOrigemOrdemProducao tests.
	 */
	private Integer orprIdOrdemProducao;
	private String orprCdLetraEmpresa;
	private String orprTxLetraAno;
	private String orprCdTipoOrdemProducao;
	/**
	 * The Double quantity fields start at 0D, so their getters return 0.0 until set, but a setter
	 * can still store null.
	 */
	private Double orprQtPrincipal = 0D;
	private String unmeCdUnidadeMedida;
	private Double orprQtGerencial = 0D;
	private String umgeCdUnidadeMedida;
	private String prodCdProduto;
	private String prodNmProduto;
	
	private Double suprQtPrincipal = 0D;
	private String unme2CdUnidadeMedida;
	private Double suprQtGerencial = 0D;
	private String umge2CdUnidadeMedida;
	private Integer operIdOperacao;

	/**
	 * The setters for ftCorIdFtCor, ftCorQtBase and the two ftProdutoFinalQtBaseTotal fields
	 * assign without firing events, so bound listeners see none of their changes.
	 */
	private Integer ftCorIdFtCor;
	private Double ftCorQtBase = 0D;
	private Double sumFtpfQtBaseCoProdutoSim = 0D;
	private Double sumFtpfQtBaseCoProdutoNao = 0D;
	private Double ftProdutoFinalQtBaseTotalCoProdutoSim = 0D;
	private Double ftProdutoFinalQtBaseTotalCoProdutoNao = 0D;
	private Double vlFator = 0D;

	
	private String artiNmDetalheCaracteristica;
	
	//Atributos referente a LoteExterno
	private String loexToFormatedString;
	/**
	 * Typed as Number and left null by default, unlike the Double quantities above, so callers
	 * must check for null before unboxing.
	 */
	private Number loexQtPrincipal;
	private Number loexQtGerencial;
	private String loexCdUnidadeMedida;
	private String loexCdUnidadeMedidaGer;
	private String loexNmFornecedor;
	private String loexCdProduto;
	private String loexNmProduto;
	
	/**
	 * Each element is an untyped Object[] row, and its column layout comes from whoever fills the
	 * list. The setter keeps the list reference it is given.
	 */
	private List<Object[]> rastreabilidades;
	
	private List<Object[]> materiasPrimas;
	
	private LocalTime hrAbertura;
	
	private LocalDate dtAjustada;

	/**
	 * Shared by every firing setter; its source is this bean, so each event reports this DTO as
	 * its source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a PropertyChangeListener with this bean for all
	 * properties. The listener will receive a
	 * {@link java.beans.PropertyChangeEvent PropertyChangeEvent} when a bound
	 * property changes.
	 * 
	 * @param listener a PropertyChangeListener. Can be null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// PropertyChangeSupport does not drop duplicates, so adding the same listener twice makes
		// it receive each event twice. A null listener is ignored.
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a PropertyChangeListener from this bean that was registered
	 * for all properties.
	 * 
	 * @param listener a PropertyChangeListener. Can be null.
	 * @see #addPropertyChangeListener(PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Removes one registration, so a listener added twice stays registered once after one
		// call.
		changeSupport.removePropertyChangeListener(listener);
	}


	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		// The old value is read before the field is overwritten so the event can carry both
		// values. PropertyChangeSupport fires nothing when the old and new values are equal and
		// non-null.
		Integer oldValue = this.orprNrOrdemProducao;
		this.orprNrOrdemProducao = orprNrOrdemProducao;
		changeSupport.firePropertyChange("orprNrOrdemProducao", oldValue, orprNrOrdemProducao);
	}

	/**
	 * @return the orprCdLetraEmpresa
	 */
	public String getOrprCdLetraEmpresa() {
		return orprCdLetraEmpresa;
	}

	/**
	 * @param orprCdLetraEmpresa the orprCdLetraEmpresa to set
	 */
	public void setOrprCdLetraEmpresa(String orprCdLetraEmpresa) {
		// Assigns without an event, even though getOrdemProducaoToFormattedString uses this field.
		this.orprCdLetraEmpresa = orprCdLetraEmpresa;
	}

	/**
	 * @return the orprTxLetraAno
	 */
	public String getOrprTxLetraAno() {
		return orprTxLetraAno;
	}

	/**
	 * @param orprTxLetraAno the orprTxLetraAno to set
	 */
	public void setOrprTxLetraAno(String orprTxLetraAno) {
		this.orprTxLetraAno = orprTxLetraAno;
	}

	/**
	 * @return the orprCdTipoOrdemProducao
	 */
	public String getOrprCdTipoOrdemProducao() {
		return orprCdTipoOrdemProducao;
	}

	/**
	 * @param orprCdTipoOrdemProducao the orprCdTipoOrdemProducao to set
	 */
	public void setOrprCdTipoOrdemProducao(String orprCdTipoOrdemProducao) {
		this.orprCdTipoOrdemProducao = orprCdTipoOrdemProducao;
	}
	
	public String getOrdemProducaoToFormattedString(){
		// Built by string concatenation, so a null part appears as the text "null"; with number 15
		// and the letters X, Y, Z the result is "15-X-Y-Z". This value is not a bound property and
		// fires no event when one of its parts changes.
		return getOrprNrOrdemProducao() + "-" + getOrprCdLetraEmpresa() + "-" + getOrprTxLetraAno() + "-" + getOrprCdTipoOrdemProducao();  
	}

	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		Integer oldValue = this.orprIdOrdemProducao;
		this.orprIdOrdemProducao = orprIdOrdemProducao;
		// Also changes the result of isOrigemOrdemProducao, but listeners are told only about
		// orprIdOrdemProducao.
		changeSupport.firePropertyChange("orprIdOrdemProducao", oldValue, orprIdOrdemProducao );
	}

	public LocalDate getSuprDtRegistro() {
		return suprDtRegistro;
	}

	public void setSuprDtRegistro(LocalDate suprDtRegistro) {
		LocalDate oldValue = this.suprDtRegistro;
		this.suprDtRegistro = suprDtRegistro;
		// No separate event is fired for dtHrAbertura, though its value depends on this field.
		changeSupport.firePropertyChange("suprDtRegistro", oldValue, suprDtRegistro);
	}

	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}

	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		Double oldValue = this.orprQtPrincipal;
		this.orprQtPrincipal = orprQtPrincipal;
		// Setting 0.0 when the field already holds the default 0.0 fires nothing, because the two
		// Doubles are equal. Changing 0.0 to null does fire an event.
		changeSupport.firePropertyChange("orprQtPrincipal", oldValue, orprQtPrincipal);
	}

	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}

	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		String oldValue = this.unmeCdUnidadeMedida;
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
		changeSupport.firePropertyChange("unmeCdUnidadeMedida", oldValue, unmeCdUnidadeMedida);
	}

	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}

	public void setOrprQtGerencial(Double orprQtGerencial) {
		Double oldValue = this.orprQtGerencial;
		this.orprQtGerencial = orprQtGerencial;
		changeSupport.firePropertyChange("orprQtGerencial", oldValue, orprQtGerencial);
	}

	public String getUmgeCdUnidadeMedida() {
		return umgeCdUnidadeMedida;
	}

	public void setUmgeCdUnidadeMedida(String umgeCdUnidadeMedida) {
		String oldValue = this.umgeCdUnidadeMedida;
		this.umgeCdUnidadeMedida = umgeCdUnidadeMedida;
		changeSupport.firePropertyChange("umgeCdUnidadeMedida", oldValue, umgeCdUnidadeMedida);
	}

	public String getProdCdProduto() {
		return prodCdProduto;
	}

	public void setProdCdProduto(String prodCdProduto) {
		String oldValue = this.prodCdProduto;
		this.prodCdProduto = prodCdProduto;
		changeSupport.firePropertyChange("prodCdProduto", oldValue, prodCdProduto);
	}

	public String getProdNmProduto() {
		return prodNmProduto;
	}

	public void setProdNmProduto(String prodNmProduto) {
		String oldValue = this.prodNmProduto;
		this.prodNmProduto = prodNmProduto;
		changeSupport.firePropertyChange("prodNmProduto", oldValue, prodNmProduto);
	}

	public Double getSuprQtPrincipal() {
		return suprQtPrincipal;
	}

	public void setSuprQtPrincipal(Double suprQtPrincipal) {
		Double oldValue = this.suprQtPrincipal;
		this.suprQtPrincipal = suprQtPrincipal;
		// Fires like the order quantities. These two supr quantities are separate fields and are
		// not computed from the orpr ones.
		changeSupport.firePropertyChange("suprQtPrincipal", oldValue, suprQtPrincipal);
	}

	public String getUnme2CdUnidadeMedida() {
		return unme2CdUnidadeMedida;
	}

	public void setUnme2CdUnidadeMedida(String unme2CdUnidadeMedida) {
		String oldValue = this.unme2CdUnidadeMedida;
		this.unme2CdUnidadeMedida = unme2CdUnidadeMedida;
		changeSupport.firePropertyChange("unme2CdUnidadeMedida", oldValue, unme2CdUnidadeMedida);
	}

	public Double getSuprQtGerencial() {
		return suprQtGerencial;
	}

	public void setSuprQtGerencial(Double suprQtGerencial) {
		Double oldValue = this.suprQtGerencial;
		this.suprQtGerencial = suprQtGerencial;
		changeSupport.firePropertyChange("suprQtGerencial", oldValue, suprQtGerencial);
	}

	public String getUmge2CdUnidadeMedida() {
		return umge2CdUnidadeMedida;
	}

	public void setUmge2CdUnidadeMedida(String umge2CdUnidadeMedida) {
		String oldValue = this.umge2CdUnidadeMedida;
		this.umge2CdUnidadeMedida = umge2CdUnidadeMedida;
		changeSupport.firePropertyChange("umge2CdUnidadeMedida", oldValue, umge2CdUnidadeMedida);
	}

	public Integer getOperIdOperacao() {
		return operIdOperacao;
	}

	public void setOperIdOperacao(Integer operIdOperacao) {
		Integer oldValue = this.operIdOperacao;
		this.operIdOperacao = operIdOperacao;
		changeSupport.firePropertyChange("operIdOperacao", oldValue, operIdOperacao);
	}

	public Integer getFtCorIdFtCor() {
		return ftCorIdFtCor;
	}

	public void setFtCorIdFtCor(Integer ftCorIdFtCor) {
		// Plain assignment with no event, unlike most setters in this class.
		this.ftCorIdFtCor = ftCorIdFtCor;
	}

	public Double getFtCorQtBase() {
		return ftCorQtBase;
	}

	/**
	 * @param ftCorQtBase the ftCorQtBase to set
	 */
	public void setFtCorQtBase(Double ftCorQtBase) {
		this.ftCorQtBase = ftCorQtBase;
	}
	
	/**
	 * @return the vlFator
	 */
	public Double getVlFator() {
		return vlFator;
	}

	/**
	 * @param vlFator the vlFator to set
	 */
	public void setVlFator(Double vlFator) {
		Double oldValue = this.vlFator;
		this.vlFator = vlFator;
		// vlFator is the only value in the factor group whose setter notifies listeners.
		changeSupport.firePropertyChange("vlFator", oldValue, vlFator);
	}

	public Double getSumFtpfQtBaseCoProdutoSim() {
		return sumFtpfQtBaseCoProdutoSim;
	}

	public void setSumFtpfQtBaseCoProdutoSim(Double sumFtpfQtBaseCoProdutoSim) {
		Double oldValue = this.sumFtpfQtBaseCoProdutoSim;
		this.sumFtpfQtBaseCoProdutoSim = sumFtpfQtBaseCoProdutoSim;
		// This sum and the one below are bound properties. The matching ftProdutoFinalQtBaseTotal
		// fields are not.
		changeSupport.firePropertyChange("sumFtpfQtBaseCoProdutoSim", oldValue, sumFtpfQtBaseCoProdutoSim);
	}

	public Double getSumFtpfQtBaseCoProdutoNao() {
		return sumFtpfQtBaseCoProdutoNao;
	}

	public void setSumFtpfQtBaseCoProdutoNao(Double sumFtpfQtBaseCoProdutoNao) {
		Double oldValue = this.sumFtpfQtBaseCoProdutoNao;
		this.sumFtpfQtBaseCoProdutoNao = sumFtpfQtBaseCoProdutoNao;
		changeSupport.firePropertyChange("sumFtpfQtBaseCoProdutoNao", oldValue, sumFtpfQtBaseCoProdutoNao);
	}

	public Double getFtProdutoFinalQtBaseTotalCoProdutoSim() {
		return ftProdutoFinalQtBaseTotalCoProdutoSim;
	}

	public void setFtProdutoFinalQtBaseTotalCoProdutoSim(Double ftProdutoFinalQtBaseTotalCoProdutoSim) {
		// No event is fired, so a view bound to this total is not refreshed when it changes.
		this.ftProdutoFinalQtBaseTotalCoProdutoSim = ftProdutoFinalQtBaseTotalCoProdutoSim;
	}

	public Double getFtProdutoFinalQtBaseTotalCoProdutoNao() {
		return ftProdutoFinalQtBaseTotalCoProdutoNao;
	}

	public void setFtProdutoFinalQtBaseTotalCoProdutoNao(Double ftProdutoFinalQtBaseTotalCoProdutoNao) {
		this.ftProdutoFinalQtBaseTotalCoProdutoNao = ftProdutoFinalQtBaseTotalCoProdutoNao;
	}

	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}

	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		String oldValue = this.artiNmDetalheCaracteristica;
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
		changeSupport.firePropertyChange("artiNmDetalheCaracteristica", oldValue, artiNmDetalheCaracteristica  );
	}

	public String getLoexToFormatedString() {
		return loexToFormatedString;
	}

	public void setLoexToFormatedString(String loexToFormatedString) {
		String oldValue = this.loexToFormatedString;
		this.loexToFormatedString = loexToFormatedString;
		changeSupport.firePropertyChange("loexToFormatedString", oldValue, loexToFormatedString  );
	}

	public Number getLoexQtPrincipal() {
		return loexQtPrincipal;
	}

	public void setLoexQtPrincipal(Number loexQtPrincipal) {
		// Number values are compared with equals, which checks the type, so changing Integer 5 to
		// Double 5.0 still fires an event.
		Object oldValue = this.loexQtPrincipal;
		this.loexQtPrincipal = loexQtPrincipal;
		changeSupport.firePropertyChange("loexQtPrincipal", oldValue, loexQtPrincipal  );
	}

	public Number getLoexQtGerencial() {
		return loexQtGerencial;
	}

	public void setLoexQtGerencial(Number loexQtGerencial) {
		Object oldValue = this.loexQtGerencial;
		this.loexQtGerencial = loexQtGerencial;
		changeSupport.firePropertyChange("loexQtGerencial", oldValue, loexQtGerencial  );
	}

	public String getLoexCdUnidadeMedida() {
		return loexCdUnidadeMedida;
	}

	public void setLoexCdUnidadeMedida(String loexCdUnidadeMedida) {
		// The loex setters hold the old value as Object, but they behave like the typed setters
		// above.
		Object oldValue = this.loexCdUnidadeMedida;
		this.loexCdUnidadeMedida = loexCdUnidadeMedida;
		changeSupport.firePropertyChange("loexCdUnidadeMedida", oldValue, loexCdUnidadeMedida  );
	}

	public String getLoexCdUnidadeMedidaGer() {
		return loexCdUnidadeMedidaGer;
	}

	public void setLoexCdUnidadeMedidaGer(String loexCdUnidadeMedidaGer) {
		Object oldValue = this.loexCdUnidadeMedidaGer;
		this.loexCdUnidadeMedidaGer = loexCdUnidadeMedidaGer;
		changeSupport.firePropertyChange("loexCdUnidadeMedidaGer", oldValue, loexCdUnidadeMedidaGer  );
	}

	public String getLoexNmFornecedor() {
		return loexNmFornecedor;
	}

	public void setLoexNmFornecedor(String loexNmFornecedor) {
		Object oldValue = this.loexNmFornecedor;
		this.loexNmFornecedor = loexNmFornecedor;
		changeSupport.firePropertyChange("loexNmFornecedor", oldValue, loexNmFornecedor  );
	}
	
	public String getLoexCdProduto() {
		return loexCdProduto;
	}

	public void setLoexCdProduto(String loexCdProduto) {
		Object oldValue = this.loexCdProduto;
		this.loexCdProduto = loexCdProduto;
		changeSupport.firePropertyChange("loexCdProduto", oldValue, loexCdProduto  );
	}

	public String getLoexNmProduto() {
		return loexNmProduto;
	}

	public void setLoexNmProduto(String loexNmProduto) {
		Object oldValue = this.loexNmProduto;
		this.loexNmProduto = loexNmProduto;
		changeSupport.firePropertyChange("loexNmProduto", oldValue, loexNmProduto  );
	}

	public List<Object[]> getRastreabilidades() {
		return rastreabilidades;
	}

	public void setRastreabilidades(List<Object[]> rastreabilidades) {
		List<Object[]> oldValue = this.rastreabilidades;
		this.rastreabilidades = rastreabilidades;
		// Passing the same list instance again fires nothing, because the old and new values are
		// equal. Changing the list in place and setting it again notifies no one.
		changeSupport.firePropertyChange("rastreabilidades", oldValue, rastreabilidades );
	}

	public List<Object[]> getMateriasPrimas() {
		return materiasPrimas;
	}

	public void setMateriasPrimas(List<Object[]> materiasPrimas) {
		List<Object[]> oldValue = this.materiasPrimas;
		this.materiasPrimas = materiasPrimas;
		changeSupport.firePropertyChange("materiasPrimas", oldValue, materiasPrimas );
	}
	
	public boolean isOrigemOrdemProducao(){
		// True exactly when orprIdOrdemProducao is non-null. No other field is consulted.
		return getOrprIdOrdemProducao() != null;
	}

	public LocalTime getHrAbertura() {
		return hrAbertura;
	}

	public void setHrAbertura(LocalTime hrAbertura) {
		// No event is fired here, though getDtHrAbertura changes from null to a value once both
		// parts are set.
		this.hrAbertura = hrAbertura;
	}


	/**
	 * @return a data de registro combinada com a hora de abertura, ou null se alguma delas faltar
	 */
	public LocalDateTime getDtHrAbertura() {
		// Joda's toLocalDateTime joins the date and time without any zone. For example, a
		// registration date of day D with an opening hour of 08:30 gives D at 08:30.
		return getSuprDtRegistro() != null && getHrAbertura() != null
				? getSuprDtRegistro().toLocalDateTime(getHrAbertura())
				: null;
	}
	
	public LocalDate getDtAjustada() {
		return dtAjustada;
	}

	public void setDtAjustada(LocalDate dtAjustada) {
		LocalDate oldValue = this.dtAjustada;
		this.dtAjustada = dtAjustada;
		// Bound like the other dates, and independent of suprDtRegistro. Nothing in this class
		// derives one from the other.
		changeSupport.firePropertyChange("dtAjustada", oldValue, dtAjustada  );
	}

	/**
	 * Return a String that identifies this object.
	 * @return a String representation of this object.
	 */
	@Override
	public String toString() {
		// Lists only the order id, the two time parts and the derived dtHrAbertura, so two DTOs
		// that differ in quantities or products can print the same text.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[SubProdutoDTO:");
		buffer.append(" orprIdOrdemProducao: ");
		buffer.append(this.orprIdOrdemProducao);
		buffer.append(" suprDtRegistro: ");
		buffer.append(this.suprDtRegistro);
		buffer.append(" hrAbertura: ");
		buffer.append(this.hrAbertura);
		buffer.append(" dtHrAbertura: ");
		buffer.append(this.getDtHrAbertura());
		buffer.append("]");
		return buffer.toString();
	}

	
}
