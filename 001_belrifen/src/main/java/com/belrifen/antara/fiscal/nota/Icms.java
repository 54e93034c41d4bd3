/*
 * Holds the ICMS data of one invoice item: tax treatment, goods origin, base modality, reduction
 * and deferral percentages, and the exemption reason and value. These sit on top of the rate, base
 * and tax value kept by ImpostoItemNotaFiscal. Each setter here stores the value and then fires a
 * property change, named after the field, through this class's own change support.
 * getVlIcmsOperecao works out a tax amount from the inherited base and rate on each call and
 * stores nothing.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.nfe.MotivoDesoneracaoICMS;
import com.belrifen.antara.fiscal.nota.nfe.ModalidadeBaseCalculo;
import com.belrifen.antara.fiscal.nota.nfe.OrigemMercadoria;
import com.belrifen.antara.fiscal.nota.nfe.TributacaoICMS;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class Icms extends ImpostoItemNotaFiscal {

	private Date dataStamp;
	private String usuarioStamp;
	private Integer idItemNotaFiscal;
	private ItemNotaFiscal itemNotaFiscal;
	private TributacaoICMS tributacaoICMS;
	private OrigemMercadoria origemMercadoria;
	private ModalidadeBaseCalculo modalidadeBaseCalculo;
	private Double percentualReducaoIcms;
	private Double vlPeDiferimento;
	private MotivoDesoneracaoICMS dmMotivoDesoneracaoICMS;
	private Double vlDesoneracaoICMS;
	
	/**
	 * This support is separate from the one in ImpostoItemNotaFiscal, and the add and remove
	 * methods below override the inherited ones. Listeners registered here therefore hear only the
	 * setters of this class. Changes to peAliquota, vlBaseCalculo or vlImposto fire on the base
	 * support reached through getChangeSupport().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	    
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same value twice notifies only once.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public TributacaoICMS getTributacaoICMS() {
		return tributacaoICMS;
	}
	public void setTributacaoICMS(TributacaoICMS tributacaoICMS) {
		TributacaoICMS oldValue = this.tributacaoICMS;
		this.tributacaoICMS = tributacaoICMS;
		changeSupport.firePropertyChange("tributacaoICMS", oldValue, tributacaoICMS);
	}
	public OrigemMercadoria getOrigemMercadoria() {
		return origemMercadoria;
	}
	public void setOrigemMercadoria(OrigemMercadoria origemMercadoria) {
		OrigemMercadoria oldValue = this.origemMercadoria;
		this.origemMercadoria = origemMercadoria;
		changeSupport.firePropertyChange("origemMercadoria", oldValue, origemMercadoria);
	}
	public Double getPercentualReducaoIcms() {
		return percentualReducaoIcms;
	}
	public void setPercentualReducaoIcms(Double percentualReducaoIcms) {
		Double oldValue = this.percentualReducaoIcms;
		this.percentualReducaoIcms = percentualReducaoIcms;
		changeSupport.firePropertyChange("percentualReducaoIcms", oldValue, percentualReducaoIcms);
	}
	public ModalidadeBaseCalculo getModalidadeBaseCalculo() {
		return modalidadeBaseCalculo;
	}
	public void setModalidadeBaseCalculo(
			ModalidadeBaseCalculo modalidadeBaseCalculo) {
		ModalidadeBaseCalculo oldValue = this.modalidadeBaseCalculo;
		this.modalidadeBaseCalculo = modalidadeBaseCalculo;
		changeSupport.firePropertyChange("modalidadeBaseCalculo", oldValue, modalidadeBaseCalculo);
	}
	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		ItemNotaFiscal oldValue = this.itemNotaFiscal;
		this.itemNotaFiscal = itemNotaFiscal;
		changeSupport.firePropertyChange("itemNotaFiscal", oldValue, itemNotaFiscal);
	}
	@Override
	public ItemNotaFiscal getItemNotaFiscal() {
		return itemNotaFiscal;
	}
	/**
	 * The id and the ItemNotaFiscal reference are separate fields, and setting one leaves the
	 * other unchanged.
	 */
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		Integer oldValue = this.idItemNotaFiscal;
		this.idItemNotaFiscal = idItemNotaFiscal;
		changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
	}
	public Integer getIdItemNotaFiscal() {
		return idItemNotaFiscal;
	}
	public Double getVlPeDiferimento() {
		return vlPeDiferimento;
	}
	public void setVlPeDiferimento(Double vlPeDiferimento) {
		Double oldValue = this.vlPeDiferimento;
		this.vlPeDiferimento = vlPeDiferimento;
		changeSupport.firePropertyChange("vlPeDiferimento", oldValue, vlPeDiferimento);
	}
	
	/**
	 * Returns base times the rate divided by 100, multiplied with 4 passed to DecimalUtil and then
	 * rounded with 2. For example, base 150.55 and rate 12 give a factor of 0.12 and 18.066,
	 * rounded to 18.07. If the base or the rate is null the result is 0.0, not null, and vlImposto
	 * is neither read nor written.
	 */
	public Double getVlIcmsOperecao(){
		if(getVlBaseCalculo()!=null && this.getPeAliquota()!=null)
			return 
				DecimalUtil.roundDouble(
	    			DecimalUtil.multiplicar(
	    				getVlBaseCalculo(), (this.getPeAliquota() / 100d), 4
	    			), 2
	    		);
		return 0.0;
	}
	
	public MotivoDesoneracaoICMS getDmMotivoDesoneracaoICMS() {
		return dmMotivoDesoneracaoICMS;
	}
	public void setDmMotivoDesoneracaoICMS(
			MotivoDesoneracaoICMS dmMotivoDesoneracaoICMS) {
		MotivoDesoneracaoICMS oldValue =
			this.dmMotivoDesoneracaoICMS;
		this.dmMotivoDesoneracaoICMS = dmMotivoDesoneracaoICMS;
		changeSupport.firePropertyChange("dmMotivoDesoneracaoICMS", 
				oldValue, dmMotivoDesoneracaoICMS);
	}
	public Double getVlDesoneracaoICMS() {
		return vlDesoneracaoICMS;
	}
	/**
	 * As with the other setters, the event carries the previous and the new value, and either may
	 * be null.
	 */
	public void setVlDesoneracaoICMS(Double vlDesoneracaoICMS) {
		Double oldValue =
			this.vlDesoneracaoICMS;
		this.vlDesoneracaoICMS = vlDesoneracaoICMS;
		changeSupport.firePropertyChange("vlDesoneracaoICMS", 
				oldValue, vlDesoneracaoICMS);
	}
	
}
