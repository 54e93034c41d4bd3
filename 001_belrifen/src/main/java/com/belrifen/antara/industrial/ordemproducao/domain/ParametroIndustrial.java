/*
 * Holds one company's industrial production settings as a JavaBean: flags, percentages, day
 * counts, default order types, people, unit-of-measure references and a mixture formula, each
 * behind a getter and setter. Every setter stores the new value and then reports the change
 * through one shared PropertyChangeSupport, so registered listeners receive the property name with
 * old and new values. Identity rests on the company alone: hashCode and equals both read the code
 * through codigoEmpresa, which prefers the empresa reference over the raw cdEmpresa.
 * calculaFormulaComQtGerencial and sugereTamanhoPrevisto turn SimNao flags into booleans. toString
 * prints a subset of the scalar fields.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.BalancaEmbalagemEnum;
import com.belrifen.antara.enums.ObservacaoEncerramentoPalletEnum;
import com.belrifen.antara.enums.OrigemUnidadeMedidaOP;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoPesquisaFormulaCor;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Entidade Parametro Industrial
 *
 */

public class ParametroIndustrial implements Serializable
{

    /**
     * The company code and the company reference are set separately, and neither setter updates
     * the other. equals() null-checks cdEmpresa and compares the code of empresa, or cdEmpresa
     * when empresa is not set.
     */
    private Integer cdEmpresa;
    /**
     * When set, this reference's company code is the one hashCode and equals use, through
     * codigoEmpresa, even if cdEmpresa holds a different number.
     */
    private Empresa empresa;
    /**
     * Two independent order-type references; no code in this class links them, and each setter
     * fires under its own property name.
     */
    private TipoOrdemProducao tipoOrdemProducao;
    private TipoOrdemProducao tipoOrdemProducaoF2;
    private Pessoa clienteOp;
    private Pessoa matizador;
    private DetalheCaracteristica estadoPeleAcabado;

    /**
     * Flags below are kept as raw Strings, unlike the SimNao fields further down, so this class
     * offers no boolean helper for them and any comparison of their content happens in callers.
     */
    private String dmControleNumeroOP;
    private String dmUtilizaProduto;
    /**
     * Audit values are stored only as given through the setters; nothing in this class fills them
     * in automatically.
     */
    private java.util.Date dataStamp;
    private String usuarioStamp;
    private String txCompartilhamento;

    private UnidadeMedida unidadeMedidaP2;
    private UnidadeMedida unidadeMedidaTempo;
    private UnidadeMedida unidadeMedidaKg;
    private UnidadeMedida unidadeMedidaM2;
    private UnidadeMedida unidadeMedidaPele;
    private UnidadeMedida unidadeMedidaTn;
    private UnidadeMedida unidadeMedidaDm2;

    /**
     * Nullable percentages; the setters accept any Double, including null or negative values,
     * without a range check.
     */
    private Double peDesvalorizacaoFechamentoOp;
    private Double peDesvalorizacaoReconversaoOp;
    private String dmOrigemPreco;
    private String dmPermiteVolumeRepetido;

    private String dmUtilizaProdutoFormulacao;
    private String dmUtilizaCategoriaItemComposicao;
    private String dmPermiteConsumoOpEncerrada;
    private String dmHabilitaQtdePesagem;
    
    /**
     * SimNao flags start as null, a third state distinct from both values; the boolean helpers
     * below treat null the same as not SIM.
     */
    private SimNao dmMisturaUtilizaQtGerencial;
    private SimNao dmConsideraRoteiroItemMateriaPrima;
    private SimNao dmSugereTamanhoPrevisto;	
    private SimNao dmPermiteDivergenciaPedidoVolume;
    private SimNao dmVincularPedidoVolume;
    private SimNao dmSugereAreaEncerramento;
    private SimNao dmInformaPesoVolume;
    private SimNao dmRecalculaPesoTeorico;

    private String dmExigeObservacaoFormula;
    private String dmExigeObservacaoComposicao;
    private String dmExigeObservacaoFichaTecnica;

    private OrigemUnidadeMedidaOP dmOrigemUnidadeMedidaOP;
    private SimNao permitirAlterarCor;

    private SimNao dmSugereTipoOp;
    private SimNao dmUtilizaProdutoFormulaRecurtimento;
    private SimNao dmPermiteSubProdutoOpEncerrada;

    /**
     * Nullable day count; the setter stores any Integer, zero or negative included, without
     * validation.
     */
    private Integer nrDiasGeracaoSubProdutoOPEncerrada;
    private SimNao dmPermiteLiberarComPedidoAnteriorNaoLiberado;
    private MisturaFormula misturaFormula;
    
    /**
     * Nullable percentage with no bounds check in its setter.
     */
    private Double peMaximoRegularizacao;
    private SimNao dmPermiteFomulasDeTeste;
    
    private SimNao dmUtilizaPDC;
    
    private SimNao dmFormulaExigeProduto;
    private SimNao dmFormulaExigeProdutoRecurtimento;
    
    private TipoPesquisaFormulaCor tipoPesquisaFormulaCor;
    
    private SimNao dmPermiteUnidadeMedidaDiferenteModeloClassificacao;
    
