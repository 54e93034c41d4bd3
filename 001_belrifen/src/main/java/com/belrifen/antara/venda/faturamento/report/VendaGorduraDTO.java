package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Row of the sales report, one per item line. Setters fire a property change under the field's
 * name, so listeners only see values set through setters. idNotaCliente is the exception: its
 * setter fires nothing.
 */
public class VendaGorduraDTO implements Serializable {

	private String titulo;
	private TipoOperacaoFiscal tipoNota;
	private Integer nrCfop;
	private LocalDate dtEmissao;
	private Integer idNotaCliente;
	private String nrNota;
	private String nmCliente;
	private String nmProduto;
	private String nmTipo;
	private Double qtItemGer;
	private String cdUniMedGer;
	private Integer idUniMedGer;
	private Double vlUnitario;
	private Double vlItem;
	private Double vlSeguro;
	private Double vlDespesasAcessorias;
	private Double vlDescontoAcrescimo;
	private Double vlFreteNota;
	private Double vlTotalBruto;
	private Double peIcms;
	private Double vlIcms;
	private Double vlCofins;
	private Double vlPis;
	private Double vlPisCofins;
	private String nmRepresentante;
	private Double vlComissaoRepresentante;
	private String nmFrete;
	private Double vlFrete;
	private Double vlComissaoMotorista;
	private Double vlTotalLiquido;
	private String nmMotorista;
	private Integer idDespExport;
	private String nmDespExport;
	private Double vlRealizado;

