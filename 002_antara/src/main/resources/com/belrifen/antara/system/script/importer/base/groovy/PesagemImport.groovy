import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.industrial.consumo.bo.PesagemBO
import com.belrifen.antara.industrial.consumo.domain.Pesagem
import com.belrifen.antara.industrial.consumo.domain.PesagemFormula
import com.belrifen.antara.industrial.consumo.domain.PesagemItem
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao
import com.belrifen.antara.industrial.formulacao.domain.Composicao
import com.belrifen.antara.industrial.formulacao.domain.Formula
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao
import com.belrifen.antara.system.script.importer.GroupedImporterScript

// Weightings: the rows of one company and weighting number make one weighting (drum, person,
// composition, quantity from the first row); each row gives a production order/operation
// weighed (PesagemOrdemProducao), a recipe of the composition with its factor (PesagemFormula)
// and one weighting item (product, quantities, machine operation, recipe version). Saved through
// PesagemBO.save, which numbers a new weighting, like the weighting screen.
PesagemBO pesagemBO = factory.create("PesagemBO")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}
def composicao = { Empresa empresa, String cd ->
	(Composicao) lookup("from Composicao c where c.empresa.cdEmpresa = ? and c.cdComposicao = ?", [empresa.cdEmpresa, cd], "Composition")
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", [head.cdEmpresa], "Company")
	Pesagem pesagem = new Pesagem()
	pesagem.empresa = empresa
	pesagem.nrPesagem = head.nrPesagem
	pesagem.usuarioStamp = head.usernameImportacao
	pesagem.dmExecutado = head.dmExecutado
	pesagem.dmExportado = head.dmExportado
	pesagem.dmLiberado = head.dmLiberado
	pesagem.dmImpresso = head.dmImpresso
	pesagem.pessoa = lookup("from Pessoa p where p.cdPessoa = ?", [head.cdPessoaResponsavel], "Responsible person")
	pesagem.dtAbertura = head.dtAbertura
	pesagem.fulao = lookup("from Fulao f where f.empresa.cdEmpresa = ? and f.cdMaquina = ?", [empresa.cdEmpresa, head.cdMaquinaFulao], "Drum")
	pesagem.cdFulao = head.cdMaquinaFulao
	pesagem.estruturaGerencial = lookup("from EstruturaGerencial e where e.cdEstruturaGerencial = ?", [head.cdEstruturaGerencial], "Managerial structure")
	pesagem.txObservacao = head.txObservacao
	pesagem.qtPesagem = head.qtPesagem
	if (head.cdComposicao != null) {
		pesagem.composicaoVersao = composicao(empresa, head.cdComposicao).composicaoVersaoAtual
		pesagem.cdComposicao = head.cdComposicao
	}
	pesagem.pesagensOrdensProducoes = []
	rows.groupBy { [it.peopIdOrdemProducao, it.peopCdOperacao] }.each { List key, List<Map> opRows ->
		Map row = opRows[0]
		PesagemOrdemProducao pesagemOp = new PesagemOrdemProducao()
		pesagemOp.pesagem = pesagem
		pesagemOp.ordemProducao = (OrdemProducao) lookup("from OrdemProducao o where o.idOrdemProducao = ?", [key[0]], "Production order")
		List operacionais = dao.query("from OpOperacional o where o.ordemProducao.idOrdemProducao = ? and o.operacao.cdOperacao = ? order by o.sqOpOperacional", key[0], key[1])
		if (operacionais.isEmpty()) throw new BusinessRuleException("Operation ${key[1]} not in production order ${key[0]}".toString())
		pesagemOp.opOperacional = operacionais[0]
		pesagemOp.unidadeMedida = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", [row.peopCdUnidadeMedida], "Unit of measure")
		pesagemOp.unidadeMedidaGer = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", [row.peopCdUnidadeMedidaGerencial], "Managerial unit")
		pesagemOp.qtPrincipal = row.peopQtPrincipal
		pesagemOp.qtGerencial = row.peopQtGerencial
		pesagemOp.qtPeso = row.peopQtPeso
		pesagem.pesagensOrdensProducoes.add(pesagemOp)
	}
	pesagem.pesagensFormulas = []
	rows.findAll { it.cdComposicaoRecipe != null }.groupBy { [it.cdComposicaoRecipe, it.seqComposicaoItemRecipe] }.each { List key, List<Map> formulaRows ->
		def item = composicao(empresa, (String) key[0]).composicaoVersaoAtual?.composicoesItens?.find { it.sqComposicaoItem == key[1] }
		if (item == null) throw new BusinessRuleException("Composition ${key[0]} has no item ${key[1]}".toString())
		PesagemFormula pesagemFormula = new PesagemFormula()
		pesagemFormula.pesagem = pesagem
		pesagemFormula.composicaoItem = item
		pesagemFormula.peFatorFormula = formulaRows[0].peFormulaRecipe
		pesagem.pesagensFormulas.add(pesagemFormula)
	}
	pesagem.pesagensItens = rows.collect { Map row ->
		PesagemItem item = new PesagemItem()
		item.pesagem = pesagem
		item.sqPesagemItem = row.sqPesagemItemWI
		item.qtExplosao = row.qtExplosaoWI
		item.qtExplosaoGer = row.qtExplosaoGerWI
		item.produto = lookup("from Produto p where p.cdProduto = ?", [row.cdProdutoWI], "Product")
		item.produtoOriginal = item.produto
		item.dmOriginal = "S"
		item.dmExecutado = "N"
		item.dmFormaAdicao = row.dmFormaAdicaoWI
		item.peMaterial = row.peMaterialWI
		item.operacaoMaquina = lookup("from OperacaoMaquina o where o.idOperacaoMaquina = ?", [row.cdOperacaoMaquinaWI], "Machine operation")
		item.txPh = row.txPhWI
		item.nrTemperatura = row.nrTemperaturaWI
		item.nrDiluicao1 = row.nrDiluicao1WI
		item.nrDiluicao2 = row.nrDiluicao2WI
		item.nrTemperaturaDiluicao = row.nrTemperaturaDiluicaoWI
		item.txIdentificacao = row.txIdentificacaoWI
		item.txObservacao = row.txObservacaoWI
		Formula formula = lookup("from Formula f where f.empresa.cdEmpresa = ? and f.cdFormula = ?", [empresa.cdEmpresa, row.cdFormulaWI], "Recipe")
		item.formulaVersao = formula.formulaVersaoAtual
		item.sqFormula = row.sqFormulaWI
		item.dmPesagemManual = row.dmPesagemManualWI
		item
	}
	pesagemBO.save(pesagem)
}).withKeyFactory({ Map row -> [row.cdEmpresa, row.nrPesagem] })
