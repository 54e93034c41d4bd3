/*
 * Holds one operation step of a technical sheet: its operation, sequence, times, notes, audit
 * stamp and its child lists, such as raw materials, quality releases, compositions, instructions,
 * final products, colours and component lists. Each setter stores the new value and then reports
 * the old and new values through one shared PropertyChangeSupport, so bound listeners follow every
 * change. The add methods create a missing list through its setter, point the child back at this
 * item and then append it. The necessita methods read the operation's type to decide which child
 * data the item needs, and the instruction methods swap, sort and renumber instruction sequence
 * numbers. A separate flag tracks modification for ChangeTrackable and is not touched by the
 * property events.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FtOperacionalItem implements Serializable, ChangeTrackable {

    /**
     * Offsets added to an instruction's list index in alteraPosicaoFtOperacionalItemInstrucao to
     * reach the neighbour it swaps with: -1 selects the one above and 1 the one below.
     */
    public static final Integer MOVE_TO_UP = -1;
    public static final Integer MOVE_TO_DOWN = 1;

    private Integer idFtOperacionalItem;

    private FtTonalidade ftTonalidade;

    private Operacao operacao;
    private Integer sqFtOperacionalItem;
    private Integer nrVezes;
    private Double qtTempoPadrao;
    private Double qtTempoPreparacao;
    private Integer qtTempoRepouso;
    private Integer qtTempoRepousoMaximo;
    private String txObservacao;

    private String usuarioStamp;
    private Date dataStamp;
    private String nmOperacionalItem;
    private String nmDescricaoTecnica;
    private CriticidadeOperacao criticidadeOperacao;
    private List<FtMateriaPrima> ftMateriasPrimas;
    private List<FtLiberacaoQualidade> ftLiberacoesQualidades;
    private List<FtComposicao> ftComposicoes;
    private List<FtOperacionalItemInstrucao> ftOperacoesInstrucoes;
    private List<FtProdutoFinal> ftProdutosFinais;
    private List<FtCorOperacional> ftCoresOperacionais;
    private List<FtListaComponente> ftListaComponentes;

    /**
     * Modification flag exposed through isModified and modify. It starts false and only modify
     * changes it; no setter touches it, so firing a property change does not mark the item
     * modified.
     */
    private Boolean modifiedToRouting = Boolean.FALSE;

    /**
     * One support object serves every setter and every registered listener, and it reports the
     * bean as the event source. firePropertyChange sends nothing when the old and new values are
     * equal and non-null, so setting the same value twice notifies listeners once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Adds a PropertyChangeListener to the bean's listener list.
     *
     * @param l The listener to add.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a PropertyChangeListener from the bean's listener list.
     *
     * @param l The listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Adds a PropertyChangeListener for a specific property to the bean's listener list.
     *
     * @param propertyName the name for the property to change
     * @param l            The listener to add.
     */
    public void addPropertyChangeListener(String propertyName,
                                          PropertyChangeListener l) {
        // A listener registered under a name receives only events fired with that exact name
        // string, such as "nrVezes". Each setter writes these strings by hand, so a listener's
        // name must match the setter's literal.
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    /**
     * Removes a PropertyChangeListener for a specific property from the bean's listener list.
     *
     * @param propertyName the name for the property to change
     * @param l            The listener to remove.
     */
    public void removePropertyChangeListener(String propertyName,
                                             PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public FtTonalidade getFtTonalidade() {
        return ftTonalidade;
    }

    public void setFtTonalidade(FtTonalidade ftTonalidade) {
        FtTonalidade oldValue = this.ftTonalidade;
        this.ftTonalidade = ftTonalidade;
        // Reassigning sends an event from the previous tonality to the new one. Only the reference
        // is reported, so changes made inside the tonality object itself produce no event here.
        changeSupport.firePropertyChange("ftTonalidade", oldValue,
                ftTonalidade);
    }

    public Double getQtTempoPreparacao() {
        return qtTempoPreparacao;
    }

    public void setQtTempoPreparacao(Double qtTempoPreparacao) {
        Double oldValue = this.qtTempoPreparacao;
        this.qtTempoPreparacao = qtTempoPreparacao;
        changeSupport.firePropertyChange("qtTempoPreparacao", oldValue,
                qtTempoPreparacao);
    }

    /**
     * @return o identificador do item da ficha técnica
     */
    public Integer getIdFtOperacionalItem() {
        return idFtOperacionalItem;
    }

    /**
     * seta o identificador do item da ficha técnica
     *
     * @param idFtOperacionalItem identificador do item da ficha técnica
     */
    public void setIdFtOperacionalItem(Integer idFtOperacionalItem) {
        Integer oldValue = this.idFtOperacionalItem;
        this.idFtOperacionalItem = idFtOperacionalItem;
        // Changing the id also changes the result of equals and hashCode. An item held in a
        // hash-based collection should not receive a new id while it is stored there.
        changeSupport.firePropertyChange("idFtOperacionalItem", oldValue,
                idFtOperacionalItem);
    }

    /**
     * @return a data de criacao
     */
    public Date getDataStamp() {
        return dataStamp;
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

    public List<FtMateriaPrima> getFtMateriasPrimas() {
        // The list is created here without firing an event, unlike addFtMateriaPrima, which
        // creates it through its setter. The caller receives the live list, so adding to it
        // directly skips the back-reference that addFtMateriaPrima sets.
        if (ftMateriasPrimas == null) {
            ftMateriasPrimas = new ArrayList<FtMateriaPrima>();
        }
        return ftMateriasPrimas;
    }

    public void setFtMateriasPrimas(List<FtMateriaPrima> ftMateriasPrimas) {
        List<FtMateriaPrima> oldValue = this.ftMateriasPrimas;
        this.ftMateriasPrimas = ftMateriasPrimas;
        changeSupport.firePropertyChange("ftMateriasPrimas", oldValue,
                ftMateriasPrimas);
    }

    public List<FtLiberacaoQualidade> getFtLiberacoesQualidades() {
        if (ftLiberacoesQualidades == null) {
            ftLiberacoesQualidades = new ArrayList<FtLiberacaoQualidade>();
        }
        return ftLiberacoesQualidades;
    }

    public void setFtLiberacoesQualidades(
            List<FtLiberacaoQualidade> ftLiberacoesQualidades) {
        List<FtLiberacaoQualidade> oldValue = this.ftLiberacoesQualidades;
        this.ftLiberacoesQualidades = ftLiberacoesQualidades;
        changeSupport.firePropertyChange("ftLiberacoesQualidades", oldValue,
                ftLiberacoesQualidades);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public List<FtComposicao> getFtComposicoes() {
        // Unlike the raw-material and quality-release getters, this one does not create the list.
        // It returns null until setFtComposicoes or addFtComposicao has run.
        return ftComposicoes;
    }

    public void setFtComposicoes(List<FtComposicao> ftComposicoes) {
        List<FtComposicao> oldValue = this.ftComposicoes;
        this.ftComposicoes = ftComposicoes;
        changeSupport.firePropertyChange("ftComposicoes", oldValue,
                ftComposicoes);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue,
                txObservacao);
    }

    /**
     * @return o identificador do usuário que inseriu o registro
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp identificador do usuário que inseriu o registro
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                usuarioStamp);
    }

    /**
     * @return Returns the qtTempoPadrao.
     */
    public Double getQtTempoPadrao() {
        return qtTempoPadrao;
    }

    public void setQtTempoPadrao(Double qtTempoPadrao) {
        Double oldValue = this.qtTempoPadrao;
        this.qtTempoPadrao = qtTempoPadrao;
        changeSupport.firePropertyChange("qtTempoPadrao", oldValue,
                qtTempoPadrao);
    }

    /**
     * @return seqüência do item
     */
    public Integer getSqFtOperacionalItem() {
        return sqFtOperacionalItem;
    }

    /**
     * seta a seqüência do item
     *
     * @param sqFtOperacionalItem seqüência do item
     */
    public void setSqFtOperacionalItem(Integer sqFtOperacionalItem) {
        Integer oldValue = this.sqFtOperacionalItem;
        this.sqFtOperacionalItem = sqFtOperacionalItem;
        changeSupport.firePropertyChange("sqFtOperacionalItem", oldValue,
                sqFtOperacionalItem);
    }

    public String getNmDescricaoTecnica() {
        return nmDescricaoTecnica;
    }

    public void setNmDescricaoTecnica(String descricao) {
        String oldValue = nmDescricaoTecnica;
        nmDescricaoTecnica = descricao;

        changeSupport.firePropertyChange("nmDescricaoTecnica", oldValue,
                nmDescricaoTecnica);
    }

    public String getNmOperacionalItem() {
        return nmOperacionalItem;
    }

    public void setNmOperacionalItem(String nome) {
        String oldValue = nmOperacionalItem;
        nmOperacionalItem = nome;

        changeSupport.firePropertyChange("nmOperacionalItem", oldValue,
                nmOperacionalItem);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof FtOperacionalItem)) {
            return false;
        }

        FtOperacionalItem castedObj = (FtOperacionalItem) o;

        // Two items without an id are never equal, even with identical fields; before ids are
        // assigned, only the same reference (checked above) counts as equal. Once both have ids,
        // only the ids are compared.
        if ((this.getIdFtOperacionalItem() == null)
                || (castedObj.getIdFtOperacionalItem() == null)) {
            return false;
        }
        else {
            return this.getIdFtOperacionalItem().equals(
                    castedObj.getIdFtOperacionalItem());
        }
    }

    @Override
    public int hashCode() {
        // Built from the class name and the id alone, matching equals, which also looks only at
        // the id.
        return BeanUtils.calculateHashcode(this.getClass().getName(),
                idFtOperacionalItem);
    }

    @Override
    public String toString() {
        // The text lists only the scalar fields shown below. It leaves out the operation,
        // tonality, names, rest times, criticality and every child list, and null fields print as
        // "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FtOperacionalItem:");
        buffer.append(" sqFtOperacionalItem: ");
        buffer.append(sqFtOperacionalItem);

        buffer.append(" idFtOperacionalItem: ");
        buffer.append(idFtOperacionalItem);

        buffer.append(" qtTempoPreparacao: ");
        buffer.append(qtTempoPreparacao);

        buffer.append(" nrVezes: ");
        buffer.append(nrVezes);

        buffer.append(" qtTempoPadrao: ");
        buffer.append(qtTempoPadrao);

        buffer.append(" txObservacao: ");
        buffer.append(txObservacao);

        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");

        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }

    /*
     * Indica se o item precisa de dados de matéria prima, conforme o
     * DmMaterialUtilizado (e o DmCoProduto) do tipo de operação.
     */
    public boolean necessitaMateriaPrima() {
        // Trace: material code "D" returns true whatever the co-product code is. "M" returns true
        // when the co-product code is anything but "S", including null, and false when it is "S".
        // Any other code, or a missing operation, type or code, returns false.
        if (operacao != null) {
            if (operacao.getTipoOperacao() != null) {
                if (operacao.getTipoOperacao().getDmMaterialUtilizado() != null) {
                    if ((operacao.getTipoOperacao().getDmMaterialUtilizado()
                            .equals("D"))
                            || ((operacao.getTipoOperacao()
                            .getDmMaterialUtilizado().equals("M")) && (!("S"
                            .equals(operacao.getTipoOperacao()
                                    .getDmCoProduto()))))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /*
     * Indica se o item precisa de dados de composição, conforme o
     * DmTipoFormula do tipo de operação.
     */
    public boolean necessitaComposicao() {
        if (operacao != null) {
            if (operacao.getTipoOperacao() != null) {
                if (operacao.getTipoOperacao().getDmTipoFormula() != null) {
                    // Formula type "A" or "F" needs a composition. Type "C" is handled by
                    // necessitaListaComponentes, so for a given formula type at most one of the
                    // two methods returns true.
                    if ((operacao.getTipoOperacao().getDmTipoFormula()
                            .equals("A"))
                            || (operacao.getTipoOperacao().getDmTipoFormula()
                            .equals("F"))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /*
     * Indica se o item precisa de dados de liberação da qualidade, conforme o
     * DmInspecaoQualidade do tipo de operação.
     */
    public boolean necessitaLiberacaoQualidade() {
        if (operacao != null) {
            if (operacao.getTipoOperacao() != null) {
                if (operacao.getTipoOperacao().getDmInspecaoQualidade() != null) {
                    // The nested null checks keep this method from throwing when the operation or
                    // its type is absent. A null inspection flag returns false.
                    if (operacao.getTipoOperacao().getDmInspecaoQualidade() == SimNao.SIM) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean necessitaListaComponentes() {

        if (this.getOperacao() == null) {
            return false;
        }

        if (this.getOperacao().getTipoOperacao() == null) {
            return false;
        }

        // Comparing from the literal side gives false instead of an exception when the formula
        // type is null.
        return "C".equals(this.getOperacao().getTipoOperacao()
                .getDmTipoFormula());
    }

    public void addFtMateriaPrima(FtMateriaPrima materiaPrima) {
        if (ftMateriasPrimas == null) {
            // Creating the list through the setter, not by plain assignment, fires a property
            // change from null to the new empty list. The back-reference is set on the child
            // before it is appended, so a null child throws at that call and nothing is added.
            setFtMateriasPrimas(new ArrayList<FtMateriaPrima>());
        }

        materiaPrima.setFtOperacionalItem(this);
        ftMateriasPrimas.add(materiaPrima);
    }

    public void addFtLiberacaoQualidade(
            FtLiberacaoQualidade liberacaoQualidade) {
        if (ftLiberacoesQualidades == null) {
            setFtLiberacoesQualidades(new ArrayList<FtLiberacaoQualidade>());
        }

        liberacaoQualidade.setFtOperacionalItem(this);
        ftLiberacoesQualidades.add(liberacaoQualidade);
    }

    public void addFtComposicao(FtComposicao composicao) {
        // Creating the composition list also creates an empty component list when none exists,
        // keeping any components already added.
        if (ftComposicoes == null) {
            setFtComposicoes(new ArrayList<FtComposicao>());
            if (ftListaComponentes == null) {
                setFtListaComponentes(new ArrayList<FtListaComponente>());
            }
        }

        composicao.setFtOperacionalItem(this);
        ftComposicoes.add(composicao);
    }

    /**
     * @return Returns the ftOperacoesInstrucoes.
     */
    public List<FtOperacionalItemInstrucao> getFtOperacoesInstrucoes() {
        // Returns null until instructions are set or added. The move, sort and renumber methods
        // below call this getter and need the list to exist.
        return ftOperacoesInstrucoes;
    }

    /**
     * @param ftOperacoesInstrucoes The ftOperacoesInstrucoes to set.
     */
    public void setFtOperacoesInstrucoes(
            List<FtOperacionalItemInstrucao> ftOperacoesInstrucoes) {
        List<FtOperacionalItemInstrucao> oldValue = this.ftOperacoesInstrucoes;
        this.ftOperacoesInstrucoes = ftOperacoesInstrucoes;
        changeSupport.firePropertyChange("ftOperacoesInstrucoes", oldValue,
                ftOperacoesInstrucoes);
    }

    public void alteraPosicaoFtOperacionalItemInstrucao(Integer indice,
                                                        Integer sentido) {
        // Throws IndexOutOfBoundsException when indice is outside the list. Only the two constants
        // select a neighbour; any other sentido, moving the first item up or moving the last item
        // down leaves the neighbour null and changes nothing.
        FtOperacionalItemInstrucao ftOperacionalItemInstrucao = this
                .getFtOperacoesInstrucoes().get(indice);
        FtOperacionalItemInstrucao ftOperacionalItemInstrucaoProximo = null;
        if ((sentido == MOVE_TO_UP) && (indice > 0)) {
            ftOperacionalItemInstrucaoProximo = this
                    .getFtOperacoesInstrucoes().get(indice + MOVE_TO_UP);
        }
        else if ((sentido == MOVE_TO_DOWN)
                && (indice < (getFtOperacoesInstrucoes().size() - 1))) {
            ftOperacionalItemInstrucaoProximo = this
                    .getFtOperacoesInstrucoes().get(indice + MOVE_TO_DOWN);
        }

        if (ftOperacionalItemInstrucaoProximo != null) {
            // Trace with sequences [1, 2, 3], indice 2 and MOVE_TO_UP: the neighbour at index 1 is
            // taken. The item at index 2 gets sequence 2 and the neighbour gets 3. The sort below
            // then restores the list order [1, 2, 3], with the two items exchanged in place.
            Integer sqTemp = ftOperacionalItemInstrucao
                    .getSqFtOperacionalItemInstrucao();
            ftOperacionalItemInstrucao
                    .setSqFtOperacionalItemInstrucao(ftOperacionalItemInstrucaoProximo
                            .getSqFtOperacionalItemInstrucao());
            ftOperacionalItemInstrucaoProximo
                    .setSqFtOperacionalItemInstrucao(sqTemp);

            // Sorting after the swap keeps list positions in step with sequence numbers. The
            // index-based neighbour lookup on the next call depends on this.
            this.orderFtOperacionalItemInstrucaoBySq();
        }
    }

    public void orderFtOperacionalItemInstrucaoBySq() {
        Collections.sort(this.getFtOperacoesInstrucoes(),
                new Comparator<FtOperacionalItemInstrucao>() {
                    @Override
                    public int compare(FtOperacionalItemInstrucao instrucao_1,
                                       FtOperacionalItemInstrucao instrucao_2) {

                        // Every instruction must have a non-null sequence, or compareTo throws.
                        // Collections.sort is stable, so instructions with equal sequences keep
                        // their current relative order.
                        return instrucao_1
                                .getSqFtOperacionalItemInstrucao()
                                .compareTo(
                                        instrucao_2
                                                .getSqFtOperacionalItemInstrucao());
                    }
                });
    }

    public void resetSequenceOperacionalItens() {
        // Renumbers from 1 in the current list order, which removes gaps and duplicates: sequences
        // [5, 5, 9] become [1, 2, 3]. Calling orderFtOperacionalItemInstrucaoBySq first makes the
        // new numbers follow the old order.
        int sq = 1;
        for (FtOperacionalItemInstrucao operacionalItemInstrucao : this
                .getFtOperacoesInstrucoes()) {
            operacionalItemInstrucao.setSqFtOperacionalItemInstrucao(sq++);
        }
    }

    @Override
    public Boolean isModified() {
        // Returns whatever was last passed to modify, which can be null; the field starts at
        // false.
        return this.modifiedToRouting;
    }

    @Override
    public void modify(Boolean m) {
        this.modifiedToRouting = m;
    }

    public List<FtProdutoFinal> getFtProdutosFinais() {
        // Created here without an event, as in the raw-material getter, so this method never
        // returns null.
        if (ftProdutosFinais == null) {
            ftProdutosFinais = new ArrayList<FtProdutoFinal>();
        }

        return ftProdutosFinais;
    }

    public void setFtProdutosFinais(List<FtProdutoFinal> ftProdutosFinais) {
        List<FtProdutoFinal> oldValue = this.ftProdutosFinais;
        this.ftProdutosFinais = ftProdutosFinais;
        changeSupport.firePropertyChange("ftProdutosFinais", oldValue,
                ftProdutosFinais);
    }

    public List<FtCorOperacional> getFtCoresOperacionais() {
        if (ftCoresOperacionais == null) {
            ftCoresOperacionais = new ArrayList<FtCorOperacional>();
        }

        return ftCoresOperacionais;
    }

    public void setFtCoresOperacionais(
            List<FtCorOperacional> ftCoresOperacionais) {
        List<FtCorOperacional> oldValue = this.ftCoresOperacionais;
        this.ftCoresOperacionais = ftCoresOperacionais;
        changeSupport.firePropertyChange("ftCoresOperacionais", oldValue,
                ftCoresOperacionais);
    }

    public List<FtListaComponente> getFtListaComponentes() {
        // This getter does not create the list. It stays null unless it is set, added to, or
        // created as a side effect of the first addFtComposicao.
        return ftListaComponentes;
    }

    public void setFtListaComponentes(
            List<FtListaComponente> ftListaComponentes) {
        List<FtListaComponente> oldValue = this.ftListaComponentes;
        this.ftListaComponentes = ftListaComponentes;
        changeSupport.firePropertyChange("ftListaComponentes", oldValue,
                ftListaComponentes);
    }

    /**
     * Each rest-time setter stores its value alone; neither compares it with the other rest time.
     */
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

    /**
     * @return the criticidadeOperacao
     */
    public CriticidadeOperacao getCriticidadeOperacao() {
        // This is the item's own criticality. getTemFilhoComCriticidadeOperacao looks at the
        // instructions' criticality instead and ignores this field.
        return criticidadeOperacao;
    }

    /**
     * @param criticidadeOperacao the criticidadeOperacao to set
     */
    public void setCriticidadeOperacao(CriticidadeOperacao criticidadeOperacao) {
        CriticidadeOperacao oldValue = this.criticidadeOperacao;
        this.criticidadeOperacao = criticidadeOperacao;
        changeSupport.firePropertyChange("criticidadeOperacao", oldValue,
                criticidadeOperacao);
    }

    public void addFtCorOperacional(FtCorOperacional ftCorOperacional) {
        // Uses the setter, so creating the list here fires an event, while getFtCoresOperacionais
        // creates it silently. Both paths leave a non-null list.
        if (this.ftCoresOperacionais == null) {
            this.setFtCoresOperacionais(new ArrayList<FtCorOperacional>());
        }

        ftCorOperacional.setFtOperacionalItem(this);
        ftCoresOperacionais.add(ftCorOperacional);
    }

    public void addFtOperacionalItemInstrucao(
            FtOperacionalItemInstrucao ftOperacionalItemInstrucao) {
        if (this.ftOperacoesInstrucoes == null) {
            // Appending does not assign a sequence number. Set one, or call
            // resetSequenceOperacionalItens, before sorting, because sorting needs every sequence
            // to be non-null.
            this.setFtOperacoesInstrucoes(new ArrayList<FtOperacionalItemInstrucao>());
        }

        ftOperacionalItemInstrucao.setFtOperacionalItem(this);
        ftOperacoesInstrucoes.add(ftOperacionalItemInstrucao);
    }

    public void addFtListaComponente(FtListaComponente currentListaComponente) {
        if (this.ftListaComponentes == null) {
            this.setFtListaComponentes(new ArrayList<FtListaComponente>());
        }

        currentListaComponente.setFtOperacionalItem(this);
        this.ftListaComponentes.add(currentListaComponente);
    }

    public boolean getTemFilhoComCriticidadeOperacao() {
        // Returns true as soon as one instruction has a criticality. A null or empty list gives
        // false, as does a list in which no instruction has one.
        if (this.getFtOperacoesInstrucoes() != null && this.getFtOperacoesInstrucoes().size() > 0) {
            for (FtOperacionalItemInstrucao ftOperacionalItemInstrucao : this.getFtOperacoesInstrucoes()) {
                if (ftOperacionalItemInstrucao.getCriticidadeOperacao() != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
