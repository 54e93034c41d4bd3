/*
 * Holds the monetary values of one supplier-invoice item, each tied to a ParametroIndexador, such
 * as unit price, item value, tax bases and the taxes, freight and other charges. Each setter
 * stores its value and then reports old and new values through a shared PropertyChangeSupport, so
 * registered listeners follow every change. setaValoresPadroes zeroes every value field directly,
 * and getVlItemReal reads vlDescontoAcrescimo and vlFrete by unboxing, so zeroing first keeps that
 * sum from reading nulls. Derived values come from the item value: getVlMercadoria,
 * calculePrevidenciaRural and getVlReducaoBaseCalculo all start from getVlItem, which treats a
 * null item value as zero. Identity is the database id alone, used by both equals and hashCode.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaFicalIdxItf;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable bean implementing two shared interfaces, so other code can read its item value and
 * unit price through getVlMovimento, getVlTotalItem and getVlUnitario without knowing this class.
 */
public class ItemNotaFornecedorIdx implements Serializable, InterfaceIdx, ItemNotaFicalIdxItf{
	/**
	 * Identity key: equals and hashCode look only at this id, so it must be set before instances
	 * go into hash-based collections.
	 */
	private Integer idItemNotaFornecedorIdx;
	private ParametroIndexador parametroIndexador;
	/**
	 * Owning item, read for the rural social security percentage, the ICMS reduction data and the
	 * ids shown by toString.
	 */
	private ItemNotaFornecedor itemNotaFornecedor;

	@IdxUpdater
	private Double vlPrecoUnitario;

	@IdxUpdater
	private Double vlIcms;

	@IdxUpdater
	private Double vlIpi;

	@IdxUpdater
	private Double vlIpiEstoque;

	@IdxUpdater
	private Double vlDescontoAcrescimo;
	
	@IdxUpdater
	private Double vlFrete;
	
	@IdxUpdater
	private Double vlOutrasDespesas;

	@IdxUpdater
	private Double vlSeguro;
	
	@IdxUpdater
	private Double vlBaseIcms;

	@IdxUpdater
	private Double vlBaseIpi; 
	
	@IdxUpdater
	private Double vlConhecimento; 

	@IdxUpdater
	private Double vlIcmsConhecimento;

	@IdxUpdater
	private Double vlPrevidenciaRural; 

	@IdxUpdater
	private Double vlDiferencaAliqIcms;

	@IdxUpdater
	private Double vlIssqn;
	
	@IdxUpdater
	private Double vlBaseIssqn;
	
	@IdxUpdater
	private Double vlIcmsSubstituicao;

	@IdxUpdater
	private Double vlBaseIcmsSubstituicao; 
	
	@IdxUpdater
	private Double vlImpostoRenda; 

	@IdxUpdater
	private Double vlBaseImpostoRenda; 
	
	@IdxUpdater
	private Double vlInss;

	@IdxUpdater
	private Double vlSestSenat;

	@IdxUpdater
	private Double vlPis;

	@IdxUpdater
	private Double vlCofins;

	@IdxUpdater
	private Double vlCsll;

	@IdxUpdater
	private Double vlBaseContribuicao; 

	@IdxUpdater
	private Double vlContribuicao; 
	
	@IdxUpdater
	private Double vlBasePis;
	
	@IdxUpdater
	private Double vlBaseCofins;
	
	@IdxUpdater
	private Double vlBaseCsll;
	
	@IdxUpdater
	private Double vlItem;
	
	@IdxUpdater
	private Double vlImpostoImportacao;
	
    @IdxUpdater
    private Double vlIeps;
	
