package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Accumulates, for one production order, the pelt and managerial quantities read from the
 * measuring file, split into successful and error totals and per volume.
 */
@SuppressWarnings("serial")
public class ArquivoBlueWareTotalItem implements Serializable {

	private Integer idOrdemProducao;
	
	private String txOrdemProducao;
	
	private Double qtPeles = 0d;

	/**
	 * Quantidade de peles lida no arquivo, porem com erro.
	 */
	private Double qtPelesErro;
	
	private Double qtGerencial = 0d;
	
	/**
	 * Quantidade gerencial lida no arquivo, porem com erro.
	 */
	private Double qtGerencialErro;
	
	/**
	 * Quantidade planejada da OP
	 */
	private Double qtOrdemProducao;
	
	/**
	 * Quantidade gerencial planejada da OP
	 */
	private Double qtGerencialOrdemProducao;
	
	/**
	 * Quantidade classificada da ordem de producao
	 */
	private Long qtClassificadaOrdemProducao;

	/**
	 * Quantidade gerencial classificada da ordem de producao
	 */
	private Double qtGerencialClassificadaOrdemProducao;

	/**
	 * Nome do produto
	 */
	private String produto;
	
	/**
	 * Mapa de volumes de acordo com o total de peles e gerencial
	 */
	private Map<String, ArquivoBlueWareQuantidadeTotal> volumes = new HashMap<String, ArquivoBlueWareQuantidadeTotal>();
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	public Double getQtPeles() {
		// Null is reported as zero so the sums below never receive null.
		return (qtPeles != null) ? qtPeles.doubleValue() : 0d;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public Double getQtGerencial() {
		return (qtGerencial != null) ? qtGerencial.doubleValue() : 0d;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Double getQtOrdemProducao() {
		return qtOrdemProducao;
	}

	public void setQtOrdemProducao(Double qtOrdemProducao) {
		this.qtOrdemProducao = qtOrdemProducao;
	}

	public Double getQtGerencialOrdemProducao() {
		return qtGerencialOrdemProducao;
	}

	public void setQtGerencialOrdemProducao(Double qtGerencialOrdemProducao) {
		this.qtGerencialOrdemProducao = qtGerencialOrdemProducao;
	}

	public Long getQtClassificadaOrdemProducao() {
		return qtClassificadaOrdemProducao;
	}

	public void setQtClassificadaOrdemProducao(Long qtClassificadaOrdemProducao) {
		this.qtClassificadaOrdemProducao = qtClassificadaOrdemProducao;
	}

	public Double getQtGerencialClassificadaOrdemProducao() {
		return qtGerencialClassificadaOrdemProducao;
	}

	public void setQtGerencialClassificadaOrdemProducao(
			Double qtGerencialClassificadaOrdemProducao) {
		this.qtGerencialClassificadaOrdemProducao = qtGerencialClassificadaOrdemProducao;
	}

	public Map<String, ArquivoBlueWareQuantidadeTotal> getVolumes() {
		return volumes;
	}

	public void setVolumes(Map<String, ArquivoBlueWareQuantidadeTotal> volumes) {
		this.volumes = volumes;
	}
	
	/**
	 * Método que adiciona quantidades de peles e gerencial de acordo com o volume
	 * @param volume Número do volume
	 * @param qtPeles Total de peles do volume.
	 * @param qtGerencial Total gerencial do volume.
	 * @param comErro Caso o item tenha erro.
	 */
	public void addVolume(String volume, Double qtPeles, Double qtGerencial, boolean comErro) {
		// Repeated volumes are summed into the existing entry instead of replacing it.
		if (this.volumes.containsKey(volume)) {
			if (comErro) {
				this.volumes.get(volume).addValuesErro(qtPeles, qtGerencial);
			} else {
				this.volumes.get(volume).addValues(qtPeles, qtGerencial);
			}
		} else {
			this.volumes.put(volume, new ArquivoBlueWareQuantidadeTotal(volume, qtPeles, qtGerencial, comErro));
		}
	}

	/**
	 * Adiciona as quantidades do pallet atual.
	 * @param palletMedidoraItem Item do to pallet para calcular as quantidades.
	 */
	public void addQuantidades(PalletMedidoraItem palletMedidoraItem) {
		// Both quantities are converted from the product's units to the production order's units
		// when both are known; otherwise they are used as read.
		FatorConversaoBO fatorConversaoBO = (FatorConversaoBO) XMLBusinessFactory.create("FatorConversaoBO");
		// A missing pelt quantity is treated as zero, as in getFromPalletMedidoraItem.
		Double qtPeles = (palletMedidoraItem.getQtPele() != null) ? palletMedidoraItem.getQtPele().doubleValue() : 0d;
		Double qtGerencial = palletMedidoraItem.getQtGerencial();
		if (palletMedidoraItem.getProduto() != null && palletMedidoraItem.getOrdemProducao() != null) {
			qtPeles = fatorConversaoBO.converteValores(
					palletMedidoraItem.getProduto().getUnidadeMedida().getIdUnidadeMedida(), 
					palletMedidoraItem.getOrdemProducao().getUnidadeMedida().getIdUnidadeMedida(), 
					qtPeles);
			qtGerencial = fatorConversaoBO.converteValores(
					palletMedidoraItem.getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida(), 
					palletMedidoraItem.getOrdemProducao().getUnidadeMedidaGer().getIdUnidadeMedida(), 
					palletMedidoraItem.getQtGerencial());
		}
		// Each pallet is counted either in the normal or in the error totals, never both, and the
		// same split is applied to its volume.
		if (palletMedidoraItem.processadoComSucesso()) {
			this.setQtGerencial(DecimalUtil.somar(6, new Number[]{qtGerencial, this.getQtGerencial()}));
			this.setQtPeles(DecimalUtil.somar(6, new Number[]{qtPeles, this.getQtPeles()}));
			this.addVolume(palletMedidoraItem.getTxPallet(), qtPeles, qtGerencial, false);
		} else {
			this.setQtGerencialErro(DecimalUtil.somar(6, new Number[]{qtGerencial, this.getQtGerencialErro()}));
			this.setQtPelesErro(DecimalUtil.somar(6, new Number[]{qtPeles, this.getQtPelesErro()}));
			this.addVolume(palletMedidoraItem.getTxPallet(), qtPeles, qtGerencial, true);
		}
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((txOrdemProducao == null) ? 0 : txOrdemProducao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ArquivoBlueWareTotalItem))
			return false;
		final ArquivoBlueWareTotalItem other = (ArquivoBlueWareTotalItem) obj;
		if (txOrdemProducao == null) {
			if (other.txOrdemProducao != null)
				return false;
		} else if (!txOrdemProducao.equals(other.txOrdemProducao))
			return false;
		// Two items with null order text are deliberately not equal, so items without an order
		// never collapse into one another in sets or maps.
		if (txOrdemProducao == null && other.txOrdemProducao == null)
			return false;
		return true;
	}
	
	/**
	 * Método que gera um ArquivoBlueWareTotalItem de acordo com o PalletMedidoraItem
	 * @param item Item do arquivo em que deve ser processado.
	 */
	public static ArquivoBlueWareTotalItem getFromPalletMedidoraItem(PalletMedidoraItem item) {
		ArquivoBlueWareTotalItem result = new ArquivoBlueWareTotalItem();
		FatorConversaoBO fatorConversaoBO = (FatorConversaoBO) XMLBusinessFactory.create("FatorConversaoBO");
		// Missing quantities start as zero before unit conversion.
		Double qtPeles = (item.getQtPele() != null) ? item.getQtPele().doubleValue() : 0d;
		Double qtGerencial = (item.getQtGerencial() != null) ? item.getQtGerencial().doubleValue() : 0d;
		if (item.getProduto() != null && item.getOrdemProducao() != null) {
			qtPeles = fatorConversaoBO.converteValores(
					item.getProduto().getUnidadeMedida().getIdUnidadeMedida(), 
					item.getOrdemProducao().getUnidadeMedida().getIdUnidadeMedida(), 
					qtPeles);
			qtGerencial = fatorConversaoBO.converteValores(
					item.getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida(), 
					item.getOrdemProducao().getUnidadeMedidaGer().getIdUnidadeMedida(), 
					qtGerencial);
		}

		if (item.processadoComSucesso()) {
			result.setQtGerencial(qtGerencial);
			result.setQtPeles(qtPeles);
			// The flag is always false in this branch and true in the other; it is written as the
			// negation to keep the volume split aligned with the totals.
			result.addVolume(item.getTxPallet(), result.getQtPeles(), result.getQtGerencial(), !item.processadoComSucesso());
		} else {
			result.setQtGerencialErro(qtGerencial);
			result.setQtPelesErro(qtPeles);
			result.addVolume(item.getTxPallet(), result.getQtPelesErro(), result.getQtGerencialErro(), !item.processadoComSucesso());
		}
		result.setTxOrdemProducao(item.getTxOrdemProducao());
		if (item.getProduto() != null) {
			result.setProduto(item.getProduto().getNmProduto());
		}
		if (item.getOrdemProducao() != null) {
			result.setIdOrdemProducao(item.getOrdemProducao().getIdOrdemProducao());
		}		
		return result;
	}

	/**
	 * Método que retorna uma string de acordo com o volume lido no arquivo e processado com o objeto da quantidade lida.
	 * @param volume Número do volume
	 * @return String com a formatação.
	 */
	public String getQuantidadesFromVolume(String volume) {
		if (this.volumes.containsKey(volume)) {
			return volumes.get(volume).toString();
		}
		return "";
	}

	/**
	 * Método que retorna um Set de números de volumes.
	 * @return Set de números dos volumes que foram lidos.
	 */
	public Set<String> getNumerosVolumes() {
		// Returns the map's live key set; changes to it affect the stored volumes.
		return this.volumes.keySet();
	}

	/**
	 * Método que retorna o saldo com base nas quantidades de peles.
	 * @return Saldo da quantidade de peles da ordem de producao.
	 */
	public Double getSaldoQuantidadePrincipal() {
		// Balance = planned − (classified so far + read from file), rounded to 4 decimals; e.g.
		// planned 100, classified 60, read 25 gives 15.
		Double qtEncerradaTotal = DecimalUtil.somar(getQtPeles(), getQtClassificadaOrdemProducao());
		return DecimalUtil.subtrair(4, new Number[]{getQtOrdemProducao(), qtEncerradaTotal});
	}

	/**
	 * Método que retorna o saldo com base nas quantidades gerenciais.
	 * @return Saldo da quantidade gerencial da ordem de producao.
	 */
	public Double getSaldoQuantidadeGerencial() {
		// Same balance for the managerial quantity: planned − classified − read, at 4 decimals.
		return DecimalUtil.subtrair(4, getQtGerencialOrdemProducao(), getQtGerencialClassificadaOrdemProducao(), getQtGerencial());
	}

	public Number getQtClassificadaTotal() {
		return DecimalUtil.somar(4, new Number[]{getQtClassificadaOrdemProducao(), getQtPeles()});
	}

	public Number getQtClassificadaGerencialTotal() {
		return DecimalUtil.somar(4, new Number[]{getQtGerencialClassificadaOrdemProducao(), getQtGerencial()});
	}

	/**
	 * @return the qtPelesErro
	 */
	public Double getQtPelesErro() {
		return (qtPelesErro != null) ? qtPelesErro.doubleValue() : 0d;
	}

	/**
	 * @param qtPelesErro the qtPelesErro to set
	 */
	public void setQtPelesErro(Double qtPelesErro) {
		this.qtPelesErro = qtPelesErro;
	}

	/**
	 * @return the qtGerencialErro
	 */
	public Double getQtGerencialErro() {
		return (qtGerencialErro != null) ? qtGerencialErro.doubleValue() : 0d;
	}

	/**
	 * @param qtGerencialErro the qtGerencialErro to set
	 */
	public void setQtGerencialErro(Double qtGerencialErro) {
		this.qtGerencialErro = qtGerencialErro;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}
}
