/*
 * Holds one physical test result within a leather quality inspection: the test, its measured
 * value, the test date, the result status, remarks and a list of individual measurements. Each
 * setter stores the new value and then fires a property change event through changeSupport.
 * addAfericao keeps each measurement linked back to this item. The header's addNovoTesteFisico
 * creates items and links them to their inspection.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class InspecaoQualidadeCouroItem implements TesteFisicoBase, Serializable{

    private Integer idInspecaoQualidadeCouroItem;
    
    private TesteFisico testeFisico;

    private Double vlTesteFisico;

    private LocalDate dtTeste;
	
    private List<OpTesteFisicoAfericao> afericoes;

    private ResultadoTesteFisicoEnum situacao;

    private String txObservacao;

	/**
	 * Back-reference to the owning inspection, set by the header when it creates the item.
	 */
	private InspecaoQualidadeCouro inspecaoQualidadeCouro;

	private String usuarioStamp;

	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Only whole-object listeners are offered here; there are no per-property overloads as on the
	 * header.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdInspecaoQualidadeCouroItem() {
		return idInspecaoQualidadeCouroItem;
	}

	public void setIdInspecaoQualidadeCouroItem(Integer idInspecaoQualidadeCouroItem) {
		final Integer oldValue = this.idInspecaoQualidadeCouroItem;
		this.idInspecaoQualidadeCouroItem = idInspecaoQualidadeCouroItem;
		changeSupport.firePropertyChange("idInspecaoQualidadeCouroItem", oldValue, idInspecaoQualidadeCouroItem);
	}

	public InspecaoQualidadeCouro getInspecaoQualidadeCouro() {
		return inspecaoQualidadeCouro;
	}

	public void setInspecaoQualidadeCouro(final InspecaoQualidadeCouro ps) {
		InspecaoQualidadeCouro psOld = this.inspecaoQualidadeCouro;
		this.inspecaoQualidadeCouro = ps;
		changeSupport.firePropertyChange("inspecaoQualidadeCouro", psOld, ps);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Treats every pair of items as equal, so a stable sort such as Collections.sort keeps the
	 * items in their current order.
	 */
	@Override
	public int compareTo(final TesteFisicoBase other) {
		return 0;
	}

	/**
	 * Meets the interface's id contract with this item's own key, which stays null until one is
	 * assigned.
	 */
	@Override
	public Integer getId() {
		return getIdInspecaoQualidadeCouroItem();
	}

	@Override
	public void setVlTesteFisico(final Double vlTesteFisico) {
		final Double oldValue = this.vlTesteFisico;
		this.vlTesteFisico = vlTesteFisico;
		changeSupport.firePropertyChange("vlTesteFisico", oldValue, vlTesteFisico);
	}

	@Override
	public Double getVlTesteFisico() {
		return this.vlTesteFisico;
	}

	@Override
	public void setDtTeste(final LocalDate dtTeste) {
		final LocalDate oldValue = this.dtTeste;
		this.dtTeste = dtTeste;
		changeSupport.firePropertyChange("dtTeste", oldValue, dtTeste);
	}

	@Override
	public LocalDate getDtTeste() {
		return dtTeste;
	}

	/**
	 * Returns null until addAfericao or setAfericoes supplies a list.
	 */
	@Override
	public List<OpTesteFisicoAfericao> getAfericoes() {
		return this.afericoes;
	}

	@Override
	public void setAfericoes(final List<OpTesteFisicoAfericao> opTesteFisicoAfericaoList) {
		final Object oldValue = this.afericoes;
		this.afericoes = opTesteFisicoAfericaoList;
		changeSupport.firePropertyChange("afericoes", oldValue, opTesteFisicoAfericaoList);
	}
	
	/**
	 * A null measurement is ignored without error or event.
	 */
	@Override
	public void addAfericao(final OpTesteFisicoAfericao afericao) {
		if (afericao == null) {
			return;
		}
		// Creating the list through the setter fires an afericoes event with old value null. The
		// add below fires nothing, so listeners learn only of the list's creation, not of each
		// measurement.
		if (this.getAfericoes() == null) {
			this.setAfericoes(new ArrayList<OpTesteFisicoAfericao>());
		}
		this.getAfericoes().add(afericao);
		// Links the measurement back to this item after adding it, so each side refers to the
		// other. Adding the same measurement twice stores it twice.
		afericao.setInspecaoQualidadeCouroItem(this);
	}

	@Override
	public void setSituacao(ResultadoTesteFisicoEnum situacao) {
		final ResultadoTesteFisicoEnum oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	@Override
	public ResultadoTesteFisicoEnum getSituacao() { return this.situacao; }

	@Override
	public void setTesteFisico(TesteFisico testeFisico) {
		final TesteFisico oldValue = this.testeFisico;
		this.testeFisico = testeFisico;
		changeSupport.firePropertyChange("testeFisico", oldValue, testeFisico);
	}

	@Override
	public TesteFisico getTesteFisico() {
		return testeFisico;
	}

	@Override
	public void setTxObservacao(final String observacao) {
		final String oldValue = this.txObservacao;
		this.txObservacao = observacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, observacao);
	}

	@Override
	public String getTxObservacao() {
		return this.txObservacao;
	}
}
