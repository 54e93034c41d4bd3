/*
 * Represents one line of a subproduct classification. It ties a parent classification and a model
 * item to a classified quantity, a status, the generated volume and subproduct lot, a closing
 * record, and two child lists: the sessions that worked on the line and the stock movements that
 * regularize it. Setters notify PropertyChangeSupport listeners with the old and new values. The
 * add methods create their lists on first use and append without firing events.
 * getFirstFuncionario and getMovimentosEstoqueParaCancelamento derive their results from those
 * lists, so the lists must be filled before these reads mean anything.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import com.belrifen.antara.enums.StatusClassificacaoSubproduto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.LoteSubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassificacaoSubprodutoItem implements Serializable {

	private Integer idClassificacaoSubprodutoItem;
    private ClassificacaoSubproduto classificacaoSubproduto;
    private ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem;
    /**
     * The counted quantity. addClassificado and removeClassificado step it by one and require it
     * to be non-null.
     */
    private Double qtClassificado;
    private StatusClassificacaoSubproduto situacao;
    private Date dataStamp;
    private String usuarioStamp;
    
    private Volume volumeGerado;

    private LoteSubProduto loteSubproduto;

    private EncerramentoMultiplasOps encerramentoMultiplasOps;

    //Attributes which do not bind database
  	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Registered listeners hear every setter call on this item, including those made by
	 * addClassificado and removeClassificado. They do not hear the in-place appends done by the
	 * two add methods.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Sessions in which this item was classified. The field stays null until the setter or the
	 * first addSessaoClassificacaoSubprodutoItem call fills it.
	 */
	private List<SessaoClassificacaoSubprodutoItem> sessoesClassificacoesSubprodutosItens;

	/**
	 * Stock movements recorded as regularizations for this item;
	 * getMovimentosEstoqueParaCancelamento filters them. The field is null until the setter or the
	 * first addMovimentoEstoqueRegularizacao call fills it.
	 */
	private List<MovimentoEstoque> regularizacoesProdutoElaboracaoOP;
  	
	public Integer getIdClassificacaoSubprodutoItem() {
		return idClassificacaoSubprodutoItem;
	}
	
	public void setIdClassificacaoSubprodutoItem(Integer idClassificacaoSubprodutoItem) {
		Object oldValue = this.idClassificacaoSubprodutoItem;
		this.idClassificacaoSubprodutoItem = idClassificacaoSubprodutoItem;
		changeSupport.firePropertyChange("idClassificacaoSubprodutoItem", oldValue, idClassificacaoSubprodutoItem);
	}
	
	public ClassificacaoSubproduto getClassificacaoSubproduto() {
		return classificacaoSubproduto;
	}
	
	public void setClassificacaoSubproduto(ClassificacaoSubproduto classificacaoSubproduto) {
		Object oldValue = this.classificacaoSubproduto;
		this.classificacaoSubproduto = classificacaoSubproduto;
		changeSupport.firePropertyChange("classificacaoSubproduto", oldValue, classificacaoSubproduto);
	}
	
	public ModeloClassificacaoSubprodutoItem getModeloClassificacaoSubprodutoItem() {
		return modeloClassificacaoSubprodutoItem;
	}
	
	public void setModeloClassificacaoSubprodutoItem(ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem) {
		Object oldValue = this.modeloClassificacaoSubprodutoItem;
		this.modeloClassificacaoSubprodutoItem = modeloClassificacaoSubprodutoItem;
		changeSupport.firePropertyChange("modeloClassificacaoSubprodutoItem", oldValue, modeloClassificacaoSubprodutoItem);
	}

    public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getQtClassificado() {
		return qtClassificado;
	}
	
	public void setQtClassificado(Double qtClassificado) {
		Object oldValue = this.qtClassificado;
		this.qtClassificado = qtClassificado;
		changeSupport.firePropertyChange("qtClassificado", oldValue, qtClassificado);
	}
	
	/**
	 * Goes through the setter so listeners get the change: for example, 3.0 becomes 4.0 and the
	 * event carries both values. A null quantity throws NullPointerException on unboxing.
	 */
	public void addClassificado(){
		 this.setQtClassificado(this.qtClassificado + 1);
	}

		/**
		 * Mirror of addClassificado: 4.0 becomes 3.0. No lower bound is checked, so 0.0 becomes
		 * -1.0.
		 */
		public void removeClassificado(){
		this.setQtClassificado(this.qtClassificado - 1);
	}
	
	public Volume getVolumeGerado() {
		return volumeGerado;
	}

	public void setVolumeGerado(Volume volumeGerado) {
		Object oldValue = this.volumeGerado;
		this.volumeGerado = volumeGerado;
		 changeSupport.firePropertyChange("volumeGerado", oldValue, volumeGerado);
	}
	public StatusClassificacaoSubproduto getSituacao() {
		return situacao;
	}
	
	public void setSituacao(StatusClassificacaoSubproduto situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	public LoteSubProduto getLoteSubproduto() {
		return loteSubproduto;
	}

	public void setLoteSubproduto(LoteSubProduto loteSubproduto) {
		Object oldValue = this.loteSubproduto;
		this.loteSubproduto = loteSubproduto;
		changeSupport.firePropertyChange("loteSubproduto", oldValue, loteSubproduto);
	}

	public List<SessaoClassificacaoSubprodutoItem> getSessoesClassificacoesSubprodutosItens() {
		return sessoesClassificacoesSubprodutosItens;
	}

	public void setSessoesClassificacoesSubprodutosItens(
			List<SessaoClassificacaoSubprodutoItem> sessoesClassificacoesSubprodutosItens) {
		// Replacing the list fires one event for the whole list. Later appends through
		// addSessaoClassificacaoSubprodutoItem change this same list in place and fire nothing.
		Object oldValue = this.sessoesClassificacoesSubprodutosItens;
		this.sessoesClassificacoesSubprodutosItens = sessoesClassificacoesSubprodutosItens;
		changeSupport.firePropertyChange("sessoesClassificacoesSubprodutosItens", oldValue,
				sessoesClassificacoesSubprodutosItens);
	}

	/**
	 * Returns the classifier of the session linked to the first session item, so the result
	 * depends on list order. Returns null when CollectionsUtil reports the list empty. A first
	 * entry with no session throws NullPointerException on the chained call.
	 */
	public Pessoa getFirstFuncionario() {
		if (CollectionsUtil.isEmpty(this.getSessoesClassificacoesSubprodutosItens()))
			return null;
		else
			return getSessoesClassificacoesSubprodutosItens().get(0).getSessaoClassificacaoSubproduto().getClassificador();
	}

	public EncerramentoMultiplasOps getEncerramentoMultiplasOps() {
		return encerramentoMultiplasOps;
	}

	public void setEncerramentoMultiplasOps(
			EncerramentoMultiplasOps encerramentoMultiplasOps) {
		Object oldValue = this.encerramentoMultiplasOps;
		this.encerramentoMultiplasOps = encerramentoMultiplasOps;
		changeSupport.firePropertyChange("encerramentoMultiplasOps", oldValue,
				encerramentoMultiplasOps);
	}

	/**
	 * Sets the back-reference to this item before appending so both sides agree. Duplicates are
	 * not checked: adding the same session item twice stores it twice.
	 */
	public void addSessaoClassificacaoSubprodutoItem(SessaoClassificacaoSubprodutoItem sessaoClassificacaoSubprodutoItem) {
		if(this.sessoesClassificacoesSubprodutosItens == null)
			this.sessoesClassificacoesSubprodutosItens = new ArrayList<>();
		sessaoClassificacaoSubprodutoItem.setClassificacaoSubprodutoItem(this);
		this.sessoesClassificacoesSubprodutosItens.add(sessaoClassificacaoSubprodutoItem);
	}

	public List<MovimentoEstoque> getRegularizacoesProdutoElaboracaoOP() {
		return regularizacoesProdutoElaboracaoOP;
	}

	public void setRegularizacoesProdutoElaboracaoOP(List<MovimentoEstoque> regularizacoesProdutoElaboracaoOP) {
		Object oldValue = this.regularizacoesProdutoElaboracaoOP;
		this.regularizacoesProdutoElaboracaoOP = regularizacoesProdutoElaboracaoOP;
		changeSupport.firePropertyChange("regularizacoesProdutoElaboracaoOP", oldValue, regularizacoesProdutoElaboracaoOP);
	}

	/**
	 * Creates the list on first use and appends to it. Unlike the session add, it sets no
	 * back-reference on the movement.
	 */
	public void addMovimentoEstoqueRegularizacao(MovimentoEstoque movimentoEstoqueRegularizacao) {
		if(this.regularizacoesProdutoElaboracaoOP == null) {
			this.regularizacoesProdutoElaboracaoOP = new ArrayList<>();
		}
		this.regularizacoesProdutoElaboracaoOP.add(movimentoEstoqueRegularizacao);

	}

	/**
	 * Builds a new list holding only movements whose isNormal is true, in their stored order, so
	 * changing the result leaves the field untouched. The field must not be null here, because the
	 * loop has no null guard and would throw.
	 */
	public List<MovimentoEstoque> getMovimentosEstoqueParaCancelamento() {
		List<MovimentoEstoque> movimentosEstoques = new ArrayList<MovimentoEstoque>();
		for (MovimentoEstoque movimentoEstoque : this.regularizacoesProdutoElaboracaoOP) {
			if(movimentoEstoque.isNormal()){
				movimentosEstoques.add(movimentoEstoque);
			}
		}
		return movimentosEstoques;
	}

}