	/**
	 * Updated only through its setter or setaValoresPadroes and not part of any calculation here.
	 */
	private Double vlIndEconomico;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Assigns the fields directly rather than through the setters, so no property change events
	 * fire while the defaults are set. All 34 Double fields are set to zero, including
	 * vlIndEconomico and vlBaseIpi.
	 */
	public void setaValoresPadroes() {
		this.vlPrecoUnitario = new Double(0.00);
		this.vlIcms = new Double(0.00);
		this.vlIpi = new Double(0.00);
		this.vlIeps = new Double(0.00);
		this.vlIpiEstoque = new Double(0.00);
		this.vlDescontoAcrescimo = new Double(0.00);
		this.vlFrete = new Double(0.00);
		this.vlOutrasDespesas = new Double(0.00);
		this.vlSeguro = new Double(0.00);
		this.vlBaseIcms = new Double(0.00);
		this.vlConhecimento = new Double(0.00);
		this.vlIcmsConhecimento = new Double(0.00);
		this.vlPrevidenciaRural = new Double(0.00);
		this.vlDiferencaAliqIcms = new Double(0.00);
		this.vlIssqn = new Double(0.00);
		this.vlBaseIssqn = new Double(0.00);
		this.vlIcmsSubstituicao = new Double(0.00);
		this.vlBaseIcmsSubstituicao = new Double(0.00);
		this.vlImpostoRenda = new Double(0.00);
		this.vlBaseImpostoRenda = new Double(0.00);
		this.vlInss = new Double(0.00);
		this.vlSestSenat = new Double(0.00);
		this.vlPis = new Double(0.00);
		this.vlCofins = new Double(0.00);
		this.vlCsll = new Double(0.00);
		this.vlBaseContribuicao = new Double(0.00);
		this.vlContribuicao = new Double(0.00);
		this.vlIndEconomico = new Double(0.00);
		this.vlBasePis = new Double(0.00);
		this.vlBaseCofins = new Double(0.00);
		this.vlBaseCsll = new Double(0.00);
		this.vlItem = new Double(0.00);
		this.vlImpostoImportacao  = new Double(0.00);
		this.vlBaseIpi = new Double(0.0);
	}

    /**
     * Created with each instance by the field initializer, so it exists before any setter can run,
     * whatever order the members appear in.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Treats a null stock IPI value as zero; most other getters return the raw field, which may be
	 * null.
	 */
	public Double getVlIpiEstoque() {
    	return vlIpiEstoque != null ? vlIpiEstoque  : new Double(0);
    }
	public void setVlIpiEstoque(Double vlIpiEstoque) {
        Double oldValue = this.vlIpiEstoque;
        this.vlIpiEstoque = vlIpiEstoque;
        changeSupport.firePropertyChange ("vlIpiEstoque", oldValue, vlIpiEstoque);
    }

	/**
	 * A null item value reads as zero, so getVlMovimento, getVlTotalItem and getVlMercadoria never
	 * see null.
	 */
	public Double getVlItem() {
		return vlItem != null ? vlItem  : new Double(0);
	}
	
	/**
	 * Rounds to two decimal places before storing, e.g. 10.456 is stored as 10.46; null passes
	 * through unrounded.
	 */
	public void setVlItem(Double vlItem) {
		if (vlItem != null){ 
			vlItem = DecimalUtil.roundDouble(vlItem,2); 
		}
        // The old value is read after rounding, so the event carries the rounded value, and
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        Double oldValue = this.vlItem;
        this.vlItem = vlItem;
        changeSupport.firePropertyChange ("vlItem", oldValue, vlItem);
    }
	
    public Double getVlImpostoImportacao() {
		return vlImpostoImportacao;
	}
	public void setVlImpostoImportacao(Double vlImpostoImportacao) {
        Double oldValue = this.vlImpostoImportacao;
        this.vlImpostoImportacao = vlImpostoImportacao;
        changeSupport.firePropertyChange ("vlImpostoImportacao", oldValue, vlImpostoImportacao);

    }
	public Date getDataStamp(){
	        return dataStamp;
	    }

	public Integer getIdItemNotaFornecedorIdx() {
        return idItemNotaFornecedorIdx;
    }

	public ItemNotaFornecedor getItemNotaFornecedor(){
        return itemNotaFornecedor;
    }

	public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

	public String getUsuarioStamp(){
        return usuarioStamp;
    }

	public Double getVlBaseCofins(){
        return vlBaseCofins;
    }
    
    public Double getVlBaseContribuicao() { 
		return vlBaseContribuicao; 
	}
    
    public Double getVlBaseCsll() {
        return vlBaseCsll;
    }