    private BalancaEmbalagemEnum origemPesoTaraBalancaEmbalagem;
    
    private ObservacaoEncerramentoPalletEnum observacaoEmcerramentoPallet;
    
    private SimNao dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO;
    
    /**
     * Created once per instance with this bean as the event source and used by every setter. The
     * field is not transient, so it travels with the bean when serialized, and
     * PropertyChangeSupport writes out only the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    /**
     * A listener added here hears every property of this bean; it tells them apart by the event's
     * property name, which in each setter is the literal field name, so renaming a field without
     * its string leaves listeners filtering on the old name.
     */
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener( l );
    }

    /**
     * PropertyChangeSupport keeps one entry per add, so a listener added twice needs two removals
     * before it stops receiving events.
     */
    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener( l );
    }    
    
    public ObservacaoEncerramentoPalletEnum getObservacaoEmcerramentoPallet() {
		return observacaoEmcerramentoPallet;
	}

	public void setObservacaoEmcerramentoPallet(ObservacaoEncerramentoPalletEnum observacaoEmcerramentoPallet) {
		// The old value is captured before the assignment so the event can carry both values; the
		// event fires only after the field changes, so a listener calling the getter already reads
		// the new value.
		Object oldValue = this.observacaoEmcerramentoPallet;
		this.observacaoEmcerramentoPallet = observacaoEmcerramentoPallet;
		// PropertyChangeSupport skips the event when old and new are equal and both non-null, but
		// still fires for null over null; setting SIM over SIM notifies nobody, while clearing an
		// already null field does.
		changeSupport.firePropertyChange("observacaoEmcerramentoPallet", oldValue, observacaoEmcerramentoPallet);
	}

	public SimNao getDmFormulaExigeProduto() {
        return dmFormulaExigeProduto;
    }

    public SimNao getDmFormulaExigeProdutoRecurtimento() {
        return dmFormulaExigeProdutoRecurtimento;
    }
    

    public BalancaEmbalagemEnum getOrigemPesoTaraBalancaEmbalagem() {
		return origemPesoTaraBalancaEmbalagem;
	}

	public void setOrigemPesoTaraBalancaEmbalagem(BalancaEmbalagemEnum origemPesoTaraBalancaEmbalagem) {
		// Same capture, assign, fire order as the other setters; listeners select this property by
		// the literal name passed below.
		Object oldValue = this.origemPesoTaraBalancaEmbalagem;
		this.origemPesoTaraBalancaEmbalagem = origemPesoTaraBalancaEmbalagem;
		changeSupport.firePropertyChange("origemPesoTaraBalancaEmbalagem", oldValue, origemPesoTaraBalancaEmbalagem);
	}
	

    public void setDmFormulaExigeProdutoRecurtimento(SimNao dmFormulaExigeProdutoRecurtimento) {
        // Captured first so listeners can compare the previous recurtimento flag against the new
        // one.
        Object oldValue = this.dmFormulaExigeProdutoRecurtimento;
        this.dmFormulaExigeProdutoRecurtimento = dmFormulaExigeProdutoRecurtimento;
        changeSupport.firePropertyChange("dmFormulaExigeProdutoRecurtimento", oldValue, dmFormulaExigeProdutoRecurtimento);
    }


    public void setDmFormulaExigeProduto(SimNao dmFormulaExigeProduto) {
        // Captured first so the event carries the flag that was in force before this call.
        Object oldValue = this.dmFormulaExigeProduto;
        this.dmFormulaExigeProduto = dmFormulaExigeProduto;
        changeSupport.firePropertyChange("dmFormulaExigeProduto", oldValue, dmFormulaExigeProduto);
    }

    public SimNao getDmPermiteFomulasDeTeste() {
        return dmPermiteFomulasDeTeste;
    }

    public void setDmPermiteFomulasDeTeste(SimNao dmPermiteFomulasDeTeste) {
        // The old value must be read before the assignment, otherwise the event would report the
        // new value twice and be suppressed as unchanged.
        Object oldValue = this.dmPermiteFomulasDeTeste;
        this.dmPermiteFomulasDeTeste = dmPermiteFomulasDeTeste;
        changeSupport.firePropertyChange("dmPermiteFomulasDeTeste", oldValue, dmPermiteFomulasDeTeste);
    }

    public Double getPeMaximoRegularizacao() {
        return peMaximoRegularizacao;
    }

    public void setPeMaximoRegularizacao(Double peMaximoRegularizacao) {
        // Double values are compared with equals when deciding whether to fire, so setting 5.0
        // over 5.0 sends no event.
        Double oldValue = this.peMaximoRegularizacao;
        this.peMaximoRegularizacao = peMaximoRegularizacao;
        changeSupport.firePropertyChange("peMaximoRegularizacao", oldValue, peMaximoRegularizacao);
    }

    public SimNao getDmPermiteLiberarComPedidoAnteriorNaoLiberado() {
        return dmPermiteLiberarComPedidoAnteriorNaoLiberado;
    }

    public void setDmPermiteLiberarComPedidoAnteriorNaoLiberado(SimNao dmPermiteLiberarComPedidoAnteriorNaoLiberado) {
        // Keeps the previous flag for the event; order of these three statements matters as in
        // every setter here.
        SimNao oldValue = this.dmPermiteLiberarComPedidoAnteriorNaoLiberado;
        this.dmPermiteLiberarComPedidoAnteriorNaoLiberado = dmPermiteLiberarComPedidoAnteriorNaoLiberado;
        changeSupport.firePropertyChange("dmPermiteLiberarComPedidoAnteriorNaoLiberado", oldValue, dmPermiteLiberarComPedidoAnteriorNaoLiberado);
    }

    public SimNao getDmSugereTipoOp() {
        return dmSugereTipoOp;
    }

    public void setDmSugereTipoOp(SimNao dmSugereTipoOp) {
        // Previous flag captured for the change event before overwriting.
        SimNao oldValue = this.dmSugereTipoOp;
        this.dmSugereTipoOp = dmSugereTipoOp;
        changeSupport.firePropertyChange("dmSugereTipoOp", oldValue, dmSugereTipoOp);
    }

    public String getDmUtilizaProduto()
    {
        return this.dmUtilizaProduto;
    }

    public void setDmUtilizaProduto(String dmUtilizaProduto)
    {
        // Strings are compared by content, so setting an equal String object sends no event.
        String oldValue = this.dmUtilizaProduto;
        this.dmUtilizaProduto = dmUtilizaProduto;
        changeSupport.firePropertyChange("dmUtilizaProduto", oldValue, dmUtilizaProduto);
    }

    public Empresa getEmpresa()
    {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        // Only an "empresa" event fires here, with no "cdEmpresa" event, even though the code used
        // by equals and hashCode can change through this reference alone.
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public UnidadeMedida getUnidadeMedidaP2()
    {
        return this.unidadeMedidaP2;
    }

    public void setUnidadeMedidaP2(UnidadeMedida unidadeMedidaP2)
    {
        // Whether an event fires depends on UnidadeMedida's equals between the old and new
        // reference.
        UnidadeMedida oldValue = this.unidadeMedidaP2;
        this.unidadeMedidaP2 = unidadeMedidaP2;
        changeSupport.firePropertyChange("unidadeMedidaP2", oldValue, unidadeMedidaP2);
    }

    public TipoOrdemProducao getTipoOrdemProducao()
    {
        return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao)
    {
        // Whether listeners are told depends on TipoOrdemProducao's equals between the old and new
        // reference.
        TipoOrdemProducao oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
    }

    public TipoOrdemProducao getTipoOrdemProducaoF2()
    {
        return tipoOrdemProducaoF2;
    }

    public void setTipoOrdemProducaoF2(TipoOrdemProducao tipoOrdemProducaoF2)
    {
        // Fires under its own name, so a listener on tipoOrdemProducao does not see changes to
        // this second type.
        TipoOrdemProducao oldValue = this.tipoOrdemProducaoF2;
        this.tipoOrdemProducaoF2 = tipoOrdemProducaoF2;
        changeSupport.firePropertyChange("tipoOrdemProducaoF2", oldValue, tipoOrdemProducaoF2);
    }

    public Pessoa getClienteOp()
    {
        return clienteOp;
    }

    public void setClienteOp(Pessoa clienteOp)
    {
        // Whether an event fires depends on Pessoa's equals for the old and new reference.
        Pessoa oldValue = this.clienteOp;
        this.clienteOp = clienteOp;
        changeSupport.firePropertyChange("clienteOp", oldValue, clienteOp);
    }

    public Pessoa getMatizador()
    {
        return matizador;
    }

    public void setMatizador(Pessoa matizador)
    {
        // Same capture, assign and notify order as the other Pessoa setter above.
        Pessoa oldValue = this.matizador;
        this.matizador = matizador;
        changeSupport.firePropertyChange("matizador", oldValue, matizador);
    }

    public DetalheCaracteristica getEstadoPeleAcabado()
    {
        return this.estadoPeleAcabado;
    }

    public void setEstadoPeleAcabado(DetalheCaracteristica estadoPeleAcabado)
    {
        // Whether an event fires depends on DetalheCaracteristica's equals for the two references.
        DetalheCaracteristica oldValue = this.estadoPeleAcabado;
        this.estadoPeleAcabado = estadoPeleAcabado;
        changeSupport.firePropertyChange("estadoPeleAcabado", oldValue, estadoPeleAcabado);
    }

    public Integer getCdEmpresa()
    {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa)
    {
        // While empresa is set, this code does not affect hashCode or equals' comparison, yet
        // equals still returns false when it is null.
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        // Reads the field after the assignment, which at this point equals the parameter, so the
        // event carries the same new value as the other setters.
        changeSupport.firePropertyChange("cdEmpresa", oldValue, this.cdEmpresa);
    }

    public String getDmControleNumeroOP()
    {
        return dmControleNumeroOP;
    }

    public void setDmControleNumeroOP(String dmControleNumeroOP)
    {
        String oldValue = this.dmControleNumeroOP;
        this.dmControleNumeroOP = dmControleNumeroOP;
        changeSupport.firePropertyChange("dmControleNumeroOP", oldValue, dmControleNumeroOP);
    }

    public java.util.Date getDataStamp()
    {
        // Returns the stored Date object itself, so changing it in place alters this bean without
        // any change event.
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp)
    {
        // Keeps the previous Date reference for the event before it is replaced.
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
        // Previous user value kept for the change event.
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getTxCompartilhamento()
    {
        return txCompartilhamento;
    }

    public void setTxCompartilhamento(String txCompartilhamento)
    {
        // Previous value captured so listeners receive both texts.
        String oldValue = this.txCompartilhamento;
        this.txCompartilhamento = txCompartilhamento;
        changeSupport.firePropertyChange("txCompartilhamento", oldValue, txCompartilhamento);
    }

    public Double getPeDesvalorizacaoFechamentoOp()
    {
        return peDesvalorizacaoFechamentoOp;
    }

    public void setPeDesvalorizacaoFechamentoOp(Double peDesvalorizacaoFechamentoOp)
    {
        // Double values are compared with equals when deciding whether to notify; no bounds are
        // enforced.
        Double oldValue = this.peDesvalorizacaoFechamentoOp;
        this.peDesvalorizacaoFechamentoOp = peDesvalorizacaoFechamentoOp;
        changeSupport.firePropertyChange("peDesvalorizacaoFechamentoOp", oldValue, peDesvalorizacaoFechamentoOp);
    }

    public Double getPeDesvalorizacaoReconversaoOp()
    {
        return peDesvalorizacaoReconversaoOp;
    }

    public void setPeDesvalorizacaoReconversaoOp(Double peDesvalorizacaoReconversaoOp)
    {
        // Previous percentage captured before the assignment for the event.
        Double oldValue = this.peDesvalorizacaoReconversaoOp;
        this.peDesvalorizacaoReconversaoOp = peDesvalorizacaoReconversaoOp;
        changeSupport.firePropertyChange("peDesvalorizacaoReconversaoOp", oldValue, peDesvalorizacaoReconversaoOp);
    }

    public String getDmOrigemPreco()
    {
        return dmOrigemPreco;
    }

    public void setDmOrigemPreco(String dmOrigemPreco)
    {
        // Previous String value captured for the change event.
        String oldValue = this.dmOrigemPreco;
        this.dmOrigemPreco = dmOrigemPreco;
        changeSupport.firePropertyChange("dmOrigemPreco", oldValue, dmOrigemPreco);
    }



    /**
     * Objects that equals accepts share the codigoEmpresa value, which is the only instance data
     * passed here, so equal objects hash alike.
     */
    @Override
    public int hashCode()
    {
        // The hash depends on the class name and the company code of the empresa reference, or on
        // cdEmpresa when no empresa reference is set. Changing the company later changes
        // the hash of an entry that is already stored.
        return BeanUtils.calculateHashcode(this.getClass().getName(), codigoEmpresa());
    }

    /**
     * Prefers the reference's code and does not fall back: with empresa code 3 and cdEmpresa 9 it
     * returns 3; with empresa null and cdEmpresa 9 it returns 9; with an empresa whose code is
     * null it returns null even if cdEmpresa is 9.
     */
    private Integer codigoEmpresa()
    {
        return this.empresa != null ? this.empresa.getCdEmpresa() : this.cdEmpresa;
    }

    @Override
    public boolean equals(Object o)
    {
        // The identity test runs before the null checks below, so an instance always equals
        // itself, even one with no company code.
        if (this == o) return true;

        if (o == null) return false;

        // instanceof also accepts subclasses of this class.
        if (!(o instanceof ParametroIndustrial)) return false;

        ParametroIndustrial castedObj = (ParametroIndustrial) o;
        // Because of this check, an object whose company is known only through empresa, with
        // cdEmpresa left null, never equals another instance, only itself.
        if (this.cdEmpresa == null || castedObj.cdEmpresa == null) return false;

        // Equality is decided by the company code reached through empresa on both objects, or by
        // cdEmpresa on a side that has no empresa reference.
        Integer codigo = codigoEmpresa();
        // Example: a has empresa code 5 and cdEmpresa 7; b has no empresa and cdEmpresa 5; both
        // resolve to 5, so they are equal, while an empresa with a null code makes this return
        // false.
        return codigo != null && codigo.equals(castedObj.codigoEmpresa());
    }

    @Override
    public String toString()
    {
        // Output starts "[ParametroIndustrial:  cdEmpresa: 1 dmControleNumeroOP: null" with a
        // double space, since the prefix ends and each label begins with a space; null fields
        // print as "null".
        StringBuffer buffer = new StringBuffer();
        // Object references such as empresa, the unit fields, misturaFormula and the later flags
        // are left out, so the text stays short and does not call their own toString.
        buffer.append("[ParametroIndustrial: ");
        buffer.append(" cdEmpresa: ");
        buffer.append(cdEmpresa);
        buffer.append(" dmControleNumeroOP: ");
        buffer.append(dmControleNumeroOP);
        buffer.append(" dmUtilizaProduto: ");
        buffer.append(dmUtilizaProduto);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" txCompartilhamento: ");
        buffer.append(txCompartilhamento);
        buffer.append(" peDesvalorizacaoFechamentoOp: ");
        buffer.append(peDesvalorizacaoFechamentoOp);
        buffer.append(" peDesvalorizacaoReconversaoOp: ");
        buffer.append(peDesvalorizacaoReconversaoOp);
        buffer.append(" dmOrigemPreco: ");
        buffer.append(dmOrigemPreco);
        buffer.append(" dmPermiteVolumeRepetido: ");
        buffer.append(dmPermiteVolumeRepetido);

        // Second group of appended fields; flags declared after dmVincularPedidoVolume are not
        // printed.
        buffer.append(" dmUtilizaProdutoFormulacao: ");
        buffer.append(dmUtilizaProdutoFormulacao);
        buffer.append(" dmPermiteConsumoOpEncerrada: ");
        buffer.append(dmPermiteConsumoOpEncerrada);
        buffer.append(" dmHabilitaQtdePesagem: ");
        buffer.append(dmHabilitaQtdePesagem);
        buffer.append(" dmMisturaUtilizaQtGerencial: ");
        buffer.append(dmMisturaUtilizaQtGerencial);
        buffer.append(" dmConsideraRoteiroItemMateriaPrima: ");
        buffer.append(dmConsideraRoteiroItemMateriaPrima);
        buffer.append(" dmSugereTamanhoPrevisto: ");
        buffer.append(dmSugereTamanhoPrevisto);
        buffer.append(" dmPermiteDivergenciaPedidoVolume: ");
        buffer.append(dmPermiteDivergenciaPedidoVolume);
        buffer.append(" dmVincularPedidoVolume: ");
        buffer.append(dmVincularPedidoVolume);
        // Closing bracket pairs with the opening prefix so each dump can be read as one block in
        // logs.
        buffer.append("]");


        return buffer.toString();
    }


    public SimNao getDmPermiteDivergenciaPedidoVolume() {
        return dmPermiteDivergenciaPedidoVolume;
    }



    public void setDmPermiteDivergenciaPedidoVolume(SimNao dmPermiteDivergenciaPedidoVolume) {
        // Previous flag captured for the change event before overwriting.
        SimNao oldValue = this.dmPermiteDivergenciaPedidoVolume;
        this.dmPermiteDivergenciaPedidoVolume = dmPermiteDivergenciaPedidoVolume;
        changeSupport.firePropertyChange("dmPermiteDivergenciaPedidoVolume", oldValue, dmPermiteDivergenciaPedidoVolume);
    }

    public SimNao getDmVincularPedidoVolume() {
        return dmVincularPedidoVolume;
    }

    public void setDmVincularPedidoVolume(SimNao dmVincularPedidoVolume) {
        // Previous flag kept so listeners can see the transition.
        SimNao oldValue = this.dmVincularPedidoVolume;
        this.dmVincularPedidoVolume = dmVincularPedidoVolume;
        changeSupport.firePropertyChange("dmVincularPedidoVolume", oldValue, dmVincularPedidoVolume);
    }

    public String getDmPermiteVolumeRepetido() {
        return dmPermiteVolumeRepetido;
    }

    public void setDmPermiteVolumeRepetido(String dmPermiteVolumeRepetido) {
        // String flag compared by content when deciding whether to fire.
        String oldValue = this.dmPermiteVolumeRepetido;
        this.dmPermiteVolumeRepetido = dmPermiteVolumeRepetido;
        changeSupport.firePropertyChange("dmPermiteVolumeRepetido", oldValue, dmPermiteVolumeRepetido);
    }

    public UnidadeMedida getUnidadeMedidaTempo()
    {
        return unidadeMedidaTempo;
    }

    public void setUnidadeMedidaTempo(UnidadeMedida unidadeMedidaTempo)
    {
        // Whether an event fires depends on UnidadeMedida's equals for the two references.
        UnidadeMedida oldValue = this.unidadeMedidaTempo;
        this.unidadeMedidaTempo = unidadeMedidaTempo;
        changeSupport.firePropertyChange("unidadeMedidaTempo", oldValue, unidadeMedidaTempo);
    }

    public UnidadeMedida getUnidadeMedidaKg()
    {
        return unidadeMedidaKg;
    }

    public void setUnidadeMedidaKg(UnidadeMedida unidadeMedidaKg)
    {
        // Same capture, assign and notify sequence as the other unit setters.
        UnidadeMedida oldValue = this.unidadeMedidaKg;
        this.unidadeMedidaKg = unidadeMedidaKg;
        changeSupport.firePropertyChange("unidadeMedidaKg", oldValue, unidadeMedidaKg);
    }

    public UnidadeMedida getUnidadeMedidaM2()
    {
        return unidadeMedidaM2;
    }

    public void setUnidadeMedidaM2(UnidadeMedida unidadeMedidaM2)
    {
        // Previous unit reference kept for the event.
        UnidadeMedida oldValue = this.unidadeMedidaM2;
        this.unidadeMedidaM2 = unidadeMedidaM2;
        changeSupport.firePropertyChange("unidadeMedidaM2", oldValue, unidadeMedidaM2);
    }

    public UnidadeMedida getUnidadeMedidaPele()
    {
        return unidadeMedidaPele;
    }

    public void setUnidadeMedidaPele(UnidadeMedida unidadeMedidaPele)
    {
        // Previous unit reference kept for the event.
        UnidadeMedida oldValue = this.unidadeMedidaPele;
        this.unidadeMedidaPele = unidadeMedidaPele;
        changeSupport.firePropertyChange("unidadeMedidaPele", oldValue, unidadeMedidaPele);
    }

    public String getDmUtilizaProdutoFormulacao() {
        return dmUtilizaProdutoFormulacao;
    }

    public void setDmUtilizaProdutoFormulacao(String dmUtilizaProdutoFormulacao) {
        // Previous String flag captured before replacement.
        String oldValue = this.dmUtilizaProdutoFormulacao;
        this.dmUtilizaProdutoFormulacao = dmUtilizaProdutoFormulacao;
        changeSupport.firePropertyChange("dmUtilizaProdutoFormulacao", oldValue, dmUtilizaProdutoFormulacao);
    }

    public String getDmUtilizaCategoriaItemComposicao() {
        return dmUtilizaCategoriaItemComposicao;
    }

    public void setDmUtilizaCategoriaItemComposicao(String dmUtilizaCategoriaItemComposicao) {
        // Previous String flag captured before replacement.
        String oldValue = this.dmUtilizaCategoriaItemComposicao;
        this.dmUtilizaCategoriaItemComposicao = dmUtilizaCategoriaItemComposicao;
        changeSupport.firePropertyChange("dmUtilizaCategoriaItemComposicao", oldValue, dmUtilizaCategoriaItemComposicao);
    }

    public String getDmPermiteConsumoOpEncerrada() {
        return dmPermiteConsumoOpEncerrada;
    }

    public void setDmPermiteConsumoOpEncerrada(String dmPermiteConsumoOpEncerrada) {
        // Previous String flag captured before replacement.
        String oldValue = this.dmPermiteConsumoOpEncerrada;
        this.dmPermiteConsumoOpEncerrada = dmPermiteConsumoOpEncerrada;
        changeSupport.firePropertyChange("dmPermiteConsumoOpEncerrada", oldValue, dmPermiteConsumoOpEncerrada);
    }

    public String getDmHabilitaQtdePesagem() {
        return dmHabilitaQtdePesagem;
    }

    public void setDmHabilitaQtdePesagem(String dmHabilitaQtdePesagem) {
        // Previous String flag captured before replacement.
        String oldValue = this.dmHabilitaQtdePesagem;
        this.dmHabilitaQtdePesagem = dmHabilitaQtdePesagem;
        changeSupport.firePropertyChange("dmHabilitaQtdePesagem", oldValue, dmHabilitaQtdePesagem);
    }

    public SimNao getDmMisturaUtilizaQtGerencial() {
        return dmMisturaUtilizaQtGerencial;
    }
    
    public SimNao getDmConsideraRoteiroItemMateriaPrima() {
		return dmConsideraRoteiroItemMateriaPrima;
	}

	public void setDmConsideraRoteiroItemMateriaPrima(SimNao dmConsideraRoteiroItemMateriaPrima) {
		// Previous flag captured for listeners before the assignment.
		SimNao oldValue = this.dmConsideraRoteiroItemMateriaPrima;
		this.dmConsideraRoteiroItemMateriaPrima = dmConsideraRoteiroItemMateriaPrima;
		changeSupport.firePropertyChange("dmConsideraRoteiroItemMateriaPrima", oldValue, dmConsideraRoteiroItemMateriaPrima);
	}

    public void setDmMisturaUtilizaQtGerencial(SimNao dmMisturaUtilizaQtGerencial) {
        // Previous flag captured for listeners before the assignment.
        SimNao oldValue = this.dmMisturaUtilizaQtGerencial;
        this.dmMisturaUtilizaQtGerencial = dmMisturaUtilizaQtGerencial;
        changeSupport.firePropertyChange("dmMisturaUtilizaQtGerencial", oldValue, dmMisturaUtilizaQtGerencial);
    }

    public boolean calculaFormulaComQtGerencial()
    {
        // SIM is on the left, so a null flag yields false instead of a NullPointerException; NAO
        // and null both give false, and only SIM gives true.
        return SimNao.SIM.equals(dmMisturaUtilizaQtGerencial);
    }

    public MisturaFormula getMisturaFormula() {
        return misturaFormula;
    }

    public void setMisturaFormula(MisturaFormula misturaFormula) {
        // Whether an event fires depends on MisturaFormula's equals for the old and new reference.
        MisturaFormula oldValue = this.misturaFormula;
        this.misturaFormula = misturaFormula;
        changeSupport.firePropertyChange("misturaFormula", oldValue, misturaFormula);
    }

    public SimNao getDmSugereTamanhoPrevisto() {
        return dmSugereTamanhoPrevisto;
    }

    public void setDmSugereTamanhoPrevisto(SimNao dmSugereTamanhoPrevisto) {
        // Previous flag captured for the change event.
        SimNao oldValue = this.dmSugereTamanhoPrevisto;
        this.dmSugereTamanhoPrevisto = dmSugereTamanhoPrevisto;
        changeSupport.firePropertyChange("dmSugereTamanhoPrevisto", oldValue, dmSugereTamanhoPrevisto);
    }

    public boolean sugereTamanhoPrevisto() {
        // As with the other helper, only SIM returns true; a flag never set reads as false.
        return SimNao.SIM.equals(dmSugereTamanhoPrevisto);
    }

	public void setDmSugereAreaEncerramento(SimNao dmSugereAreaEncerramento) {
		// This flag has no boolean helper, so callers compare the SimNao value themselves.
		Object oldValue = this.dmSugereAreaEncerramento;
		this.dmSugereAreaEncerramento = dmSugereAreaEncerramento;
		changeSupport.firePropertyChange("dmSugereAreaEncerramento", oldValue, dmSugereAreaEncerramento);
	}
	
	public SimNao getDmSugereAreaEncerramento() {
		return dmSugereAreaEncerramento;
		
	}
	
	public void setDmInformaPesoVolume(SimNao dmInformaPesoVolume) {
		// Previous flag captured for the change event.
		SimNao oldValue = this.dmInformaPesoVolume;
		this.dmInformaPesoVolume = dmInformaPesoVolume;
		changeSupport.firePropertyChange("dmInformaPesoVolume", oldValue, dmInformaPesoVolume);
	}
	
	public SimNao getDmInformaPesoVolume() {
		return dmInformaPesoVolume;
	}

	public SimNao getDmRecalculaPesoTeorico() {
		return dmRecalculaPesoTeorico;
	}

	public void setDmRecalculaPesoTeorico(SimNao dmRecalculaPesoTeorico) {
		// Previous flag captured for the change event.
		Object oldValue = this.dmRecalculaPesoTeorico;
		this.dmRecalculaPesoTeorico = dmRecalculaPesoTeorico;
		changeSupport.firePropertyChange("dmRecalculaPesoTeorico", oldValue, dmRecalculaPesoTeorico);
	}

    public String getDmExigeObservacaoFormula() {
        return dmExigeObservacaoFormula;
    }

    public void setDmExigeObservacaoFormula(String dmExigeObservacaoFormula) {
        // Previous String flag captured before replacement.
        String oldValue = this.dmExigeObservacaoFormula;
        this.dmExigeObservacaoFormula = dmExigeObservacaoFormula;
        changeSupport.firePropertyChange("dmExigeObservacaoFormula", oldValue, dmExigeObservacaoFormula);
    }

    public String getDmExigeObservacaoComposicao() {
        return dmExigeObservacaoComposicao;
    }

    public void setDmExigeObservacaoComposicao(String dmExigeObservacaoComposicao) {
        // Previous String flag captured before replacement.
        String oldValue = this.dmExigeObservacaoComposicao;
        this.dmExigeObservacaoComposicao = dmExigeObservacaoComposicao;
        changeSupport.firePropertyChange("dmExigeObservacaoComposicao", oldValue, dmExigeObservacaoComposicao);
    }

    public UnidadeMedida getUnidadeMedidaTn()
    {
        return unidadeMedidaTn;
    }

    public void setUnidadeMedidaTn(UnidadeMedida unidadeMedidaTn)
    {
        // Previous unit reference kept for the event.
        UnidadeMedida oldValue = this.unidadeMedidaTn;
        this.unidadeMedidaTn = unidadeMedidaTn;
        changeSupport.firePropertyChange("unidadeMedidaTn", oldValue, unidadeMedidaTn);
    }

    public String getDmExigeObservacaoFichaTecnica() {
        return dmExigeObservacaoFichaTecnica;
    }

    public void setDmExigeObservacaoFichaTecnica(String dmExigeObservacaoFichaTecnica) {
        // Previous String flag captured before replacement.
        String oldValue = this.dmExigeObservacaoFichaTecnica;
        this.dmExigeObservacaoFichaTecnica = dmExigeObservacaoFichaTecnica;
        changeSupport.firePropertyChange("dmExigeObservacaoFichaTecnica", oldValue, dmExigeObservacaoFichaTecnica);
    }

	public void setUnidadeMedidaDm2(UnidadeMedida unidadeMedidaDm2) {
		// Not part of toString, so changes here show only through getter calls or change events.
		Object oldValue = this.unidadeMedidaDm2;
		this.unidadeMedidaDm2 = unidadeMedidaDm2;
		changeSupport.firePropertyChange("unidadeMedidaDm2", oldValue, unidadeMedidaDm2);
	}

	public UnidadeMedida getUnidadeMedidaDm2() {
		return unidadeMedidaDm2;
	}

	public void setDmOrigemUnidadeMedidaOP(OrigemUnidadeMedidaOP dmOrigemUnidadeMedidaOP) {
		// Whether an event fires depends on OrigemUnidadeMedidaOP's equals for the old and new
		// value.
		Object oldValue = this.dmOrigemUnidadeMedidaOP;
		this.dmOrigemUnidadeMedidaOP = dmOrigemUnidadeMedidaOP;
		changeSupport.firePropertyChange("dmOrigemUnidadeMedidaOP", oldValue, dmOrigemUnidadeMedidaOP);
	}

	public OrigemUnidadeMedidaOP getDmOrigemUnidadeMedidaOP() {
		return dmOrigemUnidadeMedidaOP;
	}

	public SimNao getPermitirAlterarCor() {
		return permitirAlterarCor;
	}

	public void setPermitirAlterarCor(SimNao permitirAlterarCor) {
		// Previous flag captured for the change event.
		Object oldValue = this.permitirAlterarCor;
		this.permitirAlterarCor = permitirAlterarCor;
		changeSupport.firePropertyChange("permitirAlterarCor", oldValue, permitirAlterarCor);
	}

	public SimNao getDmUtilizaProdutoFormulaRecurtimento() {
		return dmUtilizaProdutoFormulaRecurtimento;
	}

	public void setDmUtilizaProdutoFormulaRecurtimento(SimNao dmUtilizaProdutoFormulaRecurtimento) {
		// Previous flag captured for the change event.
		Object oldValue = this.dmUtilizaProdutoFormulaRecurtimento;
		this.dmUtilizaProdutoFormulaRecurtimento = dmUtilizaProdutoFormulaRecurtimento;
		changeSupport.firePropertyChange("dmUtilizaProdutoFormulaRecurtimento", oldValue, dmUtilizaProdutoFormulaRecurtimento);
	}

	public SimNao getDmPermiteSubProdutoOpEncerrada() {
		return dmPermiteSubProdutoOpEncerrada;
	}

	public void setDmPermiteSubProdutoOpEncerrada(SimNao dmPermiteSubProdutoOpEncerrada) {
		// Previous flag captured for the change event.
		Object oldValue = this.dmPermiteSubProdutoOpEncerrada;
		this.dmPermiteSubProdutoOpEncerrada = dmPermiteSubProdutoOpEncerrada;
		changeSupport.firePropertyChange("dmPermiteSubProdutoOpEncerrada", oldValue, dmPermiteSubProdutoOpEncerrada);
	}

	public Integer getNrDiasGeracaoSubProdutoOPEncerrada() {
		return nrDiasGeracaoSubProdutoOPEncerrada;
	}

	public void setNrDiasGeracaoSubProdutoOPEncerrada(Integer nrDiasGeracaoSubProdutoOPEncerrada) {
		// Any Integer is stored, including zero, negative values or null; Integer equals decides
		// whether the event fires.
		Object oldValue = this.nrDiasGeracaoSubProdutoOPEncerrada;
		this.nrDiasGeracaoSubProdutoOPEncerrada = nrDiasGeracaoSubProdutoOPEncerrada;
		changeSupport.firePropertyChange("nrDiasGeracaoSubProdutoOPEncerrada", oldValue, nrDiasGeracaoSubProdutoOPEncerrada);
	}

	public TipoPesquisaFormulaCor getTipoPesquisaFormulaCor() {
		return tipoPesquisaFormulaCor;
	}

	public void setTipoPesquisaFormulaCor(TipoPesquisaFormulaCor tipoPesquisaFormulaCor) {
		// Previous search type captured so listeners receive both values.
		Object oldValue = this.tipoPesquisaFormulaCor;
		this.tipoPesquisaFormulaCor = tipoPesquisaFormulaCor;
		changeSupport.firePropertyChange("tipoPesquisaFormulaCor", oldValue, tipoPesquisaFormulaCor);
	}

	public SimNao getDmUtilizaPDC() {
		return dmUtilizaPDC;
	}

	public void setDmUtilizaPDC(SimNao dmUtilizaPDC) {
		// Previous flag captured for the change event.
		Object oldValue = this.dmUtilizaPDC;
		this.dmUtilizaPDC = dmUtilizaPDC;
		changeSupport.firePropertyChange("dmUtilizaPDC", oldValue, dmUtilizaPDC);
	}

	public SimNao getDmPermiteUnidadeMedidaDiferenteModeloClassificacao() {
		return dmPermiteUnidadeMedidaDiferenteModeloClassificacao;
	}

	public void setDmPermiteUnidadeMedidaDiferenteModeloClassificacao(SimNao dmPermiteUnidadeMedidaDiferenteModeloClassificacao) {
		// Previous flag captured for the change event.
		Object oldValue = this.dmPermiteUnidadeMedidaDiferenteModeloClassificacao;
		this.dmPermiteUnidadeMedidaDiferenteModeloClassificacao = dmPermiteUnidadeMedidaDiferenteModeloClassificacao;
		changeSupport.firePropertyChange("dmPermiteUnidadeMedidaDiferenteModeloClassificacao", oldValue, dmPermiteUnidadeMedidaDiferenteModeloClassificacao);
	}

	public SimNao getDmPermiteSelecionarVolumesParaGerarOPNoSelectionPO() {
		return dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO;
	}

	public void setDmPermiteSelecionarVolumesParaGerarOPNoSelectionPO(SimNao dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO) {
		// Same capture, assign and notify order as every other setter; the event name repeats the
		// field name exactly.
		Object oldValue = this.dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO;
		this.dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO = dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO;
		changeSupport.firePropertyChange("dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO", oldValue, dmPermiteSelecionarVolumesParaGerarOPNoSelectionPO);
	}

    
}