	/**
	 * Created per instance with this DTO as event source. Serializable holds only if it and its
	 * registered listeners are serializable too.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Pattern "#,##0.00" always shows two decimals and a grouping separator, e.g. 1234.5 prints as
	 * "1,234.50" in an English locale or "1.234,50" in a Brazilian one. Symbols come from the JVM
	 * default locale when the DTO is built, not when values are formatted.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
	
	/**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport()
	{
		return this.changeSupport;
	}

	/**
	 * @param changeSupport
	 *            the changeSupport to set
	 */
	public void setChangeSupport(final PropertyChangeSupport changeSupport)
	{
		// The old support is kept only to be reported; listeners registered on it are not carried
		// over to the new one.
		final PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		// Fired on the new support, so only listeners already on the passed object hear it. A null
		// argument throws NullPointerException here after the field is already replaced.
		this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	/**
	 * @return the format
	 */
	public DecimalFormat getFormat() {
		return format;
	}

	/**
	 * @param format the format to set
	 */
	public void setFormat(DecimalFormat format) {
		// Replacing the format does not reformat anything; it only notifies listeners, which must
		// read it again.
		final DecimalFormat oldValue = this.format;
		this.format = format;
		changeSupport.firePropertyChange("format", oldValue, format);
	}

	/**
	 * @return the titulo
	 */
	public String getTitulo() {
		return titulo;
	}
	/**
	 * @param titulo the titulo to set
	 */
	public void setTitulo(String titulo) {
		final String oldValue = this.titulo;
		this.titulo = titulo;
		changeSupport.firePropertyChange("titulo", oldValue, titulo);
	}
	/**
	 * @return the tipoNota
	 */
	public TipoOperacaoFiscal getTipoNota() {
		return tipoNota;
	}
	/**
	 * @param tipoNota the tipoNota to set
	 */
	public void setTipoNota(TipoOperacaoFiscal tipoNota) {
		final TipoOperacaoFiscal oldValue = this.tipoNota;
		this.tipoNota = tipoNota;
		changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
	}
	/**
	 * @return the nrCfop
	 */
	public Integer getNrCfop() {
		return nrCfop;
	}
	/**
	 * @param nrCfop the nrCfop to set
	 */
	public void setNrCfop(Integer nrCfop) {
		final Integer oldValue = this.nrCfop;
		this.nrCfop = nrCfop;
		changeSupport.firePropertyChange("nrCfop", oldValue, nrCfop);
	}
	
	/**
	 * Short display form of the emission date for the report. Returns an empty string rather than
	 * null, so text fields never print "null".
	 */
	public String getDtEmissaoS() {
		if (this.dtEmissao == null) {
			return "";
		}
		// "dd/MMM" gives day and short month name with no year, e.g. 5 March becomes "05/Mar" in
		// an English locale. The month name follows the formatter's default locale.
		return this.dtEmissao.toString(DateTimeFormat.forPattern("dd/MMM"));
	}
	
	/**
	 * @return the dtEmissao
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	/**
	 * @param dtEmissao the dtEmissao to set
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		final LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}
	/**
	 * @return the idNotaCliente
	 */
	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	/**
	 * @param idNotaCliente the idNotaCliente to set
	 */
	public void setIdNotaCliente(Integer idNotaCliente) {
		// Sets the field without firing a property change, unlike the other setters; bound
		// listeners will not see this update.
		this.idNotaCliente = idNotaCliente;
	}
	/**
	 * @return the nrNota
	 */
	public String getNrNota() {
		return nrNota;
	}
	/**
	 * @param nrNota the nrNota to set
	 */
	public void setNrNotaInt(Integer nrNota) {
		// Accepts a numeric note number and stores its decimal text, e.g. 1234 becomes "1234".
		// Null input throws NullPointerException before the field changes.
		final String oldValue = this.nrNota;
		this.nrNota = nrNota.toString();
		// The event's new value is the Integer argument, not the stored String, so a listener
		// comparing types sees Integer here but String from setNrNota.
		changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
	}
	
	/**
	 * @param nrNota the nrNota to set
	 */
	public void setNrNota(String nrNota) {
		// Same property name as setNrNotaInt; both routes store text in nrNota.
		final String oldValue = this.nrNota;
		this.nrNota = nrNota;
		changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
	}
	/**
	 * @return the nmCliente
	 */
	public String getNmCliente() {
		return nmCliente;
	}
	/**
	 * @param nmCliente the nmCliente to set
	 */
	public void setNmCliente(String nmCliente) {
		final String oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}
	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}
	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		final String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
	/**
	 * @return the nmTipo
	 */
	public String getNmTipo() {
		return nmTipo;
	}
	/**
	 * @param nmTipo the nmTipo to set
	 */
	public void setNmTipo(String nmTipo) {
		final String oldValue = this.nmTipo;
		this.nmTipo = nmTipo;
		changeSupport.firePropertyChange("nmTipo", oldValue, nmTipo);
	}
	/**
	 * @return the qtItemGer
	 */
	public Double getQtItemGer() {
		return qtItemGer;
	}
	/**
	 * @param qtItemGer the qtItemGer to set
	 */
	public void setQtItemGer(Double qtItemGer) {
		final Double oldValue = this.qtItemGer;
		this.qtItemGer = qtItemGer;
		changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
	}
	/**
	 * @return the cdUniMedGer
	 */
	public String getCdUniMedGer() {
		return cdUniMedGer;
	}
	/**
	 * @param cdUniMedGer the cdUniMedGer to set
	 */
	public void setCdUniMedGer(String cdUniMedGer) {
		final String oldValue = this.cdUniMedGer;
		this.cdUniMedGer = cdUniMedGer;
		changeSupport.firePropertyChange("cdUniMedGer", oldValue, cdUniMedGer);
	}
	/**
	 * @return the idUniMedGer
	 */
	public Integer getIdUniMedGer() {
		return idUniMedGer;
	}
	/**
	 * @param idUniMedGer the idUniMedGer to set
	 */
	public void setIdUniMedGer(Integer idUniMedGer) {
		final Integer oldValue = this.idUniMedGer;
		this.idUniMedGer = idUniMedGer;
		changeSupport.firePropertyChange("idUniMedGer", oldValue, idUniMedGer);
	}
	/**
	 * @return the vlUnitario
	 */
	public Double getVlUnitario() {
		return vlUnitario;
	}
	/**
	 * @param vlUnitario the vlUnitario to set
	 */
	public void setVlUnitario(Double vlUnitario) {
		final Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}
	/**
	 * @return the vlItem
	 */
	public Double getVlItem() {
		return vlItem;
	}
	/**
	 * @param vlItem the vlItem to set
	 */
	public void setVlItem(Double vlItem) {
		final Double oldValue = this.vlItem;
		this.vlItem = vlItem;
		changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
	}
	/**
	 * @return the vlSeguro
	 */
	public Double getVlSeguro() {
		return vlSeguro;
	}
	/**
	 * @param vlSeguro the vlSeguro to set
	 */
	public void setVlSeguro(Double vlSeguro) {
		final Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}
	/**
	 * @return the vlDespesasAcessorias
	 */
	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}
	/**
	 * @param vlDespesasAcessorias the vlDespesasAcessorias to set
	 */
	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
		final Double oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}
	/**
	 * @return the vlDescontoAcrescimo
	 */
	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}
	/**
	 * @param vlDescontosAcrescimos the vlDescontoAcrescimo to set
	 */
	public void setVlDescontoAcrescimo(Double vlDescontosAcrescimos) {
		// The field is vlDescontoAcrescimo but the event is named "vlDescontosAcrescimos", so
		// listeners keyed on the field or getter name will not receive it.
		final Double oldValue = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = vlDescontosAcrescimos;
		changeSupport.firePropertyChange("vlDescontosAcrescimos", oldValue, vlDescontosAcrescimos);
	}
	/**
	 * @return the vlFreteNota
	 */
	public Double getVlFreteNota() {
		return vlFreteNota;
	}
	/**
	 * @param vlFreteNota the vlFreteNota to set
	 */
	public void setVlFreteNota(Double vlFreteNota) {
		final Double oldValue = this.vlFreteNota;
		this.vlFreteNota = vlFreteNota;
		changeSupport.firePropertyChange("vlFreteNota", oldValue, vlFreteNota);
	}
	/**
	 * @return the vlTotalBruto
	 */
	public Double getVlTotalBruto() {
		return vlTotalBruto;
	}
	/**
	 * @param vlTotalBruto the vlTotalBruto to set
	 */
	public void setVlTotalBruto(Double vlTotalBruto) {
		final Double oldValue = this.vlTotalBruto;
		this.vlTotalBruto = vlTotalBruto;
		changeSupport.firePropertyChange("vlTotalBruto", oldValue, vlTotalBruto);
	}
	/**
	 * @return the peIcms
	 */
	public Double getPeIcms() {
		return peIcms;
	}
	/**
	 * @param peIcms the peIcms to set
	 */
	public void setPeIcms(Double peIcms) {
		final Double oldValue = this.peIcms;
		this.peIcms = peIcms;
		changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}
	/**
	 * @return the vlIcms
	 */
	public Double getVlIcms() {
		return vlIcms;
	}
	/**
	 * @param vlIcms the vlIcms to set
	 */
	public void setVlIcms(Double vlIcms) {
		final Double oldValue = this.vlIcms;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}
	/**
	 * @return the vlCofins
	 */
	public Double getVlCofins() {
		return vlCofins;
	}
	/**
	 * @param vlCofins the vlCofins to set
	 */
	public void setVlCofins(Double vlCofins) {
		final Double oldValue = this.vlCofins;
		this.vlCofins = vlCofins;
		changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
	}
	/**
	 * @return the vlPis
	 */
	public Double getVlPis() {
		return vlPis;
	}
	/**
	 * @param vlPis the vlPis to set
	 */
	public void setVlPis(Double vlPis) {
		final Double oldValue = this.vlPis;
		this.vlPis = vlPis;
		changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
	}
	/**
	 * @return the vlPisCofins
	 */
	public Double getVlPisCofins() {
		return vlPisCofins;
	}
	/**
	 * @param vlPisCofins the vlPisCofins to set
	 */
	public void setVlPisCofins(Double vlPisCofins) {
		final Double oldValue = this.vlPisCofins;
		this.vlPisCofins = vlPisCofins;
		changeSupport.firePropertyChange("vlPisCofins", oldValue, vlPisCofins);
	}
	/**
	 * @return the nmRepresentante
	 */
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	/**
	 * @param nmRepresentante the nmRepresentante to set
	 */
	public void setNmRepresentante(String nmRepresentante) {
		final String oldValue = this.nmRepresentante;
		this.nmRepresentante = nmRepresentante;
		changeSupport.firePropertyChange("nmRepresentante", oldValue, nmRepresentante);
	}
	/**
	 * @return the vlComissaoRepresentante
	 */
	public Double getVlComissaoRepresentante() {
		return vlComissaoRepresentante;
	}
	/**
	 * @param vlComissaoRepresentante the vlComissaoRepresentante to set
	 */
	public void setVlComissaoRepresentante(Double vlComissaoRepresentante) {
		final Double oldValue = this.vlComissaoRepresentante;
		this.vlComissaoRepresentante = vlComissaoRepresentante;
		changeSupport.firePropertyChange("vlComissaoRepresentante", oldValue, vlComissaoRepresentante);
	}
	/**
	 * @return the nmFrete
	 */
	public String getNmFrete() {
		return nmFrete;
	}
	/**
	 * @param nmFrete the nmFrete to set
	 */
	public void setNmFrete(String nmFrete) {
		final String oldValue = this.nmFrete;
		this.nmFrete = nmFrete;
		changeSupport.firePropertyChange("nmFrete", oldValue, nmFrete);
	}
	/**
	 * @return the vlFrete
	 */
	public Double getVlFrete() {
		// Zero freight reads as null so the report shows a blank instead of 0.00. Only an exact
		// 0.0 is mapped; -0.0 is not equal under Double.equals and is returned as is. The stored
		// value itself is not changed, so events still carry 0.0.
		return new Double(0.0).equals(vlFrete) ? null : vlFrete;
	}
	/**
	 * @param vlFrete the vlFrete to set
	 */
	public void setVlFrete(Double vlFrete) {
		final Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}
	/**
	 * @return the vlComissaoMotorista
	 */
	public Double getVlComissaoMotorista() {
		return vlComissaoMotorista;
	}
	/**
	 * @param vlComissaoMotorista the vlComissaoMotorista to set
	 */
	public void setVlComissaoMotorista(Double vlComissaoMotorista) {
		final Double oldValue = this.vlComissaoMotorista;
		this.vlComissaoMotorista = vlComissaoMotorista;
		changeSupport.firePropertyChange("vlComissaoMotorista", oldValue, vlComissaoMotorista);
	}
	/**
	 * @return the vlTotalLiquido
	 */
	public Double getVlTotalLiquido() {
		return vlTotalLiquido;
	}
	/**
	 * @param vlTotalLiquido the vlTotalLiquido to set
	 */
	public void setVlTotalLiquido(Double vlTotalLiquido) {
		final Double oldValue = this.vlTotalLiquido;
		this.vlTotalLiquido = vlTotalLiquido;
		changeSupport.firePropertyChange("vlTotalLiquido", oldValue, vlTotalLiquido);
	}
	/**
	 * @return the nmMotorista
	 */
	public String getNmMotorista() {
		return nmMotorista;
	}
	/**
	 * @param nmMotorista the nmMotorista to set
	 */
	public void setNmMotorista(String nmMotorista) {
		final String oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
		changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}
	/**
	 * @return the idDespExport
	 */
	public Integer getIdDespExport() {
		return idDespExport;
	}
	/**
	 * @param idDespExport the idDespExport to set
	 */
	public void setIdDespExport(Integer idDespExport) {
		final Integer oldValue = this.idDespExport;
		this.idDespExport = idDespExport;
		changeSupport.firePropertyChange("idDespExport", oldValue, idDespExport);
	}
	/**
	 * @return the nmDespExport
	 */
	public String getNmDespExport() {
		return nmDespExport;
	}
	/**
	 * @param nmDespExport the nmDespExport to set
	 */
	public void setNmDespExport(String nmDespExport) {
		final String oldValue = this.nmDespExport;
		this.nmDespExport = nmDespExport;
		changeSupport.firePropertyChange("nmDespExport", oldValue, nmDespExport);
	}
	/**
	 * @return the vlRealizado
	 */
	public Double getVlRealizado() {
		return vlRealizado;
	}
	/**
	 * @param vlRealizado the vlRealizado to set
	 */
	public void setVlRealizado(Double vlRealizado) {
		final Double oldValue = this.vlRealizado;
		this.vlRealizado = vlRealizado;
		changeSupport.firePropertyChange("vlRealizado", oldValue, vlRealizado);
	}
	
	

}
