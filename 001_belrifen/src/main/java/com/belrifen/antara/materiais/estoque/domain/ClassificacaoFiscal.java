/*
 * Models a fiscal classification (NCM number, name, IPI percentage, CEST, exception code, audit
 * stamps) as a bean whose setters all report changes through one shared PropertyChangeSupport. It
 * also converts quantities into its taxable unit. The three-argument getQuantidadeTributavel looks
 * up a factor in fatoresConversaoUnidadeTributavel, and the varargs overload tries several
 * quantity/unit pairs until one converts. Factors enter through add, which also links each factor
 * back to this classification. Identity for equals and hashCode rests on idClassificacaoFiscal
 * alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassificacaoFiscal implements Serializable {

	@LookupFilter(maxLenght = 5)
	private java.lang.Integer idClassificacaoFiscal;

	private java.lang.String nmClassificacaoFiscal;
	private java.lang.String usuarioStamp;
	private java.util.Date dataStamp;
	private java.lang.String nrNcm;
	private java.lang.String codigoEx;
	private Double peIpi;
	private SimNao integraDesoneracao;
	/**
	 * Target unit for getQuantidadeTributavel: a factor-based conversion can only succeed when the
	 * requested output unit equals this one.
	 */
	private UnidadeMedida unidadeMedidaTributavel;
	private List<DetalhamentoClassificacaoFiscal> detalhamentos;
	/**
	 * Scanned in list order by getQuantidadeTributavel, so when several factors share one origin
	 * unit, the earliest one wins.
	 */
	private List<FatorConversaoUnidadeTributavelClassificacaoFiscal> fatoresConversaoUnidadeTributavel;
	private String nrCEST;
	
	/**
	 * Backs every setter. PropertyChangeSupport fires no event when the old and new values are
	 * equal and non-null, so setting the same value again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	@LookupProperty(maxLenght = 100)
	public String getTextoExibicaoLookup() {
		if (getNrNcm() != null && getNmClassificacaoFiscal() != null) {
			return getNrNcm().concat(" - ").concat(getNmClassificacaoFiscal());
		}
		return "";
	}

	public java.lang.Integer getIdClassificacaoFiscal() {
		return idClassificacaoFiscal;
	}

	public void setIdClassificacaoFiscal(java.lang.Integer idClassificacaoFiscal) {
		java.lang.Integer oldValue = this.idClassificacaoFiscal;
		this.idClassificacaoFiscal = idClassificacaoFiscal;
		changeSupport.firePropertyChange("idClassificacaoFiscal", oldValue,
				idClassificacaoFiscal);
	}

	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getNrNcm() {
		return nrNcm;
	}

	public void setNrNcm(java.lang.String nrNcm) {
		java.lang.String oldValue = this.nrNcm;
		this.nrNcm = nrNcm;
		changeSupport.firePropertyChange("nrNcm", oldValue, nrNcm);
	}

	public Double getPeIpi() {
		return peIpi;
	}

	public void setPeIpi(Double peIpi) {
		Double oldValue = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
	}

	public java.lang.String getNmClassificacaoFiscal() {
		return nmClassificacaoFiscal;
	}

	public void setNmClassificacaoFiscal(
			java.lang.String nmClassificacaoFiscal) {
		java.lang.String oldValue = this.nmClassificacaoFiscal;
		this.nmClassificacaoFiscal = nmClassificacaoFiscal;
		changeSupport.firePropertyChange("nmClassificacaoFiscal", oldValue,
				nmClassificacaoFiscal);
	}

	public void setCodigoEx(java.lang.String codigoEx) {
		java.lang.String oldValue = this.codigoEx;
		this.codigoEx = codigoEx;
		changeSupport.firePropertyChange("codigoEx", oldValue, codigoEx);
	}

	public java.lang.String getCodigoEx() {
		return codigoEx;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ClassificacaoFiscal))
			return false;
		ClassificacaoFiscal castedObj = (ClassificacaoFiscal) o;
		if ((this.idClassificacaoFiscal == null)
				|| (castedObj.getIdClassificacaoFiscal() == null))
			return false;
		return (this.idClassificacaoFiscal.equals(castedObj
				.getIdClassificacaoFiscal()));
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ClassificacaoFiscal:");

		buffer.append(" idClassificacaoFiscal: ");
		buffer.append(idClassificacaoFiscal);

		buffer.append(" nrNcm: ");
		buffer.append(nrNcm);

		buffer.append(" nmClassificacaoFiscal: ");
		buffer.append(nmClassificacaoFiscal);

		buffer.append(" peIpi: ");
		buffer.append(peIpi);

		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);

		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);

		buffer.append("]");
		return buffer.toString();
	}

	@Override
	public int hashCode() {
		// Derived from the class name and the id through BeanUtils, matching equals, which also
		// looks only at the id.
		return BeanUtils.calculateHashcode(getClass().getName(),
				idClassificacaoFiscal);
	}

	public List<DetalhamentoClassificacaoFiscal> getDetalhamentos() {
		return detalhamentos;
	}

	/**
	 * Replaces only the list reference. Passing the same list instance fires no event, and later
	 * edits made directly on the list notify no listener.
	 */
	public void setDetalhamentos(
			List<DetalhamentoClassificacaoFiscal> detalhamentos) {
		Object oldValue = this.detalhamentos;
		this.detalhamentos = detalhamentos;
		changeSupport.firePropertyChange("detalhamentos", oldValue,
				detalhamentos);
	}

	public SimNao getIntegraDesoneracao() {
		return integraDesoneracao;
	}

	public void setIntegraDesoneracao(SimNao integraDesoneracao) {
		Object oldValue = this.integraDesoneracao;
		this.integraDesoneracao = integraDesoneracao;
		changeSupport.firePropertyChange("integraDesoneracao", oldValue,
				integraDesoneracao);
	}

	public UnidadeMedida getUnidadeMedidaTributavel() {
		return unidadeMedidaTributavel;
	}

	public void setUnidadeMedidaTributavel(
			UnidadeMedida unidadeMedidaTributavel) {
		Object oldValue = this.unidadeMedidaTributavel;
		this.unidadeMedidaTributavel = unidadeMedidaTributavel;
		changeSupport.firePropertyChange("unidadeMedidaTributavel", oldValue,
				unidadeMedidaTributavel);
	}

	public String getNrCEST() {
		return nrCEST;
	}

	public void setNrCEST(String nrCEST) {
		Object oldValue = this.nrCEST;
		this.nrCEST = nrCEST;
		changeSupport.firePropertyChange("nrCEST", oldValue,
				nrCEST);
	}

	public List<FatorConversaoUnidadeTributavelClassificacaoFiscal> getFatoresConversaoUnidadeTributavel() {
		return fatoresConversaoUnidadeTributavel;
	}

	public void setFatoresConversaoUnidadeTributavel(
			List<FatorConversaoUnidadeTributavelClassificacaoFiscal> fatoresConversaoUnidadeTributavel) {
		Object oldValue = this.fatoresConversaoUnidadeTributavel;
		this.fatoresConversaoUnidadeTributavel = fatoresConversaoUnidadeTributavel;
		changeSupport.firePropertyChange("fatoresConversaoUnidadeTributavel", oldValue,
				fatoresConversaoUnidadeTributavel);
	}

	/**
	 * Creates the list on first use through the setter, which fires a change from null to the new
	 * list. The factor is then appended without a duplicate check, and its back-reference is
	 * pointed at this object.
	 */
	public void add(FatorConversaoUnidadeTributavelClassificacaoFiscal fator) {
		if (getFatoresConversaoUnidadeTributavel() == null) {
			setFatoresConversaoUnidadeTributavel(new ArrayList<>());
		}
		getFatoresConversaoUnidadeTributavel().add(fator);
		fator.setClassificacaoFiscal(this);
	}

	public void remove(FatorConversaoUnidadeTributavelClassificacaoFiscal fator) {
		// Expects the list to exist: if no factor was ever added or set, the list is null and this
		// call throws NullPointerException. The factor's back-reference is left as it was.
		getFatoresConversaoUnidadeTributavel().remove(fator);
	}
	
	/**
	 * Tries each pair in argument order and returns the first one that converts to unidadeSaida,
	 * skipping pairs that fail. For example, given (5, unit A) with no factor for A and then (3,
	 * unidadeSaida), the first pair fails and 3 is returned. With no arguments, or with no
	 * convertible pair, it throws.
	 */
	public Double getQuantidadeTributavel(UnidadeMedida unidadeSaida,QuantidadeUnidadeMedida...quantidadesUnidades) throws FatorConversaoUnidadeTributavelNaoExistenteException {
		
		for (QuantidadeUnidadeMedida quantidadeUnidadeMedida : quantidadesUnidades) {
			try {
				return getQuantidadeTributavel(
						quantidadeUnidadeMedida.getUnidadeMedida(), 
						unidadeSaida, quantidadeUnidadeMedida.getQuantidadeAsDouble());
			} catch (FatorConversaoUnidadeTributavelNaoExistenteException e) {
				//Vamos a próxima
			}
		}
		
		throw new FatorConversaoUnidadeTributavelNaoExistenteException();
		
	}
	
	/**
	 * Este método converte a quantidade especificada em unidadeEntrada para uma quantidade de unidadeSaida.
	 * Consideramos que a unidade de saída em todas as hipóteses será a unidade tributável para fins fiscais.
	 */
	public Double getQuantidadeTributavel(UnidadeMedida unidadeEntrada,
			UnidadeMedida unidadeSaida, Double quantidade)
			throws FatorConversaoUnidadeTributavelNaoExistenteException {
		
		// A missing unit or quantity raises the same missing-factor exception, so callers cannot
		// tell it apart from an unknown conversion.
		if (unidadeEntrada == null || unidadeSaida == null || quantidade == null) {
			throw new FatorConversaoUnidadeTributavelNaoExistenteException();
		}

		// Zero converts to zero for any unit pair, even one with no factor. Double.equals treats
		// -0.0 as different from 0D, so a negative zero falls through to the checks below.
		if (quantidade.equals(0D)) {
			return 0D;
		}
		
		// When the input and output units are the same, the quantity is returned as given, without
		// the rounding that factor-based results receive.
		if (unidadeEntrada.equals(unidadeSaida)) {
			return quantidade;
		}

		// Conversion is attempted only when a taxable unit is set, the requested output is exactly
		// that unit, and the factor list has entries. Any other case goes straight to the final
		// exception.
		if (getUnidadeMedidaTributavel() != null
				&& getUnidadeMedidaTributavel().equals(unidadeSaida)
				&& !CollectionsUtil.isEmpty(getFatoresConversaoUnidadeTributavel())) {
			
			// equals is called on each factor's origin unit, so every factor in the list needs a
			// non-null origin unit.
			for (FatorConversaoUnidadeTributavelClassificacaoFiscal fator : getFatoresConversaoUnidadeTributavel()) {				
				//Podemos converter?
				if (fator.getUnidadeOrigem().equals(unidadeEntrada)) {
					// Example: quantity 2.5 with vlFator 10 gives 25, then rounding follows the
					// output unit's round rule.
					Double result = DecimalUtil.multiplicar(quantidade, fator.getVlFator());
					return unidadeSaida.round(result);
				}
			}
			
			throw new FatorConversaoUnidadeTributavelNaoExistenteException();
		}
		
		throw new FatorConversaoUnidadeTributavelNaoExistenteException();
	}
	
}
