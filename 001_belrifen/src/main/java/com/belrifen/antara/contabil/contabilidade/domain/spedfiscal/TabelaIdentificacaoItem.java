/*
 * Builds a product record (identifier 0200) from a positional row and renders it as a delimited
 * line. Both constructors take the code and name from slots 0 and 1, and both then call config to
 * read the unit, item type and nrNcm. One constructor first cleans the code and name with
 * verifyCharacters against a list of invalid characters. semCampoCEST can be chained after
 * construction, before toString, to drop the final column.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.InvalidCharacters;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.LineWriter;

import java.util.List;

public class TabelaIdentificacaoItem extends RegistroDefault {

	private String cdProduto;
	private String nmProduto;

	private String idUnidadeMedida;
	private String nrNcm; // 8 posicoes / zero a esquerda
	private TipoProdutoEnum tipoItem ;
	
	private boolean imprimeCampoCEST = true;
	
	

	public TabelaIdentificacaoItem(Object[] dadosProduto, List<InvalidCharacters> invalidCharacters) {
		this.cdProduto = this.verifyCharacters((String)dadosProduto[0], invalidCharacters);
		this.nmProduto = this.verifyCharacters((String)dadosProduto[1], invalidCharacters);
		this.config(dadosProduto);

	}
	
	public TabelaIdentificacaoItem(Object[] dadosProduto) {
		this.cdProduto = (String)dadosProduto[0];
		this.nmProduto = (String)dadosProduto[1];
		this.config(dadosProduto);

	}
	
	private void config(Object[] dadosProduto){
		this.idUnidadeMedida = (String)dadosProduto[2];
		this.tipoItem = (TipoProdutoEnum) dadosProduto[3];
		// Slot 4 may hold any object: its text is left-padded with zeros to 8 characters, as the
		// field comment requires, so 1234567 becomes 01234567, and a null slot stays null.
		this.nrNcm = ( dadosProduto[4] == null ) ? null : StrUtil.lpad(dadosProduto[4].toString() , 8, "0");
	}

	/**
	 * Returns this same instance so it can be chained onto the constructor. Once called, every
	 * later toString emits one column fewer.
	 */
	public TabelaIdentificacaoItem semCampoCEST() {
		this.imprimeCampoCEST = false;
		return this;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// Columns four, five and nine to twelve are always the optional placeholder. A null item
		// type is passed to the writer as null, while a null nrNcm becomes the placeholder.
		writer.appendColumn(getIdentificador())
		.appendColumn(cdProduto)
		.appendColumn(nmProduto)
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(idUnidadeMedida)
		// campo 07 - 08
		.appendColumn( (tipoItem != null ) ? tipoItem.getValue() : null )
		.appendColumn( (nrNcm != null ) ? nrNcm.toString() : REGISTRO_FACULTATIVO )
		.appendColumn(REGISTRO_FACULTATIVO) // 09
		.appendColumn(REGISTRO_FACULTATIVO)// 10
		.appendColumn(REGISTRO_FACULTATIVO)// 11
		.appendColumn(REGISTRO_FACULTATIVO);//12
		
		// The thirteenth column is written only while imprimeCampoCEST keeps its default of true.
		if(imprimeCampoCEST){
			writer.appendColumn(REGISTRO_FACULTATIVO);// 13
		}

		return writer.toString();

	}

	@Override
	public String registerType() {
		return "Produto";
	}

	@Override
	public String getIdentificador() {
		return "0200";
	}
	
	

}
