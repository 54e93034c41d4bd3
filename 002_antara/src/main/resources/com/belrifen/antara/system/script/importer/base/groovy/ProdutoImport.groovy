import com.belrifen.antara.enums.CaracteristicaEnum
import com.belrifen.antara.enums.SimNao
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica
import com.belrifen.antara.materiais.estoque.domain.Produto
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Products: one row a product (units, group, fiscal classification, flags) with its leather
// characteristics given by detail codes. Saved through ProdutoBO.save like the product screen
// (ZIM code unique, an empty code numbered from the automatic-numbering groups); a code already
// in use is refused.
ProdutoBO produtoBO = factory.create("ProdutoBO")
DetalheCaracteristicaBO detalheBO = factory.create("DetalheCaracteristicaBO")

def caracteristicas = [grupoAnimal: CaracteristicaEnum.GRUPO_ANIMAL, animalBase: CaracteristicaEnum.ANIMAL_BASE,
		estadoPele: CaracteristicaEnum.ESTADO_PELE, artigo: CaracteristicaEnum.ARTIGO, cor: CaracteristicaEnum.COR,
		corFundo: CaracteristicaEnum.COR_FUNDO, espessura: CaracteristicaEnum.ESPESSURA, tamanho: CaracteristicaEnum.TAMANHO,
		estampa: CaracteristicaEnum.ESTAMPA, tipoAcabado: CaracteristicaEnum.TIPO_ACABADO, brilho: CaracteristicaEnum.BRILHO,
		caracteristicaPele: CaracteristicaEnum.CARACTERISTICA_PELE, classificacao: CaracteristicaEnum.CLASSIFICACAO,
		classe: CaracteristicaEnum.CLASSE, qualidade: CaracteristicaEnum.QUALIDADE, subTipo: CaracteristicaEnum.SUB_TIPO,
		tingimento: CaracteristicaEnum.TINGIMENTO, tipoPelo: CaracteristicaEnum.TIPO_PELO, tonalidade: CaracteristicaEnum.TONALIDADE,
		subcaracteristicaPele: CaracteristicaEnum.SUB_CARAC_PELE, grupoArtigo: CaracteristicaEnum.GRUPO_ARTIGO,
		grupoTamanho: CaracteristicaEnum.GRUPO_TAMANHO, toque: CaracteristicaEnum.TOQUE]

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	if (row.cdProduto && !produtoBO.isCodigoValido(row.cdProduto)) {
		throw new BusinessRuleException("Product already exists: ${row.cdProduto}".toString())
	}
	Produto produto = new Produto()
	produto.cdProduto = row.cdProduto
	produto.posicaoDeposito = lookup("from PosicaoDeposito p where p.cdPosicaoDeposito = ?", row.posicaoDeposito, "Bin location")
	produto.cdProdutoZim = row.cdProdutoZim
	produto.nmComercial = row.nmComercial
	produto.nmProduto = row.nmProduto
	produto.produtoSuperior = lookup("from Produto p where p.cdProduto = ?", row.produtoSuperior, "Superior product")
	produto.unidadeMedida = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", row.unidadeMedida, "Unit of measure")
	produto.unidadeMedidaGerencial = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", row.unidadeMedidaGerencial, "Managerial unit")
	produto.dmConsumoDireto = row.dmConsumoDireto
	produto.dmGeraMrp = row.dmGeraMrp
	produto.dmListaInventario = row.dmListaInventario
	produto.dmMontaComercial = row.dmMontaComercial
	produto.dmMontaDescricao = row.dmMontaDescricao
	produto.dmOrigemProduto = row.dmOrigemProduto
	produto.dmSituacao = row.dmSituacao
	produto.dmControlaEstoque = row.dmControlaEstoque
	produto.dmControlaPeps = row.dmControlaPeps
	produto.dmControlaBatch = SimNao.value(row.dmControlaBatch)
	produto.dmCalculaPis = row.dmCalculaPis
	produto.dmCalculaCofins = row.dmCalculaCofins
	produto.dtCadastro = row.dtCadastro
	produto.qtPesoBruto = row.qtPesoBruto
	produto.qtPesoLiquido = row.qtPesoLiquido
	produto.qtProduto = row.qtProduto
	produto.dmCategoriaProduto = row.dmCategoriaProduto
	produto.nrDiasRessuprimento = row.nrDiasRessuprimento
	produto.dmApresentacao = row.dmApresentacao
	produto.dmBonificacaoRappel = row.dmBonificacaoRappel
	produto.dmNegociacao = row.dmNegociacao
	produto.dmRisco = row.dmRisco
	produto.dmConsumoControlado = row.dmConsumoControlado
	produto.dmControlaValidade = SimNao.value(row.dmControlaValidade)
	produto.dmProdutoElaboracao = SimNao.value(row.dmProdutoElaboracao)
	produto.grupoProduto = lookup("from GrupoProduto g where g.cdGrupoProduto = ?", row.grupoProduto, "Product group")
	List fiscais = dao.query("from ClassificacaoFiscal c where c.nrNcm = ? order by c.idClassificacaoFiscal", row.classificacaoFiscal)
	if (fiscais.isEmpty()) throw new BusinessRuleException("Fiscal classification not found: ${row.classificacaoFiscal}".toString())
	produto.classificacaoFiscal = fiscais[0]
	produto.qtAreaMaximaPeca = row.qtAreaMaximaPeca
	caracteristicas.each { String field, CaracteristicaEnum caracteristica ->
		String cd = row[field]
		if (cd != null) {
			DetalheCaracteristica detalhe = detalheBO.getDetalheCaracteristicaByCd(caracteristica, cd)
			if (detalhe == null) throw new BusinessRuleException("${caracteristica.value} not found: ${cd}".toString())
			ProdutoDetalhe produtoDetalhe = new ProdutoDetalhe()
			produtoDetalhe.caracteristica = detalhe.caracteristica
			produtoDetalhe.detalheCaracteristica = detalhe
			produtoDetalhe.produto = produto
			produto.addProdutoDetalhe(produtoDetalhe)
		}
	}
	produtoBO.save(produto)
})
