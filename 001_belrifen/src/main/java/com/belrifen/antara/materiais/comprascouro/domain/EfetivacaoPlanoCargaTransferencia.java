/*
 * Holds the header of a transfer load plan's completion: the selected transfer items, the weighing
 * data, the quantities used to close the production order, and the stock operations and locations
 * for moving and regularizing the bulk material. Every setter fires a PropertyChangeEvent, so a
 * bound screen sees changes made by the calculation methods as well as by the user. The
 * calculations form a chain and should run in order: atualizarQtdeEncerramento sums the selected
 * items, atualizarQtdeSaldoOrdemProducao derives the balance and the closing type, and
 * atualizarQtdeRegularizacao uses that closing type. The validation methods then throw
 * BusinessRuleException on the first missing item, operation or location, and
 * removerplanosCargasTransferenciasNaoSelecionados trims the item list to the selected ones.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.transporte.domain.ControleCargaDiverso;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Efetivam um planoCarga transferencia, onde realiza o encerramento das ops, a pesagem do veiculo para controleCarga diverso e a pesagem da carga
 * <p>
 * Header do efetivacaoPlanoCargaTransferencia
 * os itens ficam em plancargaTransferencia
 * </p>
 */

public class EfetivacaoPlanoCargaTransferencia implements Serializable {

    private Integer idEfetivacaoPlanoCargaTransferencia;

    //Empresa da efetivacao
    private Empresa empresa;
    //filiada ao controleCargaDiverso que relativo a saida do veiculo
    private ControleCargaDiverso controleCargaDiverso;
    //é relativo a pesagem do veiculo
    private Balanca balanca;
    //é relativo a pesagem do granel transferido
    private Double pesoTotal;
    /**
     * É relativo a pesagem de todo o efetivacaoPlanoCargaTransferencia
     * SIM => significa que foi pesagem manual.
     * NAO significa que foi pesagem automatica
     */
    private SimNao dmPesagemManual;

    /**
     * Título: Quantidade encerramento
     * Descrição: Devera ser a somatoria de todos os itens dos planoscargastransferencia selecionados
     */
    private Double qtdeEncerramento;
    /**
     * Título: Quantidade ordem producao
     * Descrição: É a quantidade pactuada na ordem de producao, este campo será utilizado para mostrar ao usuario que a beneficiadora carregou a mais ou a menos que a ordem de producao possuia
     */
    private Double qtdeOrdemProducao;
    /**
     * Título: Quantidade saldo ordem producao
     * Descrição: É a diferença entre a qtdeOrdemProducao menos a qtdeEncerramento, nunca menor que zero.
     */
    private Double qtdeSaldoOrdemProducao;

    /**
     * Título: Quantidade regularizacao
     * Descrição: É preenchida apenas se o tipo do encerramento foi total e a beneficiadora carregou quantidade diferente da pactuada
     */
    private Double qtdeRegularizacao;


    /**
     * Bean que guarda o endereco da ordem do encerramento
     */
    private EncerramentoOP encerramentoOP;

    /**
     * Bean que guarda todos os itens que foram adicionados para serem transferidos no veiculo
     */
    private List<PlanoCargaTransferencia> planosCargasTransferencia;

    //atributos padrão
    private Date dataStamp;
    private String usuarioStamp;
    private Pessoa classificador;
    //Ordem de producao
    private OrdemProducao ordemProducao;

    //localizacao da ordem de producao
    private PlanoCargaItem planoCargaItem;
    /**
     * valida se vai bloquear o tipo de encerramento na tela
     */
    private SimNao dmBloquearTipoEncerramento;

    /**
     * Campo relativo ao tipo do ecerramento da ordem de producao
     */
    private ParcialTotal dmTipoEncerramento;

    //OPERACOES E LOCALIZACOES

