/*
 * Links a commission customer movement to a cash flow value, with user and date stamps. Each
 * setter fires a property change to the listeners registered through the shared
 * PropertyChangeSupport. Identity rests only on idMovtoComissaoFluxo, so equals and hashCode
 * ignore the linked objects and the stamps.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MovimentoComissaoFluxo implements Serializable
{
	private Integer idMovtoComissaoFluxo;
	private ValorFluxo valorFluxo;
	private MovimentoClienteComissao movimentoClienteComissao;
	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport=new PropertyChangeSupport(this);

	/**
	 * Only listeners for all properties can be registered, since this class has no per-property
	 * overload.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
	   changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
	  changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMovtoComissaoFluxo()
	{
		return idMovtoComissaoFluxo;
	}

	public void setIdMovtoComissaoFluxo(Integer idMovtoComissaoFluxo)
	{
		// The old value is read before the assignment so the event carries both values. Setting
		// the same non-null id again fires nothing.
		Integer oldValue=this.idMovtoComissaoFluxo;
		this.idMovtoComissaoFluxo=idMovtoComissaoFluxo;
		changeSupport.firePropertyChange("idMovtoComissaoFluxo",oldValue,idMovtoComissaoFluxo);
	}

	public ValorFluxo getValorFluxo()
	{
		return valorFluxo;
	}

	public void setValorFluxo(ValorFluxo valorFluxo)
	{
		ValorFluxo oldValue=this.valorFluxo;
		this.valorFluxo=valorFluxo;
		changeSupport.firePropertyChange("valorFluxo",oldValue,valorFluxo);
	}

	public MovimentoClienteComissao getMovimentoClienteComissao()
	{
		return movimentoClienteComissao;
	}

	public void setMovimentoClienteComissao(MovimentoClienteComissao movimentoClienteComissao)
	{
		MovimentoClienteComissao oldValue=this.movimentoClienteComissao;
		this.movimentoClienteComissao=movimentoClienteComissao;
		changeSupport.firePropertyChange("movimentoClienteComissao",oldValue,movimentoClienteComissao);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldValue=this.dataStamp;
		this.dataStamp=dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue=this.usuarioStamp;
		this.usuarioStamp=usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	/**
	 * Built from the class name and the id only, which matches equals, since equals also looks at
	 * nothing but the id.
	 */
	@Override
	public int hashCode()
  	{
	    return BeanUtils.calculateHashcode(getClass().getName(),idMovtoComissaoFluxo);
  	}


	@Override
	public boolean equals(Object o)
  	{
	    if (this == o) return true;
	    if (o == null) return false;

	    // instanceof also accepts subclasses, so a subclass instance with the same id compares
	    // equal.
	    if (!(o instanceof MovimentoComissaoFluxo)) return false;
    	MovimentoComissaoFluxo castedObj=(MovimentoComissaoFluxo)o;

	    // Objects with no id are never equal to each other, so two distinct instances without ids
	    // differ. Only a reference compared with itself passes the first check.
	    if (idMovtoComissaoFluxo == null || castedObj.getIdMovtoComissaoFluxo() == null) return false;

		return idMovtoComissaoFluxo.equals(castedObj.getIdMovtoComissaoFluxo());
  	}


	/**
	 * Prints the id and the stamps only; the cash flow value and the commission movement are left
	 * out.
	 */
	@Override
	public String toString()
  	{
	    StringBuffer buffer=new StringBuffer();

	    buffer.append("[MovimentoComissaoFluxo:");
		    buffer.append(" idMovtoComissaoFluxo: ");
		    buffer.append(idMovtoComissaoFluxo);
		    buffer.append(" dataStamp: ");
		    buffer.append(dataStamp);
		    buffer.append(" usuarioStamp: ");
		    buffer.append(usuarioStamp);
		    buffer.append("]");

		return buffer.toString();
  	}
}
