/*
 * Models one statement line for a single-period report, adding a single value holder and an
 * indicator whose texts it exposes through delegate getters. getValue reads the holder, treats a
 * missing holder as 0 and flips the sign when the inherited inverteSinal flag is on.
 * getValueUnidade then passes that result to the inherited unidade. The holder is filled either by
 * createFormulaValues from a computed number or lazily as an empty holder by
 * getDemonstrativoValue(ParametroIndexador).
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.contabil.util.DemonstrativoFormatUtil;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.util.ArrayList;
import java.util.List;

public class DemonstrativoPeriodoRepView extends DemonstrativoRepView {		
	
	public DemonstrativoValueRepView demonstrativoValue;
	
	private Integer idDemonstrativoReferencia;
	private TipoDemonstrativoIndicadorRepView indicador;
	
	public DemonstrativoValueRepView getDemonstrativoValue() {
		return demonstrativoValue;
	}
	public void setDemonstrativoValue(DemonstrativoValueRepView demonstrativoValue) {
		this.demonstrativoValue = demonstrativoValue;
	}	
	public Integer getIdDemonstrativoReferencia() {
		return idDemonstrativoReferencia;
	}
	public void setIdDemonstrativoReferencia(Integer idDemonstrativoReferencia) {
		this.idDemonstrativoReferencia = idDemonstrativoReferencia;
	}	
	public TipoDemonstrativoIndicadorRepView getIndicador() {
		return indicador;
	}
	public void setIndicador(TipoDemonstrativoIndicadorRepView indicador) {
		this.indicador = indicador;
	}
	/**
	 * This and the following indicator getters dereference indicador directly, so setIndicador
	 * must run before any of them is called.
	 */
	public String getCdGrupoIndicador(){
		return getIndicador().getCdGrupoIndicador();
	}
	public String getNmGrupoIndicador(){
		return getIndicador().getNmGrupoIndicador();
	}
	public Integer getNrOrdem(){
		return getIndicador().getNrOrdem();
	}
	/**
	 * Joins the indicator's type code and group name with one space, so code "A" and name "X" give
	 * "A X".
	 */
	public String getSimbolo(){
		return getIndicador().getCdTipoDemonstrativo() + " " + getIndicador().getNmGrupoIndicador();
	}	
	public String getTxIndice(){
		return getIndicador().getTxIndice();
	}
    public String getTextoFormula(){
        return getIndicador().getTxFormula(); 
    }
	public String getTxIndica(){
		return getIndicador().getTxIndica();
	}
	public String getTxInterpretacao(){
		return getIndicador().getTxInterpretacao();
	}
	public String getDsTipoDemonstrativo(){
		return getIndicador().getDsTipoDemonstrativo();
	}

	/**
	 * Returns the text before the first dot of cdEstruturaDemonstrativo, or the whole code when it
	 * has no dot. For example, "2.1.3" gives "2" and "5" gives "5". The structure code must be
	 * set.
	 */
	public String getNrNivel(){
        String cdEstruturaDemonstrativo = this.getCdEstruturaDemonstrativo();
        int index = cdEstruturaDemonstrativo.indexOf(".");
        if ( index == -1 ){
            return cdEstruturaDemonstrativo;
        }else{
            return cdEstruturaDemonstrativo.substring(0, index);
        }
	}

    public String getNmDemonstrativoFormated() {
        return DemonstrativoFormatUtil.getNmDemonstrativoFormated( getNmDemonstrativo(), getCdEstruturaDemonstrativo() );
	}
	
	/**
	 * Valor com o sinal (se existir) aplicado.
	 */
	public Double getValue(){
		if (getDemonstrativoValue() == null){
			return new Double(0);
		}else{
			return applySignal(getDemonstrativoValue().getValor());
		}
	}
	
	/**
	 * Valor com o sinal (se existir) e a unidade (centenas, milhares) aplicados.
	 */
	public Double getValueUnidade(){
		// Requires unidade to be set on this line; the value passed on is the already signed
		// result of getValue.
		return getUnidade().format(getValue());
	}
	
	/**
	 * Builds a new list on each call, so adding to it does not attach a value to this line.
	 */
	public List<DemonstrativoValueRepView> getDemonstrativosValueRepView(){
		List<DemonstrativoValueRepView> demonstrativosValue = new ArrayList<DemonstrativoValueRepView>();
		if (this.getDemonstrativoValue() != null){
			demonstrativosValue.add(getDemonstrativoValue());
		}
		return demonstrativosValue;
	}
		
    /**
     * Replaces any existing holder with a new one whose valor is valueYear.
     */
    public void createFormulaValues(double valueYear, double valueLastYear, ParametroIndexador parametroIndexador) {
        setDemonstrativoValue(createDemonstrativoValueDefault(valueYear));
	}	
	
    /**
     * Delegates to the three-argument form, so a subclass that overrides that form changes both
     * entry points.
     */
    public void createFormulaValues(double valueYear, double valueLastYear,double valueBeforeLastYear, ParametroIndexador parametroIndexador) {
        createFormulaValues(valueYear, valueLastYear, parametroIndexador);
    }
	
   public DemonstrativoValueRepView createDemonstrativoValueDefault(Double valor){
        DemonstrativoValueRepView demonstrativoValueRepView = new DemonstrativoValueRepView();
        // A null valor becomes 0 before it is stored, so a holder built here always has an amount
        // for applySignal to unbox.
        demonstrativoValueRepView.setValor((valor == null)? 0 : valor );
        return demonstrativoValueRepView;
    }
    
    private double applySignal(Double valor){
        // Example: valor 150.0 with inverteSinal true gives -150.0; with the flag false or unset
        // it stays 150.0.
        return (isInverteSinal()) ? valor * -1 : valor;
    }
    
    /**
     * Creates and stores an empty holder on the first call. Repeated calls therefore return the
     * same instance, and later writes to it show up in getValue.
     */
    public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain) {
        if (this.getDemonstrativoValue() == null) {
            this.setDemonstrativoValue(this.createDemonstrativo());
        }
        return getDemonstrativoValue();
    }

    private DemonstrativoValueRepView createDemonstrativo() {
        DemonstrativoValueRepView demonstrativoValue = new DemonstrativoValueRepView();
        return demonstrativoValue;
    }	
}
