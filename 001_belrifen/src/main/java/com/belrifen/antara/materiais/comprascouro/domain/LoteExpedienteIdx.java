/*
 * Holds one lot's values under one indexing parameter, persisted through the Hibernate mapping
 * tags, and each setter sends a PropertyChangeEvent to the registered listeners. The derived
 * getters treat missing values as zero and build on each other. getPrecoRC subtracts the
 * manufacturing cost from the sale tariff. getPrecoReg raises the unit price per square foot by
 * the lot's breakage percentage. getValorRendimentoCompra takes their difference, and
 * getPeRendimentoCompra expresses that difference as a percentage of the tariff.
 * getVlDespesaPorTipo reaches through the lot to its expediente to find this lot's share of an
 * expense. Equality and hash rest on the database id alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Valores indexados de um lote do expediente.
 * @hibernate.class table="expediente_despacho_importacao_idx"
 */
public class LoteExpedienteIdx implements Serializable,InterfaceIdx { 

	private static final long serialVersionUID = 1L;

	private Integer idLoteExpedienteIdx;
	private LoteExpediente loteExpediente;
	private ParametroIndexador parametroIndexador;
	private Double vlCustoFabricacao;
    private Double vlPrecoVendaRc;
    private Double vlUnitario;
    private Double vlUnitarioPeles;
	private Double vlUnitarioPesQuad;
	private Double vlIndEconomico;
	private Double vlRendimentoCompraPele;
	private Double vlTotal;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Made for each instance. PropertyChangeSupport sends no event when the old and new values are
	 * equal and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener( PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener( PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * @hibernate.id column="id_expediente_despacho_importacao_idx" generator-class="native"
	 */
	public Integer getIdLoteExpedienteIdx() {
		return idLoteExpedienteIdx;
	}
	/**
	 * The id also drives hashCode and equals, so assigning it changes the hash of an instance that
	 * is already held in a hashed collection.
	 */
	public void setIdLoteExpedienteIdx(Integer newVal) {
		Integer old = idLoteExpedienteIdx;
		this.idLoteExpedienteIdx = newVal;
		changeSupport.firePropertyChange("idLoteExpedienteIdx", old,newVal);	
	}
	/**
	 * @hibernate.many-to-one fetch="select" insert="true" update="true" 
	 * cascade="none" access="property" column="id_parametro_indexador" 
	 * class="com.belrifen.antara.geral.domain.ParametroIndexador"
	 */
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}
	public void setParametroIndexador(ParametroIndexador newVal){
		ParametroIndexador old = parametroIndexador;
		this.parametroIndexador = newVal;
		changeSupport.firePropertyChange("parametroIndexador",old,newVal);
	}
	public Double getVlCustoFabricacao() {
		return this.vlCustoFabricacao;
	}
	public void setVlCustoFabricacao(Double newVal) {
		Double old = this.vlCustoFabricacao;
		this.vlCustoFabricacao = newVal;
		changeSupport.firePropertyChange("vlCustoFabricacao", old,newVal);	
	}
	/**
	 * @hibernate.many-to-one fetch="select" insert="true" update="true" 
	 * cascade="none" access="property" column="id_lote_expediente" 
	 * class="com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente"
	 */
	public LoteExpediente getLoteExpediente() {
		return this.loteExpediente;
	}
	public void setLoteExpediente(LoteExpediente newVal){
		LoteExpediente old = this.loteExpediente;
		this.loteExpediente = newVal;
		changeSupport.firePropertyChange("loteExpediente",old,newVal);
	}
	/**
	 * @hibernate.property column="usuario_stamp" length="15" not-null="false" unique="false"
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String newVal) {
		String old = this.usuarioStamp;
		this.usuarioStamp = newVal;
		changeSupport.firePropertyChange("usuarioStamp", old,newVal);	
	}
    public Double getVlPrecoVendaRc() {
        return vlPrecoVendaRc;
    }
    public void setVlPrecoVendaRc(Double newVal) {
        Double old = this.vlPrecoVendaRc;
        this.vlPrecoVendaRc = newVal;
        changeSupport.firePropertyChange("vlPrecoVendaRc", old,newVal);    
    }
    public Double getVlUnitario() {
        return this.vlUnitario;
    }
    public void setVlUnitario(Double newVal) {
        Double old = this.vlUnitario;
        this.vlUnitario = newVal;
        changeSupport.firePropertyChange("vlUnitario", old,newVal);    
    }
    public Double getVlUnitarioPeles() {
        return this.vlUnitarioPeles;
    }
    public void setVlUnitarioPeles(Double newVal) {
        Double old = this.vlUnitarioPeles;
        this.vlUnitarioPeles = newVal;
        changeSupport.firePropertyChange("vlUnitarioPeles", old,newVal);    
    }
	public Double getVlUnitarioPesQuad() {
		return this.vlUnitarioPesQuad;
	}
	public void setVlUnitarioPesQuad(Double newVal) {
		Double old = this.vlUnitarioPesQuad;
		this.vlUnitarioPesQuad = newVal;
		changeSupport.firePropertyChange("vlUnitarioPesQuad", old,newVal);	
	}
	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}
	public void setVlIndEconomico(Double newVal) {
		Double old = this.vlIndEconomico;
		this.vlIndEconomico = newVal;
		changeSupport.firePropertyChange("vlIndEconomico", old,newVal);	
	}
	public Double getVlRendimentoCompraPele() {
		return this.vlRendimentoCompraPele;
	}
	public void setVlRendimentoCompraPele(Double newVal) {
		Double old = this.vlRendimentoCompraPele;
		this.vlRendimentoCompraPele = newVal;
		changeSupport.firePropertyChange("vlRendimentoCompraPele", old,newVal);	
	}
	/**
	 * @hibernate.property column="data_stamp" length="19" not-null="false" unique="false"
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date newVal) {
		Date old = this.dataStamp;
		this.dataStamp = newVal;
		changeSupport.firePropertyChange("dataStamp", old,newVal);	
	}
	/**
	 * % Rendimento de Compra - Conforme Tarifa de Venda de Tabela
	 */
	public Double getPeRendimentoCompra() {
		// A null tariff counts as zero, and a zero tariff returns 0.00 without computing the
		// yield. A nonzero tariff calls getValorRendimentoCompra, which throws
		// NullPointerException when the lot is missing. For example, a yield value of 9.5 on a
		// tariff of 30 gives 9.5*100/30 = 31.67.
		double tarifaVenda=(getVlPrecoVendaRc()==null)?0:getVlPrecoVendaRc();
		return (tarifaVenda!=0)?(getValorRendimentoCompra()*100)/tarifaVenda:0.00;		
	}
	/**
	 * Pes quadrados do lote
	 */
	public Double getPesQuad() {
		// A missing square footage on the lot counts as zero. A missing lot throws
		// NullPointerException here.
		return (getLoteExpediente().getQtPesQuadrados()==null)?new Double(0):getLoteExpediente().getQtPesQuadrados();
	}
	/**
	 * Rendimento de Compra
	 */
	public Double getPrecoRC() {
		// A null cost or tariff counts as zero, so a tariff of 30 with no cost gives 30. With a
		// cost of 8 the result is 22.
		double custoFabricacao=(getVlCustoFabricacao()==null?0:getVlCustoFabricacao());
		double tarifaVenda=(getVlPrecoVendaRc()==null?0:getVlPrecoVendaRc());
		double precoRC=tarifaVenda-custoFabricacao;
		return new Double(precoRC);	
	}
	/**
	 * Custo Real = Preco Regulamentar 
	 */
	public Double getPrecoReg() {
		double precoCompra=(getVlUnitarioPesQuad()==null?0:getVlUnitarioPesQuad());
		// The breakage percentage comes from the lot; a null percentage counts as zero, which
		// makes the factor 1.
		double regMedida=(getLoteExpediente().getPeQuebraMetragem()==null?0:getLoteExpediente().getPeQuebraMetragem());
		// The square footage cancels out, so this is the unit price divided by (1 - breakage/100).
		// For example, 10.0 with 20% breakage gives 12.5. A breakage of 100% returns 0.00 instead
		// of dividing.
		double fatorReg=(100-regMedida)/100;
		double precoReg=(fatorReg!=0)?precoCompra/fatorReg:0.00;
		return new Double(precoReg);		
	}
	/**
	 * Valor do Rendimento de Compra = Preco RC - Preco Regulamentar
	 */
	public Double getValorRendimentoCompra() {
		// This depends on both derived prices, and getPeRendimentoCompra depends on it.
		double valorRendimentoCompra=getPrecoRC()-getPrecoReg();
    	// Continuing the examples, a precoRC of 22 minus a precoReg of 12.5 gives 9.5. The result
    	// can be negative when the regulated price exceeds precoRC.
    	return new Double(valorRendimentoCompra);
	}
	public Double getVlTotal() {
		return this.vlTotal;
	}
	public void setVlTotal(Double newVal)  {
		Double old = this.vlTotal;
		this.vlTotal = newVal;
		changeSupport.firePropertyChange("vlTotal", old,newVal);
	}
	
	/**
	 * Built only from the class name and the id, so instances with the same id share a hash even
	 * when their other fields differ.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),idLoteExpedienteIdx);
	}
	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. An instance with
	 * no id equals only itself, so unsaved instances are never merged in sets.
	 */
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if(!(obj instanceof LoteExpedienteIdx)) {
			return false;
		}
		LoteExpedienteIdx castedObj = (LoteExpedienteIdx) obj;
		if(getIdLoteExpedienteIdx() != null && (castedObj.getIdLoteExpedienteIdx() != null)) {
			return getIdLoteExpedienteIdx().equals(castedObj.getIdLoteExpedienteIdx());
		} else {
			return false;
		}
	}
	/**
	 * Lists the scalar fields and stamps but not the lot or the parameter, so it never walks into
	 * associated objects. vlRendimentoCompraPele and vlTotal are not included.
	 */
	public String toString() {
	StringBuffer buffer = new StringBuffer();
	buffer.append("[LoteExpedienteIdx:")
	    .append(" idLoteExpedienteIdx: ")
        .append(idLoteExpedienteIdx)
        .append(" vlCustoFabricacao: ")
        .append(vlCustoFabricacao)
        .append(" vlPrecoVendaRc: ")
        .append(vlPrecoVendaRc)
        .append(" vlUnitario: ")
        .append(vlUnitario)
        .append(" vlUnitarioPeles: ")
        .append(vlUnitarioPeles)
		.append(" vlUnitarioPesQuad: ")
		.append(vlUnitarioPesQuad)
		.append(" vlIndEconomico: ")
		.append(vlIndEconomico)
		.append(" dataStamp: ")
		.append(dataStamp)
		.append(" usuarioStamp: ")
		.append(usuarioStamp)
		.append("]");
		return buffer.toString();
	}
	public Double getVlMovimento() {
		// Always null here, so callers of getVlMovimento must handle a null result.
		return null;
	}
	