    public Double getVlBaseIcms(){
        return vlBaseIcms;
    }

    public Double getVlBaseIcmsSubstituicao() {
		return vlBaseIcmsSubstituicao;
	}

    public Double getVlBaseImpostoRenda(){
        return vlBaseImpostoRenda;
    }

    public Double getVlBaseIssqn(){
        return vlBaseIssqn;
    }

    public Double getVlBasePis() {
		return vlBasePis;
	}

    public Double getVlCofins(){ 
        return vlCofins; 
    }

    public Double getVlConhecimento(){
        return vlConhecimento;
    }
    
    public Double getVlContribuicao(){
        return vlContribuicao;
    }

    public Double getVlCsll() {
		return vlCsll;
	}

    public Double getVlDescontoAcrescimo(){
        return vlDescontoAcrescimo;
    }

	public Double getVlDiferencaAliqIcms() {
		return vlDiferencaAliqIcms;
	}

	public Double getVlFrete() {
		return vlFrete;
	}


	public Double getVlIcms() {
		return vlIcms;
	}

	public Double getVlIcmsConhecimento(){
	        return vlIcmsConhecimento;
	    }
	
	    public Double getVlIcmsSubstituicao(){
        return vlIcmsSubstituicao;
    }
	
    public Double getVlImpostoRenda() {
		return vlImpostoRenda;
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public Double getVlInss() {
		return vlInss;
	}

	public Double getVlIpi() {
		return vlIpi;
	}

	public Double getVlIssqn() {
		return vlIssqn;
	}

	public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }

	public Double getVlPis() {
		return vlPis;
	}

	public Double getVlPrecoUnitario() {
	      return vlPrecoUnitario;
	    }

	public Double getVlPrevidenciaRural() {
		return vlPrevidenciaRural;
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}

	public Double getVlSestSenat() {
		return vlSestSenat;
	}

	public void setDataStamp(Date dataStamp){
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange ("dataStamp", oldValue, dataStamp);
    }

