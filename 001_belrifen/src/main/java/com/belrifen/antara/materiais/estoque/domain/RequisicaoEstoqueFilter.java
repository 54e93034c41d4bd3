/*
 * Carries the optional search criteria for querying stock requisitions: a date range, requisition
 * number, product and product group, management structure, maintenance work order, people,
 * machines, currency, economic index and cost value type. It holds no query logic and checks
 * nothing. Each field may be null, and the fields are not checked against each other, so dtInicial
 * may be later than dtFinal. Every setter stores the value and fires a bound-property event
 * through one shared PropertyChangeSupport. This lets a form bound to the filter observe each
 * criterion as it changes.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RequisicaoEstoqueFilter implements Serializable {

    /**
     * Lower end of the date range; paired with dtFinal, and either may be left null.
     */
    private LocalDate dtInicial;

    private LocalDate dtFinal;

    private Long nrRequisicaoEstoque;

    private Produto produto;

    private EstruturaGerencial estruturaGerencial;

    private OrdemServicoManutencao ordemServicoManutencao;

    /**
     * Both funcionario and requisitante are Pessoa criteria but separate properties with separate
     * event names, so setting one does not affect the other.
     */
    private Pessoa funcionario;

    private GrupoProduto grupoProduto;

    private Pessoa requisitante;

    private Maquina maquina;

    /**
     * A second machine criterion, kept apart from maquina under its own property name
     * "maquinaCentroDeCusto".
     */
    private Maquina maquinaCentroDeCusto;

    private String dmTipoMoeda;

    private IndiceEconomico indiceEconomico;

    private TipoValorCusto tipoValorCusto;

    /**
     * One support instance shared by all setters; listeners registered here receive events for
     * every criterion.
     */
    private PropertyChangeSupport changeSupport =
            new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Its setter, setRequisitante, appears further down and fires under the name "requisitante".
     */
    public Pessoa getRequisitante() {
        return requisitante;
    }

    public Maquina getMaquina() {
        return maquina;
    }
    
    public void setMaquina(Maquina maquina) {
        Object oldValue = this.maquina;
        this.maquina = maquina;
        // The event's new value is read back from the field just assigned, so it equals the
        // argument passed in.
        changeSupport.firePropertyChange("maquina", oldValue, this.maquina);
    }
    
    public Maquina getMaquinaCentroDeCusto() {
        return maquinaCentroDeCusto;
    }
    
    public void setMaquinaCentroDeCusto(Maquina maquinaCentroDeCusto) {
        Object oldValue = this.maquinaCentroDeCusto;
        this.maquinaCentroDeCusto = maquinaCentroDeCusto;
        changeSupport.firePropertyChange("maquinaCentroDeCusto", oldValue, this.maquinaCentroDeCusto);
    }    

    public String getDmTipoMoeda() {
        return dmTipoMoeda;
    }
    
    /**
     * Stored as a raw String with no validation against known currency codes.
     */
    public void setDmTipoMoeda(String dmTipoMoeda) {
        Object oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
    }
    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }
    
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
 
    /**
     * Like the other setters, no event reaches listeners when the old and new values are equal and
     * non-null.
     */
    public void setRequisitante(Pessoa requisitante) {
        Object oldValue = this.requisitante;
        this.requisitante = requisitante;
        changeSupport.firePropertyChange("requisitante", oldValue, this.requisitante);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
        Object oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, this.grupoProduto);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * No check against dtInicial is made here; an inverted range is stored as given.
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    public Long getNrRequisicaoEstoque() {
        return nrRequisicaoEstoque;
    }

    public void setNrRequisicaoEstoque(Long nrRequisicaoEstoque) {
        Object oldValue = this.nrRequisicaoEstoque;
        this.nrRequisicaoEstoque = nrRequisicaoEstoque;
        changeSupport.firePropertyChange("nrRequisicaoEstoque", oldValue,
                this.nrRequisicaoEstoque);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue,
                this.estruturaGerencial);
    }

    public OrdemServicoManutencao getOrdemServicoManutencao() {
        return ordemServicoManutencao;
    }

    public void setOrdemServicoManutencao(
            OrdemServicoManutencao ordemServicoManutencao) {
        Object oldValue = this.ordemServicoManutencao;
        this.ordemServicoManutencao = ordemServicoManutencao;
        changeSupport.firePropertyChange("ordemServicoManutencao", oldValue,
                this.ordemServicoManutencao);
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }
    
    public void setFuncionario(Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, this.funcionario);
    }
    
    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }
    
    /**
     * Takes the TipoValorCusto enum, so only its defined constants or null can be set.
     */
    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        Object oldValue = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
    }

    
}
