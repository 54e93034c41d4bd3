import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.bo.IndiceEconomicoBO
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch
import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque
import com.belrifen.antara.materiais.estoque.domain.Produto
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque
import com.belrifen.antara.system.script.importer.GroupedImporterScript

// Stock requisitions: the rows of one company and requisition number make one requisition
// (operation, date, currency, requester from the first row); each row one item (product,
// locations, chemical batches - found by number and year or created -, batch, cost centre,
// machine, quantities, value in the requisition's currency, at the given rate or else the day's,
// converted into the company's indexes). RequisicaoEstoqueBO.save (origin "13", requisition)
// numbers it, values the outgoing items at average cost and posts the stock movements, like the
// requisition screen; with ignoreIntegration S/Y it is saved without the integration hook.
// codigoBinLocation has no place on a requisition item and is not read.
RequisicaoEstoqueBO requisicaoBO = factory.create("RequisicaoEstoqueBO")
IndiceEconomicoBO indiceBO = factory.create("IndiceEconomicoBO")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}
def chemicalBatch = { Empresa empresa, Map row, String lado ->
	Long nr = row["nrChemicalBatch" + lado]
	if (nr == null) return null
	ChemicalBatch batch = dao.uniqueResult("from ChemicalBatch c where c.empresa.cdEmpresa = ? and c.nrChemicalBatch = ? and c.nrAno = ?",
			empresa.cdEmpresa, nr, row["anoChemicalBatch" + lado])
	if (batch == null) {
		batch = new ChemicalBatch()
		batch.empresa = empresa
		batch.nrChemicalBatch = nr
		batch.nrAno = row["anoChemicalBatch" + lado]
		batch.dtCriacao = row["dtCriacaoChemicalBatch" + lado] ?: row.dtRequisicao
		batch.dtVencimento = row["dtVencimentoChemicalBatch" + lado]
		batch.nrLoteFornecedor = row["loteFornecedorChemicalBatch" + lado]
	}
	batch
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", [head.empresa], "Company")
	RequisicaoEstoque requisicao = new RequisicaoEstoque()
	requisicao.empresa = empresa
	requisicao.nrRequisicaoEstoque = head.nrRequisicaoEstoque
	requisicao.dtRequisicao = head.dtRequisicao
	requisicao.dmTipoMoeda = head.dmTipoMoeda ?: "N"
	requisicao.operacaoEstoque = lookup("from OperacaoEstoque o where o.idOperacaoEstoque = ?", [head.operacaoEstoque], "Stock operation")
	requisicao.indiceEconomico = lookup("from IndiceEconomico i where i.idIndiceEconomico = ?", [head.indiceEconomico], "Economic index")
	requisicao.funcionario = lookup("from Pessoa p where p.cdPessoa = ?", [head.requisitante], "Requester")
	requisicao.itensRequisicoes = []
	rows.each { Map row ->
		ItemRequisicaoEstoque item = new ItemRequisicaoEstoque()
		item.requisicaoEstoque = requisicao
		Produto produto = lookup("from Produto p where p.cdProduto = ?", [row.produto], "Product")
		item.produto = produto
		item.localEstoqueOrigem = lookup("from LocalizacaoEstoque l where l.empresa.cdEmpresa = ? and l.cdLocalizacaoEstoque = ?", [empresa.cdEmpresa, row.localEstoqueOrigem], "Origin stock location")
		item.localEstoqueDestino = lookup("from LocalizacaoEstoque l where l.empresa.cdEmpresa = ? and l.cdLocalizacaoEstoque = ?", [empresa.cdEmpresa, row.localEstoqueDestino], "Destination stock location")
		item.chemicalBatchOrigem = chemicalBatch(empresa, row, "Origem")
		item.chemicalBatchDestino = chemicalBatch(empresa, row, "Destino")
		item.estruturaGerencial = lookup("from EstruturaGerencial e where e.tipoEstrutura.cdTipoEstrutura = ? and e.cdEstruturaGerencial = ?", [row.tipoEstrutura, row.estruturaGerencial], "Managerial structure")
		item.qtRequisicao = row.qtRequisicao
		item.qtRequisicaoGer = row.qtRequisicaoGer
		item.funcionario = lookup("from Pessoa p where p.cdPessoa = ?", [row.funcionario], "Employee")
		item.maquina = lookup("from Maquina m where m.empresa.cdEmpresa = ? and m.cdMaquina = ?", [empresa.cdEmpresa, row.maquina], "Machine")
		item.batch = lookup("from Batch b where b.empresa.cdEmpresa = ? and b.produto.cdProduto = ? and b.nrBatch = ? and b.nrAno = ?",
				[empresa.cdEmpresa, produto.cdProduto, row.nrBatch, row.anoBatch], "Batch")
		item.dtItemRequisicao = row.dtItemRequisicao
		item.txObservacao = row.txObservacao
		item.ordemServicoManutencao = lookup("from OrdemServicoManutencao o where o.empresa.cdEmpresa = ? and o.nrOrdemServico = ?", [empresa.cdEmpresa, row.ordemServicoManutencao], "Maintenance order")
		Double valor = (Double) (row.vlRequisicao ?: 0d)
		List convertidos = head.vlIndiceEconomico != null
				? indiceBO.converteTodasMoedas(empresa, requisicao.indiceEconomico, valor, (Double) head.vlIndiceEconomico, requisicao.dtRequisicao)
				: indiceBO.converteTodasMoedas(empresa, requisicao.indiceEconomico, valor, requisicao.dtRequisicao)
		item.itensReqEstoquesIdx = convertidos.collect { conv ->
			ItemReqEstoqueIdx idx = new ItemReqEstoqueIdx()
			idx.itemRequisicaoEstoque = item
			idx.parametroIndexador = conv.parametroIndexador
			idx.vlIndEconomico = conv.vlIndiceEconomico
			idx.vlRequisicao = conv.valor
			idx
		}
		requisicao.itensRequisicoes.add(item)
	}
	if (head.ignoreIntegration in ["S", "Y"]) {
		requisicaoBO.saveWithoutIntegration(requisicao, "13")
	} else {
		requisicaoBO.save(requisicao, "13")
	}
}).withKeyFactory({ Map row -> [row.empresa, row.nrRequisicaoEstoque] })
