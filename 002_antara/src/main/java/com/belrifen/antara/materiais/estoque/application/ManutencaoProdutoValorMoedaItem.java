package com.belrifen.antara.materiais.estoque.application;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One result row of the search, also used to carry the user's edits back to saveProdutosAlterados.
 */
public class ManutencaoProdutoValorMoedaItem implements Serializable {

	// Bean
	private Integer idProdutoValorMoeda;
	private LocalDate dtIndiceEconomico;
	private String cdUnidadeMedida;
	private String cdProduto;
	private String nmProduto;
	private String nmIndiceEconomico;
	private Double valorReposicao;
	private Double valorUltimaCompra;
	private Double valorCustoMedio;
	private Double valorIndiceEconomico;
	private TipoOrigemProdutoValorMoeda origemProdutoValorMoeda;
	/**
	 * Starts as false, so only rows touched by produtoModificado are marked as changed.
	 */
	private Boolean alterado = false;
	private String usuarioStamp;

	/**
	 * @return the idProdutoValorMoeda
	 */
	public Integer getIdProdutoValorMoeda() {
		return idProdutoValorMoeda;
	}

	/**
	 * @param idProdutoValorMoeda
	 *            the idProdutoValorMoeda to set
	 */
	public void setIdProdutoValorMoeda(Integer idProdutoValorMoeda) {
		this.idProdutoValorMoeda = idProdutoValorMoeda;
	}

	/**
	 * @return the dtIndiceEconomico
	 */
	public LocalDate getDtIndiceEconomico() {
		return dtIndiceEconomico;
	}

	/**
	 * @param dtIndiceEconomico
	 *            the dtIndiceEconomico to set
	 */
	public void setDtIndiceEconomico(LocalDate dtIndiceEconomico) {
		this.dtIndiceEconomico = dtIndiceEconomico;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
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
	 * @return the valorReposicao
	 */
	public Double getValorReposicao() {
		return valorReposicao;
	}

	/**
	 * @param valorReposicao
	 *            the valorReposicao to set
	 */
	public void setValorReposicao(Double valorReposicao) {
		this.valorReposicao = valorReposicao;
	}

	/**
	 * Any edit made by the user marks the row as changed and sets its origin to INFORMADO,
	 * replacing MOVIMENTO.
	 */
	public void produtoModificado() {
		// O Produto modificado é o que tem valor alterado
		setAlterado(true);
		// houve intervenção do usuário
		this.origemProdutoValorMoeda = TipoOrigemProdutoValorMoeda.INFORMADO;
	}

	/**
	 * @return the valorUltimaCompra
	 */
	public Double getValorUltimaCompra() {
		return valorUltimaCompra;
	}

	/**
	 * @param valorUltimaCompra
	 *            the valorUltimaCompra to set
	 */
	public void setValorUltimaCompra(Double valorUltimaCompra) {
		this.valorUltimaCompra = valorUltimaCompra;
	}

	/**
	 * @return the valorCustoMedio
	 */
	public Double getValorCustoMedio() {
		return valorCustoMedio;
	}

	/**
	 * @param valorCustoMedio
	 *            the valorCustoMedio to set
	 */
	public void setValorCustoMedio(Double valorCustoMedio) {
		this.valorCustoMedio = valorCustoMedio;
	}

	/**
	 * @return the valorIndiceEconomico
	 */
	public Double getValorIndiceEconomico() {
		return valorIndiceEconomico;
	}

	/**
	 * @param valorIndiceEconomico
	 *            the valorIndiceEconomico to set
	 */
	public void setValorIndiceEconomico(Double valorIndiceEconomico) {
		this.valorIndiceEconomico = valorIndiceEconomico;
	}

	/**
	 * @return the origemProdutoValorMoeda
	 */
	public TipoOrigemProdutoValorMoeda getOrigemProdutoValorMoeda() {
		return origemProdutoValorMoeda;
	}

	/**
	 * @param origemProdutoValorMoeda
	 *            the origemProdutoValorMoeda to set
	 */
	public void setOrigemProdutoValorMoeda(String origemProdutoValorMoeda) {
		// The origin is received as its code. A code that matches no type leaves the origin null,
		// and saving that row then fails.
		this.origemProdutoValorMoeda = TipoOrigemProdutoValorMoeda
				.getTipoOrigemProdutoValorMoeda(origemProdutoValorMoeda);
	}

	/**
	 * @return the alterado
	 */
	public Boolean getAlterado() {
		return alterado;
	}

	/**
	 * @param alterado
	 *            the alterado to set
	 */
	public void setAlterado(Boolean alterado) {
		this.alterado = alterado;
	}

	/**
	 * Atualiza os novos valores do produto.
	 * 
	 * @param bean
	 */
	public void atualizaValores(ManutencaoProdutoValorMoeda bean) {
		// Se possuir valor de reposição atualiza
		if (bean.getValorReposicao() != null) {
			// Valor de reposição
			this.setValorReposicao(bean.getValorReposicao());
			// produtoModificado may run up to three times in this method. It is idempotent, so
			// repeated calls have the same effect as one.
			this.produtoModificado();
		}

		// Se possuir valor ultima compra atualiza
		if (bean.getValorUltimaCompra() != null) {
			// Valor da última compra
			this.setValorUltimaCompra(bean.getValorUltimaCompra());
			this.produtoModificado();
		}

		// Se possuir valor do índice econômico atualiza
		if (bean.getValorIndiceEconomico() != null) {
			this.setValorIndiceEconomico(bean.getValorIndiceEconomico());
			// atualiza a data do índice econômico como a data atual
			this.setDtIndiceEconomico(new LocalDate());
			this.produtoModificado();
		}
		// Coloca o nome do usuário que foi preenchido no modelo
		this.setUsuarioStamp(bean.getUsuarioStamp());
	}

	/**
	 * @return the nmIndiceEconomico
	 */
	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	/**
	 * @param nmIndiceEconomico
	 *            the nmIndiceEconomico to set
	 */
	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	/**
	 * @return the usuário stamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuário stamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

}
