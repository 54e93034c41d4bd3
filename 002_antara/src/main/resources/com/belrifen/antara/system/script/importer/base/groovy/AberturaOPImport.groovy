import com.belrifen.antara.enums.NormalCancelado
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao
import com.belrifen.antara.materiais.estoque.batch.domain.Batch
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque
import com.belrifen.antara.system.script.importer.GroupedImporterScript

// Production order openings: the rows of one production order (company, number, year letter,
// type) open that pre-order: the order enters stock by the entry operation (at the given
// location or the operation's destination) as a new batch of the order, and each row consumes
// one item (product/batch, quantities) by the outgo operation (at the given location or the
// operation's origin). Opened through AberturaOPFacade.abrirOP like the opening screen and the
// cutover (abrirOPSemIntegracao when ignoreIntegration is Y/S).
AberturaOPFacade aberturaFacade = factory.create("aberturaOPFacade")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}
def local = { Integer cdEmpresa, String cd ->
	lookup("from LocalizacaoEstoque l where l.empresa.cdEmpresa = ? and l.cdLocalizacaoEstoque = ?", [cdEmpresa, cd], "Stock location")
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	Integer cdEmpresa = head.cdEmpresa
	String hql = "from OrdemProducao o where o.empresa.cdEmpresa = ? and o.nrOrdemProducao = ?"
	List params = [cdEmpresa, head.nrOrdemProducao]
	if (head.txLetraAno != null) { hql += " and o.letraAno.txLetraAno = ?"; params << head.txLetraAno }
	if (head.cdTipoOrdemProducao != null) { hql += " and o.tipoOrdemProducao.cdTipoOrdemProducao = ?"; params << head.cdTipoOrdemProducao }
	List ops = dao.query(hql, params.toArray())
	if (ops.size() != 1) throw new BusinessRuleException("Production order ${head.nrOrdemProducao}: ${ops.size()} found".toString())
	OrdemProducao op = (OrdemProducao) ops[0]

	OperacaoEstoque entrada = lookup("from OperacaoEstoque o where o.idOperacaoEstoque = ?", [head.idOperacaoEstoqueEntrada], "Entry operation")
	AberturaOP abertura = new AberturaOP()
	abertura.ordemProducao = op
	abertura.dtAberturaOp = head.dtAberturaOp
	abertura.dmSituacao = NormalCancelado.NORMAL
	abertura.qtPrincipal = head.qtPrincipalOP ?: op.qtPrincipal
	abertura.qtGerencial = head.qtGerencialOP ?: op.qtGerencial
	abertura.usuarioStamp = op.usuarioStamp
	abertura.operacaoEstoque = entrada
	abertura.localizacaoEstoque = local(cdEmpresa, head.cdLocalizacaoEstoqueDestino) ?: entrada.localizacaoDestino

	OrdemProducaoBatch lote = new OrdemProducaoBatch()
	lote.ordemProducao = op
	lote.empresa = op.empresa
	lote.dtCriacao = abertura.dtAberturaOp
	lote.nrAno = abertura.dtAberturaOp.year
	lote.usuarioStamp = abertura.usuarioStamp
	lote.produto = op.ftEspessuraItem?.ftEspessura?.ftCor?.produtoEmElaboracao ?: op.produto
	abertura.ordemProducaoBatch = lote

	rows.each { Map row ->
		OperacaoEstoque saida = lookup("from OperacaoEstoque o where o.idOperacaoEstoque = ?", [row.idOperacaoEstoqueSaida], "Outgo operation")
		ItemAberturaOP item = new ItemAberturaOP()
		item.batch = (Batch) lookup("from Batch b where b.empresa.cdEmpresa = ? and b.nrBatch = ? and b.nrAno = ?",
				[cdEmpresa, row.nrBatchItemAbertura, row.nrAnoBatchItemAbertura], "Item batch")
		item.produto = lookup("from Produto p where p.cdProduto = ?", [row.cdProdutoItemAbertura], "Item product") ?: item.batch?.produto
		if (item.produto == null) throw new BusinessRuleException("Item product or batch is required")
		item.operacaoEstoque = saida
		item.localizacaoEstoque = local(cdEmpresa, row.cdLocalizacaoEstoqueOrigem) ?: saida.localizacaoOrigem
		item.quantidade = row.qtPrincipalItem
		item.quantidadeGer = row.qtGerencialItem
		item.usuarioStamp = abertura.usuarioStamp
		abertura.addItemAberturaOP(item)
	}
	if (head.ignoreIntegration in ["Y", "S"]) {
		aberturaFacade.abrirOPSemIntegracao(abertura, null, null)
	} else {
		aberturaFacade.abrirOP(abertura, null, null)
	}
}).withKeyFactory({ Map row -> [row.cdEmpresa, row.nrOrdemProducao, row.txLetraAno, row.cdTipoOrdemProducao] })
