/*
 * Represents one numbered version of a color formula, with its creation date, dmLiberado flag, two
 * Boolean flags and stamps, and owns the ordered list of FormulaCorAdicao that make up the
 * version. Most setters fire a property change through changeSupport after assigning, but the two
 * Boolean flags are stored without one. Additions are appended with addAdicao, which also links
 * each one back to this version; proximaAdicao proposes the next number from the list size,
 * renumeraAdicoes rewrites numbers to match list positions, and getAdicao finds an addition by its
 * number.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FormulaCorVersao implements Serializable {

	private Integer idFormulaCorVersao;

	private FormulaCor formulaCor;
	private Integer nrVersao;
	private LocalDate dtCriacao;

	private SimNao dmLiberado;

	private Boolean esperandoLiberacao;
	
	private Boolean provenienteIntegracao;

	private Date dataStamp;

	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	

	public Integer getIdFormulaCorVersao() {
		return idFormulaCorVersao;
	}

	public void setIdFormulaCorVersao(Integer idFormulaCorVersao) {
		Object oldValue = this.idFormulaCorVersao;
		this.idFormulaCorVersao = idFormulaCorVersao;
		changeSupport.firePropertyChange("idFormulaCorVersao", oldValue, idFormulaCorVersao);
	}

	public FormulaCor getFormulaCor() {
		return formulaCor;
	}

	public void setFormulaCor(FormulaCor formulaCor) {
		Object oldValue = this.formulaCor;
		this.formulaCor = formulaCor;
		changeSupport.firePropertyChange("formulaCor", oldValue, formulaCor);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Object oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public SimNao getDmLiberado() {
		return dmLiberado;
	}

	public void setDmLiberado(SimNao dmLiberado) {
		Object oldValue = this.dmLiberado;
		this.dmLiberado = dmLiberado;
		changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
	}

	

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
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
     * List order defines the addition numbers, since renumeraAdicoes gives the element at index i
     * the number i + 1; the list stays null until it is set or the first addAdicao runs.
     */
    private List<FormulaCorAdicao> formulasCoresAdicoes;
	
	public List<FormulaCorAdicao> getFormulasCoresAdicoes() {
		return formulasCoresAdicoes;
	}
	
	public void setFormulasCoresAdicoes(List<FormulaCorAdicao> formulasCoresAdicoes) {
		Object oldValue = this.formulasCoresAdicoes;
		this.formulasCoresAdicoes = formulasCoresAdicoes;
		changeSupport.firePropertyChange("formulasCoresAdicoes", oldValue, formulasCoresAdicoes);
	}
	
	public Integer proximaAdicao() {
		// Relies on additions being numbered 1..n without gaps: with two additions the result is
		// 3, and with a null or empty list it is 1.
		Integer nextAdicao = 1;
		if (CollectionsUtil.isNotEmpty(getFormulasCoresAdicoes())) {
			nextAdicao = nextAdicao + getFormulasCoresAdicoes().size();
		}
		return nextAdicao;
	}

	/**
	 * Atualiza a numeração das adições, caso elas tenha sido remanejadas, ou excluidas
	 */
	public void renumeraAdicoes() {
		// Covers indices 0 to size - 1; an empty list gives posFinal -1 so the loop does nothing,
		// but the list itself must be non-null.
		renumeraAdicoes(0, formulasCoresAdicoes.size() -1);
	}
	

	/**
	 * Atualiza a numeração das adições, caso elas tenha sido remanejadas,
	 * considerando a posição inicial e final (índices da lista formulasCoresAdicoes)
	 * que devem ser verificadas.
	 * É válido ressaltar que o método não verifica se excedeu o índice limite da lista
	 * 
	 * @param posInicial - posição a partir da qual a numeração deve ser atualizada
	 * @param posFinal - posição até a qual a numeração deve ser atualizada
	 */
	public void renumeraAdicoes(int posInicial, int posFinal) {
		for(int i = posInicial; i<=posFinal; i++) {
			FormulaCorAdicao adicao = formulasCoresAdicoes.get(i);
			// setNrAdicao runs only when the number actually differs, so unchanged additions get
			// no write; numbers 1, 3, 4 become 1, 2, 3, and only the last two are touched.
			if(adicao.getNrAdicao() != i + 1) {
				adicao.setNrAdicao(i + 1);
			}
		}
	}
	
	public Boolean isEsperandoLiberacao() {
		// A null flag reads as false, so this never returns null, unlike isProvenienteIntegracao,
		// which returns the raw field.
		return esperandoLiberacao == null ? false : esperandoLiberacao;
	}

	public void setEsperandoLiberacao(Boolean esperandoLiberacao) {
		// Assigned without firing a property change, so listeners are not told when this flag
		// changes.
		this.esperandoLiberacao = esperandoLiberacao;
	}
	
	public Boolean isProvenienteIntegracao() {
		return provenienteIntegracao;
	}

	public void setProvenienteIntegracao(Boolean provenienteIntegracao) {
		this.provenienteIntegracao = provenienteIntegracao;
	}

	public void addAdicao(FormulaCorAdicao adicaoNova) {
		if (this.getFormulasCoresAdicoes() == null) {
			// Created through the setter, so listeners receive a formulasCoresAdicoes event for
			// the new list; the add below fires none.
			setFormulasCoresAdicoes(new ArrayList<FormulaCorAdicao>());
		}
		
		this.getFormulasCoresAdicoes().add(adicaoNova);
		// Sets the back reference so the addition points to the version that now holds it.
		adicaoNova.setFormulaCorVersao(this);
	}
	
	public FormulaCorAdicao getAdicao(Integer adicao) {
		// Linear search that returns the first addition whose number equals the argument, or null
		// when none does; the list must already exist.
		for (FormulaCorAdicao formulaCorAdicao : getFormulasCoresAdicoes()) {
			if(formulaCorAdicao.getNrAdicao().equals(adicao)) {
				return formulaCorAdicao;
			}
		}
		
		return null;
	}
	
	
	@Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FormulaCorVersao:");
        buffer.append(" idFormulaCorVersao: ");
        buffer.append(idFormulaCorVersao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

	


}
