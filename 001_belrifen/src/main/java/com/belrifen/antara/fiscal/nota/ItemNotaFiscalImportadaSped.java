/*
 * Carries one item of an imported invoice as a flat set of nullable fields. These cover product
 * code, description, quantity, unit, value and discount, then groups of fields named after ICMS,
 * IPI, PIS and COFINS, ending with cdCta. No setter validates or computes anything: each one
 * stores the argument as given and then fires a bound-property event through a single
 * PropertyChangeSupport, which addPropertyChangeListener and removePropertyChangeListener expose.
 * Listeners are registered for all properties and tell changes apart by the property-name string
 * that each setter passes.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ItemNotaFiscalImportadaSped implements Serializable {
	
	/**
	 * Registers l for every property of this item. A null l is ignored, and a listener added twice
	 * is notified twice per change until it has been removed once for each add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of l; removing a listener that was never added does nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Nothing here fills or checks these fields, so each starts as null and its getter returns
	 * null until its setter runs; unboxing a null Integer or Double from a getter throws
	 * NullPointerException.
	 */
	private Integer idItemNotaFiscal;
	private Integer nrItem;
	private String cdProduto;
	private String descricao;
	private Double qtItem;

	private UnidadeMedida unidadeMedida;

	private Double vlItem;

	private Double vlDesconto;

	private String dmMovimentado;
	/**
	 * The situation codes differ in type: the ICMS, PIS and COFINS codes are Integer, while the
	 * IPI code and cdEnquadramentoIpi are String. A leading zero therefore survives only in the
	 * String fields, and Integer 0 and String "00" are never equal.
	 */
	private Integer cdSituacaoTributariaIcms;

	private Double vlBaseCalculoIcms;

	private Double peIcms;

	private Double vlIcms;

	private Double vlBaseSituacaoTributariaIcms;

	private Double peIcmsSituacaoTributaria;

	private Double vlSituacaoTributariaIcms;
	private String dmPeriodoApuracao;
	private String cdSituacaoTributariaIpi;

	private String cdEnquadramentoIpi;

	private Double vlBaseCalculoIpi;

	private Double peIpi;

	private Double vlIpi;
	private Integer cdSituacaoTributariaPis;

	private Double vlBaseCalculoPis;

	private Double pePis;

	private Double vlPis;

	private Double qtBaseCalculoPis;

	private Double vlPePis;
	private Integer cdSituacaoTributariaCofins;

	private Double vlBaseCalculoCofins;

	private Double peCofins;

	private Double qtBaseCalculoCofins;

	private Double vlPeCofins;

	private Double vlCofins;
	private String cdCta;

	/**
	 * The support object is created with this item as its event source, so getSource() on every
	 * PropertyChangeEvent returns this item. PropertyChangeSupport is Serializable, so it is
	 * written out with the item, and listeners that are not Serializable are left out.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Integer getIdItemNotaFiscal() {
		return this.idItemNotaFiscal;
	}

	/**
	 * The old value is read before the assignment so the event can report both values. The
	 * listener then runs synchronously on the caller's thread, so getIdItemNotaFiscal already
	 * returns the new id inside the callback.
	 */
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		Object oldValue = this.idItemNotaFiscal;
		this.idItemNotaFiscal = idItemNotaFiscal;
		changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
	}

	public Integer getNrItem() {
		return this.nrItem;
	}

	/**
	 * Integers are compared with equals, not by identity: setting Integer.valueOf(1000) over
	 * another Integer holding 1000 fires nothing, even though the two objects differ.
	 */
	public void setNrItem(Integer nrItem) {
		Object oldValue = this.nrItem;
		this.nrItem = nrItem;
		changeSupport.firePropertyChange("nrItem", oldValue, nrItem);
	}

	public String getCdProduto() {
		return this.cdProduto;
	}

	/**
	 * Passing a String equal to the current one is silent, even if it is a different instance.
	 * Changing "A1" to "a1" fires, because String.equals is case-sensitive.
	 */
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public Double getQtItem() {
		return this.qtItem;
	}

	/**
	 * Double.equals compares bit patterns: setting 0.0 over -0.0 fires an event although 0.0 ==
	 * -0.0 is true, and setting NaN over NaN stays silent.
	 */
	public void setQtItem(Double qtItem) {
		Object oldValue = this.qtItem;
		this.qtItem = qtItem;
		changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	/**
	 * Old and new units are compared with UnidadeMedida.equals, so a distinct unit that equals the
	 * current one produces no event.
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getVlItem() {
		return this.vlItem;
	}

	/**
	 * Any value is accepted, including a negative value or null. vlDesconto and the tax amounts
	 * are stored independently, so nothing here keeps them consistent with vlItem.
	 */
	public void setVlItem(Double vlItem) {
		Object oldValue = this.vlItem;
		this.vlItem = vlItem;
		changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
	}

	public Double getVlDesconto() {
		return this.vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		Object oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	}

	public String getDmMovimentado() {
		return this.dmMovimentado;
	}

	public void setDmMovimentado(String dmMovimentado) {
		Object oldValue = this.dmMovimentado;
		this.dmMovimentado = dmMovimentado;
		changeSupport.firePropertyChange("dmMovimentado", oldValue, dmMovimentado);
	}

	public Integer getCdSituacaoTributariaIcms() {
		return this.cdSituacaoTributariaIcms;
	}

	/**
	 * Clearing a field works like any other change: setting null over 40 fires an event with old
	 * value 40 and new value null. Setting null over null also fires, because equality is checked
	 * only between non-null values.
	 */
	public void setCdSituacaoTributariaIcms(Integer cdSituacaoTributariaIcms) {
		Object oldValue = this.cdSituacaoTributariaIcms;
		this.cdSituacaoTributariaIcms = cdSituacaoTributariaIcms;
		changeSupport.firePropertyChange("cdSituacaoTributariaIcms", oldValue, cdSituacaoTributariaIcms);
	}

	public Double getVlBaseCalculoIcms() {
		return this.vlBaseCalculoIcms;
	}

	public void setVlBaseCalculoIcms(Double vlBaseCalculoIcms) {
		Object oldValue = this.vlBaseCalculoIcms;
		this.vlBaseCalculoIcms = vlBaseCalculoIcms;
		changeSupport.firePropertyChange("vlBaseCalculoIcms", oldValue, vlBaseCalculoIcms);
	}

	public Double getPeIcms() {
		return this.peIcms;
	}

	/**
	 * The rate is stored as given, and vlIcms is not recomputed from vlBaseCalculoIcms and peIcms.
	 * A caller that changes either of these must set vlIcms itself if the three values should
	 * agree.
	 */
	public void setPeIcms(Double peIcms) {
		Object oldValue = this.peIcms;
		this.peIcms = peIcms;
		changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}

	public Double getVlIcms() {
		return this.vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		Object oldValue = this.vlIcms;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}

	public Double getVlBaseSituacaoTributariaIcms() {
		return this.vlBaseSituacaoTributariaIcms;
	}

	public void setVlBaseSituacaoTributariaIcms(Double vlBaseSituacaoTributariaIcms) {
		Object oldValue = this.vlBaseSituacaoTributariaIcms;
		this.vlBaseSituacaoTributariaIcms = vlBaseSituacaoTributariaIcms;
		changeSupport.firePropertyChange("vlBaseSituacaoTributariaIcms", oldValue, vlBaseSituacaoTributariaIcms);
	}

	public Double getPeIcmsSituacaoTributaria() {
		return this.peIcmsSituacaoTributaria;
	}

	public void setPeIcmsSituacaoTributaria(Double peIcmsSituacaoTributaria) {
		Object oldValue = this.peIcmsSituacaoTributaria;
		this.peIcmsSituacaoTributaria = peIcmsSituacaoTributaria;
		changeSupport.firePropertyChange("peIcmsSituacaoTributaria", oldValue, peIcmsSituacaoTributaria);
	}

	public Double getVlSituacaoTributariaIcms() {
		return this.vlSituacaoTributariaIcms;
	}

	public void setVlSituacaoTributariaIcms(Double vlSituacaoTributariaIcms) {
		Object oldValue = this.vlSituacaoTributariaIcms;
		this.vlSituacaoTributariaIcms = vlSituacaoTributariaIcms;
		changeSupport.firePropertyChange("vlSituacaoTributariaIcms", oldValue, vlSituacaoTributariaIcms);
	}

	public String getDmPeriodoApuracao() {
		return this.dmPeriodoApuracao;
	}

	public void setDmPeriodoApuracao(String dmPeriodoApuracao) {
		Object oldValue = this.dmPeriodoApuracao;
		this.dmPeriodoApuracao = dmPeriodoApuracao;
		changeSupport.firePropertyChange("dmPeriodoApuracao", oldValue, dmPeriodoApuracao);
	}

	public String getCdSituacaoTributariaIpi() {
		return this.cdSituacaoTributariaIpi;
	}

	/**
	 * A String code is compared by content: setting "50" over "50" is silent, while setting "050"
	 * over "50" fires.
	 */
	public void setCdSituacaoTributariaIpi(String cdSituacaoTributariaIpi) {
		Object oldValue = this.cdSituacaoTributariaIpi;
		this.cdSituacaoTributariaIpi = cdSituacaoTributariaIpi;
		changeSupport.firePropertyChange("cdSituacaoTributariaIpi", oldValue, cdSituacaoTributariaIpi);
	}

	public String getCdEnquadramentoIpi() {
		return this.cdEnquadramentoIpi;
	}

	public void setCdEnquadramentoIpi(String cdEnquadramentoIpi) {
		Object oldValue = this.cdEnquadramentoIpi;
		this.cdEnquadramentoIpi = cdEnquadramentoIpi;
		changeSupport.firePropertyChange("cdEnquadramentoIpi", oldValue, cdEnquadramentoIpi);
	}

	public Double getVlBaseCalculoIpi() {
		return this.vlBaseCalculoIpi;
	}

	public void setVlBaseCalculoIpi(Double vlBaseCalculoIpi) {
		Object oldValue = this.vlBaseCalculoIpi;
		this.vlBaseCalculoIpi = vlBaseCalculoIpi;
		changeSupport.firePropertyChange("vlBaseCalculoIpi", oldValue, vlBaseCalculoIpi);
	}

	public Double getPeIpi() {
		return this.peIpi;
	}

	public void setPeIpi(Double peIpi) {
		Object oldValue = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
	}

	public Double getVlIpi() {
		return this.vlIpi;
	}

	public void setVlIpi(Double vlIpi) {
		Object oldValue = this.vlIpi;
		this.vlIpi = vlIpi;
		changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
	}

	public Integer getCdSituacaoTributariaPis() {
		return this.cdSituacaoTributariaPis;
	}

	public void setCdSituacaoTributariaPis(Integer cdSituacaoTributariaPis) {
		Object oldValue = this.cdSituacaoTributariaPis;
		this.cdSituacaoTributariaPis = cdSituacaoTributariaPis;
		changeSupport.firePropertyChange("cdSituacaoTributariaPis", oldValue, cdSituacaoTributariaPis);
	}

	public Double getVlBaseCalculoPis() {
		return this.vlBaseCalculoPis;
	}

	public void setVlBaseCalculoPis(Double vlBaseCalculoPis) {
		Object oldValue = this.vlBaseCalculoPis;
		this.vlBaseCalculoPis = vlBaseCalculoPis;
		changeSupport.firePropertyChange("vlBaseCalculoPis", oldValue, vlBaseCalculoPis);
	}

	public Double getPePis() {
		return this.pePis;
	}

	public void setPePis(Double pePis) {
		Object oldValue = this.pePis;
		this.pePis = pePis;
		changeSupport.firePropertyChange("pePis", oldValue, pePis);
	}

	public Double getVlPis() {
		return this.vlPis;
	}

	public void setVlPis(Double vlPis) {
		Object oldValue = this.vlPis;
		this.vlPis = vlPis;
		changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
	}

	public Double getQtBaseCalculoPis() {
		return this.qtBaseCalculoPis;
	}

	/**
	 * qtBaseCalculoPis and vlPePis are separate fields beside vlBaseCalculoPis and pePis, so
	 * setting one pair leaves the other pair untouched.
	 */
	public void setQtBaseCalculoPis(Double qtBaseCalculoPis) {
		Object oldValue = this.qtBaseCalculoPis;
		this.qtBaseCalculoPis = qtBaseCalculoPis;
		changeSupport.firePropertyChange("qtBaseCalculoPis", oldValue, qtBaseCalculoPis);
	}

	public Double getVlPePis() {
		return this.vlPePis;
	}

	public void setVlPePis(Double vlPePis) {
		Object oldValue = this.vlPePis;
		this.vlPePis = vlPePis;
		changeSupport.firePropertyChange("vlPePis", oldValue, vlPePis);
	}

	public Integer getCdSituacaoTributariaCofins() {
		return this.cdSituacaoTributariaCofins;
	}

	/**
	 * The COFINS fields mirror the PIS group one for one, and each setter fires under its own
	 * property name, so a listener filtering on "vlPis" never sees COFINS changes.
	 */
	public void setCdSituacaoTributariaCofins(Integer cdSituacaoTributariaCofins) {
		Object oldValue = this.cdSituacaoTributariaCofins;
		this.cdSituacaoTributariaCofins = cdSituacaoTributariaCofins;
		changeSupport.firePropertyChange("cdSituacaoTributariaCofins", oldValue, cdSituacaoTributariaCofins);
	}

	public Double getVlBaseCalculoCofins() {
		return this.vlBaseCalculoCofins;
	}

	public void setVlBaseCalculoCofins(Double vlBaseCalculoCofins) {
		Object oldValue = this.vlBaseCalculoCofins;
		this.vlBaseCalculoCofins = vlBaseCalculoCofins;
		changeSupport.firePropertyChange("vlBaseCalculoCofins", oldValue, vlBaseCalculoCofins);
	}

	public Double getPeCofins() {
		return this.peCofins;
	}

	public void setPeCofins(Double peCofins) {
		Object oldValue = this.peCofins;
		this.peCofins = peCofins;
		changeSupport.firePropertyChange("peCofins", oldValue, peCofins);
	}

	public Double getQtBaseCalculoCofins() {
		return this.qtBaseCalculoCofins;
	}

	public void setQtBaseCalculoCofins(Double qtBaseCalculoCofins) {
		Object oldValue = this.qtBaseCalculoCofins;
		this.qtBaseCalculoCofins = qtBaseCalculoCofins;
		changeSupport.firePropertyChange("qtBaseCalculoCofins", oldValue, qtBaseCalculoCofins);
	}

	public Double getVlPeCofins() {
		return this.vlPeCofins;
	}

	public void setVlPeCofins(Double vlPeCofins) {
		Object oldValue = this.vlPeCofins;
		this.vlPeCofins = vlPeCofins;
		changeSupport.firePropertyChange("vlPeCofins", oldValue, vlPeCofins);
	}

	public Double getVlCofins() {
		return this.vlCofins;
	}

	public void setVlCofins(Double vlCofins) {
		Object oldValue = this.vlCofins;
		this.vlCofins = vlCofins;
		changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
	}

	public String getCdCta() {
		return this.cdCta;
	}

	/**
	 * The string literal passed to firePropertyChange is the property name that listeners see, and
	 * in every setter here it matches the field name. Renaming a field without changing its
	 * literal would leave listeners keyed on the old name.
	 */
	public void setCdCta(String cdCta) {
		Object oldValue = this.cdCta;
		this.cdCta = cdCta;
		changeSupport.firePropertyChange("cdCta", oldValue, cdCta);
	}

}
