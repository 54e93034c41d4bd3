package com.belrifen.antara.venda.prospeccao.dto;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;

/**
 * Pairs a product code with the thickness item suggested for it from the technical sheet.
 */
public class LeatherNecessityFichaTecnicaSugestao {

	private String cdProduto;
	private FtEspessuraItem sugestaoFtEspessuraItem;

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the sugestaoFtEspessuraItem
	 */
	public FtEspessuraItem getSugestaoFtEspessuraItem() {
		return sugestaoFtEspessuraItem;
	}

	/**
	 * @param ftEspessuraItem the sugestaoFtEspessuraItem to set
	 */
	public void setSugestaoFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		this.sugestaoFtEspessuraItem = ftEspessuraItem;
	}

}
