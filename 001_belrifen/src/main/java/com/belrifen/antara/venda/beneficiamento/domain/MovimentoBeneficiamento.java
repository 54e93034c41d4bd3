/*
 * Bound JavaBean for one beneficiamento movement that reports every property change to registered
 * PropertyChangeListeners. Quantity setters also fire events for derived values: a
 * QuantityDecimalRoundingVO per quantity, built fresh on each read from the value, a unit and the
 * setter, and the vlFatorFaturado ratio. For that reason each setter captures the derived old
 * value before assigning the field. Movement quantities take their unit from the linked item,
 * billed quantities from this movement's own units. Identity rests on idMovimentoBeneficiamento,
 * and index entries are found by a JXPath query over the child list.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.domain.QuantityDecimalRoundingVO;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class MovimentoBeneficiamento implements Serializable {
	private Integer idMovimentoBeneficiamento;
	private ItemBeneficiamento itemBeneficiamento;
	private LocalDate dtMovimento;
	private Double qtMovimento;
	private Double qtMovimentoGer;
	/**
	 * Fallback only: getVlFatorMovimento returns this stored value just when the ratio cannot be
	 * derived from qtMovimento and qtMovimentoGer.
	 */
	private Double vlFatorMovimento;
	private Double qtFaturada;
	private Double qtFaturadaGer;
	/**
	 * Same fallback role for the billed pair qtFaturada and qtFaturadaGer.
	 */
	private Double vlFatorFaturado;
	private Double kgBalanca;	
	private String dmTipoMovimento;	
	private Date dataStamp;
	private String usuarioStamp;

	private ItemNotaCliente itemNotaClienteRemessa;
	private ItemNotaCliente itemNotaClienteRetorno;
	private ItemNotaFornecedor itemNotaFornecedorCompra;
	private ItemNotaFornecedor itemNotaFornecedorMo;
	private ItemNotaFornecedor itemNotaFornecedorRemessa;
	private ItemNotaFornecedor itemNotaFornecedorRetorno;
	private Integer sqMovimentoBeneficiamento;
	private String nrNotaFiscal;
	private String nrSerie;
	private String dmLancamentoEfetivado;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private List<MovimentoBeneficiamentoIdx> movimentosBeneficiamentosIdx;
	private List<MovimentoBeneficiamentoImposto> movimentosBeneficiamentosImpostos;
	
	/**
	 * Uses this bean as the event source; every setter fires through it, and callers reach it only
	 * through the four listener methods below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public MovimentoBeneficiamento() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Named-property variant: the listener receives only events whose property name matches p, for
	 * example "qtFaturadaVO".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}
	
	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}
	public Integer getIdMovimentoBeneficiamento() {
		return this.idMovimentoBeneficiamento;
	}

	/**
	 * firePropertyChange sends nothing when the old and new values are equal and non-null, so
	 * setting the same id twice notifies listeners once.
	 */
	public void setIdMovimentoBeneficiamento(Integer idMovimentoBeneficiamento) {
		Integer oldValue = this.idMovimentoBeneficiamento;
		this.idMovimentoBeneficiamento = idMovimentoBeneficiamento;
		changeSupport.firePropertyChange("idMovimentoBeneficiamento", oldValue, idMovimentoBeneficiamento);
	}

	public ItemBeneficiamento getItemBeneficiamento() {
		return this.itemBeneficiamento;
	}

	/**
	 * The movement VOs read their unit from this item, but this setter fires only the
	 * itemBeneficiamento event; qtMovimentoVO listeners see the new unit on their next read.
	 */
	public void setItemBeneficiamento(ItemBeneficiamento itemBeneficiamento) {
		ItemBeneficiamento oldValue = this.itemBeneficiamento;
		this.itemBeneficiamento = itemBeneficiamento;
		changeSupport.firePropertyChange("itemBeneficiamento", oldValue, itemBeneficiamento);
	}

	public Double getQtMovimento() {
		return this.qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		// The VO is captured before assignment because it is rebuilt from the current field on
		// every call; capturing it afterwards would report the new value as the old one.
		QuantityDecimalRoundingVO oldVO = getQtMovimentoVO();
		Double oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
		changeSupport.firePropertyChange("qtMovimentoVO", oldVO, getQtMovimentoVO());
	}
	
	public QuantityDecimalRoundingVO getQtMovimentoVO() {
		// The VO is handed this::setQtMovimento, so a value written back through it passes through
		// the setter and fires both events; a null item gives a null unit.
		return new QuantityDecimalRoundingVO(getQtMovimento(), getItemBeneficiamento() != null ? getItemBeneficiamento().getUnidadeMedida() : null, this::setQtMovimento);
	}

	public LocalDate getDtMovimento() {
		return this.dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public Double getQtMovimentoGer() {
		return this.qtMovimentoGer;
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		QuantityDecimalRoundingVO oldVO = getQtMovimentoGerVO();
		Double oldValue = this.qtMovimentoGer;
		this.qtMovimentoGer = qtMovimentoGer;
		changeSupport.firePropertyChange("qtMovimentoGer", oldValue, qtMovimentoGer);
		changeSupport.firePropertyChange("qtMovimentoGerVO", oldVO, getQtMovimentoGerVO());
	}
	
	public QuantityDecimalRoundingVO getQtMovimentoGerVO() {
		return new QuantityDecimalRoundingVO(getQtMovimentoGer(), getItemBeneficiamento() != null ? getItemBeneficiamento().getUnidadeMedidaGer() : null, this::setQtMovimentoGer);
	}

	public Double getVlFatorMovimento() {
		// Derived ratio: qtMovimento 50 and qtMovimentoGer 20 return 2.5. A null on either side,
		// or a Ger value of 0 or less, which also avoids division by zero, falls back to the
		// stored vlFatorMovimento, and that may itself be null.
		if (this.qtMovimento != null && this.qtMovimentoGer != null && this.qtMovimentoGer > 0) {
			return new Double(this.qtMovimento / this.qtMovimentoGer);
		}
		return vlFatorMovimento;
	}

	/**
	 * Changes only the fallback field and fires with stored values; while both quantities are set,
	 * the getter keeps returning the derived ratio.
	 */
	public void setVlFatorMovimento(Double vlFatorMovimento) {
		Double oldValue = this.vlFatorMovimento;
		this.vlFatorMovimento = vlFatorMovimento;
		changeSupport.firePropertyChange("vlFatorMovimento", oldValue, vlFatorMovimento);
	}

	public Double getQtFaturada() {
		return this.qtFaturada;
	}

	public void setQtFaturada(Double qtFaturada) {
		Double oldValue = this.qtFaturada;
		// The old ratio and the old VO are read before assignment because both are computed from
		// qtFaturada. The ratio event is fired here because changing a billed quantity changes it,
		// for example from 40/16 = 2.5 to 48/16 = 3.0.
		Double oldFator = getVlFatorFaturado();
		QuantityDecimalRoundingVO oldVO = getQtFaturadaVO();
		this.qtFaturada = qtFaturada;
		changeSupport.firePropertyChange("qtFaturada", oldValue, qtFaturada);
		changeSupport.firePropertyChange("vlFatorFaturado", oldFator, getVlFatorFaturado());
		changeSupport.firePropertyChange("qtFaturadaVO", oldVO, getQtFaturadaVO());
	}
	
	public QuantityDecimalRoundingVO getQtFaturadaVO() {
		// Unlike the movement VOs, this takes its unit from this movement's own unidadeMedida,
		// which is why setUnidadeMedida fires qtFaturadaVO again.
		return new QuantityDecimalRoundingVO(getQtFaturada(), getUnidadeMedida(), this::setQtFaturada);
	}

	public Double getQtFaturadaGer() {
		return this.qtFaturadaGer;
	}

	/**
	 * Mirrors setQtFaturada for the Ger side; a Ger value moving from 0 to 16 switches
	 * getVlFatorFaturado from the stored fallback to the derived ratio.
	 */
	public void setQtFaturadaGer(Double qtFaturadaGer) {
		Double oldValue = this.qtFaturadaGer;
		Double oldFator = getVlFatorFaturado();
		QuantityDecimalRoundingVO oldVO = getQtFaturadaGerVO();
		this.qtFaturadaGer = qtFaturadaGer;
		changeSupport.firePropertyChange("qtFaturadaGer", oldValue, qtFaturadaGer);
		changeSupport.firePropertyChange("vlFatorFaturado", oldFator, getVlFatorFaturado());
		changeSupport.firePropertyChange("qtFaturadaGerVO", oldVO, getQtFaturadaGerVO());
	}
	
	public QuantityDecimalRoundingVO getQtFaturadaGerVO() {
		return new QuantityDecimalRoundingVO(getQtFaturadaGer(), getUnidadeMedidaGer(), this::setQtFaturadaGer);
	}

	public Double getKgBalanca() {
		return kgBalanca;
	}

	public void setKgBalanca(Double kgBalanca) {
		Double oldValue = this.kgBalanca;
		this.kgBalanca = kgBalanca;
		changeSupport.firePropertyChange("kgBalanca", oldValue, kgBalanca);
	}

	public Double getVlFatorFaturado() {
		// Same rule as getVlFatorMovimento, applied to the billed pair.
		if (this.qtFaturada != null && this.qtFaturadaGer != null && this.qtFaturadaGer > 0) {
			return new Double(this.qtFaturada / this.qtFaturadaGer);
		}
		return vlFatorFaturado;
	}

	/**
	 * The event carries stored field values, not the derived ratio that getVlFatorFaturado may
	 * return while both billed quantities are set.
	 */
	public void setVlFatorFaturado(Double vlFatorFaturado) {
		Double oldValue = this.vlFatorFaturado;
		this.vlFatorFaturado = vlFatorFaturado;
		changeSupport.firePropertyChange("vlFatorFaturado", oldValue, vlFatorFaturado);
	}
	
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	public void setDmTipoMovimento(String dmTipoMovimento) {
		String oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		String oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);		
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		String oldValue = this.nrSerie;
		this.nrSerie = nrSerie;
		changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		// qtFaturadaVO depends on this unit, so it is captured before the change and fired again
		// afterwards; qtFaturada itself does not change.
		QuantityDecimalRoundingVO oldVO = getQtFaturadaVO();
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
		changeSupport.firePropertyChange("qtFaturadaVO", oldVO, getQtFaturadaVO());
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		// Same pattern for the Ger side: qtFaturadaGerVO is rebuilt with the new unidadeMedidaGer
		// while qtFaturadaGer stays as it is.
		QuantityDecimalRoundingVO qtFaturadaGerVO = getQtFaturadaGerVO();
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
		changeSupport.firePropertyChange("qtFaturadaGerVO", qtFaturadaGerVO, getQtFaturadaGerVO());
	}

	public Integer getSqMovimentoBeneficiamento() {
		return sqMovimentoBeneficiamento;
	}

	public void setSqMovimentoBeneficiamento(Integer sqMovimentoBeneficiamento) {
		Integer oldValue = this.sqMovimentoBeneficiamento;
		this.sqMovimentoBeneficiamento = sqMovimentoBeneficiamento;
		changeSupport.firePropertyChange("sqMovimentoBeneficiamento", oldValue, sqMovimentoBeneficiamento);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public ItemNotaCliente getItemNotaClienteRemessa() {
		return itemNotaClienteRemessa;
	}

	public void setItemNotaClienteRemessa(ItemNotaCliente itemNotaClienteRemessa) {
		ItemNotaCliente oldValue = this.itemNotaClienteRemessa;
		this.itemNotaClienteRemessa = itemNotaClienteRemessa;
		changeSupport.firePropertyChange("itemNotaClienteRemessa", oldValue, itemNotaClienteRemessa);
	}

	public ItemNotaCliente getItemNotaClienteRetorno() {
		return itemNotaClienteRetorno;
	}

	public void setItemNotaClienteRetorno(ItemNotaCliente itemNotaClienteRetorno) {
		ItemNotaCliente oldValue = this.itemNotaClienteRetorno;
		this.itemNotaClienteRetorno = itemNotaClienteRetorno;
		changeSupport.firePropertyChange("itemNotaClienteRetorno", oldValue, itemNotaClienteRetorno);
	}

	public ItemNotaFornecedor getItemNotaFornecedorCompra() {
		return itemNotaFornecedorCompra;
	}

	public void setItemNotaFornecedorCompra(ItemNotaFornecedor itemNotaFornecedorCompra) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedorCompra;
		this.itemNotaFornecedorCompra = itemNotaFornecedorCompra;
		changeSupport.firePropertyChange("itemNotaFornecedorCompra", oldValue, itemNotaFornecedorCompra);
	}

	public ItemNotaFornecedor getItemNotaFornecedorMo() {
		return itemNotaFornecedorMo;
	}

	public void setItemNotaFornecedorMo(ItemNotaFornecedor itemNotaFornecedorMo) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedorMo;
		this.itemNotaFornecedorMo = itemNotaFornecedorMo;
		changeSupport.firePropertyChange("itemNotaFornecedorMo", oldValue, itemNotaFornecedorMo);
	}

	public ItemNotaFornecedor getItemNotaFornecedorRemessa() {
		return itemNotaFornecedorRemessa;
	}

	public void setItemNotaFornecedorRemessa(ItemNotaFornecedor itemNotaFornecedorRemessa) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedorRemessa;
		this.itemNotaFornecedorRemessa = itemNotaFornecedorRemessa;
		changeSupport.firePropertyChange("itemNotaFornecedorRemessa", oldValue, itemNotaFornecedorRemessa);
	}

	public ItemNotaFornecedor getItemNotaFornecedorRetorno() {
		return itemNotaFornecedorRetorno;
	}

	public void setItemNotaFornecedorRetorno(ItemNotaFornecedor itemNotaFornecedorRetorno) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedorRetorno;
		this.itemNotaFornecedorRetorno = itemNotaFornecedorRetorno;
		changeSupport.firePropertyChange("itemNotaFornecedorRetorno", oldValue, itemNotaFornecedorRetorno);
	}

	public List<MovimentoBeneficiamentoIdx> getMovimentosBeneficiamentosIdx() {
		return movimentosBeneficiamentosIdx;
	}

	public void setMovimentosBeneficiamentosIdx(List<MovimentoBeneficiamentoIdx> movimentosBeneficiamentosIdx) {
		List<MovimentoBeneficiamentoIdx> oldValue = this.movimentosBeneficiamentosIdx;
		this.movimentosBeneficiamentosIdx = movimentosBeneficiamentosIdx;
		changeSupport.firePropertyChange("movimentosBeneficiamentosIdx", oldValue, movimentosBeneficiamentosIdx);
	}
	
	public MovimentoBeneficiamentoIdx getMovimentoBeneficiamentoIdx(IndiceEconomico indiceEconomico) {
		// A null or empty list returns null at once, without building a JXPath context.
		if (movimentosBeneficiamentosIdx == null || movimentosBeneficiamentosIdx.size() == 0) {
			return null;
		}
		// The context is rooted at this bean so the path can reach movimentosBeneficiamentosIdx
		// through its getter; lenient mode makes an unmatched path yield null instead of throwing.
		JXPathContext context = JXPathContext.newContext(this);
		context.setLenient(true);
		context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
		// Selects the entry whose parametroIndexador has an indiceEconomico equal to the argument;
		// when several entries match, getValue returns the first.
		MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdx = (MovimentoBeneficiamentoIdx)context.getValue("movimentosBeneficiamentosIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
		return movimentoBeneficiamentoIdx;
	}

	public List<MovimentoBeneficiamentoImposto> getMovimentosBeneficiamentosImpostos() {
		return movimentosBeneficiamentosImpostos;
	}

	public void setMovimentosBeneficiamentosImpostos(List<MovimentoBeneficiamentoImposto> movimentosBeneficiamentosImpostos) {
		List<MovimentoBeneficiamentoImposto> oldValue = this.movimentosBeneficiamentosImpostos;
		this.movimentosBeneficiamentosImpostos = movimentosBeneficiamentosImpostos;
		changeSupport.firePropertyChange("movimentosBeneficiamentosImpostos", oldValue, movimentosBeneficiamentosImpostos);
	}
		
	/**
	 * The hash uses only the class name and the id, so it changes when the id is first assigned;
	 * assign the id before putting the instance into hashed collections.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idMovimentoBeneficiamento);
	}

	/**
	 * Equal only to itself, or to another MovimentoBeneficiamento, subclasses included, when both
	 * ids are non-null and equal; two distinct instances without ids are never equal.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MovimentoBeneficiamento)) {
			return false;
		}
		MovimentoBeneficiamento castedObj = (MovimentoBeneficiamento) o;
		if (idMovimentoBeneficiamento != null && castedObj.getIdMovimentoBeneficiamento() != null) {
			return this.idMovimentoBeneficiamento.equals(castedObj.getIdMovimentoBeneficiamento());
		}
		return false;
	}

	/**
	 * Prints scalar fields only; linked items, units and child lists are left out, so printing
	 * never walks related objects.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoBeneficiamento:");
		buffer.append(" idMovimentoBeneficiamento: ");
		buffer.append(idMovimentoBeneficiamento);
		buffer.append(" qtMovimento: ");
		buffer.append(qtMovimento);
		buffer.append(" dtMovimento: ");
		buffer.append(dtMovimento);
		buffer.append(" qtMovimentoGer: ");
		buffer.append(qtMovimentoGer);
		buffer.append(" qtFaturada: ");
		buffer.append(qtFaturada);
		buffer.append(" qtFaturadaGer: ");
		buffer.append(qtFaturadaGer);
		buffer.append(" dmTipoMovimento: ");
		buffer.append(dmTipoMovimento);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}
	
	/**
	 * A movement counts as a retorno when either the client or the supplier retorno item is
	 * linked; the remessa, compra and Mo links play no part.
	 */
	public boolean isRetorno() {
		return itemNotaClienteRetorno != null || itemNotaFornecedorRetorno != null;
	}
}
