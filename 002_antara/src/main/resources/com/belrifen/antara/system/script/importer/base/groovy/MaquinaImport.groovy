import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.industrial.formulacao.domain.Maquina
import com.belrifen.antara.industrial.formulacao.service.MaquinaService
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Machines (work centres): one row a machine of a company, saved through MaquinaService, which
// validates it like the machine screen.
MaquinaService maquinaService = factory.create("maquinaService")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", row.empresa, "Company")
	if (dao.uniqueResult("from Maquina m where m.empresa.cdEmpresa = ? and m.cdMaquina = ?", empresa.cdEmpresa, row.cdMaquina) != null) {
		throw new BusinessRuleException("Machine already exists: ${row.cdMaquina}".toString())
	}
	Maquina maquina = new Maquina()
	maquina.empresa = empresa
	maquina.cdMaquina = row.cdMaquina
	maquina.nmMaquina = row.nmMaquina
	maquina.estruturaGerencial = lookup("from EstruturaGerencial e where e.cdEstruturaGerencial = ?", row.estruturaGerencial, "Managerial structure")
	maquina.unidadeMedida = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", row.unidadeMedida, "Unit of measure")
	maquina.setor = lookup("from Operacao o where o.cdOperacao = ?", row.setor, "Department")
	maquina.nrFuncionarios = row.nrFuncionarios ?: 0
	maquina.nrSetupMinTrocaItem = row.nrSetupMinTrocaItem
	maquina.nrSetupMinTrocaOp = row.nrSetupMinTrocaOp
	maquina.nrSetupMinTrocaOperacao = row.nrSetupMinTrocaOperacao
	maquina.qtLoteEconomico = row.qtLoteEconomico
	maquina.nrPrioridade = row.nrPrioridade
	maquina.qtCapacidade = row.qtCapacidade
	maquina.qtSetupTinta = row.qtSetupTinta
	maquina.dmTipoMaquina = row.dmTipoMaquina
	maquina.dmBoi = row.dmBoi?.value
	maquina.dmTipoCentroTrabalho = row.dmTipoCentroTrabalho
	maquina.dmSituacao = row.dmSituacao
	maquinaService.save(maquina)
})
