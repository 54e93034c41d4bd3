/*
 * Holds one amount of a tax assessment together with its keys (company, period sequence, text, tax
 * and debit/credit codes), the related objects, a text name and an audit stamp of date and user.
 * Each setter stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, so registered listeners see every change. The code fields and the object
 * fields (for example cdEmpresa and empresa) are set separately, and setting one never updates the
 * other. Equality depends only on the five codes, and the hash only on the company code.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.util.Date;

public class ValorApuracao
    implements java.io.Serializable
{
    /**
     * Built with this bean as the event source, so listeners receive events whose source is this
     * ValorApuracao; every setter below fires through this one instance.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * A listener added here receives events for every property, since the setters fire only named
     * events and no per-property registration is offered.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    private Integer idValorApuracao;

    /**
     * One of the five codes that equals compares; null here makes equals return false against any
     * other instance.
     */
    private Integer cdImposto;

    private Empresa empresa;

    /**
     * The only field that feeds hashCode, and one of the five keys in equals; it is not kept in
     * step with the empresa object.
     */
    private Integer cdEmpresa;

    private Integer sqPeriodoApuracao;

    private PeriodoApuracao periodoApuracao;

    private Imposto imposto;

    private TextoApuracao textoApuracao;

    private Integer cdTextoApuracao;

    /**
     * Compared with String.equals in equals, so the match is case-sensitive.
     */
    private String dmDebitoCredito;

    /**
     * The assessed amount; it takes no part in equals or hashCode, so two instances with the same
     * keys and different amounts are equal.
     */
    private Double vlApuracao;

    private String nmTextoApuracao;

    private Date dataStamp;

    private String usuarioStamp;

    private AjusteDocumentoFiscal ajusteDocumentoFiscal;

    public ValorApuracao()
    {

    }

    public Integer getIdValorApuracao()
    {
        return idValorApuracao;
    }

    /**
     * The old value is read before the field is overwritten so the event can carry both values;
     * PropertyChangeSupport sends no event when old and new are equal and both non-null.
     */
    public void setIdValorApuracao(Integer idValorApuracao)
    {
        Object oldValue = this.idValorApuracao;
        this.idValorApuracao = idValorApuracao;
        changeSupport.firePropertyChange("idValorApuracao", oldValue, idValorApuracao);
    }

    public Integer getCdImposto()
    {
        return cdImposto;
    }

    public void setCdImposto(Integer cdImposto)
    {
        Integer oldValue = this.cdImposto;
        this.cdImposto = cdImposto;
        changeSupport.firePropertyChange("cdImposto", oldValue, cdImposto);
    }

    public Integer getCdEmpresa()
    {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa)
    {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Empresa getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getSqPeriodoApuracao()
    {
        return sqPeriodoApuracao;
    }

    public void setSqPeriodoApuracao(Integer sqPeriodoApuracao)
    {
        Integer oldValue = this.sqPeriodoApuracao;
        this.sqPeriodoApuracao = sqPeriodoApuracao;
        changeSupport.firePropertyChange("sqPeriodoApuracao", oldValue, sqPeriodoApuracao);
    }

    public PeriodoApuracao getPeriodoApuracao()
    {
        return periodoApuracao;
    }

    public void setPeriodoApuracao(PeriodoApuracao periodoApuracao)
    {
        PeriodoApuracao oldValue = this.periodoApuracao;
        this.periodoApuracao = periodoApuracao;
        changeSupport.firePropertyChange("periodoApuracao", oldValue, periodoApuracao);
    }

    public Imposto getImposto()
    {
        return imposto;
    }

    public void setImposto(Imposto imposto)
    {
        Imposto oldValue = this.imposto;
        this.imposto = imposto;
        changeSupport.firePropertyChange("imposto", oldValue, imposto);
    }

    public TextoApuracao getTextoApuracao()
    {
        return textoApuracao;
    }

    public void setTextoApuracao(TextoApuracao textoApuracao)
    {
        TextoApuracao oldValue = this.textoApuracao;
        this.textoApuracao = textoApuracao;
        changeSupport.firePropertyChange("textoApuracao", oldValue, textoApuracao);
    }

    public Integer getCdTextoApuracao()
    {
        return cdTextoApuracao;
    }

    public void setCdTextoApuracao(Integer cdTextoApuracao)
    {
        Integer oldValue = this.cdTextoApuracao;
        this.cdTextoApuracao = cdTextoApuracao;
        changeSupport.firePropertyChange("cdTextoApuracao", oldValue, cdTextoApuracao);
    }

    public String getDmDebitoCredito()
    {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(String dmDebitoCredito)
    {
        String oldValue = this.dmDebitoCredito;
        this.dmDebitoCredito = dmDebitoCredito;
        changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
    }

    public Double getVlApuracao()
    {
        return vlApuracao;
    }

    public void setVlApuracao(Double vlApuracao)
    {
        Double oldValue = this.vlApuracao;
        this.vlApuracao = vlApuracao;
        changeSupport.firePropertyChange("vlApuracao", oldValue, vlApuracao);
    }

    public String getNmTextoApuracao()
    {
        return nmTextoApuracao;
    }

    public void setNmTextoApuracao(String nmTextoApuracao)
    {
        String oldValue = this.nmTextoApuracao;
        this.nmTextoApuracao = nmTextoApuracao;
        changeSupport.firePropertyChange("nmTextoApuracao", oldValue, nmTextoApuracao);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public AjusteDocumentoFiscal getAjusteDocumentoFiscal()
    {
        return ajusteDocumentoFiscal;
    }

    /**
     * Unlike the other object fields, this reference has no matching code field, and it takes no
     * part in equals.
     */
    public void setAjusteDocumentoFiscal(AjusteDocumentoFiscal ajusteDocumentoFiscal)
    {
        Object oldValue = this.ajusteDocumentoFiscal;
        this.ajusteDocumentoFiscal = ajusteDocumentoFiscal;
        changeSupport.firePropertyChange("ajusteDocumentoFiscal", oldValue, ajusteDocumentoFiscal);
    }

    /**
     * Built from the class name and cdEmpresa only, which stays consistent with equals because
     * equal instances always share a non-null cdEmpresa. All values of one company fall into the
     * same hash bucket, and changing cdEmpresa while the bean is in a hash collection would leave
     * it in the wrong bucket.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(this.getClass().getName(), cdEmpresa);
    }

    public boolean equals(Object obj)
    {
        // A reference compared with itself is equal even when all its keys are null, which the
        // null-key check below would otherwise reject.
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // instanceof also accepts subclasses of ValorApuracao.
        if (!(obj instanceof ValorApuracao))
        {
            return false;
        }
        else
        {
            ValorApuracao castedObj = (ValorApuracao) obj;

            // If any of the five keys is null on either side the result is false, so two different
            // instances that both lack cdImposto are never equal, even if every other key matches.
            if (cdEmpresa == null || castedObj.getCdEmpresa() == null || sqPeriodoApuracao == null
                || castedObj.getSqPeriodoApuracao() == null || cdTextoApuracao == null
                || castedObj.getCdTextoApuracao() == null || cdImposto == null || castedObj.getCdImposto() == null
                || dmDebitoCredito == null || castedObj.getDmDebitoCredito() == null)
            {
                return false;
            }

            // All five keys must match. For example, company 1, period 3, text 10, tax 2 and "D"
            // is not equal to the same keys with "C".
            return (cdEmpresa.equals(castedObj.cdEmpresa) && sqPeriodoApuracao.equals(castedObj.getSqPeriodoApuracao())
                && cdTextoApuracao.equals(castedObj.getCdTextoApuracao()) && cdImposto.equals(castedObj.getCdImposto()) && dmDebitoCredito
                .equals(castedObj.getDmDebitoCredito()));
        }
    }

    /**
     * Only the period, text, debit/credit, amount, name and stamp fields are printed; the company
     * and tax codes, the id and the related objects are left out, so two lines can look the same
     * for values of different companies.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ValorApuracao:");
        buffer.append(" sqPeriodoApuracao: ");
        buffer.append(sqPeriodoApuracao);
        buffer.append(" cdTextoApuracao: ");
        buffer.append(cdTextoApuracao);
        buffer.append(" dmDebitoCredito: ");
        buffer.append(dmDebitoCredito);
        buffer.append(" vlApuracao: ");
        buffer.append(vlApuracao);
        buffer.append(" nmTextoApuracao: ");
        buffer.append(nmTextoApuracao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }

}
