/*
 * Holds one period's stock valuation for a company and runs a monthly weighted-average costing
 * over it. atualizaValores runs a fixed sequence: take the previous period's consumption as this
 * period's "anterior" figures, total input quantities and values, derive average costs, value
 * sales and closing stock at the average input cost, then take consumption as inputs minus sales
 * and closing stock. execute then hands this instance to the dependent group, which repeats the
 * same sequence with these results as its previous period, so one call recalculates a whole chain.
 * Every setter fires a bound property change event through one shared PropertyChangeSupport.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class GrupoValorizacaoEstadoPele implements Serializable, GrupoValorizacaoListener<GrupoValorizacaoEstadoPele> {

    /**
     * Created in the constructor and used by every setter. Listeners receive the raw old and new
     * field values, which may be null even though most numeric getters report null as 0.
     */
    private PropertyChangeSupport changeSupport;
    private Integer idGrupoValorizacaoEstadoPele;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Numeric fields stay null until set. Their getters, except getCustoMedioEstoqueFinal, return
     * 0 for null, and the valuation steps in atualizaValores read them only through those getters.
     */
    private Double qtEstoqueInicial;
    private Double valorEstoqueInicial;
    private Double custoMedioEstoqueInicial;
    /**
     * Filled from the previous group's consumption figures by atualizaValoresGrupoAnterior, then
     * counted as an input in both the quantity and the value totals.
     */
    private Double qtAnteriorConsumoMes;
    private Double valorAnteriorConsumoMes;
    private Double custoMedioAnteriorConsumoMes;
    /**
     * Counted in the input quantity total; the input value total has no term for it.
     */
    private Double qtCompraMateriaPrima;
    private Double qtSomaEntrada;
    private Double valorSomaEntrada;
    private Double custoMedioSomaEntrada;
    private Double qtSaidaVenda;
    private Double valorSaidaVenda;
    private Double custoMedioSaidaVenda;
    private Double qtEstoqueFinal;
    private Double valorEstoqueFinal;
    private Double custoMedioEstoqueFinal;
    private Double qtConsumoMes;
    private Double valorConsumoMes;
    private Double custoMedioConsumoMes;
    private SimNao dmProcessado;
    private GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao;
    /**
     * Per-account-group inputs. Each entry's principal quantity and value join the input totals,
     * and each entry gets its own average cost when its quantity is nonzero.
     */
    private List<ValorGrupoContaContabil> valoresGruposContasContabeis;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Next group in the valuation chain; execute recalculates it with this instance as its
     * previous period.
     */
    private GrupoValorizacaoEstadoPele grupoValorizacaoDependente;
    private boolean habilitaCampoEstoqueInicial;

    /**
     * The change support uses this instance as the event source. It must exist before any setter
     * runs, since every setter dereferences it.
     */
    public GrupoValorizacaoEstadoPele(){
        this.changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Every setter fires, including those called during atualizaValores, so one recalculation can
     * emit many events across the whole chain.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    public Integer getIdGrupoValorizacaoEstadoPele() {
        return idGrupoValorizacaoEstadoPele;
    }

    public void setIdGrupoValorizacaoEstadoPele(Integer idGrupoValorizacaoEstadoPele) {
        // firePropertyChange sends nothing when the old and new values are equal and not null, so
        // setting the same value again notifies no listener.
        Object oldValue = this.idGrupoValorizacaoEstadoPele;
        this.idGrupoValorizacaoEstadoPele = idGrupoValorizacaoEstadoPele;
        changeSupport.firePropertyChange("idGrupoValorizacaoEstadoPele", oldValue, idGrupoValorizacaoEstadoPele);
    }


    public GrupoValorizacaoConfiguracao getGrupoValorizacaoEstadoPeleConfiguracao() {
        return grupoValorizacaoEstadoPeleConfiguracao;
    }

    public void setGrupoValorizacaoEstadoPeleConfiguracao(GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao) {
        Object oldValue = this.grupoValorizacaoEstadoPeleConfiguracao;
        this.grupoValorizacaoEstadoPeleConfiguracao = grupoValorizacaoEstadoPeleConfiguracao;
        changeSupport.firePropertyChange("grupoValorizacaoEstadoPeleConfiguracao", oldValue, grupoValorizacaoEstadoPeleConfiguracao);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

   
    public List<ValorGrupoContaContabil> getValoresGruposContasContabeis() {
        return valoresGruposContasContabeis;
    }

    /**
     * The list is stored by reference, so later addValorGrupoContaContabil calls and the per-group
     * average updates change the caller's list too.
     */
    public void setValoresGruposContasContabeis(List<ValorGrupoContaContabil> valoresGruposContasContabeis) {
        Object oldValue = this.valoresGruposContasContabeis;
        this.valoresGruposContasContabeis = valoresGruposContasContabeis;
        changeSupport.firePropertyChange("valoresGruposContasContabeis", oldValue, valoresGruposContasContabeis);
    }

    
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

   

    public Double getQtEstoqueInicial() {
        // Null reads as zero, so the sums and zero checks in the valuation steps never unbox null.
        return qtEstoqueInicial == null ? 0d :qtEstoqueInicial;
    }

    public void setQtEstoqueInicial(Double qtEstoqueInicial) {
        Object oldValue = this.qtEstoqueInicial;
        this.qtEstoqueInicial = qtEstoqueInicial;
        changeSupport.firePropertyChange("qtEstoqueInicial", oldValue, qtEstoqueInicial);
    }

    
    public Double getValorEstoqueInicial() {
        return valorEstoqueInicial == null ? 0d : valorEstoqueInicial;
    }

    public void setValorEstoqueInicial(Double valorEstoqueInicial) {
        Object oldValue = this.valorEstoqueInicial;
        this.valorEstoqueInicial = valorEstoqueInicial;
        changeSupport.firePropertyChange("valorEstoqueInicial", oldValue, valorEstoqueInicial);
    }

   
    public Double getQtSomaEntrada() {
        return qtSomaEntrada == null ? 0d : qtSomaEntrada;
    }

    public void setQtSomaEntrada(Double qtSomaEntrada) {
        Object oldValue = this.qtSomaEntrada;
        this.qtSomaEntrada = qtSomaEntrada;
        changeSupport.firePropertyChange("qtSomaEntrada", oldValue, qtSomaEntrada);
    }

    
    public Double getValorSomaEntrada() {
        // The int literal is promoted, so a null field still yields 0.0 as a Double.
        return valorSomaEntrada == null ? 0 : valorSomaEntrada;
    }

    public void setValorSomaEntrada(Double valorSomaEntrada) {
        Object oldValue = this.valorSomaEntrada;
        this.valorSomaEntrada = valorSomaEntrada;
        changeSupport.firePropertyChange("valorSomaEntrada", oldValue, valorSomaEntrada);
    }

  
    public Double getQtEstoqueFinal() {
        return qtEstoqueFinal == null ? 0 : qtEstoqueFinal;
    }

    public void setQtEstoqueFinal(Double qtEstoqueFinal) {
        Object oldValue = this.qtEstoqueFinal;
        this.qtEstoqueFinal = qtEstoqueFinal;
        changeSupport.firePropertyChange("qtEstoqueFinal", oldValue, qtEstoqueFinal);
    }

    
    public Double getValorEstoqueFinal() {
        return valorEstoqueFinal == null ? 0 : valorEstoqueFinal;
    }

    public void setValorEstoqueFinal(Double valorEstoqueFinal) {
        Object oldValue = this.valorEstoqueFinal;
        this.valorEstoqueFinal = valorEstoqueFinal;
        changeSupport.firePropertyChange("valorEstoqueFinal", oldValue, valorEstoqueFinal);
    }

   
    public Double getQtConsumoMes() {
        return qtConsumoMes == null ? 0d : qtConsumoMes;
    }

    public void setQtConsumoMes(Double qtConsumoMes) {
        Object oldValue = this.qtConsumoMes;
        this.qtConsumoMes = qtConsumoMes;
        changeSupport.firePropertyChange("qtConsumoMes", oldValue, qtConsumoMes);
    }

   
    public Double getValorConsumoMes() {
        return valorConsumoMes == null ? 0 : valorConsumoMes;
    }

    public void setValorConsumoMes(Double valorConsumoMes) {
        Object oldValue = this.valorConsumoMes;
        this.valorConsumoMes = valorConsumoMes;
        changeSupport.firePropertyChange("valorConsumoMes", oldValue, valorConsumoMes);
    }

  
    public Double getQtCompraMateriaPrima() {
        return qtCompraMateriaPrima == null ? 0d: qtCompraMateriaPrima;
    }

    public void setQtCompraMateriaPrima(Double qtCompraMateriaPrima) {
        Object oldValue = this.qtCompraMateriaPrima;
        this.qtCompraMateriaPrima = qtCompraMateriaPrima;
        changeSupport.firePropertyChange("qtCompraMateriaPrima", oldValue, qtCompraMateriaPrima);
    }

    /**
     * Creates the list on first use and appends without firing a property change, so bound
     * listeners are not told of the addition. Duplicates are kept, and each copy is counted again
     * in the input totals.
     */
    public void addValorGrupoContaContabil(ValorGrupoContaContabil valorGrupoContaContabil){
        if(valoresGruposContasContabeis == null){
            valoresGruposContasContabeis = new ArrayList<ValorGrupoContaContabil>();
        }
        valoresGruposContasContabeis.add(valorGrupoContaContabil);
    }

  
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

   
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

 
    public Double getValorSaidaVenda() {
        return valorSaidaVenda == null ? 0d : valorSaidaVenda;
    }

    public void setValorSaidaVenda(Double valorSaidaVenda) {
        Object oldValue = this.valorSaidaVenda;
        this.valorSaidaVenda = valorSaidaVenda;
        changeSupport.firePropertyChange("valorSaidaVenda", oldValue, valorSaidaVenda);
    }

   
    public Double getQtSaidaVenda() {
        return qtSaidaVenda == null ? 0d : qtSaidaVenda;
    }

    public void setQtSaidaVenda(Double qtSaidaVenda) {
        Object oldValue = this.qtSaidaVenda;
        this.qtSaidaVenda = qtSaidaVenda;
        changeSupport.firePropertyChange("qtSaidaVenda", oldValue, qtSaidaVenda);
    }

   
    public Double getCustoMedioEstoqueInicial() {
        return custoMedioEstoqueInicial == null ? 0d : custoMedioEstoqueInicial;
    }

    public void setCustoMedioEstoqueInicial(Double custoMedioEstoqueInicial) {
        Object oldValue = this.custoMedioEstoqueInicial;
        this.custoMedioEstoqueInicial = custoMedioEstoqueInicial;
        changeSupport.firePropertyChange("custoMedioEstoqueInicial", oldValue, custoMedioEstoqueInicial);
    }

   
    public Double getCustoMedioSomaEntrada() {
        return custoMedioSomaEntrada == null ? 0d : custoMedioSomaEntrada;
    }

    public void setCustoMedioSomaEntrada(Double custoMedioSomaEntrada) {
        Object oldValue = this.custoMedioSomaEntrada;
        this.custoMedioSomaEntrada = custoMedioSomaEntrada;
        changeSupport.firePropertyChange("custoMedioSomaEntrada", oldValue, custoMedioSomaEntrada);
    }

  
    public Double getCustoMedioSaidaVenda() {
        return custoMedioSaidaVenda == null ? 0d : custoMedioSaidaVenda;
    }

    public void setCustoMedioSaidaVenda(Double custoMedioSaidaVenda) {
        Object oldValue = this.custoMedioSaidaVenda;
        this.custoMedioSaidaVenda = custoMedioSaidaVenda;
        changeSupport.firePropertyChange("custoMedioSaidaVenda", oldValue, custoMedioSaidaVenda);
    }

   
    public Double getCustoMedioEstoqueFinal() {
        // Unlike the other numeric getters, this returns the stored value as is. It stays null
        // until atualizaEstoqueFinal runs with a nonzero closing quantity or the setter is called.
        return custoMedioEstoqueFinal;
    }

    public void setCustoMedioEstoqueFinal(Double custoMedioEstoqueFinal) {
        Object oldValue = this.custoMedioEstoqueFinal;
        this.custoMedioEstoqueFinal = custoMedioEstoqueFinal;
        changeSupport.firePropertyChange("custoMedioEstoqueFinal", oldValue, custoMedioEstoqueFinal);
    }

  
    public Double getCustoMedioConsumoMes() {
        return custoMedioConsumoMes == null ? 0d : custoMedioConsumoMes;
    }

    public void setCustoMedioConsumoMes(Double custoMedioConsumoMes) {
        Object oldValue = this.custoMedioConsumoMes;
        this.custoMedioConsumoMes = custoMedioConsumoMes;
        changeSupport.firePropertyChange("custoMedioConsumoMes", oldValue, custoMedioConsumoMes);
    }

    public Double getQtAnteriorConsumoMes() {
        return qtAnteriorConsumoMes == null ? 0d : qtAnteriorConsumoMes;
    }

    public void setQtAnteriorConsumoMes(Double qtAnteriorConsumoMes) {
        Object oldValue = this.qtAnteriorConsumoMes;
        this.qtAnteriorConsumoMes = qtAnteriorConsumoMes;
        changeSupport.firePropertyChange("qtAnteriorConsumoMes", oldValue, qtAnteriorConsumoMes);
    }

    public Double getValorAnteriorConsumoMes() {
        return valorAnteriorConsumoMes == null ? 0d : valorAnteriorConsumoMes;
    }

    public void setValorAnteriorConsumoMes(Double valorAnteriorConsumoMes) {
        Object oldValue = this.valorAnteriorConsumoMes;
        this.valorAnteriorConsumoMes = valorAnteriorConsumoMes;
        changeSupport.firePropertyChange("valorAnteriorConsumoMes", oldValue, valorAnteriorConsumoMes);
    }

    public Double getCustoMedioAnteriorConsumoMes() {
        return custoMedioAnteriorConsumoMes == null ? 0d : custoMedioAnteriorConsumoMes;
    }

    public void setCustoMedioAnteriorConsumoMes(Double custoAnteriorMedioConsumoMes) {
        Object oldValue = this.custoMedioAnteriorConsumoMes;
        this.custoMedioAnteriorConsumoMes = custoAnteriorMedioConsumoMes;
        changeSupport.firePropertyChange("custoMedioAnteriorConsumoMes", oldValue, custoAnteriorMedioConsumoMes);
    }
    
    
    /**
     * Order matters here. The averages need both totals, sales and closing stock are valued at
     * custoMedioSomaEntrada, and consumption subtracts those freshly computed values. Passing null
     * keeps whatever "anterior" figures are already stored. The final execute call recurses into
     * the dependent group, so a dependent chain that leads back to an earlier member would never
     * end.
     */
    public void atualizaValores(GrupoValorizacaoEstadoPele grupoAnterior){
    	
		this.atualizaValoresGrupoAnterior(grupoAnterior);
		
		this.somarTodasQuantidadesDeEntradas();
		
		this.somarTodasOsValoresDeEntrada();
		
		this.atualizaCustoMedioEntrada();
		
		this.atualizaSaidaVenda();
		
		this.atualizaEstoqueFinal();
		
		this.atualizaConsumoMes();
		
		this.execute();
    	
    }

	@Override
	public void atualizaValoresGrupoAnterior(GrupoValorizacaoEstadoPele grupoAnterior) {

		// With null, the three previous-consumption fields keep their current values; this is the
		// path the no-argument atualizaValores takes.
		if(grupoAnterior != null){
			
    		this.setQtAnteriorConsumoMes(grupoAnterior.getQtConsumoMes());
        	
        	this.setValorAnteriorConsumoMes(grupoAnterior.getValorConsumoMes());
        	
        	this.setCustoMedioAnteriorConsumoMes(grupoAnterior.getCustoMedioConsumoMes());
        	
        }
	
	}
    
    /**
     * Consumption is what entered and was neither sold nor left in stock: entrada - (saida +
     * estoque final), rounded to 8 decimals. Example: inputs of 100 units worth 450.0, sales of 30
     * units worth 135.0 and closing stock of 50 units worth 225.0 give 20 units worth 90.0, and an
     * average of 90.0 / 20 = 4.5.
     */
    private void atualizaConsumoMes(){
    	
    	Double qtTotalEntrada = this.getQtSomaEntrada();
        
        Double qtTotalSaidaVenda = this.getQtSaidaVenda();
        
        Double qtTotalEstoqueFinal = this.getQtEstoqueFinal();
        
        this.setQtConsumoMes(DecimalUtil.subtrair(qtTotalEntrada
        		, DecimalUtil.somar(qtTotalSaidaVenda, qtTotalEstoqueFinal, 8), 8));
    	
    	Double vlTotalEntrada = this.getValorSomaEntrada();
        
        Double vlTotalSaidaVenda = this.getValorSaidaVenda();
        
        Double vlTotalEstoqueFinal = this.getValorEstoqueFinal();
        
        this.setValorConsumoMes(DecimalUtil.subtrair(vlTotalEntrada
        		, DecimalUtil.somar(vlTotalSaidaVenda, vlTotalEstoqueFinal, 8), 8));
        
        // A zero consumed quantity would divide by zero, so in that case the average keeps its
        // earlier value, possibly from a previous run. A negative quantity, which arises when
        // sales plus closing stock exceed inputs, is still divided.
        if(this.getQtConsumoMes() != 0 ){
        	
        	this.setCustoMedioConsumoMes(DecimalUtil.dividir(this.getValorConsumoMes(), this.getQtConsumoMes(), 8));
        	
        }
        
    }
    
	/**
	 * Stock-out valuation: value = quantity * average input cost, so the average stays that input
	 * cost. Example: 10 units at 4.5 give 45.0, and 45.0 / 10 = 4.5. A zero quantity sets the value
	 * to zero and leaves the average at its previous value.
	 */
	private void atualizaEstoqueFinal(){
		
		if(this.getQtEstoqueFinal() != 0){
			
			this.setValorEstoqueFinal(DecimalUtil.multiplicar(this.getQtEstoqueFinal(), this.getCustoMedioSomaEntrada(), 8));
			
			this.setCustoMedioEstoqueFinal(DecimalUtil.dividir(this.getValorEstoqueFinal(), this.getQtEstoqueFinal(), 8));
			
		} else {
			
			this.setValorEstoqueFinal(0d);
			
		}
		
	}
    
    /**
     * Sales are valued the same way as closing stock, at custoMedioSomaEntrada, so that average
     * must already be current. Example: 30 units at 4.5 give 135.0, and 135.0 / 30 = 4.5. A zero
     * quantity zeroes the value but leaves custoMedioSaidaVenda as it was.
     */
    private void atualizaSaidaVenda(){
    	
    	if(this.getQtSaidaVenda() != 0){
    		
    		this.setValorSaidaVenda(DecimalUtil.multiplicar(this.getQtSaidaVenda(), this.getCustoMedioSomaEntrada(), 8));
    		
    		this.setCustoMedioSaidaVenda(DecimalUtil.dividir(this.getValorSaidaVenda(), this.getQtSaidaVenda(), 8));
    		
    	} else {
    		
    		this.setValorSaidaVenda(0d);
    		
    	}
    	
    }
    
	/**
	 * Computes each average as value / quantity at 8 decimals and skips any part whose quantity is
	 * zero, so no division by zero happens; a skipped average keeps its previous value. Of these
	 * averages, only custoMedioSomaEntrada feeds the later steps. Example: input totals of 450.0
	 * over 100 units give 4.5.
	 */
	private void atualizaCustoMedioEntrada(){

		if(this.getQtEstoqueInicial() != 0){
			
			this.setCustoMedioEstoqueInicial(DecimalUtil.dividir(this.getValorEstoqueInicial(), this.getQtEstoqueInicial(), 8));
        
		}
		
		if(CollectionsUtil.isNotEmpty(this.getValoresGruposContasContabeis())){
    		
            for (ValorGrupoContaContabil valorGrupoContaContabil : this.getValoresGruposContasContabeis()) {
            	
            	if(valorGrupoContaContabil.getQuantidadePrincipal() != 0){
            		
            		Double custoMedioGrupoContaContabil = 
            		DecimalUtil.dividir(valorGrupoContaContabil.getValorGrupoContaContabil()
            		, valorGrupoContaContabil.getQuantidadePrincipal(), 8);
            		
            		// The average is written into the list entry itself, so it is visible to
            		// anyone holding that list.
            		valorGrupoContaContabil.setCustoMedioGrupoContaContabil(custoMedioGrupoContaContabil);
            		
            	}
            	
            }
            
    	}
		
		// Recomputes the previous-consumption average from the copied value and quantity; with
		// figures copied from a previous group, it matches that group's average up to rounding.
		if(this.getQtAnteriorConsumoMes() != 0){
			
			this.setCustoMedioAnteriorConsumoMes(DecimalUtil.dividir(this.getValorAnteriorConsumoMes(), this.getQtAnteriorConsumoMes(), 8));
        
		}
        
		if(this.getQtSomaEntrada() != 0){
			
			this.setCustoMedioSomaEntrada(DecimalUtil.dividir(this.getValorSomaEntrada(), this.getQtSomaEntrada(), 8));
        
		}
        
	}
	
	/**
	 * Adds initial stock, previous consumption, raw material purchases and each account group's
	 * principal quantity, summing at 8 decimals. The zero checks only skip additions that would
	 * not change the total. Example: 40 + 20 + 30 + 10 = 100.
	 */
	private void somarTodasQuantidadesDeEntradas(){
    	
    	Double qtTotalEntrada = 0d;
    	
    	if(this.getQtEstoqueInicial() != 0){
    		
    		qtTotalEntrada = DecimalUtil.somar(qtTotalEntrada, this.getQtEstoqueInicial(), 8);
    		
    	}
    	
    	if(this.getQtAnteriorConsumoMes() != 0){
    		
    		qtTotalEntrada = DecimalUtil.somar(qtTotalEntrada, this.getQtAnteriorConsumoMes(), 8);
    		
    	}

    	if(this.getQtCompraMateriaPrima() != 0){
    		
    		qtTotalEntrada = DecimalUtil.somar(qtTotalEntrada, this.getQtCompraMateriaPrima(), 8);
    		
    	}
        
        if(CollectionsUtil.isNotEmpty(this.getValoresGruposContasContabeis())){
    		
            for (ValorGrupoContaContabil valorGrupoContaContabil : this.getValoresGruposContasContabeis()) {
            	
            	if(valorGrupoContaContabil.getQuantidadePrincipal() != 0){
            		
            		qtTotalEntrada = 
            				DecimalUtil.somar(qtTotalEntrada, valorGrupoContaContabil.getQuantidadePrincipal(), 8);
            		
            	}
            	
            }
            
    	}
        
        // The total replaces any earlier value, so running atualizaValores again does not
        // accumulate.
        this.setQtSomaEntrada(qtTotalEntrada);
        
	}
	
	/**
	 * Mirrors the quantity sum for values: initial stock, previous consumption and each account
	 * group's value, at 8 decimals. Example: 180.0 + 90.0 + 180.0 = 450.0, which over 100 units
	 * gives the 4.5 average used for sales and closing stock.
	 */
	private void somarTodasOsValoresDeEntrada(){
    	
    	Double vlTotalEntrada = 0d;
    	
    	if(this.getValorEstoqueInicial() != 0){
    		
    		vlTotalEntrada = DecimalUtil.somar(vlTotalEntrada, this.getValorEstoqueInicial(), 8);
    		
    	}
    	
    	if(this.getValorAnteriorConsumoMes() != 0){
    		
    		vlTotalEntrada = DecimalUtil.somar(vlTotalEntrada, this.getValorAnteriorConsumoMes(), 8);
    		
    	}

        if(CollectionsUtil.isNotEmpty(this.getValoresGruposContasContabeis())){
    		
            for (ValorGrupoContaContabil valorGrupoContaContabil : this.getValoresGruposContasContabeis()) {
            	
            	if(valorGrupoContaContabil.getValorGrupoContaContabil() != 0){
            		
            		vlTotalEntrada = 
            				DecimalUtil.somar(vlTotalEntrada, valorGrupoContaContabil.getValorGrupoContaContabil(), 8);
            		
            	}
            	
            }
            
    	}
        
        this.setValorSomaEntrada(vlTotalEntrada);
        
	}

	/**
	 * Passes this instance as the previous group, so the dependent copies this period's
	 * consumption into its "anterior" fields and runs the full sequence. That in turn calls the
	 * dependent's own execute, and the chain stops at the first group without a dependent.
	 */
	@Override
	public void execute() {
		
		if(this.grupoValorizacaoDependente !=  null){
			
			this.grupoValorizacaoDependente.atualizaValores(this);
			
		}
		
	}
	
	
	public GrupoValorizacaoEstadoPele getGrupoValorizacaoDependente() {
		
		return grupoValorizacaoDependente;
	}
	
	public void setGrupoValorizacaoDependente(
			GrupoValorizacaoEstadoPele dependente) {
		
		Object oldValue = this.grupoValorizacaoDependente;
        this.grupoValorizacaoDependente = dependente;
        changeSupport.firePropertyChange("grupoValorizacaoDependente", oldValue, dependente);
        
	}
	
	
	public boolean existeDependente() {
		
		return this.grupoValorizacaoDependente != null;
	}

	/**
	 * Recalculates with no previous group, so the stored "anterior" figures are used as they
	 * stand, as for the first group of a chain.
	 */
	public void atualizaValores() {
		this.atualizaValores(null);
	}

	/**
	 * Both dates are printed in Joda's locale-dependent short style and joined with " - ".
	 */
	public String getPeriodoFormatted() {
		return DateTimeFormat.shortDate().print(getDtInicial()) + " - " + DateTimeFormat.shortDate().print(getDtFinal());
	}

	public boolean isHabilitaCampoEstoqueInicial() {
		return habilitaCampoEstoqueInicial;
	}

	public void setHabilitaCampoEstoqueInicial(boolean habilitaCampoEstoqueInicial) {
		// The boolean is boxed for the event, so an unchanged value fires nothing, as with the
		// other setters.
		Object oldValue = this.habilitaCampoEstoqueInicial;
		this.habilitaCampoEstoqueInicial = habilitaCampoEstoqueInicial;
		changeSupport.firePropertyChange("habilitaCampoEstoqueInicial", oldValue, habilitaCampoEstoqueInicial);
	}

	public SimNao getDmProcessado() {
		return dmProcessado;
	}

	public void setDmProcessado(SimNao dmProcessado) {
		Object oldValue = this.dmProcessado;
		this.dmProcessado = dmProcessado;
		changeSupport.firePropertyChange("dmProcessado", oldValue, dmProcessado);
	}

	/**
	 * Reads the raw fields rather than the zero-defaulting getters, so nulls reach
	 * DecimalUtil.subtrair unchanged. Here the scale is the first argument, unlike in the other
	 * DecimalUtil calls in this class.
	 */
	public Double getValorEntradaMenosEstoqueInicial(){
		return DecimalUtil.subtrair(8, valorSomaEntrada, valorEstoqueInicial);
	}

}
