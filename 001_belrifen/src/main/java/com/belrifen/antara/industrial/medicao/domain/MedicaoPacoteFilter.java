/*
 * Holds a mutable set of nullable selection values (domain references, enums, Joda dates, plain
 * strings and a package number) and has no logic beyond storing them. Every setter except
 * setDmSituacao saves the previous field value, assigns the new one and then fires a
 * PropertyChangeEvent through the shared changeSupport, so listeners hear of a change only after
 * it has taken effect. No constructor is declared, so every field starts as null. equals and
 * hashCode are inherited, so two filters match only when they are the same instance.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.enums.MedicaoEncerramento;
import com.belrifen.antara.enums.SemQuebraAnimalUbicacao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe que representa o BO MedicaoPacoteFilter.
 */
public class MedicaoPacoteFilter
	implements Serializable
{
    /**
     * This pair is kept apart from the ubicacao field further down. Setting any one of the three
     * never changes the other two.
     */
    private DetalheCaracteristica ubicacaoOld;
    private DetalheCaracteristica ubicacaoNew;

    /**
     * Attribute para controlar os observers para mudanças.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Método para adicionar Observers aos setters da clase.
     * @param l Listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        // PropertyChangeSupport ignores a null listener. A listener added twice is notified twice
        // for each change.
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Método para remover Observers dos setters da clase.
     * @param l Listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        // This removes one registration only. A listener that was added twice keeps getting events
        // until it is removed a second time.
        changeSupport.removePropertyChangeListener(l);
    }

    public DetalheCaracteristica getUbicacaoOld()
    {
        return ubicacaoOld;
    }

    public void setUbicacaoOld(DetalheCaracteristica oldValue)
    {
        // Despite its name, the parameter oldValue is the incoming value, and the local old holds
        // the previous field value. The event therefore carries (previous, new), as in every other
        // setter.
        Object old = ubicacaoOld;
        this.ubicacaoOld = oldValue;
        // No event is fired when old and new are equal by equals and both non-null. Setting the
        // same DetalheCaracteristica twice notifies nobody the second time, while going from null
        // to null does fire.
        changeSupport.firePropertyChange("ubicacaoOld", old, oldValue);
    }

    public DetalheCaracteristica getUbicacaoNew()
    {
        return ubicacaoNew;
    }

    public void setUbicacaoNew(DetalheCaracteristica valueNew)
    {
        Object old = ubicacaoNew;
        this.ubicacaoNew = valueNew;
        changeSupport.firePropertyChange("ubicacaoNew", old, valueNew);
    }

    private Empresa empresa;

    public Empresa getEmpresa()
	{
		return this.empresa;
	}

	/**
	 * The caller's reference is stored as is. If that Empresa object is mutable, later changes to
	 * it show through here without any event.
	 */
	public void setEmpresa(Empresa empresa)
	{
        Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	private OrdemProducao ordemProducao;

	public OrdemProducao getOrdemProducao()
	{
		return this.ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao)
	{
        Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	private LocalDate dtInicial;

	public LocalDate getDtInicial()
	{
		return this.dtInicial;
	}

	/**
	 * Nothing here checks that dtInicial is on or before dtFinal. Either date may stay null, and
	 * both are LocalDate values with no time of day or zone.
	 */
	public void setDtInicial(LocalDate dtInicial)
	{
        Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	private LocalDate dtFinal;

	public LocalDate getDtFinal()
	{
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal)
	{
        Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	private String dmTipoData;

	public String getDmTipoData()
	{
		return this.dmTipoData;
	}

	public void setDmTipoData(String dmTipoData)
	{
        Object oldValue = this.dmTipoData;
		this.dmTipoData = dmTipoData;
		changeSupport.firePropertyChange("dmTipoData", oldValue, dmTipoData);
	}
	private MedicaoEncerramento dmPeriodo;

	public MedicaoEncerramento getDmPeriodo()
	{
		return this.dmPeriodo;
	}

	public void setDmPeriodo(MedicaoEncerramento dmPeriodo)
	{
        Object oldValue = this.dmPeriodo;
		this.dmPeriodo = dmPeriodo;
		changeSupport.firePropertyChange("dmPeriodo", oldValue, dmPeriodo);
	}
	private DetalheCaracteristica artigo;

	public DetalheCaracteristica getArtigo()
	{
		return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo)
	{
        Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	private DetalheCaracteristica cor;

	public DetalheCaracteristica getCor()
	{
		return this.cor;
	}

	public void setCor(DetalheCaracteristica cor)
	{
        Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}
	private DetalheCaracteristica animal;

	public DetalheCaracteristica getAnimal()
	{
		return this.animal;
	}

	public void setAnimal(DetalheCaracteristica animal)
	{
        Object oldValue = this.animal;
		this.animal = animal;
		changeSupport.firePropertyChange("animal", oldValue, animal);
	}
	private DetalheCaracteristica ubicacao;

	public DetalheCaracteristica getUbicacao()
	{
		return this.ubicacao;
	}

	public void setUbicacao(DetalheCaracteristica ubicacao)
	{
        Object oldValue = this.ubicacao;
		this.ubicacao = ubicacao;
		changeSupport.firePropertyChange("ubicacao", oldValue, ubicacao);
	}
	private SimNao dmFaturado;

	public SimNao getDmFaturado()
	{
		return this.dmFaturado;
	}

	public void setDmFaturado(SimNao dmFaturado)
	{
        Object oldValue = this.dmFaturado;
		this.dmFaturado = dmFaturado;
		changeSupport.firePropertyChange("dmFaturado", oldValue, dmFaturado);
	}
	private SemQuebraAnimalUbicacao dmTipoRelatorio;

	public SemQuebraAnimalUbicacao getDmTipoRelatorio()
	{
		return this.dmTipoRelatorio;
	}

	public void setDmTipoRelatorio(SemQuebraAnimalUbicacao dmTipoRelatorio)
	{
        Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	private String dmSituacao;

	/**
	 * Unlike the other setters, this one fires no change event. Listeners are never told when
	 * dmSituacao changes.
	 */
	public void setDmSituacao(String dmSituacao)
	{
		this.dmSituacao = dmSituacao;

	}
	public String getDmSituacao()
	{
		return this.dmSituacao;
	}

	/**
	 * The cds fields are stored exactly as given. No parsing, trimming or validation happens in
	 * this class, so their format is left to whoever sets and reads them.
	 */
	private String cdsMedidoras;

	public String getCdsMedidoras()
	{
		return this.cdsMedidoras;
	}

	public void setCdsMedidoras(String cdsMedidoras)
	{
        Object oldValue = this.cdsMedidoras;
		this.cdsMedidoras = cdsMedidoras;
		changeSupport.firePropertyChange("cdsMedidoras", oldValue, cdsMedidoras);
	}
	private String cdsClasses;

	public String getCdsClasses()
	{
		return this.cdsClasses;
	}

	public void setCdsClasses(String cdsClasses)
	{
        Object oldValue = this.cdsClasses;
		this.cdsClasses = cdsClasses;
		changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
	}
	private String cdsTamanhos;

	public String getCdsTamanhos()
	{
		return this.cdsTamanhos;
	}

	public void setCdsTamanhos(String cdsTamanhos)
	{
        Object oldValue = this.cdsTamanhos;
		this.cdsTamanhos = cdsTamanhos;
		changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanhos);
	}
	private String cdsEspessuras;

	public String getCdsEspessuras()
	{
		return this.cdsEspessuras;
	}

	public void setCdsEspessuras(String cdsEspessuras)
	{
        Object oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessuras;
		changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
	}
	private String cdsTurnos;

	public String getCdsTurnos()
	{
		return this.cdsTurnos;
	}

	public void setCdsTurnos(String cdsTurnos)
	{
        Object oldValue = this.cdsTurnos;
		this.cdsTurnos = cdsTurnos;
		changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
	}
	private Integer nrPacote;

	public Integer getNrPacote()
	{
		return this.nrPacote;
	}

	/**
	 * Integer values are compared with equals, not identity. If nrPacote already holds 7, calling
	 * setNrPacote(7) with a different Integer instance fires nothing. Changing from 7 to null
	 * fires one event with old 7 and new null.
	 */
	public void setNrPacote(Integer nrPacote)
	{
        Object oldValue = this.nrPacote;
		this.nrPacote = nrPacote;
		changeSupport.firePropertyChange("nrPacote", oldValue, nrPacote);
	}
	private String cdsEstadosPeles;

	public String getCdsEstadosPeles()
	{
		return cdsEstadosPeles;
	}

	/**
	 * The parameter named string is the new value. The event still passes the previous
	 * cdsEstadosPeles as the old value, in the same order as the other setters.
	 */
	public void setCdsEstadosPeles(String string)
	{
        Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = string;
		changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, string);
	}
}
