package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

/**
 * Estrutura de comprometimento de materia Prima para visualização<br/>
 */
public class ComprometimentoMateriaPrimaView implements Serializable {

	/**
	 * Optional reference to the product entity, kept apart from the flat cdProduto and nmProduto
	 * columns; nothing in this class keeps the two in step.
	 */
	private Produto produto;

	/**
	 * Quantity in the main unit of measure, read by the totalizer under the key
	 * quantidadePrincipal; it is a boxed Double, so rows can carry null.
	 */
	private Double qtEstoque;
	/**
	 * Quantity in the managerial unit, read by the totalizer under the key quantidadeGerencial and
	 * paired with cdUnidadeMedidaGer.
	 */
	private Double qtEstoqueGer;

	private String cdUnidadeMedida;
	private String nmUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String nmUnidadeMedidaGer;

	private String cdProduto;
	private String nmProduto;

	private String cdQualidade;
	private String nmQualidade;

	private String cdSubCaraPele;
	private String nmSubCaraPele;

	private Integer cdGrupoProduto;
	private String nmGrupoProduto;

	private String cdClasse;
	private String nmClasse;

	/**
	 * The three possui flags start as true, so a row shows classe, qualidade and sub cara pele
	 * unless a caller turns them off.
	 */
	private boolean possuiClasse = true;

	private boolean possuiQualidade = true;

	private boolean possuiSubCaraPele = true;

	/**
	 * Built lazily in getStrategy and then reused by every getTotalGeral call on this instance.
	 */
	private TotalizadorStrategy<ComprometimentoMateriaPrimaView> strategy;

	/**
	 * Rows to be totalized by getTotalGeral; a row holding a list acts as the header of a grouped
	 * result.
	 */
	private List<ComprometimentoMateriaPrimaView> list;

	public ComprometimentoMateriaPrimaView() {
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}

	/**
	 * @param produto
	 *            the produto to set
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * @return the qtEstoque
	 */
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getQtEstoque() {
		return qtEstoque;
	}

	/**
	 * @param qtEstoque
	 *            the qtEstoque to set
	 */
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	/**
	 * @return the qtEstoqueGer
	 */
	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	/**
	 * @param qtEstoqueGer
	 *            the qtEstoqueGer to set
	 */
	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida
	 *            the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @return the cdUnidadeMedidaGer
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * @param cdUnidadeMedidaGer
	 *            the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * @param nmProduto
	 *            the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	/**
	 * @return the cdQualidade
	 */
	public String getCdQualidade() {
		return cdQualidade;
	}

	/**
	 * @param cdQualidade
	 *            the cdQualidade to set
	 */
	public void setCdQualidade(String cdQualidade) {
		this.cdQualidade = cdQualidade;
	}

	/**
	 * @return the nmQualidade
	 */
	public String getNmQualidade() {
		return nmQualidade;
	}

	/**
	 * @param nmQualidade
	 *            the nmQualidade to set
	 */
	public void setNmQualidade(String nmQualidade) {
		this.nmQualidade = nmQualidade;
	}

	/**
	 * @return the cdSubCaraPele
	 */
	public String getCdSubCaraPele() {
		return cdSubCaraPele;
	}

	/**
	 * @param cdSubCaraPele
	 *            the cdSubCaraPele to set
	 */
	public void setCdSubCaraPele(String cdSubCaraPele) {
		this.cdSubCaraPele = cdSubCaraPele;
	}

	/**
	 * @return the nmSubCaraPele
	 */
	public String getNmSubCaraPele() {
		return nmSubCaraPele;
	}

	/**
	 * @param nmSubCaraPele
	 *            the nmSubCaraPele to set
	 */
	public void setNmSubCaraPele(String nmSubCaraPele) {
		this.nmSubCaraPele = nmSubCaraPele;
	}

	/**
	 * @return the cdGrupoProduto
	 */
	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	/**
	 * @param cdGrupoProduto
	 *            the cdGrupoProduto to set
	 */
	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	/**
	 * @return the nmGrupoProduto
	 */
	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	/**
	 * @param nmGrupoProduto
	 *            the nmGrupoProduto to set
	 */
	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	/**
	 * @return the cdClasse
	 */
	public String getCdClasse() {
		return cdClasse;
	}

	/**
	 * @param cdClasse
	 *            the cdClasse to set
	 */
	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}

	/**
	 * @return the nmClasse
	 */
	public String getNmClasse() {
		return nmClasse;
	}

	/**
	 * @param nmClasse
	 *            the nmClasse to set
	 */
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	/**
	 * @return the nmUnidadeMedida
	 */
	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	/**
	 * @param nmUnidadeMedida
	 *            the nmUnidadeMedida to set
	 */
	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	/**
	 * @return the nmUnidadeMedidaGer
	 */
	public String getNmUnidadeMedidaGer() {
		return nmUnidadeMedidaGer;
	}

	/**
	 * @param nmUnidadeMedidaGer
	 *            the nmUnidadeMedidaGer to set
	 */
	public void setNmUnidadeMedidaGer(String nmUnidadeMedidaGer) {
		this.nmUnidadeMedidaGer = nmUnidadeMedidaGer;
	}

	/**
	 * @param possuiClasse
	 *            the possuiClasse to set
	 */
	public void possuiClasse(boolean possuiClasse) {
		this.possuiClasse = possuiClasse;
	}

	/**
	 * @return the possuiClasse
	 */
	public boolean getPossuiClasse() {
		return this.possuiClasse;
	}

	/**
	 * @param possuiSubCaraPele
	 *            the possuiSubCaraPele to set
	 */
	public void possuiSubCaraPele(boolean possuiSubCaraPele) {
		this.possuiSubCaraPele = possuiSubCaraPele;
	}

	/**
	 * @return the possuiSubCaraPele
	 */
	public boolean getPossuiSubCaraPele() {
		return this.possuiSubCaraPele;
	}

	/**
	 * @param possuiQualidade
	 *            the possuiQualidade to set
	 */
	public void possuiQualidade(boolean possuiQualidade) {
		this.possuiQualidade = possuiQualidade;
	}

	/**
	 * @return the possuiQualidade
	 */
	public boolean getPossuiQualidade() {
		return this.possuiQualidade;
	}

	/**
	 * The strategy reads the annotated getters of this class by the keys quantidadePrincipal,
	 * quantidadeGerencial, cdUnidadeMedidaPrincipal, cdUnidadeMedidaGerencial and
	 * totalizadorPolicy, so renaming a key or dropping an annotation changes what gets totalized.
	 */
	public TotalizadorStrategy<ComprometimentoMateriaPrimaView> getStrategy() {
		if (strategy == null)
			strategy = new AnnotatedTotalizadorStrategy<ComprometimentoMateriaPrimaView>(
					ComprometimentoMateriaPrimaView.class);
		return strategy;
	}

	/**
	 * Every row reports SUM, so rows that share a unit of measure are added together, not grouped
	 * by any other rule.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Builds a new totalizer on each call, so the result reflects the current contents of list and
	 * is never cached; what happens when list is null is left to the totalizer.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalGeral() {
		return new TotalizadorUnidadePrincipalGerencial<ComprometimentoMateriaPrimaView>(
				getStrategy(), list).getResult();
	}

	/**
	 * @return the list
	 */
	public List<ComprometimentoMateriaPrimaView> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<ComprometimentoMateriaPrimaView> list) {
		this.list = list;
	}

}
