/*
 * A serializable bean of lot and expediente fields, such as dates, codes, quantities, situation,
 * contract and supplier note, that can be observed for changes. Every setter stores the new value
 * and then reports the old and new values to the listeners held by the shared changeSupport.
 * Listeners therefore have to be registered before the setter calls they should see. getOrdenacao
 * builds a sort key from the date, expediente number and lot sequence. produtoToFormattedString
 * and toString build display text from the stored fields.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExpedientePesquisa implements Serializable {
    private Integer idLoteExpediente;
    private LocalDate dtExpediente;
    private LocalDate dtSaldo;
    private String nmFantasiaExpediente;
    private String nmFantasiaLote;
    private Integer cdPessoaExpediente;
    private Integer cdPessoaLote;
    private Integer idLocalizacaoEstoque;
    private String cdLocalizacaoEstoque;
    /**
     * Held as a Long, unlike the Integer identifiers and counters beside it, so callers that
     * compare or convert it must use Long values.
     */
    private Long nrExpediente;
    private Integer nrAno;
    private Integer sqLoteExpediente;
    private String cdLetraEmpresa;
    private String cdClasse;
    private String cdTamanho;
    private String cdSubTipo;
    private String cdTipoPelo;
    private String cdEstadoPele;
    private String nmEstadoPele;
    private String cdArtigo;
    private String cdEspessura;
    /**
     * Typed as Number rather than Double, so it can hold any numeric wrapper (Integer, Long,
     * Double and so on). Callers reading it must convert through Number methods such as
     * doubleValue.
     */
    private Number qtPrincipal;
    private Double qtGerencial;
    private String dmSituacao;
    private String nrContrato;
    private String nrNotaFornecedor;
    private String cdProduto;
    private String nmProduto;
    private String cdMarcaFornecedor;
    /**
     * Built with this bean as the event source, so every event names this object as its source. It
     * is not transient, so it is serialized with the bean; PropertyChangeSupport writes out only
     * the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener receives events from all setters of this bean, on the thread that calls the
     * setter. Adding the same listener twice makes it receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener. Passing a listener that was never added leaves the
     * registrations unchanged.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    /**
     * The old value is read before the assignment so the event can carry both values.
     * PropertyChangeSupport sends no event when old and new are equal and non-null, so setting 5
     * twice in a row notifies listeners only once. Every other setter in this bean follows the
     * same capture, assign, fire order.
     */
    public void setIdLoteExpediente(Integer idLoteExpediente) {
        Integer oldIdLoteExpediente = this.idLoteExpediente;
        this.idLoteExpediente = idLoteExpediente;
        changeSupport.firePropertyChange("idLoteExpediente", oldIdLoteExpediente, idLoteExpediente);
    }


    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        Integer oldIdLocalizacaoEstoque = this.idLocalizacaoEstoque;
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
        changeSupport.firePropertyChange("idLocalizacaoEstoque", oldIdLocalizacaoEstoque, idLocalizacaoEstoque);
    }

    public Integer getCdPessoaExpediente() {
        return cdPessoaExpediente;
    }

    public void setCdPessoaExpediente(Integer cdPessoaExpediente) {
        Integer oldCdPessoaExpediente = this.cdPessoaExpediente;
        this.cdPessoaExpediente = cdPessoaExpediente;
        changeSupport.firePropertyChange("cdPessoaExpediente", oldCdPessoaExpediente, cdPessoaExpediente);
    }

    public Integer getCdPessoaLote() {
        return cdPessoaLote;
    }

    public void setCdPessoaLote(Integer cdPessoaLote) {
        Integer oldCdPessoaLote = this.cdPessoaLote;
        this.cdPessoaLote = cdPessoaLote;
        changeSupport.firePropertyChange("cdPessoaLote", oldCdPessoaLote, cdPessoaLote);
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    /**
     * Dates are compared with equals when deciding whether to fire, so setting an equal LocalDate
     * again raises no event even if it is a different instance.
     */
    public void setDtExpediente(LocalDate dtExpediente) {
        LocalDate oldDtExpediente = this.dtExpediente;
        this.dtExpediente = dtExpediente;
        changeSupport.firePropertyChange("dtExpediente", oldDtExpediente, dtExpediente);
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        LocalDate oldDtSaldo = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        changeSupport.firePropertyChange("dtSaldo", oldDtSaldo, dtSaldo);
    }


    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Integer oldNrAno = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldNrAno, nrAno);
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        Long oldNrExpediente = this.nrExpediente;
        this.nrExpediente = nrExpediente;
        changeSupport.firePropertyChange("nrExpediente", oldNrExpediente, nrExpediente);
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        Integer oldSqLoteExpediente = this.sqLoteExpediente;
        this.sqLoteExpediente = sqLoteExpediente;
        changeSupport.firePropertyChange("sqLoteExpediente", oldSqLoteExpediente, sqLoteExpediente);
    }

    public String getNmFantasiaExpediente() {
        return nmFantasiaExpediente;
    }


    public void setNmFantasiaExpediente(String nmFantasiaExpediente) {
        String oldNmFantasiaExpediente = this.nmFantasiaExpediente;
        this.nmFantasiaExpediente = nmFantasiaExpediente;
        changeSupport.firePropertyChange("nmFantasiaExpediente", oldNmFantasiaExpediente, nmFantasiaExpediente);
    }

    public String getNmFantasiaLote() {
        return nmFantasiaLote;
    }


    public void setNmFantasiaLote(String nmFantasiaLote) {
        String oldNmFantasiaLote = this.nmFantasiaLote;
        this.nmFantasiaLote = nmFantasiaLote;
        changeSupport.firePropertyChange("nmFantasiaLote", oldNmFantasiaLote, nmFantasiaLote);
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        String oldCdClasse = this.cdClasse;
        this.cdClasse = cdClasse;
        changeSupport.firePropertyChange("cdClasse", oldCdClasse, cdClasse);
    }

    public String getCdTamanho() {
        return cdTamanho;
    }

    public void setCdTamanho(String cdTamanho) {
        String oldCdTamanho = this.cdTamanho;
        this.cdTamanho = cdTamanho;
        changeSupport.firePropertyChange("cdTamanho", oldCdTamanho, cdTamanho);
    }

    public String getCdSubTipo() {
        return cdSubTipo;
    }

    public void setCdSubTipo(String cdSubTipo) {
        String oldCdSubTipo = this.cdSubTipo;
        this.cdSubTipo = cdSubTipo;
        changeSupport.firePropertyChange("cdSubTipo", oldCdSubTipo, cdSubTipo);
    }

    public String getCdTipoPelo() {
        return cdTipoPelo;
    }

    public void setCdTipoPelo(String cdTipoPelo) {
        String oldCdTipoPelo = this.cdTipoPelo;
        this.cdTipoPelo = cdTipoPelo;
        changeSupport.firePropertyChange("cdTipoPelo", oldCdTipoPelo, cdTipoPelo);
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        String oldCdEstadoPele = this.cdEstadoPele;
        this.cdEstadoPele = cdEstadoPele;
        changeSupport.firePropertyChange("cdEstadoPele", oldCdEstadoPele, cdEstadoPele);
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        String oldNmEstadoPele = this.nmEstadoPele;
        this.nmEstadoPele = nmEstadoPele;
        changeSupport.firePropertyChange("nmEstadoPele", oldNmEstadoPele, nmEstadoPele);
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        String oldCdArtigo = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        changeSupport.firePropertyChange("cdArtigo", oldCdArtigo, cdArtigo);
    }

    public String getCdEspessura() {
        return cdEspessura;
    }

    public void setCdEspessura(String cdEspessura) {
        String oldCdEspessura = this.cdEspessura;
        this.cdEspessura = cdEspessura;
        changeSupport.firePropertyChange("cdEspessura", oldCdEspessura, cdEspessura);
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        String oldCdLetraEmpresa = this.cdLetraEmpresa;
        this.cdLetraEmpresa = cdLetraEmpresa;
        changeSupport.firePropertyChange("cdLetraEmpresa", oldCdLetraEmpresa, cdLetraEmpresa);
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        String oldCdLocalizacaoEstoque = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldCdLocalizacaoEstoque, cdLocalizacaoEstoque);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldDmSituacao = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldDmSituacao, dmSituacao);
    }

    public String getNrContrato() {
        return nrContrato;
    }

    public void setNrContrato(String nrContrato) {
        String oldNrContrato = this.nrContrato;
        this.nrContrato = nrContrato;
        changeSupport.firePropertyChange("nrContrato", oldNrContrato, nrContrato);
    }

    public String getNrNotaFornecedor() {
        return nrNotaFornecedor;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        String oldNrNotaFornecedor = this.nrNotaFornecedor;
        this.nrNotaFornecedor = nrNotaFornecedor;
        changeSupport.firePropertyChange("nrNotaFornecedor", oldNrNotaFornecedor, nrNotaFornecedor);
    }

    public Number getQtPrincipal() {
        return qtPrincipal;
    }

    /**
     * The parameter is named qtPeles, but the value goes into qtPrincipal and the event is fired
     * under the name "qtPrincipal". Listeners that filter by property name must use that name.
     */
    public void setQtPrincipal(Number qtPeles) {
        Number oldQtPeles = this.qtPrincipal;
        this.qtPrincipal = qtPeles;
        changeSupport.firePropertyChange("qtPrincipal", oldQtPeles, qtPeles);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldQtGerencial = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldQtGerencial, qtGerencial);
    }

    /**
     * The key joins three pieces in this order: the date, the expediente number and the lot
     * sequence. Each piece is passed to StrUtil.lpad with a width of 20, 10 or 5 and a space as
     * the fill. A null field is replaced by a single space before padding, so no toString is ever
     * called on null. A Joda LocalDate contributes its ISO year-month-day text, which is ten
     * characters. Callers that sort by this key depend on these widths and on this field order.
     */
    public String getOrdenacao() {
        return StrUtil.lpad(this.getDtExpediente() == null ? " " : this.getDtExpediente().toString(), 20, " ")
                + StrUtil.lpad(this.getNrExpediente() == null ? " " : this.getNrExpediente().toString(), 10, " ")
                + StrUtil.lpad(this.getSqLoteExpediente() == null ? " " : this.getSqLoteExpediente().toString(), 5, " ");
    }

    /**
     * The old value is held as Object, and the event reads the field after the assignment, so it
     * carries the same value as newVal. As with the other setters, assigning an equal non-null
     * code raises no event.
     */
    public void setCdProduto(String newVal) {
        Object oldCdProduto = this.cdProduto;
        this.cdProduto = newVal;
        changeSupport.firePropertyChange("cdProduto", oldCdProduto, cdProduto);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    /**
     * Follows the same capture, assign, fire order as setCdProduto, under the property name
     * "nmProduto".
     */
    public void setNmProduto(String newVal) {
        Object oldNmProduto = this.nmProduto;
        this.nmProduto = newVal;
        changeSupport.firePropertyChange("nmProduto", oldNmProduto, nmProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    /**
     * String concatenation turns a null part into the text "null". For example, cdProduto "A1"
     * with nmProduto null gives "A1 - null", and both null gives "null - null".
     */
    public String produtoToFormattedString() {
        return this.getCdProduto() + " - " + this.getNmProduto();
    }

    /**
     * Stores the brand code and fires "cdMarcaFornecedor". An equal non-null value produces no
     * event.
     */
    public void setCdMarcaFornecedor(String newVal) {
        Object oldCdMarcaFornecedor = this.cdMarcaFornecedor;
        this.cdMarcaFornecedor = newVal;
        changeSupport.firePropertyChange("cdMarcaFornecedor", oldCdMarcaFornecedor, cdMarcaFornecedor);
    }

    public String getCdMarcaFornecedor() {
        return cdMarcaFornecedor;
    }

    /**
     * Lists only a subset of the fields and omits codes, names, quantities and the product. The
     * output is fit for logs, not for equality or parsing.
     */
    @Override
    public String toString() {
        // Each append of a null field writes "null". For example, a bean with only
        // idLoteExpediente 7 set begins "[ExpedientePesquisa: idLoteExpediente: 7 nrExpediente:
        // null".
        StringBuffer buff = new StringBuffer();
        buff.append("[ExpedientePesquisa:");
        buff.append(" idLoteExpediente: ");
        buff.append(idLoteExpediente);
        buff.append(" nrExpediente: ");
        buff.append(nrExpediente);
        buff.append(" nrAno: ");
        buff.append(nrAno);
        buff.append(" dtExpediente: ");
        buff.append(dtExpediente);
        buff.append(" sqLoteExpediente: ");
        buff.append(sqLoteExpediente);
        buff.append(" dmSituacao: ");
        buff.append(dmSituacao);
        buff.append(" dmSituacao: ");
        buff.append(dmSituacao);
        buff.append(" nrNotaFornecedor: ");
        buff.append(nrNotaFornecedor);
        buff.append("]");
        return buff.toString();
    }

}