	public void setIdItemNotaFornecedorIdx(Integer idItemNotaFornecedorIdx){
        Integer oldValue = this.idItemNotaFornecedorIdx;
        this.idItemNotaFornecedorIdx = idItemNotaFornecedorIdx;
        changeSupport.firePropertyChange ("idItemNotaFornecedorIdx", oldValue, idItemNotaFornecedorIdx);
    }

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor){
        ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
        this.itemNotaFornecedor = itemNotaFornecedor;
        changeSupport.firePropertyChange ("itemNotaFornecedor", oldValue, itemNotaFornecedor);
    }

	public void setParametroIndexador(ParametroIndexador parametroIndexador){
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange ("parametroIndexador", oldValue, parametroIndexador);
    }

	public void setUsuarioStamp(String usuarioStamp){
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange ("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setVlBaseCofins(Double vlBaseCofins) {
	    Double oldValue = this.vlBaseCofins;
	    this.vlBaseCofins = vlBaseCofins;
	    changeSupport.firePropertyChange ("vlBaseCofins", oldValue, vlBaseCofins);
	}

    public void setVlBaseContribuicao(Double vlBaseContribuicao) {
	    Double oldValue = this.vlBaseContribuicao;
	    this.vlBaseContribuicao = vlBaseContribuicao;
	    changeSupport.firePropertyChange ("vlBaseContribuicao", oldValue, vlBaseContribuicao);
	}
	
	public void setVlBaseCsll(Double vlBaseCsll) {
        Double oldValue = this.vlBaseCsll;
        this.vlBaseCsll = vlBaseCsll;
        changeSupport.firePropertyChange ("vlBaseCsll", oldValue, vlBaseCsll);
    }

    public void setVlBaseIcms(Double vlBaseIcms){
        Double oldValue = this.vlBaseIcms;
        this.vlBaseIcms = vlBaseIcms;
        changeSupport.firePropertyChange ("vlBaseIcms", oldValue, vlBaseIcms);
    }

    public void setVlBaseIcmsSubstituicao(Double vlBaseIcmsSubstituicao) {
	    Double oldValue = this.vlBaseIcmsSubstituicao;
	    this.vlBaseIcmsSubstituicao = vlBaseIcmsSubstituicao;
	    changeSupport.firePropertyChange ("vlBaseIcmsSubstituicao", oldValue, vlBaseIcmsSubstituicao);
	}
	
    public void setVlBaseImpostoRenda(Double vlBaseImpostoRenda) {
        Double oldValue = this.vlBaseImpostoRenda;
        this.vlBaseImpostoRenda = vlBaseImpostoRenda;
        changeSupport.firePropertyChange ("vlBaseImpostoRenda", oldValue, vlBaseImpostoRenda);
    }

    public void setVlBaseIssqn(Double vlBaseIssqn) {
        Double oldValue = this.vlBaseIssqn;
        this.vlBaseIssqn = vlBaseIssqn;
        changeSupport.firePropertyChange ("vlBaseIssqn", oldValue, vlBaseIssqn);
    }

    public void setVlBasePis(Double vlBasePis) {
	    Double oldValue = this.vlBasePis;
	    this.vlBasePis = vlBasePis;
	    changeSupport.firePropertyChange ("vlBasePis", oldValue, vlBasePis);
	}

    public void setVlCofins(Double vlCofins){ 
        Double oldValue = this.vlCofins;
        this.vlCofins = vlCofins; 
        changeSupport.firePropertyChange ("vlCofins", oldValue, vlCofins);
    }

    public void setVlConhecimento(Double vlConhecimento){
        Double oldValue = this.vlConhecimento;
        this.vlConhecimento = vlConhecimento;
        changeSupport.firePropertyChange ("vlConhecimento", oldValue, vlConhecimento);
    }

    public void setVlContribuicao(Double vlContribuicao) {
	    Double oldValue = this.vlContribuicao;
	    this.vlContribuicao = vlContribuicao;
	    changeSupport.firePropertyChange ("vlContribuicao", oldValue, vlContribuicao);
	}
    
    public void setVlCsll(Double vlCsll) {
        Double oldValue = this.vlCsll;
        this.vlCsll = vlCsll;
        changeSupport.firePropertyChange ("vlCsll", oldValue, vlCsll);
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo){
        Double oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange ("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }

	public void setVlDiferencaAliqIcms(Double vlDiferencaAliqIcms) {
		Double oldValue = this.vlDiferencaAliqIcms;
	       this.vlDiferencaAliqIcms = vlDiferencaAliqIcms;
	       changeSupport.firePropertyChange ("vlDiferencaAliqIcms", oldValue, vlDiferencaAliqIcms);
	}

	public void setVlFrete(Double vlFrete) {
        Double oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange ("vlFrete", oldValue, vlFrete);
    }

	public void setVlIcms(Double vlIcms) {
        Double oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange ("vlIcms", oldValue, vlIcms);
    }

	public void setVlIcmsConhecimento(Double vlIcmsConhecimento){
        Double oldValue = this.vlIcmsConhecimento;
        this.vlIcmsConhecimento = vlIcmsConhecimento;
        changeSupport.firePropertyChange ("vlIcmsConhecimento", oldValue, vlIcmsConhecimento);
    }

	public void setVlIcmsSubstituicao(Double vlIcmsSubstituicao){
        Double oldValue = this.vlIcmsSubstituicao;
        this.vlIcmsSubstituicao = vlIcmsSubstituicao;
        changeSupport.firePropertyChange ("vlIcmsSubstituicao", oldValue, vlIcmsSubstituicao);
    }

	public void setVlImpostoRenda(Double vlImpostoRenda) {
        Double oldValue = this.vlImpostoRenda;
        this.vlImpostoRenda = vlImpostoRenda;
        changeSupport.firePropertyChange ("vlImpostoRenda", oldValue, vlImpostoRenda);
    }

	public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange ("vlIndEconomico", oldValue, vlIndEconomico);
    }

	public void setVlInss(Double vlInss){
        Double oldValue = this.vlInss;
        this.vlInss = vlInss;
        changeSupport.firePropertyChange ("vlInss", oldValue, vlInss);
    }

	public void setVlIpi(Double vlIpi) {
        Double oldValue = this.vlIpi;
        this.vlIpi = vlIpi;
        changeSupport.firePropertyChange ("vlIpi", oldValue, vlIpi);
    }

	public void setVlIssqn(Double vlIssqn) {
        Double oldValue = this.vlIssqn;
        this.vlIssqn = vlIssqn;
        changeSupport.firePropertyChange ("vlIssqn", oldValue, vlIssqn);
    }

	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        Double oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        changeSupport.firePropertyChange ("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }

	public void setVlPis(Double vlPis){
        Double oldValue = this.vlPis;
        this.vlPis = vlPis;
        changeSupport.firePropertyChange ("vlPis", oldValue, vlPis);
    }

	/**
	 * A null argument becomes 0.0, so this setter never leaves the unit price null; the getter
	 * itself does no defaulting.
	 */
	public void setVlPrecoUnitario(Double vlPrecoUnitario){
	    	if (vlPrecoUnitario == null) {
	    		vlPrecoUnitario = new Double(0.0);
	    	}
	    	
	        Double oldValue = this.vlPrecoUnitario;
	        this.vlPrecoUnitario = vlPrecoUnitario;
	        changeSupport.firePropertyChange ("vlPrecoUnitario", oldValue, vlPrecoUnitario);
	    }

	public void setVlPrevidenciaRural(Double vlPrevidenciaRural){
        Double oldValue = this.vlPrevidenciaRural;
        this.vlPrevidenciaRural = vlPrevidenciaRural;
        changeSupport.firePropertyChange ("vlPrevidenciaRural", oldValue, vlPrevidenciaRural);
    }

	public void setVlSeguro(Double vlSeguro) {
        Double oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange ("vlSeguro", oldValue, vlSeguro);
    }

	public void setVlSestSenat(Double vlSestSenat) {
        Double oldValue = this.vlSestSenat;
        this.vlSestSenat = vlSestSenat;
        changeSupport.firePropertyChange ("vlSestSenat", oldValue, vlSestSenat);
    }

    /**
     * Alias of getVlItem, so a null item value is reported as zero.
     */
    public Double getVlMovimento() {
        return getVlItem();
    }

    /**
     * Two objects are equal only when both ids are non-null and match; two distinct instances
     * without ids are never equal, though an instance always equals itself through the reference
     * check.
     */
    public boolean equals (Object obj){
    if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ItemNotaFornecedorIdx)) {
            return false;
        }

        final ItemNotaFornecedorIdx castedObj = (ItemNotaFornecedorIdx) obj;

        if ( (this.idItemNotaFornecedorIdx != null) && (castedObj.getIdItemNotaFornecedorIdx() != null) )  {
			return this.idItemNotaFornecedorIdx.equals(castedObj.getIdItemNotaFornecedorIdx());
		} 
		return false;
    }

    /**
     * Reads ids through parametroIndexador, itemNotaFornecedor and its notaFornecedor, so all
     * three must be set before calling. The marker text shows that the value fields are left out
     * of the output on purpose.
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemNotaFornecedorIdx:");
        buffer.append(" idItemNotaFornecedorIdx: " + idItemNotaFornecedorIdx);
        buffer.append(" parametroIndexador.idParametroIndexador: " + parametroIndexador.getIdParametroIndexador());
        buffer.append(" itemNotaFornecedor.notaFornecedor.idNotaFornecedor: " + itemNotaFornecedor.getNotaFornecedor().getIdNotaFornecedor());
        buffer.append(" itemNotaFornecedor.sqItemNotaFornecedor: " + itemNotaFornecedor.getSqItemNotaFornecedor());
        buffer.append(" === DEMAIS ATRIBUTOS FORAM DESCONSIDERADOS === ");
        buffer.append(" dataStamp: " + dataStamp);
        buffer.append(" usuarioStamp: " + usuarioStamp);
        buffer.append("]");
		return buffer.toString();
    }

    /**
     * Built from the class name and the id only, matching equals: equal objects share an id and so
     * share a hash.
     */
    public int hashCode (){
	return BeanUtils.calculateHashcode(getClass().getName(), this.idItemNotaFornecedorIdx);
    }	

	/**
	 * Same value as getVlItem, null read as zero; the matching setter below skips rounding and
	 * events.
	 */
	public Double getVlTotalItem(){
		return getVlItem();
	}
	
	/**
	 * Computes the rural social security value as a percentage of the merchandise value, rounded
	 * to two places. Example: a merchandise value of 1000.00 and a percentage of 2.3 give 1000.00
	 * * 2.3 / 100 = 23.00. If the merchandise value is not above zero, there is no owning item, or
	 * its percentage is null or not above zero, the value is set to zero instead.
	 */
	public void calculePrevidenciaRural(){
		if (this.getVlMercadoria().doubleValue() > 0 
				&& this.itemNotaFornecedor != null 
				&& this.itemNotaFornecedor.getPePrevidenciaRural() != null
				&& this.itemNotaFornecedor.getPePrevidenciaRural() > 0) {
		    double vlPrevidencia = (this.getVlMercadoria().doubleValue() * this.itemNotaFornecedor.getPePrevidenciaRural() / 100);
			// Goes through the setter, so listeners see the new value.
			this.setVlPrevidenciaRural(DecimalUtil.roundDouble(vlPrevidencia,2)); 
	  }
		else { 
			this.setVlPrevidenciaRural(new Double(0));
		}	
	}
	
	/**
	 * Returns the unit price as stored, which is null only if neither setaValoresPadroes nor
	 * setVlPrecoUnitario has run.
	 */
	public Double getVlUnitario(){
		return getVlPrecoUnitario();
	}
	/**
	 * Builds the BigDecimal from the Double's string form, so 10.5 becomes exactly 10.5 and not
	 * the long binary expansion that new BigDecimal(double) would give.
	 */
	public BigDecimal getVlMercadoria(){
		  return new BigDecimal(getVlItem().toString());
	}

	/**
	 * Assigns the field directly, so unlike setVlItem the value is not rounded and listeners
	 * receive no event.
	 */
	public void setVlTotalItem(Double vlTotalItem){
		this.vlItem = vlTotalItem;
	}

	/**
	 * Adds vlDescontoAcrescimo and vlFrete to the item value as stored, e.g. 100.00 + (-5.00) +
	 * 10.00 = 105.00. Both are unboxed, so they must be non-null whenever vlItem is set; a null
	 * vlItem returns 0.0 without reading them.
	 */
	public Double getVlItemReal(){
		return vlItem != null ? vlItem.doubleValue() + vlDescontoAcrescimo.doubleValue() + vlFrete.doubleValue() : new Double(0).doubleValue();
	}

	/**
	 * Applies only when the owning item's nature has DmIcmsReduzido equal to "3"; the constant
	 * comes first in equals, so a null flag simply falls through to zero. In that case the item
	 * value is multiplied by the nature's ICMS reduction percentage through
	 * DecimalUtil.multiplicar with scale 2. The method reads itemNotaFornecedor and its item
	 * nature directly, so both must be set.
	 */
	public Number getVlReducaoBaseCalculo(){
        if ("3".equals(itemNotaFornecedor.getItemNatureza().getDmIcmsReduzido())){
            return DecimalUtil.multiplicar(this.getVlItem(),itemNotaFornecedor.getItemNatureza().getPeReducaoIcms(),2);
        } else {
	    return new Double(0);
        }
    }
	
	public void setVlBaseIpi(Double vlBaseIpi) {
	    Double oldValue = this.vlBaseIpi;
	    this.vlBaseIpi = vlBaseIpi;
	    changeSupport.firePropertyChange ("vlBaseIpi", oldValue, vlBaseIpi);
	}
	public Double getVlBaseIpi() {
		return vlBaseIpi;
	}

    /**
     * @return Returns the vlIeps.
     */
    public Double getVlIeps() {
        return vlIeps;
    }
    /**
     * @param vlIeps The vlIeps to set.
     */
    public void setVlIeps(Double vlIeps) {
        // The old value is kept as Object, which firePropertyChange accepts just the same as a
        // Double.
        Object oldValue = this.vlIeps;
        this.vlIeps = vlIeps;
        changeSupport.firePropertyChange ("vlIeps", oldValue, vlIeps);
        
    }
}
