import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.industrial.programacaoproducao.bo.PontoProgramacaoBO
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoMaquina
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao
import com.belrifen.antara.system.script.importer.StreamImporterScript

// Schedule places: one row a scheduling point of a company (department, capacity, type, grouping
// flags, optionally its machine). Saved through PontoProgramacaoBO, which checks the code, the
// one-machine rule of the minutes/kilos types and the department's type, like the screen.
PontoProgramacaoBO pontoProgramacaoBO = factory.create("PontoProgramacaoBO")

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	def found = dao.uniqueResult(hql, values.toArray())
	if (found == null) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found
}

StreamImporterScript.create({ Map row ->
	PontoProgramacao ponto = new PontoProgramacao()
	ponto.empresa = lookup("from Empresa e where e.cdEmpresa = ?", [row.cdEmpresa], "Plant")
	ponto.cdPontoProgramacao = row.cdPontoProgramacao
	ponto.operacao = lookup("from Operacao o where o.cdOperacao = ?", [row.cdOperacao], "Department")
	ponto.nmPontoProgramacao = row.nmPontoProgramacao
	ponto.qtCapacidade = row.qtCapacidade
	ponto.dmTipoProgramacao = row.dmTipoProgramacao
	ponto.dmAgrupaArtigo = row.dmAgrupaArtigo.value
	ponto.dmAgrupaCor = row.dmAgrupaCor.value
	ponto.dmAgrupaCliente = row.dmAgrupaCliente.value
	ponto.dmAgrupaEspessura = row.dmAgrupaEspessura.value
	ponto.dmAgrupaFormula = row.dmAgrupaFormula.value
	ponto.dmSituacao = "A"
	if (row.cdMaquina != null) {
		PontoMaquina pontoMaquina = new PontoMaquina()
		pontoMaquina.maquina = lookup("from Maquina m where m.empresa.cdEmpresa = ? and m.cdMaquina = ?", [row.cdEmpresa, row.cdMaquina], "Machine")
		ponto.addPontoMaquina(pontoMaquina)
	}
	pontoProgramacaoBO.save(ponto)
})
