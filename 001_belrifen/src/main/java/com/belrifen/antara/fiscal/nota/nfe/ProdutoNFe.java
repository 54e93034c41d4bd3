/*
 * Turns one invoice item into the product block of an NF-e by copying and normalizing its data
 * into the protected fields declared by ProdutoServico, whose toXML then renders them. The
 * constructor computes every value once, from the item, its nature, product and classification and
 * from the NF-e parameters. Its order matters: the unit price reads the commercial quantity
 * assigned just before it. Fuel detail is built lazily through a registry factory and cached, and
 * export data is rendered on demand, only for outgoing items.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.DescItemNotaFiscal;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoNFe;
import com.belrifen.antara.fiscal.nota.ExportacaoItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalValores;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.materiais.estoque.domain.DetalhamentoClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;

public class ProdutoNFe extends ProdutoServico {

	private List<ExportacaoItemNotaFiscal> exportacoesItensNotasFiscais;

	public ProdutoNFe(ItemNotaFiscal itemNotaFiscal, ParametroNFe parametroNFe) {
		this.itemNotaFiscal = itemNotaFiscal;
		ItemNatureza itemNatureza = itemNotaFiscal.getItemNatureza();
		Produto produto = itemNotaFiscal.getProduto();
		codigoProduto = produto.getCdProduto().trim();
		codigoEAN = produto.getCdProdutoEan();
        descricao = getDescricaoByItemNatureza(itemNotaFiscal);
		codigoNCM = itemNotaFiscal.getClassificacaoFiscal().getNrNcm();
		// A 6-digit NCM passes both checks and gains two leading zeros, while a 7-digit one gains
		// one: "123456" becomes "0123456" and then "00123456", reaching the 8 characters codigoNCM
		// is validated against.
		if (codigoNCM.length() == 6) {
			codigoNCM = "0" + codigoNCM; 
		}
		if (codigoNCM.length() == 7) {
			codigoNCM = "0" + codigoNCM;
		}
		
		// The item nature's CEST takes priority; the product classification's CEST is used only
		// when the nature has none, and dots are then stripped.
		CEST = (String) ObjectUtils.defaultIfNull(itemNatureza.getNrCEST(), produto.getClassificacaoFiscal().getNrCEST());
		CEST = replaceCodigoCEST(CEST);
		
		if (itemNotaFiscal.getClassificacaoFiscal().getDetalhamentos()!= null && !itemNotaFiscal.getClassificacaoFiscal().getDetalhamentos().isEmpty()) {
			for (DetalhamentoClassificacaoFiscal detalhamentoClassificacaoFiscal : itemNotaFiscal.getClassificacaoFiscal().getDetalhamentos()) {
				addCodigoNVE(new CodigoNVE(detalhamentoClassificacaoFiscal));
			}
		}
		
		codigoEXTIPI = produto.getClassificacaoFiscal().getCodigoEx();
		// Version 2.0 leaves genero null; other versions take the first two digits of the already
		// padded NCM.
		genero = parametroNFe.isVersion2_0() ? null : codigoNCM.substring(0, 2); 
		cfop = itemNotaFiscal.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
		unidadeComercial = itemNotaFiscal.getUnidadeMedida().getCdUnidadeMedida();
		quantidadeComercial = itemNotaFiscal.getQtItem();
		
		ItemNotaFiscalValores itemNotaFiscalValores = itemNotaFiscal.getItemNotaFiscalValores();
		
		valorUnitario = getVlUnitario(itemNotaFiscalValores,parametroNFe);
		valorTotalBruto = getValorProduto(itemNotaFiscalValores,parametroNFe);
		codigoEANTribut = codigoEAN;
		unidadeTributavel = itemNotaFiscal.getUnidadeMedidaTributavel().getCdUnidadeMedida();
		quantidadeTributavel = itemNotaFiscal.getQtTributavel();
		Double vlUnitarioItemNota = itemNotaFiscalValores.getVlUnitario();
		valorUnitarioTributacao = new CalculadoraValorUnitarioNFe().calcular(quantidadeTributavel, valorTotalBruto, vlUnitarioItemNota);
		
		// A zero freight is stored as null rather than 0, and toXML writes vFrete through opt;
		// insurance, discount and other expenses below follow the same rule.
		if(itemNotaFiscalValores.getVlFrete() == 0) {
			valorTotalFrete = null;
		} else {
			valorTotalFrete = itemNotaFiscalValores.getVlFrete();
		}
		
		if(itemNotaFiscalValores.getVlSeguro() == 0) {
			valorTotalSeguro = null;
		} else {
			valorTotalSeguro = itemNotaFiscalValores.getVlSeguro();
		}
		
		Double valorDescontoAcrescimoPeloParametro = itemNotaFiscalValores.getValorDescontoAcrescimoPeloParametro(parametroNFe);
		
		if(valorDescontoAcrescimoPeloParametro == 0) {
			valorDesconto = null;
		} else {
			valorDesconto = valorDescontoAcrescimoPeloParametro;
		}
		
		Double valorDespesasAcessoriasPeloParametro = itemNotaFiscalValores.getValorDespesasAcessoriasPeloParametro(parametroNFe);
		
		if(valorDespesasAcessoriasPeloParametro == 0) {
			valorOutrasDespesas = null;
		} else {
			valorOutrasDespesas = valorDespesasAcessoriasPeloParametro;
		}
		
		// Under version 2.0 the item is always marked "1"; otherwise a nature whose dmSomaValor is
		// "N" gives "0", and any other value gives "1".
		if (parametroNFe != null && parametroNFe.isVersion2_0()) {
			indTot = "1";
		} else {
			indTot = "N".equals(itemNotaFiscal.getItemNatureza().getDmSomaValor()) ? "0" : "1";
		}
		
		if (CollectionsUtil.isNotEmpty(itemNotaFiscal.getDeclaracoesImportacoes())) {
			for (DeclaracaoImportacaoNFe declaracaoImportacaoNFe : itemNotaFiscal.getDeclaracoesImportacoes()) {
				addDeclaracaoImportacao(new DeclaracaoImportacao(declaracaoImportacaoNFe));
			}
		}
		
		// Order number, order item, FCI code and exports are filled only for outgoing items, so
		// for other items these fields stay null.
		if (itemNotaFiscal instanceof ItemNotaFiscalSaida) {
			ItemNotaFiscalSaida itemNotaFiscalSaida = (ItemNotaFiscalSaida) itemNotaFiscal;
			xPed = itemNotaFiscalSaida.getNrPedido();
			nItemPed = itemNotaFiscalSaida.getSqItemPedido();
			codigoFCI = itemNotaFiscalSaida.getCodigoFCI();
			if (CollectionsUtil.isNotEmpty(itemNotaFiscalSaida.getExportacoesItensNotasFiscais())) {
				exportacoesItensNotasFiscais = itemNotaFiscalSaida.getExportacoesItensNotasFiscais();
			}
		}
	}

	/**
	 * Keeps the stored unit price unless unit price times commercial quantity (scale 10) differs
	 * from the chosen product value beyond the 0.009 tolerance; in that case the price is
	 * rederived as product value divided by quantity. For example, 3.33 × 3 = 9.99 against a
	 * product value of 10.00 is off by 0.01, so the result is 10 / 3 at scale 10. A null quantity
	 * counts as zero, and it raises BusinessRuleException only in the mismatch branch.
	 */
	protected Double getVlUnitario(ItemNotaFiscalValores itemNotaFiscalValores, ParametroNFe parametroNFe) {
		BigDecimal vlUnitario = BigDecimal.valueOf(itemNotaFiscalValores.getVlUnitario());
		BigDecimal qtComercial = quantidadeComercial == null ? BigDecimal.valueOf(0.0) : BigDecimal.valueOf(quantidadeComercial);
		BigDecimal vlItemCalculado = DecimalUtil.multiplicar(vlUnitario, qtComercial, 10);
		Double valorProduto = getValorProduto(itemNotaFiscalValores,parametroNFe);
		if (DecimalUtil.isValorDiferente(vlItemCalculado.doubleValue(), valorProduto, 0.009d)) {
			if (quantidadeComercial == null || quantidadeComercial <= 0.0) {
				throw new BusinessRuleException("A quantidade do item deve ser maior que zero!");
			}
			return DecimalUtil.dividir(valorProduto, quantidadeComercial, 10);
		}
		return itemNotaFiscalValores.getVlUnitario();
	}

	/**
	 * The parameter decides which total becomes vProd: BRUTO gives the gross value, TOTAL_ITEM
	 * gives the item total, and any other setting gives the total without discount.
	 */
	private Double getValorProduto(ItemNotaFiscalValores itemNotaFiscalValores, ParametroNFe parametroNFe) {
		switch (parametroNFe.getValorProduto()) {
			case BRUTO:
				return itemNotaFiscalValores.getVlTotalProdBruto();
			case TOTAL_ITEM:
				return itemNotaFiscalValores.getVlTotalProduto();
			default:
				return itemNotaFiscalValores.getVlTotalProdutoSemDesconto();
		}
	}

    /**
     * Uses the item's own text when the nature asks for TEXTO_ITEM_NOTA, and the product name
     * otherwise, both limited to 120 characters. Null item text yields an empty string. Longer
     * item text is cut to 120 characters and then trimmed, while the product name is trimmed first
     * and then cut.
     */
    private String getDescricaoByItemNatureza(ItemNotaFiscal itemNotaFiscal) {
        if (DescItemNotaFiscal.TEXTO_ITEM_NOTA.equals(itemNotaFiscal.getItemNatureza().getDescItemNotaFiscal())) {
            if (itemNotaFiscal.getTxItemNotaFiscal() == null) {
                return "";
            } else if (itemNotaFiscal.getTxItemNotaFiscal().length() <= 120) {
                return itemNotaFiscal.getTxItemNotaFiscal().trim();
            } else {
                return getxProdMaxChars(itemNotaFiscal.getTxItemNotaFiscal()).trim();
            }
        } else {
            return getxProdMaxChars(itemNotaFiscal.getProduto().getNmProduto().trim());
        }
    }

    private String getxProdMaxChars(String text) {
        return (text != null && text.length() > 120) ? text.substring(0, 120) : text;
    }
	
	@Override
	protected NfeXML getDetalhamentoCobustivel() {
		// Created on the first call and cached in the field, so later calls share one instance.
		if (detalhamentoCombustiveis == null) {
			detalhamentoCombustiveis = Registry.createFactory(DetalhamentoCombustiveisFactory.FACTORY_NAME).create(itemNotaFiscal);
		}
		return detalhamentoCombustiveis;
	}
	
	@Override
	protected String getExportacoesItensNotasFiscais() {
		// Each export entry is rendered and the set is parsed against this object; with no entries
		// the method returns null and toXML adds nothing.
		XMLParser parser = new XMLParser();
		if (CollectionsUtil.isNotEmpty(exportacoesItensNotasFiscais)) {
			for (ExportacaoItemNotaFiscal exportacaoItemNotaFiscal : exportacoesItensNotasFiscais) {
				parser.tag(new ExportacaoItemFiscal(exportacaoItemNotaFiscal).toXML());
			}
			return parser.parse(this);
		}
		return null;
	}
	
}
