/*
 * Bean for one FCI entry: product, FtEspessuraItem, period, unit value, imported percentage, id
 * and the user and date stamps. Every setter fires a java.beans change event; setting the unit
 * value or the percentage also fires one for the derived vlParcImportado, so a listener bound to
 * that name refreshes although no setter for it exists.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class FichaConteudoImportacao implements Serializable
{
	private Integer idFichaConteudoImportacao;
	private Date dataStamp;
	private String usuarioStamp;
	private LocalDate periodo;
	private Produto produto;
	private FtEspessuraItem ftEspessuraItem;
	private Double vlUnitario;
	private Double peImportado;
	
	/**
	 * Starting both values at zero lets getVlParcImportado compute at once; the product
	 * constructor leaves them null, so there it returns 0 until both are set.
	 */
	public FichaConteudoImportacao()
	{
		this.vlUnitario = 0d;
		this.peImportado = 0d;
	}
	
	public FichaConteudoImportacao(Produto produtoEncomenda)
	{
		this.produto = produtoEncomenda;
	}

	/**
	 * Initialized before either constructor body runs, despite being declared after them.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.addPropertyChangeListener(listener);
	}

	
	/**
	 * Lets a listener subscribe to one name only, for example vlParcImportado.
	 */
	public void addPropertyChangeListener(String propertyName, java.beans.PropertyChangeListener listener)
	{
	    changeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.removePropertyChangeListener(listener);
	}	
	
	public void removePropertyChangeListener(String propertyName, java.beans.PropertyChangeListener listener)
	{
	    changeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	public void setProduto (Produto produto)
	{
		Object oldValue = this.produto;
		this.produto = produto;
		// Changing the product fires no vlParcImportado event, since the derived value does not
		// use it.
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	public void setVlUnitario(Double vlUnitario)
	{
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
		// The old value is always passed as 0d, and PropertyChangeSupport drops an event whose old
		// and new values are equal, so no vlParcImportado event fires when the new product is 0.0,
		// e.g. while peImportado is still null.
		changeSupport.firePropertyChange("vlParcImportado", 0d, getVlParcImportado());
	}

	public void setPeImportado(Double peImportado)
	{
		Object oldValue = this.peImportado;
		this.peImportado = peImportado;
		changeSupport.firePropertyChange("peImportado", oldValue, peImportado);
		changeSupport.firePropertyChange("vlParcImportado", 0d, getVlParcImportado());
	}

	public Produto getProduto()
	{
		return produto;
	}
	
	public Double getVlUnitario()
	{
		return vlUnitario;
	}
	
	public Double getPeImportado()
	{
		return peImportado;
	}
	
	public void setIdFichaConteudoImportacao(Integer idFichaConteudoImportacao)
	{
		Object oldValue = this.idFichaConteudoImportacao;
		this.idFichaConteudoImportacao = idFichaConteudoImportacao;
		changeSupport.firePropertyChange("idFichaConteudoImportacao", oldValue, idFichaConteudoImportacao);
	}

	public Integer getIdFichaConteudoImportacao()
	{
		return idFichaConteudoImportacao;
	}
	
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp()
	{
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp)
	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp)
	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem)
	{
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	public FtEspessuraItem getFtEspessuraItem()
	{
		return ftEspessuraItem;
	}

	public LocalDate getPeriodo()
	{
		return periodo;
	}

	public void setPeriodo(LocalDate periodo)
	{
		Object oldValue = this.periodo;
		this.periodo = periodo;
		changeSupport.firePropertyChange("periodo", oldValue, periodo);
	}
	
	/**
	 * Both values must be non-null, else 0d; e.g. peImportado 2 and vlUnitario 5 give 10, computed
	 * by DecimalUtil.multiplicar with 3 as its first argument.
	 */
	public Double getVlParcImportado()
	{
		if (getPeImportado() != null && getVlUnitario() != null)
			return DecimalUtil.multiplicar(3, getPeImportado(), getVlUnitario());
		else
			return 0d;
	}
}
