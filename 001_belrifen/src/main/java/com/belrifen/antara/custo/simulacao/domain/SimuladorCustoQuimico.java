package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.enums.AcabamentoRecurtimentoEnum;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Chemical cost item of the simulator. Equality is by id only, and every setter except the stamps
 * and the change flag fires a property change event.
 */
public class SimuladorCustoQuimico implements Serializable {

	private Integer id;

	/*
	 * many-to-one
	 */
	private SimuladorCusto simuladorCusto;
	private AcabamentoRecurtimentoEnum dmTipoCustoQuimico;
	private Composicao composicao;
	private Double valorUnitario;
	private Double valorUnitarioSetup;
	private Double pesoTeorico;

	/*
	 * collections
	 */
	private List<SimuladorCustoFormula> formulas;

	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Serviço propertyChange.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	private boolean composicaoChanged;

	/**
	 * Default constructor.
	 */
	public SimuladorCustoQuimico() {
		super();
	}

	//
	// getters/setters
	//

	/**
	 * @return the id
	 */
	public Integer getId() {
		return this.id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * @return the simuladorCusto
	 */
	public SimuladorCusto getSimuladorCusto() {
		return this.simuladorCusto;
	}
	/**
	 * @param simuladorCusto the simuladorCusto to set
	 */
	public void setSimuladorCusto(SimuladorCusto simuladorCusto) {
		Object oldValue = this.simuladorCusto;
		this.simuladorCusto = simuladorCusto;
		changeSupport.firePropertyChange("simuladorCusto", oldValue, simuladorCusto);
	}
	/**
	 * @return the dmTipoCustoQuimico
	 */
	public AcabamentoRecurtimentoEnum getDmTipoCustoQuimico() {
		return this.dmTipoCustoQuimico;
	}
	/**
	 * @param dmTipoCustoQuimico the dmTipoCustoQuimico to set
	 */
	public void setDmTipoCustoQuimico(AcabamentoRecurtimentoEnum dmTipoCustoQuimico) {
		Object oldValue = this.dmTipoCustoQuimico;
		this.dmTipoCustoQuimico = dmTipoCustoQuimico;
		changeSupport.firePropertyChange("dmTipoCustoQuimico", oldValue, dmTipoCustoQuimico);
	}
	/**
	 * @return the composicao
	 */
	public Composicao getComposicao() {
		return this.composicao;
	}
	/**
	 * @param composicao the composicao to set
	 */
	public void setComposicao(Composicao composicao) {
		Object oldValue = this.composicao;
		this.composicao = composicao;
		changeSupport.firePropertyChange("composicao", oldValue, composicao);
	}
	/**
	 * @return the valorUnitario
	 */
	public Double getValorUnitario() {
		return this.valorUnitario;
	}
	/**
	 * @param valorUnitario the valorUnitario to set
	 * @param fireChanges fireChanges
	 */
	public void setValorUnitario(Double valorUnitario, boolean fireChanges) {
		if (fireChanges) {
			setValorUnitario(valorUnitario);
		} else {
			// Without events, the field changes silently, so listeners such as the screen are not
			// told about the recalculated value.
			this.valorUnitario = valorUnitario;
		}
	}
	/**
	 * @param valorUnitario the valorUnitario to set
	 */
	public void setValorUnitario(Double valorUnitario) {
		Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}
	/**
	 * @return the valorUnitarioSetup
	 */
	public Double getValorUnitarioSetup() {
		return this.valorUnitarioSetup;
	}
	/**
	 * @param valorUnitarioSetup the valorUnitarioSetup to set
	 * @param fireChanges fireChanges
	 */
	public void setValorUnitarioSetup(Double valorUnitarioSetup,
			boolean fireChanges) {
		if (fireChanges) {
			setValorUnitarioSetup(valorUnitarioSetup);
		} else {
			this.valorUnitarioSetup = valorUnitarioSetup;
		}
	}
	/**
	 * @param valorUnitarioSetup the valorUnitarioSetup to set
	 */
	public void setValorUnitarioSetup(Double valorUnitarioSetup) {
		Object oldValue = this.valorUnitarioSetup;
		this.valorUnitarioSetup = valorUnitarioSetup;
		changeSupport.firePropertyChange("valorUnitarioSetup", oldValue, valorUnitarioSetup);
	}
	

	/**
	 * @return the pesoTeorico
	 */
	public Double getPesoTeorico() {
		return this.pesoTeorico;
	}
	/**
	 * @param pesoTeorico the pesoTeorico to set
	 */
	public void setPesoTeorico(Double pesoTeorico) {
		Object oldValue = this.pesoTeorico;
		this.pesoTeorico = pesoTeorico;
		changeSupport.firePropertyChange("pesoTeorico", oldValue, pesoTeorico);
	}
	
	/**
	 * @return the formulas
	 */
	public List<SimuladorCustoFormula> getFormulas() {
		return this.formulas;
	}
	/**
	 * @param formulas the formulas to set
	 */
	public void setFormulas(List<SimuladorCustoFormula> formulas) {
		Object oldValue = this.formulas;
		this.formulas = formulas;
		changeSupport.firePropertyChange("formulas", oldValue, formulas);
	}
	/**
	 * Adiciona formulas ao simulador.<br/>
	 *
	 * @param formula
	 */
	public void add(SimuladorCustoFormula formula){
		if (formula == null) {
			return;
		}

		if (this.getFormulas() == null) {
			// The list is created through the setter, so a listener sees the change from null to
			// the new list.
			this.setFormulas(new ArrayList<SimuladorCustoFormula>());
		}
		this.getFormulas().add(formula);
		// Sets the back reference to this item, so a formula added here always points to its
		// parent.
		formula.setSimuladorCustoQuimico(this);
	}
	/**
	 * Remove formulas do simulador.<br/>
	 *
	 * @param formula
	 */
	public void remove(SimuladorCustoFormula formula) {
		// Throws if no formula has ever been added, because the list is still null.
		this.getFormulas().remove(formula);
	}
	/**
	 * @return the hasFormulas
	 */
	public boolean hasFormulas() {
		return CollectionUtils.isNotEmpty(this.getFormulas());
	}
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	/**
	 * Inclui um listener de propertyChange.
	 * @param l listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remove um listener do propertyChange.
	 * @param l listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}


	/**
	 * @return the composicaoChanged
	 */
	public boolean isComposicaoChanged() {
		return composicaoChanged;
	}

	/**
	 * @param composicaoChanged the composicaoChanged to set
	 */
	public void setComposicaoChanged(boolean composicaoChanged) {
		this.composicaoChanged = composicaoChanged;
	}
	
	//
	// business
	//

	/**
	 * @see java.lang.Object#equals(Object obj)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof SimuladorCustoQuimico)) {
			return false;
		}
		SimuladorCustoQuimico castedObj = (SimuladorCustoQuimico) o;

		// ambos possuem ids
		if (this.getId() != null && castedObj.getId() != null) {
			return this.getId().equals(castedObj.getId());
		}

		// Two items are equal only when both have the same id. Unsaved items are equal only to
		// themselves.
		return false;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is built from the class name and the id, so an unsaved item's hash changes once
		// it gets an id. It should not be kept in a hash set across saving.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getId());
	}
	
	/**
	 * Atualiza informações de {@link #composicao} e {@link #pesoTeorico}
	 * 
	 * @param composicao
	 * @param cor
	 * @param pesoTeorico
	 */
	public void updateDados(Composicao composicao, DetalheCaracteristica cor, Double pesoTeorico) {
		// Assigned directly, so no change events are fired. Existing formulas are cleared before
		// the new ones are added.
		this.composicao = composicao;
		this.pesoTeorico = pesoTeorico;
		if (this.formulas != null) {
			this.formulas.clear();
		}

		if (composicao == null) {
			return;
		}

		// Only the current version of the composition supplies the formulas.
		ComposicaoVersao composicaoVersao = composicao.getComposicaoVersaoAtual();

		for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()) {
			this.add(new SimuladorCustoFormula(composicaoItem, cor));
		}
	}

	/**
	 * Atualiza os dados da origem dentro do detalhe.<br>
	 * 
	 * @param origem
	 */
	public void updateValores(SimuladorCustoQuimico origem) {
		setPesoTeorico(origem.getPesoTeorico());
		
		// Unit values are copied without events. The peso teórico setter above does fire one.
		setValorUnitario(origem.getValorUnitario(), false);
		setValorUnitarioSetup(origem.getValorUnitarioSetup(), false);
		
		if (!hasFormulas()) {
			return;
		}
		for (int i = 0; i < getFormulas().size(); i++) {
			SimuladorCustoFormula formula = getFormulas().get(i);
			// Formulas are matched by position. The source must have at least as many formulas, in
			// the same order, or this throws.
			SimuladorCustoFormula formulaRecalculada = origem.getFormulas().get(i);
			formula.updateValores(formulaRecalculada);
		}
	}

	

}
