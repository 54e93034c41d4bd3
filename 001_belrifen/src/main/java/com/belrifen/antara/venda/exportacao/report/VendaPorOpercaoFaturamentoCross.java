/*
 * Stores one entry of a table keyed by a row index and a column index, with a cell value and a
 * record count. Alongside these it keeps the emission date, month and operation labels, quantity,
 * average and item value, freight, insurance, accessory expenses and discount. Numeric fields are
 * nullable Doubles; the getters ending in S and getVlCelulaString turn them into text through the
 * two-decimal format and return an empty string for null. getNmTipoValor returns the stored key
 * passed through DefaultMessages.get rather than the key itself. Each setter fires a
 * PropertyChangeEvent on the shared support, as in the other beans.
 */
package com.belrifen.antara.venda.exportacao.report;

import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;

public class VendaPorOpercaoFaturamentoCross implements java.io.Serializable {
	   
	public VendaPorOpercaoFaturamentoCross(){
		
	}
		
	/**
	 * Although declared after the constructor, this initializer runs before the constructor body,
	 * so the support exists before any setter can be called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Method 'addPropertyChangeListener'
	 * 
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	/**
	 * Method 'removePropertyChangeListener'
	 * 
	 * @param listener PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener){
	    changeSupport.removePropertyChangeListener(listener);
	}
	public PropertyChangeSupport getChangeSupport() {
	    return changeSupport;
	}
	public void setChangeSupport(PropertyChangeSupport _ChangeSup) {
		Object old = changeSupport;
		this.changeSupport = _ChangeSup;
		// Listeners on the old support are not carried over; passing null throws
		// NullPointerException at this line after the field has been replaced.
		changeSupport.firePropertyChange("changeSupport", old, _ChangeSup);
	}

	
	/**
	 * Four decimals with digit grouping: 1234.5 becomes 1,234.5000 with English symbols or
	 * 1.234,5000 in Brazilian Portuguese. The symbols are taken from the default locale once, when
	 * the bean is constructed, so a later Locale.setDefault does not affect this instance.
	 */
	private DecimalFormat formatQt = new DecimalFormat("#,##0.0000", new DecimalFormatSymbols(Locale.getDefault()) );
	/**
	 * Two decimals with grouping, rounding HALF_EVEN by DecimalFormat's default: 1234.567 becomes
	 * 1,234.57, and 0.5 becomes 0.50 because the 0 before the point forces a leading digit.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()) );
	
	public DecimalFormat getFormatQt() {
	    return formatQt;
	}
	public void setFormatQt(DecimalFormat _format) {
		Object old = this.formatQt;
		this.formatQt = _format;
		changeSupport.firePropertyChange("formatQt", old, _format);
	}
	
	public DecimalFormat getFormat() {
	    return format;
	}
	
	/**
	 * A replacement format changes the text getters' output from their next call on; setting null
	 * makes them throw NullPointerException for any non-null number.
	 */
	public void setFormat(DecimalFormat _format) {
		Object old = this.format;
		this.format = _format;
		changeSupport.firePropertyChange("format", old, _format);
	}
	
	private org.joda.time.LocalDate dtEmissao;
	private String indiceLinha;
		// Trata o resumo da venca do Mes
	private String nmMes;
		// Trata o resumo da venca por operacao 	
	private com.belrifen.antara.enums.TipoOperacaoFiscal dmOperacao;
	private String nmOperacaoFaturamento;
	private String dmSomaValor;
	private String dmSomaQuantidade;
	/**
	 * Null means the figure is absent; the text getters render it as an empty string rather than
	 * 0.00.
	 */
	private java.lang.Double qtItem;
	private java.lang.Integer idUnidadeMedida;  // Unidade de medida 1
	private java.lang.Double mediaItem;
	private java.lang.Double vlItem;
	private java.lang.Double vlFrete;
	private java.lang.Double vlSeguro;
	private java.lang.Double vlDespesasAcessorias;
	private java.lang.Double vlDescontoAcrescimo;

	private String indiceColuna;
    private String nmTipoValor;
    private java.lang.Double vlCelula;
    private java.lang.Double nrRegistros;

