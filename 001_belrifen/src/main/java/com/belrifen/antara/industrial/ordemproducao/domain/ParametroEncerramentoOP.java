/*
 * Holds the ParametroEncerramentoOP settings of one Empresa: SimNao flags, a Balanca, a Pessoa,
 * two Double thresholds and two child lists. One list holds EncerramentoOPProduto entries, each
 * with a TipoApara; the other holds EncerramentoTipoOpMetragemFinal entries, each with a
 * TipoOrdemProducao. Every setter except setChangeSupport saves the old value, assigns the new one
 * and fires a property change through the shared changeSupport, so bound listeners see each edit.
 * Products are read through getEncerramentoOPProduto(TipoApara), which filters into a new list.
 * They are added through addProdutoEApara, which creates the list on first use and links each
 * child back to this object. criaParametroEncerramentoOP returns a new instance with both update
 * flags at NAO and an empty product list.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParametroEncerramentoOP implements Serializable {

    /**
     * Kept at 1 so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private Integer idParametroEncerramentoOP;
    private Date dataStamp;
    private String usuarioStamp;
    private Empresa empresa;
    private SimNao dmAtualizaCouroPesoPda;
    private SimNao dmAtualizaPesoGordura;
    private SimNao dmAtualizaMetragemFinal;
    private Balanca balanca;
    private SimNao dmPerguntaEtiqueta;
    private Pessoa pessoaResponsavelGeracao;
    private Double peAlertaRegularizacao;
    private SimNao palletMedidoraDeveAgruparPelesPorProduto;
    private SimNao exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura;
    private Double peMaximoDiffEncerramentoOP;
    private SimNao validaRegularizacaoMaximaTipoOPNoSelection;
    /**
     * Null until its setter, addProdutoEApara or criaParametroEncerramentoOP assigns it; read both
     * whole and filtered by TipoApara.
     */
    private List<EncerramentoOPProduto> encerramentoOPProduto;
    /**
     * Only ever assigned through its setter and never created lazily, so it can stay null;
     * possuiTipoOpMetragemFinalConfigurado handles that.
     */
    private List<EncerramentoTipoOpMetragemFinal> encerramentoTipoOpMetragemFinal;


    /**
     * Owns the listeners added through addPropertyChangeListener. It is not transient, so it is
     * serialized with the bean, and PropertyChangeSupport writes out only listeners that are
     * themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Double getPeMaximoDiffEncerramentoOP() {
        return peMaximoDiffEncerramentoOP;
    }

    public void setPeMaximoDiffEncerramentoOP(Double peMaximoDiffEncerramentoOP) {
        Object oldValue = this.peMaximoDiffEncerramentoOP;
        this.peMaximoDiffEncerramentoOP = peMaximoDiffEncerramentoOP;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same value twice notifies listeners once.
        changeSupport.firePropertyChange("peMaximoDiffEncerramentoOP", oldValue, this.peMaximoDiffEncerramentoOP);
    }

    public SimNao getDmPerguntaEtiqueta() {
        return dmPerguntaEtiqueta;
    }

    public void setDmPerguntaEtiqueta(SimNao dmPerguntaEtiqueta) {
        Object oldValue = this.dmPerguntaEtiqueta;
        this.dmPerguntaEtiqueta = dmPerguntaEtiqueta;
        changeSupport.firePropertyChange("dmPerguntaEtiqueta", oldValue, this.dmPerguntaEtiqueta);
    }

    public SimNao getExigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura() {
        return exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura;
    }

    public void setExigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura(SimNao exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura) {
        Object oldValue = this.exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura;
        this.exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura = exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura;
        changeSupport.firePropertyChange("exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura", oldValue, this.exigeSenhaOperacoTipoSemPesagemOuEfetivacaoMistura);
    }

    public Balanca getBalanca() {
        return balanca;
    }

    public void setBalanca(Balanca balanca) {
        Balanca oldValue = this.balanca;
        this.balanca = balanca;
        changeSupport.firePropertyChange("balanca", oldValue, balanca);
    }

    public Integer getIdParametroEncerramentoOP() {
        return idParametroEncerramentoOP;
    }

    public void setIdParametroEncerramentoOP(Integer idParametroEncerramentoOP) {
        Integer oldValue = this.idParametroEncerramentoOP;
        this.idParametroEncerramentoOP = idParametroEncerramentoOP;
        this.changeSupport.firePropertyChange("idParametroEncerramentoOP", oldValue, idParametroEncerramentoOP);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public SimNao getDmAtualizaCouroPesoPda() {
        return dmAtualizaCouroPesoPda;
    }

    public void setDmAtualizaCouroPesoPda(SimNao dmAtualizaCouroPesoPda) {
        SimNao oldValue = this.dmAtualizaCouroPesoPda;
        this.dmAtualizaCouroPesoPda = dmAtualizaCouroPesoPda;
        this.changeSupport.firePropertyChange("dmAtualizaCouroPesoPda", oldValue, dmAtualizaCouroPesoPda);
    }

    public SimNao getDmAtualizaPesoGordura() {
        return dmAtualizaPesoGordura;
    }

    public void setDmAtualizaPesoGordura(SimNao dmAtualizaPesoGordura) {
        SimNao oldValue = this.dmAtualizaPesoGordura;
        this.dmAtualizaPesoGordura = dmAtualizaPesoGordura;
        this.changeSupport.firePropertyChange("dmAtualizaPesoGordura", oldValue, dmAtualizaPesoGordura);
    }

    public List<EncerramentoOPProduto> getEncerramentoOPProduto() {
        return encerramentoOPProduto;
    }

    public void setEncerramentoOPProduto(List<EncerramentoOPProduto> encerramentoOPProduto) {
        List<EncerramentoOPProduto> oldValue = this.encerramentoOPProduto;
        this.encerramentoOPProduto = encerramentoOPProduto;
        // Replacing the list fires one event. Later add calls on the list, including the one in
        // addProdutoEApara, mutate it in place and fire none.
        this.changeSupport.firePropertyChange("encerramentoOPProduto", oldValue, encerramentoOPProduto);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Swapping the support object drops every listener registered on the old one. Later events use
     * whatever source bean the new support was built with.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Shorthand for the entries whose TipoApara is COURO_PESO_PDA. The result is a fresh list, so
     * adding to it does not change this object.
     */
    public List<EncerramentoOPProduto> getCouroPesoPda() {
        return getEncerramentoOPProduto(TipoApara.COURO_PESO_PDA);
    }


    /**
     * Same filter with PESO_GORDURA; also a fresh list.
     */
    public List<EncerramentoOPProduto> getPesoGordura() {
        return getEncerramentoOPProduto(TipoApara.PESO_GORDURA);
    }

    /**
     * Builds a new list rather than a view, so a null or empty stored list gives an empty result,
     * never null. Each stored entry must have a non-null TipoApara because equals is called on it;
     * a null argument matches nothing. Example: entries typed COURO_PESO_PDA, PESO_GORDURA,
     * COURO_PESO_PDA filtered by COURO_PESO_PDA return the first and third, in their original
     * order.
     */
    public List<EncerramentoOPProduto> getEncerramentoOPProduto(TipoApara tipoApara) {
        List<EncerramentoOPProduto> produto = new ArrayList<>();
        if (getEncerramentoOPProduto() != null && getEncerramentoOPProduto().size() > 0) {
            for (EncerramentoOPProduto encerramentoOPProduto : getEncerramentoOPProduto()) {
                if (encerramentoOPProduto.getTipoApara().equals(tipoApara))
                    produto.add(encerramentoOPProduto);
            }
        }
        return produto;
    }

    /**
     * On first use the list is created through the setter, which fires an encerramentoOPProduto
     * event going from null to the empty list. Adding the entry fires nothing. There is no
     * duplicate check, so adding the same Produto and TipoApara twice stores two entries.
     */
    public void addProdutoEApara(Produto produto, TipoApara tipoApara) {
        if (getEncerramentoOPProduto() == null)
            setEncerramentoOPProduto(new ArrayList<EncerramentoOPProduto>());

        EncerramentoOPProduto encerramentoOPProduto = criaProdutoApara(produto, tipoApara);
        getEncerramentoOPProduto().add(encerramentoOPProduto);
    }

    /**
     * Sets the back-reference so the child points to this parameter; it does not add the child to
     * any list, which addProdutoEApara does next.
     */
    private EncerramentoOPProduto criaProdutoApara(Produto produto, TipoApara tipoApara) {
        EncerramentoOPProduto encerramentoOPProduto = new EncerramentoOPProduto();
        encerramentoOPProduto.setProduto(produto);
        encerramentoOPProduto.setTipoApara(tipoApara);
        encerramentoOPProduto.setParametroEncerramentoOP(this);

        return encerramentoOPProduto;

    }

    /**
     * Values go through the setters, but the object is brand new, so no listener can be registered
     * yet and those events reach nobody. Fields not set here, such as balanca, the Double
     * thresholds, the other SimNao flags and encerramentoTipoOpMetragemFinal, stay null.
     */
    public static ParametroEncerramentoOP criaParametroEncerramentoOP(Empresa empresa) {
        ParametroEncerramentoOP parametroEncerramentoOP = new ParametroEncerramentoOP();
        parametroEncerramentoOP.setEmpresa(empresa);
        parametroEncerramentoOP.setDmAtualizaCouroPesoPda(SimNao.NAO);
        parametroEncerramentoOP.setDmAtualizaPesoGordura(SimNao.NAO);
        parametroEncerramentoOP.setEncerramentoOPProduto(new ArrayList<EncerramentoOPProduto>());
        return parametroEncerramentoOP;
    }

    public void setPessoaResponsavelGeracao(Pessoa pessoaResponsavelGeracao) {
        Object oldValue = this.pessoaResponsavelGeracao;
        this.pessoaResponsavelGeracao = pessoaResponsavelGeracao;
        changeSupport.firePropertyChange("pessoaResponsavelGeracao", oldValue, pessoaResponsavelGeracao);
    }

    public Pessoa getPessoaResponsavelGeracao() {
        return this.pessoaResponsavelGeracao;
    }

    public Double getPeAlertaRegularizacao() {
        return peAlertaRegularizacao;
    }

    public void setPeAlertaRegularizacao(Double peAlertaRegularizacao) {
        Object oldValue = this.peAlertaRegularizacao;
        this.peAlertaRegularizacao = peAlertaRegularizacao;
        changeSupport.firePropertyChange("peAlertaRegularizacao", oldValue, peAlertaRegularizacao);
    }

    public SimNao getPalletMedidoraDeveAgruparPelesPorProduto() {
        return palletMedidoraDeveAgruparPelesPorProduto;
    }

    public void setPalletMedidoraDeveAgruparPelesPorProduto(SimNao palletMedidoraDeveAgruparPelesPorProduto) {
        Object oldValue = this.palletMedidoraDeveAgruparPelesPorProduto;
        this.palletMedidoraDeveAgruparPelesPorProduto = palletMedidoraDeveAgruparPelesPorProduto;
        changeSupport.firePropertyChange("palletMedidoraDeveAgruparPelesPorProduto", oldValue, palletMedidoraDeveAgruparPelesPorProduto);
    }

    public SimNao getValidaRegularizacaoMaximaTipoOPNoSelection() {
        return validaRegularizacaoMaximaTipoOPNoSelection;
    }

    public void setValidaRegularizacaoMaximaTipoOPNoSelection(SimNao validaRegularizacaoMaximaTipoOPNoSelection) {
        Object oldValue = this.validaRegularizacaoMaximaTipoOPNoSelection;
        this.validaRegularizacaoMaximaTipoOPNoSelection = validaRegularizacaoMaximaTipoOPNoSelection;
        // getChangeSupport() returns the same field the other setters use directly, so the event
        // reaches the same listeners.
        getChangeSupport().firePropertyChange("validaRegularizacaoMaximaTipoOPNoSelection", oldValue, validaRegularizacaoMaximaTipoOPNoSelection);
    }

    public SimNao getDmAtualizaMetragemFinal() {
        return dmAtualizaMetragemFinal;
    }

    public void setDmAtualizaMetragemFinal(SimNao dmAtualizaMetragemFinal) {
        Object oldValue = this.dmAtualizaMetragemFinal;
        this.dmAtualizaMetragemFinal = dmAtualizaMetragemFinal;
        changeSupport.firePropertyChange("dmAtualizaMetragemFinal", oldValue, dmAtualizaMetragemFinal);
    }

    public List<EncerramentoTipoOpMetragemFinal> getEncerramentoTipoOpMetragemFinal() {
        return encerramentoTipoOpMetragemFinal;
    }

    public void setEncerramentoTipoOpMetragemFinal(List<EncerramentoTipoOpMetragemFinal> encerramentoTipoOpMetragemFinal) {
        Object oldValue = this.encerramentoTipoOpMetragemFinal;
        this.encerramentoTipoOpMetragemFinal = encerramentoTipoOpMetragemFinal;
        changeSupport.firePropertyChange("encerramentoTipoOpMetragemFinal", oldValue, encerramentoTipoOpMetragemFinal);
    }

    /**
     * Returns true at the first entry whose tipoOp equals the given TipoOrdemProducao. A null
     * argument, or a list that CollectionsUtil.isEmpty reports empty, returns false without
     * looping. Each entry must have a non-null tipoOp, since equals is called on it.
     */
    public boolean possuiTipoOpMetragemFinalConfigurado(TipoOrdemProducao tipoOrdemProducao) {
        if (tipoOrdemProducao != null && !CollectionsUtil.isEmpty(getEncerramentoTipoOpMetragemFinal())) {
            for (EncerramentoTipoOpMetragemFinal encerramentoTipoOpMetragemFinal : getEncerramentoTipoOpMetragemFinal()) {
                if (encerramentoTipoOpMetragemFinal.getTipoOp().equals(tipoOrdemProducao))
                    return true;
            }
            return false;
        }
        return false;
    }

}
