/*
 * Holds one line of a cost configuration instance: its type, name, managerial structure, optional
 * fiscal account group, and a valorTotal that starts at zero. Every change to valorTotal fires a
 * bound property event. For any item that is not of type CONSUMO and has a parent, the change also
 * asks the parent to recompute the consumption item of the same structure. update, somar,
 * somarValor and subtrair all go through setValorTotal, so each arithmetic step triggers that same
 * chain. Equality rests only on the persisted id, and ordering on type, then account group
 * sequence or name.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InstanciaConfiguracaoCustoIntegradoFiscalItem implements Serializable,
		Comparable<InstanciaConfiguracaoCustoIntegradoFiscalItem> {

	private Integer idInstanciaConfiguracaoCustoIntegradoFiscalItem;
	private TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoItem;
	private String nmItem;
	private InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao;
	private EstruturaGerencial estruturaGerencial;
	private GrupoContaContabilFiscal grupoContaContabilFiscal;
	private Double valorTotal;
	private String usuarioStamp;
	private Date dataStamp;
	private boolean valorEnabled;

	/**
	 * Uses the type's meaning key as the item name, so tipoItem must be non-null here.
	 */
	public InstanciaConfiguracaoCustoIntegradoFiscalItem(
			TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoItem, EstruturaGerencial estruturaGerencial,
			String usuarioStamp) {
		this(tipoItem, estruturaGerencial, tipoItem.getMeaningKey(), usuarioStamp);
	}

	/**
	 * Chains to the no-argument constructor first, so valorTotal starts at 0 and valorEnabled at
	 * false before the given fields are set.
	 */
	public InstanciaConfiguracaoCustoIntegradoFiscalItem(
			TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoItem, EstruturaGerencial estruturaGerencial,
			String nmItem, String usuarioStamp) {
		this();
		this.tipoItem = tipoItem;
		this.estruturaGerencial = estruturaGerencial;
		this.nmItem = nmItem;
		this.usuarioStamp = usuarioStamp;
	}

	/**
	 * The zero starting value lets somar and subtrair treat a fresh item as a neutral operand.
	 */
	public InstanciaConfiguracaoCustoIntegradoFiscalItem() {
		this.valorEnabled = false;
		this.valorTotal = 0d;
	}

	// make the class bound capable
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInstanciaConfiguracaoCustoIntegradoFiscalItem() {
		return this.idInstanciaConfiguracaoCustoIntegradoFiscalItem;
	}

	public void setIdInstanciaConfiguracaoCustoIntegradoFiscalItem(
			Integer idInstanciaConfiguracaoCustoIntegradoFiscalItem) {

		final Object oldValue = this.idInstanciaConfiguracaoCustoIntegradoFiscalItem;
		this.idInstanciaConfiguracaoCustoIntegradoFiscalItem = idInstanciaConfiguracaoCustoIntegradoFiscalItem;
		changeSupport.firePropertyChange("idInstanciaConfiguracaoCustoIntegradoFiscalItem",
				oldValue,
				idInstanciaConfiguracaoCustoIntegradoFiscalItem);
	}

	public TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum getTipoItem() {
		return this.tipoItem;
	}

	public void setTipoItem(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoItem) {

		final Object oldValue = this.tipoItem;
		this.tipoItem = tipoItem;
		changeSupport.firePropertyChange("tipoItem", oldValue, tipoItem);
	}

	public String getNmItem() {
		return this.nmItem;
	}

	public void setNmItem(String nmItem) {

		final Object oldValue = this.nmItem;
		this.nmItem = nmItem;
		changeSupport.firePropertyChange("nmItem", oldValue, nmItem);
	}

	public InstanciaConfiguracaoCustoIntegradoFiscal getInstanciaConfiguracao() {
		return this.instanciaConfiguracao;
	}

	public void setInstanciaConfiguracao(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao) {

		final Object oldValue = this.instanciaConfiguracao;
		this.instanciaConfiguracao = instanciaConfiguracao;
		changeSupport.firePropertyChange("instanciaConfiguracao", oldValue, instanciaConfiguracao);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		final Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public GrupoContaContabilFiscal getGrupoContaContabilFiscal() {
		return grupoContaContabilFiscal;
	}

	public void setGrupoContaContabilFiscal(GrupoContaContabilFiscal grupoContaContabilFiscal) {
		final Object oldValue = this.grupoContaContabilFiscal;
		this.grupoContaContabilFiscal = grupoContaContabilFiscal;
		changeSupport.firePropertyChange("grupoContaContabilFiscal", oldValue, grupoContaContabilFiscal);
	}

	public Double getValorTotal() {
		return this.valorTotal;
	}

	/**
	 * The event fires before the refresh, so listeners on this item see the new value before the
	 * parent's consumption item is rewritten. As a result, calling update, somar or subtrair on a
	 * non-consumption item recalculates its structure's consumption total on every call.
	 */
	public void setValorTotal(Double valorTotal) {

		final Object oldValue = this.valorTotal;
		this.valorTotal = valorTotal;
		changeSupport.firePropertyChange("valorTotal", oldValue, valorTotal);

		this.refreshConsumo();
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {

		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {

		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public boolean isValorEnabled() {
		return valorEnabled;
	}

	public void setValorEnabled(boolean valorEnabled) {

		final Object oldValue = this.valorEnabled;
		this.valorEnabled = valorEnabled;
		changeSupport.firePropertyChange("valorEnabled", oldValue, valorEnabled);
	}

	/**
	 * Two items are equal only when they are the same object, or when both carry a non-null id and
	 * the ids match. Two unsaved items with null ids are never equal, even when all their other
	 * fields are identical.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof InstanciaConfiguracaoCustoIntegradoFiscalItem)) {
			return false;
		}

		final InstanciaConfiguracaoCustoIntegradoFiscalItem castedObj = (InstanciaConfiguracaoCustoIntegradoFiscalItem) o;
		if (this.getIdInstanciaConfiguracaoCustoIntegradoFiscalItem() != null
				&& castedObj.getIdInstanciaConfiguracaoCustoIntegradoFiscalItem() != null) {
			return this.getIdInstanciaConfiguracaoCustoIntegradoFiscalItem()
					.equals(castedObj.getIdInstanciaConfiguracaoCustoIntegradoFiscalItem());
		}
		return false;
	}

	/**
	 * Built from the class name and the id alone, matching equals, which also looks only at the
	 * id.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.getIdInstanciaConfiguracaoCustoIntegradoFiscalItem());
	}

	/**
	 * Lists only the item's own scalar fields; the parent, structure and account group are left
	 * out.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("InstanciaConfiguracaoCustoIntegradoFiscalItem [");
		builder.append("idInstanciaConfiguracaoCustoIntegradoFiscalItem=");
		builder.append(this.idInstanciaConfiguracaoCustoIntegradoFiscalItem);
		builder.append(", tipoItem=");
		builder.append(this.tipoItem);
		builder.append(", nmItem=");
		builder.append(this.nmItem);
		builder.append(", valorTotal=");
		builder.append(this.valorTotal);
		builder.append(", usuarioStamp=");
		builder.append(this.usuarioStamp);
		builder.append(", dataStamp=");
		builder.append(this.dataStamp);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Orders first by tipoItem's enum declaration order, then by the account group's sequence when
	 * both items have a group, and otherwise by nmItem. Requires a non-null tipoItem on both sides
	 * and, in the fallback, a non-null nmItem on this item. Example: two CONFIGURAVEL items, one
	 * with group sequence 3 and one with no group, are compared by name rather than by sequence.
	 */
	@Override
	public int compareTo(InstanciaConfiguracaoCustoIntegradoFiscalItem other) {

		int result = this.getTipoItem().compareTo(other.getTipoItem());

		if (result == 0) {

			if (this.getGrupoContaContabilFiscal() != null && other.getGrupoContaContabilFiscal() != null) {
				result = this.getGrupoContaContabilFiscal().getSqGrupoContaContabilFiscal()
						.compareTo(other.getGrupoContaContabilFiscal().getSqGrupoContaContabilFiscal());

			} else {
				result = this.getNmItem().compareTo(other.getNmItem());
			}
		}

		return result;
	}

	public void update(Double valorTotal) {
		this.setValorTotal(valorTotal);
	}

	/**
	 * A null argument is replaced by a fresh item whose valorTotal is 0, so adding a missing item
	 * adds zero; refreshConsumo relies on this for absent stock items.
	 */
	public void somar(InstanciaConfiguracaoCustoIntegradoFiscalItem itemSomar) {

		if (itemSomar == null) {
			itemSomar = new InstanciaConfiguracaoCustoIntegradoFiscalItem();
		}

		somarValor(itemSomar.getValorTotal());
	}

	/**
	 * Passes 2 as the first DecimalUtil argument, the same as subtrair.
	 */
	public void somarValor(Double valor) {

		this.setValorTotal(DecimalUtil.somar(2, this.getValorTotal(), valor));
	}

	/**
	 * Handles null the same way as somar: a missing item is subtracted as 0.
	 */
	public void subtrair(InstanciaConfiguracaoCustoIntegradoFiscalItem itemSubtrair) {

		if (itemSubtrair == null) {
			itemSubtrair = new InstanciaConfiguracaoCustoIntegradoFiscalItem();
		}

		this.setValorTotal(DecimalUtil.subtrair(2, this.getValorTotal(), itemSubtrair.getValorTotal()));
	}

	/**
	 * Skipping CONSUMO items stops the parent's refresh, which writes the consumption item through
	 * setValorTotal, from calling itself again. An item with no parent, such as one not yet passed
	 * to addItem, updates only itself.
	 */
	private void refreshConsumo() {
		if (TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO != this.getTipoItem() &&
				this.getInstanciaConfiguracao() != null) {
			this.getInstanciaConfiguracao().refreshConsumo(this.getEstruturaGerencial());
		}
	}

	/**
	 * Sets valorEnabled to true through its setter, so a "valorEnabled" event fires; nothing in
	 * this class sets it back to false.
	 */
	public void habilitarEdicao() {
		this.setValorEnabled(true);
	}

	/**
	 * Joins the configuration's formatted text, the structure description when present, the item
	 * name, and the id in parentheses when present. Example: configuration text "C", structure
	 * "Norte", name "Frete" and id 7 give "C-Norte-Frete(7)"; with no structure and no id the
	 * result is "C-Frete". Requires a parent instance with a non-null configuration.
	 */
	public String toFormattedString() {

		final ConfiguracaoCustoIntegradoFiscal configuracao = this.getInstanciaConfiguracao().getConfiguracaoCustoIntegradoFiscal();

		StringBuilder result = new StringBuilder();

		result.append(configuracao.toFormattedString());

		if (this.getEstruturaGerencial() != null) {
			result.append("-").append(this.getEstruturaGerencial().getDsEstruturaGerencial());
		}

		result.append("-");
		result.append(this.getNmItem());

		if (this.getIdInstanciaConfiguracaoCustoIntegradoFiscalItem() != null) {
			result.append("(").append(this.getIdInstanciaConfiguracaoCustoIntegradoFiscalItem()).append(")");
		}

		return result.toString();
	}
}