	public LocalDate getDtEmissao() {
	    return dtEmissao;
	}

	
	public void setDtEmissao(LocalDate _dtEmissao) {
		Object old = this.dtEmissao;
		this.dtEmissao = _dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", old, _dtEmissao);
	}

	
	public String getIndiceLinha() {
	    return indiceLinha;
	}

	
	public void setIndiceLinha(String _indiceLinha) {
		Object old = this.indiceLinha;
		this.indiceLinha = _indiceLinha;
		changeSupport.firePropertyChange("indiceLinha", old, _indiceLinha);
	}

	
	public String getNmMes() {
	    return nmMes;
	}

	
	public void setNmMes(String _nmMes) {
		Object old = this.nmMes;
		this.nmMes = _nmMes;
		changeSupport.firePropertyChange("nmMes", old, _nmMes);
	}

	public String getNmOperacaoFaturamento() {
	    return nmOperacaoFaturamento;
	}

	
	public void setNmOperacaoFaturamento(String _nmOperacaoFaturamento) {
		Object old = this.nmOperacaoFaturamento;
		this.nmOperacaoFaturamento = _nmOperacaoFaturamento;
		changeSupport.firePropertyChange("nmOperacaoFaturamento", old, _nmOperacaoFaturamento);
	}

	
	public String getDmSomaValor() {
	    return dmSomaValor;
	}

	
	public void setDmSomaValor(String _dmSomaValor) {
		Object old = this.dmSomaValor;
		this.dmSomaValor = _dmSomaValor;
		changeSupport.firePropertyChange("dmSomaValor", old, _dmSomaValor);
	}

	
	public String getDmSomaQuantidade() {
	    return dmSomaQuantidade;
	}

	
	public void setDmSomaQuantidade(String _dmSomaQuantidade) {
		Object old = this.dmSomaQuantidade;
		this.dmSomaQuantidade = _dmSomaQuantidade;
		changeSupport.firePropertyChange("dmSomaQuantidade", old, _dmSomaQuantidade);
	}

	
	public java.lang.Double getQtItem() {
	    return qtItem;
	}
	
	/**
	 * Traz o valor do itam em uma string com valor decimal formatado
	 * @return
	 */
	public String getQtItemS() {
		// Verifica se o item e nulo
		if( qtItem == null) return "";
		// Formatted with the two-decimal format, not formatQt, so a quantity of 2.3456 comes out
		// as 2.35.
		String retorno = format.format(qtItem);
		return retorno;

	}

	
	public void setQtItem(java.lang.Double _qtItem) {
		Object old = this.qtItem;
		this.qtItem = _qtItem;
		changeSupport.firePropertyChange("qtItem", old, _qtItem);
	}

	
	public java.lang.Integer getIdUnidadeMedida() {
	    return idUnidadeMedida;
	}

	
	public void setIdUnidadeMedida(java.lang.Integer _idUnidadeMedida) {
		Object old = this.idUnidadeMedida;
		this.idUnidadeMedida = _idUnidadeMedida;
		changeSupport.firePropertyChange("idUnidadeMedida", old, _idUnidadeMedida);
	}

	public java.lang.Double getMediaItem() {
	    return mediaItem;
	}
	
	
		
	
	
	/**
	 * Traz o valor do itam em uma string com valor decimal formatado
	 * @return
	 */
	public String getMediaItemS() {
		// Verifica se o item e nulo
		if( mediaItem == null) return "";
		// An average of 3.14159 prints as 3.14; digits past the second decimal are rounded away
		// only in the text, and getMediaItem still returns the full Double.
		String retorno = format.format(mediaItem);
		return retorno;

	}

	
	public void setMediaItem(java.lang.Double _mediaItem) {
		Object old = this.mediaItem;
		this.mediaItem = _mediaItem;
		changeSupport.firePropertyChange("mediaItem", old, _mediaItem);
	}

	
	public java.lang.Double getVlItem() {
	    return vlItem;
	}

	/**
	 * Traz o valor do itam em uma string com valor decimal formatado
	 * @return
	 */
	public String getVlItemS() {
		// Verifica se o item e nulo
		if( vlItem == null) return "";
		// A value of 1234.5 prints as 1,234.50 with English symbols.
		String retorno = format.format(vlItem);
		return retorno;

	}

