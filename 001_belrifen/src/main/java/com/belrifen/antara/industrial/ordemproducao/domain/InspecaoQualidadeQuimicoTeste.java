/*
 * Holds one physical-test result recorded against an InspecaoQualidadeQuimicoItem: the test type,
 * date, measured value, outcome, note, audit stamps and a list of OpTesteFisicoAfericao
 * measurements. Every setter stores the new value and then fires a PropertyChangeEvent named after
 * its field, so listeners registered through addPropertyChangeListener follow each edit.
 * addAfericao builds the measurement list on first use and links each measurement back to this
 * test. compareTo orders tests by date before id through the shared TesteFisicoBase contract.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class InspecaoQualidadeQuimicoTeste implements Serializable, TesteFisicoBase {

	private Integer idInspecaoQualidadeQuimicoTeste;
	private InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem;
	private TesteFisico testeFisico;
	private LocalDate dtTeste;
	private String txObservacao;
	private Double vlTesteFisico;
	private ResultadoTesteFisicoEnum situacao;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Stays null until setAfericoes or the first addAfericao call, so readers of getAfericoes must
	 * allow for null.
	 */
	private List<OpTesteFisicoAfericao> afericoes;
	/**
	 * Shared by every setter; PropertyChangeSupport skips the event when the old and new values
	 * are equal and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

	public Integer getIdInspecaoQualidadeQuimicoTeste() {
		return idInspecaoQualidadeQuimicoTeste;
	}

	public void setIdInspecaoQualidadeQuimicoTeste(Integer idInspecaoQualidadeQuimicoTeste) {
		// The old value is captured before assignment so the event carries both sides of the
		// change.
		Object oldValue = this.idInspecaoQualidadeQuimicoTeste;
		this.idInspecaoQualidadeQuimicoTeste = idInspecaoQualidadeQuimicoTeste;
		this.changeSupport.firePropertyChange("idInspecaoQualidadeQuimicoTeste", oldValue, idInspecaoQualidadeQuimicoTeste);
	}

	public InspecaoQualidadeQuimicoItem getInspecaoQualidadeQuimicoItem() {
		return inspecaoQualidadeQuimicoItem;
	}

	public void setInspecaoQualidadeQuimicoItem(InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem) {
		Object oldValue = this.inspecaoQualidadeQuimicoItem;
		this.inspecaoQualidadeQuimicoItem = inspecaoQualidadeQuimicoItem;
		this.changeSupport.firePropertyChange("inspecaoQualidadeQuimicoItem", oldValue, inspecaoQualidadeQuimicoItem);
	}

	@Override
	public TesteFisico getTesteFisico() {
		return testeFisico;
	}

	@Override
	public void setTesteFisico(TesteFisico testeFisico) {
		Object oldValue = this.testeFisico;
		this.testeFisico = testeFisico;
		this.changeSupport.firePropertyChange("testeFisico", oldValue, testeFisico);
	}

	@Override
	public Double getVlTesteFisico() {
		return vlTesteFisico;
	}

	@Override
	public void setVlTesteFisico(Double vlTesteFisico) {
		Object oldValue = this.vlTesteFisico;
		this.vlTesteFisico = vlTesteFisico;
		this.changeSupport.firePropertyChange("vlTesteFisico", oldValue, vlTesteFisico);
	}

	@Override
	public ResultadoTesteFisicoEnum getSituacao() {
		return situacao;
	}

	@Override
	public void setSituacao(ResultadoTesteFisicoEnum situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		this.changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public int compareTo(TesteFisicoBase o) {
		// The date is appended first and the id second, which makes the date the primary key and
		// the id the tie-breaker, with the builder set to NULL_LAST.
		final CompareToAntaraBuilder compare = new CompareToAntaraBuilder(NullFirstLast.NULL_LAST);
        compare.append(this.getDtTeste(),o.getDtTeste());
        // Calls getId on both sides, so the other operand may be any TesteFisicoBase
        // implementation with its own id.
        compare.append(this.getId(),o.getId());
        return compare.toComparison();
	}

	@Override
	public Integer getId() {
		return null;
	}
	
	@Override
	public void setDtTeste(LocalDate dtTeste) {
		Object oldValue = this.dtTeste;
		this.dtTeste = dtTeste;
		this.changeSupport.firePropertyChange("dtTeste", oldValue, dtTeste);
	}

	@Override
	public LocalDate getDtTeste() {
		return dtTeste;
	}

	@Override
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	@Override
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * @see TesteFisicoBase#getAfericoes()
	 */
	@Override
	public List<OpTesteFisicoAfericao> getAfericoes() {
		return afericoes;
	}

	/**
	 * @see TesteFisicoBase#setAfericoes(List)
	 */
	@Override
	public void setAfericoes(List<OpTesteFisicoAfericao> afericoes) {
		Object oldValue = this.afericoes;
		this.afericoes = afericoes;
		this.changeSupport.firePropertyChange("afericoes", oldValue, afericoes);
	}

	@Override
	public void addAfericao(OpTesteFisicoAfericao afericao) {
		// A null measurement is ignored rather than stored.
		if(afericao == null){return;}
		// The list is created through the setter, so listeners get an afericoes event from null to
		// the new empty list; later additions change that list in place and fire no event.
		if(this.getAfericoes() == null){this.setAfericoes(new ArrayList<OpTesteFisicoAfericao>());}
		this.getAfericoes().add(afericao);
		// Sets the back-reference so the measurement points at this test; without it the two sides
		// of the relation would disagree.
		afericao.setInspecaoQualidadeQuimicoTeste(this);
	}


}
