/*
 * Holds the data for one item of a loading list that is about to be confirmed: customer, product,
 * order item, volume, quantities in a primary and a managerial unit, sale unit, price, dimensions
 * and IPI settings. Every setter stores its value and then fires a property change through the
 * instance's shared changeSupport, so bound screens see each edit. A few getters derive values on
 * request: the line total, the total with IPI, the cubic volume and a cached volume label.
 * inverterQuantidades swaps the primary and managerial quantity and unit fields through the
 * setters, so listeners see each swapped value as a normal change.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * <p><code>
 * Representa os dados de um item do romaneio 
 * que serão efetivados.
 *</code></p>
 */

public class EfetivacaoCarregamentoItem implements Serializable {

//	----------------
//	[ Propriedades ]
//	----------------

	private Integer cdCliente;
	private String nmCliente;
	private String cdProduto;
	private String nmProduto;
	private Integer nrPedido;
	private Integer sqItemPedido;
	private String dmTipoMedidaPrincipalItemPedido;
	private Integer idVolume;
	private Long nrVolume;
	private Integer nrAnoVolume;
	/**
	 * Filled lazily by getVolumeAsString from nrVolume and nrAnoVolume, then kept; later changes
	 * to those two fields do not rebuild it.
	 */
	private String volumeAsString;
	/**
	 * Used by getVlTotal only when quantidadeVenda is null, and exchanged with quantidadeGerencial
	 * by inverterQuantidades.
	 */
	private Double quantidade;
	private String cdUnidade;
	private String dmTipoMedidaPrincipalVolume;
	private Double quantidadeGerencial;
	private String cdUnidadeGerencial;
	private Double vlUnitario;
	private Double vlIndiceEconomico;
	private Integer idIndiceEconomico;
	private String dmSiglaFrete;
	private Double comprimento;
	private Double largura;
	private Double altura;
	private Double peso;
	private String nmCondicaoPagamento;
	private String cdUnidadeMedidaVenda;
	private Integer idUnidadeMedidaVenda;
	private Integer idUnidadeMedidaGerencial; 
	private Integer idUnidadeMedida;
	/**
	 * When non-null this takes precedence over quantidade in getVlTotal, and inverterQuantidades
	 * leaves it untouched.
	 */
	private Double quantidadeVenda;
	/**
	 * getVlTotalComIpi adds IPI only when this equals "1"; null or any other value yields the
	 * plain total.
	 */
	private String dmIpi;
	/**
	 * Read as a percentage: getVlTotalComIpi divides it by 100.0 before multiplying.
	 */
	private Double peIpi;
	private String cdProdutoBatch;
	private String nmProdutoBatch;
	/**
	 * Kept apart from idUnidadeMedidaGerencial and cdUnidadeGerencial; setting one does not update
	 * the others.
	 */
	private UnidadeMedida unidadeGerencial;
	private UnidadeMedida unidadeMedidaVenda;
	private UnidadeMedida unidadeMedidaGerencialVenda;

//	------------------------
//	[ Propriedades - GUI ]
//	------------------------

	protected java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(
			this);

