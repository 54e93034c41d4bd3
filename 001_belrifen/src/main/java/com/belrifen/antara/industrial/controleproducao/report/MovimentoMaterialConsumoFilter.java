/*
 * Holds the criteria for a material-consumption movement report as a bound JavaBean. These cover
 * the company, code lists for structures, products and machines, a list of movement ids, a
 * LocalDate range, a situation, a summary-or-detail choice and two output units of measure. Each
 * setter stores its value first and then fires a PropertyChangeEvent named after the property, so
 * a listener that calls the getter sees the new value. There is no constructor and no derived
 * getter, so every field starts null and is returned exactly as it was set.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.SituacaoMovimentoMaterialConsumoEnum;
import com.belrifen.antara.enums.nfe.ResumoDetalheEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoMaterialConsumoFilter implements Serializable
{

    private Empresa empresa;
    /**
     * The code and id lists are plain strings kept exactly as given, and this class does not check
     * their format.
     */
    private String cdsEstruturasGerenciais;
    private String cdsProdutos;
    private String cdsMaquinas;
    private String idsMovimentosMateriaisConsumos;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * dmSituacao and dmResumoDetalhe stay null until they are set, and nothing here picks a
     * default.
     */
    private SituacaoMovimentoMaterialConsumoEnum dmSituacao;
    private ResumoDetalheEnum dmResumoDetalhe;

    /**
     * The principal and gerencial output units are stored separately, and no conversion between
     * them happens here.
     */
    private UnidadeMedida unidadeMedidaPrincipalSaida;

    private UnidadeMedida unidadeMedidaGerencialSaida;

    /**
     * Each instance has its own support object with this filter as the event source, so listeners
     * added to one filter never hear another filter's changes.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getIdsMovimentosMateriaisConsumos()
    {
        return idsMovimentosMateriaisConsumos;
    }

    /**
     * PropertyChangeSupport fires no event when the old and new values are equal and non-null, so
     * setting the same id list twice notifies only once.
     */
    public void setIdsMovimentosMateriaisConsumos(String idsMovimentosMateriaisConsumos)
    {
        Object oldValue = this.idsMovimentosMateriaisConsumos;
        this.idsMovimentosMateriaisConsumos = idsMovimentosMateriaisConsumos;
        changeSupport.firePropertyChange("idsMovimentosMateriaisConsumos", oldValue, this.idsMovimentosMateriaisConsumos);
    }

    public Empresa getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public LocalDate getDtFinal()
    {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal)
    {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    public LocalDate getDtInicial()
    {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial)
    {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public SituacaoMovimentoMaterialConsumoEnum getDmSituacao()
    {
        return dmSituacao;
    }

    /**
     * Because the event carries the old value, a listener can tell which situation was replaced,
     * and it gets a null old value on the first assignment.
     */
    public void setDmSituacao(SituacaoMovimentoMaterialConsumoEnum dmSituacao)
    {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }

    public String getCdsEstruturasGerenciais()
    {
        return cdsEstruturasGerenciais;
    }

    public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais)
    {
        Object oldValue = this.cdsEstruturasGerenciais;
        this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
        changeSupport.firePropertyChange("cdsEstruturasGerenciais", oldValue, this.cdsEstruturasGerenciais);
    }

    public String getCdsProdutos()
    {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos)
    {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, this.cdsProdutos);
    }

    public String getCdsMaquinas()
    {
        return cdsMaquinas;
    }

    public void setCdsMaquinas(String cdsMaquinas)
    {
        Object oldValue = this.cdsMaquinas;
        this.cdsMaquinas = cdsMaquinas;
        changeSupport.firePropertyChange("cdsMaquinas", oldValue, this.cdsMaquinas);
    }

    public UnidadeMedida getUnidadeMedidaPrincipalSaida()
    {
        return unidadeMedidaPrincipalSaida;
    }

    public void setUnidadeMedidaPrincipalSaida(UnidadeMedida unidadeMedidaPrincipalSaida)
    {
        Object oldValue = this.unidadeMedidaPrincipalSaida;
        this.unidadeMedidaPrincipalSaida = unidadeMedidaPrincipalSaida;
        changeSupport.firePropertyChange("unidadeMedidaPrincipalSaida", oldValue, this.unidadeMedidaPrincipalSaida);
    }

    public UnidadeMedida getUnidadeMedidaGerencialSaida()
    {
        return unidadeMedidaGerencialSaida;
    }

    public void setUnidadeMedidaGerencialSaida(UnidadeMedida unidadeMedidaGerencialSaida)
    {
        Object oldValue = this.unidadeMedidaGerencialSaida;
        this.unidadeMedidaGerencialSaida = unidadeMedidaGerencialSaida;
        changeSupport.firePropertyChange("unidadeMedidaGerencialSaida", oldValue, this.unidadeMedidaGerencialSaida);
    }

    public ResumoDetalheEnum getDmResumoDetalhe()
    {
        return dmResumoDetalhe;
    }

    /**
     * This setter follows the same order as the others, storing the value and then firing, so
     * listeners bound to dmResumoDetalhe read the new choice.
     */
    public void setDmResumoDetalhe(ResumoDetalheEnum dmResumoDetalhe)
    {
        Object oldValue = this.dmResumoDetalhe;
        this.dmResumoDetalhe = dmResumoDetalhe;
        changeSupport.firePropertyChange("dmResumoDetalhe", oldValue, this.dmResumoDetalhe);
    }
}
