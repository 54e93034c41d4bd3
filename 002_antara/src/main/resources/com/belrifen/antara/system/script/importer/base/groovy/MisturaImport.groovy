import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.industrial.consumo.bo.MisturaBO
import com.belrifen.antara.industrial.consumo.domain.Mistura
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula
import com.belrifen.antara.industrial.consumo.domain.MisturaItem
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao
import com.belrifen.antara.industrial.formulacao.domain.Composicao
import com.belrifen.antara.industrial.formulacao.domain.Formula
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao
import com.belrifen.antara.system.script.importer.GroupedImporterScript
import org.joda.time.LocalDate

// Mixtures: the rows of one company and mixture number make one mixture; each row gives a
// production order/operation it is for, a recipe of the mixture (by recipe sequence, current
// version of the recipe code) and one item of that recipe. Saved through MisturaBO.save (item
// sequences checked, a number already taken replaced by the next one), like the mixture screen.
MisturaBO misturaBO = factory.create("MisturaBO")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", [head.cdEmpresa], "Company")
	Mistura mistura = new Mistura()
	mistura.empresa = empresa
	mistura.nrMistura = head.nrMistura
	mistura.dmImpresso = head.dmImpresso
	mistura.txObservacao = head.txObservacao
	mistura.dtAbertura = new LocalDate()
	Composicao composicao = lookup("from Composicao c where c.empresa.cdEmpresa = ? and c.cdComposicao = ?", [empresa.cdEmpresa, head.cdComposicao], "Composition")
	mistura.composicaoVersao = composicao.composicaoVersaoAtual
	mistura.pessoaFuncionario = lookup("from Pessoa p where p.cdPessoa = ?", [head.cdPessoaFuncionario], "Employee")
	mistura.pessoaCliente = lookup("from Pessoa p where p.cdPessoa = ?", [head.cdPessoaCliente], "Customer")
	mistura.unidadeMedidaPreparo = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", [head.cdUnMedidaPreparo], "Unit of measure")
	mistura.misturasOrdensProducoes = []

	rows.groupBy { [it.idOrdemProducao, it.cdOperacao] }.keySet().each { List key ->
		OrdemProducao op = lookup("from OrdemProducao o where o.idOrdemProducao = ?", [key[0]], "Production order")
		List operacionais = dao.query("from OpOperacional o where o.ordemProducao.idOrdemProducao = ? and o.operacao.cdOperacao = ? order by o.sqOpOperacional", key[0], key[1])
		if (operacionais.isEmpty()) throw new BusinessRuleException("Operation ${key[1]} not in production order ${key[0]}".toString())
		MisturaOrdemProducao mop = new MisturaOrdemProducao()
		mop.mistura = mistura
		mop.ordemProducao = op
		mop.opOperacional = (OpOperacional) operacionais[0]
		mop.unidadeMedida = op.unidadeMedida
		mop.unidadeMedidaGerencial = op.unidadeMedidaGer
		mop.qtPrincipal = op.qtPrincipal
		mop.qtGerencial = op.qtGerencial
		mistura.misturasOrdensProducoes.add(mop)
	}

	rows.groupBy { it.sqMisturaFormulaRecipe }.each { Object sq, List<Map> formulaRows ->
		Map first = formulaRows[0]
		Formula formula = lookup("from Formula f where f.empresa.cdEmpresa = ? and f.cdFormula = ?", [empresa.cdEmpresa, first.cdFormulaRecipe], "Recipe")
		MisturaFormula misturaFormula = new MisturaFormula()
		misturaFormula.mistura = mistura
		misturaFormula.sqMisturaFormula = (Integer) sq
		misturaFormula.formulaVersao = formula.formulaVersaoAtual
		misturaFormula.nrVersao = formula.formulaVersaoAtual?.nrVersao
		misturaFormula.produto = lookup("from Produto p where p.cdProduto = ?", [first.cdProdutoRecipe], "Recipe product")
		misturaFormula.maquina = lookup("from Maquina m where m.empresa.cdEmpresa = ? and m.cdMaquina = ?", [empresa.cdEmpresa, first.cdMaquinaRecipe], "Machine")
		misturaFormula.qtMistura = first.qtMisturaRecipe
		misturaFormula.qtMisturaGer = first.qtMisturaGerRecipe
		misturaFormula.peFatorFormula = first.peFatorFormulaRecipe
		misturaFormula.qtSetupTinta = first.qtSetupTintaRecipe
		misturaFormula.dtAtualizacao = new LocalDate()
		formulaRows.each { Map row ->
			MisturaItem item = new MisturaItem()
			item.sqMisturaItem = row.sqMisturaItemRecipeItem
			item.produto = lookup("from Produto p where p.cdProduto = ?", [row.cdProdutoRecipeItem], "Recipe item product")
			item.produtoOriginal = item.produto
			item.dmOriginal = "S"
			item.peMaterial = row.peMaterialRecipeItem
			item.qtItem = row.qtItemRecipeItem
			item.qtItemGer = row.qtItemGerencialRecipeItem
			misturaFormula.addItem(item)
		}
		mistura.addMisturaFormula(misturaFormula)
	}
	misturaBO.save(mistura)
}).withKeyFactory({ Map row -> [row.cdEmpresa, row.nrMistura] })