    private OperacaoEstoque operacaoEstoqueSaida;
    /**
     * The origin location and the destination location below sit next to the normal exit and entry
     * operations. This class only stores them and does not validate them.
     */
    private LocalizacaoEstoque localizacaoEstoqueOrigem;

    private OperacaoEstoque operacaoEstoqueEntrada;
    private LocalizacaoEstoque localizacaoEstoqueDestino;

    /**
     * The two regularization pairs are checked only by validarOperacoesRegularizacao, and only for
     * the direction that possuiRegularizacaoEntrada or possuiRegularizacaoSaida reports.
     */
    private OperacaoEstoque operacaoEstoqueRegularizacaoEntrada;
    private LocalizacaoEstoque localizacaoEstoqueRegularizacaoEntrada;

    private OperacaoEstoque operacaoEstoqueRegularizacaoSaida;
    private LocalizacaoEstoque localizacaoEstoqueRegularizacaoSaida;

    /**
     * Shared by all setters. PropertyChangeSupport does not fire when the old and new values are
     * equal and non-null, so setting the same value again notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A registered listener is also notified by the setters that the atualizar methods call, not
     * only by direct edits.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdEfetivacaoPlanoCargaTransferencia() {
        return this.idEfetivacaoPlanoCargaTransferencia;
    }

    public void setIdEfetivacaoPlanoCargaTransferencia(Integer value) {
        Object oldValue = this.idEfetivacaoPlanoCargaTransferencia;
        this.idEfetivacaoPlanoCargaTransferencia = value;
        changeSupport.firePropertyChange("idEfetivacaoPlanoCargaTransferencia", oldValue, value);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa value) {
        Object oldValue = this.empresa;
        this.empresa = value;
        changeSupport.firePropertyChange("empresa", oldValue, value);
    }

    public Pessoa getClassificador() {
        return classificador;
    }

    public void setClassificador(Pessoa classificador) {
        Object oldValue = this.classificador;
        this.classificador = classificador;
        changeSupport.firePropertyChange("classificador", oldValue, classificador);
    }

    public OrdemProducao getOrdemProducao() {
        return this.ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao value) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = value;
        changeSupport.firePropertyChange("ordemProducao", oldValue, value);
    }

    public PlanoCargaItem getPlanoCargaItem() {
        return this.planoCargaItem;
    }

    public void setPlanoCargaItem(PlanoCargaItem value) {
        Object oldValue = this.planoCargaItem;
        this.planoCargaItem = value;
        changeSupport.firePropertyChange("planoCargaItem", oldValue, value);
    }

    public ControleCargaDiverso getControleCargaDiverso() {
        return this.controleCargaDiverso;
    }

    public void setControleCargaDiverso(ControleCargaDiverso value) {
        Object oldValue = this.controleCargaDiverso;
        this.controleCargaDiverso = value;
        changeSupport.firePropertyChange("controleCargaDiverso", oldValue, value);
    }

    public List<PlanoCargaTransferencia> getPlanosCargasTransferencia() {
        return planosCargasTransferencia;
    }

    /**
     * Replaces the list reference. Items added to or removed from the list afterwards, including
     * through addPlanoCargaTransferencia or the removal method below, fire no event.
     */
    public void setPlanosCargasTransferencia(List<PlanoCargaTransferencia> planosCargasTransferencia) {
        Object oldValue = this.planosCargasTransferencia;
        this.planosCargasTransferencia = planosCargasTransferencia;
        changeSupport.firePropertyChange("planosCargasTransferencia", oldValue, planosCargasTransferencia);
    }

    /**
     * Creates the list on first use, which fires a planosCargasTransferencia event from null to
     * the empty list. It then appends the item and points the item back at this header. The
     * argument must not be null, because the back-reference call dereferences it after it has
     * already been added.
     */
    public void addPlanoCargaTransferencia(PlanoCargaTransferencia planoCargaTransferencia) {
        if (getPlanosCargasTransferencia() == null) {
            setPlanosCargasTransferencia(new ArrayList<>());
        }
        getPlanosCargasTransferencia().add(planoCargaTransferencia);
        planoCargaTransferencia.setEfetivacaoPlanoCargaTransferencia(this);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date value) {
        Object oldValue = this.dataStamp;
        this.dataStamp = value;
        changeSupport.firePropertyChange("dataStamp", oldValue, value);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String value) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

