/*
 * Holds four inheritance shares of a cost-lot movement: average cost, replacement price, last
 * purchase and fiscal. Each share is a fraction computed from an inherited and a non-inherited
 * movement value. The two-movement constructor fills all four through calcularPeHeranca, while
 * newHerancaCustoIntegradoZerada yields an instance with every share at zero. The id and share
 * setters notify registered PropertyChangeListeners through the shared changeSupport; the stamp
 * setters do not. Equality and hashing rest only on idMovimentoLoteCusto.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class HerancaCustoIntegrado implements Serializable  {

	private Long idMovimentoLoteCusto;
	private Double peHerancaCustoMedio;
	private Double peHerancaPrecoReposicao;
	private Double peHerancaUltimaCompra;
	private Double peHerancaFiscal;
	private Date dataStamp;
	private String usuarioStamp;
	
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * @param movimentoHerdado
	 * @param movimentoNaoHerdado
	 */
	public HerancaCustoIntegrado(MovimentoLoteCusto movimentoHerdado, MovimentoLoteCusto movimentoNaoHerdado) {
		// Each setter below fires a change event, but changeSupport was just created and has no
		// listeners yet, so these calls only store the values.
		this();
		setPeHerancaCustoMedio(calcularPeHeranca(movimentoHerdado.getValorCustoMedio(), movimentoNaoHerdado.getValorCustoMedio()));
		setPeHerancaPrecoReposicao(calcularPeHeranca(movimentoHerdado.getValorPrecoReposicao(), movimentoNaoHerdado.getValorPrecoReposicao()));
		setPeHerancaFiscal(calcularPeHeranca(movimentoHerdado.getValorFiscal(), movimentoNaoHerdado.getValorFiscal()));
		setPeHerancaUltimaCompra(calcularPeHeranca(movimentoHerdado.getValorUltimaCompra(), movimentoNaoHerdado.getValorUltimaCompra()));

	}	
	
	/**
	 * Returns the inherited part's share of the combined value at scale 16. For example, with 30
	 * inherited and 70 not inherited, the total from DecimalUtil is 100 and the result is 0.3.
	 */
	public Double calcularPeHeranca(BigDecimal valorHerdado, BigDecimal valorNaoHerdado) {
		// A missing inherited value means no share, so 0 is returned before any arithmetic.
		if (valorHerdado == null) { return Double.valueOf(0d);}
		
		Double total = DecimalUtil.somar(16, new Number[]{valorHerdado,valorNaoHerdado});
		// A zero total would make the division below undefined, so it returns 0 instead.
		if (total.equals(Double.valueOf(0d))) { return Double.valueOf(0d);}
		
		Double peHeranca = DecimalUtil.dividir(valorHerdado, total, 16);
		return peHeranca;
	}

	public HerancaCustoIntegrado() {
		super();
	}

	/**
	 * @param listener
	 */
	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}



	/**
	 * @param listener
	 */
	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}



	/**
	 * @return idMovimentoLoteCusto
	 */
	public Long getIdMovimentoLoteCusto() {
		return idMovimentoLoteCusto;
	}



	/**
	 * @param idMovimentoLoteCusto
	 */
	public void setIdMovimentoLoteCusto(Long idMovimentoLoteCusto) {
		// The old value is captured before assignment so listeners receive both.
		// PropertyChangeSupport sends no event when old and new are equal and non-null.
		Object oldValue = this.idMovimentoLoteCusto;
		this.idMovimentoLoteCusto = idMovimentoLoteCusto;
		changeSupport.firePropertyChange("idMovimentoLoteCusto",oldValue,idMovimentoLoteCusto);
	}



	/**
	 * @return peHerancaCustoMedio
	 */
	public Double getPeHerancaCustoMedio() {
		return peHerancaCustoMedio;
	}



	/**
	 * @param peHerancaCustoMedio
	 */
	public void setPeHerancaCustoMedio(Double peHerancaCustoMedio) {
		Object oldValue = this.peHerancaCustoMedio;
		this.peHerancaCustoMedio = peHerancaCustoMedio;
		changeSupport.firePropertyChange("peHerancaCustoMedio",oldValue,peHerancaCustoMedio);
	}



	/**
	 * @return peHerancaPrecoReposicao
	 */
	public Double getPeHerancaPrecoReposicao() {
		return peHerancaPrecoReposicao;
	}



	/**
	 * @param peHerancaPrecoReposicao
	 */
	public void setPeHerancaPrecoReposicao(Double peHerancaPrecoReposicao) {
		Object oldValue = this.peHerancaPrecoReposicao;
		this.peHerancaPrecoReposicao = peHerancaPrecoReposicao;
		changeSupport.firePropertyChange("peHerancaPrecoReposicao",oldValue,peHerancaPrecoReposicao);
	}



	/**
	 * @return peHerancaUltimaCompra
	 */
	public Double getPeHerancaUltimaCompra() {
		return peHerancaUltimaCompra;
	}



	/**
	 * @param peHerancaUltimaCompra
	 */
	public void setPeHerancaUltimaCompra(Double peHerancaUltimaCompra) {
		Object oldValue = this.peHerancaUltimaCompra;
		this.peHerancaUltimaCompra = peHerancaUltimaCompra;
		changeSupport.firePropertyChange("peHerancaUltimaCompra",oldValue,peHerancaUltimaCompra);
	}



	/**
	 * @return peHerancaFiscal
	 */
	public Double getPeHerancaFiscal() {
		return peHerancaFiscal;
	}



	/**
	 * @param peHerancaFiscal
	 */
	public void setPeHerancaFiscal(Double peHerancaFiscal) {
		Object oldValue = this.peHerancaFiscal;
		this.peHerancaFiscal = peHerancaFiscal;
		changeSupport.firePropertyChange("peHerancaFiscal",oldValue,peHerancaFiscal);
	}



	/**
	 * @return dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}



	/**
	 * @param dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		// Unlike the id and share setters, the stamp setters fire no change event.
		this.dataStamp = dataStamp;
	}



	/**
	 * @return usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}



	/**
	 * @param usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (!(obj instanceof HerancaCustoIntegrado)) {
			return false;
		} else {
			HerancaCustoIntegrado castedObj = (HerancaCustoIntegrado) obj;
			// Two instances with a null id are never equal unless they are the same reference, so
			// unsaved objects stay distinct in collections.
			if (this.getIdMovimentoLoteCusto() != null && castedObj.getIdMovimentoLoteCusto() != null) {
				return this.getIdMovimentoLoteCusto().equals(castedObj.getIdMovimentoLoteCusto());
			} else {
				return false;
			}
		}
	}
	
	
	@Override
	public int hashCode() {
		// Built from the class name and the id, matching equals, which also depends only on the
		// id.
		return BeanUtils.calculateHashcode(getClass().getName(), getIdMovimentoLoteCusto());
	}
	
	/**
	 * Lists the id and the four shares; the stamps are left out.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HerancaCustoIntegrado [idMovimentoLoteCusto=");
		builder.append(idMovimentoLoteCusto);
		builder.append(", peHerancaCustoMedio=");
		builder.append(peHerancaCustoMedio);
		builder.append(", peHerancaPrecoReposicao=");
		builder.append(peHerancaPrecoReposicao);
		builder.append(", peHerancaUltimaCompra=");
		builder.append(peHerancaUltimaCompra);
		builder.append(", peHerancaFiscal=");
		builder.append(peHerancaFiscal);
		builder.append("]");
		return builder.toString();
	}
	/**
	 * Returns an instance with no id and all four shares set to 0 rather than null, so readers of
	 * the shares get numbers.
	 */
	public static HerancaCustoIntegrado newHerancaCustoIntegradoZerada() {
		HerancaCustoIntegrado heranca = new HerancaCustoIntegrado();
		heranca.setPeHerancaCustoMedio(Double.valueOf(0));
		heranca.setPeHerancaPrecoReposicao(Double.valueOf(0));
		heranca.setPeHerancaUltimaCompra(Double.valueOf(0));
		heranca.setPeHerancaFiscal(Double.valueOf(0));
		
		return heranca;
	}
	
	

}