	/**
	 * A listener added here hears every setter of this item, but no event is ever fired for the
	 * derived values such as vlTotal or volumeM3.
	 */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

//	------------
//	[ Accessor ]
//	------------
	
	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		// The old value is read before the assignment so the event can carry both;
		// PropertyChangeSupport sends nothing when old and new are equal and non-null.
		Object oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}

	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}

	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		Object oldValue = this.nmCondicaoPagamento;
		this.nmCondicaoPagamento = nmCondicaoPagamento;
		changeSupport.firePropertyChange("nmCondicaoPagamento", oldValue,
				nmCondicaoPagamento);
	}

	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}

	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		Object oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		changeSupport.firePropertyChange("sqItemPedido", oldValue,
				sqItemPedido);
	}

	public String getDmTipoMedidaPrincipalItemPedido() {
		return dmTipoMedidaPrincipalItemPedido;
	}
	public void setDmTipoMedidaPrincipalItemPedido(
			String dmTipoMedidaPrincipalItemPedido) {
		Object oldValue = this.dmTipoMedidaPrincipalItemPedido;
		this.dmTipoMedidaPrincipalItemPedido = dmTipoMedidaPrincipalItemPedido;
		changeSupport.firePropertyChange("dmTipoMedidaPrincipalItemPedido",
				oldValue, dmTipoMedidaPrincipalItemPedido);
	}

	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		Object oldValue = this.idVolume;
		this.idVolume = idVolume;
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	public Long getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(Long nrVolume) {
		Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Integer getNrAnoVolume() {
		return nrAnoVolume;
	}
	public void setNrAnoVolume(Integer nrAnoVolume) {
		Object oldValue = this.nrAnoVolume;
		this.nrAnoVolume = nrAnoVolume;
		changeSupport.firePropertyChange("nrAnoVolume", oldValue, nrAnoVolume);
	}
	
	public String getVolumeAsString() {
		// Built only on the first call while the field is null; the build assigns the field
		// directly and fires no event. With nrVolume 15 and nrAnoVolume 7 this gives "15-7", and a
		// null part shows as "null". Calling setVolumeAsString(null) makes the next call rebuild
		// it.
		if (volumeAsString == null) {
			volumeAsString = getNrVolume()+"-"+getNrAnoVolume();
		}
		return volumeAsString;
	}
	/**
	 * Lets the caller override the cached label; a non-null value here stops getVolumeAsString
	 * from building one.
	 */
	public void setVolumeAsString(String volumeAsString) {
		Object oldValue = this.volumeAsString;
		this.volumeAsString = volumeAsString;
		changeSupport.firePropertyChange("volumeAsString", oldValue,
				volumeAsString);
	}
	
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public String getCdUnidade() {
		return cdUnidade;
	}
	public void setCdUnidade(String cdUnidade) {
		Object oldValue = this.cdUnidade;
		this.cdUnidade = cdUnidade;
		changeSupport.firePropertyChange("cdUnidade", oldValue, cdUnidade);
	}

	public String getDmTipoMedidaPrincipalVolume() {
		return dmTipoMedidaPrincipalVolume;
	}
	public void setDmTipoMedidaPrincipalVolume(
			String dmTipoMedidaPrincipalVolume) {
		Object oldValue = this.dmTipoMedidaPrincipalVolume;
		this.dmTipoMedidaPrincipalVolume = dmTipoMedidaPrincipalVolume;
		changeSupport.firePropertyChange("dmTipoMedidaPrincipalVolume",
				oldValue, dmTipoMedidaPrincipalVolume);
	}

	public Double getQuantidadeGerencial() {
		return quantidadeGerencial;
	}
	public void setQuantidadeGerencial(Double quantidadeGerencial) {
		Object oldValue = this.quantidadeGerencial;
		this.quantidadeGerencial = quantidadeGerencial;
		changeSupport.firePropertyChange("quantidadeGerencial", oldValue,
				quantidadeGerencial);
	}

	public String getCdUnidadeGerencial() {
		return cdUnidadeGerencial;
	}
	public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
		Object oldValue = this.cdUnidadeGerencial;
		this.cdUnidadeGerencial = cdUnidadeGerencial;
		changeSupport.firePropertyChange("cdUnidadeGerencial", oldValue,
				cdUnidadeGerencial);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue,
				vlIndiceEconomico);
	}

	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		Object oldValue = this.idIndiceEconomico;
		this.idIndiceEconomico = idIndiceEconomico;
		changeSupport.firePropertyChange("idIndiceEconomico", oldValue,
				idIndiceEconomico);
	}

	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}
	public void setDmSiglaFrete(String dmSiglaFrete) {
		Object oldValue = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		changeSupport.firePropertyChange("dmSiglaFrete", oldValue,
				dmSiglaFrete);
	}

	public Double getComprimento() {
		return comprimento;
	}
	public void setComprimento(Double comprimento) {
		Object oldValue = this.comprimento;
		this.comprimento = comprimento;
		changeSupport.firePropertyChange("comprimento", oldValue, comprimento);
	}

	public Double getLargura() {
		return largura;
	}
	public void setLargura(Double largura) {
		Object oldValue = this.largura;
		this.largura = largura;
		changeSupport.firePropertyChange("largura", oldValue, largura);
	}

	public Double getAltura() {
		return altura;
	}
	public void setAltura(Double altura) {
		Object oldValue = this.altura;
		this.altura = altura;
		changeSupport.firePropertyChange("altura", oldValue, altura);
	}

	public Double getPeso() {
		return peso;
	}
	public void setPeso(Double peso) {
		Object oldValue = this.peso;
		this.peso = peso;
		changeSupport.firePropertyChange("peso", oldValue, peso);
	}
	
	public String getCdUnidadeMedidaVenda() {
		return cdUnidadeMedidaVenda;
	}
	public void setCdUnidadeMedidaVenda(String cdUnidadeMedidaVenda) {
		Object oldValue = this.cdUnidadeMedidaVenda;
		this.cdUnidadeMedidaVenda = cdUnidadeMedidaVenda;
		changeSupport.firePropertyChange("cdUnidadeMedidaVenda", oldValue, cdUnidadeMedidaVenda);
	}

	/**
	 * Stored independently of unidadeMedidaVenda and of the sale unit id and code fields; nothing
	 * here keeps them in step.
	 */
	public UnidadeMedida getUnidadeMedidaGerencialVenda() {
		return unidadeMedidaGerencialVenda;
	}

	public void setUnidadeMedidaGerencialVenda(
			UnidadeMedida unidadeMedidaGerencialVenda) {
		Object oldValue = this.unidadeMedidaGerencialVenda;
		this.unidadeMedidaGerencialVenda = unidadeMedidaGerencialVenda;
		changeSupport.firePropertyChange("unidadeMedidaGerencialVenda", oldValue, unidadeMedidaGerencialVenda);
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		Object oldValue = this.idUnidadeMedida;
		this.idUnidadeMedida = idUnidadeMedida;
		changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
	}
	
	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		Object oldValue = this.idUnidadeMedidaGerencial;
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("idUnidadeMedidaGerencial", oldValue, idUnidadeMedidaGerencial);
	}

	public Integer getIdUnidadeMedidaVenda() {
		return idUnidadeMedidaVenda;
	}
	public void setIdUnidadeMedidaVenda(Integer idUnidadeMedidaVenda) {
		Object oldValue = this.idUnidadeMedidaVenda;
		this.idUnidadeMedidaVenda = idUnidadeMedidaVenda;
		changeSupport.firePropertyChange("idUnidadeMedidaVenda", oldValue, idUnidadeMedidaVenda);
	}

	public Double getQuantidadeVenda() {
		return quantidadeVenda;
	}
	public void setQuantidadeVenda(Double quantidadeVenda) {
		Object oldValue = this.quantidadeVenda;
		this.quantidadeVenda = quantidadeVenda;
		changeSupport.firePropertyChange("quantidadeVenda", oldValue, quantidadeVenda);
	}

	/**
	 * Returns null when there is no unit price; otherwise multiplies the unit price by
	 * quantidadeVenda, falling back to quantidade when the sale quantity is null. For example,
	 * vlUnitario 2.5 with quantidadeVenda null and quantidade 4 gives 10.0.
	 */
	public Double getVlTotal() {
		if (getVlUnitario() == null) {
			return null;
		}
		return DecimalUtil.multiplicar(15, new Number[]{getVlUnitario(), getQuantidadeVenda() == null ? getQuantidade() : getQuantidadeVenda()});
	}
	
	/**
	 * Computed from getVlTotal, so it follows the same quantity choice and the same null result
	 * when vlUnitario is missing.
	 */
	public Double getVlTotalComIpi() {
		if (getVlUnitario() == null) {
			return null;
		}
		
		if (getDmIpi() == null) {
			return getVlTotal();
		} else if (getDmIpi().equals("1")) {
			return DecimalUtil.multiplicar(15, new Number[]{getVlTotal(), getPeIpi()/100.0}) + getVlTotal();
		} else {
			return getVlTotal();
		}
	}
	
	/**
	 * Unlike the price getters, this returns 0.0 rather than null when any of the three dimensions
	 * is missing. For example, 2 × 1.5 × 0.5 gives 1.5.
	 */
	public Double getVolumeM3() {
		if (getComprimento() != null && getLargura() != null && getAltura() != null) {
			return DecimalUtil.multiplicar(15, getComprimento(), getLargura(), getAltura());
		}
		return 0.0;
	}
	
	/**
	 * Permuta os valores de getQuantidade(), getCdUnidade() e getIdUnidadeMedida() pelos 
	 * valores correspondentes getQuantidadeGerencial(), getCdUnidadeGerencial() e getIdUnidadeMedidaGerencial().
	 */
	public void inverterQuantidades() {
		// The primary values are saved first because the next three setters overwrite them;
		// without these locals the managerial side would receive its own values back.
		Double _quantidade = getQuantidade();
		String _cdUnidade = getCdUnidade();
		Integer _idUnidade = getIdUnidadeMedida();
		
		// Each setter fires its own event, so a listener sees six separate changes and may observe
		// the item halfway through the swap. Calling this method twice restores the original
		// state.
		setQuantidade(getQuantidadeGerencial());
		setCdUnidade(getCdUnidadeGerencial());
		setIdUnidadeMedida(getIdUnidadeMedidaGerencial());

		// After the swap getVlTotal uses the former managerial quantity, but only while
		// quantidadeVenda is null. The UnidadeMedida objects are not exchanged.
		setQuantidadeGerencial(_quantidade);
		setCdUnidadeGerencial(_cdUnidade);
		setIdUnidadeMedidaGerencial(_idUnidade);
	}

	public Double getPeIpi() {
		return peIpi;
	}
	
	/**
	 * Changing the percentage fires only "peIpi"; anything that shows getVlTotalComIpi must
	 * recompute it on its own.
	 */
	public void setPeIpi(Double peIpi) {
		Object oldValue = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
	}

	public String getDmIpi() {
		return dmIpi;
	}
	
	/**
	 * Same as setPeIpi: a change here alters the result of getVlTotalComIpi without any event for
	 * it.
	 */
	public void setDmIpi(String dmIpi) {
		Object oldValue = this.dmIpi;
		this.dmIpi = dmIpi;
		changeSupport.firePropertyChange("dmIpi", oldValue, dmIpi);
	}

	public String getNmProdutoBatch() {
		return nmProdutoBatch;
	}

	public void setNmProdutoBatch(String nmProdutoBatch) {
		Object oldValue = this.nmProdutoBatch;
		this.nmProdutoBatch = nmProdutoBatch;
		changeSupport.firePropertyChange("nmProdutoBatch", oldValue, nmProdutoBatch);
	}

	public String getCdProdutoBatch() {
		return cdProdutoBatch;
	}

	public void setCdProdutoBatch(String cdProdutoBatch) {
		Object oldValue = this.cdProdutoBatch;
		this.cdProdutoBatch = cdProdutoBatch;
		changeSupport.firePropertyChange("cdProdutoBatch", oldValue, cdProdutoBatch);
	}

	/**
	 * Not touched by inverterQuantidades, so after a swap it may describe the unit now held in
	 * cdUnidade rather than cdUnidadeGerencial.
	 */
	public UnidadeMedida getUnidadeGerencial() {
		return unidadeGerencial;
	}

	public void setUnidadeGerencial(UnidadeMedida unidadeGerencial) {
		Object oldValue = this.unidadeGerencial;
		this.unidadeGerencial = unidadeGerencial;
		changeSupport.firePropertyChange("unidadeGerencial", oldValue, unidadeGerencial);
	}

	/**
	 * Holds the sale unit as an object next to cdUnidadeMedidaVenda and idUnidadeMedidaVenda; each
	 * of the three is set separately and fires its own event.
	 */
	public UnidadeMedida getUnidadeMedidaVenda() {
		return unidadeMedidaVenda;
	}

	public void setUnidadeMedidaVenda(UnidadeMedida unidadeMedidaVenda) {
		Object oldValue = this.unidadeMedidaVenda;
		this.unidadeMedidaVenda = unidadeMedidaVenda;
		changeSupport.firePropertyChange("unidadeMedidaVenda", oldValue, unidadeMedidaVenda);
	}
}