	/**
	 * The three cost types return vlUnitarioPeles, which may itself be null; any other type
	 * returns 0. A null type throws NullPointerException at the switch.
	 */
	public Double getValorLote(TipoValorCusto tipoCustoProduto) {
		switch (tipoCustoProduto) {
			case CUSTO_MEDIO:
			case VALOR_REPOSICAO:
			case VALOR_ULTIMA_COMPRA:
				return getVlUnitarioPeles();
			default:
				return new Double(0);
		}
	}
	
	/**
	 * Parcela da despesa do expediente do tipo informado que cabe a este lote,
	 * conforme o percentual de participacao do lote no valor do expediente.
	 */
	public Double getVlDespesaPorTipo(TipoDespesaExpedienteEnum tipoDespesa) {
		// Any exception in the chain is turned into 0.0 rather than thrown. That covers a missing
		// parameter, lot or expediente, and any failure inside the called methods.
		try {
			IndiceEconomico indiceEconomico = getParametroIndexador().getIndiceEconomico();
			Double percentualLoteExpediente = getLoteExpediente().getPercentualDeParticipacaoNoValorDoExpediente(indiceEconomico);
			Double vlDespesa = getLoteExpediente().getExpediente().getVlDespesaPorTipo(indiceEconomico, tipoDespesa);
			// Multiplies the lot's participation, taken for the parameter's economic index, by the
			// expediente's expense of the given type for that same index.
			return DecimalUtil.multiplicar(4, new Number[]{percentualLoteExpediente, vlDespesa});
		}
		catch(Exception e) {
			return 0.0;
		}
	}

}
