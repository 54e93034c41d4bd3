/*
 * Holds the criteria for a valued stock movement query: company, date range, location, product and
 * product group codes, economic index, valuation type and grouping mode. Each setter stores the
 * new value and then fires a PropertyChangeEvent named after the property, so listeners added
 * through addPropertyChangeListener see every change. All of these events go through the
 * PropertyChangeSupport created in the constructor. getPeriodo renders the two dates as a readable
 * range.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MovimentoEstoqueCouroValorizadoCustoIntegradoFilter implements Serializable
{

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdLocalizacao;
    private String cdProduto;
    private String cdGrupoProduto;
    private IndiceEconomico indiceEconomico;
    /**
     * The chosen valuation type; the filter only stores it and does not interpret it.
     */
    private TipoValorCusto tipoValorizacao;
    /**
     * The grouping mode; its enum supplies both a short code and a localized label.
     */
    private MovimentoEstoqueCouroValorizadoCustoIntegradoQuebraEnum tipoQuebra;
    /**
     * Event source for every setter; it is built with this filter as the event source, so
     * listeners receive this object from getSource().
     */
    private PropertyChangeSupport changeSupport;
    
    /**
     * The support must exist before any setter runs, because each setter dereferences
     * changeSupport unconditionally.
     */
    public MovimentoEstoqueCouroValorizadoCustoIntegradoFilter ()
    {
        this.changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * A listener added here is called by every setter with the property name string, such as
     * "dtInicial", plus the old and new values.
     */
    public void addPropertyChangeListener (PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener (PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa ()
    {
        return this.empresa;
    }

    public void setEmpresa (Empresa empresa)
    {
        // The old value is read before the assignment so the event can carry both states.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial ()
    {
        return this.dtInicial;
    }

    public void setDtInicial (LocalDate dtInicial)
    {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal ()
    {
        return dtFinal;
    }

    public void setDtFinal (LocalDate dtFinal)
    {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdLocalizacao ()
    {
        return this.cdLocalizacao;
    }

    public void setCdLocalizacao (String cdLocalizacao)
    {
        Object oldValue = this.cdLocalizacao;
        this.cdLocalizacao = cdLocalizacao;
        changeSupport.firePropertyChange("cdLocalizacao", oldValue, cdLocalizacao);
    }

    public String getCdProduto ()
    {
        return this.cdProduto;
    }

    public void setCdProduto (String cdProduto)
    {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getCdGrupoProduto ()
    {
        return this.cdGrupoProduto;
    }

    public void setCdGrupoProduto (String cdGrupoProduto)
    {
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    public TipoValorCusto getTipoValorizacao ()
    {
        return tipoValorizacao;
    }

    public void setTipoValorizacao (TipoValorCusto tipoValorizacao)
    {
        Object oldValue = this.tipoValorizacao;
        this.tipoValorizacao = tipoValorizacao;
        changeSupport.firePropertyChange("tipoValorizacao", oldValue, tipoValorizacao);
    }

    public MovimentoEstoqueCouroValorizadoCustoIntegradoQuebraEnum getTipoQuebra ()
    {
        return tipoQuebra;
    }

    public void setTipoQuebra (MovimentoEstoqueCouroValorizadoCustoIntegradoQuebraEnum tipoQuebra)
    {
        Object oldValue = this.tipoQuebra;
        this.tipoQuebra = tipoQuebra;
        changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
    }

    public PropertyChangeSupport getChangeSupport ()
    {
        return this.changeSupport;
    }

    /**
     * The event is fired on the new support object, so listeners registered on the previous one no
     * longer hear anything after the swap. A null argument throws NullPointerException at the fire
     * call.
     */
    public void setChangeSupport (PropertyChangeSupport changeSupport)
    {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }
    
    /**
     * Prints both dates in Joda's short date style for the default locale, with the localized
     * "ATE" message between them. For example, the result looks like "<start> <ATE text> <end>",
     * with single spaces around the message.
     */
    public String getPeriodo()
    {
        StringBuilder builder = new StringBuilder();

        builder.append (DateTimeFormat.shortDate ().print(getDtInicial()));
        builder.append (" ").append (DefaultMessages.get ("ATE")).append (" ");
        builder.append (DateTimeFormat.shortDate ().print(getDtFinal()));

        return builder.toString();
    }

    public IndiceEconomico getIndiceEconomico()
    {        
        return indiceEconomico;
    }

    /**
     * This setter was added after the others but follows the same pattern: it fires
     * "indiceEconomico" with the old and new index.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico)
    {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }   
}
