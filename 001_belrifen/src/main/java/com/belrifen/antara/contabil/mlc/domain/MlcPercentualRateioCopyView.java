/*
 * Carries a source period and map (mesDigitacao, anoDigitacao, mlcMapaCusto) and a target period
 * and map (the Novo fields), along with a MlcPercentualRateio, an Empresa and a user stamp, as an
 * observable bean. Each setter stores its value and fires a property change through changeSupport.
 * getAnoMes and getAnoMesNovo turn each month/year pair into the year-then-two-digit-month layout
 * that MlcParametroGeral.getMesAno splits apart.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MlcPercentualRateioCopyView implements Serializable {
	private Empresa empresa;
	private MlcPercentualRateio mlcPercentualRateio;
	private Integer mesDigitacao;
	private Integer anoDigitacao;
	private MlcMapaCusto mlcMapaCusto;	
	private Integer mesDigitacaoNovo;
	private Integer anoDigitacaoNovo;	
	private MlcMapaCusto mlcMapaCustoNovo;
	private String usuarioStamp;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
    
    public void addPropertyChangeListener(PropertyChangeListener l) { this.changeSupport.addPropertyChangeListener( l ); }
    public void removePropertyChangeListener(PropertyChangeListener l) { this.changeSupport.removePropertyChangeListener( l ); }	
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public MlcPercentualRateio getMlcPercentualRateio() {
		return mlcPercentualRateio;
	}

	public void setMlcPercentualRateio(MlcPercentualRateio mlcPercentualRateio) {
		Object oldValue = this.mlcPercentualRateio;
		this.mlcPercentualRateio = mlcPercentualRateio;
		changeSupport.firePropertyChange("mlcPercentualRateio", oldValue, mlcPercentualRateio);
	}

	public Integer getMesDigitacao() {
		return mesDigitacao;
	}

	public void setMesDigitacao(Integer mesDigitacao) {
		Object oldValue = this.mesDigitacao;
		this.mesDigitacao = mesDigitacao;
		changeSupport.firePropertyChange("mesDigitacao", oldValue, mesDigitacao);
	}

	public Integer getAnoDigitacao() {
		return anoDigitacao;
	}

	public void setAnoDigitacao(Integer anoDigitacao) {
		Object oldValue = this.anoDigitacao;
		this.anoDigitacao = anoDigitacao;
		changeSupport.firePropertyChange("anoDigitacao", oldValue, anoDigitacao);
	}
	
	public MlcMapaCusto getMlcMapaCustoNovo() {
		return mlcMapaCustoNovo;
	}

	public void setMlcMapaCustoNovo(MlcMapaCusto mlcMapaCustoNovo) {
		Object oldValue = this.mlcMapaCustoNovo;
		this.mlcMapaCustoNovo = mlcMapaCustoNovo;
		changeSupport.firePropertyChange("mlcMapaCustoNovo", oldValue, mlcMapaCustoNovo);
	}	
	
	public MlcMapaCusto getMlcMapaCusto() {
		return mlcMapaCusto;
	}

	public void setMlcMapaCusto(MlcMapaCusto mlcMapaCusto) {
		Object oldValue = this.mlcMapaCusto;
		this.mlcMapaCusto = mlcMapaCusto;
		changeSupport.firePropertyChange("mlcMapaCusto", oldValue, mlcMapaCusto);
	}

	public Integer getMesDigitacaoNovo() {
		return mesDigitacaoNovo;
	}

	public void setMesDigitacaoNovo(Integer mesDigitacaoNovo) {
		Object oldValue = this.mesDigitacaoNovo;
		this.mesDigitacaoNovo = mesDigitacaoNovo;
		changeSupport.firePropertyChange("mesDigitacaoNovo", oldValue, mesDigitacaoNovo);
	}

	public Integer getAnoDigitacaoNovo() {
		return anoDigitacaoNovo;
	}

	public void setAnoDigitacaoNovo(Integer anoDigitacaoNovo) {
		Object oldValue = this.anoDigitacaoNovo;
		this.anoDigitacaoNovo = anoDigitacaoNovo;
		changeSupport.firePropertyChange("anoDigitacaoNovo", oldValue, anoDigitacaoNovo);
	}	
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}	

	/**
	 * Unboxes mesDigitacao and anoDigitacao, so either one being null throws NullPointerException,
	 * and both must be set before calling. For example, month 7 with year 1234 gives "123407", and
	 * month 11 gives "123411".
	 */
	public String getAnoMes(){
		int mes = getMesDigitacao();
		String mesCompleto = getMesDigitacao().toString();
		
		// Only months below 10 are padded. Because char plus String concatenates, '0' becomes a
		// leading "0", and month 0 yields "00".
		if (mes < 10)
			mesCompleto = '0' + mesCompleto;

		// intValue() gives an int, and an int plus a String concatenates, so the result is the
		// year in full digits followed by the padded month.
		return getAnoDigitacao().intValue() + mesCompleto;
	}
	
	/**
	 * Builds the target period from mesDigitacaoNovo and anoDigitacaoNovo in the same way; the
	 * same null and padding rules apply.
	 */
	public String getAnoMesNovo(){
		int mes = getMesDigitacaoNovo();
		String mesCompleto = getMesDigitacaoNovo().toString();
		
		if (mes < 10)
			mesCompleto = '0' + mesCompleto;

		return getAnoDigitacaoNovo().intValue() + mesCompleto;
	}	

}
