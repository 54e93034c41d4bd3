/*
 * A JavaBean that carries one line of data for a report: an emission date, descriptive texts,
 * piece and item quantities, two sets of unit of measure data, monetary and tax amounts, and note
 * identifiers. Every setter stores its value and then reports the old and new values through one
 * shared PropertyChangeSupport, so listeners attached with addPropertyChangeListener see each
 * edit. Getters ending in S turn numbers into display text through one shared DecimalFormat and
 * return empty text for null. invertePrincipalGerencial exchanges the principal and gerencial unit
 * data together with the two quantities. getOrderNmMercado derives a two-character sort key from
 * nmPais.
 */
package com.belrifen.antara.venda.agrolatina.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;

public class VendaCouroAnualCrossTab implements Serializable {

	/**
	 * Shared by every S getter: two decimals with grouping, using the separators of the JVM
	 * default locale read when the object is built, so 1234.5 renders as 1,234.50 under an English
	 * locale and 1.234,50 under a Brazilian one.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00",new DecimalFormatSymbols(Locale.getDefault()));
	private LocalDate dtEmissao;
	private String nmGrupoArtigo;
	private String nmPais;
	private String indiceItem;
	private String indiceColuna;
	private String nmArtigo;
	private String agrupacao;
	private String nmColuna;
	/**
	 * vlPeca, qtPeca and qtItem have no default and can be null, which is why the S getters test
	 * for null before formatting.
	 */
	private Double vlPeca;
	private Double qtPeca;
	private Double qtItem;
	private Integer idUnidadeMedidaGerencial;
	private String cdUnidadeMedidaGerencial;
	private String nmUnidadeMedidaGerencial;
	private Integer idUnidadeMedidaPrincipal;
	private String cdUnidadeMedidaPrincipal;
	private String nmUnidadeMedidaPrincipal;
	/**
	 * The amount fields start at 0.0 rather than null, so a fresh object reports 0.0 for each and
	 * getVlTotalS gives 0.00 until a value is set.
	 */
	private Double vlTotal = 0.0;
	private Double vlFrete = 0.0;
	private Double vlSeguro = 0.0;
	private Double vlDespesasAcessorias = 0.0;
	private Double vlDescontoAcrescimo = 0.0;
	private Double vlIcms = 0.0;
	private Double vlCofins = 0.0;
	private Double vlPis = 0.0;
	private Double vlDespesaExportacao = 0.0;
	private Integer idUnidadeMedidaProduto;
	private Integer idItemNotaCliente;
	private Integer idNotaCliente;

	/**
	 * Created with this object as the event source. Every setter routes its old and new values
	 * through it, and PropertyChangeSupport sends no event when both are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}
	/**
	 * The event goes out through the newly assigned support, so only listeners registered on it
	 * hear this change, and listeners added to the replaced support get no later events. A null
	 * argument throws NullPointerException at the fire call.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		java.lang.Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}
	/**
	 * Registers on whichever support is current, so a later setChangeSupport leaves this listener
	 * behind on the old one.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public java.lang.String getIndiceItem() {
		return indiceItem;
	}
	/**
	 * Captures the previous value before assigning so the event can carry both. Every setter below
	 * follows the same order; reversing it would report the new value as the old one.
	 */
	public void setIndiceItem( java.lang.String indice) {
		java.lang.Object oldValue = this.indiceItem;
		this.indiceItem = indice;
		changeSupport.firePropertyChange("indiceItem", oldValue, indice);
	}
	public java.lang.String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo( java.lang.String nmArtigo) {
		java.lang.Object oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao( LocalDate dtEmissao) {
		java.lang.Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}
	public java.lang.String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}
	public void setNmGrupoArtigo( java.lang.String nmGrupoArtigo) {
		java.lang.Object oldValue = this.nmGrupoArtigo;
		this.nmGrupoArtigo = nmGrupoArtigo;
		changeSupport.firePropertyChange("nmGrupoArtigo", oldValue, nmGrupoArtigo);
	}
	public java.lang.String getNmPais() {
		return nmPais;
	}
	public void setNmPais( java.lang.String nmPais) {
		java.lang.Object oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}
	public java.lang.String getNmColuna() {
		return nmColuna;
	}
	public void setNmColuna( java.lang.String nmColunaPe) {
		java.lang.Object oldValue = this.nmColuna;
		this.nmColuna = nmColunaPe;
		changeSupport.firePropertyChange("nmColuna", oldValue, nmColunaPe);
	}
	/**
	 * Returns empty text for a null price instead of passing null to DecimalFormat, which rejects
	 * it. Otherwise 15.0 becomes 15.00.
	 */
	public java.lang.String getVlPecaS()
	{
		String retorno;
		if (this.vlPeca == null) {
			 retorno =  "";
		} else
			retorno = format.format(this.vlPeca);

		return retorno;
	}
	public java.lang.Double getVlPeca() {
		return vlPeca;
	}
	public void setVlPeca( java.lang.Double vlPeca) {
		java.lang.Object oldValue = this.vlPeca;
		this.vlPeca = vlPeca;
		changeSupport.firePropertyChange("vlPeca", oldValue, vlPeca);
	}
	/**
	 * Pairs the quantity with the gerencial unit code, so qtPeca 12.5 with code M2 gives 12.50 M2.
	 * String concatenation writes a null code as the word null. After invertePrincipalGerencial,
	 * both parts come from the swapped values.
	 */
	public java.lang.String getQtPecaS()
	{
		String retorno;
		if (this.qtPeca == null) {
			 retorno = "";
		} else
			retorno =  format.format(this.qtPeca) + " " + getCdUnidadeMedidaGerencial();
		return retorno;
	}
	public java.lang.Double getQtPeca() {
		return qtPeca;
	}
	public void setQtPeca( java.lang.Double qtPeca) {
		java.lang.Object oldValue = this.qtPeca;
		this.qtPeca = qtPeca;
		changeSupport.firePropertyChange("qtPeca", oldValue, qtPeca);
	}

