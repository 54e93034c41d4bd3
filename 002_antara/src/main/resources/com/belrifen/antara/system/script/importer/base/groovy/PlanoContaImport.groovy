import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Chart of accounts: one row an account of a plan type. Its parent is the account of the same
// plan whose edited code is this one's up to the last "."; the structured code and level are
// derived from it (ContaContabilBO.atualizaEstruturaContaContabil) and the account is saved
// through ContaContabilBO.save (code unique in the plan), like the chart-of-accounts screen.
// Rows must come parents first.
ContaContabilBO contaContabilBO = factory.create("ContaContabilBO")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}
def contaPorEditado = "from ContaContabil c where c.tipoPlano.cdTipoPlano = ? and c.cdEstruturaEditado = ?"

StreamImporterScript.create({ Map row ->
	TipoPlano tipoPlano = lookup("from TipoPlano t where t.cdTipoPlano = ?", [row.tipoPlano], "Plan type")
	String editado = row.cdEstruturaEditado
	ContaContabil conta = new ContaContabil()
	conta.tipoPlano = tipoPlano
	conta.cdEstruturaEditado = editado
	conta.cdConta = row.cdConta
	conta.dsConta = row.dsConta
	conta.tpAnaliticaSintetica = row.tpAnaliticaSintetica
	conta.tpDevedorCredor = row.tpDevedorCredor
	conta.naturezaConta = row.naturezaConta
	conta.tpGrupoConta = row.tpGrupoConta
	conta.tpConta = row.tpConta
	conta.txObservacao = row.txObservacao
	conta.tpEstruturaGerencial = row.tpEstruturaGerencial
	conta.aoBloqueada = row.aoBloqueada
	conta.nrDigitoControle = row.nrDigitoControle
	conta.especieGerencial = lookup("from EspecieGerencial e where e.cdEspGer = ?", [row.especieGerencial], "Managerial species")
	if (editado.contains(".")) {
		conta.contaContabilOrigem = lookup(contaPorEditado, [tipoPlano.cdTipoPlano, editado.substring(0, editado.lastIndexOf("."))], "Parent account")
	}
	Integer planoReferencial = row.tipoPlanoReferencial ?: tipoPlano.tipoPlanoReferencial?.cdTipoPlano
	conta.contaContabilReferencial = lookup(contaPorEditado, [planoReferencial, row.contaContabilReferencial], "Referential account")
	contaContabilBO.atualizaEstruturaContaContabil(conta)
	contaContabilBO.save(conta)
})
