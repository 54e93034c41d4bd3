import com.belrifen.antara.enums.CaracteristicaEnum
import com.belrifen.antara.enums.SimNao
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO
import com.belrifen.antara.industrial.formulacao.domain.Formula
import com.belrifen.antara.industrial.formulacao.domain.FormulaEmpresa
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO
import com.belrifen.antara.system.script.importer.GroupedImporterScript
import org.joda.time.LocalDate

// Recipes: the rows of one company and recipe code make one recipe; the first row gives the
// header, every row one item of its version 1 (released, active for the company). Saved through
// FormulaBO.save, which checks the code, the items and the company release like the recipe screen.
FormulaBO formulaBO = factory.create("FormulaBO")
DetalheCaracteristicaBO detalheBO = factory.create("DetalheCaracteristicaBO")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}
def detalhe = { CaracteristicaEnum caracteristica, String cd ->
	if (cd == null) return null
	def found = detalheBO.getDetalheCaracteristicaByCd(caracteristica, cd)
	if (found == null) throw new BusinessRuleException("${caracteristica.value} not found: ${cd}".toString())
	found
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", head.empresa, "Company")
	Formula formula = new Formula()
	formula.empresa = empresa
	formula.cdFormula = head.cdFormula
	formula.nmFormula = head.nmFormula
	formula.produtoQuimico = lookup("from Produto p where p.cdProduto = ?", head.produtoQuimico, "Mixture product")
	formula.pessoa = lookup("from Pessoa p where p.cdPessoa = ?", head.cliente, "Customer")
	formula.faseProducao = lookup("from FaseProducao f where f.cdFaseProducao = ?", head.faseProducao, "Production phase")
	formula.operacao = lookup("from Operacao o where o.cdOperacao = ?", head.operacao, "Operation")
	formula.cor = detalhe(CaracteristicaEnum.COR, head.cor)
	formula.espessuraFinal = detalhe(CaracteristicaEnum.ESPESSURA, head.espessuraFinal)
	formula.artigo = detalhe(CaracteristicaEnum.ARTIGO, head.artigo)
	formula.tonalidade = detalhe(CaracteristicaEnum.TONALIDADE, head.tonalidade)
	formula.dmTipoFormula = head.dmTipoFormula.value
	formula.dmPadrao = head.dmPadrao.value
	formula.qtDecimaisQuantidade = head.qtDecimaisQuantidade
	formula.txObservacao = head.txObservacao
	formula.dmSituacao = "A"
	formula.dmFormulaDeTeste = SimNao.NAO
	formula.dtValidadeInicial = new LocalDate()

	FormulaVersao versao = new FormulaVersao()
	versao.nrVersao = 1
	versao.dmLiberado = "S"
	versao.esperandoLiberacao = false
	versao.provenienteIntegracao = false
	versao.dtCriacao = new LocalDate()
	rows.eachWithIndex { Map row, int i ->
		FormulaItem item = new FormulaItem()
		item.sqFormulaItem = i + 1
		item.produto = lookup("from Produto p where p.cdProduto = ?", row.produto, "Product")
		item.operacaoMaquina = lookup("from OperacaoMaquina o where o.idOperacaoMaquina = ?", row.operacaoMaquina, "Machine operation")
		item.dmFormulaCor = row.dmFormulaCor?.value ?: "N"
		item.dmCategoriaItem = row.dmCategoriaItem
		item.qtMinutos = row.qtMinutos
		item.peMaterial = row.peMaterial
		item.qtMaterial = row.qtMaterial
		item.dmSomaTempoProcesso = row.dmSomaTempoProcesso
		item.nrTemperatura = row.nrTemperatura
		item.txPh = row.txPh
		item.nrDiluicao1 = row.nrDiluicao1
		item.nrDiluicao2 = row.nrDiluicao2
		item.nrTemperaturaDiluicao = row.nrTemperaturaDiluicao
		item.txIdentificacao = row.txIdentificacao
		item.txObservacao = row.txObservacaoItem
		versao.addItem(item)
	}
	formula.addFormulaVersao(versao)

	FormulaEmpresa formulaEmpresa = new FormulaEmpresa()
	formulaEmpresa.empresa = empresa
	formulaEmpresa.formula = formula
	formulaEmpresa.dmSituacao = "A"
	formula.addFormulaEmpresa(formulaEmpresa)
	formulaBO.save(formula, empresa.cdClienteSh?.toString())
}).withKeyFactory({ Map row -> [row.empresa, row.cdFormula] })
