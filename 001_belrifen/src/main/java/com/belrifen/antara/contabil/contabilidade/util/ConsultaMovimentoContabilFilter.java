/*
 * A bound bean of criteria: a date range, several code strings, an amount range, an
 * IndiceEconomico, a company string and a DecimalFormat. Each setter saves the old value, assigns
 * the new one, and then fires a change event named after the field through the shared
 * changeSupport. Listeners must be added through addPropertyChangeListener on the current support.
 * Replacing the support with setChangeSupport leaves them behind.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;

public class ConsultaMovimentoContabilFilter implements Serializable
{
    /**
     * All criteria start null; what an unset criterion means to a query is decided by the code
     * that reads the filter.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdOrigemContabil;
    private String cdContaContabil;
    private String cdOrigemSistema;
    private String cdDebitoCredito;
    private String cdSugestaContabil;
    private LocalDate dtExportacao;
    private String cdHistorico;
    private String cdEfetivado;
    private String nrPreLancamento;
    private String txComplemento;
    private String cdUsuario;
    private Double vlLancamentoDe;
    private Double vlLancamentoAte;
    private IndiceEconomico inec;
    private String cdsEmpresas;

    /**
     * Created with this filter as the event source, so each event's getSource returns the filter.
     * PropertyChangeSupport is serializable and writes out only the listeners that are themselves
     * serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Uses the default locale's separators: 1234.5 formats as "1,234.50" under a US locale and as
     * "1.234,50" under Brazilian Portuguese.
     */
    private DecimalFormat format =
            new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));

    public PropertyChangeSupport getChangeSupport()
    {
        return changeSupport;
    }

    /**
     * The event goes through the new support, so only listeners already attached to it hear it;
     * listeners on the old support are not copied over. A null argument fails on the fire call
     * after the field has already been replaced.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport)
    {
        PropertyChangeSupport oldChangeSupport = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldChangeSupport, changeSupport);
    }

    /**
     * Registers for all properties; the property names in events match the field names, such as
     * "dtInicial" or "vlLancamentoAte".
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial()
    {
        return dtInicial;
    }

    /**
     * PropertyChangeSupport skips the event when old and new values are equal and non-null, so
     * setting the same date twice notifies once; two nulls still fire.
     */
    public void setDtInicial(LocalDate dtInicial)
    {
        LocalDate oldDtInicial = this.dtInicial;
        this.dtInicial = dtInicial;
        // The field is assigned before firing, so a listener calling the getter from its handler
        // already sees the new value.
        changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
    }

    public LocalDate getDtFinal()
    {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal)
    {
        LocalDate oldDtFinal = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
    }

    public String getCdOrigemContabil()
    {
        return cdOrigemContabil;
    }

    public void setCdOrigemContabil(String cdOrigemContabil)
    {
        String oldCdOrigemContabil = this.cdOrigemContabil;
        this.cdOrigemContabil = cdOrigemContabil;
        changeSupport.firePropertyChange("cdOrigemContabil", oldCdOrigemContabil,
                                         cdOrigemContabil);
    }

    public String getCdContaContabil()
    {
        return cdContaContabil;
    }

    public void setCdContaContabil(String cdContaContabil)
    {
        String oldCdContaContabil = this.cdContaContabil;
        this.cdContaContabil = cdContaContabil;
        changeSupport.firePropertyChange("cdContaContabil", oldCdContaContabil,
                                         cdContaContabil);
    }

    public String getCdOrigemSistema()
    {
        return cdOrigemSistema;
    }

    public void setCdOrigemSistema(String cdOrigemSistema)
    {
        String oldCdOrigemSistema = this.cdOrigemSistema;
        this.cdOrigemSistema = cdOrigemSistema;
        changeSupport.firePropertyChange("cdOrigemSistema", oldCdOrigemSistema,
                                         cdOrigemSistema);
    }

    public String getCdDebitoCredito()
    {
        return cdDebitoCredito;
    }

    public void setCdDebitoCredito(String cdDebitoCredito)
    {
        String oldCdDebitoCredito = this.cdDebitoCredito;
        this.cdDebitoCredito = cdDebitoCredito;
        changeSupport.firePropertyChange("cdDebitoCredito", oldCdDebitoCredito,
                                         cdDebitoCredito);
    }

    public String getCdSugestaContabil()
    {
        return cdSugestaContabil;
    }

    public void setCdSugestaContabil(String cdSugestaContabil)
    {
        String oldCdSugestaContabil = this.cdSugestaContabil;
        this.cdSugestaContabil = cdSugestaContabil;
        changeSupport.firePropertyChange("cdSugestaContabil", oldCdSugestaContabil,
                                         cdSugestaContabil);
    }

    public LocalDate getDtExportacao()
    {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao)
    {
        LocalDate oldDtExportacao = this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao", oldDtExportacao, dtExportacao);
    }

    public String getCdHistorico()
    {
        return cdHistorico;
    }

    public void setCdHistorico(String cdHistorico)
    {
        String oldCdHistorico = this.cdHistorico;
        this.cdHistorico = cdHistorico;
        changeSupport.firePropertyChange("cdHistorico", oldCdHistorico, cdHistorico);
    }

    public String getCdEfetivado()
    {
        return cdEfetivado;
    }

    public void setCdEfetivado(String cdEfetivado)
    {
        String oldCdEfetivado = this.cdEfetivado;
        this.cdEfetivado = cdEfetivado;
        changeSupport.firePropertyChange("cdEfetivado", oldCdEfetivado, cdEfetivado);
    }

    public String getTxComplemento()
    {
        return txComplemento;
    }

    public void setTxComplemento(String txComplemento)
    {
        String oldTxComplemento = this.txComplemento;
        this.txComplemento = txComplemento;
        changeSupport.firePropertyChange("txComplemento", oldTxComplemento, txComplemento);
    }

    public String getCdUsuario()
    {

        return cdUsuario;
    }

    public void setCdUsuario(String cdUsuario)
    {
        String oldCdUsuario = this.cdUsuario;
        this.cdUsuario = cdUsuario;
        changeSupport.firePropertyChange("cdUsuario", oldCdUsuario, cdUsuario);
    }

    /**
     * DecimalFormat equality compares pattern and symbols, so replacing the format with an equal
     * one fires no event.
     */
    public void setFormat(DecimalFormat format)
    {
        DecimalFormat oldFormat = this.format;
        this.format = format;
        changeSupport.firePropertyChange("format", oldFormat, format);
    }

    public DecimalFormat getFormat()
    {
        return format;
    }

    /**
     * Lower bound of the amount range; nothing here requires it to be at most vlLancamentoAte, and
     * either bound may be null on its own.
     */
    public void setVlLancamentoDe(Double vlLancamentoDe)
    {
        Double oldVlLancamentoDe = this.vlLancamentoDe;
        this.vlLancamentoDe = vlLancamentoDe;
        changeSupport.firePropertyChange("vlLancamentoDe", oldVlLancamentoDe,
                                         vlLancamentoDe);
    }

    public Double getVlLancamentoDe()
    {
        return vlLancamentoDe;
    }

    public void setVlLancamentoAte(Double vlLancamentoAte)
    {
        Double oldVlLancamentoAte = this.vlLancamentoAte;
        this.vlLancamentoAte = vlLancamentoAte;
        changeSupport.firePropertyChange("vlLancamentoAte", oldVlLancamentoAte,
                                         vlLancamentoAte);
    }

    public Double getVlLancamentoAte()
    {
        return vlLancamentoAte;
    }

    /**
     * The IndiceEconomico is kept by reference, and its equals method decides whether the change
     * event fires.
     */
    public void setInec(IndiceEconomico inec)
    {
        IndiceEconomico oldInec = this.inec;
        this.inec = inec;
        changeSupport.firePropertyChange("inec", oldInec, inec);
    }

    public IndiceEconomico getInec()
    {
        return inec;
    }

    public void setNrPreLancamento(String nrPreLancamento)
    {
        String oldNrPreLancamento = this.nrPreLancamento;
        this.nrPreLancamento = nrPreLancamento;
        changeSupport.firePropertyChange("nrPreLancamento", oldNrPreLancamento,
                                         nrPreLancamento);
    }

    public String getNrPreLancamento()
    {
        return nrPreLancamento;
    }

    /**
     * Stored as one string; its content is neither parsed nor checked here.
     */
    public void setCdsEmpresas(String cdsEmpresas)
    {
        String oldCdsEmpresas = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldCdsEmpresas, cdsEmpresas);
    }

    public String getCdsEmpresas()
    {
        return cdsEmpresas;
    }
}
