/*
 * Holds one outgoing fiscal note with its header data, its items, export complements and
 * accumulated-credit data, and reports every property change to registered listeners. Each setter
 * saves the old value, stores the new one, then fires an event named after the field through the
 * shared changeSupport. The totals (document value, ICMS, IPI, PIS, COFINS, gross merchandise) are
 * not stored: each call walks itensSaidasEscritas and adds one item value at a time at four
 * decimal places, so the item list must be set before any total is read. Equality and hashing rest
 * on idNotaSaidaEscrita alone.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDados;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class NotaSaidaEscrita implements Serializable {

    private String nrNotaFiscalCliente;
    private String nrSerieCliente;
    private Pessoa pessoa;
    private Empresa empresa;
    private UnidadeFederativa unidadeFederativa;
    private EspecieNotaFiscal especieNotaFiscal;
    private LocalDate dtEmissao;
    private String dmSituacao;
    private String nrSeloFiscal;
    private String nrSerieSeloFiscal;
    private Date dataStamp;
    private String usuarioStamp;
    private String dmLancamentoEfetivado;
    private Integer usuaIdLancamentoEfetivado;
    private String nrCnpjCpf;
    private String nrInscricaoEstadual;
    private Integer idNotaSaidaEscrita;

    /**
     * Linked client note; it is not part of equals, hashCode or toString, so changing it leaves
     * this note's identity and printed form unchanged.
     */
    private NotaCliente notaCliente;

    /**
     * Source of every computed total. The summing getters iterate it directly, so a null list
     * makes them throw NullPointerException, while an empty list gives 0.0. Only transfereIcms
     * checks it with CollectionsUtil.isEmpty before looping.
     */
    private List<ItemSaidaEscrita> itensSaidasEscritas;

    private List<ComplementoExportacao> complementoExportacao;
    private CreditoAcumuladoDados creditoAcumulado;

    private String txObservacao;

    /**
     * Boxed flag that starts as null, so callers testing it must allow for null as well as true
     * and false.
     */
    private Boolean utilizaComplementoExportacao;

    /**
     * Created with this note as the event source, so every listener receives this instance from
     * getSource. The event carries the property name passed in each setter, which matches the
     * field name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public String getNrNotaFiscalCliente() {
        return this.nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(String value) {
        String oldValue = this.nrNotaFiscalCliente;
        this.nrNotaFiscalCliente = value;
        // The old value is read before the assignment so the event can carry both values.
        // PropertyChangeSupport sends no event when old and new are equal and non-null, so setting
        // "123" twice notifies listeners once.
        this.changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, value);
    }

    public String getNrSerieCliente() {
        return this.nrSerieCliente;
    }

    public void setNrSerieCliente(String value) {
        String oldValue = this.nrSerieCliente;
        this.nrSerieCliente = value;
        this.changeSupport.firePropertyChange("nrSerieCliente", oldValue, value);
    }

    public Pessoa getPessoa() {
        return this.pessoa;
    }

    public void setPessoa(Pessoa value) {
        Pessoa oldValue = this.pessoa;
        this.pessoa = value;
        this.changeSupport.firePropertyChange("pessoa", oldValue, value);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa value) {
        Empresa oldValue = this.empresa;
        this.empresa = value;
        this.changeSupport.firePropertyChange("empresa", oldValue, value);
    }

    public UnidadeFederativa getUnidadeFederativa() {
        return this.unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa value) {
        UnidadeFederativa oldValue = this.unidadeFederativa;
        this.unidadeFederativa = value;
        this.changeSupport.firePropertyChange("unidadeFederativa", oldValue, value);
    }

    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return this.especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(EspecieNotaFiscal value) {
        EspecieNotaFiscal oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = value;
        this.changeSupport.firePropertyChange("especieNotaFiscal", oldValue, value);
    }

    public LocalDate getDtEmissao() {
        return this.dtEmissao;
    }

    public void setDtEmissao(LocalDate value) {
        LocalDate oldValue = this.dtEmissao;
        this.dtEmissao = value;
        this.changeSupport.firePropertyChange("dtEmissao", oldValue, value);
    }

    public String getDmSituacao() {
        return this.dmSituacao;
    }

    public void setDmSituacao(String value) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = value;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, value);
    }

    public String getNrSeloFiscal() {
        return this.nrSeloFiscal;
    }

    public void setNrSeloFiscal(String value) {
        String oldValue = this.nrSeloFiscal;
        this.nrSeloFiscal = value;
        this.changeSupport.firePropertyChange("nrSeloFiscal", oldValue, value);
    }

    public String getNrSerieSeloFiscal() {
        return this.nrSerieSeloFiscal;
    }

    public void setNrSerieSeloFiscal(String value) {
        String oldValue = this.nrSerieSeloFiscal;
        this.nrSerieSeloFiscal = value;
        this.changeSupport.firePropertyChange("nrSerieSeloFiscal", oldValue, value);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date value) {
        Date oldValue = this.dataStamp;
        this.dataStamp = value;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, value);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String value) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

    public String getDmLancamentoEfetivado() {
        return this.dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(String value) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = value;
        this.changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, value);
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return this.usuaIdLancamentoEfetivado;
    }

    public void setUsuaIdLancamentoEfetivado(Integer value) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = value;
        this.changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, value);
    }

    public String getNrCnpjCpf() {
        return this.nrCnpjCpf;
    }

    public void setNrCnpjCpf(String value) {
        String oldValue = this.nrCnpjCpf;
        this.nrCnpjCpf = value;
        this.changeSupport.firePropertyChange("nrCnpjCpf", oldValue, value);
    }

    public String getNrInscricaoEstadual() {
        return this.nrInscricaoEstadual;
    }

    public void setNrInscricaoEstadual(String value) {
        String oldValue = this.nrInscricaoEstadual;
        this.nrInscricaoEstadual = value;
        this.changeSupport.firePropertyChange("nrInscricaoEstadual", oldValue, value);
    }

    public Integer getIdNotaSaidaEscrita() {
        return this.idNotaSaidaEscrita;
    }

    public void setIdNotaSaidaEscrita(Integer value) {
        Integer oldValue = this.idNotaSaidaEscrita;
        this.idNotaSaidaEscrita = value;
        this.changeSupport.firePropertyChange("idNotaSaidaEscrita", oldValue, value);
    }

    public NotaCliente getNotaCliente() {
        return notaCliente;
    }

    public void setNotaCliente(NotaCliente value) {
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = value;
        this.changeSupport.firePropertyChange("notaCliente", oldValue, value);
    }

    /**
     * Returns the stored list itself, so adding or removing items through it fires no change
     * event, yet the next total call already sees the change.
     */
    public List<ItemSaidaEscrita> getItensSaidasEscritas() {
        return itensSaidasEscritas;
    }

    /**
     * The list is swapped as a whole. Because PropertyChangeSupport compares with equals, a new
     * list holding the same items in the same order counts as unchanged, and no event fires.
     */
    public void setItensSaidasEscritas(List<ItemSaidaEscrita> value) {
        List<ItemSaidaEscrita> oldValue = this.itensSaidasEscritas;
        this.itensSaidasEscritas = value;
        this.changeSupport.firePropertyChange("itensSaidasEscritas", oldValue, value);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String value) {
        String oldValue = this.txObservacao;
        this.txObservacao = value;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, value);
    }

    @Override
    public int hashCode() {
        // Built only from the runtime class name and the id, so the fields that equals ignores
        // cannot change the hash either.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idNotaSaidaEscrita);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof NotaSaidaEscrita)) {
            return false;
        }
        NotaSaidaEscrita castedObj = (NotaSaidaEscrita) o;
        // Two notes are equal only when both ids are set and match. Two unsaved notes with null
        // ids are therefore never equal, unless they are the same instance caught by the first
        // check, so in a HashSet each one stays a separate entry.
        if ((this.idNotaSaidaEscrita != null) && (castedObj.getIdNotaSaidaEscrita() != null)) {
            return this.idNotaSaidaEscrita.equals(castedObj.getIdNotaSaidaEscrita());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Prints scalar header fields only. Pessoa, empresa, unidadeFederativa, especieNotaFiscal,
        // notaCliente, items, complements and credit data are left out of the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NotaSaidaEscrita:");
        buffer.append(" nrNotaFiscalCliente: ");
        buffer.append(this.nrNotaFiscalCliente);
        buffer.append(" nrSerieCliente: ");
        buffer.append(this.nrSerieCliente);
        buffer.append(" dtEmissao: ");
        buffer.append(this.dtEmissao);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" nrSeloFiscal: ");
        buffer.append(this.nrSeloFiscal);
        buffer.append(" nrSerieSeloFiscal: ");
        buffer.append(this.nrSerieSeloFiscal);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dmLancamentoEfetivado: ");
        buffer.append(this.dmLancamentoEfetivado);
        buffer.append(" usuaIdLancamentoEfetivado: ");
        buffer.append(this.usuaIdLancamentoEfetivado);
        buffer.append(" nrCnpjCpf: ");
        buffer.append(this.nrCnpjCpf);
        buffer.append(" nrInscricaoEstadual: ");
        buffer.append(this.nrInscricaoEstadual);
        buffer.append(" idNotaSaidaEscrita: ");
        buffer.append(this.idNotaSaidaEscrita);
        buffer.append("]");
        return buffer.toString();
    }

    public void setComplementoExportacao(List<ComplementoExportacao> value) {
        List<ComplementoExportacao> oldValue = this.complementoExportacao;
        this.complementoExportacao = value;
        this.changeSupport.firePropertyChange("complementoExportacao", oldValue, value);
    }

    public List<ComplementoExportacao> getComplementoExportacao() {
        return complementoExportacao;
    }

    public void setCreditoAcumulado(CreditoAcumuladoDados value) {
        CreditoAcumuladoDados oldValue = this.creditoAcumulado;
        this.creditoAcumulado = value;
        this.changeSupport.firePropertyChange("creditoAcumulado", oldValue, value);
    }

    public CreditoAcumuladoDados getCreditoAcumulado() {
        return creditoAcumulado;
    }

    public Double getVlDocumento() {
        // Adds each item's vlContabil through DecimalUtil.somar at four decimal places. For
        // example, items of 10.5 and 2.25 give 12.75, and no items give 0.0.
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            result = DecimalUtil.somar(result, itemSaidaEscrita.getVlContabil(), 4);
        }
        return result;
    }

    public Double getVlBaseIcmsTributado() {
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            // Only items whose dmIcms is exactly "1" count. The literal is on the left, so an item
            // with a null dmIcms is skipped rather than throwing. With bases 100 (code "1") and 50
            // (code "2"), the result is 100.
            if ("1".equals(itemSaidaEscrita.getDmIcms())) {
                result = DecimalUtil.somar(result, itemSaidaEscrita.getVlBaseIcms(), 4);
            }
        }
        return result;
    }

    public Double getVlBaseIcmsTributadoComDiferimento() {
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            // Same "1" filter as getVlBaseIcmsTributado, but it adds each item's base with
            // deferral instead of the plain ICMS base.
            if ("1".equals(itemSaidaEscrita.getDmIcms())) {
                result = DecimalUtil.somar(result, itemSaidaEscrita.getVlBaseIcmsTributadoComDiferimento(), 4);
            }
        }
        return result;
    }

    public Double getVlIcmsTributado() {
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            // Same "1" filter again, now adding the item's ICMS amount, so this total lines up
            // item for item with getVlBaseIcmsTributado.
            if ("1".equals(itemSaidaEscrita.getDmIcms())) {
                result = DecimalUtil.somar(result, itemSaidaEscrita.getVlIcms(), 4);
            }
        }
        return result;
    }

    public Double getVlIpi() {
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            // Unlike the ICMS totals there is no dmIcms filter: the IPI shown on every item is
            // added.
            result = DecimalUtil.somar(result, itemSaidaEscrita.getVlIPIDestacado(), 4);
        }
        return result;
    }

    public Double getVlBaseIpi() {
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            // Adds every item's IPI base with no filter, in step with getVlIpi.
            result = DecimalUtil.somar(result, itemSaidaEscrita.getVlBaseIpi(), 4);
        }
        return result;
    }

    public Boolean getUtilizaComplementoExportacao() {
        return utilizaComplementoExportacao;
    }

    public void setUtilizaComplementoExportacao(Boolean value) {
        Boolean oldValue = this.utilizaComplementoExportacao;
        this.utilizaComplementoExportacao = value;
        this.changeSupport.firePropertyChange("utilizaComplementoExportacao", oldValue, value);
    }

    public Double getVlPis(IndiceEconomico indiceEconomico) {
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            // Adds each item's own PIS value at four decimal places, for every item.
            result = DecimalUtil.somar(result, itemSaidaEscrita.getVlPis(), 4);
        }
        return result;
    }

    public Double getVlCofins(IndiceEconomico indiceEconomico) {
        Double result = new Double(0.0);
        for (ItemSaidaEscrita itemSaidaEscrita : itensSaidasEscritas) {
            // Adds each item's own COFINS value at four decimal places, in the same way as
            // getVlPis.
            result = DecimalUtil.somar(result, itemSaidaEscrita.getVlCofins(), 4);
        }
        return result;
    }

    public Double getVlMercadoriaBrutoSped() {
        // Stream version of the same summing: 0.00 is the identity and DecimalFunctions.somar(4)
        // is the accumulator, so an empty list gives 0.0. The stream is opened on the field
        // directly, so a null list throws.
        return this.itensSaidasEscritas.stream().map(ItemSaidaEscrita::getVlMercadoriaBrutoSped).reduce(0.00, DecimalFunctions.somar(4));
    }

    public boolean transfereIcms() {
        // With no items there is nothing to transfer, so the answer is false.
        if (CollectionsUtil.isEmpty(getItensSaidasEscritas())) {
            return false;
        }
        for (ItemSaidaEscrita itemSaidaEscrita : getItensSaidasEscritas()) {
            // Returns true at the first item whose nature is marked "S", so later items are not
            // checked. For every item it reaches, getItemNatureza is dereferenced, so each of
            // those items needs a nature set.
            if ("S".equals(itemSaidaEscrita.getItemNatureza().getDmTransfereIcms())) {
                return true;
            }
        }
        return false;
    }
}
