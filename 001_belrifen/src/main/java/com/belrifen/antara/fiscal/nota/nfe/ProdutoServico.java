/*
 * Holds the validated fields of an NF-e product or service line and renders them as the prod XML
 * element. Subclasses fill the protected fields, typically in their constructor, and supply the
 * fuel-detail and export fragments through the two abstract methods. toXML writes tags in a fixed
 * order and passes this object to the parser, which fills the ${...} placeholders. The annotations
 * state the allowed lengths and required values, which bean validation checks.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public abstract class ProdutoServico implements NfeXML {

	@NotEmpty @Length(min = 1, max = 60)
	protected String codigoProduto;
	@LengthOrEmpty(min = 0, max = 14)
	protected String codigoEAN;
	@NotEmpty @Length(min = 1, max = 120, message = "Descricao do Produto deve estar entre 1 e 120 caracteres")
	protected String descricao;
	@LengthOrEmpty(min = 8, max = 8)
	protected String codigoNCM;
	@LengthOrEmpty(min = 2, max = 3)
	protected String codigoEXTIPI;
	@LengthOrEmpty(min = 2, max = 2, message = "C\ufffddigo NCM deve possuir no m\ufffdnimo dois caracteres")
	protected String genero; // First two digits of NCM
	@NotNull
	protected Integer cfop;
	@NotEmpty @Length(min = 1, max = 6)
	protected String unidadeComercial;
	@NotNull
	protected Double quantidadeComercial;
	protected Double valorUnitario;
	protected Double valorTotalBruto;
	@LengthOrEmpty(min = 0, max = 14)
	protected String codigoEANTribut;
	@LengthOrEmpty(min = 0, max = 14)
	protected String unidadeTributavel;
	protected Double quantidadeTributavel;
	protected Double valorUnitarioTributacao;
	protected Double valorTotalFrete;
	protected Double valorTotalSeguro;
	protected Double valorDesconto;
	protected Double valorOutrasDespesas;
	@Valid
	protected List<NfeXML> declaracoesImportacoes;
	protected String indTot;
	protected ItemNotaFiscal itemNotaFiscal;
	protected NfeXML detalhamentoCombustiveis;
	@LengthOrEmpty(max = 15)
	protected String xPed; // Limite Pedido 15 digitos
	protected Integer nItemPed;
	protected String codigoFCI;
	protected List<NfeXML> codigosNVE;
	protected String CEST;
	
	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser
			.tag("<prod>")
				.tag("<cProd>${codigoProduto}</cProd>")
				.tag("<cEAN>${codigoEAN}</cEAN>")
				.tag("<xProd>${descricao}</xProd>")
				.opt("<NCM>${codigoNCM}</NCM>");
		
		// CEST is written only when the item has ICMS data and its taxation reports that CEST must
		// be generated; otherwise the tag is left out even if CEST is set.
		Icms icms = itemNotaFiscal.getIcms(); 
		if (icms != null) {
			TributacaoICMS tributacaoICMS = icms.getTributacaoICMS();
			if( tributacaoICMS !=null && tributacaoICMS.deveGerarCEST() ) {
				parser.opt("<CEST>${CEST}</CEST>");
			}
		}
		
		if (CollectionsUtil.isNotEmpty(codigosNVE)) {
			for (NfeXML nfeXML : codigosNVE) {
				parser.tag(nfeXML.toXML());
			}
		}
		
		// The second argument on numeric tags is 4 for quantities, 10 for unit prices and 2 for
		// money amounts; new tags must be inserted at their position in this sequence.
		parser
				.opt("<EXTIPI>${codigoEXTIPI}</EXTIPI>")
				.opt("<genero>${genero}</genero>")
				.tag("<CFOP>${cfop}</CFOP>")
				.tag("<uCom>${unidadeComercial}</uCom>")
				.tag("<qCom>${quantidadeComercial}</qCom>", 4)
				.tag("<vUnCom>${valorUnitario}</vUnCom>", 10)
				.tag("<vProd>${valorTotalBruto}</vProd>", 2)
				.tag("<cEANTrib>${codigoEANTribut}</cEANTrib>")
				.tag("<uTrib>${unidadeTributavel}</uTrib>")
				.tag("<qTrib>${quantidadeTributavel}</qTrib>", 4)
				.tag("<vUnTrib>${valorUnitarioTributacao}</vUnTrib>", 10)
				.opt("<vFrete>${valorTotalFrete}</vFrete>", 2)
				.opt("<vSeg>${valorTotalSeguro}</vSeg>", 2)
				.opt("<vDesc>${valorDesconto}</vDesc>", 2)
				.opt("<vOutro>${valorOutrasDespesas}</vOutro>", 2)
				.opt("<indTot>${indTot}</indTot>");
		if (CollectionsUtil.isNotEmpty(declaracoesImportacoes)) {
			for (NfeXML nfeXML : declaracoesImportacoes) {
				parser.tag(nfeXML.toXML());
			}	
		}
		parser.opt("<xPed>${xPed}</xPed>");
		parser.opt("<nItemPed>${nItemPed}</nItemPed>");
		parser.opt("<nFCI>${codigoFCI}</nFCI>");
		// The tag is added unconditionally, so a subclass must never return null from
		// getDetalhamentoCobustivel.
		parser.tag(getDetalhamentoCobustivel().toXML());
		// This is called twice, so the export XML is built twice per render.
		if (getExportacoesItensNotasFiscais() != null) {
			parser.tag(getExportacoesItensNotasFiscais());			
		}
		parser.tag("</prod>");
		return parser.parse(this);
	}
	
	/**
	 * Lists start null and are created on first add, which is why toXML checks them with
	 * isNotEmpty.
	 */
	protected void addDeclaracaoImportacao(NfeXML nfeXML) {
		if (declaracoesImportacoes == null) {
			declaracoesImportacoes = new ArrayList<NfeXML>();
		}
		declaracoesImportacoes.add(nfeXML);
	}
	
	protected void addCodigoNVE(NfeXML nfeXML) {
		if (codigosNVE == null) {
			codigosNVE = new ArrayList<NfeXML>();
		} 
		codigosNVE.add(nfeXML);
	}

	/**
	 * Null stays null; otherwise every dot is removed, e.g. "28.038.00" becomes "2803800".
	 */
	protected String replaceCodigoCEST(String nrCEST) {
		return Optional.ofNullable(nrCEST)
				.map(value -> value.replaceAll("\\.", ""))
				.orElse(null);
	}
	
	protected abstract NfeXML getDetalhamentoCobustivel();
	
	protected abstract String getExportacoesItensNotasFiscais();
}
