/*
 * Holds the criteria of a romaneio item search as a JavaBean. Each setter stores the new value and
 * then announces it to registered PropertyChangeListeners, so a bound form or other observer can
 * follow every change. A new instance starts with a sixty-day registration window ending today,
 * the ROMANEIO category and commercial release set to NAO, and every other criterion null.
 * Listeners are added and removed through one shared PropertyChangeSupport, and only setter calls
 * made after a listener registers reach it.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import com.belrifen.antara.enums.CategoriaRomaneio;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaRomaneioItem implements Serializable {

    /**
     * Lower bound of the registration-date window. The constructor sets it to sixty calendar days
     * before dtCadastroFinal using Joda's minusDays, which accounts for month lengths and leap
     * years: if today is the 100th day of a year, the start is day 40.
     */
    private LocalDate dtCadastroInicial;

    /**
     * Upper bound of the window, set to today's date in the JVM's default time zone when the
     * instance is built.
     */
    private LocalDate dtCadastroFinal;

    private Empresa empresa;

    private Pessoa cliente;

    /**
     * Integer rather than int, so null can stand for no number given.
     */
    private Integer nrRomaneio;

    /**
     * The String codes here and in the next two fields are stored exactly as given, with no
     * validation, so null or empty values are accepted and fired like any other value.
     */
    private String dmSituacao;

    private String dmSituacoesExcept;

    private String dmEfetivado;

    /**
     * Starts as ROMANEIO rather than null. Setting it to null is still allowed and fires a change
     * like every other setter.
     */
    private CategoriaRomaneio dmCategoriaRomaneio = CategoriaRomaneio.ROMANEIO;

    /**
     * Starts as NAO rather than null.
     */
    private SimNao dmLiberacaoComercial = SimNao.NAO;

    private LocalizacaoEstoque localizacaoEstoque;

    /**
     * Item-level criteria: a sequence number and a product. Both start null.
     */
    private Integer sqRomaneioItem;

    private Produto produtoRomaneioItem;

    private String nrConfirmacaoRomaneio;

    /**
     * Both bounds come from the same LocalDate, so they share one reading of the clock. Creating
     * two dates could cross midnight and shift the window by a day. These setter calls fire
     * events, but no listener can be registered yet, so nobody receives them.
     */
    public PesquisaRomaneioItem() {
        LocalDate ld = new LocalDate();
        this.setDtCadastroFinal(ld);
        this.setDtCadastroInicial(ld.minusDays(60));
    }

    /**
     * This initializer is declared after the constructor but runs before the constructor body.
     * That means the setters called there find changeSupport non-null. Passing this makes the bean
     * the source of every event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener receives events for all properties. Adding the same listener twice makes it
     * receive each event twice, and each remove call takes away only one registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getNrConfirmacaoRomaneio() {
        return nrConfirmacaoRomaneio;
    }

    /**
     * Every setter follows the same steps: keep the old value, assign the new one, then fire.
     * Firing after the assignment means a listener that calls the getter sees the new value.
     * PropertyChangeSupport sends nothing when old and new are equal and both non-null, so
     * repeating a value is silent. A null-to-null change still fires.
     */
    public void setNrConfirmacaoRomaneio(String nrConfirmacaoRomaneio) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String oldNrConfirmacaoRomaneio = this.nrConfirmacaoRomaneio;
        this.nrConfirmacaoRomaneio = nrConfirmacaoRomaneio;
        changeSupport.firePropertyChange("nrConfirmacaoRomaneio", oldNrConfirmacaoRomaneio, nrConfirmacaoRomaneio);
    }

    public LocalDate getDtCadastroInicial() {
        return dtCadastroInicial;
    }

    public void setDtCadastroInicial(LocalDate dtCadastroInicial) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        LocalDate oldDtCadastroInicial = this.dtCadastroInicial;
        this.dtCadastroInicial = dtCadastroInicial;
        changeSupport.firePropertyChange("dtCadastroInicial", oldDtCadastroInicial, dtCadastroInicial);
    }

    public LocalDate getDtCadastroFinal() {
        return dtCadastroFinal;
    }

    public void setDtCadastroFinal(LocalDate dtCadastroFinal) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        LocalDate oldDtCadastroFinal = this.dtCadastroFinal;
        this.dtCadastroFinal = dtCadastroFinal;
        changeSupport.firePropertyChange("dtCadastroFinal", oldDtCadastroFinal, dtCadastroFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Empresa oldEmpresa = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Pessoa oldCliente = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldCliente, cliente);
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Integer oldNrRomaneio = this.nrRomaneio;
        this.nrRomaneio = nrRomaneio;
        changeSupport.firePropertyChange("nrRomaneio", oldNrRomaneio, nrRomaneio);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String oldDmSituacao = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldDmSituacao, dmSituacao);
    }

    public String getDmSituacoesExcept() {
        return dmSituacoesExcept;
    }

    public void setDmSituacoesExcept(String dmSituacoesExcept) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String oldDmSituacoesExcept = this.dmSituacoesExcept;
        this.dmSituacoesExcept = dmSituacoesExcept;
        changeSupport.firePropertyChange("dmSituacoesExcept", oldDmSituacoesExcept, dmSituacoesExcept);
    }

    public String getDmEfetivado() {
        return dmEfetivado;
    }

    public void setDmEfetivado(String dmEfetivado) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String oldDmEfetivado = this.dmEfetivado;
        this.dmEfetivado = dmEfetivado;
        changeSupport.firePropertyChange("dmEfetivado", oldDmEfetivado, dmEfetivado);
    }

    public CategoriaRomaneio getDmCategoriaRomaneio() {
        return dmCategoriaRomaneio;
    }

    public void setDmCategoriaRomaneio(CategoriaRomaneio dmCategoriaRomaneio) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        CategoriaRomaneio oldDmCategoriaRomaneio = this.dmCategoriaRomaneio;
        this.dmCategoriaRomaneio = dmCategoriaRomaneio;
        changeSupport.firePropertyChange("dmCategoriaRomaneio", oldDmCategoriaRomaneio, dmCategoriaRomaneio);
    }

    public SimNao getDmLiberacaoComercial() {
        return dmLiberacaoComercial;
    }

    public void setDmLiberacaoComercial(SimNao dmLiberacaoComercial) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        SimNao oldDmLiberacaoComercial = this.dmLiberacaoComercial;
        this.dmLiberacaoComercial = dmLiberacaoComercial;
        changeSupport.firePropertyChange("dmLiberacaoComercial", oldDmLiberacaoComercial, dmLiberacaoComercial);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        LocalizacaoEstoque oldLocalizacaoEstoque = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldLocalizacaoEstoque, localizacaoEstoque);
    }

    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }

    public void setSqRomaneioItem(Integer sqRomaneioItem) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Integer oldSqRomaneioItem = this.sqRomaneioItem;
        this.sqRomaneioItem = sqRomaneioItem;
        changeSupport.firePropertyChange("sqRomaneioItem", oldSqRomaneioItem, sqRomaneioItem);
    }

    public Produto getProdutoRomaneioItem() {
        return produtoRomaneioItem;
    }

    public void setProdutoRomaneioItem(Produto produtoRomaneioItem) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Produto oldProdutoRomaneioItem = this.produtoRomaneioItem;
        this.produtoRomaneioItem = produtoRomaneioItem;
        changeSupport.firePropertyChange("produtoRomaneioItem", oldProdutoRomaneioItem, produtoRomaneioItem);
    }
}
