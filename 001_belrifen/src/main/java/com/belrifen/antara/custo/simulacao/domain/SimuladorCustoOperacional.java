/*
 * Holds one operational step of a cost simulation, copied from a technical-sheet operational item,
 * together with its time data and its unit costs. Every setter except the id and the user and date
 * stamps fires a property change event, so bound listeners see each update. updateValores loads
 * labor and expense costs from a ValorCustoOperacionalDTO and derives an operational value and a
 * fixed value. Both are scaled by nrVezes and, under per-minute costing, by the unit operation
 * time. update copies a recalculated instance into this one, and the class also acts as a
 * ConsumoInterface that reports its sector and accepts a standard time.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.contabil.mlc.dto.ValorCustoOperacionalDTO;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoInterface;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SimuladorCustoOperacional implements Serializable, ConsumoInterface {

	private Integer id;
	private SimuladorCusto simuladorCusto;
	private Integer sqFluxoOperacionalItem;
	private Operacao operacao;
	private String complementoOperacao;
	/**
	 * Multiplier applied to both derived unit values; null skips the multiplication instead of
	 * zeroing.
	 */
	private Integer nrVezes;
	/**
	 * Only the constructor fills this automatically, and only under per-minute costing.
	 */
	private Composicao composicao;
	private Maquina maquinaPadrao;
	private Integer tempoExecucaoComposicao;
	private Double qtLoteComposicao;
	/**
	 * Set through updateQtTempoPadrao or update. Under per-minute costing a null here counts as 0,
	 * which makes both derived values 0.
	 */
	private Double tempoUnitarioOperacao;
	private String bancoTemposErrorMessage;
	
	/**
	 * Direct labor plus other variable expenses make up valorUnitarioOperacional.
	 */
	private Double valorUnitarioMaoDeObraDireta;
	private Double valorUnitarioOutrosGastosVariaveis;
	private Double valorUnitarioOperacional;
	
	/**
	 * Indirect labor plus general manufacturing expenses make up valorUnitarioCustoFixo.
	 */
	private Double valorUnitarioMaoDeObraIndireta;
	private Double valorUnitarioGastosGeraisFabricacao;
	private Double valorUnitarioCustoFixo;
	
	/**
	 * The stamps are the only fields besides id whose setters fire no change event.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * The simulation argument is read only for its costing type and is not stored.
	 * setSimuladorCusto must be called before the refresh methods, getSetor or
	 * isProgramacaoPorQuilo, all of which dereference it.
	 */
	public SimuladorCustoOperacional(SimuladorCusto simuladorCusto, FtOperacionalItem ftOperacionalItem) {
		this();
		setSqFluxoOperacionalItem(ftOperacionalItem.getSqFtOperacionalItem());
		setOperacao(ftOperacionalItem.getOperacao());
		setComplementoOperacao(ftOperacionalItem.getNmOperacionalItem());
		setNrVezes(ftOperacionalItem.getNrVezes());
		// Only the first composition of the item is taken, and only when the simulation costs per
		// minute and the item has compositions.
		if (TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == simuladorCusto.getDmTipoCustoOperacional() && CollectionsUtil.isNotEmpty(ftOperacionalItem.getFtComposicoes())) {
			Composicao composicao = ftOperacionalItem.getFtComposicoes().get(0).getComposicao();
			composicao.toFormattedString();
			setComposicao(composicao);
		}
	}
	
	public SimuladorCustoOperacional() {
	}
	
	/**
	 * Field initializers run before any constructor body, so the setters called from the item
	 * constructor already have this support object.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);	
	}	
	
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SimuladorCusto getSimuladorCusto() {
		return this.simuladorCusto;
	}

	public void setSimuladorCusto(SimuladorCusto simuladorCusto) {
		Object oldValue = this.simuladorCusto;
		this.simuladorCusto = simuladorCusto;
		changeSupport.firePropertyChange("simuladorCusto", oldValue, simuladorCusto);
	}

	public Integer getSqFluxoOperacionalItem() {
		return this.sqFluxoOperacionalItem;
	}

	public void setSqFluxoOperacionalItem(Integer sqFluxoOperacionalItem) {
		Object oldValue = this.sqFluxoOperacionalItem;
		this.sqFluxoOperacionalItem = sqFluxoOperacionalItem;
		changeSupport.firePropertyChange("sqFluxoOperacionalItem", oldValue, sqFluxoOperacionalItem);
	}

	public Operacao getOperacao() {
		return this.operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public String getComplementoOperacao() {
		return this.complementoOperacao;
	}

	public void setComplementoOperacao(String complementoOperacao) {
		Object oldValue = this.complementoOperacao;
		this.complementoOperacao = complementoOperacao;		
		changeSupport.firePropertyChange("complementoOperacao", oldValue, complementoOperacao);
	}

	public Integer getNrVezes() {
		return this.nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		Object oldValue = this.nrVezes;
		this.nrVezes = nrVezes;
		changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
	}

	public Composicao getComposicao() {
		return composicao;
	}

	public void setComposicao(Composicao composicao) {
		Object oldValue = this.composicao;
		this.composicao = composicao;
		changeSupport.firePropertyChange("composicao", oldValue, composicao);
	}

	public Maquina getMaquinaPadrao() {
		return maquinaPadrao;
	}

	public void setMaquinaPadrao(Maquina maquinaPadrao) {
		Object oldValue = this.maquinaPadrao;
		this.maquinaPadrao = maquinaPadrao;
		changeSupport.firePropertyChange("maquinaPadrao", oldValue, maquinaPadrao);
	}

	public Integer getTempoExecucaoComposicao() {
		return tempoExecucaoComposicao;
	}

	public void setTempoExecucaoComposicao(Integer tempoExecucaoComposicao) {
		Object oldValue = this.tempoExecucaoComposicao;
		this.tempoExecucaoComposicao = tempoExecucaoComposicao;
		changeSupport.firePropertyChange("tempoExecucaoComposicao", oldValue, tempoExecucaoComposicao);
	}

	public Double getQtLoteComposicao() {
		return qtLoteComposicao;
	}

	public void setQtLoteComposicao(Double qtLoteComposicao) {
		Object oldValue = this.qtLoteComposicao;
		this.qtLoteComposicao = qtLoteComposicao;
		changeSupport.firePropertyChange("qtLoteComposicao", oldValue, qtLoteComposicao);
	}

	public Double getTempoUnitarioOperacao() {
		return tempoUnitarioOperacao;
	}

	public void setTempoUnitarioOperacao(Double tempoUnitarioOperacao) {
		Object oldValue = this.tempoUnitarioOperacao;
		this.tempoUnitarioOperacao = tempoUnitarioOperacao;
		changeSupport.firePropertyChange("tempoUnitarioOperacao", oldValue, tempoUnitarioOperacao);
	}

	public String getBancoTemposErrorMessage() {
		return bancoTemposErrorMessage;
	}

	public void setBancoTemposErrorMessage(String bancoTemposErrorMessage) {
		Object oldValue = this.bancoTemposErrorMessage;
		this.bancoTemposErrorMessage = bancoTemposErrorMessage;
		changeSupport.firePropertyChange("bancoTemposErrorMessage", oldValue, bancoTemposErrorMessage);
	}

	public Double getValorUnitarioMaoDeObraDireta() {
		return valorUnitarioMaoDeObraDireta;
	}

	public void setValorUnitarioMaoDeObraDireta(Double valorUnitarioMaoDeObraDireta) {
		Object oldValue = this.valorUnitarioMaoDeObraDireta;
		this.valorUnitarioMaoDeObraDireta = valorUnitarioMaoDeObraDireta;
		changeSupport.firePropertyChange("valorUnitarioMaoDeObraDireta", oldValue, valorUnitarioMaoDeObraDireta);
	}

	public Double getValorUnitarioOutrosGastosVariaveis() {
		return valorUnitarioOutrosGastosVariaveis;
	}

	public void setValorUnitarioOutrosGastosVariaveis(Double valorUnitarioOutrosGastosVariaveis) {
		Object oldValue = this.valorUnitarioOutrosGastosVariaveis;
		this.valorUnitarioOutrosGastosVariaveis = valorUnitarioOutrosGastosVariaveis;
		changeSupport.firePropertyChange("valorUnitarioOutrosGastosVariaveis", oldValue, valorUnitarioOutrosGastosVariaveis);
	}

	public Double getValorUnitarioOperacional() {
		return valorUnitarioOperacional;
	}

	public void setValorUnitarioOperacional(Double valorUnitarioOperacional) {
		Object oldValue = this.valorUnitarioOperacional;
		this.valorUnitarioOperacional = valorUnitarioOperacional;
		changeSupport.firePropertyChange("valorUnitarioOperacional", oldValue, valorUnitarioOperacional);
	}

	public Double getValorUnitarioMaoDeObraIndireta() {
		return valorUnitarioMaoDeObraIndireta;
	}

	public void setValorUnitarioMaoDeObraIndireta(Double valorUnitarioMaoDeObraIndireta) {
		Object oldValue = this.valorUnitarioMaoDeObraIndireta;
		this.valorUnitarioMaoDeObraIndireta = valorUnitarioMaoDeObraIndireta;
		changeSupport.firePropertyChange("valorUnitarioMaoDeObraIndireta", oldValue, valorUnitarioMaoDeObraIndireta);
	}

	public Double getValorUnitarioGastosGeraisFabricacao() {
		return valorUnitarioGastosGeraisFabricacao;
	}

	public void setValorUnitarioGastosGeraisFabricacao(Double valorUnitarioGastosGeraisFabricacao) {
		Object oldValue = this.valorUnitarioGastosGeraisFabricacao;
		this.valorUnitarioGastosGeraisFabricacao = valorUnitarioGastosGeraisFabricacao;
		changeSupport.firePropertyChange("valorUnitarioGastosGeraisFabricacao", oldValue, valorUnitarioGastosGeraisFabricacao);
	}

	public Double getValorUnitarioCustoFixo() {
		return valorUnitarioCustoFixo;
	}

	public void setValorUnitarioCustoFixo(Double valorUnitarioCustoFixo) {
		Object oldValue = this.valorUnitarioCustoFixo;
		this.valorUnitarioCustoFixo = valorUnitarioCustoFixo;
		changeSupport.firePropertyChange("valorUnitarioCustoFixo", oldValue, valorUnitarioCustoFixo);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	/**
	 * Identity rests on id alone. Two instances with a null id are equal only when they are the
	 * same reference, so unsaved steps never match each other.
	 */
	public boolean equals(Object o) {

		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof SimuladorCustoOperacional)) {
			return false;
		}

		SimuladorCustoOperacional castedObj = (SimuladorCustoOperacional) o;

		if ((getId() != null) && (castedObj.getId() != null)) {
			return getId().equals(castedObj.getId());
		} else {
			return false;
		}
	}

	/**
	 * Built from the class name and id, matching equals, which compares ids only.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getId());
	}
	
	/**
	 * Carries only the four input costs, not the derived operational and fixed values; update uses
	 * it to move costs between instances.
	 */
	public ValorCustoOperacionalDTO getValorCustoOperacionalDTO() {
		ValorCustoOperacionalDTO dto = new ValorCustoOperacionalDTO();
		dto.setVlGastosGeraisFabricacao(getValorUnitarioGastosGeraisFabricacao());
		dto.setVlMaoDeObraDireta(getValorUnitarioMaoDeObraDireta());
		dto.setVlMaoDeObraIndireta(getValorUnitarioMaoDeObraIndireta());
		dto.setVlOutrosGastosVariaveis(getValorUnitarioOutrosGastosVariaveis());
		return dto;
	}
	
	/**
	 * A null DTO keeps the current costs but still recomputes both derived values, for example
	 * after nrVezes or the unit time has changed.
	 */
	public void updateValores(ValorCustoOperacionalDTO custosOperacionais) {
		if (custosOperacionais != null) {
			setValorUnitarioMaoDeObraDireta(custosOperacionais.getVlMaoDeObraDireta());
			setValorUnitarioMaoDeObraIndireta(custosOperacionais.getVlMaoDeObraIndireta());
			setValorUnitarioOutrosGastosVariaveis(custosOperacionais.getVlOutrosGastosVariaveis());
			setValorUnitarioGastosGeraisFabricacao(custosOperacionais.getVlGastosGeraisFabricacao());
		}
		refreshValorUnitarioOperacional();
		refreshValorUnitarioCustoFixo();
	}
	
	/**
	 * Example: direct labor 2.5 plus other variable expenses 1.5 gives 4.0. With nrVezes 3 that
	 * becomes 12.0, and under per-minute costing with a unit time of 0.5 it becomes 6.0.
	 */
	public void refreshValorUnitarioOperacional() {
		Double vlOperacional = 0d;
		vlOperacional = DecimalUtil.somar(16, vlOperacional, getValorUnitarioMaoDeObraDireta());
		vlOperacional = DecimalUtil.somar(16, vlOperacional, getValorUnitarioOutrosGastosVariaveis());

		if (getNrVezes() != null) {
			vlOperacional = DecimalUtil.multiplicar(vlOperacional, getNrVezes(), 10);
		}
		if (TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == getSimuladorCusto().getDmTipoCustoOperacional()) {
			Double tempo = getTempoUnitarioOperacao() != null ? getTempoUnitarioOperacao() : 0d;
			vlOperacional = DecimalUtil.multiplicar(vlOperacional, tempo, 10);
		}
		setValorUnitarioOperacional(vlOperacional);
	}

	/**
	 * Same scaling as the operational value. Example: indirect labor 1.0 plus general
	 * manufacturing 0.6 gives 1.6. With nrVezes 2 that becomes 3.2, and with a per-minute time of
	 * 1.5 it becomes 4.8.
	 */
	public void refreshValorUnitarioCustoFixo() {
		Double vlCustoFixo = 0d;
		vlCustoFixo = DecimalUtil.somar(16, vlCustoFixo, getValorUnitarioMaoDeObraIndireta());
		vlCustoFixo = DecimalUtil.somar(16, vlCustoFixo, getValorUnitarioGastosGeraisFabricacao());

		if (getNrVezes() != null) {
			vlCustoFixo = DecimalUtil.multiplicar(vlCustoFixo, getNrVezes(), 10);
		}
		if (TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == getSimuladorCusto().getDmTipoCustoOperacional()) {
			Double tempo = getTempoUnitarioOperacao() != null ? getTempoUnitarioOperacao() : 0d;
			vlCustoFixo = DecimalUtil.multiplicar(vlCustoFixo, tempo, 10);
		}
		setValorUnitarioCustoFixo(vlCustoFixo);
	}

	/**
	 * Resolves the operation's origin operation for the simulation's company; operacao and
	 * simuladorCusto must both be set.
	 */
	@Override
	public Operacao getSetor() {
		return getOperacao().getOperacaoOrigem(getSimuladorCusto().getEmpresa());
	}

	@Override
	public void updateQtTempoPadrao(Double duration) {
		setTempoUnitarioOperacao(duration);
	}

	public boolean isProgramacaoPorQuilo() {
		return getOperacao().isProgramacaoPorQuilo(getSimuladorCusto().getEmpresa());
	}

	/**
	 * The unit time is copied before updateValores, so the recomputed per-minute values use the
	 * new time. Operation, nrVezes and composition are left unchanged.
	 */
	public void update(SimuladorCustoOperacional recalculado) {
		this.setMaquinaPadrao(recalculado.getMaquinaPadrao());
		this.setTempoExecucaoComposicao(recalculado.getTempoExecucaoComposicao());
		this.setQtLoteComposicao(recalculado.getQtLoteComposicao());
		this.setTempoUnitarioOperacao(recalculado.getTempoUnitarioOperacao());
		this.setBancoTemposErrorMessage(recalculado.getBancoTemposErrorMessage());
		this.updateValores(recalculado.getValorCustoOperacionalDTO());
	}
}
