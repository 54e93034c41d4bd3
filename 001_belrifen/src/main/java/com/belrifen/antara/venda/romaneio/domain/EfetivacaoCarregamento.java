/*
 * Holds the totals of a loading record tied to a Romaneio: weight, volume, merchandise value,
 * freight, insurance, discount, surcharge and the two billing totals derived from them. Every
 * setter except those of usuarioStamp and dataStamp reports the change through the shared
 * changeSupport, so listeners see each recalculated total. calcularValoresConformeItens fills
 * pesoTotal, volumeTotal and valorTotal from itens. calcularValoresTotaisFaturamento then reads
 * valorTotal together with the freight, insurance, discount and surcharge Money fields to build
 * valorTotalMercadorias and valorTotalNota. Call it only after the item totals are computed and
 * those Money fields are set. updateTotais copies quantity and unit fields from another instance.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.MetodoCalculoEfetivacaoCarregamentoEnum;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Transient;

public class EfetivacaoCarregamento implements Serializable {

	private Integer id;
	private Romaneio carregamento;
	private IndiceEconomico indiceEconomico;
	/**
	 * Passed with indiceEconomico into each Money that calcularValoresTotaisFaturamento builds.
	 */
	private Double vlIndiceEconomico;
	private SiglaFreteEnum dmIncotermFinal;
	/**
	 * Chooses the formula in calcularValoresTotaisFaturamento; any value other than DESTACADO or
	 * EMBUTIDO, null included, leaves both billing totals at zero.
	 */
	private MetodoCalculoEfetivacaoCarregamentoEnum dmMetodoCalculo;
	/**
	 * pesoTotal, volumeTotal and valorTotal are overwritten by calcularValoresConformeItens, so
	 * values set by hand are lost when it runs.
	 */
	private Double pesoTotal;
	private Double volumeTotal;
	private Double valorTotal;
	/**
	 * These four Money fields are dereferenced with getValue() in
	 * calcularValoresTotaisFaturamento, so each must be non-null there whenever the method is
	 * DESTACADO or EMBUTIDO.
	 */
	private Money valorFrete;
	private Money valorSeguro;
	private Money valorDesconto;
	private Money valorAcrescimo;
	private String descricaoDesconto;
	private String descricaoAcrescimo;
	/**
	 * Derived values, replaced with new Money instances by calcularValoresTotaisFaturamento.
	 */
	private Money valorTotalMercadorias;
	private Money valorTotalNota;
	private NormalCancelado dmSituacao;
	/**
	 * The two stamp fields change without firing property events.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	private Integer quantidadeVolumes;
	private Double quantidadeVendaItens;
	private Double quantidadeVendaGerencialItens;
	private UnidadeMedida unidadeMedidaVendaItens;
	private UnidadeMedida unidadeMedidaVendaGerencialItens;

	/**
	 * Marked with the JPA Transient annotation, so it is excluded from persistence mapping.
	 */
	@Transient
	private Empresa empresa;

	/**
	 * Not persisted; calcularValoresConformeItens iterates it directly, so it must be non-null
	 * before that call, and an empty list yields zero totals.
	 */
	@Transient
	private List<EfetivacaoCarregamentoItem> itens;

	/**
	 * One instance per object; PropertyChangeSupport skips the event when old and new values are
	 * equal and non-null.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/*-----------------------------------------------------------------------------------------------------------------
	 *  BEGIN Implementação dos métodos de PropertyChangeSupport
	 * ------------------------------------------------------------------------------------------------------------- */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners added here receive every firing setter's events, including those triggered by
		// the two calculation methods and updateTotais.
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	/*-----------------------------------------------------------------------------------------------------------------
	 *  END Implementação dos métodos de PropertyChangeSupport
	 * ------------------------------------------------------------------------------------------------------------- */

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		// The old value is read before the assignment so the event can carry both the previous and
		// the new value; the same pattern repeats in each firing setter.
		Object oldValue = this.id;
		this.id = id;
		changeSupport.firePropertyChange("id", oldValue, id);
	}

	public Romaneio getCarregamento() {
		return carregamento;
	}

	public void setCarregamento(Romaneio carregamento) {
		Object oldValue = this.carregamento;
		this.carregamento = carregamento;
		changeSupport.firePropertyChange("carregamento", oldValue, carregamento);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	public SiglaFreteEnum getDmIncotermFinal() {
		return dmIncotermFinal;
	}

	public void setDmIncotermFinal(SiglaFreteEnum dmIncotermFinal) {
		Object oldValue = this.dmIncotermFinal;
		this.dmIncotermFinal = dmIncotermFinal;
		changeSupport.firePropertyChange("dmIncotermFinal", oldValue, dmIncotermFinal);
	}

	public MetodoCalculoEfetivacaoCarregamentoEnum getDmMetodoCalculo() {
		return dmMetodoCalculo;
	}

	public void setDmMetodoCalculo(MetodoCalculoEfetivacaoCarregamentoEnum dmMetodoCalculo) {
		Object oldValue = this.dmMetodoCalculo;
		this.dmMetodoCalculo = dmMetodoCalculo;
		changeSupport.firePropertyChange("dmMetodoCalculo", oldValue, dmMetodoCalculo);
	}

	public Double getPesoTotal() {
		return pesoTotal;
	}

	public void setPesoTotal(Double pesoTotal) {
		Object oldValue = this.pesoTotal;
		this.pesoTotal = pesoTotal;
		changeSupport.firePropertyChange("pesoTotal", oldValue, pesoTotal);
	}

	public Double getVolumeTotal() {
		return volumeTotal;
	}

	public void setVolumeTotal(Double volumeTotal) {
		Object oldValue = this.volumeTotal;
		this.volumeTotal = volumeTotal;
		changeSupport.firePropertyChange("volumeTotal", oldValue, volumeTotal);
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		Object oldValue = this.valorTotal;
		this.valorTotal = valorTotal;
		changeSupport.firePropertyChange("valorTotal", oldValue, valorTotal);
	}

	public Money getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(Money valorFrete) {
		Object oldValue = this.valorFrete;
		this.valorFrete = valorFrete;
		changeSupport.firePropertyChange("valorFrete", oldValue, valorFrete);
	}

	public Money getValorSeguro() {
		return valorSeguro;
	}

	public void setValorSeguro(Money valorSeguro) {
		Object oldValue = this.valorSeguro;
		this.valorSeguro = valorSeguro;
		changeSupport.firePropertyChange("valorSeguro", oldValue, valorSeguro);
	}

	public Money getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(Money valorDesconto) {
		Object oldValue = this.valorDesconto;
		this.valorDesconto = valorDesconto;
		changeSupport.firePropertyChange("valorDesconto", oldValue, valorDesconto);
	}

	public Money getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(Money valorAcrescimo) {
		Object oldValue = this.valorAcrescimo;
		this.valorAcrescimo = valorAcrescimo;
		changeSupport.firePropertyChange("valorAcrescimo", oldValue, valorAcrescimo);
	}

	public String getDescricaoDesconto() {
		return descricaoDesconto;
	}

	public void setDescricaoDesconto(String descricaoDesconto) {
		Object oldValue = this.descricaoDesconto;
		this.descricaoDesconto = descricaoDesconto;
		changeSupport.firePropertyChange("descricaoDesconto", oldValue, descricaoDesconto);
	}

	public String getDescricaoAcrescimo() {
		return descricaoAcrescimo;
	}

	public void setDescricaoAcrescimo(String descricaoAcrescimo) {
		Object oldValue = this.descricaoAcrescimo;
		this.descricaoAcrescimo = descricaoAcrescimo;
		changeSupport.firePropertyChange("descricaoAcrescimo", oldValue, descricaoAcrescimo);
	}

	public Money getValorTotalMercadorias() {
		return valorTotalMercadorias;
	}

	public void setValorTotalMercadorias(Money valorTotalMercadorias) {
		Object oldValue = this.valorTotalMercadorias;
		this.valorTotalMercadorias = valorTotalMercadorias;
		changeSupport.firePropertyChange("valorTotalMercadorias", oldValue, valorTotalMercadorias);
	}

	public Money getValorTotalNota() {
		return valorTotalNota;
	}

	public void setValorTotalNota(Money valorTotalNota) {
		Object oldValue = this.valorTotalNota;
		this.valorTotalNota = valorTotalNota;
		changeSupport.firePropertyChange("valorTotalNota", oldValue, valorTotalNota);
	}

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public Integer getQuantidadeVolumes() {
		return quantidadeVolumes;
	}

	public void setQuantidadeVolumes(Integer quantidadeVolumes) {
		Object oldValue = this.quantidadeVolumes;
		this.quantidadeVolumes = quantidadeVolumes;
		changeSupport.firePropertyChange("quantidadeVolumes", oldValue, quantidadeVolumes);
	}

	public Double getQuantidadeVendaItens() {
		return quantidadeVendaItens;
	}

	public void setQuantidadeVendaItens(Double quantidadeVendaItens) {
		Object oldValue = this.quantidadeVendaItens;
		this.quantidadeVendaItens = quantidadeVendaItens;
		changeSupport.firePropertyChange("quantidadeVendaItens", oldValue, quantidadeVendaItens);
	}

	public Double getQuantidadeVendaGerencialItens() {
		return quantidadeVendaGerencialItens;
	}

	public void setQuantidadeVendaGerencialItens(Double quantidadeVendaGerencialItens) {
		Object oldValue = this.quantidadeVendaGerencialItens;
		this.quantidadeVendaGerencialItens = quantidadeVendaGerencialItens;
		changeSupport.firePropertyChange("quantidadeVendaGerencialItens", oldValue, quantidadeVendaGerencialItens);
	}

	public UnidadeMedida getUnidadeMedidaVendaItens() {
		return unidadeMedidaVendaItens;
	}

	public void setUnidadeMedidaVendaItens(UnidadeMedida unidadeMedidaVendaItens) {
		Object oldValue = this.unidadeMedidaVendaItens;
		this.unidadeMedidaVendaItens = unidadeMedidaVendaItens;
		changeSupport.firePropertyChange("unidadeMedidaVendaItens", oldValue, unidadeMedidaVendaItens);
	}

	public UnidadeMedida getUnidadeMedidaVendaGerencialItens() {
		return unidadeMedidaVendaGerencialItens;
	}

	public void setUnidadeMedidaVendaGerencialItens(UnidadeMedida unidadeMedidaVendaGerencialItens) {
		Object oldValue = this.unidadeMedidaVendaGerencialItens;
		this.unidadeMedidaVendaGerencialItens = unidadeMedidaVendaGerencialItens;
		changeSupport.firePropertyChange("unidadeMedidaVendaGerencialItens", oldValue, unidadeMedidaVendaGerencialItens);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<EfetivacaoCarregamentoItem> getItens() {
		return itens;
	}

	public void setItens(List<EfetivacaoCarregamentoItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	public void calcularValoresConformeItens() {

		// Local accumulators shadow the fields and are written back only at the end, so listeners
		// see one event per total rather than one per item.
		Double valorTotal = 0d;
		Double pesoTotal = 0d;
		Double volumeTotal = 0d;

		// Conjunto para armazenar idsVolume
		java.util.Set<Integer> idsVolumes = new HashSet<Integer>();

		// Throws NullPointerException if itens was never set.
		for (EfetivacaoCarregamentoItem item : getItens()) {

			// The value of every line is added, unlike weight and volume, because each line
			// carries its own amount; this uses the same first argument 15 as the other sums.
			valorTotal = DecimalUtil.somar(15, valorTotal, item.getVlTotalComIpi());

			/*
			 * Cada linha de item possuí o id de um volume. Cada id de volume possuí o peso total e o volume total.
			 * Como tenho 10 linhas para o mesmo volume, eu não posso somar todos esses pesos e volumes, já que citados
			 * anteriormente eu teria 10x o peso e volume reais.
			 */
			if (idsVolumes.add(item.getIdVolume())) {
				// Set.add returns false for an id already seen, so only the first line of each
				// volume adds weight and volume. For example, lines with idVolume 7, 7, 9 and peso
				// 10, 10, 4 give pesoTotal 14. Lines with a null id share one set entry, so only
				// the first of them counts.
				volumeTotal = DecimalUtil.somar(15, volumeTotal, item.getVolumeM3());
				pesoTotal = DecimalUtil.somar(15, pesoTotal, item.getPeso());
			}
		}

		// Each setter fires its own event after the loop, with the previous total as the old
		// value.
		setVolumeTotal(volumeTotal);
		setPesoTotal(pesoTotal);
		setValorTotal(valorTotal);
	}

	/**
	 * A null dmSituacao makes both isNormal and isCancelado return false.
	 */
	public boolean isNormal() {
		return NormalCancelado.NORMAL == getDmSituacao();
	}

	public boolean isCancelado() {
		return NormalCancelado.CANCELADO == getDmSituacao();
	}

	/**
	 * Picks the formula from dmMetodoCalculo and stores both results as Money carrying the
	 * record's economic index and its value; the sums use first argument 2, not the 15 of the item
	 * sums.
	 */
	public void calcularValoresTotaisFaturamento() {
		Double valorTotalMercadorias = 0d;
		Double valorTotalNota = 0d;

		// @formatter:off
		/* ------------------------------------------------------------------------------------------------------------
		 * DESTACADO: nota = (valor total + frete + seguro - desconto + acréscimo)
		 * EMBUTIDO: mercadorias = (valor total - frete - seguro); nota = (valor total - desconto + acréscimo)
		 * ----------------------------------------------------------------------------------------------------------*/
		// @formatter:on

		if (MetodoCalculoEfetivacaoCarregamentoEnum.DESTACADO == getDmMetodoCalculo()) {

			// Total Mercadoria(vlTotalProduto) + Frete + Seguro - Valor do Desconto + Valor do Acréscimo
			valorTotalMercadorias = getValorTotal();
			// Discount is negated through doubleValue so it is subtracted inside a single sum.
			// Example: valorTotal 1000, frete 50, seguro 10, desconto 20, acrescimo 5 gives nota
			// 1045 while mercadorias stays 1000.
			valorTotalNota = DecimalUtil.somar(2, getValorTotal(), getValorFrete().getValue(), getValorSeguro().getValue(), -getValorDesconto().getValue().doubleValue(), getValorAcrescimo().getValue());

		} else if (MetodoCalculoEfetivacaoCarregamentoEnum.EMBUTIDO == getDmMetodoCalculo()) {

			// Total Mercadoria(vlTotalProduto) - Frete - Seguro
			valorTotalMercadorias = DecimalUtil.subtrair(2, getValorTotal(), getValorFrete().getValue(), getValorSeguro().getValue());

			// Total Mercadoria(vlTotalProduto) - Valor do Desconto + Valor do Acréscimo
			valorTotalNota = DecimalUtil.somar(2, getValorTotal(), -getValorDesconto().getValue().doubleValue(), getValorAcrescimo().getValue());
		}

		// Both results are wrapped with the same index and index value. When neither method
		// matched, they carry the initial 0.
		setValorTotalMercadorias(new Money(valorTotalMercadorias, getIndiceEconomico(), getVlIndiceEconomico()));
		setValorTotalNota(new Money(valorTotalNota, getIndiceEconomico(), getVlIndiceEconomico()));

	}

	/**
	 * Copies only the quantity and unit-of-measure fields, leaving weight, volume and money totals
	 * untouched. The argument must be non-null, and each copy fires its own property event.
	 */
	public void updateTotais(EfetivacaoCarregamento efetivacaoTotalizada) {
		setQuantidadeVendaGerencialItens(efetivacaoTotalizada.getQuantidadeVendaGerencialItens());
		setQuantidadeVendaItens(efetivacaoTotalizada.getQuantidadeVendaItens());
		setQuantidadeVolumes(efetivacaoTotalizada.getQuantidadeVolumes());
		setUnidadeMedidaVendaGerencialItens(efetivacaoTotalizada.getUnidadeMedidaVendaGerencialItens());
		setUnidadeMedidaVendaItens(efetivacaoTotalizada.getUnidadeMedidaVendaItens());
	}

}
