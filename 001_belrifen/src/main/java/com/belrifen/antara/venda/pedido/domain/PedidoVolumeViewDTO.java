/*
 * Represents one row that links a route item to a volume. Each row carries quantities, weights,
 * units, a user stamp, the logged company, a product list, and the selection marker required by
 * CheckTableInterface. Most setters fire a property change through the shared
 * PropertyChangeSupport, but setEmpresaLogada, setProdutos and setDmSelecionada assign without
 * firing. Identity rests on the volume and the route item together: equals compares both, and
 * hashCode derives from the sum of their hash codes. Two rows are therefore the same when they
 * pair the same volume with the same route item.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class PedidoVolumeViewDTO implements Serializable, CheckTableInterface {

	/**
	 * Null means not yet decided; getNovoRegistro reports a null as true.
	 */
	private Boolean novoRegistro;
	private RoteiroItemPedido roteiroItemPedido;
	private Volume volume;
	/**
	 * The quantities and weights start at 0.0 rather than null, so a fresh row can be read without
	 * null checks. The setters can still store null.
	 */
	private Double qtPrincipal = 0.0;
	private Double qtGerencial = 0.0;
	private Double vlPesoBruto = 0.0;
	private Double vlPesoLiquido = 0.0;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGerencial;
	private String usuarioStamp;
	private Empresa empresaLogada;
	private List<Produto> produtos;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private String dmSelecionada;

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(final String p, final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(final String p, final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(p, l);
	}

	/**
	 * @return novoRegistro
	 */
	public Boolean getNovoRegistro() {
		// A row counts as new until setNovoRegistro(false) is called. An explicit null also reads
		// as true.
		return this.novoRegistro == null ? true : this.novoRegistro;
	}
	
	/**
	 * @param novoRegistro Novo valor
	 */
	public void setNovoRegistro(final Boolean novoRegistro) {
		final Object oldValue = this.novoRegistro;
		this.novoRegistro = novoRegistro;
		this.changeSupport.firePropertyChange("novoRegistro", oldValue, novoRegistro);
	}

	/**
	 * @return roteiroItemPedido
	 */
	public RoteiroItemPedido getRoteiroItemPedido() {
		return this.roteiroItemPedido;
	}
	
	/**
	 * @param roteiroItemPedido Novo valor
	 */
	public void setRoteiroItemPedido(final RoteiroItemPedido roteiroItemPedido) {
		final Object oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		this.changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}

	/**
	 * @return volume
	 */
	public Volume getVolume() {
		return this.volume;
	}
	
	/**
	 * @param volume Novo valor
	 */
	public void setVolume(final Volume volume) {
		final Object oldValue = this.volume;
		this.volume = volume;
		this.changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	/**
	 * @return qtPrincipal
	 */
	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}
	
	/**
	 * @param qtPrincipal Novo valor
	 */
	public void setQtPrincipal(final Double qtPrincipal) {
		final Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	/**
	 * @return qtGerencial
	 */
	public Double getQtGerencial() {
		return this.qtGerencial;
	}
	
	/**
	 * @param qtGerencial Novo valor
	 */
	public void setQtGerencial(final Double qtGerencial) {
		final Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	/**
	 * @return vlPesoBruto
	 */
	public Double getVlPesoBruto() {
		return this.vlPesoBruto;
	}
	
	/**
	 * @param vlPesoBruto Novo valor
	 */
	public void setVlPesoBruto(final Double vlPesoBruto) {
		final Object oldValue = this.vlPesoBruto;
		this.vlPesoBruto = vlPesoBruto;
		this.changeSupport.firePropertyChange("vlPesoBruto", oldValue, vlPesoBruto);
	}

	/**
	 * @return vlPesoLiquido
	 */
	public Double getVlPesoLiquido() {
		return this.vlPesoLiquido;
	}
	
	/**
	 * @param vlPesoLiquido Novo valor
	 */
	public void setVlPesoLiquido(final Double vlPesoLiquido) {
		final Object oldValue = this.vlPesoLiquido;
		this.vlPesoLiquido = vlPesoLiquido;
		this.changeSupport.firePropertyChange("vlPesoLiquido", oldValue, vlPesoLiquido);
	}

	/**
	 * @return unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}
	
	/**
	 * @param unidadeMedida Novo valor
	 */
	public void setUnidadeMedida(final UnidadeMedida unidadeMedida) {
		final Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 * @return unidadeMedidaGerencial
	 */
	public UnidadeMedida getUnidadeMedidaGerencial() {
		return this.unidadeMedidaGerencial;
	}
	
	/**
	 * @param unidadeMedidaGerencial Novo valor
	 */
	public void setUnidadeMedidaGerencial(final UnidadeMedida unidadeMedidaGerencial) {
		final Object oldValue = this.unidadeMedidaGerencial;
		this.unidadeMedidaGerencial = unidadeMedidaGerencial;
		this.changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
	}

	/**
	 * @return usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	/**
	 * @param usuarioStamp Novo valor
	 */
	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return empresaLogada
	 */
	public Empresa getEmpresaLogada() {
		return this.empresaLogada;
	}
	
	/**
	 * @param empresaLogada Novo valor
	 */
	public void setEmpresaLogada(Empresa empresaLogada) {
		// No event is fired here, so bound listeners never see a change of company. setProdutos
		// and setDmSelecionada behave the same way.
		this.empresaLogada = empresaLogada;
	}

	public List<Produto> getProdutos() {
		return this.produtos;
	}

	public void setProdutos(List<Produto> produtos) {
		this.produtos = produtos;
	}

	/**
	 * The selection marker required by CheckTableInterface, kept as a plain field whose setter
	 * fires no event.
	 */
	@Override
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}

	@Override
	public void setDmSelecionada(final String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	/**
	 * Boolean-style accessor over getNovoRegistro. Because that getter maps null to true, the
	 * unboxing here never meets null.
	 */
	public boolean isNovoRegistro() {
		return this.getNovoRegistro();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) { 
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof PedidoVolumeViewDTO)) {
			return false;
		}
		PedidoVolumeViewDTO castedObj = (PedidoVolumeViewDTO) o;
		// A row missing either key part is equal only to itself, a case already handled by the
		// identity check above.
		if (this.getVolume() == null || castedObj.getVolume() == null || this.getRoteiroItemPedido() == null || castedObj.getRoteiroItemPedido() == null) { 
			return false;
		}
		// instanceof also accepts subclasses. Equality then rests on the equals methods of Volume
		// and RoteiroItemPedido.
		return this.getVolume().equals(castedObj.getVolume()) && this.getRoteiroItemPedido().equals(castedObj.getRoteiroItemPedido());
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal rows have equal volume and route-item hash codes, and
		// therefore equal sums. Changing volume or roteiroItemPedido while the row sits in a hash
		// set or map changes its hash, so set both parts before storing the row.
		return BeanUtils.calculateHashcode(PedidoVolumeViewDTO.class.getName(), this.getIdentify());
	}

	/**
	 * Adds the two hash codes, with int overflow wrapping silently. Returns 0 when either part is
	 * missing, so all incomplete rows share one identity value.
	 */
	private Integer getIdentify() {
		Integer result = 0;
		if (this.getVolume() != null && this.getRoteiroItemPedido() != null) { 
			result = (this.getVolume().hashCode() + this.getRoteiroItemPedido().hashCode());
		}
		return result;
	}

}