    public Balanca getBalanca() {
        return balanca;
    }

    public void setBalanca(Balanca balanca) {
        Object oldValue = this.balanca;
        this.balanca = balanca;
        changeSupport.firePropertyChange("balanca", oldValue, balanca);
    }

    public Double getPesoTotal() {
        return this.pesoTotal;
    }

    public void setPesoTotal(Double value) {
        Object oldValue = this.pesoTotal;
        this.pesoTotal = value;
        changeSupport.firePropertyChange("pesoTotal", oldValue, value);
    }

    public SimNao getDmPesagemManual() {
        return dmPesagemManual;
    }

    public void setDmPesagemManual(SimNao dmPesagemManual) {
        Object oldValue = this.dmPesagemManual;
        this.dmPesagemManual = dmPesagemManual;
        changeSupport.firePropertyChange("dmPesagemManual", oldValue, dmPesagemManual);
    }


    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        Object oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        Object oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        Object oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        Object oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }

    public OperacaoEstoque getOperacaoEstoqueRegularizacaoEntrada() {
        return operacaoEstoqueRegularizacaoEntrada;
    }

    public void setOperacaoEstoqueRegularizacaoEntrada(OperacaoEstoque operacaoEstoqueRegularizacaoEntrada) {
        Object oldValue = this.operacaoEstoqueRegularizacaoEntrada;
        this.operacaoEstoqueRegularizacaoEntrada = operacaoEstoqueRegularizacaoEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoEntrada", oldValue, operacaoEstoqueRegularizacaoEntrada);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueRegularizacaoEntrada() {
        return localizacaoEstoqueRegularizacaoEntrada;
    }

    public void setLocalizacaoEstoqueRegularizacaoEntrada(LocalizacaoEstoque localizacaoEstoqueRegularizacaoEntrada) {
        Object oldValue = this.localizacaoEstoqueRegularizacaoEntrada;
        this.localizacaoEstoqueRegularizacaoEntrada = localizacaoEstoqueRegularizacaoEntrada;
        changeSupport.firePropertyChange("localizacaoEstoqueRegularizacaoEntrada", oldValue, localizacaoEstoqueRegularizacaoEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueRegularizacaoSaida() {
        return operacaoEstoqueRegularizacaoSaida;
    }

    public void setOperacaoEstoqueRegularizacaoSaida(OperacaoEstoque operacaoEstoqueRegularizacaoSaida) {
        Object oldValue = this.operacaoEstoqueRegularizacaoSaida;
        this.operacaoEstoqueRegularizacaoSaida = operacaoEstoqueRegularizacaoSaida;
        changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoSaida", oldValue, operacaoEstoqueRegularizacaoSaida);
    }

    public Double getQtdeEncerramento() {
        return qtdeEncerramento;
    }

    public void setQtdeEncerramento(Double qtdeEncerramento) {
        Object oldValue = this.qtdeEncerramento;
        this.qtdeEncerramento = qtdeEncerramento;
        changeSupport.firePropertyChange("qtdeEncerramento", oldValue, qtdeEncerramento);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueRegularizacaoSaida() {
        return localizacaoEstoqueRegularizacaoSaida;
    }

    public void setLocalizacaoEstoqueRegularizacaoSaida(LocalizacaoEstoque localizacaoEstoqueRegularizacaoSaida) {
        Object oldValue = this.localizacaoEstoqueRegularizacaoSaida;
        this.localizacaoEstoqueRegularizacaoSaida = localizacaoEstoqueRegularizacaoSaida;
        changeSupport.firePropertyChange("localizacaoEstoqueRegularizacaoSaida", oldValue, localizacaoEstoqueRegularizacaoSaida);
    }

    public Double getQtdeRegularizacao() {
        return qtdeRegularizacao;
    }

    public void setQtdeRegularizacao(Double qtdeRegularizacao) {
        Object oldValue = this.qtdeRegularizacao;
        this.qtdeRegularizacao = qtdeRegularizacao;
        changeSupport.firePropertyChange("qtdeRegularizacao", oldValue, qtdeRegularizacao);
    }

    public ParcialTotal getDmTipoEncerramento() {
        return dmTipoEncerramento;
    }

    public void setDmTipoEncerramento(ParcialTotal dmTipoEncerramento) {
        Object oldValue = this.dmTipoEncerramento;
        this.dmTipoEncerramento = dmTipoEncerramento;
        changeSupport.firePropertyChange("dmTipoEncerramento", oldValue, dmTipoEncerramento);
    }

    public EncerramentoOP getEncerramentoOP() {
        return encerramentoOP;
    }

    public void setEncerramentoOP(EncerramentoOP encerramentoOP) {
        Object oldValue = this.encerramentoOP;
        this.encerramentoOP = encerramentoOP;
        changeSupport.firePropertyChange("encerramentoOP", oldValue, encerramentoOP);
    }

    public Double getQtdeOrdemProducao() {
        return qtdeOrdemProducao;
    }

    public void setQtdeOrdemProducao(Double qtdeOrdemProducao) {
        Object oldValue = this.qtdeOrdemProducao;
        this.qtdeOrdemProducao = qtdeOrdemProducao;
        changeSupport.firePropertyChange("qtdeOrdemProducao", oldValue, qtdeOrdemProducao);
    }

    public Double getQtdeSaldoOrdemProducao() {
        return qtdeSaldoOrdemProducao;
    }

    public void setQtdeSaldoOrdemProducao(Double qtdeSaldoOrdemProducao) {
        Object oldValue = this.qtdeSaldoOrdemProducao;
        this.qtdeSaldoOrdemProducao = qtdeSaldoOrdemProducao;
        changeSupport.firePropertyChange("qtdeSaldoOrdemProducao", oldValue, qtdeSaldoOrdemProducao);
    }


    public SimNao getDmBloquearTipoEncerramento() {
        return dmBloquearTipoEncerramento;
    }

    public void setDmBloquearTipoEncerramento(SimNao dmBloquearTipoEncerramento) {
        Object oldValue = this.dmBloquearTipoEncerramento;
        this.dmBloquearTipoEncerramento = dmBloquearTipoEncerramento;
        changeSupport.firePropertyChange("dmBloquearTipoEncerramento", oldValue, dmBloquearTipoEncerramento);
    }

    /**
     * True only for SIM. Both NAO and null give false, so a freshly built bean leaves the closing
     * type unlocked.
     */
    public boolean bloquearTipoEncerramento() {
        return SimNao.SIM == getDmBloquearTipoEncerramento();
    }

    /**
     * Starts from 0 and adds qtTotalItens of each selected item through DecimalUtil.somar with 2
     * as the first argument. A null or empty list gives 0. For example, selected items of 10.5 and
     * 4.25 plus an unselected item of 3 give 14.75.
     */
    public void atualizarQtdeEncerramento() {
        Double qtde = 0d;
        if (CollectionsUtil.isNotEmpty(getPlanosCargasTransferencia())) {
            for (PlanoCargaTransferencia bean : getPlanosCargasTransferencia()) {
                if (bean.isSelecionado()) {
                    qtde = DecimalUtil.somar(2, qtde, bean.getQtTotalItens());
                }
            }
        }
        // Always stores a value, even 0, so qtdeEncerramento is never left null after this call,
        // and the balance calculation can run.
        setQtdeEncerramento(qtde);
    }

    /**
     * Needs both qtdeOrdemProducao and qtdeEncerramento. It computes their difference, sets the
     * balance, and also decides the closing type and whether the screen locks it. When either
     * quantity is null, only the balance is cleared, and the closing type and the lock keep their
     * earlier values.
     */
    public void atualizarQtdeSaldoOrdemProducao() {
        if (getQtdeOrdemProducao() != null && getQtdeEncerramento() != null) {
            // For example, an order of 100 with 80 loaded gives 20, while 120 loaded gives -20.
            Double qtde = DecimalUtil.subtrair(2, getQtdeOrdemProducao(), getQtdeEncerramento());
            // A result of zero or below means the loading reached or passed the order. The closing
            // is forced to TOTAL and locked, and the balance is clamped to 0, so with 120 loaded
            // against 100 the balance is 0 and not -20.
            if (qtde <= 0) {
                setDmTipoEncerramento(ParcialTotal.TOTAL);
                setDmBloquearTipoEncerramento(SimNao.SIM);
                setQtdeSaldoOrdemProducao(0d);
            } else {
                // A positive remainder, such as 20, proposes a PARCIAL closing but leaves it
                // unlocked, so the user can still switch it to TOTAL.
                setDmTipoEncerramento(ParcialTotal.PARCIAL);
                setDmBloquearTipoEncerramento(SimNao.NAO);
                setQtdeSaldoOrdemProducao(qtde);
            }

        } else {
            setQtdeSaldoOrdemProducao(null);
        }
    }

    /**
     * Reads dmTipoEncerramento, so it must run after atualizarQtdeSaldoOrdemProducao or after the
     * user picks the type. A value is produced only for a TOTAL closing with both quantities
     * present. Every other case clears qtdeRegularizacao to null.
     */
    public void atualizarQtdeRegularizacao() {
        if (getQtdeOrdemProducao() != null && getQtdeEncerramento() != null && ParcialTotal.TOTAL == getDmTipoEncerramento()) {
            // The sign is kept here so that possuiRegularizacaoEntrada can tell the direction
            // later by comparing the two quantities. The stored value is the absolute difference.
            Double qtde = DecimalUtil.subtrair(2, getQtdeOrdemProducao(), getQtdeEncerramento());
            // For example, an order of 100 closed TOTAL with 95 loaded gives 5, which becomes a
            // regularization of 5. With 120 loaded, the difference is -20, which becomes 20. An
            // exact match is reported as no difference, and regularization becomes null.
            if (DecimalUtil.isValorDiferente(qtde, 0d, 0d)) {
                setQtdeRegularizacao(Math.abs(qtde));
            } else {
                setQtdeRegularizacao(null);
            }
        } else {
            setQtdeRegularizacao(null);
        }
    }

    /**
     * Será entrada quando qtdeRegularizacao existir e a qtdeOrdemProducao for menor que a qtdeEncerramento, isso significa que a quantidade carregada foi maior
     */
    public boolean possuiRegularizacaoEntrada() {
        // A null regularization means no stock adjustment, whatever the quantities say.
        if (getQtdeRegularizacao() == null) {
            return false;
        }
        // Unboxes both quantities. They are non-null whenever qtdeRegularizacao was filled by
        // atualizarQtdeRegularizacao, but a value set directly while either quantity is null makes
        // this comparison throw NullPointerException. For an order of 100 with 120 loaded, this
        // returns true.
        if (getQtdeOrdemProducao() < getQtdeEncerramento()) {
            return true;
        }
        return false;
    }


    /**
     * Whenever a regularization exists, exactly one of the two direction checks is true, and
     * neither is true when it is null. Saida covers an order greater than or equal to the loaded
     * quantity, such as an order of 100 with 95 loaded.
     */
    public boolean possuiRegularizacaoSaida() {
        if (getQtdeRegularizacao() == null) {
            return false;
        }
        return !possuiRegularizacaoEntrada();
    }

    /**
     * Returns true or throws BusinessRuleException at the first missing field, and never returns
     * false. The two directions exclude each other, so at most one of the blocks below runs. When
     * there is no regularization, nothing is required.
     */
    public boolean validarOperacoesRegularizacao() {
        if (possuiRegularizacaoSaida()) {
            if (getOperacaoEstoqueRegularizacaoSaida() == null) {
                throw new BusinessRuleException(ValidationHelper
                        .requiredMessage(DefaultMessages.get("OPERACAO_REG_SAIDA")));
            }
            if (getLocalizacaoEstoqueRegularizacaoSaida() == null) {
                // The message joins two localized texts with a space. The same pattern names the
                // destination location in the entry block.
                throw new BusinessRuleException(ValidationHelper
                        .requiredMessage(DefaultMessages.get("LOCALIZACAO_ORIGEM")
                                + " " + DefaultMessages.get("REGULARIZACAO")));
            }

        }
        if (possuiRegularizacaoEntrada()) {
            if (getOperacaoEstoqueRegularizacaoEntrada() == null) {
                throw new BusinessRuleException(ValidationHelper
                        .requiredMessage(DefaultMessages.get("OPERACAO_REG_ENTRADA")));
            }
            if (getLocalizacaoEstoqueRegularizacaoEntrada() == null) {
                throw new BusinessRuleException(ValidationHelper
                        .requiredMessage(DefaultMessages.get("LOCALIZACAO_DESTINO")
                                + " " + DefaultMessages.get("REGULARIZACAO")));
            }

        }
        return true;
    }

    /**
     * Throws when the list is null or empty, or when no item is selected. It returns true as soon
     * as it finds the first selected item, so it never returns false.
     */
    public boolean validarItens() {
        if (CollectionsUtil.isEmpty(getPlanosCargasTransferencia())) {
            throw new BusinessRuleException(DefaultMessages.get("CADASTRO_DEVE_POSSUIR_PELO_MENOS_UM_ITEM"));
        }

        for (PlanoCargaTransferencia planoCargaTransferencia : getPlanosCargasTransferencia()) {
            if (planoCargaTransferencia.isSelecionado()) {
                return true;
            }
        }
        throw new BusinessRuleException(DefaultMessages.get("CADASTRO_DEVE_POSSUIR_PELO_MENOS_UM_ITEM"));
    }

    /**
     * Remove todos os itens da lista planosCargasTransferencia não selecionados
     */
    public void removerplanosCargasTransferenciasNaoSelecionados() {
        // With a null or empty list, this does nothing and creates no list.
        if (CollectionsUtil.isEmpty(getPlanosCargasTransferencia())) {
            return;
        }

        // Unselected items are gathered first and removed afterwards in one removeAll call, since
        // removing while the enhanced for loop runs would make the list iterator throw
        // ConcurrentModificationException.
        List<PlanoCargaTransferencia> itensNaoSelecionados = new ArrayList<>();
        for (PlanoCargaTransferencia planoCargaTransferencia : getPlanosCargasTransferencia()) {
            if (!planoCargaTransferencia.isSelecionado()) {
                itensNaoSelecionados.add(planoCargaTransferencia);
            }
        }
        // Changes the existing list in place, so no property change fires. qtdeEncerramento stays
        // correct because it only counts selected items.
        getPlanosCargasTransferencia().removeAll(itensNaoSelecionados);
    }

    @Override
    public String toString() {
        // Only the id, total weight, stamp user and stamp date are printed. Related beans and the
        // item list are left out of the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[EfetivacaoPlanoCargaTransferencia:");
        buffer.append(" idEfetivacaoPlanoCargaTransferencia: ");
        buffer.append(this.idEfetivacaoPlanoCargaTransferencia);
        buffer.append(" pesoTotal: ");
        buffer.append(this.pesoTotal);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
