/*
 * Adds a trip's money and quantity figures to the report row it extends, each as a property that
 * fires a change event on this class's own PropertyChangeSupport when set. The vl getters turn a
 * null field into 0, while the qtde getters return the field as stored. The derived totals have no
 * setters. getVlTotalMaisFrete, getVlTotalDespesasRelatorio, getVlTotalDespesas and
 * getVlLucroLiquido rebuild their field from the other getters on every call. getTxRestituicao
 * compares two of those totals to build its message, so the derived values track the current
 * inputs and fire no events.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;

public class MovimentoRequisicaoTransporteProprioReport extends MovimentoRequisicaoTransporteReport{

	/**
	 * Read back through both getVlFreteCreditado and getVlTotalFretes, so it is the starting
	 * figure from which getVlLucroLiquido takes the expense total.
	 */
	private Double vlFreteTerceiro;

	/**
	 * Paired with vlOutrosAdiantamentos in getVlTotalMaisFrete, and that sum is the side weighed
	 * against the report expense total in getTxRestituicao.
	 */
	private Double vlAdiantamento;
	private Double vlTotalDiarias;
	private Double vlAjudaCusto;
	private Double qtdeKmRodado;
	/**
	 * Left out of getVlTotalDespesasRelatorio; it only enters getVlTotalDespesas, combined with
	 * the advances sum.
	 */
	private Double vlCombustivelPagar;
	private Double vlLubrificantes;
	private Double vlPneus;
	private Double vlServico;
	private Double vlNotasFiscais;
	private Double vlOutrasDespesas;
	/**
	 * Stored and reported only: the expense total uses vlTotalDiarias, and nothing here combines
	 * vlDiaria with qtdeDiarias.
	 */
	private Double vlDiaria;
	private Double vlOutrosAdiantamentos;

	/**
	 * These quantities, like qtdeKmRodado, keep null through their getters and feed no total in
	 * this class.
	 */
	private Integer qtdeDiarias;
	private Double qtdeCombustivel;
	private Double qtdeConsumoCombustivel;
	/**
	 * Counted in getVlTotalDespesasRelatorio, paired there with vlTotalDiarias.
	 */
	private Double vlCombustivelPago;
	private Double vlPecas;
	private Double vlBorracharia;
	private Double vlTelefone;
	private Double vlTaxiOnibus;
	private Double vlCargaDescarga;

	/**
	 * Cache fields with no setters, rewritten by their getters on each call, so a stored value is
	 * only as fresh as the last getter call.
	 */
	private Double vlTotalMaisFrete;
	private Double vlTotalDespesasRelatorio;
	private String txRestituicao;
    private Double vlTotalDespesas;
    private Double vlLucroLiquido;

    /**
     * This subclass has its own support object. The overrides below register each listener with
     * it and with the base class's, so listeners hear this class's properties and the base's.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
        super.addPropertyChangeListener(l);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
       super.removePropertyChangeListener(l);
    }

    public Double getVlFreteTerceiro() {
		// The int 0 and the Double meet as double, so a non-null field is unboxed and reboxed, and
		// a null field yields 0.0; every vl getter below follows this pattern.
		return (vlFreteTerceiro == null ? 0 : vlFreteTerceiro);
	}

	public void setVlFreteTerceiro(Double vlFreteTerceiro) {
		 Object oldValue = this.vlFreteTerceiro;
	 this.vlFreteTerceiro = vlFreteTerceiro;
		// Fires only on this class's support. An equal non-null old and new value produces no
		// event.
		changeSupport.firePropertyChange("vlFreteTerceiro", oldValue, vlFreteTerceiro);
	}
	
	public Double getVlAdiantamento() {
		return (vlAdiantamento == null ? 0 : vlAdiantamento);
	}

	public void setVlAdiantamento(Double vlAdiantamento) {
		 Object oldValue = this.vlAdiantamento;
	 this.vlAdiantamento = vlAdiantamento;
		changeSupport.firePropertyChange("vlAdiantamento", oldValue, vlAdiantamento);
	}

	public Double getVlTotalDiarias() {
		return (vlTotalDiarias == null ? 0 : vlTotalDiarias);
	}

	public void setVlTotalDiarias(Double vlTotalDiarias) {
		Object oldValue = this.vlTotalDiarias;
	this.vlTotalDiarias = vlTotalDiarias;
		changeSupport.firePropertyChange("vlTotalDiarias", oldValue, vlTotalDiarias);
	}

	public Double getVlAjudaCusto() {
		return (vlAjudaCusto == null ? 0 : vlAjudaCusto);
	}

	public void setVlAjudaCusto(Double vlAjudaCusto) {
		 Object oldValue = this.vlAjudaCusto;
	 this.vlAjudaCusto = vlAjudaCusto;
		changeSupport.firePropertyChange("vlAjudaCusto", oldValue, vlAjudaCusto);
	}

	public Double getQtdeKmRodado() {
		// Returns null when unset, unlike the vl getters, so callers must allow for a missing
		// value.
		return qtdeKmRodado;
	}

	public void setQtdeKmRodado(Double qtdeKmRodado) {
		 Object oldValue = this.qtdeKmRodado;
	 this.qtdeKmRodado = qtdeKmRodado;
		changeSupport.firePropertyChange("qtdeKmRodado", oldValue, qtdeKmRodado);
	}

	public Double getVlCombustivelPagar() {
		return (vlCombustivelPagar == null ? 0 : vlCombustivelPagar);
	}

	public void setVlCombustivelPagar(Double vlCombustivelPagar) {
		Object oldValue = this.vlCombustivelPagar;
	this.vlCombustivelPagar = vlCombustivelPagar;
		changeSupport.firePropertyChange("vlCombustivelPagar", oldValue, vlCombustivelPagar);
	}

	public Double getVlLubrificantes() {
		return (vlLubrificantes == null ? 0 : vlLubrificantes);
	}

	public void setVlLubrificantes(Double vlLubrificantes) {
		Object oldValue = this.vlLubrificantes;
	this.vlLubrificantes = vlLubrificantes;
		changeSupport.firePropertyChange("vlLubrificantes", oldValue, vlLubrificantes);
	}

	public Double getVlPneus() {
		return (vlPneus == null ? 0 : vlPneus);
	}

	public void setVlPneus(Double vlPneus) {
		Object oldValue = this.vlPneus;
	this.vlPneus = vlPneus;
		changeSupport.firePropertyChange("vlPneus", oldValue, vlPneus);
	}

	public Double getVlServico() {
		return (vlServico == null ? 0 : vlServico);
	}

	public void setVlServico(Double vlServico) {
		Object oldValue = this.vlServico;
	this.vlServico = vlServico;
		changeSupport.firePropertyChange("vlServico", oldValue, vlServico);
	}

	public Double getVlNotasFiscais() {
		return (vlNotasFiscais == null ? 0 : vlNotasFiscais);
	}

	public void setVlNotasFiscais(Double vlNotasFiscais) {
		Object oldValue = this.vlNotasFiscais;
	this.vlNotasFiscais = vlNotasFiscais;
		changeSupport.firePropertyChange("vlNotasFiscais", oldValue, vlNotasFiscais);
	}
	
	public Double getVlOutrasDespesas() {
		return (vlOutrasDespesas == null ? 0 : vlOutrasDespesas);
	}

	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
		Object oldValue = this.vlOutrasDespesas;
	this.vlOutrasDespesas = vlOutrasDespesas;
		changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
	}

	public Double getVlDiaria() {
		return (vlDiaria == null ? 0 : vlDiaria);
	}

	public void setVlDiaria(Double vlDiaria) {
		Object oldValue = this.vlDiaria;
	this.vlDiaria = vlDiaria;
		changeSupport.firePropertyChange("vlDiaria", oldValue, vlDiaria);
	}

	public Double getVlOutrosAdiantamentos() {
		return (vlOutrosAdiantamentos == null ? 0 : vlOutrosAdiantamentos);
	}

	public void setVlOutrosAdiantamentos(Double vlOutrosAdiantamentos) {
		Object oldValue = this.vlOutrosAdiantamentos;
	this.vlOutrosAdiantamentos = vlOutrosAdiantamentos;
		changeSupport.firePropertyChange("vlOutrosAdiantamentos", oldValue, vlOutrosAdiantamentos);
	}

	public Integer getQtdeDiarias() {
		return qtdeDiarias;
	}

	public void setQtdeDiarias(Integer qtdeDiarias) {
		Object oldValue = this.qtdeDiarias;
	this.qtdeDiarias = qtdeDiarias;
		changeSupport.firePropertyChange("qtdeDiarias", oldValue, qtdeDiarias);
	}

	public Double getQtdeCombustivel() {
		return qtdeCombustivel;
	}

	public void setQtdeCombustivel(Double qtdeCombustivel) {
		Object oldValue = this.qtdeCombustivel;
	this.qtdeCombustivel = qtdeCombustivel;
		changeSupport.firePropertyChange("qtdeCombustivel", oldValue, qtdeCombustivel);
	}

	public Double getQtdeConsumoCombustivel() {
		return qtdeConsumoCombustivel;
	}

	public void setQtdeConsumoCombustivel(Double qtdeConsumoCombustivel) {
		Object oldValue = this.qtdeConsumoCombustivel;
	this.qtdeConsumoCombustivel = qtdeConsumoCombustivel;
		changeSupport.firePropertyChange("qtdeConsumoCombustivel", oldValue, qtdeConsumoCombustivel);
	}

	public Double getVlCombustivelPago() {
		return (vlCombustivelPago == null ? 0 : vlCombustivelPago);
	}

	public void setVlCombustivelPago(Double vlCombustivelPago) {
		Object oldValue = this.vlCombustivelPago;
	this.vlCombustivelPago = vlCombustivelPago;
		changeSupport.firePropertyChange("vlCombustivelPago", oldValue, vlCombustivelPago);
	}

	public Double getVlPecas() {
		return (vlPecas == null ? 0 : vlPecas);
	}

	public void setVlPecas(Double vlPecas) {
		Object oldValue = this.vlPecas;
	this.vlPecas = vlPecas;
		changeSupport.firePropertyChange("vlPecas", oldValue, vlPecas);
	}

	public Double getVlBorracharia() {
		return (vlBorracharia == null ? 0 : vlBorracharia);
	}

	public void setVlBorracharia(Double vlBorracharia) {
		Object oldValue = this.vlBorracharia;
	this.vlBorracharia = vlBorracharia;
		changeSupport.firePropertyChange("vlBorracharia", oldValue, vlBorracharia);
	}

	public Double getVlTelefone() {
		return (vlTelefone == null ? 0 : vlTelefone);
	}

	public void setVlTelefone(Double vlTelefone) {
		Object oldValue = this.vlTelefone;
	this.vlTelefone = vlTelefone;
		changeSupport.firePropertyChange("vlTelefone", oldValue, vlTelefone);
	}

	public Double getVlTaxiOnibus() {
		return (vlTaxiOnibus == null ? 0 : vlTaxiOnibus);
	}

	public void setVlTaxiOnibus(Double vlTaxiOnibus) {
		Object oldValue = this.vlTaxiOnibus;
	this.vlTaxiOnibus = vlTaxiOnibus;
		changeSupport.firePropertyChange("vlTaxiOnibus", oldValue, vlTaxiOnibus);
	}

	public Double getVlCargaDescarga() {
		return (vlCargaDescarga == null ? 0 : vlCargaDescarga);
	}

	public void setVlCargaDescarga(Double vlCargaDescarga) {
		Object oldValue = this.vlCargaDescarga;
	this.vlCargaDescarga = vlCargaDescarga;
		changeSupport.firePropertyChange("vlCargaDescarga", oldValue, vlCargaDescarga);
	}

	// The getters in the comparison refresh vlTotalMaisFrete and vlTotalDespesasRelatorio before they are read below
	public String getTxRestituicao(){
		// Equal totals fall to the else branch, so a zero balance is shown for EMPRESA. Example:
		// advances 100 and 50 against expenses 200 take the first branch with the expense total as
		// the first operand. Against expenses 120 they take the else branch, with the operands
		// swapped so the larger total comes first.
		if(getVlTotalMaisFrete() < getVlTotalDespesasRelatorio()){
			// The pattern ###,##0.00 always prints two decimals and groups thousands, using the
			// default locale's separator symbols.
			txRestituicao = DefaultMessages.get("VALOR_A_RESTITUIR_PARA") + " "+ DefaultMessages.get("FUNCIONARIO") + " "+DefaultMessages.get("R$") +" "+ new DecimalFormat("###,##0.00").format(DecimalUtil.subtrair(vlTotalDespesasRelatorio,vlTotalMaisFrete,2));
		}else{
			txRestituicao = DefaultMessages.get("VALOR_A_RESTITUIR_PARA")+ " "+ DefaultMessages.get("EMPRESA") + " "+DefaultMessages.get("R$")+" " + new DecimalFormat("###,##0.00").format(DecimalUtil.subtrair(vlTotalMaisFrete,vlTotalDespesasRelatorio,2));		
		}
		return txRestituicao;
	}

	public Double getVlTotalDespesasRelatorio() {
		// Reset first so repeated calls start from zero instead of adding onto the previous total.
		vlTotalDespesasRelatorio = 0.00;
		// Twelve expense fields go through six DecimalUtil.somar pairs with a third argument of 2.
		// Each pair result is added with plain double addition, and the running sum gets no
		// further rounding step; the null-to-zero getters mean somar never receives null here.
		vlTotalDespesasRelatorio = vlTotalDespesasRelatorio + DecimalUtil.somar(getVlTotalDiarias(),getVlCombustivelPago(),2) ;
		vlTotalDespesasRelatorio = vlTotalDespesasRelatorio + DecimalUtil.somar(getVlLubrificantes(),getVlPecas(),2) ;
		vlTotalDespesasRelatorio = vlTotalDespesasRelatorio + DecimalUtil.somar(getVlPneus(),getVlBorracharia(),2) ;
		vlTotalDespesasRelatorio = vlTotalDespesasRelatorio + DecimalUtil.somar(getVlServico(),getVlTelefone(),2) ;
		vlTotalDespesasRelatorio = vlTotalDespesasRelatorio + DecimalUtil.somar(getVlNotasFiscais(),getVlTaxiOnibus(),2) ;
		vlTotalDespesasRelatorio = vlTotalDespesasRelatorio + DecimalUtil.somar(getVlOutrasDespesas(),getVlCargaDescarga(),2) ;
		return vlTotalDespesasRelatorio;
	}

	public Double getVlTotalDespesas() {
		// Combines the advances total with vlCombustivelPagar. The null check covers the somar
		// result, turning a null into 0.
		vlTotalDespesas = 	DecimalUtil.somar(getVlTotalMaisFrete(),getVlCombustivelPagar(),2);
		return vlTotalDespesas == null ? 0D : vlTotalDespesas;
	}

	public Double getVlFreteCreditado() {
		// Same value as getVlTotalFretes; both read vlFreteTerceiro.
		return getVlFreteTerceiro();
	}

	public Double getVlTotalFretes() {
		return getVlFreteTerceiro();
	}

	public Double getVlLucroLiquido() {
		// The report expense total from getVlTotalDespesasRelatorio plays no part here. Only
		// vlFreteTerceiro, the two advances and vlCombustivelPagar decide this figure.
		vlLucroLiquido = DecimalUtil.subtrair(getVlTotalFretes(),getVlTotalDespesas(),2);
		return vlLucroLiquido;
	}

	public Double getVlTotalMaisFrete() {
		// Both inputs come through null-to-zero getters, so somar always receives numbers.
		vlTotalMaisFrete = DecimalUtil.somar(getVlAdiantamento(), getVlOutrosAdiantamentos(), 2);
		return vlTotalMaisFrete;
	}
}
