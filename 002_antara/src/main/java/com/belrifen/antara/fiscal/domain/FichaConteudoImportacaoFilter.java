/*
 * Holds search criteria for FCI entries: a date range, product, FtEspessuraItem, a ValorFCI and a
 * FichaConteudoImportacao. Each setter stores its value and then fires a java.beans change event
 * under the field's name, so bound views update; listeners can only be registered for all
 * properties at once.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FichaConteudoImportacaoFilter implements Serializable
{
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Produto produto;
	private FtEspessuraItem ftEspessuraItem;
	private ValorFCI valorFCI;
	private FichaConteudoImportacao fichaConteudoImportacao;
	/**
	 * PropertyChangeSupport skips an event when old and new values are non-null and equal, so
	 * setting the same value twice notifies once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.removePropertyChangeListener(listener);
	}
	
	public LocalDate getDtInicial()
	{
		return dtInicial;
	}

	/**
	 * No check ties dtInicial to dtFinal here; the setters accept any pair, null included.
	 */
	public void setDtInicial(LocalDate dtInicial)
	{
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal()
	{
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal)
	{
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public FtEspessuraItem getFtEspessuraItem()
	{
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem)
	{
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	public void setProduto(Produto produto)
	{
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	public Produto getProduto()
	{
		return produto;
	}


	public ValorFCI getValorFCI()
	{
		return valorFCI;
	}


	/**
	 * Stored as given; this class does not read or combine ValorFCI with the other criteria.
	 */
	public void setValorFCI(ValorFCI valorFCI)
	{
		Object oldValue = this.valorFCI;
		this.valorFCI = valorFCI;
		changeSupport.firePropertyChange("valorFCI", oldValue, valorFCI);
	}

	public FichaConteudoImportacao getFichaConteudoImportacao()
	{
		return fichaConteudoImportacao;
	}

	/**
	 * Holds a whole FichaConteudoImportacao as a criterion, alongside the separate produto and
	 * FtEspessuraItem fields, which are not kept in step with it.
	 */
	public void setFichaConteudoImportacao(FichaConteudoImportacao fichaConteudoImportacao)
	{
		Object oldValue = this.fichaConteudoImportacao;
		this.fichaConteudoImportacao = fichaConteudoImportacao;
		changeSupport.firePropertyChange("fichaConteudoImportacao", oldValue, fichaConteudoImportacao);
	}
}
