/*
 * A bean of reference valuations for one stock movement. Each setter announces its change through
 * a shared PropertyChangeSupport, so registered listeners see the old and new values. Identity
 * rests on idMovimentoEstoqueMoeda alone: equals compares ids, and hashCode is derived from the
 * class name and the id. The copy constructor duplicates part of the state. getVlReposicaoTotal
 * and getVlUltimaCompraTotal turn unit reference prices into totals by multiplying by the linked
 * movement's quantity.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Representa valores de referencia para um movimento do estoques considerando valores de 
 * custo de reposição, ultima compra, indices economicos de referencia e valor de movimento.
 */
public class MovimentoEstoqueMoeda implements Serializable
{
	private MovimentoEstoque movimentoEstoque;

	private String usuarioStamp;

	private Date dataStamp;

	private Double vlIndEconomico;

	private Double vlReposicao;

	private Double vlUltimaCompra;
	
	private ParametroIndexador parametroIndexador;
	
	private Integer idMovimentoEstoqueMoeda;
	
	private Double vlMovimento;
		
	private Double valorCustoIntegradoMedio;
	
	private Double valorCustoIntegradoPrecoReposicao;
	
	private Double valorCustoIntegradoUltimaCompra;
	
	private Double vlUnitario;
	
	/**
	 * One support object per instance, with this bean as the event source; a new instance,
	 * including a copy, starts with no listeners. Under java.beans, no event fires when the old
	 * and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
    public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}

	/**
	 * Every setter follows the same order: keep the old value, assign the new one, then fire. A
	 * listener that reads the bean during the event therefore already sees the new value.
	 */
	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		MovimentoEstoque oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
		changeSupport.firePropertyChange( "movimentoEstoque",  oldValue,  movimentoEstoque );
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp",  oldValue,  usuarioStamp );
		
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp",  oldValue,  dataStamp );
		
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange( "vlIndEconomico",  oldValue,  vlIndEconomico );
		
	}

	public Double getVlReposicao() {
		return vlReposicao;
	}

	public void setVlReposicao(Double vlReposicao) {
		Double oldValue = this.vlReposicao;
		this.vlReposicao = vlReposicao;
		changeSupport.firePropertyChange( "vlReposicao",  oldValue,  vlReposicao );
		
	}

	public Double getVlUltimaCompra() {
		return vlUltimaCompra;
	}

	public void setVlUltimaCompra(Double vlUltimaCompra) {
		Double oldValue = this.vlUltimaCompra;
		this.vlUltimaCompra = vlUltimaCompra;
		changeSupport.firePropertyChange( "vlUltimaCompra",  oldValue,  vlUltimaCompra );
		
	}
	
	/**
	 * Not copied by the copy constructor and not included in toString.
	 */
	public Double getValorCustoIntegradoMedio() {
		return valorCustoIntegradoMedio;
	}

	public void setValorCustoIntegradoMedio(Double valorCustoIntegradoMedio) {
		Double oldValue = this.valorCustoIntegradoMedio;
		this.valorCustoIntegradoMedio = valorCustoIntegradoMedio;
		changeSupport.firePropertyChange( "valorCustoIntegradoMedio",  oldValue,  valorCustoIntegradoMedio );
	}

	public Double getValorCustoIntegradoPrecoReposicao() {
		return valorCustoIntegradoPrecoReposicao;
	}

	public void setValorCustoIntegradoPrecoReposicao(
			Double valorCustoIntegradoPrecoReposicao) {
		Double oldValue = this.valorCustoIntegradoPrecoReposicao;
		this.valorCustoIntegradoPrecoReposicao = valorCustoIntegradoPrecoReposicao;
		changeSupport.firePropertyChange( "valorCustoIntegradoPrecoReposicao",  oldValue,  valorCustoIntegradoPrecoReposicao );
	}

	public Double getValorCustoIntegradoUltimaCompra() {
		return valorCustoIntegradoUltimaCompra;
	}

	public void setValorCustoIntegradoUltimaCompra(
			Double valorCustoIntegradoUltimaCompra) {
		Double oldValue = this.valorCustoIntegradoUltimaCompra;
		this.valorCustoIntegradoUltimaCompra = valorCustoIntegradoUltimaCompra;
		changeSupport.firePropertyChange( "valorCustoIntegradoUltimaCompra",  oldValue,  valorCustoIntegradoUltimaCompra );
	}

	public ParametroIndexador getParametroIndexador()
	{
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador)
	{
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange( "parametroIndexador",  oldValue,  parametroIndexador );
	}

	public Integer getIdMovimentoEstoqueMoeda()
	{
		return idMovimentoEstoqueMoeda;
	}

	public void setIdMovimentoEstoqueMoeda(Integer idMovimentoEstoqueMoeda)
	{
		Integer oldValue = this.idMovimentoEstoqueMoeda;
		this.idMovimentoEstoqueMoeda = idMovimentoEstoqueMoeda;
		changeSupport.firePropertyChange( "idMovimentoEstoqueMoeda",  oldValue,  idMovimentoEstoqueMoeda );
	}

	public Double getVlMovimento()
	{
		return vlMovimento;
	}

	public void setVlMovimento(Double vlMovimento)
	{
		Double oldValue = this.vlMovimento;
		this.vlMovimento = vlMovimento;
		changeSupport.firePropertyChange( "vlMovimento",  oldValue,  vlMovimento );
		
	}
	
	/**
	 * Also left out of the copy constructor and of toString.
	 */
	public Double getVlUnitario()
	{
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario)
	{
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange( "vlUnitario",  oldValue,  vlUnitario );
		
	}

	/**
	 * Checks identity first, then compares ids. If either side has a null id the result is false,
	 * so two unsaved beans are equal only when they are the same object.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		else if (o == null) {
			return false;
		}
		if (!(o instanceof MovimentoEstoqueMoeda)) return false;
		MovimentoEstoqueMoeda castedObj = (MovimentoEstoqueMoeda)o;
		if (idMovimentoEstoqueMoeda == null || castedObj.getIdMovimentoEstoqueMoeda() == null) {
			return false;
		} else {
			return idMovimentoEstoqueMoeda.equals(castedObj.getIdMovimentoEstoqueMoeda());
		}
	}

	/**
	 * Hash comes from the class name and id only, matching the id-based equals. A bean whose id
	 * changes after it is placed in a hash-based collection can no longer be found there by
	 * lookup.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idMovimentoEstoqueMoeda);
	}

	/**
	 * Lists the id, vlMovimento, the three reference values and the stamps. The linked movement
	 * and indexer are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoEstoqueMoeda:");
		buffer.append(" idMovimentoEstoqueMoeda: ");
		buffer.append(this.idMovimentoEstoqueMoeda);
		buffer.append(" vlMovimento: ");
		buffer.append(this.vlMovimento);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);
		buffer.append(" vlReposicao: ");
		buffer.append(this.vlReposicao);
		buffer.append(" vlUltimaCompra: ");
		buffer.append(this.vlUltimaCompra);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public MovimentoEstoqueMoeda() {
	}

	/**
	 * Shallow copy: the movement and indexer references are shared with the source, and the three
	 * valorCustoIntegrado fields and vlUnitario stay null. Fields are assigned directly, so no
	 * change events fire.
	 */
	public MovimentoEstoqueMoeda(MovimentoEstoqueMoeda movimentoMoeda) {
		this.movimentoEstoque = movimentoMoeda.getMovimentoEstoque();
		this.usuarioStamp = movimentoMoeda.getUsuarioStamp();
		this.dataStamp = movimentoMoeda.getDataStamp();
		this.vlIndEconomico = movimentoMoeda.getVlIndEconomico();
		this.vlReposicao = movimentoMoeda.getVlReposicao();
		this.vlUltimaCompra = movimentoMoeda.getVlUltimaCompra();
		this.parametroIndexador = movimentoMoeda.getParametroIndexador();
		this.idMovimentoEstoqueMoeda = movimentoMoeda.getIdMovimentoEstoqueMoeda();
		this.vlMovimento = movimentoMoeda.getVlMovimento();
	}

	/**
	 * A null unit price gives 0; otherwise the result is quantity times price, with scale passed
	 * to DecimalUtil.multiplicar. Example: quantity 10 and vlReposicao 2.5 give 25.0. With no
	 * linked movement the quantity is 0, so the product is 0.
	 */
	public Double getVlReposicaoTotal(int scale) {
		
		if (this.getVlReposicao() == null) {
			return 0D;
		} else {
			Double qtMovimentoEstoque = this.getQtMovimentoEstoque();
			return DecimalUtil.multiplicar(scale, qtMovimentoEstoque, this.getVlReposicao());
		}
	}
	
	/**
	 * Same rule as getVlReposicaoTotal, applied to vlUltimaCompra.
	 */
	public Double getVlUltimaCompraTotal(int scale) {
		
		if (this.getVlUltimaCompra() == null) {
			return 0D;
		} else {
			Double qtMovimentoEstoque = this.getQtMovimentoEstoque();
			return DecimalUtil.multiplicar(scale, qtMovimentoEstoque, this.getVlUltimaCompra());
		}
	}

	/**
	 * Returns the linked movement's quantity as a double, or 0 when no movement is linked.
	 */
	private Double getQtMovimentoEstoque() {
		return this.getMovimentoEstoque() != null ? this.getMovimentoEstoque().getQtMovimento().doubleValue() : 0D; 
	}
}
