/*
 * Holds the filter values for a production-order search as a mutable bean whose setters notify
 * registered PropertyChangeListeners, so bound views can follow each change. Callers fill in only
 * the fields they need and read them back through the getters. returnType holds one of the three
 * int constants and tells the consumer which kind of result to build. Both constructors apply the
 * same defaults: returnType 0, dtEmissaoFinal set to today, and dtEmissaoInicial computed by
 * DateUtils from today and 6. Most setters pass the old and new value to the shared
 * PropertyChangeSupport, but the setters for dmTipoFaseOp, returnType, dmProgramada and
 * listUsuarioTipoOp assign without firing.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PesquisaOrdemProducao implements Serializable {

    /**
     * Allowed values for returnType; the constructors start with 0. This class only stores the
     * chosen number and never branches on it.
     */
    public static final int OP_COM_MOVTOS_E_ITENS_MOVTOS = 0;
    public static final int OP_PARA_SUGESTAO_DE_ITEM_NF = 1;
    public static final int OP_PARA_SUGESTAO_SUB_PRODUTOS = 2;

    /**
     * Stored as the caller's own list reference and changed without any event.
     */
    private List<UsuarioTipoOrdemProducao> listUsuarioTipoOp;
    private Empresa empresa;
    private Integer nrOrdemProducao;
    private LetraAno letraAno;
    private TipoOrdemProducao tipoOrdemProducao;
    private String dmTipoFaseOp;
    /**
     * Created in each constructor with this bean as the event source. Any constructor added later
     * must create it too, or every firing setter throws NullPointerException.
     */
    private PropertyChangeSupport changeSupport;
    private String dmSituacao;
    private String dmTipoComposicao;
    private String dmTipoPacote;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;

    private Pessoa cliente;
    private Produto produto;
    private DetalheCaracteristica animalBase;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;

    /**
     * Boxed, so it may be set to null. No check keeps it within 0 to 2.
     */
    private Integer returnType;

    /**
     * Defaults to the DateUtils result for today and 6. Together with dtEmissaoFinal it bounds the
     * emission-date range.
     */
    private LocalDate dtEmissaoInicial;

    private LocalDate dtEmissaoFinal;
    private Boolean dmProgramada;
    private List<Integer> idsOrdensProducoes;
    private List<Integer> idsItensPedidos;

    private SimNao dmExportadaMedidora;
    private String dmTipoOrdemProducaoTipoFaseOp;
    private String nrContrato;

    private SimNao tipoOPRetrabalho;

    /**
     * Assigns the fields directly instead of calling the setters, so construction fires no events.
     * No listener could be registered at this point anyway.
     */
    public PesquisaOrdemProducao() {
        changeSupport = new PropertyChangeSupport(this);
        // new Integer always creates a fresh box, so comparing returnType against another Integer
        // must use equals, not ==.
        returnType = new Integer(OP_COM_MOVTOS_E_ITENS_MOVTOS);
        dtEmissaoInicial = DateUtils.primeiroDiaMesesPassadosLocalDate(new LocalDate(), 6);
        dtEmissaoFinal = new LocalDate();
    }

    /**
     * Repeats the defaults of the no-arg constructor and then stores the given situation string
     * and company through their setters. dmSituacoes is kept exactly as given, in the single
     * dmSituacao field.
     */
    public PesquisaOrdemProducao(String dmSituacoes, Empresa empresa) {
        changeSupport = new PropertyChangeSupport(this);
        returnType = new Integer(OP_COM_MOVTOS_E_ITENS_MOVTOS);
        dtEmissaoInicial = DateUtils.primeiroDiaMesesPassadosLocalDate(new LocalDate(), 6);
        dtEmissaoFinal = new LocalDate();
        // These setter calls must come after changeSupport is created because they fire through
        // it. They notify no one, since nothing can have registered yet.
        this.setDmSituacao(dmSituacoes);
        this.setEmpresa(empresa);
    }

    public String getDmTipoPacote() {
        return dmTipoPacote;
    }

    public void setDmTipoPacote(String dmTipoPacote) {
        String oldValue = this.dmTipoPacote;
        this.dmTipoPacote = dmTipoPacote;
        // PropertyChangeSupport sends nothing when the old and new values are both non-null and
        // equal. For example, calling this with "A" twice notifies listeners only once. Every
        // firing setter below behaves the same way.
        changeSupport.firePropertyChange("dmTipoPacote", oldValue, dmTipoPacote);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        // Typed as Object here, but the event carries the same reference that was stored in the
        // field.
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    /**
     * @return the dmTipoFaseOp
     */
    public String getDmTipoFaseOp() {
        return dmTipoFaseOp;
    }

    /**
     * @param dmTipoFaseOp the dmTipoFaseOp to set
     */
    public void setDmTipoFaseOp(String dmTipoFaseOp) {
        // Fires no property change, so listeners bound to this bean do not see updates made
        // through this setter.
        this.dmTipoFaseOp = dmTipoFaseOp;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Every firing setter notifies the listeners on this shared support. A listener added
        // twice receives each event twice.
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Removes one registration of the listener. A listener that was never added is ignored.
        changeSupport.removePropertyChangeListener(l);
    }

    /** Getter for property nrOrdemProducao.
     * @return Value of property nrOrdemProducao.
     */
    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    /** Getter for property empresa.
     * @return Value of property empresa.
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /** Getter for property letraAno.
     * @return Value of property letraAno.
     */
    public LetraAno getLetraAno() {
        return letraAno;
    }

    /** Getter for property tipoOrdemProducao.
     * @return Value of property tipoOrdemProducao.
     */
    public TipoOrdemProducao getTipoOrdemProducao() {
        return tipoOrdemProducao;
    }

    /** Setter for property nrOrdemProducao.
     * @param nrOrdemProducao New value of property nrOrdemProducao.
     */
    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        // Integer values are compared with equals before firing. Replacing 5 with a new Integer(5)
        // therefore sends no event.
        Integer oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    /** Setter for property empresa.
     * @param empresa New value of property empresa.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // Also called from the two-argument constructor, where no listener can be attached yet.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /** Setter for property letraAno.
     * @param letraAno New value of property letraAno.
     */
    public void setLetraAno(LetraAno letraAno) {
        LetraAno oldValue = this.letraAno;
        this.letraAno = letraAno;
        changeSupport.firePropertyChange("letraAno", oldValue, letraAno);
    }

    /** Setter for property tipoOrdemProducao.
     * @param tipoOrdemProducao New value of property tipoOrdemProducao.
     */
    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        TipoOrdemProducao oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
    }

    /** Getter for property dmSituacao.
     * @return Value of property dmSituacao.
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /** Setter for property dmSituacao.
     * @param dmSituacao New value of property dmSituacao.
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public void setReturnType(Integer returnType) {
        // Fires no event. The value should be one of the three constants, but it is stored
        // unchecked.
        this.returnType = returnType;
    }

    public Integer getReturnType() {
        return this.returnType;
    }

    /**
     * @return Valor de dtEmissaoFinal
     */
    public LocalDate getDtEmissaoFinal() {
        // Defaults to today's date in both constructors.
        return dtEmissaoFinal;
    }

    /**
     * @param dtEmissaoFinal Novo valor para dtEmissaoFinal
     */
    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        LocalDate oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    /**
     * @return Valor de dtEmissaoInicial
     */
    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    /**
     * @param dtEmissaoInicial Novo valor para dtEmissaoInicial
     */
    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        LocalDate oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    /**
     * @param dmProgramada Valor a ser definido para dmProgramada
     */
    public void setDmProgramada(Boolean dmProgramada) {
        // Three states are possible: null, TRUE and FALSE. No event fires.
        this.dmProgramada = dmProgramada;
    }

    /**
     * @return Valor de dmProgramada
     */
    public Boolean getDmProgramada() {
        return dmProgramada;
    }

    /**
     * @return Returns the dmTipoComposicao.
     */
    public String getDmTipoComposicao() {
        return dmTipoComposicao;
    }

    /**
     * @param dmTipoComposicao The dmTipoComposicao to set.
     */
    public void setDmTipoComposicao(String dmTipoComposicao) {
        String oldValue = this.dmTipoComposicao;
        this.dmTipoComposicao = dmTipoComposicao;
        changeSupport.firePropertyChange("dmTipoComposicao", oldValue, dmTipoComposicao);
    }

    /**
     * @return Returns the dmExportadaMedidora.
     */
    public SimNao getDmExportadaMedidora() {
        return dmExportadaMedidora;
    }

    /**
     * @param dmExportadaMedidora The dmExportadaMedidora to set.
     */
    public void setDmExportadoMedidora(SimNao dmExportadaMedidora) {
        // Fires under the property name "dmExportadaMedidora", which is the name listeners must
        // match; the method name itself is not used as the event name.
        SimNao oldValue = this.dmExportadaMedidora;
        this.dmExportadaMedidora = dmExportadaMedidora;
        changeSupport.firePropertyChange("dmExportadaMedidora", oldValue, dmExportadaMedidora);
    }

    /**
     * @return Returns the nrContrato.
     */
    public String getNrContrato() {
        return nrContrato;
    }

    /**
     * @param nrContrato The nrContrato to set.
     */
    public void setNrContrato(String nrContrato) {
        String oldValue = this.nrContrato;
        this.nrContrato = nrContrato;
        changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
    }

    /**
     * @return the idsOrdensProducoes
     */
    public List<Integer> getIdsOrdensProducoes() {
        return idsOrdensProducoes;
    }

    /**
     * @param idsOrdensProducoes Valor a ser definido para idsOrdensProducoes
     */
    public void setIdsOrdensProducoes(List<Integer> idsOrdensProducoes) {
        List<Integer> oldValue = this.idsOrdensProducoes;
        // Only the list reference is kept, not a copy. Later changes made through that list show
        // up in the getter without any event, and assigning a different list that is equal to the
        // old one fires nothing.
        this.idsOrdensProducoes = idsOrdensProducoes;
        changeSupport.firePropertyChange("idsOrdensProducoes", oldValue, idsOrdensProducoes);
    }

    /**
     * @return the idsItensPedidos
     */
    public List<Integer> getIdsItensPedidos() {
        return idsItensPedidos;
    }

    /**
     * @param idsItensPedidos Valor a ser definido para idsItensPedidos
     */
    public void setIdsItensPedidos(List<Integer> idsItensPedidos) {
        List<Integer> oldValue = this.idsItensPedidos;
        // Same rules as idsOrdensProducoes: the reference is stored as given, and an equal
        // replacement list produces no event.
        this.idsItensPedidos = idsItensPedidos;
        changeSupport.firePropertyChange("idsItensPedidos", oldValue, idsItensPedidos);
    }

    /**
     * @param usrTipoOrdemProducao Valor a ser definido para listUsuarioTipoOp
     */
    public void setListUsuarioTipoOp(List<UsuarioTipoOrdemProducao> usrTipoOrdemProducao) {
        // Stores the reference as given and fires no event.
        this.listUsuarioTipoOp = usrTipoOrdemProducao;
    }

    /**
     * @return Valor de listUsuarioTipoOp
     */
    public List<UsuarioTipoOrdemProducao> getListUsuarioTipoOp() {
        // Returns the stored list itself, so callers share it with this bean.
        return listUsuarioTipoOp;
    }

    /**
     * @return the dmTipoOrdemProducaoTipoFaseOp
     */
    public String getDmTipoOrdemProducaoTipoFaseOp() {
        return dmTipoOrdemProducaoTipoFaseOp;
    }

    /**
     * @param dmTipoOrdemProducaoTipoFaseOp Valor a ser definido para dmTipoOrdemProducaoTipoFaseOp
     */
    public void setDmTipoOrdemProducaoTipoFaseOp(String dmTipoOrdemProducaoTipoFaseOp) {
        String oldValue = this.dmTipoOrdemProducaoTipoFaseOp;
        this.dmTipoOrdemProducaoTipoFaseOp = dmTipoOrdemProducaoTipoFaseOp;
        // Fires under the property name dmTipoOrdemProducaoTipoFaseOp, which is separate from the
        // silent dmTipoFaseOp field.
        changeSupport.firePropertyChange("dmTipoOrdemProducaoTipoFaseOp", oldValue, dmTipoOrdemProducaoTipoFaseOp);
    }

    /**
     * @return the tipoOPRetrabalho
     */
    public SimNao getTipoOPRetrabalho() {
        return tipoOPRetrabalho;
    }

    /**
     * @param tipoOPRetrabalho Valor a ser definido para tipoOPRetrabalho
     */
    public void setTipoOPRetrabalho(SimNao tipoOPRetrabalho) {
        SimNao oldValue = this.tipoOPRetrabalho;
        this.tipoOPRetrabalho = tipoOPRetrabalho;
        // SimNao value, and null is accepted. Like the other firing setters, it notifies only when
        // the value actually changes.
        changeSupport.firePropertyChange("tipoOPRetrabalho", oldValue, tipoOPRetrabalho);
    }

}
