import com.belrifen.antara.enums.InternoExterno
import com.belrifen.antara.enums.ProprioTerceiro
import com.belrifen.antara.enums.SimNao
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Stock locations: one row a location of a company, placed under its origin location (the
// structured codes are the origin's plus the digit, as for the chart of accounts), checked for
// unique codes and saved through LocalizacaoEstoqueBO like the location screen.
LocalizacaoEstoqueBO localizacaoEstoqueBO = factory.create("LocalizacaoEstoqueBO")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}
def join = { String parent, String digit, String separator -> parent ? parent + separator + digit : digit }

StreamImporterScript.create({ Map row ->
	Integer cdEmpresa = row.cdEmpresa
	LocalizacaoEstoque local = new LocalizacaoEstoque()
	local.empresa = lookup("from Empresa e where e.cdEmpresa = ?", [cdEmpresa], "Company")
	local.cdLocalizacaoEstoque = row.cdLocalizacaoEstoque
	local.nmLocalizacaoEstoque = row.nmLocalizacaoEstoque
	LocalizacaoEstoque origem = lookup("from LocalizacaoEstoque l where l.empresa.cdEmpresa = ? and l.cdLocalizacaoEstoque = ?",
			[cdEmpresa, row.cdLocalizacaoEstoqueOrigem], "Origin stock location")
	String digito = row.nrDigito.toString()
	local.localizacaoOrigem = origem
	local.cdEstruturado = join(origem?.cdEstruturado, digito, "")
	local.cdEstruturaEditado = join(origem?.cdEstruturaEditado, digito, ".")
	local.nrNivel = origem ? String.valueOf(Integer.parseInt(origem.nrNivel) + 1) : "1"
	local.faseValorizacao = lookup("from FaseValorizacao f where f.empresa.cdEmpresa = ? and f.cdFaseValorizacao = ?",
			[cdEmpresa, row.cdFaseValorizacao], "Valuation phase")
	local.deposito = lookup("from Deposito d where d.empresa.cdEmpresa = ? and d.cdDeposito = ?", [cdEmpresa, row.cdDeposito], "Warehouse")
	local.dmAnaliticoSintetico = row.dmAnaliticoSintetico
	local.dmSituacao = "A"
	local.internoExterno = InternoExterno.value(row.internoExterno)
	local.proprioTerceiro = ProprioTerceiro.value(row.proprioTerceiro)
	local.proprietarioPortador = lookup("from Pessoa p where p.cdPessoa = ?",
			[row.proprietarioPortador ? Integer.valueOf(row.proprietarioPortador) : null], "Owner/holder")
	local.dmCalculaMrp = SimNao.value(row.dmCalculaMrp)
	local.nrDiasMinimoEstoque = row.nrDiasMinimoEstoque
	local.nrDiasMaximoEstoque = row.nrDiasMaximoEstoque
	local.dmLocalizacaoElaboracao = SimNao.value(row.dmLocalizacaoElaboracao ?: "N")
	local.cdDepositoCliente = row.cdDepositoCliente
	local.cdSetorCliente = row.cdSetorCliente
	localizacaoEstoqueBO.verificaUnicidadeCdLocalizacaoEstoquePorEmpresa(local)
	localizacaoEstoqueBO.verificaUnicidadeCdEstruturadoPorEmpresa(local)
	localizacaoEstoqueBO.verificaUnicidadeCdEstruturaEditadoPorEmpresa(local)
	localizacaoEstoqueBO.save(local)
})
