import com.belrifen.antara.enums.Artigo71RICMS00
import com.belrifen.antara.enums.SimNao
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.fiscal.escritafiscal.bo.NaturezaOperacaoBO
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNaturezaEmpresa
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao
import com.belrifen.antara.system.script.importer.StreamImporterScript

// CFOPs (operation natures without VAT): one row an item (sequence) of an operation nature with
// its tax settings, added to the nature of that code (created when new) and released for the
// companies listed in cdEmpresas (comma separated). Saved through NaturezaOperacaoBO like the
// operation-nature screen; a sequence already in the nature is refused.
NaturezaOperacaoBO naturezaBO = factory.create("NaturezaOperacaoBO")

// columns copied as they come (numbers, texts, string domains, enum domains on enum properties)
def diretos = ["sqItemNatureza", "nmItemNatureza", "dtAtualizacao", "dmIcms", "peIcms", "dmIcmsReduzido", "peReducaoIcms",
		"peIcmsDiferimento", "modalidadeBaseST", "baseDeCalculoCredito", "dmCodigoTipoCredito", "peReducaoPis", "tipoCalculoPis",
		"peReducaoCofins", "tipoCalculoCofins", "situacaoTributariaCofins", "situacaoTributariaPis", "dmIpi", "situacaoTribIPI",
		"peIssqn", "cdServicoIssqn", "dmTipoExigibilidadeISS", "dmTipoValorComissao", "tipoInclusaoComissao", "naturezaFrete",
		"descItemNotaFiscal", "dmSomaValorFrete", "dmGrupoRelatorio", "dmValorFiscal", "dmOperacao", "dmValorGiaB",
		"peDescontoRetornoBeneficiamento", "nmArtigoRICMS", "nmAnexoRICMS", "nmIncisoRICMS", "nmAlineaRICMS",
		"nmParagrafoRICMS", "nmItemRICMS", "nmLetraRICMS", "txObservacaoRICMS",
		// S/N columns on SimNao properties
		"dmGeraIcmsST", "dmCreditaIpi", "dmIndicadorIncentivoFiscal", "permiteAlterarImpostos",
		"dmPermiteQtdItemDiferenteQtdEstoque", "dmUsaProdutoSuperior", "dmExigePedidoVenda", "dmEnviaDadosCombustivel",
		"dmEmissaoEmRegimeEspecial", "dmDescontaFunrural", "dmGeraTituloImposto", "rateioFrete"]
// S/N columns on String properties
def flags = ["dmTransfereIcms", "dmCreditoIcms", "dmIcmsSobreIpi", "dmPis", "dmCofins", "dmDevolucaoIpi", "dmCsll",
		"dmContribuicaoSocial", "dmIrrf", "dmIssqn", "dmExigeContabilizacao", "dmFaturamento", "dmEscrita", "dmBenefProprio",
		"dmBenefTerceiro", "dmImobilizado", "dmCiap", "dmSomaValor", "dmSomaQuantidade", "dmConsignacao", "dmDeduzIrrf",
		"dmDeduzContribuicao", "dmDeduzInss", "dmDeduzPis", "dmDeduzCofins", "dmDeduzCsll", "dmDeduzIssqn", "dmDeduzSestSenat"]

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	NaturezaOperacao natureza = naturezaBO.buscaNaturezaOperacaoByCode(row.cdNaturezaOperacao)
	if (natureza == null) {
		natureza = new NaturezaOperacao()
		natureza.cdNaturezaOperacao = row.cdNaturezaOperacao
		natureza.nmNaturezaOperacao = row.nmNaturezaOperacao ?: row.nmItemNatureza
		natureza.dmValorGiaB = row.dmValorGiaB
		natureza.itensNaturezas = []
	} else if (natureza.itensNaturezas.any { it.sqItemNatureza == row.sqItemNatureza }) {
		throw new BusinessRuleException("Item ${row.sqItemNatureza} of CFOP ${row.cdNaturezaOperacao} already exists".toString())
	}
	ItemNatureza item = new ItemNatureza()
	item.naturezaOperacao = natureza
	diretos.each { String field -> item[field] = row[field] }
	flags.each { String field -> item[field] = ((SimNao) row[field])?.value }
	item.artigo71RICMS00 = Artigo71RICMS00.values().find { it.value == row.artigo71RICMS00 }
	item.tributacao = lookup("from Tributacao t where t.cdTributacao = ?", row.cdTributacao, "Taxation")
	item.tipoCreditoPresumido = lookup("from TipoCreditoPresumido t where t.idTipoCreditoPresumido = ?", row.idTipoCreditoPresumido, "Presumed credit type")
	item.sugestaoContabil = lookup("from SugestaoContabil s where s.idSugestaoContabil = ?", row.idSugestaoContabil, "Accounting suggestion")
	item.operacaoEstoqueConsumoDireto = lookup("from OperacaoEstoque o where o.idOperacaoEstoque = ?", row.idOperacaoEstoqueConsumoDireto, "Direct consumption stock operation")
	item.operacaoEstoque = lookup("from OperacaoEstoque o where o.idOperacaoEstoque = ?", row.idOperacaoEstoque, "Stock operation")
	item.textoGeral = lookup("from TextoGeral t where t.idTextoGeral = ?", row.idTextoGeral, "General text")
	item.ajusteDocumentoFiscal = lookup("from AjusteDocumentoFiscal a where a.cdAjuste = ?", row.cdAjusteDocumentoFiscal, "Fiscal document adjustment")
	item.operacaoFaturamento = lookup("from OperacaoFaturamento o where o.cdOperacaoFaturamento = ?", row.cdOperacaoFaturamento, "Billing operation")
	item.itensNaturezasEmpresas = ((String) row.cdEmpresas)?.split(",")?.collect { String cd ->
		ItemNaturezaEmpresa itemEmpresa = new ItemNaturezaEmpresa()
		itemEmpresa.itemNatureza = item
		itemEmpresa.empresa = lookup("from Empresa e where e.cdEmpresa = ?", Integer.valueOf(cd.trim()), "Company")
		itemEmpresa
	} ?: []
	natureza.itensNaturezas.add(item)
	naturezaBO.save(natureza)
})
