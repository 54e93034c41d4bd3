package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoAdicao;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;

/**
 * Cada objeto <code>AdicaoImportacao</code> contém os dados do item de mercadoria 
 * de importação cujo desembaraço aduaneiro ocorreu com os dados dessa adição.
 * 
 * <p>
 * A nota fiscal eletrônica deve mencionar os mesmos dados já descritos em
 * uma Declaração de Importacão, de tal modo que os dados nesse AdicaoImportacao 
 * serão uma cópia de atributos da sua respectiva {@link com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoAdicao adicao da DI de importacao}.
 * </p>
 * 
 *
 */
public class AdicaoImportacaoNFe implements NfeXML {

	@LengthOrEmpty(min=1, max=3)
	protected Integer nrAdicao;
	@LengthOrEmpty(min=1, max=3)
	protected Integer sqAdicao;
	@LengthOrEmpty(min=1, max=60)
	protected String cdFabricanteEstranngeiro;
	protected Long nrDrawback;
	@LengthOrEmpty(max=15)
	protected Double vlDescItemDI;
	
	/**
	 * Copies the identifiers of the DI addition; vlDescItemDI is never set here, so it stays null.
	 */
	public AdicaoImportacaoNFe(DeclaracaoImportacaoAdicao adicaoImportacao) {
		this.nrAdicao					=adicaoImportacao.getNrAdicao();
		this.sqAdicao					=adicaoImportacao.getSqAdicao();
		this.cdFabricanteEstranngeiro	=adicaoImportacao.getCdFabricante();
		this.nrDrawback					=adicaoImportacao.getNrConcessorioDrawback();
	}
	
	@Override
	public String toXML() {

		XMLParser parser = new XMLParser();

		// Tags are emitted in the order given, so reordering them changes the element order of the
		// generated adi group.
		parser.tag("<adi>")
		.tag("<nAdicao>${nrAdicao}</nAdicao>")
		.tag("<nSeqAdic>${sqAdicao}</nSeqAdic>")
		.tag("<cFabricante>${cdFabricanteEstranngeiro}</cFabricante>")
		.opt("<vDescDI>${vDescDI}</vDescDI>", 2)
		.opt("<nDraw>${nrDrawback}</nDraw>")
		.opt("<xped>${xPed}</xped>")
		.opt("<nItemPed>${nItemPed}</nItemPed>");

		parser.tag("</adi>");

		return parser.parse(this);
	}
}