	/**
	 * qtItem has no formatted getter. It reaches getQtPecaS only when invertePrincipalGerencial
	 * moves it into qtPeca.
	 */
	public java.lang.Double getQtItem() {
		return qtItem;
	}
	public void setQtItem( java.lang.Double qtItem) {
		java.lang.Object oldValue = this.qtItem;
		this.qtItem = qtItem;
		changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}
	public java.lang.Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}
	public void setIdUnidadeMedidaGerencial( java.lang.Integer idUnidadeMedidaGerencial) {
		java.lang.Object oldValue = this.idUnidadeMedidaGerencial;
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("idUnidadeMedidaGerencial", oldValue, idUnidadeMedidaGerencial);
	}
	public java.lang.String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}
	public void setCdUnidadeMedidaGerencial( java.lang.String cdUnidadeMedidaGerencial) {
		java.lang.Object oldValue = this.cdUnidadeMedidaGerencial;
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", oldValue, cdUnidadeMedidaGerencial);
	}
	public java.lang.String getNmUnidadeMedidaGerencial() {
		return nmUnidadeMedidaGerencial;
	}
	public void setNmUnidadeMedidaGerencial( java.lang.String nmUnidadeMedidaGerencial) {
		java.lang.Object oldValue = this.nmUnidadeMedidaGerencial;
		this.nmUnidadeMedidaGerencial = nmUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("nmUnidadeMedidaGerencial", oldValue, nmUnidadeMedidaGerencial);
	}
	public java.lang.Integer getIdUnidadeMedidaPrincipal() {
		return idUnidadeMedidaPrincipal;
	}
	public void setIdUnidadeMedidaPrincipal( java.lang.Integer idUnidadeMedidaPrincipal) {
		java.lang.Object oldValue = this.idUnidadeMedidaPrincipal;
		this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
		changeSupport.firePropertyChange("idUnidadeMedidaPrincipal", oldValue, idUnidadeMedidaPrincipal);
	}
	public java.lang.String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}
	public void setCdUnidadeMedidaPrincipal( java.lang.String cdUnidadeMedidaPrincipal) {
		java.lang.Object oldValue = this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
		changeSupport.firePropertyChange("cdUnidadeMedidaPrincipal", oldValue, cdUnidadeMedidaPrincipal);
	}
	public java.lang.String getNmUnidadeMedidaPrincipal() {
		return nmUnidadeMedidaPrincipal;
	}
	public void setNmUnidadeMedidaPrincipal( java.lang.String nmUnidadeMedidaPrincipal) {
		java.lang.Object oldValue = this.nmUnidadeMedidaPrincipal;
		this.nmUnidadeMedidaPrincipal = nmUnidadeMedidaPrincipal;
		changeSupport.firePropertyChange("nmUnidadeMedidaPrincipal", oldValue, nmUnidadeMedidaPrincipal);
	}

	/**
	 * Because vlTotal starts at 0.0, the empty branch is reached only after setVlTotal(null).
	 */
	public java.lang.String getVlTotalS() {
		java.lang.String retorno;
		if (this.vlTotal == null) {
			 retorno = "";
		} else
			retorno = format.format(this.vlTotal);

		return retorno;
	}
	public void setVlTotal( java.lang.Double vlTotal) {
		java.lang.Object oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}
	public java.lang.Double getVlTotal() {
		return vlTotal;
	}

	public java.lang.String getIndiceColuna() {
		return indiceColuna;
	}
	public void setIndiceColuna( java.lang.String indiceColuna) {
		java.lang.Object oldValue = this.indiceColuna;
		this.indiceColuna = indiceColuna;
		changeSupport.firePropertyChange("indiceColuna", oldValue, indiceColuna);
	}

	public java.lang.String getAgrupacao() {
		return agrupacao;
	}
	public void setAgrupacao( java.lang.String agrupacao) {
		java.lang.Object oldValue = this.agrupacao;
		this.agrupacao = agrupacao;
		changeSupport.firePropertyChange("agrupacao", oldValue, agrupacao);
	}

	public java.lang.Double getVlFrete() {
		return vlFrete;
	}
	public void setVlFrete( java.lang.Double vlFrete) {
		java.lang.Object oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}
	public java.lang.Double getVlSeguro() {
		return vlSeguro;
	}
	public void setVlSeguro( java.lang.Double vlSeguro) {
		java.lang.Object oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}
	public java.lang.Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}
	public void setVlDespesasAcessorias( java.lang.Double vlDespesasAcessorias) {
		java.lang.Object oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}
	public java.lang.Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}
	public void setVlDescontoAcrescimo( java.lang.Double vlDescontoAcrescimo) {
		java.lang.Object oldValue = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
		changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
	}
	public java.lang.Double getVlIcms() {
		return vlIcms;
	}
	public void setVlIcms( java.lang.Double vlIcms) {
		java.lang.Object oldValue = this.vlIcms;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}
	public java.lang.Double getVlCofins() {
		return vlCofins;
	}
	public void setVlCofins( java.lang.Double vlCofins) {
		java.lang.Object oldValue = this.vlCofins;
		this.vlCofins = vlCofins;
		changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
	}
	public java.lang.Double getVlPis() {
		return vlPis;
	}
	public void setVlPis( java.lang.Double vlPis) {
		java.lang.Object oldValue = this.vlPis;
		this.vlPis = vlPis;
		changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
	}

	public java.lang.Integer getIdUnidadeMedidaProduto() {
		return idUnidadeMedidaProduto;
	}
	public void setIdUnidadeMedidaProduto( java.lang.Integer idUnidadeMedidaProduto) {
		java.lang.Object oldValue = this.idUnidadeMedidaProduto;
		this.idUnidadeMedidaProduto = idUnidadeMedidaProduto;
		changeSupport.firePropertyChange("idUnidadeMedidaProduto", oldValue, idUnidadeMedidaProduto);
	}

	public java.lang.Double getVlDespesaExportacao() {
		return vlDespesaExportacao;
	}
	public void setVlDespesaExportacao( java.lang.Double vlDespesaExportacao) {
		java.lang.Object oldValue = this.vlDespesaExportacao;
		this.vlDespesaExportacao = vlDespesaExportacao;
		changeSupport.firePropertyChange("vlDespesaExportacao", oldValue, vlDespesaExportacao);
	}

	public java.lang.Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	public void setIdNotaCliente( java.lang.Integer idNotaCliente) {
		java.lang.Object oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaCliente;
		changeSupport.firePropertyChange("idNotaCliente", oldValue, idNotaCliente);
	}

	/**
	 * Exchanges the principal and gerencial unit ids and codes along with qtPeca and qtItem, so
	 * each quantity stays with its unit. Example: principal id 3, code KG, qtItem 40 and gerencial
	 * id 7, code M2, qtPeca 12 become principal 7/M2 with qtItem 12 and gerencial 3/KG with qtPeca
	 * 40. The nm unit names keep their values. Each of the six setters fires its own event, and
	 * calling the method twice restores the starting state.
	 */
	public void invertePrincipalGerencial()
	{
		// Both values of each pair are read before either setter runs, since setting first would
		// overwrite the value still needed for the other side.
		Integer idUnidadeMedPrincipal = getIdUnidadeMedidaPrincipal();
		Integer idUnidadeMedGerencial = getIdUnidadeMedidaGerencial();
		setIdUnidadeMedidaPrincipal(idUnidadeMedGerencial);
		setIdUnidadeMedidaGerencial(idUnidadeMedPrincipal);

		String cdUnidadeMedPrincipal = getCdUnidadeMedidaPrincipal();
		String cdUnidadeMedGerencial = getCdUnidadeMedidaGerencial();
		setCdUnidadeMedidaPrincipal(cdUnidadeMedGerencial);
		setCdUnidadeMedidaGerencial(cdUnidadeMedPrincipal);

		// Quantities are swapped last, so a listener reacting to the unit events still sees the
		// old quantities.
		Double qtdePeca = getQtPeca();
		Double qtdeItem = getQtItem();
		setQtPeca(qtdeItem);
		setQtItem(qtdePeca);

	}
	public java.lang.Integer getIdItemNotaCliente() {
		return idItemNotaCliente;
	}
	public void setIdItemNotaCliente( java.lang.Integer idItemNotaCliente) {
		java.lang.Object oldValue = this.idItemNotaCliente;
		this.idItemNotaCliente = idItemNotaCliente;
		changeSupport.firePropertyChange("idItemNotaCliente", oldValue, idItemNotaCliente);
	}

	/**
	 * Only an exact, case-sensitive match on MI yields 01; every other value, including null,
	 * yields 02. equals is called on the literal, so a null nmPais does not throw. As text, 01
	 * sorts before 02.
	 */
	public String getOrderNmMercado()
	{
		if ("MI".equals(getNmPais()))
			return "01";
		else
			return "02";
	}



}
