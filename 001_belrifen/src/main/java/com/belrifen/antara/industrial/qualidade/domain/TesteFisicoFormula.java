/*
 * Stores a physical-test formula: company, code, name, formula text, the named variables it may
 * use, and audit stamps. Each setter fires a property change through the private
 * PropertyChangeSupport. Listeners can subscribe to all properties or to one property by name.
 * getValores turns the variable list into FormulaIdentifier wrappers whose identifier is each
 * variable's name.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.contabil.util.FormulaIdentifier;
import com.belrifen.antara.contabil.util.FormulaValue;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TesteFisicoFormula implements Serializable, FormulaValue {

	private Integer idTesteFisicoFormula;
	
	private Empresa empresa;
	
	/**
	 * The maxLenght values on the code and the name are annotation metadata for lookups. The
	 * setters here accept strings of any length.
	 */
	@LookupFilter(maxLenght = 8)
	private String cdTesteFisicoFormula;
	
	@LookupProperty(maxLenght = 150)
	private String nmTesteFisicoFormula;
	
	/**
	 * Holds the expression as plain text. Nothing in this class parses it or checks it against
	 * variaveis.
	 */
	private String txFormula;
	
	private List<TesteFisicoFormulaVariavel> variaveis;
	
	private Date dataStamp;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
       changeSupport.addPropertyChangeListener(listener);
	}
	
	
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
       changeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
       changeSupport.removePropertyChangeListener(listener);
	}
	
	
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
       changeSupport.removePropertyChangeListener(propertyName, listener);
	}


	public Integer getIdTesteFisicoFormula() {
		return idTesteFisicoFormula;
	}


	public void setIdTesteFisicoFormula(Integer idTesteFisicoFormula) {
		Object oldValue = this.idTesteFisicoFormula;
		this.idTesteFisicoFormula = idTesteFisicoFormula;
		changeSupport.firePropertyChange("idTesteFisicoFormula", oldValue, idTesteFisicoFormula);
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}


	public String getCdTesteFisicoFormula() {
		return cdTesteFisicoFormula;
	}


	public void setCdTesteFisicoFormula(String cdTesteFisicoFormula) {
		Object oldValue = this.cdTesteFisicoFormula;
		this.cdTesteFisicoFormula = cdTesteFisicoFormula;
		changeSupport.firePropertyChange("cdTesteFisicoFormula", oldValue, cdTesteFisicoFormula);
	}


	public String getNmTesteFisicoFormula() {
		return nmTesteFisicoFormula;
	}


	public void setNmTesteFisicoFormula(String nmTesteFisicoFormula) {
		Object oldValue = this.nmTesteFisicoFormula;
		this.nmTesteFisicoFormula = nmTesteFisicoFormula;
		changeSupport.firePropertyChange("nmTesteFisicoFormula", oldValue, nmTesteFisicoFormula);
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
	 * Creates an empty ArrayList on first read when none is set, so callers always get a non-null
	 * list they can add to. That creation fires no property change. After setVariaveis(null), the
	 * next read again returns a new empty list.
	 */
	public List<TesteFisicoFormulaVariavel> getVariaveis() {
		if (null == this.variaveis) {
			this.variaveis = new ArrayList<TesteFisicoFormulaVariavel>();
		}
		return variaveis;
	}


	public void setVariaveis(List<TesteFisicoFormulaVariavel> variaveis) {
		Object oldValue = this.variaveis;
		this.variaveis = variaveis;
		changeSupport.firePropertyChange("variaveis", oldValue, variaveis);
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
	 * Builds a new list on each call, with one ValorFormula per variable in list order. With
	 * variables named a and b, it returns two wrappers whose identifiers are "a" and "b". Adding
	 * to the returned list does not change variaveis.
	 */
	public List<ValorFormula> getValores() {
		List<ValorFormula> valoresFormula = new ArrayList<ValorFormula>();
		if (this.getVariaveis() != null) {
			this.getVariaveis().stream()
					.forEach(e -> valoresFormula.add(new ValorFormula(e)));
		}
		return valoresFormula;
	}

	/**
	 * As an inner class, each instance also holds the enclosing formula. It reads the name from
	 * the wrapped variable at call time, so a later setNmVariavel shows through.
	 */
	class ValorFormula implements FormulaIdentifier {
		private TesteFisicoFormulaVariavel e;

		public ValorFormula(TesteFisicoFormulaVariavel e) {
			this.e = e;
		}

		@Override
		public String getIdentifier() {
			// A variable with no name gives a null identifier.
			return e.getNmVariavel();
		}

		public String toString() {
			return e.getNmVariavel();
		}
	}	
	
}
