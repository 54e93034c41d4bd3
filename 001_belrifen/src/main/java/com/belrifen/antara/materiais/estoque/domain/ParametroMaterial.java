/*
 * Holds one company's settings for the materials module as a JavaBean: flags, percentages, dates,
 * inventory book numbers, role names and related entities such as the company, payment mode and
 * freight type. Every setter stores the new value and then reports the old and new values through
 * one shared PropertyChangeSupport, so registered listeners see each change. Identity rests only
 * on cdEmpresa, which equals and hashCode both use. A few helpers derive values from the stored
 * state: the rural pension percentage for a given emitente, the company code with a fallback to
 * the Empresa entity, and lookup of a password release by type from a lazily created list.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.ParametroContabilItf;
import com.belrifen.antara.enums.FuncaoSugestaoOperacaoEstoque;
import com.belrifen.antara.enums.LocalizacaoEstoqueGeralEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAlteracaoDadoSenhaUsuarioEnum;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Parâmetros do módulo de materiais por empresa
 *
 */
public class ParametroMaterial implements Serializable, ParametroContabilItf
    {
    private Produto produto;

    /**
     * Company code used as the sole identity key by equals and hashCode; getCdEmpresaParametro
     * reads it first and only falls back to empresa when it is null.
     */
    private Integer cdEmpresa;

    private String dmExigeContabilizacao;

    private ModalidadePagamento modalidadePagamento;

    /**
     * Percentage returned by getPePrevidenciaRural when the emitente's person type is "F"; as a
     * Double it may be null, and null is then returned unchanged.
     */
    private Double pePrevRuralFisica;

    /**
     * Percentage returned by getPePrevidenciaRural when the emitente's person type is "J"; a null
     * value is passed through to the caller just like the "F" case.
     */
    private Double pePrevRuralJuridica;

    private Pessoa pessoa;

    private EventoFinanceiro eventoFinanceiro;

    private TipoFrete tipoFrete;

    private String dmCotacaoLiberada;

    private String dmRequisicaoLiberada;

    /**
     * Joda LocalDate, so it carries a calendar date with no time or zone, unlike the
     * java.util.Date used for dataStamp.
     */
    private LocalDate dtEncerramento;

    private Empresa empresa;

    /**
     * Boxed Integer, so an unset value stays null rather than zero; callers must tell "not
     * configured" apart from 0 days.
     */
    private Integer nrDiasRetroativo;

    // Inventário
    private LocalDate dtInventario;

    /**
     * Inventory book number, kept next to the page count; both are nullable Integers with plain
     * firing setters.
     */
    private Integer nrLivroInventario;

    private Integer nrPaginasInventario;

    // Manutenção
    private EspecieNotaFiscal especieNotaFiscal;
    /**
     * SimNao flags such as this one can be null as well as SIM or NAO; only
     * needValidaDescricaoProduto converts a flag to a boolean, and there null counts as no.
     */
    private SimNao dmExigeGrupoOperacao;
    private SimNao dmConsideraTxItemDoPedido;
    private SimNao dmInformaPercentualVAT;
    /**
     * Typed as LocalizacaoEstoqueGeralEnum rather than SimNao, so it picks one of that enum's
     * constants instead of a yes/no choice.
     */
    private LocalizacaoEstoqueGeralEnum dmEstoqueMinimoMaximo;

    private SimNao dmExibeCouro;
    private SimNao dmExibeQuimico;
    private SimNao dmExibeOutros;

    // Recebimento
    private SimNao dmRateioFreteQuantidade;
    private SimNao dmValidaDescricaoProduto;

    private SimNao dmPermiteTransfEstoqueEntreEmpresas;

    // Controles
    private Date dataStamp;
    private String usuarioStamp;

    // Nomes de papéis
    private String nmGestor;
    private String nmAdministrador;
    private String nmDiretor;
    /**
     * Held as a plain String, unlike the SimNao flags around it, so any code comparing it must
     * match the exact stored text.
     */
    private String dmAbrirConsumoNaEfetivacao;

    private SimNao dmVerificaDiferencaIcms;

    private FuncaoSugestaoOperacaoEstoque funcaoSugestaoOperacaoEstoque;
    private SimNao utilizaProdutoElaboracao;

    private SimNao dmPermiteMovimentarProdutosVencidos;

    private SimNao dmSugereCamposNotaFornecedor;
    private SimNao sugereQtRetornoBeneficiamentoPeloFator;

    /**
     * Password releases searched by getLiberacaoSenha; it stays null until add creates it or
     * setLiberacoesSenha assigns a list.
     */
    private List<AlteracaoDadoSenhaUsuarioPrograma> liberacoesSenha;

    /** Notifies listeners of property changes. */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Method to add a listener for all properties.
     * <p/>
     * 
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
        {
        // Registers a listener for every property; each setter below fires through changeSupport,
        // so the listener hears about every field change made through a setter.
        changeSupport.addPropertyChangeListener(listener);
        }

    /**
     * Method to remove a listener registered for all properties.
     * <p/>
     * 
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
        {
        // Removing a listener that was never registered leaves changeSupport as it was and throws
        // nothing.
        changeSupport.removePropertyChangeListener(listener);
        }

    public TipoFrete getTipoFrete()
        {
        return tipoFrete;
        }

    public void setTipoFrete(TipoFrete tipoFrete)
        {
        // The old value is read before the assignment so the event can carry both values; reading
        // it afterwards would report the new value twice.
        TipoFrete oldValue = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        // PropertyChangeSupport sends no event when old and new are equal and non-null, so setting
        // the same freight type again stays silent; the same holds for every setter here.
        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
        }

    public Produto getProduto()
        {
        return produto;
        }

    public void setProduto(Produto produto)
        {
        // Same capture, assign, fire order as the other setters; listeners run synchronously
        // inside this call, after the field already holds the new product.
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
        }

    public String getDmExigeContabilizacao()
        {
        return dmExigeContabilizacao;
        }

    public void setDmExigeContabilizacao(String dmExigeContabilizacao)
        {
        // A String flag; re-setting an equal string fires nothing, because the comparison uses
        // equals rather than identity.
        String oldValue = this.dmExigeContabilizacao;
        this.dmExigeContabilizacao = dmExigeContabilizacao;
        changeSupport.firePropertyChange("dmExigeContabilizacao", oldValue, dmExigeContabilizacao);
        }

    public Date getDataStamp()
        {
        return dataStamp;
        }

    /**
     * The timestamp is stored by reference, so a caller who later mutates that Date object changes
     * this field without any event firing.
     */
    public void setDataStamp(Date dataStamp)
        {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
        }

    public Double getPePrevRuralFisica()
        {
        return pePrevRuralFisica;
        }

    /**
     * Setting null fires an event whenever the old value was non-null, because only two equal
     * non-null values suppress the event.
     */
    public void setPePrevRuralFisica(Double pePrevRuralFisica)
        {
        Double oldValue = this.pePrevRuralFisica;
        this.pePrevRuralFisica = pePrevRuralFisica;
        changeSupport.firePropertyChange("pePrevRuralFisica", oldValue, pePrevRuralFisica);
        }

    public Double getPePrevRuralJuridica()
        {
        return pePrevRuralJuridica;
        }

    public void setPePrevRuralJuridica(Double pePrevRuralJuridica)
        {
        Double oldValue = this.pePrevRuralJuridica;
        this.pePrevRuralJuridica = pePrevRuralJuridica;
        changeSupport.firePropertyChange("pePrevRuralJuridica", oldValue, pePrevRuralJuridica);
        }

    public Integer getNrDiasRetroativo()
        {
        return nrDiasRetroativo;
        }

    public void setNrDiasRetroativo(Integer nrDiasRetroativo)
        {
        Integer oldValue = this.nrDiasRetroativo;
        this.nrDiasRetroativo = nrDiasRetroativo;
        changeSupport.firePropertyChange("nrDiasRetroativo", oldValue, nrDiasRetroativo);
        }

    public ModalidadePagamento getModalidadePagamento()
        {
        return modalidadePagamento;
        }

    public void setModalidadePagamento(ModalidadePagamento modalidadePagamento)
        {
        ModalidadePagamento oldValue = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
        changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
        }

    public Pessoa getPessoa()
        {
        return pessoa;
        }

    public void setPessoa(Pessoa pessoa)
        {
        Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
        }

    public EventoFinanceiro getEventoFinanceiro()
        {
        return eventoFinanceiro;
        }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro)
        {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
        }

    public String getDmCotacaoLiberada()
        {
        return dmCotacaoLiberada;
        }

    public void setDmCotacaoLiberada(String dmCotacaoLiberada)
        {
        String oldValue = this.dmCotacaoLiberada;
        this.dmCotacaoLiberada = dmCotacaoLiberada;
        changeSupport.firePropertyChange("dmCotacaoLiberada", oldValue, dmCotacaoLiberada);
        }

    public String getDmRequisicaoLiberada()
        {
        return dmRequisicaoLiberada;
        }

    public void setDmRequisicaoLiberada(String dmRequisicaoLiberada)
        {
        String oldValue = this.dmRequisicaoLiberada;
        this.dmRequisicaoLiberada = dmRequisicaoLiberada;
        changeSupport.firePropertyChange("dmRequisicaoLiberada", oldValue, dmRequisicaoLiberada);
        }

    public LocalDate getDtEncerramento()
        {
        return dtEncerramento;
        }

    public void setDtEncerramento(LocalDate dtEncerramento)
        {
        LocalDate oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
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

    public Integer getCdEmpresa()
        {
        return cdEmpresa;
        }

    /**
     * The parameter carries a different name from the field, so the event below reads the field
     * after assignment; both already hold the new code at that point.
     */
    public void setCdEmpresa(Integer cdEmpresaNovo)
        {
        // Declared as Object rather than Integer; firePropertyChange takes Objects, so the event
        // is the same either way.
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresaNovo;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
        }

    public LocalDate getDtInventario()
        {
        return dtInventario;
        }

    public void setDtInventario(LocalDate dtInventario)
        {
        LocalDate oldValue = this.dtInventario;
        this.dtInventario = dtInventario;
        changeSupport.firePropertyChange("dtInventario", oldValue, dtInventario);
        }

    public Integer getNrLivroInventario()
        {
        return nrLivroInventario;
        }

    public void setNrLivroInventario(Integer nrLivroInventario)
        {
        Integer oldValue = this.nrLivroInventario;
        this.nrLivroInventario = nrLivroInventario;
        changeSupport.firePropertyChange("nrLivroInventario", oldValue, nrLivroInventario);
        }

    public Integer getNrPaginasInventario()
        {
        return nrPaginasInventario;
        }

    public void setNrPaginasInventario(Integer nrPaginasInventario)
        {
        Integer oldValue = this.nrPaginasInventario;
        this.nrPaginasInventario = nrPaginasInventario;
        changeSupport.firePropertyChange("nrPaginasInventario", oldValue, nrPaginasInventario);
        }

    /**
     * Two instances are equal only when both have a non-null cdEmpresa and the codes match, e.g.
     * codes 3 and 3 give true; an instance whose cdEmpresa is null equals only itself.
     */
    public boolean equals(Object o)
        {
        if ( this == o )
            {
            return true;
            }
        if ( o == null )
            {
            return false;
            }
        // Rejects any object that is not a ParametroMaterial, so the cast below cannot fail.
        if ( (o instanceof ParametroMaterial) == false )
            {
            return false;
            }

        ParametroMaterial castedObj = (ParametroMaterial) o;
        // When either code is null the result is false even if both point at the same Empresa
        // entity, because equals never looks at empresa, unlike getCdEmpresaParametro.
        if ( this.cdEmpresa != null && castedObj.cdEmpresa != null )
            {
            return this.cdEmpresa.equals(castedObj.cdEmpresa);
            }
        return false;
        }

    public String toString()
        {
        // Builds a one-line summary of selected fields only; related entities such as empresa and
        // pessoa are left out, so printing never walks into those objects.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[").append("ParametroMaterial:");
        buffer.append(" dmExigeContabilizacao: ").append(dmExigeContabilizacao);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" pePrevRuralFisica: ").append(pePrevRuralFisica);
        buffer.append(" pePrevRuralJuridica: ").append(pePrevRuralJuridica);
        buffer.append(" dmCotacaoLiberada: ").append(dmCotacaoLiberada);
        buffer.append(" dmRequisicaoLiberada: ").append(dmRequisicaoLiberada);
        buffer.append(" dtEncerramento: ").append(dtEncerramento);
        buffer.append(" cdEmpresa: ").append(cdEmpresa);
        buffer.append(" dmExigeGrupoOperacao: ").append(dmExigeGrupoOperacao);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);

        buffer.append("]");

        return buffer.toString();
        }

    public int hashCode()
        {
        // Built from the class name and cdEmpresa, the same key equals uses, so any two objects
        // that equals treats as equal also get the same hash.
        return BeanUtils.calculateHashcode(getClass().getName(), cdEmpresa);
        }

    /**
     * Por exemplo: "PARAMETRO_MATERIAL_EXIGE_PRE_CONTABILIDADE"
     */
    public String getMensagemValidacao()
        {
        // Returns the same constant message key whatever the object's state; callers use it as a
        // key and do not read it as display text.
        return "PARAMETRO_MATERIAL_EXIGE_PRE_CONTABILIDADE";
        }

    /**
     * Picks the rural pension percentage by the emitente's person type; emitente must be non-null,
     * since its getter is called without a check.
     */
    public Double getPePrevidenciaRural(Pessoa emitente)
        {
        // The literal sits on the left so a null person type yields false instead of throwing and
        // falls through to the zero branch.
        if ( "F".equals(emitente.getDmIdentificaPessoa()) )
            {
            return this.getPePrevRuralFisica();
            }
        else if ( "J".equals(emitente.getDmIdentificaPessoa()) )
            {
            // Example: an emitente of type "J" with pePrevRuralJuridica set to 2.3 gets 2.3; type
            // "F" would instead get pePrevRuralFisica.
            return this.getPePrevRuralJuridica();
            }
        else
            {
            // Any other type, null included, gets a new Double of 0.0 rather than null; the
            // configured percentages themselves may still come back null from the branches above.
            return new Double("0");
            }
        }

    /**
     * @return the especieNotaFiscal
     */
    public EspecieNotaFiscal getEspecieNotaFiscal()
        {
        return especieNotaFiscal;
        }

    /**
     * @param especieNotaFiscal
     *            the especieNotaFiscal to set
     */
    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal)
        {
        // Same old-value capture as the typed setters, only held as Object.
        Object oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
        }

    /**
     * @return the dmExigeGrupoOperacao
     */
    public SimNao getDmExigeGrupoOperacao()
        {
        return dmExigeGrupoOperacao;
        }

    /**
     * @param dmExigeGrupoOperacaoEstoque
     *            the dmExigeGrupoOperacao to set
     */
    public void setDmExigeGrupoOperacao(SimNao dmExigeGrupoOperacaoEstoque)
        {
        // The parameter is named dmExigeGrupoOperacaoEstoque, but the property fired is
        // "dmExigeGrupoOperacao", which matches the field and getter that listeners will look up.
        Object oldValue = this.dmExigeGrupoOperacao;
        this.dmExigeGrupoOperacao = dmExigeGrupoOperacaoEstoque;
        changeSupport.firePropertyChange("dmExigeGrupoOperacao", oldValue, dmExigeGrupoOperacaoEstoque);
        }

    /**
     * @return the dmConsideraTxItemDoPedido
     */
    public SimNao getDmConsideraTxItemDoPedido()
        {
        return dmConsideraTxItemDoPedido;
        }

    /**
     * @param dmConsideraTxItemDoPedido
     *            the dmConsideraTxItemDoPedido to set
     */
    public void setDmConsideraTxItemDoPedido(SimNao dmConsideraTxItemDoPedido)
        {
        Object oldValue = this.dmConsideraTxItemDoPedido;
        this.dmConsideraTxItemDoPedido = dmConsideraTxItemDoPedido;
        changeSupport.firePropertyChange("dmConsideraTxItemDoPedido", oldValue, dmConsideraTxItemDoPedido);
        }

    /**
     * @return the dmEstoqueMinimoMaximo
     */
    public LocalizacaoEstoqueGeralEnum getDmEstoqueMinimoMaximo()
        {
        return dmEstoqueMinimoMaximo;
        }

    /**
     * @param dmEstoqueMinimoMaximo
     *            the dmEstoqueMinimoMaximo to set
     */
    public void setDmEstoqueMinimoMaximo(LocalizacaoEstoqueGeralEnum dmEstoqueMinimoMaximo)
        {
        Object oldValue = this.dmEstoqueMinimoMaximo;
        this.dmEstoqueMinimoMaximo = dmEstoqueMinimoMaximo;
        changeSupport.firePropertyChange("dmEstoqueMinimoMaximo", oldValue, dmEstoqueMinimoMaximo);
        }

    /**
     * @return true if dmValidaDescricaoProduto is SIM
     */
    public boolean needValidaDescricaoProduto()
        {
        // Calling equals on the constant makes a null flag yield false, so validation is on only
        // when the flag is explicitly SIM.
        return (SimNao.SIM.equals(this.getDmValidaDescricaoProduto()));
        }

    /**
     * @return the dmValidaDescricaoProduto
     */
    public SimNao getDmValidaDescricaoProduto()
        {
        return dmValidaDescricaoProduto;
        }

    /**
     * @param dmValidaDescricaoProduto
     *            the dmValidaDescricaoProduto to set
     */
    public void setDmValidaDescricaoProduto(SimNao dmValidaDescricaoProduto)
        {
        Object oldValue = this.dmValidaDescricaoProduto;
        this.dmValidaDescricaoProduto = dmValidaDescricaoProduto;
        changeSupport.firePropertyChange("dmValidaDescricaoProduto", oldValue, dmValidaDescricaoProduto);
        }

    /**
     * @return the dmRateioFreteQuantidade
     */
    public SimNao getDmRateioFreteQuantidade()
        {
        return dmRateioFreteQuantidade;
        }

    /**
     * @param dmRateioFreteQuantidade
     *            the dmRateioFreteQuantidade to set
     */
    public void setDmRateioFreteQuantidade(SimNao dmRateioFreteQuantidade)
        {
        Object oldValue = this.dmRateioFreteQuantidade;
        this.dmRateioFreteQuantidade = dmRateioFreteQuantidade;
        // Fires with this.dmRateioFreteQuantidade, which already equals the parameter after the
        // assignment, so the event matches the other setters.
        changeSupport.firePropertyChange("dmRateioFreteQuantidade", oldValue, this.dmRateioFreteQuantidade);
        }

    /**
     * @return the dmInformaPercentualVAT
     */
    public SimNao getDmInformaPercentualVAT()
        {
        return dmInformaPercentualVAT;
        }

    /**
     * @param dmInformaPercentualVAT
     *            the dmInformaPercentualVAT to set
     */
    public void setDmInformaPercentualVAT(SimNao dmInformaPercentualVAT)
        {
        Object oldValue = this.dmInformaPercentualVAT;
        this.dmInformaPercentualVAT = dmInformaPercentualVAT;
        changeSupport.firePropertyChange("dmInformaPercentualVAT", oldValue, dmInformaPercentualVAT);
        }

    /**
     * @return the dmExibeCouro
     */
    public SimNao getDmExibeCouro()
        {
        return dmExibeCouro;
        }

    /**
     * @param dmExibeCouro
     *            the dmExibeCouro to set
     */
    public void setDmExibeCouro(SimNao dmExibeCouro)
        {
        Object oldValue = this.dmExibeCouro;
        this.dmExibeCouro = dmExibeCouro;
        changeSupport.firePropertyChange("dmExibeCouro", oldValue, dmExibeCouro);
        }

    /**
     * @return the dmExibeQuimico
     */
    public SimNao getDmExibeQuimico()
        {
        return dmExibeQuimico;
        }

    /**
     * @param dmExibeQuimico
     *            the dmExibeQuimico to set
     */
    public void setDmExibeQuimico(SimNao dmExibeQuimico)
        {
        Object oldValue = this.dmExibeQuimico;
        this.dmExibeQuimico = dmExibeQuimico;
        changeSupport.firePropertyChange("dmExibeQuimico", oldValue, dmExibeQuimico);
        }

    /**
     * @return the dmExibeOutros
     */
    public SimNao getDmExibeOutros()
        {
        return dmExibeOutros;
        }

    /**
     * @param dmExibeOutros
     *            the dmExibeOutros to set
     */
    public void setDmExibeOutros(SimNao dmExibeOutros)
        {
        Object oldValue = this.dmExibeOutros;
        this.dmExibeOutros = dmExibeOutros;
        changeSupport.firePropertyChange("dmExibeOutros", oldValue, dmExibeOutros);
        }

    /**
     * @return the dmPermiteTransfEstoqueEntreEmpresas
     */
    public SimNao getDmPermiteTransfEstoqueEntreEmpresas()
        {
        return dmPermiteTransfEstoqueEntreEmpresas;
        }

    /**
     * @param dmPermiteTransfEstoqueEntreEmpresas
     *            the dmPermiteTransfEstoqueEntreEmpresas to set
     */
    public void setDmPermiteTransfEstoqueEntreEmpresas(SimNao dmPermiteTransfEstoqueEntreEmpresas)
        {
        Object oldValue = this.dmPermiteTransfEstoqueEntreEmpresas;
        this.dmPermiteTransfEstoqueEntreEmpresas = dmPermiteTransfEstoqueEntreEmpresas;
        // The property name passed here must match the field and getter names exactly, since
        // listeners filter events by that string.
        changeSupport.firePropertyChange("dmPermiteTransfEstoqueEntreEmpresas", oldValue,
            dmPermiteTransfEstoqueEntreEmpresas);
        }

    /**
     * @return the nmGestor
     */
    public String getNmGestor()
        {
        return nmGestor;
        }

    /**
     * @param nmGestor
     *            the nmGestor to set
     */
    public void setNmGestor(String nmGestor)
        {
        Object oldValue = this.nmGestor;
        this.nmGestor = nmGestor;
        changeSupport.firePropertyChange("nmGestor", oldValue, nmGestor);
        }

    /**
     * @return the nmAdministrador
     */
    public String getNmAdministrador()
        {
        return nmAdministrador;
        }

    /**
     * @param nmAdministrador
     *            the nmAdministrador to set
     */
    public void setNmAdministrador(String nmAdministrador)
        {
        Object oldValue = this.nmAdministrador;
        this.nmAdministrador = nmAdministrador;
        changeSupport.firePropertyChange("nmAdministrador", oldValue, nmAdministrador);
        }

    /**
     * @return the nmDiretor
     */
    public String getNmDiretor()
        {
        return nmDiretor;
        }

    /**
     * @param nmDiretor
     *            the nmDiretor to set
     */
    public void setNmDiretor(String nmDiretor)
        {
        Object oldValue = this.nmDiretor;
        this.nmDiretor = nmDiretor;
        changeSupport.firePropertyChange("nmDiretor", oldValue, nmDiretor);
        }

    /**
     * @return the dmAbrirConsumoNaEfetivacao
     */
    public String getDmAbrirConsumoNaEfetivacao()
        {
        return dmAbrirConsumoNaEfetivacao;
        }

    /**
     * @param dmAbrirConsumoNaEfetivacao
     *            the dmAbrirConsumoNaEfetivacao to set
     */
    public void setDmAbrirConsumoNaEfetivacao(String dmAbrirConsumoNaEfetivacao)
        {
        Object oldValue = this.dmAbrirConsumoNaEfetivacao;
        this.dmAbrirConsumoNaEfetivacao = dmAbrirConsumoNaEfetivacao;
        changeSupport.firePropertyChange("dmAbrirConsumoNaEfetivacao", oldValue, dmAbrirConsumoNaEfetivacao);
        }

    /**
     * @return the dmVerificaDiferencaIcms
     */
    public SimNao getDmVerificaDiferencaIcms()
        {
        return dmVerificaDiferencaIcms;
        }

    /**
     * @param dmVerificaDiferencaIcms
     *            the dmVerificaDiferencaIcms to set
     */
    public void setDmVerificaDiferencaIcms(SimNao dmVerificaDiferencaIcms)
        {
        SimNao oldValue = this.dmVerificaDiferencaIcms;
        this.dmVerificaDiferencaIcms = dmVerificaDiferencaIcms;
        changeSupport.firePropertyChange("dmVerificaDiferencaIcms", oldValue, dmVerificaDiferencaIcms);
        }

    /**
     * @return cdEmpresa, or the code of the empresa when cdEmpresa is null
     */
    public Integer getCdEmpresaParametro()
        {
        // Returns cdEmpresa when set, else empresa's own code, else null; e.g. cdEmpresa null with
        // an empresa whose code is 7 gives 7, and cdEmpresa 5 gives 5 whatever empresa holds.
        return (this.getCdEmpresa() == null ? (this.getEmpresa() == null ? null : this.getEmpresa().getCdEmpresa()) : this.getCdEmpresa());
        }

    /**
     * @return the funcaoSugestaoOperacaoEstoque
     */
    public FuncaoSugestaoOperacaoEstoque getFuncaoSugestaoOperacaoEstoque()
        {
        return funcaoSugestaoOperacaoEstoque;
        }

    /**
     * @param funcaoSugestaoOperacaoEstoque
     *            the funcaoSugestaoOperacaoEstoque to set
     */
    public void setFuncaoSugestaoOperacaoEstoque(FuncaoSugestaoOperacaoEstoque funcaoSugestaoOperacaoEstoque)
        {
        Object oldValue = this.funcaoSugestaoOperacaoEstoque;
        this.funcaoSugestaoOperacaoEstoque = funcaoSugestaoOperacaoEstoque;
        changeSupport.firePropertyChange("funcaoSugestaoOperacaoEstoque", oldValue, funcaoSugestaoOperacaoEstoque);
        }

    /**
     * @return the utilizaProdutoElaboracao
     */
    public SimNao getUtilizaProdutoElaboracao()
        {
        return utilizaProdutoElaboracao;
        }

    /**
     * @param utilizaProdutoElaboracao
     *            the utilizaProdutoElaboracao to set
     */
    public void setUtilizaProdutoElaboracao(SimNao utilizaProdutoElaboracao)
        {
        Object oldValue = this.utilizaProdutoElaboracao;
        this.utilizaProdutoElaboracao = utilizaProdutoElaboracao;
        changeSupport.firePropertyChange("utilizaProdutoElaboracao", oldValue, utilizaProdutoElaboracao);
        }

    /**
     * Indica se devem ser permitidas movimentações de produtos vencidos.
     */
    public SimNao getDmPermiteMovimentarProdutosVencidos()
        {
        return dmPermiteMovimentarProdutosVencidos;
        }

    public void setDmPermiteMovimentarProdutosVencidos(SimNao dmPermiteMovimentarProdutosVencidos)
        {
        Object oldValue = this.dmPermiteMovimentarProdutosVencidos;
        this.dmPermiteMovimentarProdutosVencidos = dmPermiteMovimentarProdutosVencidos;
        // Like the other SimNao setters, a null value is allowed and fires only if the previous
        // value was non-null.
        changeSupport.firePropertyChange("dmPermiteMovimentarProdutosVencidos", oldValue, dmPermiteMovimentarProdutosVencidos);
        }

    public SimNao getDmSugereCamposNotaFornecedor()
        {
        return dmSugereCamposNotaFornecedor;
        }

    public void setDmSugereCamposNotaFornecedor(SimNao dmSugereCamposNotaFornecedor)
        {
        Object oldValue = this.dmSugereCamposNotaFornecedor;
        this.dmSugereCamposNotaFornecedor = dmSugereCamposNotaFornecedor;
        changeSupport.firePropertyChange("dmSugereCamposNotaFornecedor", oldValue, dmSugereCamposNotaFornecedor);
        }

    public SimNao getSugereQtRetornoBeneficiamentoPeloFator()
        {
        return sugereQtRetornoBeneficiamentoPeloFator;
        }

    public void setSugereQtRetornoBeneficiamentoPeloFator(SimNao sugereQtRetornoBeneficiamentoPeloFator)
        {
        Object oldValue = this.sugereQtRetornoBeneficiamentoPeloFator;
        this.sugereQtRetornoBeneficiamentoPeloFator = sugereQtRetornoBeneficiamentoPeloFator;
        // Field and property name lack the dm prefix used by most flags, so listeners must use
        // "sugereQtRetornoBeneficiamentoPeloFator" exactly.
        changeSupport.firePropertyChange("sugereQtRetornoBeneficiamentoPeloFator", oldValue, sugereQtRetornoBeneficiamentoPeloFator);
        }

    public List<AlteracaoDadoSenhaUsuarioPrograma> getLiberacoesSenha()
        {
        // Returns the live list itself, so callers that add to it directly change this object
        // without firing any property event.
        return liberacoesSenha;
        }

    public void setLiberacoesSenha(final List<AlteracaoDadoSenhaUsuarioPrograma> liberacoesSenha)
        {
        Object oldValue = this.liberacoesSenha;
        this.liberacoesSenha = liberacoesSenha;
        // Replacing the list fires one event for the reference change; changes later made inside
        // the list fire nothing.
        changeSupport.firePropertyChange("liberacoesSenha", oldValue, liberacoesSenha);
        }

    /**
     * Appends a password release, first creating an empty ArrayList when none exists; duplicates
     * and repeated types are kept, and getLiberacaoSenha returns the earliest one per type.
     */
    public void add(final AlteracaoDadoSenhaUsuarioPrograma liberacaoSenha)
        {
        if ( getLiberacoesSenha() == null )
            {
            // Creation goes through the setter, so listeners get a "liberacoesSenha" event going
            // from null to the new empty list on the first add only.
            this.setLiberacoesSenha(new ArrayList<AlteracaoDadoSenhaUsuarioPrograma>());
            }
        // The append changes the list's contents, not the field, so no property event follows it.
        getLiberacoesSenha().add(liberacaoSenha);
        }

    /**
     * Returns the first release whose type is tipoLiberacao, or null when none matches; enum
     * constants are singletons, so the == test inside the filter matches exactly.
     */
    public AlteracaoDadoSenhaUsuarioPrograma getLiberacaoSenha(final TipoAlteracaoDadoSenhaUsuarioEnum tipoLiberacao)
        {
        // When CollectionsUtil.isEmpty reports the list as empty, null comes back at once and no
        // stream is built.
        if ( CollectionsUtil.isEmpty(getLiberacoesSenha()) )
            {
            return null;
            }
        // findFirst keeps list order, so with two releases of the same type the one added first
        // wins; orElse(null) turns "no match" into null instead of an Optional.
        return getLiberacoesSenha().stream().filter(liberacao -> liberacao.getDmTipoAlteracaoDadoSenhaUsuarioEnum() == tipoLiberacao).findFirst()
                .orElse(null);
        }
    }
