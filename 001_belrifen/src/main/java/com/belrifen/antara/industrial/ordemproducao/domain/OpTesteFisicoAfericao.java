/*
 * Represents one measurement taken for a physical test, with its sequence number, result, formula
 * text and a list of named variables. It can hang off one of three parents: an OpTesteFisico, an
 * InspecaoQualidadeCouroItem or an InspecaoQualidadeQuimicoTeste. getTesteFisicoBase picks the
 * first of these that is set, in that order. The dmSelecionada flag marks, with "S", the
 * measurement whose result becomes the parent's vlTesteFisico. defineDmSelecionada moves that
 * selection among siblings, and applyResultadoAfericao keeps the parent value in step when the
 * selected measurement gets a new result.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpTesteFisicoAfericao implements Serializable, CheckTableInterface {

	private Integer idOpTesteFisicoAfericao;

	private OpTesteFisico opTesteFisico;

	private InspecaoQualidadeCouroItem inspecaoQualidadeCouroItem;

	private InspecaoQualidadeQuimicoTeste  inspecaoQualidadeQuimicoTeste;

	private Integer sqAfericao;

	private Double vlResultadoAfericao;

	private String txFormula;

	private List<OpTesteFisicoAfericaoVariavel> variaveis;

	private java.util.Date dataStamp;

	private String usuarioStamp;

	/**
	 * "S" marks the selected measurement; defineDmSelecionada and
	 * OpTesteFisico.removeSelecaoDasAfericoes write "N" to the others.
	 */
	private String dmSelecionada;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public OpTesteFisicoAfericao() {
		super();
	}


	public Integer getIdOpTesteFisicoAfericao() {
		return idOpTesteFisicoAfericao;
	}


	public void setIdOpTesteFisicoAfericao(Integer idOpTesteFisicoAfericao) {
		Object oldValue = this.idOpTesteFisicoAfericao;
		this.idOpTesteFisicoAfericao = idOpTesteFisicoAfericao;
		changeSupport.firePropertyChange("idOpTesteFisicoAfericao", oldValue, idOpTesteFisicoAfericao);
	}


	public OpTesteFisico getOpTesteFisico() {
		return opTesteFisico;
	}


	public void setOpTesteFisico(OpTesteFisico opTesteFisico) {
		Object oldValue = this.opTesteFisico;
		this.opTesteFisico = opTesteFisico;
		changeSupport.firePropertyChange("opTesteFisico", oldValue, opTesteFisico);
	}

	public InspecaoQualidadeCouroItem getInspecaoQualidadeCouroItem() {
		return inspecaoQualidadeCouroItem;
	}

	public void setInspecaoQualidadeCouroItem(InspecaoQualidadeCouroItem inspecaoQualidadeCouroItem) {
		Object oldValue = this.inspecaoQualidadeCouroItem;
		this.inspecaoQualidadeCouroItem = inspecaoQualidadeCouroItem;
		changeSupport.firePropertyChange("inspecaoQualidadeCouroItem", oldValue, inspecaoQualidadeCouroItem);
	}

	public InspecaoQualidadeQuimicoTeste getInspecaoQualidadeQuimicoTeste() {
		return inspecaoQualidadeQuimicoTeste;
	}

	public void setInspecaoQualidadeQuimicoTeste(InspecaoQualidadeQuimicoTeste inspecaoQualidadeQuimicoTeste) {
		Object oldValue = this.inspecaoQualidadeQuimicoTeste;
		this.inspecaoQualidadeQuimicoTeste = inspecaoQualidadeQuimicoTeste;
		changeSupport.firePropertyChange("inspecaoQualidadeQuimicoTeste", oldValue, inspecaoQualidadeQuimicoTeste);
	}

	public Integer getSqAfericao() {
		return sqAfericao;
	}


	public void setSqAfericao(Integer sqAfericao) {
		Object oldValue = this.sqAfericao;
		this.sqAfericao = sqAfericao;
		changeSupport.firePropertyChange("sqAfericao", oldValue, sqAfericao);
	}


	public Double getVlResultadoAfericao() {
		return vlResultadoAfericao;
	}


	public void setVlResultadoAfericao(Double vlResultadoAfericao) {
		Object oldValue = this.vlResultadoAfericao;
		this.vlResultadoAfericao = vlResultadoAfericao;
		changeSupport.firePropertyChange("vlResultadoAfericao", oldValue, vlResultadoAfericao);
	}


	public String getTxFormula() {
		return txFormula;
	}


	public void setTxFormula(String txFormula) {
		Object oldValue = this.txFormula;
		this.txFormula = txFormula;
		changeSupport.firePropertyChange("txFormula", oldValue, txFormula);
	}


	/**
	 * Creates and stores an empty list on the first read without firing a property change, so
	 * callers can add to it directly and never receive null.
	 */
	public List<OpTesteFisicoAfericaoVariavel> getVariaveis() {
		if(null == this.variaveis){
			this.variaveis = new ArrayList<OpTesteFisicoAfericaoVariavel>();
		}
		return variaveis;
	}


	public void setVariaveis(List<OpTesteFisicoAfericaoVariavel> variaveis) {
		Object oldValue = this.variaveis;
		this.variaveis = variaveis;
		changeSupport.firePropertyChange("variaveis", oldValue, variaveis);
	}


	public java.util.Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Sets the variable's back-reference before appending it; duplicates are not checked.
	 */
	public void addVariavel(OpTesteFisicoAfericaoVariavel opTesteFisicoAfericaoVariavel) {

		if (this.getVariaveis() == null) {
			this.setVariaveis(new ArrayList<OpTesteFisicoAfericaoVariavel>());
		}

		opTesteFisicoAfericaoVariavel.setOpTesteFisicoAfericao(this);

		this.getVariaveis().add(opTesteFisicoAfericaoVariavel);

	}

	/**
	 * Needs a parent from getTesteFisicoBase whose measurement list is non-null. First it resets
	 * every sibling, this one included, to "N" and clears the parent value; only then does it
	 * store the new flag, so the reset cannot undo it. Only "S" copies this result into the
	 * parent, so passing "N" leaves the parent with no value. Example: siblings with results 4.2
	 * and 5.0; selecting the second with "S" leaves flags N and S and a parent value of 5.0.
	 */
	public void defineDmSelecionada(String dmSelecionada) {
		TesteFisicoBase testeFisicoBase = this.getTesteFisicoBase();

		testeFisicoBase.getAfericoes().forEach(afericao -> afericao.setDmSelecionada("N"));

		testeFisicoBase.setVlTesteFisico(null);

		this.setDmSelecionada(dmSelecionada);

		if("S".equals(dmSelecionada)) {
			testeFisicoBase.setVlTesteFisico(this.getVlResultadoAfericao());
		}

	}

	/**
	 * Stores the new result and pushes it to the parent only when this measurement is the selected
	 * one. Recalculating an unselected measurement leaves the parent untouched, and only the
	 * selected case needs a parent to be set.
	 */
	public void applyResultadoAfericao(Double result) {

		this.setVlResultadoAfericao(result);

		if(isDefault()){
			this.getTesteFisicoBase().setVlTesteFisico(this.getVlResultadoAfericao());
		}

	}

	private boolean isDefault() {
		return "S".equals(this.getDmSelecionada());
	}

	/**
	 * Checks the three parent links in a fixed order and returns the first non-null one, or null
	 * when none is set. If several are set, the OpTesteFisico wins.
	 */
	public TesteFisicoBase getTesteFisicoBase() {

		if(this.getOpTesteFisico() != null) {
			return this.getOpTesteFisico();
		}

		if(this.getInspecaoQualidadeCouroItem() != null) {
			return this.getInspecaoQualidadeCouroItem();
		}

		if(this.getInspecaoQualidadeQuimicoTeste() != null) {
			return this.getInspecaoQualidadeQuimicoTeste();
		}

		return null;
	}


}