	public java.lang.Double getVlFrete() {
	    return vlFrete;
	}

	
	public void setVlFrete(java.lang.Double _vlFrete) {
		Object old = this.vlFrete;
		this.vlFrete = _vlFrete;
		changeSupport.firePropertyChange("vlFrete", old, _vlFrete);
	}

	
	public java.lang.Double getVlSeguro() {
	    return vlSeguro;
	}

	
	public void setVlSeguro(java.lang.Double _vlSeguro) {
		Object old = this.vlSeguro;
		this.vlSeguro = _vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", old, _vlSeguro);
	}

	
	public java.lang.Double getVlDespesasAcessorias() {
	    return vlDespesasAcessorias;
	}

	
	public void setVlDespesasAcessorias(java.lang.Double _vlDespesasAcessorias) {
		Object old = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = _vlDespesasAcessorias;
		changeSupport.firePropertyChange("vlDespesasAcessorias", old, _vlDespesasAcessorias);
	}

	
	public java.lang.Double getVlDescontoAcrescimo() {
	    return vlDescontoAcrescimo;
	}

	
	public void setVlDescontoAcrescimo(java.lang.Double _vlDescontoAcrescimo) {
		Object old = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = _vlDescontoAcrescimo;
		changeSupport.firePropertyChange("vlDescontoAcrescimo", old, _vlDescontoAcrescimo);
	}

	public void setVlItem(java.lang.Double _vlItem) {
		Object old = this.vlItem;
		this.vlItem = _vlItem;
		changeSupport.firePropertyChange("vlItem", old, _vlItem);
	}

	
	public String getIndiceColuna() {
	    return indiceColuna;
	}

	
	public void setIndiceColuna(String _indiceColuna) {
		Object old = this.indiceColuna;
		this.indiceColuna = _indiceColuna;
		changeSupport.firePropertyChange("indiceColuna", old, _indiceColuna);
	}

	
	public String getNmTipoValor() {
		// The stored value is used as a lookup key, so what this returns may differ from what was
		// passed to setNmTipoValor, and the result for a null key depends entirely on
		// DefaultMessages.get.
		return DefaultMessages.get(nmTipoValor);
	}

	
	/**
	 * Stores the raw key, and the event carries the raw old and new keys, not the text
	 * getNmTipoValor returns.
	 */
	public void setNmTipoValor(String _nmTipoValor) {
		Object old = this.nmTipoValor;
		this.nmTipoValor = _nmTipoValor;
		changeSupport.firePropertyChange("nmTipoValor", old, _nmTipoValor);
	}

	
	public java.lang.Double getVlCelula() {
	    return vlCelula;
	}
	
	public String getVlCelulaString(){
	    String newValue = "";
		// A cell of 0.0 prints 0.00 while a null cell prints an empty string, so a zero cell stays
		// distinguishable from a missing one.
		if(vlCelula != null) { newValue = format.format(vlCelula);  }
		return  newValue;
	}
	

	
	public void setVlCelula(java.lang.Double _vlCelula) {
		Object old = this.vlCelula;
		this.vlCelula = _vlCelula;
		changeSupport.firePropertyChange("vlCelula", old, _vlCelula);
	}

	
	public java.lang.Double getNrRegistros() {
	    return nrRegistros;
	}

	
	public void setNrRegistros(java.lang.Double _nrRegistros) {
		Object old = this.nrRegistros;
		this.nrRegistros = _nrRegistros;
		changeSupport.firePropertyChange("nrRegistros", old, _nrRegistros);
	}
	public com.belrifen.antara.enums.TipoOperacaoFiscal getDmOperacao() {
	    return dmOperacao;
	}

	
	
	
	/**
	 * Enum constants compare by identity, so setting the same constant again fires no event, while
	 * switching to or from null does.
	 */
	public void setDmOperacao(com.belrifen.antara.enums.TipoOperacaoFiscal _dmOperacao) {
		Object old = this.dmOperacao;
		this.dmOperacao = _dmOperacao;
		changeSupport.firePropertyChange("dmOperacao", old, _dmOperacao);
	}	
	
	
}
