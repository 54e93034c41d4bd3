/*
 * Holds one operation step of a production order as a JavaBean. Almost every setter captures the
 * old value, assigns the new one and fires a property change through the shared changeSupport, so
 * registered listeners see each edit. The step owns a list of instructions that can be appended,
 * swapped by sequence number, sorted and renumbered. It finds its programming by going from the
 * operation's company-specific entry to the origin operation and then to the order's programmings
 * that list this step. It reads theoretical and real weights from the production order according
 * to the operation's weight type, and divides them by the order's main quantity to get per-unit
 * weights.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPesoEnum;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class OpOperacional implements Serializable, Comparable<OpOperacional> {

    /**
     * Expected values of the sentido argument of alteraPosicaoOpOperInstrucao; each is also added
     * to the instruction index to reach the neighbour above (-1) or below (+1).
     */
    public static final Integer MOVE_TO_UP = -1;
    public static final Integer MOVE_TO_DOWN = 1;

    private Integer idOpOperacional;

    @LookupProperty(maxLenght = 70)
    private String nmOperacionalItem;

    @LookupFilter(maxLenght = 3)
    private Integer sqOpOperacional;
    private Integer sqOriginal;
    private Integer nrVezes;
    private String nmDescricaoTecnica;
    private String dmAdicionadaDeletada;
    private String dmRealizado;
    private String dmStatusOperacao;
    private String dmTipoEncerramento;
    private String dmExcluir;
    private String txObservacao;
    private Double qtTempoPreparacao;
    private Double qtTempoPadrao;
    private Integer qtTempoRepouso;
    private Integer qtTempoRepousoMaximo;

    private Date dtRealizado;

    private Composicao composicao;

    private Operacao operacao;

    private OrdemProducao ordemProducao;

    private Maquina maquina;

    private LiberacaoQualidade liberacaoQualidade;

    /**
     * Created lazily by addInstrucao; alteraPosicaoOpOperInstrucao, orderOperacaoDetalheBySq and
     * resetSequenceOperacionalItens read it without a null check, so they need a list to be set or
     * added to first.
     */
    private List<OpOperInstrucao> instrucoes;

    /**
     * Set only through setProgramacao. getOpProgramacao returns this value when it is non-null but
     * never assigns it, so a search result is not kept here.
     */
    private OpProgramacao programacao;
    private CriticidadeOperacao criticidadeOperacao;
    private SimNao dmRetrabalho;

    /**
     * Shared by all firing setters; listeners reach it only through the four add/remove methods
     * below.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private Date dataStamp;
    private String usuarioStamp;
    private String ordenacao;

    private String dmSelecionada;

    public OpOperacional() {
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    /**
     * Unlike the other setters, this one fires no property change, so listeners are not told when
     * ordenacao changes.
     */
    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener registered with a name is notified only for events whose name matches one of the
     * strings the setters pass, such as "dmRealizado" or "maquina".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public void setDmAdicionadaDeletada(String dmAdicionadaDeletada) {
        // The old value is read before assignment so the event carries both values;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same value again notifies no one.
        String oldValue = this.dmAdicionadaDeletada;
        this.dmAdicionadaDeletada = dmAdicionadaDeletada;
        changeSupport.firePropertyChange("dmAdicionadaDeletada", oldValue, dmAdicionadaDeletada);
    }

    public String getDmAdicionadaDeletada() {
        return dmAdicionadaDeletada;
    }

    public String getDmRealizado() {
        return dmRealizado;
    }

    public void setDmRealizado(String dmRealizado) {
        String oldValue = this.dmRealizado;
        this.dmRealizado = dmRealizado;
        changeSupport.firePropertyChange("dmRealizado", oldValue, dmRealizado);
    }


    public Date getDtRealizado() {
        return dtRealizado;
    }

    public void setDtRealizado(Date dtRealizado) {
        Date oldValue = this.dtRealizado;
        this.dtRealizado = dtRealizado;
        changeSupport.firePropertyChange("dtRealizado", oldValue, dtRealizado);
    }

    public Double getQtTempoPreparacao() {
        return qtTempoPreparacao;
    }

    public void setQtTempoPreparacao(Double qtTempoPreparacao) {
        Double oldValue = this.qtTempoPreparacao;
        this.qtTempoPreparacao = qtTempoPreparacao;
        changeSupport.firePropertyChange("qtTempoPreparacao", oldValue, qtTempoPreparacao);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        Integer oldValue = this.nrVezes;
        this.nrVezes = nrVezes;
        changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
    }

    public String getNmOperacionalItem() {
        return this.nmOperacionalItem;
    }

    public void setNmOperacionalItem(String nmOperacionalItem) {
        String oldValue = this.nmOperacionalItem;
        this.nmOperacionalItem = nmOperacionalItem;
        changeSupport.firePropertyChange("nmOperacionalItem", oldValue, nmOperacionalItem);
    }

    public Composicao getComposicao() {
        return this.composicao;
    }

    public void setComposicao(Composicao composicao) {
        Composicao oldValue = this.composicao;
        this.composicao = composicao;
        changeSupport.firePropertyChange("composicao", oldValue, composicao);
    }

    public Operacao getOperacao() {
        return this.operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public Integer getSqOpOperacional() {
        return this.sqOpOperacional;
    }

    public void setSqOpOperacional(Integer sqOpOperacional) {
        Integer oldValue = this.sqOpOperacional;
        this.sqOpOperacional = sqOpOperacional;
        changeSupport.firePropertyChange("sqOpOperacional", oldValue, sqOpOperacional);
    }

    public Integer getIdOpOperacional() {
        return this.idOpOperacional;
    }

    public void setIdOpOperacional(Integer idOpOperacional) {
        Integer oldValue = this.idOpOperacional;
        this.idOpOperacional = idOpOperacional;
        changeSupport.firePropertyChange("idOpOperacional", oldValue, idOpOperacional);
    }

    public String getNmDescricaoTecnica() {
        return this.nmDescricaoTecnica;
    }

    public void setNmDescricaoTecnica(String nmDescricaoTecnica) {
        String oldValue = this.nmDescricaoTecnica;
        this.nmDescricaoTecnica = nmDescricaoTecnica;
        changeSupport.firePropertyChange("nmDescricaoTecnica", oldValue, nmDescricaoTecnica);
    }

    public String getTxObservacao() {
        return this.txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Double getQtTempoPadrao() {
        return this.qtTempoPadrao;
    }

    public void setQtTempoPadrao(Double qtTempoPadrao) {
        Double oldValue = this.qtTempoPadrao;
        this.qtTempoPadrao = qtTempoPadrao;
        changeSupport.firePropertyChange("qtTempoPadrao", oldValue, qtTempoPadrao);
    }

    public OrdemProducao getOrdemProducao() {
        return this.ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Maquina getMaquina() {
        return this.maquina;
    }

    public void setMaquina(Maquina maquina) {
        Maquina oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    public LiberacaoQualidade getLiberacaoQualidade() {
        return this.liberacaoQualidade;
    }

    public void setLiberacaoQualidade(LiberacaoQualidade liberacaoQualidade) {
        LiberacaoQualidade oldValue = this.liberacaoQualidade;
        this.liberacaoQualidade = liberacaoQualidade;
        changeSupport.firePropertyChange("liberacaoQualidade", oldValue, liberacaoQualidade);
    }

    public void setSqOriginal(Integer sqOriginal) {
        Integer oldValue = this.sqOriginal;
        this.sqOriginal = sqOriginal;
        changeSupport.firePropertyChange("sqOriginal", oldValue, sqOriginal);
    }

    public Integer getSqOriginal() {
        return sqOriginal;
    }

    public String getDmExcluir() {
        return dmExcluir;
    }

    public void setDmExcluir(String dmExcluir) {
        String oldValue = this.dmExcluir;
        this.dmExcluir = dmExcluir;
        changeSupport.firePropertyChange("dmExcluir", oldValue, dmExcluir);
    }

    public String toString() {
        // Appends only the scalar fields; related objects such as operacao, ordemProducao, maquina
        // and instrucoes are left out of the text.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[OpOperacional:");

        buffer.append(" idOpOperacional: ");
        buffer.append(idOpOperacional);
        buffer.append(" sqOpOperacional: ");
        buffer.append(sqOpOperacional);
        buffer.append(" nmOperacionalItem: ");
        buffer.append(nmOperacionalItem);
        buffer.append(" dmRealizado: ");
        buffer.append(dmRealizado);
        buffer.append(" dtRealizado: ");
        buffer.append(dtRealizado);
        buffer.append(" nrVezes: ");
        buffer.append(nrVezes);
        buffer.append(" nmDescricaoTecnica: ");
        buffer.append(nmDescricaoTecnica);
        buffer.append(" txObservacao: ");
        buffer.append(txObservacao);
        buffer.append(" qtTempoPreparacao: ");
        buffer.append(qtTempoPreparacao);
        buffer.append(" qtTempoPadrao: ");
        buffer.append(qtTempoPadrao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Dois objetos sao iguais somente se ambos possuem id e os ids sao iguais.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof OpOperacional)) {
            return false;
        }

        OpOperacional castedObj = (OpOperacional) o;

        // Two distinct instances without an id are never equal, even if every other field matches.
        // List.contains in getOpProgramacao therefore finds an unsaved step only when the list
        // holds the same reference.
        if (this.getIdOpOperacional() == null || castedObj.getIdOpOperacional() == null) {
            return false;
        }

        return this.getIdOpOperacional().equals(castedObj.getIdOpOperacional());
    }

    public int hashCode() {
        // Built from the class name and the same id that equals compares, so instances that are
        // equal by id get the same hash.
        return BeanUtils.calculateHashcode(getClass().getName(), this.getIdOpOperacional());
    }

    public List<OpOperInstrucao> getInstrucoes() {
        return instrucoes;
    }

    public void setInstrucoes(List<OpOperInstrucao> instrucoes) {
        List<OpOperInstrucao> oldValue = this.instrucoes;
        this.instrucoes = instrucoes;
        changeSupport.firePropertyChange("instrucoes", oldValue, instrucoes);
    }

    /**
     * Adiciona a instrucao a lista, definindo este objeto como seu operacional
     * 
     * @param opOperInstrucao
     */
    public void addInstrucao(OpOperInstrucao opOperInstrucao) {

        // addInstrucao creates the list on first use, and the new list fires no "instrucoes"
        // change event.
        if (this.instrucoes == null) {
            this.instrucoes = new ArrayList<OpOperInstrucao>();
        }
        // The back-reference is set before the instruction joins the list, so every instruction
        // added this way points to this step.
        opOperInstrucao.setOpOperacional(this);
        this.instrucoes.add(opOperInstrucao);

    }

    /**
     * Altera posicao de um item da lista de instrucoes
     * 
     * @param indice : indice do item que seera realocado
     * @param sentido : sentido da movimentacao, sentidoUP ou sentidoDown
     */
    public void alteraPosicaoOpOperInstrucao(Integer indice, Integer sentido) {

        // Recuperando objetos de interesse
        OpOperInstrucao opOperInstrucao = this.getInstrucoes().get(indice);
        // The neighbour stays null when moving up from index 0 or down from the last index, and
        // then nothing changes. An index outside the list fails in the first get call.
        OpOperInstrucao opOperInstrucaoProximo = null;

        // Identificando qual a instrucao vizinha afetada
        if (sentido == MOVE_TO_UP && indice > 0)
            opOperInstrucaoProximo = this.getInstrucoes().get(indice + MOVE_TO_UP);
        else if (sentido == MOVE_TO_DOWN && indice < this.getInstrucoes().size() - 1)
            opOperInstrucaoProximo = this.getInstrucoes().get(indice + MOVE_TO_DOWN);

        // Fazendo a movimentacao caso encontrada a instrucao vizinha
        if (opOperInstrucaoProximo != null) {
            // Only the two sequence numbers are swapped, and list positions follow from the sort
            // below. Example: sequences [1,2,3], indice 2, MOVE_TO_UP: the item at index 2 gets 2,
            // the one at index 1 gets 3, and sorting moves the item to index 1.
            Integer sqTemp = opOperInstrucao.getSqOpOperInstrucao();
            opOperInstrucao.setSqOpOperInstrucao(opOperInstrucaoProximo.getSqOpOperInstrucao());
            opOperInstrucaoProximo.setSqOpOperInstrucao(sqTemp);

            // Reordenando
            orderOperacaoDetalheBySq();
        }
    }

    /**
     * Ordena a collection instrucoes por SQ
     */
    public void orderOperacaoDetalheBySq() {
        // Sorts the list in place by ascending sequence number; Collections.sort is stable, so
        // equal numbers keep their current order. A null sequence number throws
        // NullPointerException from compareTo.
        Collections.sort(this.getInstrucoes(), new Comparator<OpOperInstrucao>() {
            @Override
            public int compare(OpOperInstrucao operacaoInstrucao1, OpOperInstrucao operacaoInstrucao2) {

                return operacaoInstrucao1.getSqOpOperInstrucao()
                        .compareTo(operacaoInstrucao2.getSqOpOperInstrucao());
            }
        });
    }

    /**
     * Renumbers from 1 in the current list order without sorting first, so call
     * orderOperacaoDetalheBySq beforehand if positions must follow the old numbers. Example:
     * sequences [5,9,12] become [1,2,3].
     */
    public void resetSequenceOperacionalItens() {
        int sq = 1;
        for (OpOperInstrucao itemInstrucao : this.getInstrucoes()) {
            itemInstrucao.setSqOpOperInstrucao(sq++);
        }
    }

    public String getDmStatusOperacao() {
        return dmStatusOperacao;
    }

    public void setDmStatusOperacao(String dmStatusOperacao) {
        String oldValue = this.dmStatusOperacao;
        this.dmStatusOperacao = dmStatusOperacao;
        changeSupport.firePropertyChange("dmStatusOperacao", oldValue, dmStatusOperacao);
    }

    public String getDmTipoEncerramento() {
        return dmTipoEncerramento;
    }

    public void setDmTipoEncerramento(String dmTipoEncerramento) {
        String oldValue = this.dmTipoEncerramento;
        this.dmTipoEncerramento = dmTipoEncerramento;
        changeSupport.firePropertyChange("dmTipoEncerramento", oldValue, dmTipoEncerramento);
    }

    /**
     * A null operation returns null before the programacao field is checked, so a programming set
     * by setProgramacao is hidden while operacao is null. The search needs ordemProducao to be
     * non-null because its company is read.
     */
    public OpProgramacao getOpProgramacao() {

        // caso a operacao seja nula, nao existe programacao
        if (getOperacao() == null)
            return null;

        // caso a variavel temporaria ja esteja preenchida, retorna ela
        if (programacao != null)
            return programacao;

        // recuperando a operacao de origem
        OperacaoEmpresa operacaoEmpresa =
            getOperacao().getOperacaoEmpresa(getOrdemProducao().getEmpresa());
        if (operacaoEmpresa != null) {

            // Programmings are matched by the origin operation of the company-specific entry, not
            // by this step's own operation. The first programming whose operacionais list contains
            // this step by id equality is returned. The loop variable programacao shadows the
            // field.
            Operacao operacaoOrigem = operacaoEmpresa.getOperacaoOrigem();
            List<OpProgramacao> programacoes = this.getOpProgramacoesWith(operacaoOrigem);

            // varrendo as Programacoes da operacao de origem verificando qual contem a
            // Operacao Operacional em questao
            for (OpProgramacao programacao : programacoes) {
                List<OpOperacional> operacionais = programacao.getOperacionais();
                if (operacionais != null && operacionais.contains(this))
                    return programacao;
            }
        }

        // Also returns null when the operation has no entry for the order's company or no matching
        // programming lists this step.
        return null;
    }

    public OpProgramacao getProgramacao() {
        return programacao;
    }

    public void setProgramacao(OpProgramacao programacao) {
        OpProgramacao oldValue = this.programacao;
        this.programacao = programacao;
        changeSupport.firePropertyChange("programacao", oldValue, programacao);
    }

    /**
     * Retorna as programacoes da ordem de producao cuja operacao e a informada
     * 
     * @param operacao
     * @return List<OpProgramacao>
     */
    public List<OpProgramacao> getOpProgramacoesWith(Operacao operacao) {

        // Always builds a new list, which is empty when nothing matches, so callers can iterate it
        // without a null check.
        List<OpProgramacao> programacoes = new ArrayList<OpProgramacao>();

        for (OpProgramacao opProgramacao : this.getOrdemProducao().getProgramacoes()) {
            // equals is called on each programming's operation, so every programming of the order
            // must have a non-null operacao.
            if (opProgramacao.getOperacao().equals(operacao)) {
                programacoes.add(opProgramacao);
            }
        }

        return programacoes;
    }

    /**
     * Returns false when getOpProgramacao finds no programming, and otherwise compares this step's
     * sequence with the highest sequence in that programming.
     */
    public Boolean isLastOperationOfOpProgramacao() {
        OpProgramacao opProgramacao = this.getOpProgramacao();
        if (opProgramacao != null)
            return isLastSequence(opProgramacao.getOperacionais());

        return false;
    }

    /**
     * Takes the maximum sequence starting from 0 and checks whether this step holds it. Example:
     * sequences [10,20,30] give true for a step with 30 and false for one with 20. An empty list
     * leaves the maximum at 0, and a null sequence in the list throws when unboxed.
     */
    protected Boolean isLastSequence(List<OpOperacional> operacionais) {
        Integer lastSqOperacional = 0;
        for (OpOperacional opOperacional : operacionais) {
            Integer seqOperacional = opOperacional.getSqOpOperacional();
            lastSqOperacional =
                seqOperacional > lastSqOperacional ? seqOperacional : lastSqOperacional;
        }
        return this.getSqOpOperacional().equals(lastSqOperacional);
    }

    public void setQtTempoRepouso(Integer qtTempoRepouso) {
        Integer oldValue = this.qtTempoRepouso;
        this.qtTempoRepouso = qtTempoRepouso;
        changeSupport.firePropertyChange("qtTempoRepouso", oldValue, qtTempoRepouso);
    }

    public Integer getQtTempoRepouso() {
        return qtTempoRepouso;
    }

    public void setQtTempoRepousoMaximo(Integer qtTempoRepousoMaximo) {
        Integer oldValue = this.qtTempoRepousoMaximo;
        this.qtTempoRepousoMaximo = qtTempoRepousoMaximo;
        changeSupport.firePropertyChange("qtTempoRepousoMaximo", oldValue, qtTempoRepousoMaximo);
    }

    public Integer getQtTempoRepousoMaximo() {
        return qtTempoRepousoMaximo;
    }

    public CriticidadeOperacao getCriticidadeOperacao() {
        return criticidadeOperacao;
    }

    public void setCriticidadeOperacao(CriticidadeOperacao criticidadeOperacao) {
        CriticidadeOperacao oldValue = this.criticidadeOperacao;
        this.criticidadeOperacao = criticidadeOperacao;
        changeSupport.firePropertyChange("criticidadeOperacao", oldValue, criticidadeOperacao);
    }

    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    /**
     * Produces "sequence - name"; a null sequence or name is rendered as the text "null".
     */
    public String toFormattedString() {
        return this.getSqOpOperacional() + " - " + this.getNmOperacionalItem();
    }

    /**
     * Chooses one of the order's theoretical weights by the operation's weight type: null or
     * REBAIXE uses rebaixe, SEMI uses semi, FINAL uses final. Any other type leaves 0. The three
     * ifs can match at most once because tipoPeso equals at most one constant. operacao and
     * ordemProducao must both be set.
     */
    public Double getVlPesoTeorico() {
        TipoPesoEnum tipoPeso = getOperacao().getDmTipoPeso();
        Double result = 0D;

        // REBAIXE ou vazio => peso teorico do rebaixe
        if ((tipoPeso == null) || (TipoPesoEnum.REBAIXE.equals(tipoPeso))) {
            result = getOrdemProducao().getVlPesoTeoricoRebaixe();
        }

        // SEMI => peso teorico do semi
        if (TipoPesoEnum.SEMI.equals(tipoPeso)) {
            result = getOrdemProducao().getVlPesoTeoricoSemi();
        }

        // FINAL => peso teorico do final
        if (TipoPesoEnum.FINAL.equals(tipoPeso)) {
            result = getOrdemProducao().getVlPesoTeoricoFinal();
        }

        // A null weight from the order becomes 0, so callers never receive null from this method.
        return result != null ? result.doubleValue() : 0D;
    }

    /**
     * Same selection as getVlPesoTeorico but over the order's real weights; a change to one
     * mapping should be mirrored in the other.
     */
    public Double getVlPesoReal() {
        TipoPesoEnum tipoPeso = getOperacao().getDmTipoPeso();
        Double result = 0D;

        // REBAIXE ou vazio => peso real do rebaixe
        if ((tipoPeso == null) || (TipoPesoEnum.REBAIXE.equals(tipoPeso))) {
            result = getOrdemProducao().getVlPesoRealRebaixe();
        }

        // SEMI => peso real do semi
        if (TipoPesoEnum.SEMI.equals(tipoPeso)) {
            result = getOrdemProducao().getVlPesoRealSemi();
        }

        // FINAL => peso real do final
        if (TipoPesoEnum.FINAL.equals(tipoPeso)) {
            result = getOrdemProducao().getVlPesoRealFinal();
        }

        return result != null ? result.doubleValue() : 0D;
    }

    public Double getVlPesoTeoricoTripa() {
        // Passes the order's value through unchanged, so unlike the two methods above this may
        // return null.
        return getOrdemProducao().getVlPesoTeoricoTripa();
    }

    public Double getVlPesoTeoricoUnitario() {
        Double vlPesoTeorico = getVlPesoTeorico();

        return getVlPesoUnitario(vlPesoTeorico);
    }

    public Double getVlPesoRealUnitario() {
        Double vlPeso = getVlPesoReal();

        return getVlPesoUnitario(vlPeso);
    }

    public Double getVlPesoTeoricoTripaUnitario() {
        Double vlPeso = getVlPesoTeoricoTripa();

        return getVlPesoUnitario(vlPeso);
    }

    /**
     * Shared by the three per-unit getters: a null weight or a main quantity of 0 or less gives 0,
     * which also prevents division by zero. Otherwise the weight is divided through
     * DecimalUtil.dividir with the argument 3. Example: weight 150 and quantity 40 give 3.75. A
     * null quantity throws when unboxed for the comparison.
     */
    private Double getVlPesoUnitario(Double peso) {
        if (peso == null) {
            return 0D;
        }

        Double qtPelesOP = getOrdemProducao().getQtPrincipal();
        if (qtPelesOP <= 0D) {
            return 0D;
        }

        return DecimalUtil.dividir(peso, qtPelesOP, 3);
    }
    
    
    public boolean isBeneficiamentoEmTerceiros(){
        // Delegates to the operation's type, so operacao and its tipo de operacao must both be
        // non-null.
        return this.getOperacao().getTipoOperacao().isBeneficiamentoEmTerceiros();
    }

    public SimNao getDmRetrabalho() {
        return dmRetrabalho;
    }

    public void setDmRetrabalho(SimNao dmRetrabalho) {
        SimNao oldValue = this.dmRetrabalho;
        this.dmRetrabalho = dmRetrabalho;
        changeSupport.firePropertyChange("dmRetrabalho", oldValue, dmRetrabalho);
    }
    
    @Override
    public int compareTo(OpOperacional o) {
        // Orders steps by sequence number only. Two steps with different ids but the same sequence
        // compare as 0 while equals returns false, and a null sequence throws.
        return this.getSqOpOperacional().compareTo(o.getSqOpOperacional());
    }
    
    /**
     * Returns true at the first instruction that has a criticality, and false when the list is
     * null, empty or none has one.
     */
    public Boolean getTemFilhoComCriticidadeOperacao(){
        if(this.getInstrucoes() != null && this.getInstrucoes().size() > 0){
            for(OpOperInstrucao opOperInstrucao : this.getInstrucoes()){
                if(opOperInstrucao.getCriticidadeOperacao() != null){
                    return true;
                }
            }
        }
        return false;
    }

}
